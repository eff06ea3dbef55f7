/*
 * Lets the user pick employees from tabbed pages with an alphabet side bar, or find them by name
 * in a search popup that slides over the screen. initViews reads earlier selections and a
 * check-all flag from the arguments, then builds the title, views and popup and wires listeners,
 * in that order. It then asks the presenter to load employees, and showEmployees hands the loaded
 * tree, selections and flag to the view pager. The search popup filters the same tree into
 * searchResults, which a single adapter shows. The confirm button asks the view pager for the
 * result and goes back only when it reports success.
 */
package com.briteren.curato.fragment.mail;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.mail.EmployeeSelectAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.ui.mail.person.PersonModel;
import com.briteren.curato.ui.mail.person.PersonPresenter;
import com.briteren.curato.ui.mail.person.PersonPresenterImpl;
import com.briteren.curato.ui.mail.person.PersonView;
import com.briteren.curato.utils.PopupSlideHelper;
import com.briteren.curato.view.SelEmeployeeViewPager;
import com.briteren.curato.view.browseView.selRecyclerView.SelectedItem;
import com.briteren.curato.view.handle.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPersonFragment extends BackHandledFragment implements View.OnClickListener
        , PopupWindow.OnDismissListener, PersonView {
    public static final String CHECK_ALL = "CHECK_ALL";
    private PersonPresenter presenter;
    private View rootView;
    private TextView searchText;
    private TextView dialogText;
    SideBar sideBar;
    private TabLayout tabLayout;
    SelEmeployeeViewPager viewPager;
    private RelativeLayout rootLayout;
    private PopupWindow popupWindow;
    private View popupView;
    private ImageView clearButton;
    private TextView cancelText;
    private EmployeeSelectAdapter resultAdapter;
    RecyclerView resultList;
    View alphaView;
    private EditText searchEdit;
    private PopupSlideHelper popupHelper;
    private int xOffset, yOffset;
    private List<EmployeeBrosweBean> employees;
    private List<SelectedItem> selectedItems;
    private boolean checkAll;
    /**
     * The adapter is built once over this list and afterwards only notified, so the list is
     * cleared and refilled in place and never reassigned.
     */
    private List<EmployeeBean.OneEmployeeBean> searchResults = new ArrayList<>();

    public SelectPersonFragment() {
    }

    /**
     * The list must itself be Serializable, such as an ArrayList, or the cast throws; it and the
     * flag are stored under "return" and "all" and read back in initViews.
     */
    public static SelectPersonFragment newInstance(List<SelectedItem> selectedItems, boolean checkAll) {
        SelectPersonFragment fragment = new SelectPersonFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("return", (Serializable) selectedItems);
        bundle.putBoolean("all", checkAll);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The argument only decides between the empty and non-empty branch; the filter itself rereads
     * the edit box. An empty string hides the clear button and leaves the previous results on
     * screen.
     */
    private void searchEmployees(String searchString) {
        if (searchString.length() == 0) {// 置空数据
            clearButton.setVisibility(View.GONE);
        } else {// 搜索开始
            clearButton.setVisibility(View.VISIBLE);
            String name = searchEdit.getText().toString();
            searchResults.clear();
            filterEmployees(employees, name);
            // The first search creates the adapter and layout manager; later searches reuse them
            // and only refresh.
            if (resultAdapter == null) {// 添加item的点击事件的处理
                resultAdapter = new EmployeeSelectAdapter(activity, searchResults);
                resultAdapter.setOnItemClickListener(new EmployeeItemClickListener(this));
                resultList.setLayoutManager(new LinearLayoutManager(activity));//添加的布局管理器，它控制了RecyclerView的显示方式
                resultList.setAdapter(resultAdapter);
            } else {
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Walks the group tree depth-first, adding each employee whose name contains the query
     * regardless of case: "an" matches both "Anna" and "Dan". An employee listed in two groups is
     * added twice, and groups with a null or empty user list are skipped but their children are
     * still searched.
     */
    private void filterEmployees(List<EmployeeBrosweBean> employees, String name) {
        if (employees == null || employees.isEmpty()) {
            return;
        }
        for (int i = 0; i < employees.size(); i++) {
            EmployeeBrosweBean employeeBrosweBean = employees.get(i);
            if (employeeBrosweBean.userList != null && !employeeBrosweBean.userList.isEmpty()) {
                for (int j = 0; j < employeeBrosweBean.userList.size(); j++) {
                    EmployeeBean.OneEmployeeBean employeeBean = employeeBrosweBean.userList.get(j);
                    if (employeeBean.name.toLowerCase().contains(name.toLowerCase())) {
                        searchResults.add(employeeBean);
                    }
                }
            }
            filterEmployees(employeeBrosweBean.children, name);
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.activity_sel_person_rlyt_root);
        searchText = (TextView) rootView.findViewById(R.id.view_search_tv_search);
        dialogText = (TextView) rootView.findViewById(R.id.textDialog);
        sideBar = (SideBar) rootView.findViewById(R.id.sideBar);
        sideBar.setTextView(dialogText);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabTitle);
        viewPager = (SelEmeployeeViewPager) rootView.findViewById(R.id.viewPager);

        // The popup views are inflated without a parent, apart from the fragment's layout, so they
        // must be looked up through popupView.
        popupView = LayoutInflater.from(activity).inflate(R.layout.popup_window_search_recyclerview, null);
        searchEdit = (EditText) popupView.findViewById(R.id.popup_window_et_search);
        clearButton = (ImageView) popupView.findViewById(R.id.popup_window_iv_delete);
        searchEdit.setFocusable(true);
        cancelText = (TextView) popupView.findViewById(R.id.popup_window_tv_cancel);
        resultList = (RecyclerView) popupView.findViewById(R.id.popup_window_lv);
        alphaView = popupView.findViewById(R.id.popup_window_v_alpha);

        WindowManager wm = (WindowManager) activity.getSystemService(activity.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // On tablets the popup covers two thirds of the display width, for example 1024 of 1536
        // pixels; elsewhere it spans the full width.
        popupWindow = new PopupWindow(popupView, isTablet()?(int) (width * 0.666F) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // A background drawable is set so that, together with outside touchable, a touch outside
        // the popup dismisses it on older platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupHelper = new PopupSlideHelper(rootLayout, titleHeader, xOffset, yOffset, activity, popupWindow);
    }

    private void initTitle() {
        String titleLabelText = getResources().getString(R.string.mail_sel_person_title);
        titleText.setText(titleLabelText);
        String rightTitle = getResources().getString(R.string.mail_sel_person_right);
        titleRight.setText(rightTitle);
        titleRight.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(this);
    }

    /**
     * Must run after initViews(), which creates the popup views, edit box and window these
     * listeners are attached to.
     */
    private void setListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        searchText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        alphaView.setOnClickListener(this);
        popupWindow.setOnDismissListener(this);
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }


    @Override
    public void reset() {
    }

    @Override
    public void showEmployees(List<EmployeeBrosweBean> employeeGroups) {
        // Kept so later searches filter the loaded tree; before this call employees is null and a
        // search finds nothing.
        employees = employeeGroups;
        viewPager.init(titleRight, tabLayout, sideBar, employees, selectedItems, checkAll);
    }

    public void setPresenter(PersonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(Object presenter) {
        setPresenter((PersonPresenter) presenter);

    }

    @Override
    public View getRootView() {
        return rootLayout;
    }
    @Override
    protected boolean useTitleBar(){
        return true;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_person;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        new PersonPresenterImpl(this, new PersonModel());
        this.rootView = v;
        if (getArguments() != null) {
            // Unchecked cast back from the list stored by newInstance; without arguments the
            // selections stay null and checkAll stays false.
            this.selectedItems = (List<SelectedItem>) getArguments().getSerializable("return");
            this.checkAll = getArguments().getBoolean("all", false);
        }
        initTitle();
        initViews();
        setListeners();
        presenter.loadEmployees(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left://返回
                goBack();
                break;
            case R.id.tv_top_return_right://选择完成
                // Goes back only when getSelectedResult returns true; on false the screen stays
                // open.
                if (viewPager.getSelectedResult()) {
                    goBack();
                }
                break;
            case R.id.view_search_tv_search://进入搜索页面
                // Text left from an earlier popup session is filtered again before the popup
                // slides out, so its results match the current tree.
                String search = searchEdit.getText().toString();
                if (!search.isEmpty()) {
                    searchEmployees(search);
                }
                popupHelper.slideOut();
                break;
            case R.id.popup_window_iv_delete:
                // Clearing the box goes through the text watcher added in setListeners, like any
                // other edit.
                searchEdit.setText("");
                break;
            case R.id.popup_window_tv_cancel:
                popupHelper.dismissPopup();
                break;
            case R.id.popup_window_v_alpha:
                popupHelper.dismissPopup();
                break;
        }
    }

    /**
     * Every dismissal, whether by cancel, the dim overlay or a touch outside, ends here and slides
     * the main layout back in.
     */
    @Override
    public void onDismiss() {
        popupHelper.slideIn();
    }
}
