/*
 * Creates a department from a name and parent id passed as fragment arguments, after the user
 * picks its members. Two presenters share this view. A staff presenter loads all employees into
 * the single-selection view, and a department presenter sends the chosen member ids to addDept.
 * bindPresenter routes each presenter into its own field, and the staff presenter must be bound
 * before initViews calls load. Success posts an event and closes the screen.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.dept.add.DeptContract;
import com.briteren.curato.ui.dept.add.DeptModel;
import com.briteren.curato.ui.dept.add.DeptPresenter;
import com.briteren.curato.ui.staff.StaffContract;
import com.briteren.curato.ui.staff.StaffLoader;
import com.briteren.curato.ui.staff.StaffPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.SingleSelRoleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateDpFragment extends BackHandledFragment implements View.OnClickListener,
		DeptContract.View2, StaffContract.View2{

	private String dpName, parentId;
	private LinearLayout rootLayout;
	private SingleSelRoleView selRoleView;

	private DeptContract.Presenter presenter;
	private StaffContract.Presenter selStaffPresenter;

	@Override
	public void setPresenter(BasePresenter presenter) {
		bindPresenter((BasePresenter)presenter);
	}

	/**
	 * Stores the name under "name" and the parent id under "pid"; initViews reads these keys back
	 * and leaves both null when no arguments exist.
	 */
	public static CreateDpFragment newInstance(String name, String parentId) {
		CreateDpFragment fragment = new CreateDpFragment();
		Bundle args = new Bundle();
		args.putString("name", name);
		args.putString("pid", parentId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// load below uses selStaffPresenter, which is set only through bindPresenter, so the staff
		// presenter must be bound before that call.
		new DeptPresenter(this, new DeptModel());
		new StaffPresenter(this, new StaffLoader());
		if (getArguments() != null) {
			dpName = getArguments().getString("name");
			parentId = getArguments().getString("pid");
		}
		titleText.setText(R.string.staff_str7);
		titleRight.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.mipmap.n_department_complete_nor), null);
		titleRight.setCompoundDrawablePadding((int) AppUtils2.getDimension(R.dimen.padding0));
		titleRight.setVisibility(View.VISIBLE);
		rootLayout = (LinearLayout) findViewChecked(R.id.rootView);
		selRoleView = (SingleSelRoleView) findViewChecked(R.id.singleSelLayout);
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		selStaffPresenter.load(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				closeActivity();
				break;
			case R.id.tv_top_return_right:
				// The right button is given only an icon here; when its text is empty the
				// selection is submitted, and any text on it shows the confirmation dialog
				// instead.
				if (TextUtils.isEmpty(titleRight.getText().toString())) {
					submitSelected();
				} else {
					showExitDialog();
				}
				break;
		}
	}

	private void showExitDialog() {
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setIcon(R.mipmap.n_leave_popover_warning);
		dialog.setSubmitText(AppUtils2.getString(R.string.common_confirm));
		dialog.setCancelText(AppUtils2.getString(R.string.staff_str20));
		dialog.setTitle(AppUtils2.getString(R.string.staff_str27) + " " + dpName + "？");
		dialog.setSubtitle(AppUtils2.getString(R.string.staff_str28));
		dialog.show();
		dialog.setListener(new CreateDpChoiceListener(this, dialog));
	}

	/**
	 * Joins the selected ids with commas and no trailing separator: ids 3 and 8 give "3,8", and an
	 * empty selection sends an empty string.
	 */
	final void submitSelected() {
		List<EmployeeBean.OneEmployeeBean> selList = selRoleView.getSelList();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < selList.size(); i++) {
			if (i == selList.size() - 1) {
				sb.append(selList.get(i).id);
			} else {
				sb.append(selList.get(i).id + ",");
			}
		}
		presenter.addDept(activity, dpName, sb.toString(), parentId);
	}

	public void bindPresenter(BasePresenter presenter) {
		// Two independent checks, not else-if, so a presenter implementing both contracts fills
		// both fields.
		if (presenter instanceof DeptContract.Presenter) {
			this.presenter = (DeptContract.Presenter) presenter;
		}
		if (presenter instanceof StaffContract.Presenter) {
			selStaffPresenter = (StaffContract.Presenter) presenter;
		}
	}

	@Override
	public void showAddSuccess() {
		EventBus.getDefault().post("dp_create_success");
		closeActivity();
	}

	@Override
	public void showAddError() {

	}

	@Override
	public void showStaff(List<EmployeeBean.OneEmployeeBean> list) {
		// Fills the selector with the loaded employees, builds its layout against the root layout
		// and title header, then attaches CreateDpCountListener for selection changes.
		selRoleView.setListData(list, null, -1);
		selRoleView.initLayout(rootLayout, titleHeader);
		selRoleView.setOnStaffSelListener(new CreateDpCountListener(this));
	}

	@Override
	public void showError() {
		// On a load error the selector still gets an empty list and a built layout, so the screen
		// appears with nothing to pick.
		selRoleView.setListData(new ArrayList<EmployeeBean.OneEmployeeBean>(), null, -1);
		selRoleView.initLayout(rootLayout, titleHeader);
	}

	@Override
	public View getSelectView() {
		return selRoleView;
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_sel_staff;
	}
}
