/*
 * Shows a company's department tree and, under it, the employees of the selected department, all
 * in one XRecyclerView: the tree sits in the first header view, a title in the second, and
 * employees are the adapter's items. loadUserTree builds the tree off the main thread in
 * TreeLoadTask, then shows it and, when selectedNode is set, starts DepartmentLoadTask. That task
 * gathers employees into loadedItems in the background and copies them into employeeItems, the
 * adapter's list, on the main thread. scrollToItem and ScrollRestoreListener share targetPosition
 * and pendingScroll.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.EmployeeTreeHolder;
import com.briteren.curato.adapter.employee.StaffAdapter;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工树 tree的右侧
 */
public class XEmployeeRightView extends LinearLayout {

    /**
     * Department whose employees are listed; DepartmentLoadTask reads its name and id. A tree load
     * that finds it null fills in only an id from UserSession.
     */
    public EmployeeBrosweBean selectedDepartment;
    /**
     * Cleared at the start of each tree build; if non-null when the tree is shown, its department
     * becomes the selection and its employees are loaded.
     */
    public TreeNode selectedNode;
    private RelativeLayout rootLayout;
    TextView titleView;

    private XRecyclerView recyclerView;
    private StaffAdapter employeeAdapter;
    List<EmployeeBrosweBean> departments;//所有部门（含层级结构）
    //选中部门及下级部门的员工列表
    private List<EmployeeBean.OneEmployeeBean> employeeItems = new ArrayList<>();
    //后台线程收集的员工列表，在主线程复制到 employeeItems
    private List<EmployeeBean.OneEmployeeBean> loadedItems = new ArrayList<>();
    /**
     * Employees of the whole company, filled by the first company-wide load and reused until the
     * next tree load clears it.
     */
    private List<EmployeeBean.OneEmployeeBean> cachedEmployees = new ArrayList<>();
    private int loadMode;//加载树的模式 0全公司 2指定人
    LinearLayout listLayout;//员工列表部分
    /**
     * Passed to every EmployeeTreeHolder; nothing here clears it, so ids stay across tree loads.
     */
    List<String> expandedIds = new ArrayList<>();//自动展开的部门id

    private LinearLayoutManager layoutManager;
    private boolean scrollAfterLoad; //加载完成后 是否滑动到指定位置

    private int targetPosition; //目标布局位置
    private boolean pendingScroll = false; //是否有待滚动

    public XEmployeeRightView(Context context) {
        this(context, null);
    }

