/*
 * Shows the company's staff on two pager pages: an alphabetically sorted flat list with a letter
 * side bar, and a department tree. The DepartmentPresenter built in initViews reaches this class
 * through setPresenter. setMenuNews asks it to load while nothing is loaded yet, and handleEvent
 * asks again after staff or department changes. Each showUsers result replaces the static
 * department tree in browseList, rebuilds both pages, posts LOAD_STAFF_LIST_SUCCESS and reruns the
 * search popup's filter. The filter matches staff names case-insensitively across the whole tree.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.MyDataActivity;
import com.briteren.curato.activity.employee.AddEmployeeActivity;
import com.briteren.curato.activity.employee.EmployeeDataActivity;
import com.briteren.curato.activity.employee.ManageFrameworkActivity;
import com.briteren.curato.adapter.employee.EmployeeListAdapter;
import com.briteren.curato.adapter.employee.StaffListAdapter;
import com.briteren.curato.adapter.employee.StaffVPAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.bean.employee.UserListBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.popup.NoviceGuidePopup;
import com.briteren.curato.ui.department.DepartmentContract;
import com.briteren.curato.ui.department.DepartmentLoader;
import com.briteren.curato.ui.department.DepartmentPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.PopupSlideHelper;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.XEmployeeRightView;
import com.briteren.curato.view.handle.SideBar;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmployeeController extends BaseController implements View.OnClickListener, PopupWindow.OnDismissListener, DepartmentContract.View2 {

    /**
     * Action strings for handleEvent; every one except LOAD_STAFF_LIST_SUCCESS triggers a reload,
     * and showUsers posts that one on the EventBus itself.
     */
    public final static String ADD_EMPLOYEE_SUCCESS = "addEmeployeeSuccess", UPDATE_EMPLOYEE_SUCCESS = "updateEmeployeeSuccess", DEL_EMPLOYEE_SUCCESS = "delEmeployeeSuccess",
            DEL_FACE_SUCCESS = "delFaceSuccess", TRANSFER_STAFF_SUCCESS = "transfer_staff_success", DP_DEL_SUCCESS = "dp_del_success", DP_EDIT_SUCCESS = "dp_edit_success",
            DP_CREATE_SUCCESS = "dp_create_success", LOAD_STAFF_LIST_SUCCESS = "load_staff_list_success";

    /**
     * Static copy of the list type from the latest showUsers; 1 means the whole tree and 2 means
     * only the user's own department subtree (see sortAndIndexStaff).
     */
    public static int listType;
    /**
     * Static root list of the department tree, replaced on each showUsers; both the search and the
     * sorted list read from it.
     */
    public static List<EmployeeBrosweBean> browseList = new ArrayList<>();
    /**
     * Flat list behind leftAdapter; it is cleared and refilled in place, so the adapter keeps the
     * same list and only needs notifyDataSetChanged.
     */
    List<EmployeeBean.OneEmployeeBean> sortedStaff = new ArrayList<>();
    private PopupSlideHelper searchPopupHelper;
    StaffListAdapter leftAdapter;
    RecyclerView recyclerView;
    ViewPager viewPager;
    private SwipeRefreshLayout refreshLayout;
    private View leftView = null;
    private XEmployeeRightView rightView;
    private StaffVPAdapter pagerAdapter;
    private TextView searchText, topRightText;
    ImageView topRightIcon;
    private TabLayout tabLayout;
    private PopupWindow searchPopup;
    /**
     * Never assigned here, so both reach PopupSlideHelper as 0.
     */
    private int popupOffsetX, popupOffsetY;
    private RelativeLayout expandRoot;
    private View searchView;
    ImageView clearButton;
    View alphaView;
    private TextView cancelButton, titleText;
    EditText searchInput;
    ListView searchListView;
    List<EmployeeBean.OneEmployeeBean> searchResults = new ArrayList<>();
    EmployeeListAdapter searchAdapter;
    SideBar sideBar;
    private TextView dialogText;
    private RelativeLayout titleHeader;
    /**
     * Null until the first showUsers; setMenuNews uses it to decide whether a load is still
     * needed.
     */
    private List<EmployeeBrosweBean> staffList;
    DepartmentContract.Presenter presenter;
    /**
     * Starts true; picks whether the top-right button opens the add-employee screen or the
     * framework screen.
     */
    boolean isAddMode = true;

    @Override
    public void setPresenter(DepartmentContract.Presenter presenter) {
        attachPresenter((DepartmentContract.Presenter) presenter);
    }

    public EmployeeController(Context context) {
        super(context);
    }

    @Override
    protected void initViews(View rootView, View contentView) {
        // initTopBar must run before initSearchPopup, which passes titleHeader to
        // PopupSlideHelper; bindListeners comes last because it uses views from both.
        new DepartmentPresenter(this, new DepartmentLoader());
        initTopBar(rootView);
        initSearchPopup(contentView);
        bindListeners();
    }

    @Override
    public void setMenuNews(boolean show) {
        super.setMenuNews(show);
        // Loads only while nothing has arrived yet or the last result was empty; presenter must
        // already be set by then.
        if (staffList == null || staffList.isEmpty())
            presenter.load(context);
    }

    private void initSearchPopup(View rootView) {
        searchText = (TextView) rootView.findViewById(R.id.view_search_tv_search);
        dialogText = (TextView) rootView.findViewById(R.id.textDialog);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        sideBar.setTextView(dialogText);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabTitle);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshView);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));

        LayoutInflater mInflater = LayoutInflater.from(context);
        expandRoot = (RelativeLayout) rootView.findViewById(R.id.controller_employee_expand_rlyt_root);
        //搜索框
        searchView = mInflater.inflate(R.layout.popup_window_search, null);
        searchInput = (EditText) searchView.findViewById(R.id.popup_window_et_search);
        clearButton = (ImageView) searchView.findViewById(R.id.popup_window_iv_delete);
        searchInput.setFocusable(true);
        cancelButton = (TextView) searchView.findViewById(R.id.popup_window_tv_cancel);
        searchListView = (ListView) searchView.findViewById(R.id.popup_window_lv);
        alphaView = searchView.findViewById(R.id.popup_window_v_alpha);
        searchPopup = new PopupWindow(searchView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        searchPopup.setFocusable(true);
        searchPopup.setOutsideTouchable(true);
        searchPopup.setTouchable(true);
        // A background drawable is set so the focusable, outside-touchable popup can be dismissed
        // by touching outside it.
        searchPopup.setBackgroundDrawable(new BitmapDrawable());
        searchPopupHelper = new PopupSlideHelper(expandRoot, titleHeader, popupOffsetX, popupOffsetY, context, searchPopup);
        clearButton.setOnClickListener(this);
        alphaView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Every way of closing the popup (alpha view, cancel button, outside touch) ends in
        // onDismiss, which slides the page back in.
        searchPopup.setOnDismissListener(this);
    }

    private void initTopBar(View rootView) {
        titleHeader = (RelativeLayout) rootView.findViewById(R.id.title_header);
        menuIcon = (ImageView) rootView.findViewById(R.id.tv_top_left);
        topRightText = (TextView) rootView.findViewById(R.id.tv_top_right);
        topRightIcon = (ImageView) rootView.findViewById(R.id.iv_top_right);
        titleText = (TextView) rootView.findViewById(R.id.tv_top_title);
        String title = context.getResources().getString(R.string.employee_titlebar_title);
        titleText.setText(title);
        Drawable addDrawable = context.getResources().getDrawable(R.drawable.selector_staff_btn_add);
        topRightIcon.setImageDrawable(addDrawable);
        topRightIcon.setVisibility(View.VISIBLE);
        topRightText.setVisibility(View.GONE);
        refreshRightIcon();
    }

    /**
     * Hides the add button when the user lacks staff-management permission; otherwise shows it and
     * resets its drawable.
     */
    final void refreshRightIcon() {
        boolean canManage = AuthorityPermissions.canStaffManage(context);
        if (!canManage) {
            topRightIcon.setVisibility(View.GONE);
        } else {
            topRightIcon.setVisibility(View.VISIBLE);
            Drawable drawable = context.getResources().getDrawable(R.drawable.selector_staff_btn_add);
            topRightIcon.setImageDrawable(drawable);
        }
    }

    private void bindListeners() {
        menuIcon.setOnClickListener(this);
        topRightIcon.setOnClickListener(this);
        searchText.setOnClickListener(this);
        // Each listener object receives this controller.
        viewPager.setOnPageChangeListener(new EmployeePageListener(this));
        refreshLayout.setOnRefreshListener(new EmployeeRefreshListener(this));
        searchListView.setOnItemClickListener(new EmployeeItemClickListener2(this));
        searchInput.addTextChangedListener(new EmployeeSearchWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The left menu icon notifies HomeFragment's listeners.
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;

            case R.id.iv_top_right:
                if (isAddMode) {
                    Intent intent = new Intent(context, AddEmployeeActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, ManageFrameworkActivity.class);
                    context.startActivity(intent);
                }
                break;

            case R.id.view_search_tv_search://搜索图标
                // Slides the popup out, then refilters with whatever text the input still holds
                // from the previous search.
                searchPopupHelper.slideOut();
                doSearch();
                break;

            case R.id.popup_window_v_alpha://透明的视图
                searchPopupHelper.dismissPopup();
                break;

            case R.id.popup_window_tv_cancel://取消按钮
                searchPopupHelper.dismissPopup();
                break;

            case R.id.popup_window_iv_delete://搜索框删除按钮
                searchInput.setText("");
                break;
        }
    }

    /**
     * Rebuilds searchResults from browseList; it returns early when the input is empty or no
     * search adapter has been set. Example: key "li" matches both "Li Ming" and "ALICE", because
     * both sides are lower-cased.
     */
    private void doSearch() {
        String key = searchInput.getText().toString();
        if (TextUtils.isEmpty(key) || searchAdapter == null)
            return;
        searchResults.clear();
        searchStaff(browseList, key);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDismiss() {
        searchPopupHelper.slideIn();
    }

    /**
     * Depth-first walk that appends to searchResults without clearing it, so callers clear first,
     * as doSearch does. A department's own staff come before its children's staff, and a person
     * listed under two departments is added twice.
     */
    void searchStaff(List<EmployeeBrosweBean> list, String key) {
        if (null == list || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            EmployeeBrosweBean b = list.get(i);
            if (b.userList != null && !b.userList.isEmpty()) {
                for (int j = 0; j < b.userList.size(); j++) {
                    EmployeeBean.OneEmployeeBean staff = b.userList.get(j);
                    if (staff.name.toLowerCase().contains(key.toLowerCase()))
                        searchResults.add(staff);
                }
            }
            // Recurses even when this department has no users; a null or empty children list
            // returns at the top.
            searchStaff(b.children, key);
        }
    }

    @Override
    public void showUsers(UserListBean bean) {
        browseList = bean.userList;
        staffList = bean.userList;
        setupStaffView(bean.list_type, bean);
        // Overrides the visibility set in sortAndIndexStaff: the side bar only belongs to page 0,
        // the flat list, and only when that list has entries.
        sideBar.setVisibility((viewPager.getCurrentItem() == 0 && sortedStaff != null && !sortedStaff.isEmpty()) ? View.VISIBLE : View.GONE);
        NoviceGuidePopup guidePopup = new NoviceGuidePopup((Activity) context);
        guidePopup.showStaffPopup(topRightIcon);
        org.greenrobot.eventbus.EventBus.getDefault().post(LOAD_STAFF_LIST_SUCCESS);
        doSearch();
    }

    @Override
    public View getView() {
        // The pull-to-refresh layout is the view handed out for this controller.
        return refreshLayout;
    }

    public void attachPresenter(DepartmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Any listed action reloads through the presenter, and a null presenter is skipped. Unlisted
     * actions, including LOAD_STAFF_LIST_SUCCESS, fall through, so the post in showUsers does not
     * trigger a reload loop.
     */
    public void handleEvent(String action) {
        switch (action) {
            case ADD_EMPLOYEE_SUCCESS:
            case UPDATE_EMPLOYEE_SUCCESS:
            case DEL_EMPLOYEE_SUCCESS:
            case DEL_FACE_SUCCESS:
            case TRANSFER_STAFF_SUCCESS:
            case DP_DEL_SUCCESS:
            case DP_EDIT_SUCCESS:
            case DP_CREATE_SUCCESS:
                if (presenter != null) {
                    presenter.load(context);
                }
                break;
        }
    }

    /**
     * setupLeftPanel and updateRightView create leftView and rightView before the pager adapter
     * needs them. The adapter is built only on the first call, with the list at index 0 and the
     * tree at index 1; later calls only refresh the two views' contents.
     */
    private void setupStaffView(int listType, UserListBean bean) {
        EmployeeController.listType = listType;
        tabLayout.setVisibility(View.VISIBLE);
        setupLeftPanel(listType);
        updateRightView(bean, listType);
        if (pagerAdapter == null) {
            List<View> views = new ArrayList<>();
            views.add(leftView);
            views.add(rightView);
            pagerAdapter = new StaffVPAdapter(views);
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
            // setupWithViewPager has made one tab per page, so tabs 0 and 1 exist here.
            tabLayout.getTabAt(0).setText(R.string.staff_all);
            tabLayout.getTabAt(1).setText(R.string.staff_dep);
            // When shouldShowStatusBar is false, the two tabs are fixed and share the full width.
            if (!shouldShowStatusBar()) {
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
        }
    }

    /**
     * If pinyin conversion throws, the exception is printed and sortedStaff keeps the collected
     * staff unsorted, while the side bar keeps its earlier letters.
     */
    private void setupLeftPanel(int listType) {
        sortedStaff.clear();
        try {
            sortAndIndexStaff(listType);
        } catch (PinyinException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The first call inflates the left page and binds the adapter to sortedStaff; later calls
        // only notify, because the list object is unchanged.
        if (leftAdapter == null) {
            leftView = View.inflate(context, R.layout.employee_left_view, null);
            ((TextView) leftView.findViewById(R.id.companyName)).setText(UserSession.getCompanyName(context));
            recyclerView = (RecyclerView) leftView.findViewById(R.id.recyclerView);
            // The side-bar letter listener is registered once, together with the left page.
            sideBar.setOnTouchingLetterChangedListener(new EmployeeSideBarListener(this));
            leftAdapter = new StaffListAdapter(sortedStaff);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(leftAdapter);
            leftAdapter.setOnItemClickListener(new EmployeeItemClickListener(this));
        } else {
            leftAdapter.notifyDataSetChanged();
        }
    }

    private void updateRightView(UserListBean bean, int listType) {
        // The tree view is created and given its click listener once; loadUserTree runs on every
        // result.
        if (rightView == null) {
            rightView = new XEmployeeRightView(context);
            rightView.setOnStaffClickListener(new EmployeeRightViewListener(this));
        }
        rightView.loadUserTree(bean, listType);
    }

    /**
     * If the staff id equals the id stored in preferences under "id", the user's own profile
     * screen opens. Anyone else opens EmployeeDataActivity with the bean serialized under
     * "employeeBean".
     */
    void openEmployeeDetail(EmployeeBean.OneEmployeeBean sb) {
        if (sb.id.equals(PrefsUtils.getString(context, "id"))) {
            Intent intent = new Intent(context, MyDataActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, EmployeeDataActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("employeeBean", sb);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    //对员工进行索引、排序
    private void sortAndIndexStaff(int listtype) throws PinyinException, FileNotFoundException {
        // Type 1 collects every department; type 2 collects only the user's department and its
        // descendants; any other value leaves sortedStaff empty.
        if (listtype == 1)
            collectAllStaff(browseList);//按照层级获取所有用户
        else if (listtype == 2)
            collectDepartmentStaff(browseList, UserSession.getDepartmentId(context));//仅获取本部门用户

        List<String> indexs = new ArrayList<>();
        EmployeeBean.OneEmployeeBean staffBean;
        for (int i = 0; i < sortedStaff.size(); i++) {
            staffBean = sortedStaff.get(i);
            PinyinHelper.convertToPinyinString(staffBean.name, ",", PinyinFormat.WITHOUT_TONE);
            //取出该汉字的首字母(大写)
            String firstLetter = PinyinHelper.getShortPinyin(staffBean.name).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (firstLetter.matches("[A-Z]")) {
                staffBean.sortLetters = firstLetter.toUpperCase();
            } else {
                // Names whose short pinyin does not start with A–Z are grouped under "#". For
                // example, "张三" gets "Z" and "Tom" gets "T".
                staffBean.sortLetters = "#";
            }
            // indexs collects each distinct group letter once.
            if (!indexs.contains(staffBean.sortLetters))
                indexs.add(staffBean.sortLetters);
        }
        // A null comparator means natural String order, which puts "#" (0x23) before the letters;
        // the next step moves it to the end.
        Collections.sort(indexs, null);
        //把#放到队尾
        if (indexs.contains("#")) {
            indexs.remove("#");
            indexs.add("#");
        }
        Collections.sort(sortedStaff, new EmployeeSortComparator(this));
        sideBar.setLetters(indexs);
        // The final visibility depends only on whether any staff were collected; showUsers later
        // also checks the current page.
        sideBar.setVisibility(View.GONE);
        sideBar.setVisibility((sortedStaff != null && !sortedStaff.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Searches depth-first for the department whose id equals key. It adds that department's users
     * and, through collectAllStaff, everyone beneath it, then returns from that level. A null key
     * matches nothing.
     */
    private void collectDepartmentStaff(List<EmployeeBrosweBean> list, String key) {
        if (list == null || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            EmployeeBrosweBean bean = list.get(i);
            if (bean.id.equals(key)) {
                if (bean.userList != null && !bean.userList.isEmpty())
                    sortedStaff.addAll(bean.userList);
                collectAllStaff(bean.children);
                return;
            }
            if (bean.children != null && !bean.children.isEmpty())
                collectDepartmentStaff(bean.children, key);
        }
    }

    /**
     * Pre-order walk: each department's users are added before its children's, and staff in
     * several departments appear once per department.
     */
    private void collectAllStaff(List<EmployeeBrosweBean> list) {
        if (list == null || list.isEmpty())
            return;
        for (int i = 0; i < list.size(); i++) {
            EmployeeBrosweBean bean = list.get(i);
            if (bean.userList != null && !bean.userList.isEmpty())
                sortedStaff.addAll(bean.userList);
            collectAllStaff(bean.children);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_employee;
    }
}
