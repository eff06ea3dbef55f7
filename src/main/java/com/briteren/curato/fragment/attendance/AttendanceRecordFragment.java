/*
 * Lists attendance records for one department, one day and one shift rule. On first visibility it
 * creates a records presenter and a rules presenter, which bindPresenter tells apart by type. It
 * then wires the views, restores the saved department, sets today's date and requests the rules.
 * Records are requested only after rules exist: showRules parses them, and requestRecords falls
 * back to the first rule. Department changes arrive as event-bus events of type 3, and rule and
 * date choices come through helper listener classes.
 */
package com.briteren.curato.fragment.attendance;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.adapter.attendance.AttendanceInfoAdapter;
import com.briteren.curato.base.BaseLazyFragment;
import com.briteren.curato.bean.attendacne.AttendanceInfoListItemBean;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.bean.scheduling.RuleBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.popup.DepartmentPopup;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.attendance.record.RecordAttendanceContract;
import com.briteren.curato.ui.attendance.record.RecordAttendancePresenterImpl;
import com.briteren.curato.ui.attendance.record.RecordAttendanceRequest;
import com.briteren.curato.ui.rulequery.RuleQueryContract;
import com.briteren.curato.ui.rulequery.RuleQueryModel;
import com.briteren.curato.ui.rulequery.RuleQueryPresenterImpl;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.ArrowTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AttendanceRecordFragment extends BaseLazyFragment implements View.OnClickListener,
        RecordAttendanceContract.RecordContractView, RuleQueryContract.RuleQueryView {

    /**
     * Anchor below which the shift-rule popup opens.
     */
    private LinearLayout headLayout;
    private RecyclerView recyclerView;
    /**
     * This view is not in the fragment's layout; it is fetched from the main activity's home
     * fragment. Its text is the date sent with every records request.
     */
    private TextView dateText;
    private ArrowTextView departmentText;
    ArrowTextView shiftTypeText;
    private SwipeRefreshLayout refreshLayout;
    private AttendanceInfoAdapter adapter;
    private RecordAttendanceContract.RecordContractPresenter presenter;
    RuleQueryContract.RuleQueryPresenter shiftPresenter;
    /**
     * Backing list shared with the adapter. After initList it is only cleared and refilled, never
     * reassigned.
     */
    private List<AttendanceInfoListItemBean> records;
    /**
     * Null until showRules parses a response. No records are requested while it is null or empty.
     */
    List<RuleBean> rules;
    /**
     * When empty, requestRecords sets it to the first rule's id.
     */
    String ruleId;
    private String departmentId;
    /**
     * Passed to the next records request and reset to false right after it is sent, so it applies
     * to one request only.
     */
    boolean needRefresh;
    /**
     * Date in year-month-day form that the date label is set from.
     */
    private String dateString;

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((BasePresenter) presenter);
    }

    public void updateDateText() {
        dateText.setText(dateString);
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        new RecordAttendancePresenterImpl(this, new RecordAttendanceRequest());
        new RuleQueryPresenterImpl(this, new RuleQueryModel());
        recyclerView = (RecyclerView) findViewChecked(R.id.info_list);
        refreshLayout = (SwipeRefreshLayout) findViewChecked(R.id.sRLayout);
        departmentText = (ArrowTextView) findViewChecked(R.id.tvDep);
        shiftTypeText = (ArrowTextView) findViewChecked(R.id.tvShiftType);
        headLayout = (LinearLayout) findViewChecked(R.id.headLlyt);
        // The cast assumes the host activity is MainActivity, or this throws.
        this.dateText = ((MainActivity) activity).getHomeFragment().getAttendanceNewController().getTitleView();

        departmentText.setIcon(R.mipmap.n_sign_department_icon);
        shiftTypeText.setIcon(R.mipmap.n_att_shift_type_icon);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        refreshLayout.setColorSchemeColors(AppUtils2.getColor(R.color.curato_main_color));
        // initDepartment writes to dateText and departmentText, so those must be assigned above
        // it. The rules load goes last because its response triggers the first records request,
        // which reads these views.
        initList();
        initDepartment();
        bindListeners();

        shiftPresenter.loadRules(activity);
    }

    private void initList() {
        records = new ArrayList<>();
        adapter = new AttendanceInfoAdapter(records);
        recyclerView.setAdapter(adapter);
    }

    private void initDepartment() {
        // Starts from the department saved in preferences. A type 3 event replaces it later.
        departmentId = PrefsUtils.getString(activity, "department_id");
        departmentText.setContentTxt(PrefsUtils.getString(activity, "department_name"));
        Calendar calendar = Calendar.getInstance();

        setDateText(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                DateTimeUtils.twoDigit(calendar.get(Calendar.DAY_OF_MONTH)));

    }

    /**
     * Builds year-month-day from a zero-based month and a day that is already padded. For example,
     * month index 0 with day "05" gives year-01-05.
     */
    void setDateText(final int year, final int month, String day) {
        int m = month + 1;
        if (m < 10) {
            dateString = String.valueOf(year) + "-0" + m + "-" + day;
        } else {
            dateString = String.valueOf(year) + "-" + m + "-" + day;
        }

        dateText.setText(dateString);
    }

    private void bindListeners() {
        departmentText.setOnClickListener(this);
        dateText.setOnClickListener(this);
        shiftTypeText.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new AttendanceRecordRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDep:
                // Opens the department picker with the current id and type 3. onEventDp accepts
                // only events of that type.
                SelDpActivity.startWithDepartment(activity, departmentId, 3, true);
                break;
            case R.id.tvShiftType:
                // There is nothing to choose until rules have loaded.
                if (rules == null || rules.isEmpty()) {
                    return;
                }
                // Names are added in the same order as rules, so popup position i corresponds to
                // rules.get(i).
                List<String> ruleNames = new ArrayList<String>();
                for (RuleBean rule : rules) {
                    ruleNames.add(rule.rule_name);
                }
                DepartmentPopup popup = new DepartmentPopup(activity, ruleNames, new AttendanceRecordRuleListener(this));
                popup.showBelow(headLayout);
                break;
            case R.id.tv_top_title:
                // The date picker is seeded with the label's current text.
                new CDatePickerDialog(dateText.getText().toString(), true)
                        .showDatePickDlg(activity,
                                new AttendanceRecordDatePickListener(this),
                                new AttendanceRecordDismissListener(this));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventDp(EventDpBean eventDP) {
        // Events of any other type are ignored.
        if (eventDP.type == 3) {
            departmentId = eventDP.dpId;
            departmentText.setContentTxt(eventDP.dpName);

            // The new department takes effect at once, but the request is skipped while rules are
            // missing.
            requestRecords();
        }
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attendance_record;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void bindPresenter(BasePresenter presenter) {
        // Both presenters report through this one method, so the type checks decide which field is
        // filled. A presenter implementing both interfaces would fill both fields.
        if (presenter instanceof RecordAttendanceContract.RecordContractPresenter) {
            this.presenter = (RecordAttendanceContract.RecordContractPresenter) presenter;
        }

        if (presenter instanceof RuleQueryContract.RuleQueryPresenter) {
            this.shiftPresenter = (RuleQueryContract.RuleQueryPresenter) presenter;
        }
    }

    @Override
    public void showRecords(List<AttendanceInfoListItemBean> list) {
        // Contents are replaced in place because the adapter holds this list instance.
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void showRules(String json) {
        Gson gson = new Gson();
        TypeToken<List<RuleBean>> typeToken = new AttendanceRecordRuleTypeToken(this);
        // Expects a JSON object whose info member is an array of rules. Any other shape throws
        // during parsing.
        JsonElement jsonElement = new JsonParser().parse(json);
        JsonArray jsonArray = jsonElement.getAsJsonObject().getAsJsonArray("info");
        rules = gson.fromJson(jsonArray, typeToken.getType());

        // With no rules, no records request follows, so the refresh spinner is stopped here
        // instead.
        if (rules == null || rules.isEmpty()) {
            refreshLayout.setRefreshing(false);
            return;
        }

        requestRecords();
    }

    @Override
    public void onLoadFailed() {
        // The spinner stops and records are still requested. If the rules never loaded,
        // requestRecords returns early and nothing is sent.
        refreshLayout.setRefreshing(false);
        requestRecords();
    }

    final void requestRecords() {
        if (rules == null || rules.isEmpty()) {
            return;
        }

        // default to the first rule until one is picked
        if (ruleId == null || TextUtils.isEmpty(ruleId)) {
            // The rule's name is set too, so the label matches the rule being sent.
            ruleId = rules.get(0).id;
            shiftTypeText.setContentTxt(rules.get(0).rule_name);
        }
        // Sends the department, the date label's current text and the rule id. The needRefresh
        // flag is consumed by this call.
        presenter.loadRecordsByRule(activity, departmentId,
                dateText.getText().toString(), ruleId, needRefresh);
        needRefresh = false;
    }
}