    public XEmployeeRightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_employee_right_view_x, this, true);

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this list, so employeeItems is only changed in place with clear and
        // addAll, never reassigned.
        employeeAdapter = new StaffAdapter(employeeItems);
        employeeAdapter.setSectionEnabled(false);
        employeeAdapter.setOnItemClickListener(new EmployeeItemClickListener(this));
        recyclerView.setAdapter(employeeAdapter);
        recyclerView.addOnScrollListener(new ScrollRestoreListener());

        // Header layouts are inflated without a parent and handed to the XRecyclerView; the tree
        // header is added before the title header, so the tree sits above the title.
        View headerView = inflater.inflate(R.layout.view_employee_right_view, null, false);
        rootLayout = (RelativeLayout) headerView.findViewById(R.id.rootView);
        listLayout = (LinearLayout) headerView.findViewById(R.id.listLayout);
        View titleHeaderView = inflater.inflate(R.layout.view_employee_right_view_title, null, false);
        titleView = (TextView) titleHeaderView.findViewById(R.id.tvTitle);

        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.addHeaderView(headerView);
        recyclerView.addHeaderView(titleHeaderView);
    }

    /**
     * 加载树
     */
    public void loadUserTree(UserListBean userListBean, int mode) {
        // Stored before the task starts because doInBackground reads loadMode. Mode 2 expands the
        // path to the UserSession department, mode 0 adds "-1000" to expandedIds, any other mode
        // expands nothing.
        loadMode = mode;

        TreeLoadTask loadTask = new TreeLoadTask();
        loadTask.execute(userListBean);
    }

    void loadEmployees(List<EmployeeBrosweBean> departments, boolean scrollAfterLoad) {
        // Kept in a field and read in onPostExecute, so a later call made before an earlier task
        // finishes decides the scroll for both.
        this.scrollAfterLoad = scrollAfterLoad;

        DepartmentLoadTask loadTask = new DepartmentLoadTask();
        loadTask.execute(departments);
    }

    /**
     * 指定的部门 及下级部门全部展开
     */
    private void expandToDepartment(List<EmployeeBrosweBean> departments, String targetDepartId) {
        // Depth-first search. On a level, the first matching id stops the loop, but a match found
        // inside a child's subtree does not stop the search of later siblings. Only the match and
        // its descendants are recorded, not ancestors on the path: for A with child B with child C
        // and target B, A fails, the search recurses into B, and B then C are added. A null id
        // throws.
        if (departments == null || departments.isEmpty()) return;

        for (int i = 0; i < departments.size(); i++) {
            EmployeeBrosweBean department = departments.get(i);

            if (department.id.equals(targetDepartId)) {
                expandedIds.add(targetDepartId);
                expandAll(department.children);
                break;
            } else {
                if (department.children != null && !department.children.isEmpty())
                    expandToDepartment(department.children, targetDepartId);
            }
        }
    }

    private void expandAll(List<EmployeeBrosweBean> departments) {
        // Adds every id in pre-order, each department before its own children.
        if (departments == null || departments.isEmpty()) return;

        for (int i = 0; i < departments.size(); i++) {
            EmployeeBrosweBean department = departments.get(i);

            expandedIds.add(department.id);
            if (department.children != null && !department.children.isEmpty())
                expandAll(department.children);
        }
    }

    public void setSwipeRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        // A new listener is added on every call. On each scroll change the refresh gesture is
        // enabled only while item 0 is the first visible row.
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int topPos = manager.findFirstVisibleItemPosition();
                swipeRefreshLayout.setEnabled(topPos == 0);
            }
        });
    }

    /**
     * 组装树结构
     */
    private void buildTreeNodes(List<EmployeeBrosweBean> departments, TreeNode treeNode, boolean rootChildren) {
        // Direct children of the company node get holder level 1, deeper ones level 2; a node's
        // children are attached before the node is added, and sibling order is kept.
        if (departments == null || departments.isEmpty()) return;

        for (int i = 0; i < departments.size(); i++) {
            EmployeeBrosweBean department = departments.get(i);

            TreeNode treeNode1;
            if (rootChildren)
                treeNode1 = new TreeNode(department)
                        .setViewHolder(new EmployeeTreeHolder(getContext(), this, 1, expandedIds));
            else
                treeNode1 = new TreeNode(department)
                        .setViewHolder(new EmployeeTreeHolder(getContext(), this, 2, expandedIds));

            if (department.children != null && !department.children.isEmpty())
                buildTreeNodes(department.children, treeNode1, false);

            treeNode.addChild(treeNode1);
        }
    }

    /**
     * 收集指定部门及下级部门的员工
     */
    private void collectEmployeesOf(List<EmployeeBrosweBean> departments, String departmentId) {
        // Same search rule as expandToDepartment. Employees of the matching department come first,
        // then those of its descendants. Results are appended, so callers clear loadedItems
        // first.
        if (departments == null || departments.isEmpty()) return;

        for (int i = 0; i < departments.size(); i++) {
            EmployeeBrosweBean department = departments.get(i);

            if (department.id.equals(departmentId)) {
                if (department.userList != null && !department.userList.isEmpty())
                    loadedItems.addAll(department.userList);

                collectAllEmployees(department.children);
                break;
            } else {
                if (department.children != null && !department.children.isEmpty())
                    collectEmployeesOf(department.children, departmentId);
            }

        }
    }

    /**
     * Pre-order: a department's own users come before those of its children, and null or empty
     * child lists end the recursion.
     */
    private void collectAllEmployees(List<EmployeeBrosweBean> departments) {
        if (departments == null || departments.isEmpty()) return;

        for (int i = 0; i < departments.size(); i++) {
            EmployeeBrosweBean department = departments.get(i);

            if (department.userList != null && !department.userList.isEmpty())
                loadedItems.addAll(department.userList);

            collectAllEmployees(department.children);
        }
    }

    class TreeLoadTask extends AsyncTask<UserListBean, Void, TreeNode> {

        @Override
        protected TreeNode doInBackground(UserListBean... lists) {
            // Runs off the main thread yet sets this view's fields, so whatever the view shows
            // from them changes only in onPostExecute.
            selectedNode = null;

            if (selectedDepartment == null) {
                selectedDepartment = new EmployeeBrosweBean();
                selectedDepartment.id = UserSession.getDepartmentId(getContext());
            }

            //组装树结构
            departments = lists[0].userList;
            // Emptied so the next company-wide employee load rebuilds from the new data.
            cachedEmployees.clear();
            if (loadMode == 2) {
                //指定人 从根节点展开到指定部门
                expandToDepartment(departments, UserSession.getDepartmentId(BaseApplication.getContext()));
            }
            if (loadMode == 0) {
                //全公司查询
                expandedIds.add("-1000");
            }
            //加一层根节点
            TreeNode rootNode = TreeNode.root();
            // Synthetic company node, with name and id from preferences, on top of the top-level
            // departments. Its depNum is the sum of theirs: top-level counts 3 and 5 give 8, and a
            // null or empty list gives 0.
            EmployeeBrosweBean treeNode = new EmployeeBrosweBean();
            treeNode.department_name = PrefsUtils.getString(BaseApplication.getContext(), "companyname", "");
            treeNode.id = PrefsUtils.getString(BaseApplication.getContext(), "company_id", "");
            if (departments != null && !departments.isEmpty()) {
                for (int i = 0; i < departments.size(); i++) {
                    treeNode.depNum += departments.get(i).depNum;
                }
            } else treeNode.depNum = 0;

            // The company node's holder gets level 0, so three levels exist: 0 for the company, 1
            // and 2 from buildTreeNodes.
            TreeNode treeNode1 = new TreeNode(treeNode).setViewHolder(
                    new EmployeeTreeHolder(BaseApplication.getContext(),
                            XEmployeeRightView.this, 0, expandedIds));
            rootNode.addChildren(new TreeNode[]{treeNode1});
            buildTreeNodes(departments, treeNode1, true);

            return rootNode;
        }

        @Override
        protected void onPostExecute(TreeNode treeNode) {
            showTree(treeNode);
        }

        protected void showTree(TreeNode rootNode) {
            super.onPostExecute(rootNode);

            AndroidTreeView tView = new AndroidTreeView(getContext(), rootNode);
            tView.setDefaultAnimation(false);
            tView.setUseAutoToggle(false);
            tView.setDefaultNodeClickListener(new DepartmentTreeListener(XEmployeeRightView.this));
            // Clears any tree from an earlier load before adding the new one.
            rootLayout.removeAllViews();
            rootLayout.addView(tView.getView());
            tView.expandAll();

            // Non-null only if something set it after doInBackground cleared it.
            if (selectedNode != null) {
                selectedDepartment = (EmployeeBrosweBean) selectedNode.getValue();
                titleView.setVisibility(VISIBLE);
                listLayout.setVisibility(VISIBLE);

                // The title shows the name and count, for example "Sales (12)".
                titleView.setText(selectedDepartment.department_name + " (" + selectedDepartment.depNum + ")");
                EmployeeTreeHolder treeItemHolder = (EmployeeTreeHolder) selectedNode.getViewHolder();
                treeItemHolder.setNodeSelected(true);
                // Passing false means this reload does not scroll the list.
                loadEmployees(departments, false);
            } else {
                titleView.setVisibility(GONE);
                listLayout.setVisibility(GONE);
            }
        }

    }

    class DepartmentLoadTask extends AsyncTask<List<EmployeeBrosweBean>, Void, Void> {

        @Override
        protected Void doInBackground(List<EmployeeBrosweBean>... departments) {
            // A company-wide selection is recognised by name against the stored company name,
            // whose default "--" matches no name. A selection made by tree load has only an id, so
            // its null name never matches and it takes the per-department branch.
            String myDepart = PrefsUtils.getString(BaseApplication.getContext(), "companyname", "--");
            if (myDepart.equals(selectedDepartment.department_name)) {
                // The first company-wide load collects every department and fills the cache; later
                // ones copy the cache instead of walking the tree.
                if (cachedEmployees != null && !cachedEmployees.isEmpty()) {
                    loadedItems.clear();
                    loadedItems.addAll(cachedEmployees);
                } else {
                    loadedItems.clear();
                    collectAllEmployees(departments[0]);

                    cachedEmployees.addAll(loadedItems);
                }
            } else {
                loadedItems.clear();
                collectEmployeesOf(departments[0], selectedDepartment.id);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void p) {
            onDepartmentLoaded(p);
        }

        /**
         * Runs on the main thread, where the adapter may be changed safely after the background
         * collection.
         */
        protected void onDepartmentLoaded(Void result) {
            super.onPostExecute(result);

            // employeeItems and the adapter are changed only here, on the main thread.
            employeeItems.clear();
            employeeItems.addAll(loadedItems);

            // itemCount is never below 1: an empty result still sets it to 1.
            if (employeeItems != null && !employeeItems.isEmpty())
                employeeAdapter.itemCount = employeeItems.size();
            else employeeAdapter.itemCount = 1;

            employeeAdapter.notifyDataSetChanged();

            // Only loads started with scrollAfterLoad true scroll, always to position 2.
            if (scrollAfterLoad) scrollToItem(2);
        }
    }

    public void setOnStaffClickListener(OnStaffClickListener listener) {
        staffClickListener = listener;
    }

    /**
     * 滑动到指定列
     */
    private void scrollToItem(int position) {

        targetPosition = position;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstVisibleItem) {
            // 如果<=第一条可见，那么就直接滑动到指定位置
            recyclerView.scrollToPosition(position);
        } else if (position <= lastVisibleItem) {
            // 如果在 第1条-可见 之间，计算要滑动的距离
            int distance = recyclerView.getChildAt(position - firstVisibleItem).getTop();
            recyclerView.scrollBy(0, distance);
        } else {
            // 如果超出当前所有项，先滚动到目标项，再通过 addOnScrollListener 计算距离
            recyclerView.scrollToPosition(position);
            pendingScroll = true;
        }
    }

    /**
     * One-shot adjustment. The flag is cleared before scrollBy because that scroll calls
     * onScrolled again and would repeat the step. If the target is not among the current children,
     * the adjustment is dropped.
     */
    class ScrollRestoreListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);

            if (pendingScroll) {
                pendingScroll = false;
                int targetChildIndex = targetPosition - layoutManager.findFirstVisibleItemPosition();
                if (targetChildIndex >= 0 && targetChildIndex < rv.getChildCount()) {
                    View targetView = rv.getChildAt(targetChildIndex);
                    int distance = targetView.getTop();
                    rv.scrollBy(0, distance);
                }
            }
        }
    }

    /**
     * Package-private and set through setOnStaffClickListener; it may be null until then.
     */
    OnStaffClickListener staffClickListener;

    /**
     * Callback that receives the employee bean for a tapped staff row.
     */
    public interface OnStaffClickListener {
        void onStaffClick(EmployeeBean.OneEmployeeBean staff);
    }
}
