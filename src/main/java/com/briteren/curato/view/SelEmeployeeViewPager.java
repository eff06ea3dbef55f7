/*
 * A one-page ViewPager hosting a BrowseView for picking departments and employees from a
 * department tree. It keeps the tree's checked flags, a flat list of employees and the count in
 * the title in step. init stores the tree, side bar and title, pre-checks nodes, and builds the
 * BrowseView and adapter once. An employee change first climbs the tree through setCheckedByUserId
 * and updateParentByChildId, then reaches the flat list through syncEmployee. getSelectedResult
 * reads the BrowseView's selection and posts it on the EventBus.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee2.EmployeeCheckAdapter;
import com.briteren.curato.adapter.employee.StaffVPAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.browseView.BrowseView;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;
import com.briteren.curato.view.handle.SideBar;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelEmeployeeViewPager extends ViewPager {

    /**
     * Used to build the BrowseView and to show the empty-selection toast.
     */
    private Context context;
    /**
     * Created on the first init only; its being non-null stops later init calls from rebuilding
     * the adapter and tabs.
     */
    private StaffVPAdapter staffAdapter;

    //条目选择界面
    private BrowseView browseView;

    /**
     * Supplied by init; sortEmployees hands it the index letters.
     */
    private SideBar sideBar;
    /**
     * Rewritten by updateCountText with the number of checked employees.
     */
    private TextView titleView;
    private View leftView = null;
    RecyclerView recyclerView;
    /**
     * Created in setupLeftView over employeeList; while it is null, syncEmployee and setAllChecked
     * do nothing.
     */
    EmployeeCheckAdapter leftAdapter;

    /**
     * Root departments given to init and edited in place; every tree walk starts from here.
     */
    private List<EmployeeBrosweBean> deptList;
    //记录所有的用户信息
    List<EmployeeBean.OneEmployeeBean> employeeList = new ArrayList<>();

    public SelEmeployeeViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public SelEmeployeeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 构建左侧拼音树状视图
     *
     */
    private void setupLeftView() {
        // Cleared first because collectUsers only appends; without this, every rebuild would
        // duplicate each employee.
        employeeList.clear();
        // A pinyin or file error is only printed, so the list may be partly filled and the view is
        // still built.
        try {
            sortEmployees();
            // 更新人类右上角显示数量
            updateCountText();
        } catch (com.github.stuxuhai.jpinyin.PinyinException e) {
            e.printStackTrace();
        }catch (FileNotFoundException fe){
            fe.printStackTrace();
        }

        // The first call inflates the view and wires the side bar and check listeners; later calls
        // only refresh the existing adapter.
        if (leftAdapter == null) {
            leftView = View.inflate(getContext(), R.layout.employee_left_view, null);
            TextView companyName = (TextView) leftView.findViewById(R.id.companyName);
            companyName.setText(UserSession.getCompanyName(getContext()));
            recyclerView = (RecyclerView) leftView.findViewById(R.id.recyclerView);
            // The adapter wraps employeeList itself, so refilling that list and notifying is
            // enough to refresh it.
            leftAdapter = new EmployeeCheckAdapter(employeeList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(leftAdapter);
            sideBar.setOnTouchingLetterChangedListener(new LetterChangedListener(this));
            leftAdapter.setOnItemCheckedListener(new EmployeeClickListener(this));

        }else {
            leftAdapter.notifyDataSetChanged();
        }
    }

    //同步所有的左侧信息与部门的一致
    void syncCheckedByDept(EmployeeBrosweBean parent)
    {
        // Walks the subtree depth first and copies each employee's checked flag to the matching
        // flat-list entry.
        if(parent.userList != null && !parent.userList.isEmpty())
        {
            for (int i = 0; i < parent.userList.size(); i++) {
                EmployeeBean.OneEmployeeBean employee = parent.userList.get(i);
                syncEmployee(employee);
            }
        }
        if(parent.children != null && !parent.children.isEmpty())
            for (int i = 0; i < parent.children.size(); i++) {
                syncCheckedByDept(parent.children.get(i));
            }
        // Runs at every level of the recursion, after that level's users and sub-departments are
        // synced.
        updateCountText();
    }

    //收集所有的人员信息
    private void collectUsers(List<EmployeeBrosweBean> children) {
        // Pre-order walk: a department's own users are added before those of its sub-departments.
        // An employee listed under two departments is added twice, and the same objects as in the
        // tree are stored.
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                EmployeeBrosweBean parent = children.get(i);
                if (parent.userList != null && !parent.userList.isEmpty())
                    employeeList.addAll(parent.userList);
                collectUsers((parent.children));
            }
        }
    }

    //设置全选或者全部不选中
    private void setAllChecked(boolean checked)
    {
        // Only employees' flags change; department checked flags are left as they are.
        if (leftAdapter != null) {
            for (int i = 0; i < employeeList.size(); i++) {
                employeeList.get(i).checked = checked;
            }
            leftAdapter.notifyDataSetChanged();
            updateCountText();
        }
    }

    //验证列表中的元素是否都是选中状态
    private boolean allChecked(List<EmployeeBean.OneEmployeeBean> userList, List<EmployeeBrosweBean> children)
    {
        // Null or empty lists count as fully checked, so a department with no users and no
        // children gives true. Only the direct child departments' own flags are read, not deeper
        // levels.
        if(userList != null && !userList.isEmpty())
            for (int i = 0; i < userList.size(); i++)
            {
                if(!userList.get(i).checked)
                    return false;
            }
        if(children != null && !children.isEmpty())
            for(int i = 0; i < children.size(); i++)
            {
                if(!children.get(i).checked)
                    return false;
            }
        return true;

    }

    /**
     * 员工排序并按拼音分类
     */
    private void sortEmployees() throws com.github.stuxuhai.jpinyin.PinyinException,FileNotFoundException {
        // Fills employeeList from the whole tree before any letters are assigned.
        collectUsers(deptList);
        List<String> letterNames = new ArrayList<>();
        for (int i = 0; i < employeeList.size(); i++) {
            EmployeeBean.OneEmployeeBean employee = employeeList.get(i);
            com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(employee.name, ",", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);
            // The first letter of the short pinyin is uppercased, and anything outside A–Z becomes
            // "#"; for example, a name whose short pinyin starts with a digit is filed under "#".
            String pinyin = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(employee.name);
            String letter = pinyin.substring(0, 1).toUpperCase();
            letter = letter.matches("[A-Z]") ? letter.toUpperCase() : "#";
            employee.sortLetters = letter;
            // Each letter is kept once, in first-seen order until sorted.
            if(!letterNames.contains(employee.sortLetters))
                letterNames.add(employee.sortLetters);
        }

        //对employees进行sort排序
        Collections.sort(letterNames,null);
        // Natural order puts "#" before "A", so it is moved to the end; for example, Z, #, A sorts
        // to #, A, Z and ends as A, Z, #.
        if(letterNames.contains("#"))
        {
            letterNames.remove("#");
            letterNames.add("#");
        }
        Collections.sort(employeeList, new EmployeeComparator(this));

        sideBar.setLetters(letterNames);
        sideBar.setVisibility(View.GONE);
        sideBar.setVisibility(View.VISIBLE);
    }

    //员工选中了，有可能影响到部门全部也选中的情况
    private void onEmployeeChecked(EmployeeBean.OneEmployeeBean employee)
    {
        // Pushes the employee's flag into the tree and recomputes the parent departments, then
        // asks the BrowseView to redraw.
        setCheckedByUserId(deptList,employee.id,employee.checked);
        if (browseView != null)
            browseView.notifyListViews();
    }

    //递归将部门下所有人员和子部门设为选中
    private void checkDeptRecursive(EmployeeBrosweBean parent)
    {
        // Marks every user and every descendant department; the department passed in is not
        // changed here, so callers set it themselves.
        if(parent.userList != null && !parent.userList.isEmpty())
        {
            for (int i = 0; i < parent.userList.size(); i++) {
                EmployeeBean.OneEmployeeBean employee = parent.userList.get(i);
                employee.checked = true;
            }
        }
        if(parent.children != null && !parent.children.isEmpty())
            for (int i = 0; i < parent.children.size(); i++) {
                EmployeeBrosweBean dept = parent.children.get(i);
                dept.checked = true;
                checkDeptRecursive(dept);
            }
    }

    //构建右侧选择条目页面
    private void setupBrowseView(List<SelectedItem> checkedList)
    {
        // Created once with search hidden; later calls reuse it and only replace the selection
        // list and the tree data.
        if (browseView == null) {
            browseView = new BrowseView(context);
            browseView.setSearchVisibility(View.GONE);
            browseView.setOnMultiCheckListener(new MultiCheckListener(this));
        }
        browseView.setCheckResultList(checkedList);
        browseView.resetEmployeeData(deptList);
    }

    /**
     * 根据条目id设置条目是否选中
     * @param list      待搜索的列表
     * @param id        需要处理的id
     * @param checked   true 时 id 为部门，false 时 id 为员工
     */
    private void setCheckedById(List<EmployeeBrosweBean> list,String id,boolean checked)
    {
        if(list != null && !list.isEmpty())
        {
            for (int i = 0; i < list.size(); i++)
            {
                EmployeeBrosweBean parent = list.get(i);
                // A department id matches only when checked is true. The match checks that
                // department and everything below it, then returns, which ends only this level's
                // loop.
                if(parent.id.equals(id) && checked)
                {
                    parent.checked = true;
                    //递归将所有的子节点也选中
                    checkDeptRecursive(parent);
                    return;
                }
                // An employee id matches only when checked is false, and the employee is then set
                // to true rather than to the flag. Parent department flags are not recomputed
                // here.
                if(parent.userList != null && !parent.userList.isEmpty())
                    if(!checked)
                    {
                        for(int j = 0; j < parent.userList.size(); j++)
                        {
                            EmployeeBean.OneEmployeeBean employee = parent.userList.get(j);
                            if(employee.id.equals(id))
                            {
                                employee.checked = true;
                                break;
                            }
                        }
                    }
                //递归处理，直到数据为0为止
                setCheckedById(parent.children,id,checked);
            }

        }
    }

    /**
     * 更新右上方的分类明细
     */
    final void updateCountText() {
        // Counts checked entries in employeeList, so an employee stored twice counts twice. For
        // example, 3 checked gives the title with "(3)" appended, and 0 gives the bare title.
        int nums = 0;
        for (int i = 0; i <employeeList.size(); i++) {
            if (employeeList.get(i).checked)
                nums++;
        }
        String title = getResources().getString(R.string.mail_sel_person_right);
        if(nums == 0)
                titleView.setText(title);
            else
                titleView.setText(title + "(" + nums + ")");
    }

    //同步员工数据
    final void syncEmployee(EmployeeBean.OneEmployeeBean employee) {
        // Only the first flat-list entry with the same id is updated; the count is refreshed even
        // when no entry matches.
        if (leftAdapter != null) {
            for (int i = 0; i < employeeList.size(); i++) {
                EmployeeBean.OneEmployeeBean staff = employeeList.get(i);

                if (staff.id.equals(employee.id)) {
                    staff.checked = employee.checked;
                    leftAdapter.notifyDataSetChanged();
                    break;
                }
            }
            updateCountText();
        }
    }



    /**
     * 初始化该容器
     *
     * @param titleView 顶部显示大标题
     * @param tabLayout 选择条目的tabLayout
     */
    public void init(TextView titleView, TabLayout tabLayout,SideBar sideBar,List<EmployeeBrosweBean> deptList,List<SelectedItem> checkList,boolean isCreate ) {
        // These are stored as references, and the tree flags are changed in place.
        this.deptList = deptList;
        this.sideBar  = sideBar;
        this.titleView = titleView;
        //需要将已经选中的部门里的人员也选中，或者部门选中

        if(isCreate)
        {
            //查找所有的部门
            for (int i = 0; i < this.deptList.size(); i++) {
                EmployeeBrosweBean dept = this.deptList.get(i);
                dept.checked = true;
                //递归将所有的子节点也选中
                checkDeptRecursive(dept);
            }
        } else if(checkList != null && !checkList.isEmpty()){
            // Otherwise each saved item is applied by id, as a department or as an employee
            // according to isDepartment.
            for (int i = 0; i < checkList.size(); i++) {
                SelectedItem item = checkList.get(i);
                setCheckedById(this.deptList,item.getId(),item.isDepartment());
            }
        }

        // Built after the flags are set, so the BrowseView shows the pre-checked state.
        setupBrowseView(checkList);
        if (staffAdapter == null) {
            List<View> viewList = new ArrayList<View>();
            viewList.add(browseView);
            staffAdapter = new StaffVPAdapter(viewList);
            setAdapter(staffAdapter);
            // The only tab gets its text and the tab layout is then hidden; on devices where
            // AppUtils.isTablet is false, tabs fill the width in fixed mode.
            tabLayout.setupWithViewPager(this);
            tabLayout.getTabAt(0).setText(R.string.staff_all);
            tabLayout.setVisibility(View.GONE);
            if (!AppUtils.isTablet(getContext())) {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    public void onEmployeeChanged(EmployeeBean.OneEmployeeBean employee)
    {
        // The tree is updated before the flat list and the count.
        onEmployeeChecked(employee);
        syncEmployee(employee);
    }
    
    

    public void updateParentByChildId(List<EmployeeBrosweBean> list,String id)
    {
        // Finds the department whose direct child has this id. A checked child makes the parent
        // checked only if all of the parent's users and direct children are checked; an unchecked
        // child always unchecks the parent.
        if(list != null && !list.isEmpty())
        {
            for (int i = 0; i < list.size(); i++) {

                EmployeeBrosweBean parent = list.get(i);
                if(parent.children != null && !parent.children.isEmpty())
                {
                    for (int j = 0; j < parent.children.size(); j++) {
                        EmployeeBrosweBean dept = parent.children.get(j);

                        LogUtils.logError("CCC","找不到..." + dept.department_name + "===" + dept.checked+ "==" + id + "==" + dept.id);
                        if(id.equals(dept.id))
                        {
                            //看看父节点是否全选情况
                            boolean selectAll = parent.checked;

                            if(dept.checked)
                                parent.checked = allChecked(parent.userList,parent.children);
                            else
                                parent.checked = false;
                            // Restarts from the roots with the parent's id, so the change climbs
                            // level by level. For example, unchecking C in A › B › C unchecks B,
                            // then A; the search for A finds no parent and stops.
                            updateParentByChildId(deptList,parent.id);
                            LogUtils.logError("CCC","找到了" + dept.department_name + "===" + dept.checked);
                            return;
                        }
                    }
                }
                // Reached only for departments where no direct child matched.
                updateParentByChildId(parent.children,id);
            }
        }
    }

    public void setCheckedByUserId(List<EmployeeBrosweBean> list,String uid,boolean checked)
    {
        // Depth-first search for a department listing uid. It sets the employee's flag, recomputes
        // that department, and then climbs the tree through updateParentByChildId.
        if(list != null && !list.isEmpty())
        {
            for (int i = 0; i < list.size(); i++) {

                EmployeeBrosweBean parent = list.get(i);
                if(parent.userList != null && !parent.userList.isEmpty())
                {
                    for (int j = 0; j < parent.userList.size(); j++) {
                        EmployeeBean.OneEmployeeBean employee =  parent.userList.get(j);
                        if(uid.equals(employee.id))
                        {
                            //看看父节点是否全选情况
                            boolean selectAll = parent.checked;
                            employee.checked = checked;

                            if(checked)
                                parent.checked = allChecked(parent.userList,parent.children);
                            else
                                parent.checked = false;
                            updateParentByChildId(deptList,parent.id);
                            // Ends only this level's loop; callers higher up keep scanning their
                            // remaining departments.
                            return;
                        }
                    }
                }
                setCheckedByUserId(parent.children,uid,checked);
            }
        }
    }
    
    public boolean getSelectedResult()
    {
        // A null or empty selection shows a toast, posts nothing and returns false.
        boolean isHasSelectedItems = false;
        List<SelectedItem> checkedList = browseView.getMultiSelResultList();
        if (checkedList == null || checkedList.isEmpty()) {
            ToastUtils.showToast(context, AppUtils2.getString(R.string.text7));
            return isHasSelectedItems;
        } else {
            isHasSelectedItems = true;
        }

        //如果是全选发特殊消息，不是就发普通消息
        if (browseView.getCBALLStatus()) {
            EventBus.getDefault().post("CHECK_ALL");
        }else {
            // The joined names are only logged; the list itself is what gets posted.
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < checkedList.size(); i++) {
                sb.append(checkedList.get(i).getName() +"...");
            }
            LogUtils.logError("CCC",sb.toString());
            EventBus.getDefault().post(checkedList);
        }

        return isHasSelectedItems;
    }

}
