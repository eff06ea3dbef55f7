/*
 * Lets the user pick employees from the company's department tree and posts the picked ones
 * through EventBus as a list of ChipItem. The data comes from the "userbean" argument, or, when
 * that has no user list, from the staff presenter's showUserList. Both paths run LoadTreeTask,
 * which works in the background: it flattens the departments into allEmployees, gives each
 * employee a sort letter, and builds TreeNode objects. On the main thread it then fills a two-page
 * ViewPager with an alphabetical check list and a department tree. Both pages share allEmployees,
 * departments and rootNode, so a check in the list is reflected in the tree through
 * setDepartmentChecked and updateTreeNodeChecked. updateCheckedCount keeps the title counter
 * current.
 */
package com.briteren.curato.fragment.employee;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.EmployeeTreeHolder2;
import com.briteren.curato.adapter.employee.StaffAdapter;
import com.briteren.curato.adapter.employee.StaffVPAdapter;
import com.briteren.curato.adapter.employee2.EmployeeCheckAdapter;
import com.briteren.curato.adapter.employee2.EmployeeRoleAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.popup.SearchPopup;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.staff.list.StaffListContract;
import com.briteren.curato.ui.staff.list.StaffListPresenter;
import com.briteren.curato.ui.staff.list.StaffListRepository;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.chips.model.ChipItem;
import com.briteren.curato.view.handle.SideBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import org.greenrobot.eventbus.EventBus;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectPersonFragment extends BackHandledFragment implements
        View.OnClickListener, StaffListContract.View {

    /**
     * Flat list of every loaded employee. The left-page adapter is built over this same list
     * object, so the list is cleared and refilled in place rather than replaced.
     */
    List<EmployeeBean.OneEmployeeBean> allEmployees             = new ArrayList<>();
    /**
     * Result of the last filterEmployees call, always a subset of allEmployees.
     */
    List<EmployeeBean.OneEmployeeBean> filteredEmployees        = new ArrayList<>();
    /**
     * Department tree of the last loaded UserListBean, assigned by the background task.
     */
    List<EmployeeBrosweBean>           departments;
    private View                       rootView;
    private TabLayout                  tabLayout;
    ViewPager                          viewPager;
    private RelativeLayout             rootLayout;
    private TextView                   searchText;
    private StaffVPAdapter             pagerAdapter;
    private SearchPopup                searchHelper;
    /**
     * Company-level node above every top-level department. updateTreeNodeChecked searches downward
     * from it.
     */
    private TreeNode rootNode;
    private StaffListContract.Presenter presenter;
    String                  keyword;
    private View                    leftView   = null;
    private View                    rightView;
    private TextView                dialogText;
    SideBar                         sideBar;
    RecyclerView                    leftRecycler;
    EmployeeCheckAdapter            leftAdapter;
    private XRecyclerView           rightRecycler;
    EmployeeRoleAdapter             listAdapter;
    private RelativeLayout          treeContainer;
    /**
     * Department ids to show expanded. The same list object is handed to every EmployeeTreeHolder2
     * built during a load.
     */
    private List<String>            expandedIds = new ArrayList<>();
    /**
     * Chips already chosen before this screen opened. Their employees are checked once loading
     * finishes.
     */
    private List<ChipItem> selectedItems;

    @Override
    public void setPresenter(BasePresenter o) {
        bindPresenter((BasePresenter) o);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    public View getListView() {
        return rootLayout;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

        // The created presenter is not kept here. The presenter field is set only through
        // setPresenter or bindPresenter, and loadStaffList below needs it.
        new StaffListPresenter(this, new StaffListRepository());

        rootView = view;

        UserListBean bean = null;
        if (getArguments() != null) {
            selectedItems = (List<ChipItem>) getArguments().getSerializable("return");
            bean = (UserListBean) getArguments().getSerializable("userbean");
        }

        initTitle();
        bindViews();
        bindListeners();

        // Given data is used directly. Otherwise the list is requested, and it arrives later in
        // showUserList, which starts the same loading task.
        if (bean != null && bean.userList != null) {
            startLoading(bean);
        } else {
            presenter.loadStaffList(activity);
        }

    }

    /**
     * Called only at the end of onTreeLoaded, so searchHelper stays null until the first load
     * completes. Until then, tapping the search view does nothing.
     */
    public void initSearch() {
        PersonSearchHelper helper = new PersonSearchHelper(this, getContext(), rootLayout, titleHeader);
        searchHelper = helper;
    }

    /**
     * Matches names case-insensitively by substring. An empty search text keeps every employee,
     * since every string contains the empty string.
     */
    void filterEmployees(String searchText) {
        filteredEmployees.clear();
        for (int i = 0; i < allEmployees.size(); i++) {
            EmployeeBean.OneEmployeeBean bean = allEmployees.get(i);
            if (bean.name.toLowerCase().contains(searchText.toLowerCase())) {
                filteredEmployees.add(bean);
            }
        }
    }

    /**
     * Called when a row of the left list changes. The employee's department is rechecked so the
     * tree matches the list, and the counter is refreshed.
     */
    void onEmployeeChecked(EmployeeBean.OneEmployeeBean bean) {
        leftAdapter.notifyDataSetChanged();
        setDepartmentChecked(departments, bean.department_id, bean.checked);
        updateCheckedCount();
    }

    private void bindViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.activity_sel_person_rlyt_root);
        searchText = (TextView) rootView.findViewById(R.id.view_search_tv_search);

        dialogText = (TextView) rootView.findViewById(R.id.textDialog);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        sideBar.setTextView(dialogText);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabTitle);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
    }

    private void initTitle() {
        String title = getResources().getString(R.string.mail_sel_person_title);
        titleText.setText(title);

        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.n_department_complete_nor), null);
        titleRight.setCompoundDrawablePadding((int) AppUtils2.getDimension(R.dimen.padding0));
        titleRight.setVisibility(View.GONE);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        searchText.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PersonPageChangeListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_top_return_left:
                closeActivity();

                break;

            // Builds one ChipItem per checked employee, in allEmployees order, then posts the
            // whole list and closes the screen.
            case R.id.tv_top_return_right:
                List<ChipItem> listCities = new ArrayList<>();

                for (int i = 0; i < allEmployees.size(); i++) {
                    EmployeeBean.OneEmployeeBean bean = allEmployees.get(i);
                    if (bean.checked) {
                        listCities.add(new ChipItem(bean.id, bean.name, false, 1));
                    }
                }
                EventBus.getDefault().post(listCities);
                closeActivity();

                break;

            case R.id.view_search_tv_search:
                if (searchHelper != null)
                    searchHelper.clearSearch();

                break;
        }

    }

    /**
     * Recounts checked employees on every call. For example, three checked employees show "(3)" on
     * the confirm title, and zero hides it, so nothing can be confirmed until someone is checked.
     */
    final void updateCheckedCount() {
        int sum = 0;
        for (int j = 0; j < allEmployees.size(); j++)
            if (allEmployees.get(j).checked) sum++;

        if (sum == 0) {
            titleRight.setVisibility(View.GONE);
        } else {
            titleRight.setText("(" + sum + ")");
            titleRight.setVisibility(View.VISIBLE);
        }
    }

    public static SelectPersonFragment newInstance(List<ChipItem> selectedItems, UserListBean bean) {
        SelectPersonFragment fragment = new SelectPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("return", (Serializable) selectedItems);
        bundle.putSerializable("userbean", bean);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * The side bar is shown only when there are employees. The left page is built on the first
     * call only; later calls reuse the adapter, which already points at allEmployees, and just
     * notify it.
     */
    private void refreshLeftPanel() {
        sideBar.setVisibility(View.GONE);
        sideBar.setVisibility(View.VISIBLE);

        if (allEmployees == null || allEmployees.isEmpty()) {
            sideBar.setVisibility(View.GONE);
        } else {
            sideBar.setVisibility(View.VISIBLE);
        }
        if (leftAdapter == null) {
            leftView = View.inflate(activity, R.layout.employee_left_view, null);
            TextView companyNameText = (TextView) leftView.findViewById(R.id.companyName);
            companyNameText.setText(UserSession.getCompanyName(activity));

            leftRecycler = (RecyclerView) leftView.findViewById(R.id.recyclerView);
            leftAdapter = new EmployeeCheckAdapter(allEmployees);
            leftRecycler.setLayoutManager(new LinearLayoutManager(activity));
            leftRecycler.setAdapter(leftAdapter);

            sideBar.setOnTouchingLetterChangedListener(new PersonLetterListener(this));

            leftAdapter.setOnItemCheckedListener(new PersonItemListener(this));

        } else {
            leftAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Searches the department tree depth-first for depId and recomputes that department's checked
     * flag. Unchecking clears the flag at once. Checking sets it only when every user and every
     * direct sub-department is checked, so a department with users [checked, unchecked] stays
     * unchecked, while one with no users and no sub-departments becomes checked. The tree view is
     * updated only when the flag actually changes.
     */
    void setDepartmentChecked(List<EmployeeBrosweBean> list, String depId, boolean checked) {
        if (list == null || list.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            EmployeeBrosweBean bean = list.get(i);
            if (bean.id.equals(depId)) {
                boolean oldChecked = bean.checked;
                // The department is already unchecked, so there is nothing to change or redraw.
                if (!checked && oldChecked == checked) return;

                if (!checked && oldChecked != checked) {
                    bean.checked = false;
                    updateTreeNodeChecked(rootNode, bean.checked, depId);
                    return;
                }

                // a department counts as checked only when all its users and sub-departments are
                boolean couldSet2Checked = true;
                if (bean.userList != null && !bean.userList.isEmpty()) {
                    for (int j = 0; j < bean.userList.size(); j++) {
                        if (!bean.userList.get(j).checked) {
                            couldSet2Checked = false;
                            break;
                        }
                    }
                }
                if (bean.children != null && !bean.children.isEmpty()) {
                    for (int k = 0; k < bean.children.size(); k++) {
                        if (!bean.children.get(k).checked) {
                            couldSet2Checked = false;
                            break;
                        }
                    }
                }
                bean.checked = couldSet2Checked;
                if (couldSet2Checked != oldChecked)
                    updateTreeNodeChecked(rootNode, bean.checked, depId);
                return;
            }

            if (bean.children != null && !bean.children.isEmpty()) {
                setDepartmentChecked(bean.children, depId, checked);
            }
        }

    }

    /**
     * Walks the node's children depth-first and updates the view holder of the first node whose
     * department id matches. The starting node's own value is never compared, so the company node
     * itself cannot match.
     */
    private void updateTreeNodeChecked(TreeNode node, boolean checked, String depId) {
        List<TreeNode> list = node.getChildren();
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {
            TreeNode n = list.get(i);
            EmployeeBrosweBean bean = (EmployeeBrosweBean) n.getValue();
            if (bean.id.equals(depId)) {
                EmployeeTreeHolder2 holder = (EmployeeTreeHolder2) n.getViewHolder();
                holder.setNodeChecked(n, checked);
                return;
            } else {
                updateTreeNodeChecked(n, checked, depId);
            }
        }
    }

    /**
     * Adds users in pre-order: each department's own users first, then the users of each of its
     * sub-departments in turn.
     */
    private void collectUsers(List<EmployeeBrosweBean> list) {
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {

            EmployeeBrosweBean bean = list.get(i);
            if (bean.userList != null && !bean.userList.isEmpty()) {
                allEmployees.addAll(bean.userList);
            }

            collectUsers(bean.children);
        }
    }

    /**
     * list_type 1 gathers every employee, and 2 gathers only those in the signed-in user's
     * department and below. Any other value gathers none here.
     */
    private void loadByType(int list_type) throws com.github.stuxuhai.jpinyin.PinyinException, FileNotFoundException {
        if (list_type == 1) {
            collectUsers(departments);
        } else if (list_type == 2) {
            String myDepId = UserSession.getDepartmentId(getContext());
            collectDepartmentUsers(departments, myDepId);
        }

        List<String> sortLetters = new ArrayList<>();
        for (int i = 0; i < allEmployees.size(); i++) {
            EmployeeBean.OneEmployeeBean b = allEmployees.get(i);
            String pingyin = com.github.stuxuhai.jpinyin.PinyinHelper.convertToPinyinString(b.name, ",", com.github.stuxuhai.jpinyin.PinyinFormat.WITHOUT_TONE);
            // The sort letter is the uppercased first letter of the name's short pinyin. Anything
            // outside A-Z is filed under "#".
            pingyin = com.github.stuxuhai.jpinyin.PinyinHelper.getShortPinyin(b.name).substring(0, 1).toUpperCase();
            if (pingyin.matches("[A-Z]")) {
                b.sortLetters = pingyin.toUpperCase();
            } else {
                b.sortLetters = "#";
            }
            if (!sortLetters.contains(b.sortLetters))
                sortLetters.add(b.sortLetters);
        }
        // Distinct letters in natural order, with "#" moved to the end. For example, letters Z, #,
        // A become A, Z, #.
        Collections.sort(sortLetters, null);
        if (sortLetters.contains("#")) {
            sortLetters.remove("#");
            sortLetters.add("#");
        }
        // allEmployees is sorted to match the side bar letters, so that a letter touch can find
        // its section. This runs in the loading task's background thread, so the side bar is
        // handed its letters on the main thread.
        Collections.sort(allEmployees, new SortLetterComparator(this));
        sideBar.post(() -> sideBar.setLetters(sortLetters));
    }

    private void initRightView(TreeNode root) {
        // The right page is a recycler with an empty StaffAdapter, so its only visible content is
        // the tree, which is added as a header.
        rightView = LayoutInflater.from(activity).inflate(R.layout.view_employee_right_view_x, null, false);
        rightRecycler = (XRecyclerView) rightView.findViewById(R.id.recyclerView);
        treeContainer = new RelativeLayout(activity);

        rightRecycler.setLayoutManager(new LinearLayoutManager(activity));
        ArrayList<EmployeeBean.OneEmployeeBean> rightList = new ArrayList<>();
        StaffAdapter adapter = new StaffAdapter(rightList);
        rightRecycler.setAdapter(adapter);

        showTree(root);
    }

    /**
     * Builds a fresh tree view over root with no animation and no auto-toggle. It replaces any
     * earlier tree in the container, adds the container as the recycler header, and expands every
     * node.
     */
    private void showTree(TreeNode root) {
        AndroidTreeView treeView = new AndroidTreeView(getContext(), root);
        treeView.setDefaultAnimation(false);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        treeView.setUseAutoToggle(false);
        treeContainer.removeAllViews();
        treeContainer.addView(treeView.getView());
        rightRecycler.addHeaderView(treeContainer);

        treeView.expandAll();
    }

    /**
     * Nodes built with isOperation true are top-level departments, drawn with holder type 1 and
     * PersonListRefreshListener. All their descendants get type 2 and PersonListUpdateListener,
     * because the recursive call passes false. Each node's children are built before the node is
     * added to its parent.
     */
    private void buildTreeNodes(List<EmployeeBrosweBean> children, TreeNode root, boolean isOperation) {
        if (children == null || children.isEmpty()) return;

        for (int i = 0; i < children.size(); i++) {
            EmployeeBrosweBean bean = children.get(i);
            TreeNode treeNode;
            if (isOperation) {
                EmployeeTreeHolder2 holder = new EmployeeTreeHolder2(activity, 1, expandedIds);
                holder.setOnCheckChangeListener(new PersonListRefreshListener(this));
                treeNode = new TreeNode(bean).setViewHolder(holder);
            } else {
                EmployeeTreeHolder2 holder = new EmployeeTreeHolder2(activity, 2, expandedIds);
                holder.setOnCheckChangeListener(new PersonListUpdateListener(this));
                treeNode = new TreeNode(bean).setViewHolder(holder);
            }
            treeNode.setSelectable(true);

            if (bean.children != null && !bean.children.isEmpty())
                buildTreeNodes(bean.children, treeNode, false);
            root.addChild(treeNode);
        }

    }

    @Override
    public void showUserList(UserListBean userListBean) {
        startLoading(userListBean);
    }

    private void startLoading(UserListBean data) {
        LoadTreeTask task = new LoadTreeTask();
        task.execute(data);
    }

    public void bindPresenter(BasePresenter presenter) {
        this.presenter = (StaffListContract.Presenter) presenter;
    }

    /**
     * Adds the first department matching depId, and all of its descendants, to expandedIds.
     * Departments above it are not added.
     */
    private void expandToDepartment(List<EmployeeBrosweBean> list, String depId) {
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {
            EmployeeBrosweBean bean = list.get(i);
            if (bean.id.equals(depId)) {
                expandedIds.add(depId);
                expandAll(bean.children);
                return;
            } else {
                if (bean.children != null && !bean.children.isEmpty())
                    expandToDepartment(bean.children, depId);
            }
        }

    }

    private void expandAll(List<EmployeeBrosweBean> list) {
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {

            EmployeeBrosweBean bean = list.get(i);
            expandedIds.add(bean.id);
            if (bean.children != null && !bean.children.isEmpty()) {
                expandAll(bean.children);
            }
        }
    }

    /**
     * Finds the first department with depId, adds its own users and then every user beneath it,
     * and stops. If nothing matches, no users are added.
     */
    private void collectDepartmentUsers(List<EmployeeBrosweBean> list, String depId) {
        if (list == null || list.isEmpty()) return;

        for (int i = 0; i < list.size(); i++) {

            EmployeeBrosweBean bean = list.get(i);

            if (bean.id.equals(depId)) {
                if (bean.userList != null && !bean.userList.isEmpty()) {
                    allEmployees.addAll(bean.userList);
                }
                collectUsers(bean.children);
                return;
            } else if (bean.children != null && !bean.children.isEmpty()) {
                collectDepartmentUsers(bean.children, depId);
            }
        }
    }

    /**
     * Runs buildTree on a background thread and onTreeLoaded on the main thread. Both read and
     * write the fragment's fields directly.
     */
    class LoadTreeTask extends AsyncTask<UserListBean, Integer, TreeNode> {

        final SelectPersonFragment fragment = SelectPersonFragment.this;

        @Override
        protected TreeNode doInBackground(UserListBean... values) {
            return buildTree(values);
        }

        @Override
        protected void onPostExecute(TreeNode root) {
            onTreeLoaded(root);
        }

        protected TreeNode buildTree(UserListBean... beans) {
            // Only the first bean is read. departments and allEmployees are reset here, before
            // loadByType reads them.
            departments = beans[0].userList;
            allEmployees.clear();
            // A pinyin failure is only printed. The tree is still built from whatever was
            // collected.
            try {
                loadByType(beans[0].list_type);
            } catch (com.github.stuxuhai.jpinyin.PinyinException e1) {
                e1.printStackTrace();
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            }
            // For list_type 2, the user's own department and everything under it start expanded.
            // For list_type 0, a fixed id is added to expandedIds.
            if (beans[0].list_type == 2) {
                String myDepId = UserSession.getDepartmentId(BaseApplication.getContext());
                expandToDepartment(beans[0].userList, myDepId);
            }
            if (beans[0].list_type == 0) {
                expandedIds.add("-1000");
            }
            TreeNode root = TreeNode.root();
            // Builds a company node, named and identified from saved preferences, that sits above
            // all real departments. Each top-level department's depNum is added to its depNum; for
            // example, 3 and 5 add 8.
            EmployeeBrosweBean rb = new EmployeeBrosweBean();
            rb.department_name = PrefsUtils.getString(getContext(), "companyname", "");
            rb.id = PrefsUtils.getString(getContext(), "company_id", "");

            if (beans[0].userList != null && !beans[0].userList.isEmpty()) {
                for (int i = 0; i < beans[0].userList.size(); i++) {
                    rb.depNum += beans[0].userList.get(i).depNum;
                }
            } else {
                rb.depNum = 0;
            }

            EmployeeTreeHolder2  holder   = new EmployeeTreeHolder2(activity, 0, expandedIds);
            holder.setOnCheckChangeListener(new PersonListWrapperRefreshListener(this));
            SelectPersonFragment.this.rootNode = new TreeNode(rb).setViewHolder(holder);
            root.addChildren(new TreeNode[]{rootNode});
            rootNode.setSelectable(true);

            buildTreeNodes(beans[0].userList, rootNode, true);

            return root;
        }

        protected void onTreeLoaded(TreeNode root) {
            super.onPostExecute(root);
            tabLayout.setVisibility(View.VISIBLE);

            refreshLeftPanel();
            initRightView(root);

            // The pager and its two tabs are set up on the first load only. The first tab holds
            // the check list and the second holds the tree.
            if (pagerAdapter == null) {
                List<View> views = new ArrayList<>();
                views.add(leftView);
                views.add(rightView);

                pagerAdapter = new StaffVPAdapter(views);
                viewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(viewPager);
                tabLayout.getTabAt(0).setText(R.string.staff_all);
                tabLayout.getTabAt(1).setText(R.string.staff_dep);
            }

            // Each preselected chip is matched to an employee by comparing the chip's subtitle
            // with the employee id. Each match is checked and its department rechecked; chips with
            // no match are skipped.
            if (selectedItems != null && !selectedItems.isEmpty()) {
                for (ChipItem item : selectedItems) {
                    for (EmployeeBean.OneEmployeeBean b : allEmployees) {
                        if (b.id.equals(item.getSubtitle())) {
                            b.checked = true;
                            setDepartmentChecked(departments, b.department_id, true);
                            break;
                        }
                    }
                }
            }

            // After preselection, the counter and the left list are refreshed and search is
            // enabled.
            updateCheckedCount();

            leftAdapter.notifyDataSetChanged();
            initSearch();
        }

    }


}
