/*
 * Lets the user pick one department from a tree shown in a BrowseView and posts the choice on the
 * default EventBus. initViews reads a preselected department id from the arguments, enables the
 * confirm button only when one is given, and asks the presenter to load the tree. showDepartments
 * then marks the preselected node checked and passes the list to the view. Confirming posts the
 * selected bean and goes back; with nothing selected it shows a toast instead.
 */
package com.briteren.curato.fragment.employee;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.DepListBean;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.ui.g.h.DepartmentContract;
import com.briteren.curato.ui.g.h.DepartmentModel;
import com.briteren.curato.ui.g.h.DepartmentPresenter;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.browseView.BrowseView;

import java.util.List;

public class SelectDepFragment extends BackHandledFragment implements View.OnClickListener, DepartmentContract.View2 {
    private DepartmentPresenter presenter;
    private BrowseView browseView;
    private List<DeparmentBrosweBean> departments;
    private View rootView;

    private String departmentId = "";

    public SelectDepFragment() {
    }

    /**
     * The id is stored under "departmentId" and read back in initViews; an empty or null id means
     * nothing is preselected.
     */
    public static SelectDepFragment newInstance(String departmentId) {
        SelectDepFragment fragment = new SelectDepFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Depth-first search that sets checked on the first node whose id equals departmentId. A
     * return ends only the current level: for top-level A{B,C} and D with target C, the scan
     * visits A, recurses into B and C, marks C and returns, then the top loop still checks D.
     */
    private void markSelected(List<DeparmentBrosweBean> departments,String departmentId){
        if(departments==null || departments.isEmpty()){
            return;
        }
        for(int i=0;i<departments.size();i++){
            DeparmentBrosweBean brosweBean = departments.get(i);
            if(brosweBean.id.equals(departmentId)){
                brosweBean.checked = true;
                return;
            }else{
                markSelected(brosweBean.children,departmentId);
            }
        }
    }

    private void initTitle() {
        ResourceUtils.initBackButton(titleLeft);
        String rightTitle = getResources().getString(R.string.mydata_titlebar_right_sel);
        titleRight.setText(rightTitle);
        String title = getResources().getString(R.string.add_department_text2);
        titleText.setText(title);
        titleRight.setEnabled(false);
        titleRight.setVisibility(View.VISIBLE);
    }

    private void setListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        browseView.setOnSingleClickListener(new DepartmentClickListener(this));
    }

    @Override
    public View getContainerView(){
        return browseView;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_dep;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        // The presenter is not kept here; the presenter field is assigned only through
        // setPresenter, which must have run by the time loadDepartments is called at the end of
        // this method.
        new DepartmentPresenter(this, new DepartmentModel());
        rootView = v;
        initTitle();
        browseView = (BrowseView) rootView.findViewById(R.id.browseView);
        if( getArguments()!=null) {
            this.departmentId = getArguments().getString("departmentId");
        }
        // Overrides the disabled state set in initTitle: with a preselected id the confirm button
        // is live at once, otherwise it stays disabled and grey.
        if(!TextUtils.isEmpty(departmentId)){
            titleRight.setEnabled(true);
            titleRight.setTextColor(activity.getResources().getColor(R.color.selector_title_text));
        }else{
            titleRight.setEnabled(false);
            titleRight.setTextColor(Color.parseColor("#b2b2b2"));
        }
        // Must follow the findViewById for browseView, since setListeners attaches the
        // single-click listener to it.
        setListeners();
        presenter.loadDepartments(activity);
    }

    public void setPresenter(DepartmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(DepartmentContract.Presenter presenter) {
        // Narrows the contract's presenter to the concrete class; any other implementation passed
        // here fails the cast.
        setPresenter((DepartmentPresenter) presenter);
    }

    @Override
    public void showDepartments(DepListBean departmentGroups) {
        departments = departmentGroups.department_list;
        if(!TextUtils.isEmpty(departmentId)){
            markSelected(departments, departmentId);
        }
        browseView.setDepartmentData(departments);
    }

    /**
     * This screen only picks a department; it moves no staff.
     */
    @Override
    public void onChangeSuccess() {
    }

    @Override
    public void onChangeFailure() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                goBack();
                break;
            case R.id.tv_top_return_right:
                // Posts whatever the BrowseView reports as selected; receivers must subscribe for
                // DeparmentBrosweBean to get it.
                DeparmentBrosweBean selectedResult = browseView.getSelectedDepartment();
                if(selectedResult != null){
                    org.greenrobot.eventbus.EventBus.getDefault().post(selectedResult);
                    goBack();
                }else{
                    ToastUtils.showToast(activity, AppUtils2.getString(R.string.add_employee_select_department));
                }

                break;

            default:
                break;
        }
    }
}
