/*
 * Shows one attendance rule fetched by ShiftDetailFragment.scheduleId and offers to delete it.
 * initViews creates an AttendanceRuleController with this fragment, keeps the presenter handed to
 * setPresenter, and asks it for the rule. The JSON reply arrives in showRuleInfo, which parses it
 * into the static shiftInfo and calls bindAll to fill the basic-setting, advanced-setting and
 * member sections. The basic section depends on the rule type id: 2 lists segmented shifts, 1
 * lists shifts per weekday, and anything else shows three free-rule rows. SetRangeFragment reads
 * the static fields, and a "schedule_updated" event clears the sections and refetches the rule.
 */
package com.briteren.curato.fragment.scheduling;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.attendancerule.AttendanceRuleContract;
import com.briteren.curato.ui.attendancerule.AttendanceRuleController;
import com.briteren.curato.ui.attendancerule.AttendanceRuleModel;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.JsonUtils;
import com.briteren.curato.view.AddShiftLinearLayout;
import com.briteren.curato.view.MemberAndDepartmentList;
import com.briteren.curato.view.ScheduleDetailItemView;
import com.briteren.curato.view.chips.model.ChipItem;
import com.briteren.curato.view.schedule.ScheduleRuleViews;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 获取班次详情页
 */
public class ShiftDetailFragment extends BackHandledFragment implements View.OnClickListener,
        AttendanceRuleContract.AttendanceRulePresenter{

    private ScheduleDetailItemView basicSettingView;
    private ScheduleDetailItemView highSettingView;
    private ScheduleDetailItemView validAreaView;
    private ScrollView scrollContainer;
    /**
     * The presenter captured by bindPresenter; loadDetail calls getAttendanceRule on it, so it
     * must be bound before initViews reaches loadDetail.
     */
    AttendanceRuleContract.AttendanceRuleView shiftDetailPresenter;
    /**
     * Shared across screens. initViews resets it to an empty ShiftBean, showRuleInfo replaces it
     * with the parsed rule, and SetRangeFragment may overwrite it with its draft.
     */
    public static ShiftBean shiftInfo;
    /**
     * Set from outside this file; it is sent with every fetch and used by SetRangeFragment as the
     * id of the schedule to update.
     */
    public static String scheduleId;
    private int currentRuleType;
    private int ruleTypeMulti;
    private int ruleTypeFixed;
    private int ruleTypeFree;
    private List<ChipItem> selectedMembers = new ArrayList<>();
    TipsDialog dialogBuilder;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shift_detail;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((BasePresenter) presenter);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The controller is not stored here; the presenter field is filled only through
        // setPresenter.
        new AttendanceRuleController(this,new AttendanceRuleModel());
        shiftInfo = null;
        // An empty bean means code reading shiftInfo before the server reply sees a non-null
        // object with no rule data.
        shiftInfo = new ShiftBean();
        basicSettingView = (ScheduleDetailItemView)findViewChecked(R.id.basic_setting);
        highSettingView = (ScheduleDetailItemView)findViewChecked(R.id.high_setting);
        validAreaView = (ScheduleDetailItemView)findViewChecked(R.id.valid_area);
        scrollContainer = (ScrollView) findViewChecked(R.id.scrollView);
        dialogBuilder = new TipsDialog(activity);

        // The content stays hidden until showRuleInfo has data to display.
        scrollContainer.setVisibility(View.GONE);
        loadDetail();
    }

    private void bindAll(){
        // initShiftTypes must run before the branch below, because it sets currentRuleType and the
        // type constants that the branch compares.
        renderHeader();
        initShiftTypes();
        renderRuleType();
        if (currentRuleType == ruleTypeMulti) {//多段式
            renderMultiShift();
        }else if (currentRuleType == ruleTypeFixed) {//固定时间班次
            renderFixedShifts();
        }else {
            renderScanRules();//免打卡
        }
        // Besides adding rows, renderSettings writes shiftInfo.attendance_list.
        renderSettings();//规则列表
        renderMembers();//班次应用的人
        bindEditListeners();
    }
    /**
     * Adds one row per schedule item, then a final workday row built from week_day.
     */
    private void renderMultiShift(){
        List<ShiftBean.ScheduleItem> itemList = shiftInfo.schedule_info;
        int size = itemList.size();
        for (int i = 0; i < size; i++) {
            ShiftBean.ScheduleItem scheduleItem = itemList.get(i);
            LinearLayout item = ScheduleRuleViews.inflateLayout(activity, R.layout.schedule_rule_multi_shift_item);
            TextView title = (TextView)item.findViewById(R.id.title);
            TextView subtitle_month = (TextView)item.findViewById(R.id.subtitle0);
            TextView subtitle_interval = (TextView)item.findViewById(R.id.subtitle1);
            TextView time_month = (TextView)item.findViewById(R.id.time0);
            TextView time_interval = (TextView)item.findViewById(R.id.time1);
            // Names longer than six characters are cut to their first six plus "..."; for example,
            // an eight-character name shows six characters followed by "...".
            if(scheduleItem.schedule_name.length() <= 6){
                title.setText(scheduleItem.schedule_name);
            }else{
                String shiftTitle = scheduleItem.schedule_name.substring(0,6) +"...";
                title.setText(shiftTitle);
            }
            subtitle_month.setText(activity.getResources().getString(R.string.shift_many_basic_title0));
            subtitle_interval.setText(activity.getResources().getString(R.string.scheduling_rest_time));
            // The start and end times are joined with "-", and setTextOrDefault shows the default
            // only when the value is empty.
            String monthText = scheduleItem.s_time + "-" +scheduleItem.e_time;
            String monthDefault = activity.getResources().getString(R.string.nine_to_eighteen_clock);
            setTextOrDefault(time_month, monthText, monthDefault);
            String timeInjervalText = "";
            // Only rest equal to "1" shows a rest interval; any other value shows the "nothing"
            // string.
            if(scheduleItem.rest.equals("1")){
                timeInjervalText = scheduleItem.s_rest_time + "-" +scheduleItem.e_rest_time;
                setTextOrDefault(time_interval, timeInjervalText, activity.getResources().getString(R.string.twelve_to_thridteen_clock));
            }else{
                setTextOrDefault(time_interval, "", activity.getResources().getString(R.string.nothing));
            }
            basicSettingView.getContainer().addView(item);
        }
        ArrayList<String> list = new ArrayList<>();
        String weekValueText = DateTimeUtils.weekdayTitles(activity, shiftInfo.week_day);
        list.add(weekValueText);
        ScheduleRuleViews.addScheduleItem(activity, basicSettingView.getContainer(), activity.getResources().getString(R.string.workday), list,false);
    }
    /**
     * Shows the rule type's display name, not its id.
     */
    private void renderRuleType() {
        String rule_type = shiftInfo.rule_type.name;
        TextView textType = (TextView)findViewChecked(R.id.type_txt);
        textType.setText(rule_type);
    }
    @Override
    public void showDeleteResult(String result) {
        // Posts a string event so other subscribers can react to the removal, then closes.
        EventBus.getDefault().post("schedule_deleted");
        closeActivity();
    }

    /**
     * Always builds exactly three rows: work duration, record_limit_time as given, and the
     * workdays from week_day.
     */
    private void renderScanRules() {
        for (int i = 0; i < 3; i++) {
            LinearLayout childItem = ScheduleRuleViews.inflateLayout(activity, R.layout.schedule_rule_scan_item);
            TextView title = (TextView)childItem.findViewById(R.id.title);
            LinearLayout subtitleCon = (LinearLayout)childItem.findViewById(R.id.subtitle_con);
            LinearLayout subChild = ScheduleRuleViews.inflateLayout(activity, R.layout.schedule_rule_scan_item_textview);
            TextView txt = (TextView)subChild.findViewById(R.id.txt);
            switch (i) {
                case 0:
                    title.setText(activity.getResources().getString(R.string.shift_free_basic_title0));
                    String timeValueText = DateTimeUtils.formatDuration(activity, shiftInfo.rule_work_time);
                    // The duration text from formatDuration is passed through trimHourZero before
                    // display.
                    txt.setText(DateTimeUtils.trimHourZero(timeValueText));
                    break;
                case 1:
                    title.setText(activity.getResources().getString(R.string.shift_free_basic_title1));
                    txt.setText(shiftInfo.record_limit_time);
                    break;
                case 2:
                    title.setText(activity.getResources().getString(R.string.workday));
                    String weekValueText = DateTimeUtils.weekdayTitles(activity, shiftInfo.week_day);
                    txt.setText(weekValueText);
                    break;
            }
            subtitleCon.addView(subChild);
            basicSettingView.getContainer().addView(childItem);
        }
    }
    /** 固定时间班次 -基本设置 */
    private void renderFixedShifts() {
        List<LinearLayout> childrenList = new ArrayList<>();
        List<ShiftBean.ScheduleItem> itemList = shiftInfo.schedule_info;
        String[] dayArray = activity.getResources().getStringArray(R.array.week_titles);
        // 7 stands for Sunday and comes first; days 1 to 6 follow in order.
        String shiftKey = "7,1,2,3,4,5,6";
        String[] keysArray = shiftKey.split(",");
        for (String str : keysArray) {
            LinearLayout item = ScheduleRuleViews.inflateLayout(activity, R.layout.schedule_list_fixed_item);
            TextView title = (TextView)item.findViewById(R.id.title);
            int index = Integer.valueOf(str);
            // The R.id.tag tag holds the day number, and the R.id.asset tag records whether a
            // shift has already been placed on that day.
            item.setTag(R.id.tag, index);
            item.setTag(R.id.asset,false);
            // Day 7 maps to dayArray[0] and days 1 to 6 to dayArray[1] to dayArray[6], so
            // week_titles must hold at least seven entries with Sunday at index 0.
            title.setText(index == 7 ? dayArray[0] : dayArray[index]);//7 -> 星期天
            childrenList.add(item);
            basicSettingView.getContainer().addView(item);
        }
        // The whole section stays hidden unless at least one day gets a shift.
        basicSettingView.getContainer().setVisibility(View.GONE);
        int size = itemList.size();
        for (int i = 0; i < size; i++) {//固定班次
            ShiftBean.ScheduleItem scheduleItem = itemList.get(i);
            String weekday = scheduleItem.week_day;
            int len = childrenList.size();
            for (int j = 0; j < len; j++) {
                LinearLayout child = childrenList.get(j);
                TextView name = (TextView)child.findViewById(R.id.name);
                TextView time = (TextView)child.findViewById(R.id.time);
                int tag = (int)child.getTag(R.id.tag);
                boolean hasAsset = (boolean)child.getTag(R.id.asset);//标记该天是否已填入班次
                // Filled rows are skipped, so when two items list the same day, the earlier item
                // in schedule_info wins.
                if (!hasAsset) {
                    // This is a substring test on week_day, so "1,3,7" matches the rows for 1, 3
                    // and 7. A row hidden while checking one item can still be shown by a later
                    // item that matches it.
                    if (weekday.contains(String.valueOf(tag))) {
                        name.setText(scheduleItem.schedule_name);
                        time.setText(scheduleItem.s_time + "-" +scheduleItem.e_time);
                        child.setVisibility(View.VISIBLE);
                        basicSettingView.getContainer().setVisibility(View.VISIBLE);
                        child.setTag(R.id.asset, true);
                    } else {
                        child.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Hides the separator line of only the first filled row in display order. For example, if
        // Sunday is empty and Monday is filled, Monday's line is hidden.
        for (int i = 0; i < childrenList.size(); i++) {
            LinearLayout child = childrenList.get(i);
            View line = child.findViewById(R.id.line);
            boolean selected = (boolean)child.getTag(R.id.asset);
            if (selected) {
                line.setVisibility(View.GONE);
                break;
            }
        }
    }
    /**  设置 */
    private void renderSettings() {
        String minute = activity.getResources().getString(R.string.minute);
        String hour = activity.getResources().getString(R.string.hour);
        ArrayList<String> settingTitles = new ArrayList<>();

        // Only fixed-time rules get the s_record_time row; an empty value shows the sixty_min
        // text.
        if (currentRuleType == ruleTypeFixed) {//固定时间班次
            ArrayList<String> s_record_timeList = new ArrayList<>();
            String text = TextUtils.isEmpty(shiftInfo.s_record_time) ?
                    activity.getResources().getString(R.string.sixty_min) : shiftInfo.s_record_time + minute;
            s_record_timeList.add(text);
            ScheduleRuleViews.appendScheduleItem(activity, highSettingView.getContainer(), activity.getResources().getString(R.string.shift_fix_high_title0), s_record_timeList, true);
        }

        // Titles and values are paired by position: title0 with late_least_time, title3 with
        // leave_least_time, and title1 with late_max_time.
        settingTitles.add(activity.getResources().getString(R.string.schedule_setting_common_title0));
        settingTitles.add(activity.getResources().getString(R.string.schedule_setting_common_title3));
        settingTitles.add(activity.getResources().getString(R.string.schedule_setting_common_title1));
        ArrayList<String> settingValues = new ArrayList<>();
        settingValues.add(shiftInfo.late_least_time + minute);
        settingValues.add(shiftInfo.leave_least_time + minute);
        settingValues.add(shiftInfo.late_max_time + minute);
        ScheduleRuleViews.addScheduleItems(activity, highSettingView.getContainer(), settingTitles, settingValues);

        ArrayList<String> name_idList = new ArrayList<>();
        List<ShiftBean.AttendanceApply> atlist = shiftInfo.attendance_apply;
        Log.i("ScheduleDebug","detailShift.attendance_applyFROMDETAIL::"+shiftInfo.attendance_apply.size());
        int size = atlist.size();
        String ids = "";
        // Joins the attendance ids with commas; for example, ids "4" and "9" give "4,9". An empty
        // list gives "" and a single "nothing" row.
        for (int i = 0; i < size; i++) {
            ShiftBean.AttendanceApply temp = atlist.get(i);
            String lv_id = temp.id;
            name_idList.add(temp.name);
            if(i < size-1){
                ids += lv_id+",";
            }else{
                ids += lv_id;
            }
        }
        if (size <= 0) {
            name_idList.add(activity.getResources().getString(R.string.nothing));
        }
        shiftInfo.attendance_list = ids;//重构一份当前设置的值以备用
        ScheduleRuleViews.appendScheduleItem(activity, highSettingView.getContainer(), activity.getResources().getString(R.string.has_applied), name_idList, true);
        ArrayList<String> settingValuess = new ArrayList<>();
        // Adds one value per record way, using the names that showRuleInfo rebuilt.
        List<ShiftBean.RecordWay> recordWayList = shiftInfo.record_way;
        int ways = recordWayList.size();
        for (int i = 0; i < ways; i++) {
            settingValuess.add(recordWayList.get(i).name);
        }
        ScheduleRuleViews.appendScheduleItem(activity, highSettingView.getContainer(), activity.getResources().getString(R.string.schedule_setting_subtitle2), settingValuess, false);
    }
    /**  规则适用范围 及 应用区域  */
    private void renderMembers() {
        TextView memberNullText = (TextView)validAreaView.findViewById(R.id.member_list_null);
        MemberAndDepartmentList memberListView = (MemberAndDepartmentList)validAreaView.findViewById(R.id.member_list);
        if (shiftInfo.user_info.size() <= 0) {
            memberListView.setVisibility(View.GONE);
            memberNullText.setVisibility(View.VISIBLE);
        } else {
            memberListView.setVisibility(View.VISIBLE);
            memberNullText.setVisibility(View.GONE);
        }
        fillMembers(memberListView);
    }

    private void fillMembers(MemberAndDepartmentList memberList) {
        // Starting from a new list means a reload after "schedule_updated" does not add duplicate
        // chips.
        selectedMembers = new ArrayList<>();
        if(shiftInfo.user_info != null){
            int size = shiftInfo.user_info.size();
            for(int i=0;i<size;i++){
                addMember(shiftInfo.user_info.get(i).user_id,shiftInfo.user_info.get(i).user_name);
            }
        }
        memberList.setDatas(selectedMembers);
    }
    public void addMember(String id, String name) {
        selectedMembers.add(new ChipItem(id, name, false, 1));
    }
    @Override
    public void showRuleInfo(String data) {
        scrollContainer.setVisibility(View.VISIBLE);
        JsonParser parse = new JsonParser();
        String info = parse.parse(data).getAsJsonObject().getAsJsonObject("info").toString();
        JsonObject obj = parse.parse(data).getAsJsonObject().getAsJsonObject("info");
        Gson gs = new Gson();
        ShiftBean shift_info = gs.fromJson(info, ShiftBean.class);
        shiftInfo = shift_info;

        List<ShiftBean.AttendanceApply> attendanceList = new ArrayList<>();
        JsonArray attendanceArray = obj.getAsJsonArray("attendance_apply");
        int atlength = attendanceArray.size();
        for (int i = 0; i < atlength; i++) {
            ShiftBean.AttendanceApply attendanceApply = new ShiftBean.AttendanceApply();// 考勤单
            JsonObject asObj = (JsonObject)attendanceArray.get(i);
            String name = JsonUtils.getJsonString(asObj, "name");
            String id = JsonUtils.getJsonString(asObj, "id");
            String en_name = JsonUtils.getJsonString(asObj, "en_name");
            attendanceApply.name = name;
            attendanceApply.id = id;
            attendanceApply.en_name = en_name;
            attendanceList.add(attendanceApply);
        }
        shiftInfo.attendance_apply = attendanceList;

        JsonArray wayArray = obj.getAsJsonArray("record_way");
        // Record-way ids are joined with commas in the same way as the attendance ids; for
        // example, ids "1" and "3" give "1,3".
        int rlength = wayArray.size();
        String ids = "";
        List<ShiftBean.RecordWay> wayList = new ArrayList<>();
        for (int i = 0; i < rlength; i++) {
            ShiftBean.RecordWay recordWay = new ShiftBean.RecordWay();
            JsonObject asObj = (JsonObject)wayArray.get(i);
            String id = JsonUtils.getJsonString(asObj, "id");
            String name = JsonUtils.getJsonString(asObj, "name");
            String select = JsonUtils.getJsonString(asObj, "select");
            recordWay.id = id;
            recordWay.name = name;
            recordWay.select = select;
            wayList.add(recordWay);
            if(i < rlength-1){
                ids += recordWay.id+",";
            }else{
                ids += recordWay.id;
            }
        }

        // These string copies use the field names that SetRangeFragment submits from its rule
        // draft.
        shiftInfo.record_way_indexs = ids;//重构一份当前设置的值以备用
        shiftInfo.record_way = wayList;
        shiftInfo.rule_type_index = shiftInfo.rule_type.id;//重构一份当前设置的值以备用
        // All rendering reads the new shiftInfo, so this call must come after every field above is
        // set.
        bindAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                // Leaving also posts "schedule_updated", which this fragment's own subscriber also
                // receives.
                EventBus.getDefault().post("schedule_updated");
                closeActivity();
                break;
            case R.id.iv_right:
                // Deleting is confirmed first; ShiftDetailDialogListener handles the confirm
                // button.
                dialogBuilder.setSubmitText(activity.getResources().getString(R.string.confirm)) // 确定按钮
                        .setCancelText(activity.getResources().getString(R.string.let_me_think_deeply))
                        .setTitle(activity.getResources().getString(R.string.schedule_delete_shift_tips_title))
                        .setSubtitle(activity.getResources().getString(R.string.schedule_delete_shift_tips_content))
                        .setListener(new ShiftDetailDialogListener(this))
                        .show();
                break;
        }
    }

    private void initShiftTypes(){
        // Integer.valueOf throws NumberFormatException when the type id is not a number, for
        // example null or "".
        currentRuleType = Integer.valueOf(shiftInfo.rule_type.id);
        ruleTypeMulti = 2;
        ruleTypeFixed = 1;
        ruleTypeFree = 3;
    }
    private void renderHeader() {
        titleText.setText(shiftInfo.rule_name);
        // The right icon serves as the delete button on this screen.
        rightIcon.setImageResource(R.drawable.selector_schdule_del_btn2);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
    }
    private void setTextOrDefault(TextView valueText, String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            valueText.setText(defaultValue);
        } else {
            valueText.setText(value);
        }
    }
    public void bindPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for a presenter that does not implement
        // AttendanceRuleView.
        shiftDetailPresenter = (AttendanceRuleContract.AttendanceRuleView) presenter;
    }
    @Subscribe
    public void getBackResult(String flag){
        // The render methods append to these containers, so they are emptied before the refetch
        // adds rows again. The member section gets new data through setDatas instead.
        if(flag.equals("schedule_updated")){
            basicSettingView.getContainer().removeAllViews();
            highSettingView.getContainer().removeAllViews();
            loadDetail();
        }
        if(flag.equals("no_submit")){
            AddShiftLinearLayout.getDataBeforeNotify();
        }
    }

    private void bindEditListeners() {
        // Each section gets its own edit listener, so edit actions start from the section the user
        // taps.
        basicSettingView.setOnEditClickListener(new EditRuleListener(this));
        highSettingView.setOnEditClickListener(new EditShiftListener(this));
        validAreaView.setOnEditClickListener(new SetRangeEditListener(this));
    }

    private void loadDetail() {
        // The reply comes back asynchronously through showRuleInfo, which makes the content
        // visible and renders it.
        shiftDetailPresenter.getAttendanceRule(activity,scheduleId); //自定义班次详情
    }

}
