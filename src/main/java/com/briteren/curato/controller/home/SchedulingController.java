/*
 * Drives the monthly shift table. It fills the date and department filters, builds one column
 * header for each day of the chosen month, asks the presenter for that department's schedule and
 * draws the rows that come back. The schedule is loaded each time the screen is shown, after a
 * department change, and after create, delete or update events. The month comes from currentDate,
 * and the department id starts from saved preferences.
 */
package com.briteren.curato.controller.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.activity.scheduling.AttRuleActivity;
import com.briteren.curato.adapter.scheduling.SchedulingTableAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.DefaultSchedulingBean;
import com.briteren.curato.bean.scheduling.SchedulingListBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.ui.scheduling.SchedulingContract;
import com.briteren.curato.ui.scheduling.SchedulingModel;
import com.briteren.curato.ui.scheduling.SchedulingPresenter;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.DateUtils2;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.ArrowTextView;
import com.inqbarna.tablefixheaders.TableFixHeaders;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchedulingController extends BaseController implements View.OnClickListener,
        SchedulingContract.View2 {

    private SchedulingContract.Presenter presenter;

    private TextView titleText;
    private ArrowTextView dateView;
    private ArrowTextView departmentView;
    private TextView shiftTipView;
    private TableFixHeaders tableHeaders;
    /**
     * Created in initFilterViews. initListeners and buildDateHeaders both need it to exist first.
     */
    SchedulingTableAdapter scheduleAdapter;

    private String departmentId;
    private String departmentName;

    Map<Integer, Map<String, SchedulingListBean.Row.RowItem>>
            scheduleCache = new HashMap<>();
    TextView titleRightText;
    private ImageView titleRightIcon;
    private SchedulingListBean scheduleBean = new SchedulingListBean();
    /**
     * The month being shown. It is package-visible, so other classes in this package can replace
     * it. buildDateHeaders falls back to the current time if it is null.
     */
    Date currentDate = new Date();

    public SchedulingController(Context context) {
        super(context);
    }

    /**
     * When true, renderSchedule updates rule info and enables every cell instead of re-attaching
     * the adapter and scrolling to today.
     */
    private boolean editing = false;
    private boolean refreshed = false;


    @Override
    protected int getLayoutId() {
        return R.layout.controller_scheduling;
    }

    @Override
    protected void initViews(View view, View root) {
        // The presenter object is not kept here. The presenter field is filled only by
        // setPresenter, and loadSchedule depends on that call having been made.
        new SchedulingPresenter(this, new SchedulingModel());
        initTitleBar(view);
        // Order matters. initTitleBar assigns menuIcon and titleRightText, and initFilterViews
        // creates scheduleAdapter, before initListeners attaches listeners to them.
        initFilterViews(root);
        initListeners();
    }

    @Override
    public void setMenuNews(boolean showFirstRoot) {
        super.setMenuNews(showFirstRoot);
        // Reloads the schedule each time this screen is shown.
        loadSchedule();
    }

    private void initFilterViews(View root) {
        dateView = (ArrowTextView) root.findViewById(R.id.tvDate);
        departmentView = (ArrowTextView) root.findViewById(R.id.tvDep);
        shiftTipView = (TextView) root.findViewById(R.id.tvShiftTip);
        departmentView.setIcon(R.mipmap.n_sign_department_icon);
        dateView.setIcon(R.mipmap.n_sign_date_icon);
        // Starts on the department saved in preferences under department_id and department_name.
        // onDepartmentChanged replaces both later.
        departmentId = PrefsUtils.getString(context, "department_id");
        departmentName = PrefsUtils.getString(context, "department_name");
        departmentView.setContentTxt(departmentName);
        tableHeaders = (TableFixHeaders) root.findViewById(R.id.tableFixHeaders);
        scheduleAdapter = new SchedulingTableAdapter(context, scheduleBean);
        tableHeaders.setAdapter(scheduleAdapter);
        // Building the headers needs dateView and scheduleAdapter, so this call must stay after
        // both are assigned.
        buildDateHeaders();
    }

    private String formatMonth(Date date) {
        // Produces a four-digit year, a hyphen and a two-digit month. The same string goes to the
        // date filter label and to the schedule request.
        return new SimpleDateFormat("yyyy-MM").format(date);
    }

    private void initTitleBar(View view) {
        menuIcon = (ImageView) view.findViewById(R.id.tv_top_left);
        titleRightText = (TextView) view.findViewById(R.id.tv_top_right);
        titleRightIcon = (ImageView) view.findViewById(R.id.iv_top_right);
        titleText = (TextView) view.findViewById(R.id.tv_top_title);

        String scheduleTitle = context.getResources().getString(
                R.string.scheduling_titlebar_title);
        titleText.setText(scheduleTitle);
        titleRightIcon.setVisibility(View.GONE);
        // The shift-rule button is shown only to users with rule-management permission. Its click
        // opens AttRuleActivity.
        if (AuthorityPermissions.canScheduleRuleManage(context)) {
            titleRightText.setBackgroundResource(R.drawable.selector_shift_manager_icon);
            titleRightText.setVisibility(View.VISIBLE);
        } else {
            titleRightText.setVisibility(View.GONE);
        }
    }

    private void initListeners() {
        menuIcon.setOnClickListener(this);
        titleRightText.setOnClickListener(this);
        departmentView.setOnClickListener(this);
        dateView.setOnClickListener(this);
        scheduleAdapter.setOnScheduleChangedListener(new SchedulingSelectionListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.tvDep:
                // Opens department selection and passes the current department id.
                SelDpActivity.startWithDepartment(context, departmentId, 0, true);
                break;
            case R.id.tvDate:
                // The picker starts from the month text currently shown in the date filter.
                new CDatePickerDialog(dateView.getContentText(), false).showDatePickDlg(
                        context, new SchedulingDateSelectListener(this),
                        new SchedulingDismissListener(this));
                break;
            case R.id.tv_top_right:
                Intent intent = new Intent(context, AttRuleActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Builds one header per day, from the first to the last day of currentDate's month inclusive,
     * so a 31-day month gives 31 headers. Each header is compared with today by year, then month,
     * then day. If today is the 15th of the shown month, days 1 to 14 get isBeforeToday, the 15th
     * gets isToday and leaves isBeforeToday unset, and later days get false.
     */
    final void buildDateHeaders() {
        List<SchedulingListBean.Header> headers = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        if (currentDate == null) {
            currentDate = new Date();
        }
        dateView.setContentTxt(formatMonth(currentDate));
        Date start = DateUtils2.getFirstDayOfMonth(currentDate);
        Date end = DateUtils2.getLastDayOfMonth(currentDate);

        // Today's year, month and day are read from separate Date objects. getYear and getMonth
        // use the same offsets on both sides of each comparison, so the ordering stays correct.
        int nowDate = new Date().getYear();
        int nowMonth = new Date().getMonth();
        int nowDay = new Date().getDate();

        while (!start.after(end)) {
            String date = df.format(start);
            SchedulingListBean.Header header = new SchedulingListBean.Header();
            header.dateOfMonth = date;
            header.dayOfWeek = DateUtils2.getEnglishWeekdayName(date);

            int date1 = start.getYear();
            int month1 = start.getMonth();
            int day1 = start.getDate();

            if (date1 > nowDate) {
                header.isBeforeToday = false;
            } else {
                if (date1 < nowDate) {
                    header.isBeforeToday = true;
                } else {
                    if (month1 > nowMonth) {
                        header.isBeforeToday = false;
                    } else {
                        if (month1 < nowMonth) {
                            header.isBeforeToday = true;
                        } else {
                            if (day1 > nowDay) {
                                header.isBeforeToday = false;
                            } else {
                                if (day1 < nowDay) {
                                    header.isBeforeToday = true;
                                } else {
                                    header.isToday = true;
                                }
                            }
                        }
                    }
                }
            }
            headers.add(header);
            // Advancing one day at a time ends the loop once start passes the last day.
            start = DateUtils2.getNextDay(start);
        }
        LogUtils.logError("天数" +headers.size());
        // These headers replace the adapter's column headers. Rows are filled separately after
        // loadSchedule.
        scheduleAdapter.setHeaders(headers);
    }

    final void loadSchedule() {
        // Sends the department id and the year-month string for currentDate to the presenter.
        presenter.submitSchedule(context, departmentId, formatMonth(currentDate));
    }

    public void onDepartmentChanged(DeparmentBrosweBean bean) {
        // Updates the id, the stored name and the filter label together, then reloads. The month
        // is left unchanged.
        departmentId = bean.id;
        departmentName = bean.department_name;
        departmentView.setContentTxt(departmentName);
        loadSchedule();
    }


    @Override
    public void setPresenter(SchedulingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSchedule(SchedulingListBean bean) {
        // The no-shift tip shows for a null or empty list. Rendering still runs, and with null
        // info it leaves the previous rows in place.
        if (bean.info == null || bean.info.isEmpty()) {
            shiftTipView.setVisibility(View.VISIBLE);
        } else {
            shiftTipView.setVisibility(View.GONE);
        }
        renderSchedule(bean);
    }

    @Override
    public View getScheduleView() {
        return tableHeaders;
    }

    private void renderSchedule(SchedulingListBean bean) {
        // Editing mode refreshes rule info and rows and enables every cell, without re-attaching
        // the adapter or scrolling.
        if (editing) {
            if (bean.info != null) {
                scheduleAdapter.updateRuleInfo(bean.info);
                scheduleAdapter.setRows(bean.info);
                scheduleAdapter.setAllEnabled(true);
            }
        } else {
            if (bean.info != null) {
                // Setting the adapter again before setting the rows resets the table view.
                tableHeaders.setAdapter(scheduleAdapter);
                scheduleAdapter.setRows(bean.info);

                // scroll the table so that today's column is in view
                int index = scheduleAdapter.getTodayColumnIndex();
                // The x offset is (index - 1) column widths, which places today one column from
                // the left edge. With index 10 and a width of 80, the table scrolls to 720.
                tableHeaders.scrollTo( (index-1) * scheduleAdapter.getColumnWidth(index), 0);
            }
        }
    }


    public void onEventReceived(String cmd) {
        // Only these three schedule commands trigger a reload. Any other command is ignored.
        if (cmd.equals("schedule_created")
                || cmd.equals("schedule_deleted")
                || cmd.equals("schedule_updated")) {
            loadSchedule();
        }
    }
    /**
     * Static fields, shared by every instance; this class never reads or writes them. The shift
     * screens keep their saved shifts in banCiListBean, so it starts as an empty list.
     */
    public static DefaultSchedulingBean  defaultSchedule;
    public static BanCiListBean banCiListBean = new BanCiListBean();


}
