/*
 * Monthly attendance summary for one person: name, position and avatar, three headline figures and
 * seven count rows such as late or leave days. newInstance packs the person's data into arguments.
 * initViews binds views, builds the presenter, reads the arguments or falls back to the signed-in
 * user's stored profile, then fills the header and zeroed rows. It then requests the month shown
 * in dateLayout. The presenter answers through showMonthlySummary. A date pick (through
 * PerAttSummaryDatePickListener) or a pull-to-refresh triggers another request for the same
 * userId.
 */
package com.briteren.curato.fragment.attendance;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.attendacne.AttendancePerMonSumBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.attendance.monthly.MonthlyAttendanceContract;
import com.briteren.curato.ui.attendance.monthly.MonthlyAttendancePresenterImpl;
import com.briteren.curato.ui.attendance.monthly.MonthlyAttendanceRequest;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.ArrowLinearLayout;
import com.briteren.curato.view.CSettingItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.briteren.curato.view.date2.DateHelper;

public class PerAttSummaryFragment extends BackHandledFragment implements View.OnClickListener, MonthlyAttendanceContract.MonthlyContractView {
    String userId;
    ArrowLinearLayout dateLayout;
    private RelativeLayout titleHeader2;
    private TextView returnLeftTxt, titleTxt, nameTxt, positionTxt, dayCountTxt, workCountTxt, avgWorkTimeTxt;
    private CircleImageView avatar;
    private SwipeRefreshLayout refreshLayout;
    private CSettingItemView lateDays, leaveEarlyDays, absentDays, outOfficeDays,
            fillRecordDays, leaveDays, overTimeDays;
    private String userName, position, avatarUrl;
    private int sex;
    /**
     * Assigned only through setPresenter/attachPresenter. It must be set before initViews calls
     * loadMonthlyAttendance.
     */
    MonthlyAttendanceContract.MonthlyContractPresenter presenter;

	@Override
	public void setPresenter(BasePresenter presenter) {
		attachPresenter((BasePresenter) presenter);
	}

