/*
 * Per-person attendance record view for one department and one date, built around a ScheduleLayout
 * calendar with a list of attendance records. Setup is deferred to onFirstVisible: it builds the
 * presenter, binds views, shows the current month, reads the stored department, builds
 * selectedDate and requests records. Changes of date, calendar page, department or a
 * pull-to-refresh are handled by separate listener objects given this fragment, or by onEventDp.
 * The presenter delivers results to showRecords.
 */
package com.briteren.curato.fragment.attendance;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.adapter.attendance.AttendanceInfoAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.attendance.record.RecordAttendanceContract;
import com.briteren.curato.ui.attendance.record.RecordAttendancePresenterImpl;
import com.briteren.curato.ui.attendance.record.RecordAttendanceRequest;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.ArrowTextView;
import com.briteren.curato.view_calendar.schedule.ScheduleLayout;
import com.briteren.curato.view_calendar.schedule.ScheduleRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//人员视图查看页
public class AttendanceViewFragment extends BaseLazyFragment implements View.OnClickListener, RecordAttendanceContract.RecordContractView {
    /**
     * Package-private so the same-package listener objects that receive this fragment in
     * bindListeners and onClick can reach them. selectedDate is "yyyy-MM-dd".
     */
    String departmentId, selectedDate;
    ScheduleLayout scheduleLayout;
    SwipeRefreshLayout refreshLayout;
    private ArrowTextView dpTxt;
    ArrowTextView dateTxt;
    private ScheduleRecyclerView scheduleRecycler;
    private List<AttendanceInfoListItemBean> infoItems;
    private AttendanceInfoAdapter infoAdapter;
    /**
     * Assigned only through setPresenter/attachPresenter. onFirstVisible and onEventDp dereference
     * it.
     */
    RecordAttendanceContract.RecordContractPresenter presenter;

	@Override
	public void setPresenter(BasePresenter presenter) {
		attachPresenter((BasePresenter) presenter);
	}

	@Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_view;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Left empty because all view setup waits for onFirstVisible.
     */
    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // The instance is not kept here. The presenter field must be filled through setPresenter
        // before loadRecords on the last lines of this method.
        new RecordAttendancePresenterImpl(this, new RecordAttendanceRequest());
        dateTxt = findViewChecked(R.id.dateLayout);
        dpTxt = findViewChecked(R.id.dpLayout);
        refreshLayout = findViewChecked(R.id.refreshLayout);
        scheduleLayout = findViewChecked(R.id.slSchedule);
        scheduleRecycler = scheduleLayout.getSchedulerRecyclerView();
        LinearLayoutManager recordLayoutManager = new LinearLayoutManager(activity);
        recordLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scheduleRecycler.setLayoutManager(recordLayoutManager);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        // Disabling change animations avoids cross-fading rows when notifyDataSetChanged refreshes
        // the list.
        defaultItemAnimator.setSupportsChangeAnimations(false);
        scheduleRecycler.setItemAnimator(defaultItemAnimator);
        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        Calendar c = Calendar.getInstance();
        // Passes the zero-based Calendar.MONTH. updateDateText adds one, so it must run before
        // selectedDate is built from dateTxt.
        updateDateText(c.get(Calendar.YEAR), c.get(Calendar.MONTH));
        departmentId = PrefsUtils.getString(activity, "department_id");
        dpTxt.setContentTxt(PrefsUtils.getString(activity, "department_name"));
        initInfoList();
        // For example, dateTxt "yyyy-07" and day 9 give "yyyy-07-09", assuming twoDigit pads
        // single digits.
        selectedDate = dateTxt.getContentText() + "-" + DateTimeUtils.twoDigit(c.get(Calendar.DATE));
        //static ui
        dateTxt.setIcon(R.mipmap.n_sign_date_icon);
        dpTxt.setIcon(R.mipmap.n_sign_department_icon);
        presenter.loadRecords(activity, departmentId, selectedDate, false);
        bindListeners();
    }

    private void bindListeners() {
        dpTxt.setOnClickListener(this);
        dateTxt.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new AttendanceViewRefreshListener(this));
        scheduleLayout.setOnCalendarClickListener(new AttendanceViewCalendarListener(this));
        scheduleLayout.setOnCalendarScrollListener(new AttendanceViewScheduleListener(this));
        // SwipeRefreshLayout keeps a single refresh listener, so this replaces the one set three
        // lines above.
        refreshLayout.setOnRefreshListener(new AttendanceViewReloadListener(this));
    }

    private void initInfoList() {
        infoItems = new ArrayList<>();
        infoAdapter = new AttendanceInfoAdapter(infoItems);
        scheduleRecycler.setAdapter(infoAdapter);
    }

    /**
     * month is zero-based. For example, 0 shows year + "-01" and 9 shows year + "-10".
     */
    void updateDateText(int year, int month) {
        month++;
        if (month < 10)
            dateTxt.setContentTxt(year + "-" + "0" + month);
        else
            dateTxt.setContentTxt(year + "-" + month);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dpLayout:
                SelDpActivity.startWithDepartment(activity, departmentId, 2, true);
                break;
            case R.id.dateLayout:
                // Seeded with the "yyyy-MM" text. Handling of the picked date and of dismissal is
                // left to the two listener objects.
                new CDatePickerDialog(dateTxt.getContentText(), false).showDatePickDlg(activity, new AttendanceViewDatePickListener(this),
                        new AttendanceViewDismissListener(this));
                break;
        }
    }

    @Subscribe
    public void onEventDp(EventDpBean bean) {
        // Reacts only to selections tagged 2, the value passed to SelDpActivity in onClick. The
        // date stays unchanged.
        if (bean.type == 2) {
            departmentId = bean.dpId;
            dpTxt.setContentTxt(bean.dpName);
            presenter.loadRecords(activity, departmentId, selectedDate, false);
        }
    }

	public void attachPresenter(BasePresenter presenter) {
		// Throws ClassCastException if the presenter is not a RecordContractPresenter.
		this.presenter = (RecordAttendanceContract.RecordContractPresenter) presenter;
	}

	@Override
    public void showRecords(List<AttendanceInfoListItemBean> items) {
        // Refilled in place because infoAdapter keeps a reference to infoItems.
        infoItems.clear();
        infoItems.addAll(items);
        infoAdapter.notifyDataSetChanged();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }
}
