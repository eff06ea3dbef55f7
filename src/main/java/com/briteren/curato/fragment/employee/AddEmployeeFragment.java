/*
 * Collects a new employee's details, checks them and hands them to the presenter to create the
 * staff member. Department, position, reporting person and remark are chosen in separate
 * activities. Their results come back as EventBus events, which fill both the visible subtitles
 * and the id fields roleId, departmentId and reportId. The right title-bar button runs submitForm,
 * which reads those ids together with the text inputs; the presenter then answers through
 * onAddSuccess or onAddFailure. The presenter field must be set through setPresenter or
 * bindPresenter before a submit, since submitForm calls it without a check.
 */
package com.briteren.curato.fragment.employee;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.EditTextActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.activity.employee.SelPositionActivity;
import com.briteren.curato.activity.employee.SingleSelectStaffActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.staff.create.AddEmployeeContract;
import com.briteren.curato.ui.staff.create.AddEmployeeModel;
import com.briteren.curato.ui.staff.create.StaffCreatePresenter;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.GenderDialogHelper;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.CSettingItemView;
import com.briteren.curato.view.CuratoEditTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddEmployeeFragment extends BackHandledFragment implements View.OnClickListener,
		AddEmployeeContract.AddEmployeeView {

	private CSettingItemView sexItem, departmentItem, roleItem, remarkItem, reportItem;
	private CuratoEditTextView nameEdit, phoneEdit, mailEdit, passwordEdit, rePasswordEdit;
	private View rootView;
	/**
	 * departmentId starts as an empty string and is passed as the preselection when the department
	 * picker opens; roleId starts as null and is replaced only by onEventSelRole.
	 */
	private String roleId, departmentId = "";
	/**
	 * Id of the chosen reporting person, set only in onEventReportObj; submitForm sends it as is,
	 * so it stays null if no selection event arrived.
	 */
	private String reportId;

	private SwitchCompat smsSwitch, mailSwitch;

	private AddEmployeeContract.AddEmployeePresenter presenter;

	@Override
	public void setPresenter(AddEmployeeContract.AddEmployeePresenter presenter) {
		// Delegates to bindPresenter, which only stores the reference.
		bindPresenter((AddEmployeeContract.AddEmployeePresenter) presenter);
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Only the presenter is constructed here with this view; the presenter field itself is
		// filled only through setPresenter or bindPresenter.
		new StaffCreatePresenter(this, new AddEmployeeModel());
		rootView = view;
		initTitleBar();
		findViews();
		setListeners();
	}

	private void findViews() {
		nameEdit = (CuratoEditTextView) rootView.findViewById(R.id.name);
		departmentItem = (CSettingItemView) rootView.findViewById(R.id.department);
		roleItem = (CSettingItemView) rootView.findViewById(R.id.role);
		sexItem = (CSettingItemView) rootView.findViewById(R.id.sex);
		phoneEdit = (CuratoEditTextView) rootView.findViewById(R.id.phonenum);
		mailEdit = (CuratoEditTextView) rootView.findViewById(R.id.mail);
		remarkItem = (CSettingItemView) rootView.findViewById(R.id.remark);
		reportItem = (CSettingItemView) rootView.findViewById(R.id.report);
		passwordEdit = (CuratoEditTextView) rootView.findViewById(R.id.psw);
		rePasswordEdit = (CuratoEditTextView) rootView.findViewById(R.id.re_psw);
		smsSwitch = (SwitchCompat) findViewChecked(R.id.smsSwitch);
		mailSwitch = (SwitchCompat) findViewChecked(R.id.mailSwitch);
		sexItem.setTitle(R.string.mydata_sex);
		// Male is preselected, so getSexCode yields "1" unless the gender dialog changes this
		// subtitle.
		sexItem.setSubTitle(R.string.common_male);
		departmentItem.setTitle(R.string.mydata_department);
		departmentItem.setSubTitleHint(R.string.must_fill);
		roleItem.setTitle(R.string.mydata_position);
		roleItem.setSubTitleHint(R.string.must_fill);
		remarkItem.setTitle(R.string.staff_str10);
		reportItem.setTitle(R.string.report_obj);
		reportItem.setSubTitleHint(R.string.must_fill);
	}

	private void initTitleBar() {
		AppUtils2.flashBackground(titleLeft);
		String rightTxt = getResources().getString(R.string.mydata_titlebar_right_sel);
		titleRight.setText(rightTxt);
		titleRight.setVisibility(View.VISIBLE);
		String titleTxt = getResources().getString(R.string.employee_add_titlebar_title);
		titleText.setText(titleTxt);
	}

	private void setListeners() {
		titleLeft.setOnClickListener(this);
		titleRight.setOnClickListener(this);
		departmentItem.setOnClickListener(this);
		roleItem.setOnClickListener(this);
		sexItem.setOnClickListener(this);
		remarkItem.setOnClickListener(this);
		reportItem.setOnClickListener(this);
	}

	/**
	 * Maps the gender subtitle to a code by exact comparison with the localized male string: a
	 * match gives "1", and any other text gives "2".
	 */
	private String getSexCode() {
		boolean selMale = sexItem.getSubTitleText().equals(getString(R.string.common_male));
		return selMale ? "1" : "2";
	}

	/**
	 * Encodes a switch as "1" when checked and "0" otherwise, the form used for the two switch
	 * flags sent with createStaff.
	 */
	private String getSwitchValue(SwitchCompat switchCompat) {
		return switchCompat.isChecked() ? "1" : "0";
	}

	@Override
	public void onClick(View view) {
		// Each clickable row opens its own picker; results are not returned here but arrive later
		// through the @Subscribe methods below.
		switch (view.getId()) {
			case R.id.tv_top_return_left:
				closeActivity();
				break;
			case R.id.tv_top_return_right:
				submitForm();
				break;
			case R.id.role:
				Intent intent1 = new Intent();
				intent1.setClass(activity, SelPositionActivity.class);
				// The extra carries the current role id as the preselection, or an empty string
				// when no role has been picked yet.
				String postBean = TextUtils.isEmpty(roleId) ? "" : roleId;
				intent1.putExtra("role_name", postBean);
				startActivity(intent1);
				break;
			case R.id.department:
				// Type 4 tags the department result, so onEventDp accepts only events carrying
				// that same type.
				SelDpActivity.startWithDepartment(activity, departmentId, 4, false);
				break;
			case R.id.sex:
				GenderDialogHelper.showGenderDialog(activity, sexItem);
				break;
			case R.id.remark:
				// Passes the current remark as initial text with type 1, the value onEventEditText
				// matches to route the result back to the remark row.
				EditTextActivity.start(activity, remarkItem.getSubTitleText(), 1);
				break;
			case R.id.report:
				// Opens the staff picker with an empty id and type 1; the chosen person returns as
				// a list in onEventReportObj.
				SingleSelectStaffActivity.startWithId(activity, "", 1);
				break;
		}
	}

	/**
	 * Validates in two stages: first every required field is checked and each empty one flashes at
	 * once, then format rules run one at a time and stop at the first failure with a toast. Only
	 * when all pass is the keyboard hidden and createStaff called.
	 */
	private void submitForm() {
		String name = nameEdit.getText().toString();
		String department = departmentItem.getSubTitleText();
		String role = roleItem.getSubTitleText();
		String phone = phoneEdit.getText().toString();
		String mail = mailEdit.getText().toString();
		String remarkTxt = remarkItem.getSubTitleText();
		String psw = passwordEdit.getText().toString();
		String rePsw = rePasswordEdit.getText().toString();
		String reportTxt = reportItem.getSubTitleText();
		// Cleared by any empty required field; email and remark are optional and not checked in
		// this stage.
		boolean canSubmit = true;
		if (TextUtils.isEmpty(name)) {
			AppUtils2.flashBackground(nameEdit.getRootView());
			canSubmit = false;
		}
		if (TextUtils.isEmpty(reportTxt)) {
			AppUtils2.flashBackground(reportItem);
			canSubmit = false;
		}
		if (TextUtils.isEmpty(sexItem.getSubTitleText())) {
			AppUtils2.flashBackground(sexItem);
			canSubmit = false;
		}
		if (TextUtils.isEmpty(department)) {
			AppUtils2.flashBackground(departmentItem);
			canSubmit = false;
		}
		if (TextUtils.isEmpty(role)) {
			AppUtils2.flashBackground(roleItem);
			canSubmit = false;
		}
		if (TextUtils.isEmpty(phone)) {
			AppUtils2.flashBackground(phoneEdit.getRootView());
			canSubmit = false;
		}
		if (TextUtils.isEmpty(psw)) {
			AppUtils2.flashBackground(passwordEdit.getRootView());
			canSubmit = false;
		}
		if (TextUtils.isEmpty(rePsw)) {
			AppUtils2.flashBackground(rePasswordEdit.getRootView());
			canSubmit = false;
		}
		if (!canSubmit) {
			return;
		}
		// From here each check returns on failure, so one message is shown per tap, in this order:
		// phone format, password length, not all digits, passwords equal, then email format.
		if (!AppUtils.isValidPhoneNumber(phone)) {
			ToastUtils.showLongToast(activity, R.string.common_phone_not_right);
			AppUtils2.flashBackground(phoneEdit.getRootView());
			return;
		}
		// Example: "abc12" has 5 characters and is rejected here; "abc123" passes this and the
		// all-digits check, while "123456" passes length but fails the next check.
		if (psw.length() < 6) {
			ToastUtils.showCenteredToast(activity,
					ResourceUtils.getString(activity, R.string.setting_change_pwd_min_length));
			AppUtils2.flashBackground(passwordEdit);
			return;
		}
		if (AppUtils.isDigitsOnly(psw)) {
			ToastUtils.showCenteredToast(activity,
					ResourceUtils.getString(activity, R.string.setting_change_pwd_no_all_num));
			AppUtils2.flashBackground(passwordEdit);
			return;
		}
		// On a mismatch both password fields are flashed, not just the first.
		if (!psw.equals(rePsw)) {
			ToastUtils.showToast(activity,
					ResourceUtils.getString(activity, R.string.add_employee_two_password_not_same));
			AppUtils2.flashBackground(passwordEdit);
			AppUtils2.flashBackground(rePasswordEdit);
			return;
		}
		// A non-empty email must pass isValidEmail; an empty one is normalized to an empty string
		// before sending.
		if (!TextUtils.isEmpty(mail)) {
			if (!AppUtils.isValidEmail(mail)) {
				ToastUtils.showLongToast(activity, R.string.common_email_not_right);
				AppUtils2.flashBackground(mailEdit);
				return;
			}
		} else {
			mail = "";
		}
		// The remark subtitle may be empty when never edited; it is then sent as an empty string.
		remarkTxt = TextUtils.isEmpty(remarkTxt) ? "" : remarkTxt;
		AppUtils2.hideKeyboard(rootView);
		String sex = getSexCode();
		// Department, role and reporting person are sent by id, not by the subtitle text checked
		// above; those ids come only from the event handlers.
		presenter.createStaff(activity, name, sex, psw, roleId, phone, mail, remarkTxt, departmentId,
				reportId, getSwitchValue(smsSwitch), getSwitchValue(mailSwitch));
	}

	@Subscribe
	public void onEventDp(EventDpBean eventDpBean) {
		// Only type 4, the value this fragment passes when opening SelDpActivity, updates the id
		// and label here.
		if (eventDpBean.type == 4) {
			departmentId = eventDpBean.dpId;
			departmentItem.setSubTitle(eventDpBean.dpName);
		}
	}

	@Subscribe
	public void onEventEditText(EditTextFragment.EditResult editResult) {
		// Only type 1, the remark editor opened from onClick, is handled; results with other types
		// are ignored.
		switch (editResult.type) {
			case 1:
				remarkItem.setSubTitle(editResult.content);
				break;
		}
	}

	@Subscribe
	public void onEventReportObj(List<EmployeeBean.OneEmployeeBean> selList) {
		// Expects at least one selected entry and uses only the first, storing its id for
		// submission and its name for display.
		EmployeeBean.OneEmployeeBean bean = selList.get(0);
		reportId = bean.id;
		reportItem.setSubTitle(bean.name);
	}

	@Subscribe
	public void onEventSelRole(RoleBean bean) {
		// The role id goes to createStaff, while ch_value is only shown in the row.
		roleId = bean.role_id;
		roleItem.setSubTitle(bean.ch_value);
	}

	public void bindPresenter(AddEmployeeContract.AddEmployeePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onAddSuccess() {
		ToastUtils.showCenteredToast(activity, getString(R.string.common_add_success));
		// String events are matched by exact value, so subscribers must compare against this exact
		// spelling.
		EventBus.getDefault().post("addEmeployeeSuccess");
		closeActivity();
	}

	@Override
	public void onAddFailure() {
		ToastUtils.showCenteredToast(activity, getString(R.string.common_add_failure));
		// On failure both password fields are cleared, so the password must be typed and confirmed
		// again while the other fields keep their values.
		passwordEdit.setText("");
		rePasswordEdit.setText("");
	}

	@Override
	protected boolean useTitleBar() { return true; }

	@Override
	protected int getLayoutId() { return R.layout.activity_add_employee; }

	@Override
	protected boolean useEventBus() { return true; }

}