	/**
     * Create instance
     *
     * @param userId          userId
     * @param userName        userName
     * @param position        position
     * @param url             headUrl
     * @param sex             sex
     * @param isShowStatusBar whether or not add a status bar view on top
     * @return PerAttSummaryFragment
     */
    public static PerAttSummaryFragment newInstance(String userId, String userName, String position,
                                                    String url, int sex, boolean isShowStatusBar) {
        // The keys written here are the ones initViews reads. isShowToolbar is never written, so
        // its default of true applies unless a caller adds it.
        PerAttSummaryFragment fragment = new PerAttSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("userid", userId);
        bundle.putString("name", userName);
        bundle.putString("position", position);
        bundle.putString("url", url);
        bundle.putInt("sex", sex);
        bundle.putBoolean("isShowStatusBar", isShowStatusBar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_per_att_summary;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The instance is not kept here. The presenter field is filled through setPresenter.
        new MonthlyAttendancePresenterImpl(this, new MonthlyAttendanceRequest());
        titleHeader2 = findViewChecked(R.id.title_header);
        returnLeftTxt = findViewChecked(R.id.tv_top_return_left);
        titleTxt = findViewChecked(R.id.tv_top_return_title);
        titleTxt.setText(getResources().getString(R.string.att_str4));
        avatar = findViewChecked(R.id.avatar);
        nameTxt = findViewChecked(R.id.name);
        positionTxt = findViewChecked(R.id.position);
        dateLayout = findViewChecked(R.id.dateLayout);
        dayCountTxt = findViewChecked(R.id.tvNum1);
        workCountTxt = findViewChecked(R.id.tvNum2);
        avgWorkTimeTxt = findViewChecked(R.id.tvNum3);
        lateDays = findViewChecked(R.id.lateDays);
        leaveEarlyDays = findViewChecked(R.id.leaveEarlyDays);
        absentDays = findViewChecked(R.id.absentDays);
        outOfficeDays = findViewChecked(R.id.outOfficeDays);
        fillRecordDays = findViewChecked(R.id.fillRecordDays);
        leaveDays = findViewChecked(R.id.leaveDays);
        overTimeDays = findViewChecked(R.id.overTimeDays);
        refreshLayout = findViewChecked(R.id.refreshLayout);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        //get arguments
        if (getArguments() != null) {
            userId = getArguments().getString("userid");
            userName = getArguments().getString("name");
            position = getArguments().getString("position");
            avatarUrl = getArguments().getString("url");
            sex = getArguments().getInt("sex");
            boolean isShowToolbar = getArguments().getBoolean("isShowToolbar", true);
            boolean isShowStatusBar = getArguments().getBoolean("isShowStatusBar", false);
            // Index 0 places the status view above all other children of the container.
            if (isShowStatusBar)
                ((LinearLayout) view.findViewById(R.id.fragment_summary_con)).addView(createStatusView(activity), 0);
            // With the default true, the title header stays visible.
            if (!isShowToolbar)
                titleHeader2.setVisibility(View.GONE);
            else
                titleHeader2.setVisibility(View.VISIBLE);
        }
        // Covers both a missing argument and a null or empty userid. In that case every displayed
        // field comes from the stored profile of the signed-in user.
        if (TextUtils.isEmpty(userId)) {
            userId = UserSession.getId(activity);
            userName = PrefsUtils.getString(activity, "name");
            position = PrefsUtils.getString(activity, "role_name");
            avatarUrl = PrefsUtils.getString(activity, "thumb_url");
            // Integer.parseInt throws NumberFormatException if the stored sex value is missing or
            // not a decimal integer.
            sex = Integer.parseInt(PrefsUtils.getString(activity, "sex"));
        }
        // Must run before the load call, because it writes the "year-month" text that the request
        // reads from dateLayout.
        setupSummaryViews();
        presenter.loadMonthlyAttendance(activity, userId, dateLayout.getContentText(), false);
        returnLeftTxt.setOnClickListener(this);
        dateLayout.setOnClickListener(this);
        // Reuses the same userId and the currently shown month, with the refresh flag true.
        refreshLayout.setOnRefreshListener(() -> presenter.loadMonthlyAttendance(activity, userId, dateLayout.getContentText(), true));
    }

    /**
     * Gives each count row a title, an icon and a "0" placeholder until showMonthSummary fills
     * real values. Dividers are turned on for every row except absentDays and overTimeDays.
     */
    private void setupSummaryViews() {
        nameTxt.setText(userName);
        positionTxt.setText(position);
        AppUtils.loadHeadIcon(activity, avatarUrl, avatar, sex);
        dateLayout.disableClick();
        dateLayout.setIcon(R.mipmap.n_sign_date_icon);
        // Sets the month used by the first request and by the date picker's initial value.
        dateLayout.setContentTxt(DateHelper.getYearMonth());
        lateDays.setTitle(getResources().getString(R.string.att_sum_str4));
        lateDays.setIcon(R.mipmap.n_att_late_icon);
        lateDays.setSubTitle("0");
        lateDays.setArrowHide();
        lateDays.getLine().setVisibility(View.VISIBLE);
        leaveEarlyDays.setTitle(getResources().getString(R.string.att_sum_str5));
        leaveEarlyDays.setIcon(R.mipmap.n_att_leave_early_icon);
        leaveEarlyDays.setSubTitle("0");
        leaveEarlyDays.setArrowHide();
        leaveEarlyDays.getLine().setVisibility(View.VISIBLE);
        absentDays.setTitle(getResources().getString(R.string.att_sum_str6));
        absentDays.setIcon(R.mipmap.n_att_abscent_icon);
        absentDays.setSubTitle("0");
        absentDays.setArrowHide();
        outOfficeDays.setTitle(getResources().getString(R.string.att_sum_str7));
        outOfficeDays.setIcon(R.mipmap.n_att_out_office_icon);
        outOfficeDays.setSubTitle("0");
        outOfficeDays.setArrowHide();
        outOfficeDays.getLine().setVisibility(View.VISIBLE);
        fillRecordDays.setTitle(getResources().getString(R.string.att_sum_str8));
        fillRecordDays.setIcon(R.mipmap.n_att_fill_record_icon);
        fillRecordDays.setSubTitle("0");
        fillRecordDays.setArrowHide();
        fillRecordDays.getLine().setVisibility(View.VISIBLE);
        leaveDays.setTitle(getResources().getString(R.string.att_sum_str9));
        leaveDays.setIcon(R.mipmap.n_att_leave_icon);
        leaveDays.setSubTitle("0");
        leaveDays.setArrowHide();
        leaveDays.getLine().setVisibility(View.VISIBLE);
        overTimeDays.setTitle(getResources().getString(R.string.att_sum_str10));
        overTimeDays.setIcon(R.mipmap.n_att_over_time_icon);
        overTimeDays.setSubTitle("0");
        overTimeDays.setArrowHide();
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // The back control in the title header closes the hosting activity rather than
                // popping this fragment.
                closeActivity();
                break;
            case R.id.dateLayout:
                // Seeded with the shown month. PerAttSummaryDatePickListener handles the result,
                // and dismissing does nothing.
                new CDatePickerDialog(dateLayout.getContentText(), false).showDatePickDlg(activity, new PerAttSummaryDatePickListener(this), dialog -> {
                });
                break;
            default:
                break;
        }
    }

	public void attachPresenter(BasePresenter presenter) {
		// Throws ClassCastException if the presenter is not a MonthlyContractPresenter.
		this.presenter = (MonthlyAttendanceContract.MonthlyContractPresenter) presenter;
	}

	@Override
	public void showMonthlySummary(AttendancePerMonSumBean item) {
        // Overwrites every "0" placeholder set in setupSummaryViews with the figures from one
        // AttendancePerMonSumBean.
        dayCountTxt.setText(item.day_count);
        workCountTxt.setText(item.work_count);
        avgWorkTimeTxt.setText(item.avg_work_time);
        lateDays.setSubTitle(item.late_count);
        leaveEarlyDays.setSubTitle(item.leave_early_count);
        absentDays.setSubTitle(item.absence_count);
        outOfficeDays.setSubTitle(item.out_office_count);
        fillRecordDays.setSubTitle(item.fill_record_count);
        leaveDays.setSubTitle(item.leave_count);
        overTimeDays.setSubTitle(item.overtime_count);
    }

    @Override
    public View getContentView() {
        // Returns the swipe layout as the content view, so both contract getters return the same
        // view.
        return refreshLayout;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
