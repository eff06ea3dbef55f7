/*
 * Drives one application form whose kind comes from the "apply_type" argument: 1 vacate, 2 ot, 3
 * outside, 4 sign, 5 common. initViews creates the presenter, finds the views, shows the matching
 * section and title, wires listeners and asks the presenter for the form page. The presenter
 * answers through showApplyPage or showError. submitApply checks the fields that the current type
 * needs and flashes the first blank one; otherwise it passes every value to the presenter.
 * onSubmitSuccess posts an event and closes the activity.
 */
package com.briteren.curato.fragment.checkapply;

import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.checkapply.ApplyVacateTypeBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.applyform.ApplyContract;
import com.briteren.curato.ui.applyform.ApplyModel;
import com.briteren.curato.ui.applyform.ApplyPresenterImpl;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.BackScrollView;
import com.briteren.curato.view.ReportCopyList;
import com.briteren.curato.view.SubTitleLinearlayout;
import com.briteren.curato.view.checkapply.ApplyListBtn;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ApplyFragment extends BackHandledFragment implements View.OnClickListener, ApplyContract.ApplyView {
	@Override
	public void setPresenter(ApplyContract.ApplyPresenter t) {
		// This is the only route to bindPresenter, the one place where the presenter field is
		// assigned.
		bindPresenter((ApplyContract.ApplyPresenter) t);
	}

	private View vacateLayout;
	private View outsideLayout;
	private View otLayout;
	private View signLayout;
	private View commonLayout;
	private TextView commitButton;
	EditText contentEdit;
	TextView contentLengthText;
	private ReportCopyList copyList;
	private ReportCopyList checkerList;
	private SubTitleLinearlayout approverLayout;
	private View contentCon;
	private BackScrollView scrollView;

	private ApplyListBtn vacateTypeBtn;
	private ApplyListBtn vacateBeginDateBtn;
	private ApplyListBtn vacateEndDateBtn;
	private ApplyListBtn vacateDayBtn;
	private ApplyListBtn vacateTimeBtn;

	private ApplyListBtn outsideAddressBtn;
	private ApplyListBtn outsideBeginDateBtn;
	private ApplyListBtn outsideEndDateBtn;
	private ApplyListBtn outsideDayBtn;
	private ApplyListBtn outsideTimeBtn;

	private ApplyListBtn otBeginDateBtn;
	private ApplyListBtn otEndDateBtn;
	private ApplyListBtn otTimeBtn;
	private ApplyListBtn otIsValidBtn;

	private ApplyListBtn signTimeBtn;

	private ApplyListBtn commonTitleBtn;

	int maxContentLength = 200;
	/**
	 * Form kind 1 to 5; it picks the section, the title, the fields checked on submit and the type
	 * string sent to the presenter.
	 */
	private int applyType;
	/**
	 * Index into vacateTypeBean.child_list; it starts at 0, so the first vacate type is used until
	 * the user picks another.
	 */
	private int selectedChildIndex;
	/**
	 * Empty until showApplyPage sets it; "3" shows the checker list and sends its user ids on
	 * submit.
	 */
	private String processType="";
	TipsDialog dialogBuilder;
	/**
	 * Null until showApplyPage runs, so the vacate type listener needs a loaded page.
	 */
	private ApplyVacateTypeBean vacateTypeBean;
	private ApplyContract.ApplyPresenter presenter;

	/**
	 * Created with the fragment and attached to contentEdit in bindListeners.
	 */
	TextWatcher contentWatcher = new RemainCountWatcher(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_apply;
	}

	@Override
	protected void initViews(View parent, Bundle savedInstanceState) {
		// The result is not kept, and the presenter field is only filled through setPresenter. The
		// presenter must therefore be bound before loadApplyData runs at the end of this method.
		new ApplyPresenterImpl(this, new ApplyModel());
		// Fails if the fragment has no arguments; a missing key reads as 0, which matches no form.
		applyType = getArguments().getInt("apply_type");

		dialogBuilder = new TipsDialog(activity);
		vacateLayout = findViewChecked(R.id.vacate);
		outsideLayout = findViewChecked(R.id.outside);
		otLayout = findViewChecked(R.id.ot);
		signLayout = findViewChecked(R.id.sign);
		commonLayout = findViewChecked(R.id.common);
		commitButton = (TextView) findViewChecked(R.id.commit);
		contentEdit = (EditText) findViewChecked(R.id.content);
		contentLengthText = (TextView) findViewChecked(R.id.content_length);
		copyList = (ReportCopyList) findViewChecked(R.id.copy_list);
		// Copy list uses list type 1; the checker list uses type 2 and is capped at five entries.
		copyList.setListType(1);
		checkerList = (ReportCopyList) findViewChecked(R.id.checker_list);
		checkerList.setMaxItems(5);
		checkerList.setListType(2);
		approverLayout = (SubTitleLinearlayout) findViewChecked(R.id.approver);
		contentCon = findViewChecked(R.id.content_con);
		scrollView = (BackScrollView) findViewChecked(R.id.scrollView);

		vacateTypeBtn = (ApplyListBtn) findViewChecked(R.id.vacate_type);
		vacateBeginDateBtn = (ApplyListBtn) findViewChecked(R.id.vacate_begin_date);
		vacateEndDateBtn = (ApplyListBtn) findViewChecked(R.id.vacate_end_date);
		vacateDayBtn = (ApplyListBtn) findViewChecked(R.id.vacate_day);
		vacateTimeBtn = (ApplyListBtn) findViewChecked(R.id.vacate_time);

		outsideAddressBtn = (ApplyListBtn) findViewChecked(R.id.outside_address);
		outsideBeginDateBtn = (ApplyListBtn) findViewChecked(R.id.outside_begin_date);
		outsideEndDateBtn = (ApplyListBtn) findViewChecked(R.id.outside_end_date);
		outsideDayBtn = (ApplyListBtn) findViewChecked(R.id.outside_day);
		outsideTimeBtn = (ApplyListBtn) findViewChecked(R.id.outside_time);

		otBeginDateBtn = (ApplyListBtn) findViewChecked(R.id.ot_begin_date);
		otEndDateBtn = (ApplyListBtn) findViewChecked(R.id.ot_end_date);
		otTimeBtn = (ApplyListBtn) findViewChecked(R.id.ot_time);
		otIsValidBtn = (ApplyListBtn) findViewChecked(R.id.ot_is_valid);

		signTimeBtn = (ApplyListBtn) findViewChecked(R.id.sign_time);

		commonTitleBtn = (ApplyListBtn) findViewChecked(R.id.common_title);

		// Title and section both use applyType read above, and loadApplyData runs last, after
		// listeners are attached.
		initTitle();
		showFormByType();
		bindListeners();
		loadApplyData();
	}

	/**
	 * Only makes one section visible; a type outside 1 to 5 changes no visibility.
	 */
	private void showFormByType() {
		switch (applyType) {
			case 1:
				vacateLayout.setVisibility(View.VISIBLE);
				break;
			case 2:
				otLayout.setVisibility(View.VISIBLE);
				break;
			case 3:
				outsideLayout.setVisibility(View.VISIBLE);
				break;
			case 4:
				signLayout.setVisibility(View.VISIBLE);
				break;
			case 5:
				commonLayout.setVisibility(View.VISIBLE);
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_top_return_left:
				showExitConfirm();
				break;
			case R.id.commit:
				submitApply();
				break;
		}
	}

	private void bindListeners() {
		commitButton.setOnClickListener(this);
		titleLeft.setOnClickListener(this);

		contentEdit.addTextChangedListener(contentWatcher);

		// Picking a vacate type stores its index, shows that child's remark as the content hint
		// and reloads the page. showApplyPage then redraws the type button and its checker and
		// copy lists.
		vacateTypeBtn.setOnWhichListener(whichType -> {
			selectedChildIndex = whichType;
			setHintText(vacateTypeBean.child_list.get(selectedChildIndex).remark);
			loadApplyData();
		});
	}

	private void initTitle() {
		String packageName = activity.getPackageName();
		// The title resource is found by name, so applyType 3 gives "apply_type_title2". If no
		// such string exists, getIdentifier returns 0 and getString throws.
		int stringId = getResources().getIdentifier("apply_type_title" + (applyType - 1), "string", packageName);
		titleText.setText(getString(stringId));

		SubTitleLinearlayout titleLayout = (SubTitleLinearlayout) findViewChecked(R.id.title);
		// This stays empty for a type outside 1 to 5.
		String title = "";
		switch (applyType) {
			case 1:
				title = getString(R.string.apply_vacate_reason);
				break;
			case 2:
				title = getString(R.string.apply_ot_reason);
				break;
			case 3:
				title = getString(R.string.apply_outside_reason);
				break;
			case 4:
				title = getString(R.string.apply_sign_reason);
				break;
			case 5:
				title = getString(R.string.apply_common_reason);
				break;
		}
		titleLayout.setTitle(title);
	}

	private void submitApply() {
		// Every value starts empty, so fields that don't belong to the current type reach the
		// presenter as empty strings.
		String vacatePolicyIdStr = "";
		String dateStart = "";
		String dateEnd = "";
		String ccUserIds = "";
		String reason = "";
		String day = "";
		String hour = "";
		String title = "";
		String address = "";
		String isValid = "";

		reason = contentEdit.getText().toString();
		switch (applyType) {
			case 1:
				vacatePolicyIdStr = vacateTypeBtn.getSelectionValue(); //请假类型
				dateStart = vacateBeginDateBtn.getTxtResult();
				dateEnd = vacateEndDateBtn.getTxtResult();
				day = vacateDayBtn.getEditResult();
				hour = vacateTimeBtn.getEditResult();

				Log.i("jdoe", "beginDate:" + dateStart);

				// "-1" from the type button means no vacate type has been chosen.
				if (vacatePolicyIdStr.equals("-1")) {
					AppUtils2.flashBackground(vacateTypeBtn);
					return;
				}

				if (TextFormatUtils.isBlank(dateStart)) {
					AppUtils2.flashBackground(vacateBeginDateBtn);
					return;
				}

				if (TextFormatUtils.isBlank(dateEnd)) {
					AppUtils2.flashBackground(vacateEndDateBtn);
					return;
				}

				break;
			case 2:
				dateStart = otBeginDateBtn.getTxtResult();
				dateEnd = otEndDateBtn.getTxtResult();
				hour = otTimeBtn.getEditResult();
				isValid = otIsValidBtn.getSelectionValue();

				// Overtime needs start, end and hours; the validity choice is not checked here.
				if (TextFormatUtils.isBlank(dateStart)) {
					AppUtils2.flashBackground(otBeginDateBtn);
					return;
				}

				if (TextFormatUtils.isBlank(dateEnd)) {
					AppUtils2.flashBackground(otEndDateBtn);
					return;
				}

				if (TextFormatUtils.isBlank(hour)) {
					AppUtils2.flashBackground(otTimeBtn);
					scrollView.fullScroll(0);
					return;
				}

				break;
			case 3:
				address = outsideAddressBtn.getEditResult();
				dateStart = outsideBeginDateBtn.getTxtResult();
				dateEnd = outsideEndDateBtn.getTxtResult();
				day = outsideDayBtn.getEditResult();
				hour = outsideTimeBtn.getEditResult();

				// Outside only needs an address; its dates, days and hours may be blank.
				if (TextFormatUtils.isBlank(address)) {
					AppUtils2.flashBackground(outsideAddressBtn);
					scrollView.fullScroll(0);
					return;
				}

				break;
			case 4:
				dateStart = signTimeBtn.getTxtResult();

				// Sign sends its single time as dateStart.
				if (TextFormatUtils.isBlank(dateStart)) {
					AppUtils2.flashBackground(signTimeBtn);
					return;
				}

				break;
			case 5:
				title = commonTitleBtn.getEditResult();

				if (TextFormatUtils.isBlank(title)) {
					AppUtils2.flashBackground(commonTitleBtn);
					return;
				}

				break;
		}

		// The reason is checked after the type's own fields, so a blank type field is flashed
		// first.
		if (TextFormatUtils.isBlank(reason)) {
			AppUtils2.flashBackground(contentCon);
			return;
		}

		//审批流程类型为3时才提交自选审批人
		String owner_user_id="";
		if (processType.equals("3")){
			owner_user_id=checkerList.getUserIds();
		}
		Log.i("jdoe","checkkkk:"+owner_user_id);

		// Copy recipients are sent for every process type, while owner_user_id stays empty unless
		// the process type is "3".
		ccUserIds = copyList.getUserIds();
		// For type 4, only the reason, dateStart, the copy ids and, under process type "3", the
		// owner ids are non-empty.
		presenter.submitApply(activity, getApplyTypeString(), reason, title, dateStart, dateEnd,
				ccUserIds, day, hour, vacatePolicyIdStr, isValid, address,owner_user_id);
	}

	@Override
	public void onSubmitSuccess(String follower_disabled) {
		// Posts "create_apply_success" on the default EventBus before closing the activity.
		ToastUtils.showToast(activity, getString(R.string.date_creating_success));
		org.greenrobot.eventbus.EventBus.getDefault().post("create_apply_success");
		closeActivity();
	}

	@Override
	public void showApplyPage(ApplyVacateTypeBean applyPage) {
		this.vacateTypeBean = applyPage;
		// Process type "3" shows the checker list for picking approvers; any other value shows the
		// single approver name instead.
		processType=applyPage.process_type;
		if (processType.equals("3"))
			checkerList.setVisibility(View.VISIBLE);
		else
			showApprover(applyPage.approver_name);
		// Only the vacate form has child types; other forms stop here, so their checker and copy
		// lists are not filled from the page.
		if (applyType != 1)
			return;
		// selectedChildIndex must lie within child_list; it keeps the user's pick across reloads.
		vacateTypeBtn.setVacateType(applyPage.child_list, vacateTypeBean.child_list.get(selectedChildIndex).value, selectedChildIndex);
		setHintText(applyPage.child_list.get(selectedChildIndex).remark);

		List<EmployeeBean.OneEmployeeBean> checkerEmployeeList = applyPage.child_list.get(selectedChildIndex).check_uid_list;
		List<EmployeeBean.OneEmployeeBean> carbonEmployeeList = applyPage.child_list.get(selectedChildIndex).carbon_uid_list;

		// Checker and copy lists are refilled from the chosen child each time the page loads.
		checkerList.setDatas(checkerEmployeeList, true);
		copyList.setDatas(carbonEmployeeList, true);
	}

	private void showApprover(String applyPageName) {
		// Wraps the one approver name in a list for the single-item layout.
		ArrayList<String> approvers = new ArrayList<String>();
		approvers.add(applyPageName);
		approverLayout.setList(approvers, SubTitleLinearlayout.singleItemType);
	}

	private void loadApplyData() {
		// The type is sent as its decimal string, so 1 goes as "1".
		presenter.loadApplyPage(activity, getApplyTypeString());
	}

	public void showExitConfirm() {
		// Reuses the one TipsDialog; listener type 1 closes the activity, and the dialog is
		// dismissed in either case.
		dialogBuilder.setSubtitle(getString(R.string.apply_create_tips)).setSubmitText(getString(R.string.confirm))
				.setCancelText(getString(R.string.let_me_think_deeply)).setListener(type -> {
			if (type == 1)
				closeActivity();
			dialogBuilder.dismiss();
		}).show();
	}

	private void showSettingTips(ErrorBean bean) {
		// Only error code 6 opens a dialog, which offers settings through RuleTypeChooseCallback;
		// other codes show nothing.
		if (bean.code == 6) {
			dialogBuilder.setSubtitle(getString(R.string.apply_setting_tips))
					.setSubmitText(getString(R.string.goto_setting))
					.setCancelText(getString(R.string.pass)).setListener(new RuleTypeChooseCallback(this)).show();
		}
	}

	@Override
	public void showError(ErrorBean applyPage) {
		// Presenter errors reach the user only through showSettingTips.
		showSettingTips(applyPage);
	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	public void bindPresenter(ApplyContract.ApplyPresenter presenter) {
		this.presenter = presenter;
	}

	private String getApplyTypeString() {
		return String.valueOf(applyType);
	}

	@Subscribe
	public void setRuleComplete(String msg) {
		// Reloads the page on "set_check_rule_complete_and_back"; every other string, including
		// "create_apply_success", is ignored.
		if (msg.equals("set_check_rule_complete_and_back"))
			loadApplyData();
	}

	@Override
	protected boolean useEventBus() {
		return true;
	}

	private void setHintText(String checkName) {
		// The remark of the chosen vacate type becomes the content box hint.
		contentEdit.setHint(checkName);
	}
}
