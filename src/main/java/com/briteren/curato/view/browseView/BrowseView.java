/*
 * Stacks BrowseListView pages in contentLayout, one per level of a department tree, beside a
 * MemberRecyclerview of titles recording the entry opened at each level. Employees can be shown as
 * single-click lists or as a multi-check list, and departments as a department list. Checked flags
 * live on the bean trees themselves. getMultiSelResultList walks the employee tree to sync
 * checkResultList, and getSelectedDepartment searches the department tree. The callbacks are built
 * with this view so that list events reach it.
 */
package com.briteren.curato.view.browseView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.bean.employee.EmployeeBean.OneEmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.view.browseView.selRecyclerView.MemberRecyclerview;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;

import java.util.ArrayList;
import java.util.List;

public class BrowseView extends LinearLayout {
    private Context context;
    RelativeLayout contentLayout;
    private LinearLayout searchLayout;
    private TextView searchTextView;
    MemberRecyclerview memberRecyclerView;  //声明可以添加和移除的项目控件

    public BrowseView(Context context) {
        this(context, null);
    }

    public BrowseView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        inflate(context, R.layout.view_browse, this);

        contentLayout = findViewById(R.id.contentRLyt);
        searchLayout = findViewById(R.id.searchLlyt);
        searchTextView = findViewById(R.id.view_search_tv_search);
        memberRecyclerView = findViewById(R.id.recyclerView);
        memberRecyclerView.setOnItemClickListener(new ItemClickListener(this));
    }

    /***
     * 创建多选的员工列表，设置多选监听
     */
    final BrowseListView createListView(int depNum, List<EmployeeBrosweBean> children,
                                        List<OneEmployeeBean> users) {
        // The page is tagged with its employee list, and its adapter is given
        // contentLayout.getChildCount(), the index the page takes if it is added next.
        BrowseListView browseListView = (BrowseListView)
                LayoutInflater.from(context).inflate(R.layout.view_browse_listview, null, false);

        browseListView.setTag(children);
        browseListView.setCheckableEmployees(contentLayout.getChildCount(), depNum, children, users,
                new EmployeeMultiCallback(this, children, users));
        return browseListView;
    }

    /***
     * 创建非多选的员工列表，设置点击监听
     */
    BrowseListView createEmployeeListView(List<EmployeeBrosweBean> employeeBeans, List<OneEmployeeBean> users) {
        BrowseListView browseListView = (BrowseListView)
                LayoutInflater.from(context).inflate(R.layout.view_browse_listview, null, false);

        browseListView.setEmployeeList(employeeBeans, users, new EmployeeListCallback(this, employeeBeans, users));
        return browseListView;
    }

    /**
     * 移除某一位置开始后面所有的部门浏览列表
     *
     * @param index 移除的起始位置
     */
    void removeViewsFrom(int index) {
        // Removing at i shifts later children down, so one pass removes every other view, and the
        // while loop repeats until exactly index views remain. With five children and index 2, the
        // first pass removes the views at 2 and 4, and the second the one now at 2.
        while (contentLayout.getChildCount() > index) {
            for (int i = index; i < contentLayout.getChildCount(); i++) {
                contentLayout.removeViewAt(i);
            }
        }

    }

    /***
     * 递归设置子部门和员工的选中状态
     */
    void setChildrenChecked(EmployeeBrosweBean node, boolean isChecked) {
        // Sets the flag on every user and sub-department at all depths, but leaves the node's own
        // flag alone; null or empty lists are skipped.
        if (node.userList != null && !node.userList.isEmpty()) {
            for (int i = 0; i < node.userList.size(); i++) {
                node.userList.get(i).checked = isChecked;
            }
        }
        if (node.children != null && !node.children.isEmpty()) {
            for (int i = 0; i < node.children.size(); i++) {
                EmployeeBrosweBean tempNode = node.children.get(i);
                tempNode.checked = isChecked;
                setChildrenChecked(tempNode, isChecked);
                LogUtils.logError("CCC", tempNode.department_name + "---" + tempNode.checked);
            }
        }
    }

    /**
     * addView for ContentLayout
     */
    void addListView(BrowseListView listView) {
        contentLayout.addView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Keeps at most one entry per pair of id and kind, so a department and a user sharing an id
     * can both be listed. Users are stored at level 1 whatever depNum is given.
     */
    private void addCheckResult(String id, String name, boolean isDepartment, int depNum) {
        if (checkResultList == null) {
            checkResultList = new ArrayList<>();
        }
        boolean isAreadyExist = false;
        if (checkResultList != null && !checkResultList.isEmpty()) {
            for (int i = 0; i < checkResultList.size(); i++) {
                SelectedItem item = checkResultList.get(i);
                if (item.getId().equals(id) && isDepartment == item.isDepartment()) {
                    isAreadyExist = true;
                    break;
                }
            }
        }
        if (!isAreadyExist) {
            com.orhanobut.logger.Logger.d("添加：" + name, new Object[0]);
            if (!isDepartment) {
                depNum = 1; //员工设置层级
            }
            checkResultList.add(new SelectedItem(id, name, isDepartment, depNum));
        }
    }

    /**
     * Removes only the first match, which is the only one if all entries came through
     * addCheckResult.
     */
    private void removeCheckResult(String id, boolean isDepartment) {
        if (checkResultList == null || checkResultList.isEmpty()) {
            return;
        }
        for (int i = 0; i < checkResultList.size(); i++) {
            SelectedItem item = checkResultList.get(i);
            if (item.getId().equals(id) && isDepartment == item.isDepartment()) {
                com.orhanobut.logger.Logger.d("移除：" + item.getName(), new Object[0]);
                checkResultList.remove(i);
                break;
            }
        }
    }

    //清除除指定id外所有部门的选中状态
    void clearCheckedExcept(List<DeparmentBrosweBean> children, String id) {
        // Unchecks nodes at every depth whose id differs; nodes with the given id keep their flag.
        // Every node needs a non-null id.
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                DeparmentBrosweBean node = children.get(i);
                if (!node.id.equals(id)) {
                    node.checked = false;
                }
                clearCheckedExcept(node.children, id);
            }
        }
    }

    /** Removes the entries of a department's users and sub-departments, at every depth. */
    private void removeMemberResults(EmployeeBrosweBean node) {
        if (node.userList != null) {
            for (int j = 0; j < node.userList.size(); j++) {
                removeCheckResult(node.userList.get(j).id, false);
            }
        }
        if (node.children != null) {
            for (int i = 0; i < node.children.size(); i++) {
                removeCheckResult(node.children.get(i).id, true);
                removeMemberResults(node.children.get(i));
            }
        }
    }

    //收集已选中的部门和员工
    private void collectCheckResults(List<EmployeeBrosweBean> children) {
        // Example: if user u1 of department D was listed earlier and D is now checked, D is added
        // and u1 removed. If D is unchecked later, D is removed and u1 is added back only if u1
        // itself is checked. Entries for ids absent from the tree stay.
        if (children == null || children.isEmpty()) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            EmployeeBrosweBean node = children.get(i);
            // A checked department is stored as one entry, and the entries already listed for its
            // users and sub-departments are removed. An unchecked department is removed, and its
            // members are checked one by one.
            if (node.checked) {
                addCheckResult(node.id, node.department_name, true, node.depNum);
                removeMemberResults(node);
            } else {
                removeCheckResult(node.id, true);
                if (node.userList != null && !node.userList.isEmpty()) {
                    for (int j = 0; j < node.userList.size(); j++) {
                        OneEmployeeBean user = node.userList.get(j);
                        if (user.checked) {
                            addCheckResult(user.id, user.name, false, 1);
                        } else {
                            removeCheckResult(user.id, false);
                        }
                    }
                }
                collectCheckResults(node.children);
            }
        }
    }

    /**
     * 创建部门列表
     *
     * @param departmentBeans 部门数据
     * @return 部门ListView
     */
    final BrowseListView createDepartmentListView(List<DeparmentBrosweBean> departmentBeans) {
        BrowseListView listView = (BrowseListView) LayoutInflater.from(context).inflate(R.layout.view_browse_listview, null, false);
        listView.setDepartmentList(departmentBeans, new DepartmentListCallback(this, departmentBeans));
        return listView;
    }

    /**
     * Used by findCheckedDepartment to hold its result, and read only by getSelectedDepartment.
     */
    private DeparmentBrosweBean selectedDepartment;

    /**
     * Searches depth-first, and the first checked department found wins. getSelectedDepartment
     * resets selectedDepartment first, so when nothing is checked the result is null.
     */
    private void findCheckedDepartment(List<DeparmentBrosweBean> children) {
        if (children == null) {
            return;
        }

        for (int i = 0; i < children.size(); i++) {
            DeparmentBrosweBean node = children.get(i);
            // A match ends only the current recursive call, and the calling loop goes on to later
            // siblings, which can replace it. With roots A and B, A's child A1 checked and B
            // checked, the result is B.
            if (node.checked) {
                selectedDepartment = node;
                return;
            } else {
                findCheckedDepartment(node.children);
            }
        }
    }

    //刷新所有的ListView
    public void notifyListViews() {
        // Every child is cast to BrowseListView, so contentLayout may hold nothing else.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            ((BrowseListView) contentLayout.getChildAt(i)).refreshAllAdapters();
        }
    }

    List<EmployeeBrosweBean> employeeBeans;

    /***
     * 添加员工
     *
     * @param employeeBeans 员工数据
     */
    public void setEmployeeData(List<EmployeeBrosweBean> employeeBeans) {
        // With no pages yet, shows the root list and adds the company title. Otherwise it drops
        // all pages and rebuilds them along the titles. Title 1's position indexes the root list,
        // deeper positions index the previous level's children, and each built level needs the
        // bean id to match the title id. A mismatch or out-of-range position at the level being
        // built stops the rebuild, and the titles rebuilt so far go to shrinkTitles.
        searchLayout.setVisibility(GONE);
        findViewById(R.id.view1).setVisibility(GONE);
        this.employeeBeans = employeeBeans;
        if (contentLayout.getChildCount() > 0) {
            com.orhanobut.logger.Logger.d("刷新......", new Object[0]);
            contentLayout.removeAllViews();
            List<SelectedItem> tempBtnList = new ArrayList<>();
            //延续选择部分
            rebuild:
            for (int i = 0; i < memberRecyclerView.getTitles().size(); i++) {
                if (i == 0) {
                    addListView(createEmployeeListView(this.employeeBeans,null));
                    // Built the same way as the root title added on the first call.
                    tempBtnList.add(new SelectedItem(UserSession.getCompanyName(context),"suibian",-1));
                } else if (i == 1) { //第一层级
                    int one = memberRecyclerView.getTitles().get(1).position;
                    if (this.employeeBeans.size() > one && this.employeeBeans!=null) {
                        EmployeeBrosweBean temp1 = this.employeeBeans.get(one);
                        if (temp1.id.equals(memberRecyclerView.getTitles().get(1).getId())) {
                            addListView(createEmployeeListView(temp1.children, temp1.userList));
                            tempBtnList.add(new SelectedItem(temp1.department_name, temp1.id, one));
                        } else {  //不对应则终止
                            // An unlabeled break is enough here, because no inner loop is open.
                            break;
                        }
                    } else {
                        break;
                    }
                } else if (i > 1) {  //第2层级以上
                    List<EmployeeBrosweBean> temp2 = null;
                    // Walks from level 1 down to level i using each title's position, then builds
                    // the page for level i; a mismatch or a missing position there ends the rebuild.
                    for (int j = 1; j <= i; j++) {
                        if (j == 1) { //跳过第一列表，记录它的children，给下一层级用
                            temp2 = this.employeeBeans.get(memberRecyclerView.getTitles()
                                    .get(j).position).children;
                        } else {
                            int btnNum = memberRecyclerView.getTitles().get(j).position;
                            if (i == j) {  //等于当前层级
                                if (temp2 != null && temp2.size() > btnNum) {
                                    EmployeeBrosweBean temp3 = temp2.get(btnNum);//btnNum是第几个按钮
                                    if (temp3.id.equals(memberRecyclerView.getTitles()//判断id是否一样
                                            .get(j).getId())) {
                                        addListView(createEmployeeListView(temp3.children, temp3.userList));
                                        tempBtnList.add(new SelectedItem(temp3.department_name, temp3.id, btnNum));
                                    } else {  //否则终止
                                        // The label is needed here, because a plain break would
                                        // leave only the j loop and the rebuild would move on to
                                        // deeper titles.
                                        break rebuild;
                                    }
                                } else {
                                    break rebuild;
                                }
                            } else {  //遍历到当前层级列表
                                // On an intermediate level an out-of-range position leaves temp2
                                // as it is, and the walk continues from that list.
                                if (temp2 != null && temp2.size() > btnNum) {
                                    EmployeeBrosweBean temp3 = temp2.get(btnNum);
                                    temp2 = temp3.children;
                                }
                            }
                        }
                    }
                }
            }
            memberRecyclerView.shrinkTitles(tempBtnList);
        } else {
            addListView(createEmployeeListView(this.employeeBeans,null));
            SelectedItem item = new SelectedItem(UserSession.getCompanyName(context), "suibian", -1);
            memberRecyclerView.addTitle(item);
        }
    }

    //刷新多选员工所有适配器
    public void refreshEmployeeAdapters() {
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            ((BrowseListView) contentLayout.getChildAt(i)).refreshEmployees();
        }
    }

    /**
     * 重置员工浏览数据
     *
     * @param employeeBeans 员工数据
     */
    public void resetEmployeeData(List<EmployeeBrosweBean> employeeBeans) {
        this.employeeBeans = employeeBeans;
        // Adds a page and a title without removing those already present, and checkResultList
        // keeps its entries.
        addListView(createListView(-1, this.employeeBeans, null));
        SelectedItem item = new SelectedItem();
        item.setName(UserSession.getCompanyName(context));
        memberRecyclerView.addTitle(item);
    }

    /**
     * 设置部门浏览列表
     */
    public void setDepartmentData(List<DeparmentBrosweBean> departmentBeans) {
        // Only the search bar is hidden here, and view1 keeps its visibility.
        searchLayout.setVisibility(GONE);
        this.departmentBeans = departmentBeans;
        addListView(createDepartmentListView(departmentBeans));
        SelectedItem item = new SelectedItem();
        item.setName(UserSession.getCompanyName(context));
        memberRecyclerView.addTitle(item);
    }

    /**
     * 获取全选框的状态
     */
    public boolean getCBALLStatus() {
        if (contentLayout.getChildCount() > 0) {
            // Only the first page is asked.
            return ((BrowseListView) contentLayout.getChildAt(0)).getCBALLStatus();
        } else {
            return false;
        }
    }

    List<DeparmentBrosweBean> departmentBeans;
    /**
     * setCheckResultList may replace this with the caller's own list, which collectCheckResults
     * then edits in place, or with null, after which addCheckResult creates a new list.
     */
    private List<SelectedItem> checkResultList = new ArrayList<>(); //选中结果

    public List<SelectedItem> getMultiSelResultList() {
        // Returns the field itself, not a copy, so later calls change a list the caller already
        // holds. With employeeBeans null the list is returned unchanged.
        collectCheckResults(employeeBeans);
        return checkResultList;
    }

    public TextView getSearchTextView() {
        return searchTextView;
    }

    public DeparmentBrosweBean getSelectedDepartment() {
        selectedDepartment = null;
        findCheckedDepartment(departmentBeans);
        return selectedDepartment;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Clears any earlier request by a child that ancestors stop intercepting, so an enclosing
        // container can take the gesture again.
        getParent().requestDisallowInterceptTouchEvent(false);
        return super.onInterceptTouchEvent(event);
    }

    public void setCheckResultList(List<SelectedItem> selectedItems) {
        this.checkResultList = selectedItems;
    }

    //设置员工单选点击监听
    public void setOnEmployeeClickListener(OnEmployeeClickListener l) {
        this.employeeClickListener = l;
    }

    //设置员工多选监听
    public void setOnMultiCheckListener(OnMultiCheckListener l) {
        this.multiCheckListener = l;
    }

    //设置部门单选监听
    public void setOnSingleClickListener(OnSingleClickListener l) {
        this.singleClickListener = l;
    }


    /**
     * Null until set through the setters above. They are package-private, so classes in this
     * package can read them.
     */
    OnEmployeeClickListener employeeClickListener;
    OnMultiCheckListener multiCheckListener;
    OnSingleClickListener singleClickListener;

    public void setSearchVisibility(int visibility) {
        searchLayout.setVisibility(visibility);
        findViewById(R.id.view1).setVisibility(visibility);
    }

    public interface OnEmployeeClickListener {
        void onEmployeeClick(OneEmployeeBean employee);
    }

    public interface OnMultiCheckListener {
        void onDepartmentChecked(EmployeeBrosweBean department);

        void onEmployeeChecked(OneEmployeeBean employee);
    }

    public interface OnSingleClickListener {
        void onSingleClick(DeparmentBrosweBean department);
    }
}
