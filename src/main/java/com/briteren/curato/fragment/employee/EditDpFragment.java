/*
 * Edits an existing department passed in the arguments: its name, its parent, and the staff in it
 * or in any department below it. Staff from the whole subtree are flattened into staffList, which
 * backs the checkable list, the transfer counter and the delete state. The title-bar icon saves
 * name and parent through the presenter, and checked staff are sent to a department picker for
 * transfer. Delete shows one of two dialogs, depending on whether staffList is empty. When the
 * staff list is reloaded, the event handler rebuilds staffList from EmployeeController.browseList.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.adapter.employee.CheckRoleAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.controller.home.EmployeeController;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.dept.DeptService;
import com.briteren.curato.ui.dept.DeptContract;
import com.briteren.curato.ui.dept.DeptPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.CSettingItemView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EditDpFragment extends BackHandledFragment implements View.OnClickListener, DeptContract.View {

	private LinearLayout dpNameLayout, deleteLayout, transferLayout, selectAllLayout;
	private TextView deleteText, transferText;
	private EditText dpNameEdit;
	CheckBox selectAllBox;
	private CSettingItemView superDpItem;
	private RecyclerView staffRecycler;
	EmployeeBrosweBean dpBean;
	CheckRoleAdapter staffAdapter;
	private String parentId;

	DeptContract.Presenter presenter;
	/**
	 * Flattened staff of this department and its sub-departments; on reload it is cleared and
	 * refilled in place, and then the adapter is notified.
	 */
	List<EmployeeBean.OneEmployeeBean> staffList = new ArrayList<>();

	@Override
	public void setPresenter(BasePresenter presenter) {
		bindPresenter((BasePresenter) presenter);
	}

	public static EditDpFragment newInstance(EmployeeBrosweBean bean) {
		EditDpFragment fragment = new EditDpFragment();
		Bundle args = new Bundle();
		args.putSerializable("bean", bean);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		new DeptPresenter(this, new DeptService());
		titleText.setText(R.string.staff_str4);
		rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
		rightIcon.setVisibility(View.VISIBLE);
		// Expects arguments created by newInstance, which stores the bean under "bean".
		dpBean = (EmployeeBrosweBean) getArguments().getSerializable("bean");
		dpNameLayout = (LinearLayout) findViewChecked(R.id.llytDpName);
		dpNameEdit = (EditText) findViewChecked(R.id.tvDpName);
		deleteText = (TextView) findViewChecked(R.id.tvDel);
		transferText = (TextView) findViewChecked(R.id.tvTransfer);
		transferLayout = (LinearLayout) findViewChecked(R.id.transferLayout);
		deleteLayout = (LinearLayout) findViewChecked(R.id.delLayout);
		superDpItem = (CSettingItemView) findViewChecked(R.id.superDpLayout);
		selectAllLayout = (LinearLayout) findViewChecked(R.id.cbLayout);
		staffRecycler = (RecyclerView) findViewChecked(R.id.recyclerView);
		selectAllBox = (CheckBox) findViewChecked(R.id.cbAll);
		superDpItem.setTitle(R.string.staff_str1);
		superDpItem.getIcon().setVisibility(View.GONE);
		superDpItem.setSubTitle(dpBean.super_dpName);
		// parentId starts as the bean's current parent and is replaced when a type 7 department
		// event arrives, so a save sends the newly chosen parent.
		parentId = dpBean.pid;
		staffRecycler.setLayoutManager(new LinearLayoutManager(activity));
		// The department's own staff come first, then collectUsers appends staff from each
		// sub-department.
		if (dpBean.userList != null) {
			staffList.addAll(dpBean.userList);
		}
		collectUsers(dpBean.children);
		staffAdapter = new CheckRoleAdapter(staffList);
		staffRecycler.setAdapter(staffAdapter);
		dpNameEdit.setText(dpBean.department_name);
		updateTransferText();
		updateDeleteState();
		bindListeners();
	}

	// Adds the staff of all given departments and their sub-departments
	private void collectUsers(List<EmployeeBrosweBean> children) {
		if (children == null || children.isEmpty()) {
			return;
		}
		// Depth-first: for child A with staff a1 whose child B has b1, followed by sibling C with
		// c1, the order added is a1, b1, c1. Null or empty lists end the recursion.
		for (int i = 0; i < children.size(); i++) {
			EmployeeBrosweBean child = children.get(i);
			if (child.userList != null && !child.userList.isEmpty()) {
				staffList.addAll(child.userList);
			}
			collectUsers(child.children);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_top_return_left:
				closeActivity();
				break;
			case R.id.iv_right:
				// An empty name flashes the name row and sends nothing; otherwise the name is
				// saved with the current parentId, which the parent picker may have changed.
				String name = dpNameEdit.getText().toString();
				if (TextUtils.isEmpty(name)) {
					AppUtils2.flashBackground(dpNameLayout);
					return;
				}
				presenter.updateDept(activity, name, dpBean.id, parentId);
				break;
			case R.id.delLayout:
				// With no staff, the confirmation dialog from showTransferConfirm is shown; when
				// staff remain, showDeleteDpTip shows a notice with a single acknowledge button
				// instead.
				if (staffList == null || staffList.isEmpty()) {
					showTransferConfirm();
					return;
				}
				showDeleteDpTip();
				break;
			case R.id.superDpLayout:
				// Opens the picker with the current parent as preselection and type 7, the value
				// onEventDp accepts.
				SelDpActivity.startWithDepartment(activity, parentId, 7, true);
				break;
			case R.id.transferLayout:
				// Builds a list of checked ids with a trailing comma, then cuts the last
				// character: checked ids 3 and 8 give "3,8," and then "3,8". Nothing is started
				// when no one is checked.
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < staffList.size(); i++) {
					EmployeeBean.OneEmployeeBean bean = staffList.get(i);
					if (bean.checked) {
						sb.append(bean.id + ",");
					}
				}
				if (TextUtils.isEmpty(sb.toString())) {
					return;
				}
				SelDpActivity.startWithIds(activity, sb.toString().substring(0, sb.toString().length() - 1));
				break;
		}
	}

	private void showDeleteDpTip() {
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setIcon(R.mipmap.n_staff_del_dp_tip_icon);
		dialog.setSubmitText(AppUtils2.getString(R.string.i_konw));
		dialog.setSubtitle(AppUtils2.getString(R.string.staff_str19));
		dialog.show();
		dialog.setListener(new EditDpChoiceListener(this, dialog));
	}

	private void showTransferConfirm() {
		TipsDialog dialog = new TipsDialog(activity);
		dialog.setIcon(R.mipmap.n_leave_popover_warning);
		dialog.setSubmitText(AppUtils2.getString(R.string.common_confirm));
		dialog.setCancelText(AppUtils2.getString(R.string.staff_str20));
		dialog.setSubtitle(String.format(getResources().getString(R.string.staff_str30), dpBean.department_name));
		dialog.show();
		dialog.setListener(new EditDpOptionListener(this, dialog));
	}

	private void bindListeners() {
		titleLeft.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		superDpItem.setOnClickListener(this);
		transferLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		staffAdapter.setOnItemClickListener(new EditDpItemClickListener(this));
		selectAllLayout.setOnClickListener(new EditDpSelectAllListener(this));
	}

	/**
	 * Counts checked staff to label the transfer action: two checked gives the base label followed
	 * by "(2)", and none gives the bare label. The selected state and main color apply only when
	 * at least one is checked.
	 */
	final void updateTransferText() {
		int count = 0;
		boolean anyChecked = false;
		for (EmployeeBean.OneEmployeeBean oneEmployeeBean : staffList) {
			if (oneEmployeeBean.checked) {
				count++;
				anyChecked = true;
			}
		}
		if (count != 0) {
			transferText.setText(AppUtils2.getString(R.string.staff_str2) + "(" + count + ")");
		} else {
			transferText.setText(AppUtils2.getString(R.string.staff_str2));
		}
		transferText.setSelected(anyChecked);
		transferText.setTextColor(AppUtils2.getColor(anyChecked ? R.color.mainColor : R.color.secondTextColor));
	}

	/**
	 * An empty staff list marks the delete text selected in the first text color and hides the
	 * select-all box; otherwise both revert.
	 */
	private void updateDeleteState() {
		if (staffList.isEmpty()) {
			deleteText.setSelected(true);
			selectAllBox.setVisibility(View.GONE);
			deleteText.setTextColor(AppUtils2.getColor(R.color.firstTextColor));
		} else {
			deleteText.setSelected(false);
			selectAllBox.setVisibility(View.VISIBLE);
			deleteText.setTextColor(AppUtils2.getColor(R.color.secondTextColor));
		}
	}

	@Subscribe
	public void onEventStrCallBack(String event) {
		// Staff are rebuilt from the shared browse tree for this department's id, then the
		// counter, delete state and list are refreshed; other strings are ignored.
		switch (event) {
			case "load_staff_list_success"://员工列表获取成功
				staffList.clear();
				collectUsersInDp(EmployeeController.browseList, dpBean.id);
				updateTransferText();
				updateDeleteState();
				staffAdapter.notifyDataSetChanged();
				break;
		}
	}

	@Subscribe
	public void onEventDp(EventDpBean eventDpBean) {
		// Only type 7, the value used when this fragment opens the parent picker, changes parentId
		// and its label.
		if (eventDpBean.type == 7) {
			parentId = eventDpBean.dpId;
			superDpItem.setSubTitle(eventDpBean.dpName);
		}
	}

	// Looks up the department with the given id in the tree and adds its staff, including sub-departments
	private void collectUsersInDp(List<EmployeeBrosweBean> children, String id) {
		if (children == null || children.isEmpty()) {
			return;
		}
		for (int i = 0; i < children.size(); i++) {
			EmployeeBrosweBean bean = children.get(i);
			// On a match, the department's staff and its subtree are added and the loop at this
			// level stops; a non-matching node's children are searched before its later siblings.
			if (bean.id.equals(id)) {
				if (bean.userList != null && !bean.userList.isEmpty()) {
					staffList.addAll(bean.userList);
				}
				collectUsers(bean.children);
				break;
			}
			if (bean.children != null && !bean.children.isEmpty()) {
				collectUsersInDp(bean.children, id);
			}
		}
	}

	public void bindPresenter(BasePresenter presenter) {
		// The cast assumes the presenter implements DeptContract.Presenter; setPresenter forwards
		// here.
		this.presenter = (DeptContract.Presenter) presenter;
	}

	@Override
	public void onUpdateSucceeded() {
		// Subscribers must match the exact string "dp_edit_success" for this notice.
		EventBus.getDefault().post("dp_edit_success");
		closeActivity();
	}

	@Override
	public void onUpdateFailed() {

	}

	@Override
	public void onDeleteSucceeded() {
		EventBus.getDefault().post("transfer_staff_success");
		closeActivity();
	}

	@Override
	public void onDeleteFailed() {

	}

	@Override
	protected boolean useTitleBar() {
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_edit_dp;
	}

	@Override
	protected boolean useEventBus() {
		// Returning true opts this fragment into the event bus that its @Subscribe handlers listen
		// on.
		return true;
	}
}
