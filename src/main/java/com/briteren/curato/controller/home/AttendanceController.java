/*
 * Shows attendance for one department on one day or month. The screen has a department chooser, a
 * date picker, a day/month toggle and a popup that filters by attendance type and shows a count
 * per type. initViews builds the presenter, views, date picker and type popup, then binds
 * listeners. loadData resets to day mode, today and the session's department, then requests data.
 * Requests go through loadAttendance to the presenter, and results come back through
 * showAttendance, which refreshes the list adapter and the per-type counts.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.PadMainActivity;
import com.briteren.curato.activity.employee.SelDepartmentActivity;
import com.briteren.curato.adapter.attendance.AttendanceListAdapter;
import com.briteren.curato.adapter.attendance.AttendanceTypeAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.attendacne.AttendanceBean;
import com.briteren.curato.bean.attendacne.AttendanceBean.AttendanceInfo;
import com.briteren.curato.bean.attendacne.AttendanceChooseBean;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.employee.SelectDepFragment;
import com.briteren.curato.ui.attendance.AttendanceRequest;
import com.briteren.curato.ui.attendance.AttendanceContract.AttendanceContractPresenter;
import com.briteren.curato.ui.attendance.AttendancePresenterImpl;
import com.briteren.curato.ui.attendance.AttendanceContract.AttendanceContractView;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.utils.AppUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendanceController extends BaseController implements View.OnClickListener, AttendanceContractView {
	/**
	 * Sent to the presenter as the request type; loadAttendance also passes true when the type
	 * equals MONTH_TYPE.
	 */
	static final String DATE_TYPE = "date";
	static final String MONTH_TYPE = "month";
	private TextView tvTopLeft;
	private TextView tvTopRight;
	private TextView tvTopTitle;
	private RelativeLayout topLayout;
	private RelativeLayout departmentLayout;
	private RelativeLayout dateLayout;
	private TextView tvDepartment;
	private ImageView ivDepartmentArrow;
	TextView tvDate;
	ImageView ivDateArrow;

	private RelativeLayout chooseContainer;
	private RelativeLayout chooseLayout;
	TextView tvChoose;
	ImageView chooseArrow;

	private LinearLayout switchLayout;
	private TextView tvMonth;
	private TextView dayTab;

	private ListView listView;
	private ListView chooseListView;
	private PopupWindow choosePopup;

	String departmentId;
	private String departmentName;

	Date curDate = new Date();
	boolean isDayMode = true;// 是否是天view
	/**
	 * Index into typeNames for the type shown in tvChoose; reset to 0 on every reload and mode
	 * switch.
	 */
	int selectedIndex;// 选择view 选了的 item Index

	private List<AttendanceInfo> attendanceList;
	AttendanceListAdapter attendanceAdapter;
	AttendanceContractPresenter presenter;
	AttendanceTypeAdapter typeAdapter;

	private com.bigkoo.pickerview.k datePicker;
	View listMask;// 遮罩view，防止用户在显示选择view时点到背后的列表项
	View dateMask;
	/**
	 * Filled from a string array resource in initChoosePopup; it is null until then, which
	 * loadData guards against.
	 */
	String[] typeNames;

	public AttendanceController(Context context) {
		super(context);
	}

	@Override
	protected void initViews(View titleLayout, View contentLayout) {
		new AttendancePresenterImpl(this, new AttendanceRequest());

		initTitleBar(titleLayout);
		initViews(contentLayout);
		prepareData();

		// 滚动轮
		datePicker = new com.bigkoo.pickerview.k(context, com.bigkoo.pickerview.m.YEAR_MONTH_DAY, isNotChinese(), isPad());
		if (isPad()) {
			int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			// On a pad the picker takes two thirds of the display width, matching the type popup.
			datePicker.setWidth((int) (width * 0.666f));
		}
		datePicker.setOutsideTouchable(true);
		datePicker.setFocusable(true);
		datePicker.a(true);
		datePicker.a(new Date());
		initChoosePopup();
		// Comes last because it attaches listeners to datePicker and choosePopup, which must both
		// exist by now.
		bindListeners();
	}

	public void attachPresenter(AttendanceContractPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void setPresenter(AttendanceContractPresenter presenter) {
		attachPresenter(presenter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.controller_attendance;
	}

	@Override
	public void prepareData() {
		super.prepareData();
	}

	@Override
	public void loadData() {
		// A new empty list and adapter clear rows from any earlier load before the new request.
		attendanceList = new ArrayList<>();
		attendanceAdapter = new AttendanceListAdapter(context, attendanceList);
		listView.setAdapter(attendanceAdapter);

		curDate = new Date();
		isDayMode = true;
		// Passing false restyles the tabs and rebuilds the picker for day mode without a request
		// of its own; the single request is made at the end of this method.
		updateView(false);
		selectedIndex = 0;
		if (typeNames != null) {
			tvChoose.setText(typeNames[selectedIndex]);
		}
		tvDate.setText(formatDate(new Date()));

		String type = isDayMode ? DATE_TYPE : MONTH_TYPE;
		departmentId = UserSession.getDepartmentId(context);
		departmentName = UserSession.getDepartmentName(context);
		tvDepartment.setText(departmentName);

		// 获取当前部门的考勤数据
		loadAttendance(departmentId, type, formatDate(curDate));
	}

	final void loadAttendance(String departmentId, String type, String curDate) {
		// The last argument is true only for month requests.
		presenter.loadAttendance(context, departmentId, type, curDate, type.equals(MONTH_TYPE));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_top_left:
			((MainActivity) context).getHomeFragment();
			HomeFragment.notifyListener();
			break;
		case R.id.controller_attendance_tv_department_rlyt:
			if (isPad()) {
				// On a pad the department chooser is added as a fragment of PadMainActivity; on a
				// phone it opens as an activity that gets the current id as the "departmentId"
				// extra.
				SelectDepFragment fragment = SelectDepFragment.newInstance(departmentId);
				((PadMainActivity) context).addFragment(fragment);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, SelDepartmentActivity.class);
				intent.putExtra("departmentId", departmentId);
				context.startActivity(intent);
			}
			break;
		case R.id.controller_attendance_tv_date_rlyt:
			// Shows the picker anchored at the top bar, then turns the arrow and shows dateMask to
			// cover the content behind it.
			datePicker.a(topLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, new Date());
			AppUtils2.rotateOpen(ivDateArrow);
			dateMask.setVisibility(View.VISIBLE);
			break;
		case R.id.controller_attendance_tv_day:
			// The mode switches only when it actually changes, so tapping the tab that is already
			// selected neither rebuilds the picker nor reloads.
			if (!isDayMode) {
				isDayMode = true;
				updateView(true);
			}
			break;
		case R.id.controller_attendance_tv_month:
			if (isDayMode) {
				isDayMode = false;
				updateView(true);
			}
			break;
		case R.id.controller_attendance_tv_choose_rlyt:
			AppUtils2.rotateOpen(chooseArrow);
			// The popup drops down under the whole filter row, and listMask keeps taps from
			// reaching the list behind it.
			choosePopup.showAsDropDown(chooseContainer);
			listMask.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	private void updateView(boolean needLoad) {
		int selectedColor = context.getResources().getColor(R.color.white);
		int normalColor = context.getResources().getColor(R.color.C333333);
		// Always shows today in the new format, not curDate, and the request below uses the same
		// date, so a mode switch moves the view back to the current day or month.
		Date date = new Date();
		tvDate.setText(formatDate(date));
		if (isDayMode) {
			dayTab.setTextColor(selectedColor);
			tvMonth.setTextColor(normalColor);
			dayTab.setBackgroundResource(R.drawable.shape_attendance_switch_day_bg);
			tvMonth.setBackgroundResource(R.color.transparent);
		} else {
			tvMonth.setTextColor(selectedColor);
			dayTab.setTextColor(normalColor);
			tvMonth.setBackgroundResource(R.drawable.shape_attendance_switch_month_bg);
			dayTab.setBackgroundResource(R.color.transparent);
		}
		// A fresh picker is built because day mode uses YEAR_MONTH_DAY and month mode YEAR_MONTH;
		// bindListeners then gives the new instance its dismiss and select listeners.
		initDatePicker();
		bindListeners();

		if (needLoad) {
			// typeAdapter is null only before initChoosePopup has run; once it exists, the type
			// filter goes back to the first entry with the new mode.
			if (typeAdapter != null) {
				selectedIndex = 0;
				tvChoose.setText(typeNames[selectedIndex]);
				// 刷新typeAdapter
				typeAdapter.setSelectedIndex(selectedIndex);
			}
			loadAttendance(departmentId, isDayMode ? DATE_TYPE : MONTH_TYPE, formatDate(date));
		}

	}

	/**
	 * Called again after each picker rebuild, so the new picker instance gets its listeners; the
	 * view click listeners are simply set again.
	 */
	private void bindListeners() {
		tvTopLeft.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		chooseLayout.setOnClickListener(this);
		dayTab.setOnClickListener(this);
		tvMonth.setOnClickListener(this);
		choosePopup.setOnDismissListener(new AttendanceDismissListener(this));
		datePicker.setOnDismissListener(new AttendancePickerDismissListener(this));// 时间选择器关闭监听
		datePicker.a(new AttendancePickerSelectListener(this));// 设置选择监听
	}

	private void initViews(View contentLayout) {
		listMask = contentLayout.findViewById(R.id.controller_attendance_view);// 列表遮罩
		dateMask = contentLayout.findViewById(R.id.controller_attendance_view_date);// 选择时间遮罩
		listView = (ListView) contentLayout.findViewById(R.id.controller_attendance_listView);
		topLayout = (RelativeLayout) contentLayout.findViewById(R.id.controller_attendance_rlyt1);
		departmentLayout = (RelativeLayout) contentLayout.findViewById(R.id.controller_attendance_tv_department_rlyt);
		dateLayout = (RelativeLayout) contentLayout.findViewById(R.id.controller_attendance_tv_date_rlyt);

		tvDepartment = (TextView) contentLayout.findViewById(R.id.controller_attendance_tv_department);
		ivDepartmentArrow = (ImageView) contentLayout.findViewById(R.id.controller_attendance_department_arrow);
		tvDate = (TextView) contentLayout.findViewById(R.id.controller_attendance_tv_date);
		ivDateArrow = (ImageView) contentLayout.findViewById(R.id.controller_attendance_date_arrow);

		chooseContainer = (RelativeLayout) contentLayout.findViewById(R.id.controller_attendance_rlyt2);
		chooseLayout = (RelativeLayout) contentLayout.findViewById(R.id.controller_attendance_tv_choose_rlyt);
		tvChoose = (TextView) contentLayout.findViewById(R.id.controller_attendance_tv_choose);
		chooseArrow = (ImageView) contentLayout.findViewById(R.id.controller_attendance_choose_arrow);

		switchLayout = (LinearLayout) contentLayout.findViewById(R.id.controller_attendance_llyt_switch);
		tvMonth = (TextView) contentLayout.findViewById(R.id.controller_attendance_tv_month);
		dayTab = (TextView) contentLayout.findViewById(R.id.controller_attendance_tv_day);
		// 取默认的departmentId name;
		departmentId = UserSession.getDepartmentId(context);
		departmentName = UserSession.getDepartmentName(context);
		tvDepartment.setText(departmentName);
	}

	@Override
	public void showAttendance(AttendanceBean attendanceBean) {
		// A false status leaves the current list, adapter and counts unchanged.
		if (attendanceBean.status) {
			attendanceList = attendanceBean.info;
			// attendanceAdapter is created in loadData, so loadData must have run before any
			// result arrives.
			attendanceAdapter.setData(attendanceList);
			updateStatistics();
		}
	}

	public void onDepartmentSelected(DeparmentBrosweBean info) {
		departmentId = info.id;
		departmentName = info.department_name;
		tvDepartment.setText(departmentName);
		String type = isDayMode ? DATE_TYPE : MONTH_TYPE;
		// Reloads with the kept curDate, formatted for the current mode, without resetting the
		// mode or the type filter.
		loadAttendance(departmentId, type, formatDate(curDate));
	}

	private void initDatePicker() {
		datePicker = null;
		if (isDayMode) {
			datePicker = new com.bigkoo.pickerview.k(context, com.bigkoo.pickerview.m.YEAR_MONTH_DAY, isNotChinese(), isPad());
		} else {
			datePicker = new com.bigkoo.pickerview.k(context, com.bigkoo.pickerview.m.YEAR_MONTH, isNotChinese(), isPad());
		}

		if (isPad()) {
			int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
			datePicker.setWidth((int) (width * 0.666f));
		}

		datePicker.setOutsideTouchable(true);
		datePicker.setFocusable(true);
		datePicker.a(true);
		datePicker.a(new Date());
	}

	private void initChoosePopup() {
		View chooseView = LayoutInflater.from(context).inflate(R.layout.popup_window_attendance_choose, null);
		chooseListView = (ListView) chooseView.findViewById(R.id.popup_window_v_choose_listview);

		List<AttendanceChooseBean> typeList = new ArrayList<>();
		Resources res = context.getResources();
		// typeNames and typeIds are parallel resource arrays; typeIds needs at least as many
		// entries as typeNames, or the loop throws ArrayIndexOutOfBoundsException.
		typeNames = res.getStringArray(R.array.attendance_types);
		int[] typeIds = res.getIntArray(R.array.attendance_type_ids);
		for (int i = 0, size = typeNames.length; i < size; i++) {
			AttendanceChooseBean attendanceChooseBean = new AttendanceChooseBean();
			attendanceChooseBean.type = typeNames[i];
			attendanceChooseBean.typeId = typeIds[i];
			typeList.add(attendanceChooseBean);
		}
		selectedIndex = 0;
		typeAdapter = new AttendanceTypeAdapter(context, typeList, selectedIndex);
		chooseListView.setAdapter(typeAdapter);

		tvChoose.setText(typeNames[selectedIndex]);
		chooseListView.setOnItemClickListener(new AttendanceChooseItemListener(this));

		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

		// On a pad the popup is two thirds of the display width; on a phone it spans the parent.
		choosePopup = new PopupWindow(chooseView, isPad() ? (int) (width * 0.666f) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		choosePopup.setFocusable(true);
		choosePopup.setOutsideTouchable(true);
		choosePopup.setTouchable(true);
		// PopupWindow needs a non-null background before outside touches and the back key dismiss
		// it on older platform versions.
		choosePopup.setBackgroundDrawable(new BitmapDrawable());
	}

	private void initTitleBar(View layout) {
		tvTopLeft = (TextView) layout.findViewById(R.id.tv_top_left);
		tvTopRight = (TextView) layout.findViewById(R.id.tv_top_right);
		tvTopTitle = (TextView) layout.findViewById(R.id.tv_top_title);

		Drawable leftDrawable = context.getResources().getDrawable(R.drawable.selector_titlebar_menu);
		leftDrawable.setBounds(0, 0, AppUtils2.dp2px(25), AppUtils2.dp2px(20));
		tvTopLeft.setCompoundDrawables(leftDrawable, null, null, null);
		String title = context.getResources().getString(R.string.attendance_titlebar_title);
		tvTopTitle.setText(title);
		tvTopRight.setText("");
	}

	/**
	 * Closes whichever of the two popups is open; the null and isShowing checks let it run even
	 * before the popups are built.
	 */
	final void dismissPopups() {
		if (choosePopup != null && choosePopup.isShowing()) {
			choosePopup.dismiss();
		}

		if (datePicker != null && datePicker.isShowing()) {
			datePicker.dismiss();
		}
	}

	@Override
	public View getContentView() {
		return listView;
	}

	String formatDate(Date date) {
		// Day mode gives a ten-character year-month-day string, month mode a seven-character
		// year-month string; a new formatter with the default locale is built on each call.
		String timeFormat = isDayMode ? "yyyy-MM-dd" : "yyyy-MM";
		final SimpleDateFormat formatter = new SimpleDateFormat(timeFormat);
		return formatter.format(date);
	}

	/**
	 * 更新选择条件对应的统计条目
	 */
	private void updateStatistics() {
		List<Integer> statistics = new ArrayList<>();
		// Index 0 of the result counts people, meaning entries in attendanceList, not records.
		int total = attendanceList == null ? 0 : attendanceList.size();
		int type1 = 0;
		int type2 = 0;
		int type3 = 0;
		int type4 = 0;
		int type5 = 0;
		int type6 = 0;
		int type7 = 0;
		int type8 = 0;
		if (attendanceList != null && !attendanceList.isEmpty()) {

			for (int i = 0; i < attendanceList.size(); i++) {
				AttendanceInfo attendanceInfo = attendanceList.get(i);
				if (attendanceInfo.attendance_data != null && !attendanceInfo.attendance_data.isEmpty()) {
					for (int j = 0; j < attendanceInfo.attendance_data.size(); j++) {
						// Each record counts once, so a person with two type-3 records adds 2 to
						// type3, and types outside 1 to 8 are ignored. For example, two people
						// with types [1, 3] and [3] give statistics [2, 1, 0, 2, 0, 0, 0, 0, 0].
						int attendanceType = attendanceInfo.attendance_data.get(j).attendance_type;
						switch (attendanceType) {
						case 1:
							type1++;
							break;
						case 2:
							type2++;
							break;
						case 3:
							type3++;
							break;
						case 4:
							type4++;
							break;
						case 5:
							type5++;
							break;
						case 6:
							type6++;
							break;
						case 7:
							type7++;
							break;
						case 8:
							type8++;
							break;
						default:
							break;
						}
					}
				}

			}
		}

		statistics.add(total);
		statistics.add(type1);
		statistics.add(type2);
		statistics.add(type3);
		statistics.add(type4);
		statistics.add(type5);
		statistics.add(type6);
		statistics.add(type7);
		statistics.add(type8);
		// typeAdapter must exist here; initChoosePopup creates it during initViews.
		typeAdapter.setCounts(statistics);
	}

	/**
	 * 根据考勤类型对考勤列表进行过滤
	 * 
	 * @param type
	 * @return 该类型相关的考勤条目
	 */
	List<AttendanceInfo> filterByType(int type) {
		List<AttendanceInfo> list = new ArrayList<>();
		if (attendanceList == null || attendanceList.isEmpty()) {
			return list;
		}

		// A type of -1 returns the held list itself, not a copy, so any change to the result also
		// changes attendanceList.
		if (type == -1) {
			return attendanceList;
		}

		for (int i = 0; i < attendanceList.size(); i++) {
			AttendanceInfo attendanceInfo = attendanceList.get(i);
			if (attendanceInfo.attendance_data != null && !attendanceInfo.attendance_data.isEmpty()) {
				for (int j = 0; j < attendanceInfo.attendance_data.size(); j++) {
					int attendanceType = attendanceInfo.attendance_data.get(j).attendance_type;
					if (attendanceType == type) {
						list.add(attendanceInfo);
						// Stopping at the first match adds each person at most once, even when
						// several of their records match.
						break;
					}
				}
			}
		}

		return list;
	}
}
