/*
 * Lets the user pick staff from a list loaded through a StaffPresenter. newInstance packs the
 * already-selected staff and a maximum count into the arguments. initViews reads them back,
 * creates the presenter, wires the title bar and starts the load. The presenter answers through
 * showStaff or showError, and both feed SingleSelRoleView. The chosen staff are returned by
 * posting the view's selection list on the default EventBus, after which the activity closes.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.staff.StaffContract;
import com.briteren.curato.ui.staff.StaffLoader;
import com.briteren.curato.ui.staff.StaffPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.SingleSelRoleView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SingleSelectStaffFragment extends BackHandledFragment implements View.OnClickListener, StaffContract.View2 {

    private LinearLayout rootLayout;
    private StaffContract.Presenter presenter;
    SingleSelRoleView rolesView;
    /**
     * Staff selected earlier, passed in through the arguments; it is never null once initViews has
     * run.
     */
    private List list = null;
    /**
     * Upper bound on selections, handed to the role view. It is 0 when the argument is missing,
     * and a value of 1 makes StaffSelectionListener finish on the first pick.
     */
    int maxCount;

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((BasePresenter) presenter);
    }

    public static SingleSelectStaffFragment newInstance(List<EmployeeBean.OneEmployeeBean> list, int maxCount) {
        SingleSelectStaffFragment f = new SingleSelectStaffFragment();
        Bundle args = new Bundle();
        // The cast requires the passed list to be Serializable, as an ArrayList is.
        args.putSerializable("list", (Serializable) list);
        args.putInt("max", maxCount);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initViews(View contentView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            list = (List) getArguments().getSerializable("list");
            maxCount = getArguments().getInt("max");
        }
        // presenter.load below needs the presenter field, which is assigned only through
        // setPresenter and bindPresenter.
        new StaffPresenter(this, new StaffLoader());
        if (list == null) {
            list = new ArrayList();
        }

        titleText.setText(R.string.staff_str7);

        titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.n_department_complete_nor), null);
        titleRight.setCompoundDrawablePadding((int) AppUtils2.getDimension(R.dimen.padding0));
        // The confirm button stays hidden until StaffSelectionListener reports a non-zero count.
        titleRight.setVisibility(View.GONE);

        rootLayout = (LinearLayout) findViewChecked(R.id.rootView);

        rolesView = (SingleSelRoleView) findViewChecked(R.id.singleSelLayout);

        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);

        presenter.load(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sel_staff;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.tv_top_return_right:
                // Confirm posts the current selection even when nothing is chosen.
                EventBus.getDefault().post(rolesView.getSelList());
                closeActivity();
                break;
            default:
                break;
        }
    }

    public void bindPresenter(BasePresenter presenter) {
        this.presenter = ((StaffContract.Presenter) presenter);
    }

    @Override
    public void showStaff(List<EmployeeBean.OneEmployeeBean> staffList) {
        rolesView.setListData(staffList, list, maxCount);

        rolesView.initLayout(rootLayout, titleHeader);
        rolesView.setOnStaffSelListener(new StaffSelectionListener(this));
    }

    @Override
    public void showError() {
        // On a load error the view still gets the earlier selection but an empty source list, and
        // no count listener is attached.
        rolesView.setListData(new ArrayList(), list, maxCount);

        rolesView.initLayout(rootLayout, titleHeader);
    }

    @Override
    public View getSelectView() {
        return rolesView;
    }
}
