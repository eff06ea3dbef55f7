/*
 * Lets the user choose the clock-in methods and record ways that apply to a shift, and its minute
 * quotas, by editing the static draft AttSetRuleFragment.ruleDraft. initViews prepares the draft,
 * reads the entrance type, creates both presenters and requests the rule options. showRule parses
 * the server JSON and then binds the quotas, method rows and record-way rows, so those rows exist
 * only after it returns. Quota buttons open pickers through helper listeners that write straight
 * into the draft. Submit copies the checked rows into the draft, then either closes or opens the
 * range screen; EventBus strings close this screen when an edit returns to the detail screen.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.activity.scheduling.AttSetDetailRuleActivity;
import com.briteren.curato.activity.scheduling.SetRangeActivity;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBasicInfo;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.scheduling.attendancerule.AttendanceRuleContract;
import com.briteren.curato.ui.scheduling.attendancerule.AttendanceRuleModel;
import com.briteren.curato.ui.scheduling.attendancerule.AttendanceRulePresenter;
import com.briteren.curato.ui.ruleupdate.RuleUpdateModel;
import com.briteren.curato.ui.ruleupdate.RuleUpdatePresenter;
import com.briteren.curato.ui.ruleupdate.UpdateRangeContract;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.view.CSettingItemView;
import com.briteren.curato.view.TimeSlotSelView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 设置生效规则
 */
public class ShiftSettingFragment extends BackHandledFragment implements
        View.OnClickListener, AttendanceRuleContract.View2, UpdateRangeContract.UpdateRangeView {

    /**
     * Exit-confirmation dialog, created in initViews and reconfigured each time showExitConfirm
     * runs.
     */
    TipsDialog dialogHelper;
    /**
     * Read from the fragment arguments: 2 comes from editing, 1 from the rule detail screen, and a
     * missing key gives 0 from Bundle.getInt.
     */
    private int entranceType;
    /**
     * Package-private so the picker listeners can read its subtitle and write the chosen value
     * back.
     */
    CSettingItemView  earliestTimeBtn;
    private TimeSlotSelView timeSlotView;
    CSettingItemView  leaveBtn;
    CSettingItemView  lateBtn;
    CSettingItemView  disappearBtn;
    private CSettingItemView otBtn;
    private LinearLayout leaveCon, lateCon, disappearCon, earliestCon,applySetting,signType;
    private TextView tips;
    /**
     * Copied from the static AttSetRuleFragment.entranceType, which RuleItemClickListener sets to
     * row position plus one.
     */
    private int currentType;
    //原始排班过程中的类型
    private int typeDetail, typeBasic, typeCustom;


    /**
     * 出勤规则的presenter
     */
    private AttendanceRuleContract.Presenter attendancePresenter;
    /**
     * 自定义作息时间的提交presenter
     */
    private UpdateRangeContract.UpdateRangePresenter recordPresenter;
    /**
     * Server options in the same order as the rows built from them; collectSelection maps row i
     * back to entry i.
     */
    private List<ShiftBasicInfo.AttendanceApply> attendanceApplies = new ArrayList<>();
    /**
     * Record ways parsed from the server; collectSelection indexes it by row, so it needs an entry
     * for every checked row.
     */
    private List<ShiftBasicInfo.RecordWay> recordWayList = new ArrayList<>();

    @Override
    public void setPresenter(BasePresenter presenter) {
        attachPresenter((BasePresenter) presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shift_setting;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The draft must be synced and filled before anything below reads it, because the bind
        // methods and pickers use its fields.
        AttendanceRuleHelper.syncRuleFromDetail();
        AttendanceRuleHelper.fillRuleDefaults();
        dialogHelper=new TipsDialog(activity);
        // initDefaults must run before initViews, because loadRule can lead to showRule, which
        // compares currentType.
        entranceType = getArguments().getInt("schedule_rule_high_class_entrance_type");
        Log.i("devlog", "entranceType::" + entranceType);
        //初始化入口类型
        initDefaults();
        //初始化标题栏
        initTitleBar();
        //初始化控件
        initViews();
        //绑定监听器
        bindClickListeners();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        //规则生效的presenter
        new AttendanceRulePresenter(this, new AttendanceRuleModel());
        //出勤规则提交的presenter
        new RuleUpdatePresenter(this, new RuleUpdateModel());
        earliestTimeBtn = (CSettingItemView) findViewChecked(R.id.earliest_time_btn);
        timeSlotView = (TimeSlotSelView) findViewChecked(R.id.disappear_time_btn);
        leaveBtn = (CSettingItemView) findViewChecked(R.id.leave_btn);
        lateBtn = (CSettingItemView) findViewChecked(R.id.late_btn);
        disappearBtn = (CSettingItemView) findViewChecked(R.id.disappear_btn);
        otBtn = (CSettingItemView) findViewChecked(R.id.ot_btn);
        tips = (TextView) findViewChecked(R.id.tips0);
        // Only titles are set here; subtitles come from the draft when showRule calls
        // bindTimeSettings.
        earliestTimeBtn.setTitle(R.string.schedule_setting_common_title4);
        leaveBtn.setTitle(R.string.schedule_setting_common_title3);
        lateBtn.setTitle(R.string.schedule_setting_common_title0);
        disappearBtn.setTitle(R.string.schedule_setting_common_title1);
        otBtn.setTitle(R.string.schedule_setting_common_title2);
        earliestCon = (LinearLayout) findViewChecked(R.id.earliest_con);
        leaveCon = (LinearLayout) findViewChecked(R.id.leave_con);
        lateCon = (LinearLayout) findViewChecked(R.id.late_con);
        disappearCon = (LinearLayout) findViewChecked(R.id.disappear_con);
        // Neither presenter created above is stored here, so this call needs attendancePresenter
        // to have been assigned through setPresenter and attachPresenter.
        attendancePresenter.loadRule(activity);
    }


    /**
     * 绑定时间额度设置结果
     */
    private void bindTimeSettings() {
        // Same minute string as the unit given to the pickers in bindClickListeners, so displayed
        // and stored values agree.
        String timeSuffix = getString(R.string.minute);
        //根据不同的排班类型显示不同的规则
        if (currentType == typeBasic) {
            // Tips and the earliest-time row are made visible only for the basic type (1); other
            // types keep the layout's visibility.
            tips.setVisibility(View.VISIBLE);
            earliestCon.setVisibility(View.VISIBLE);
        }
        //将额度回显
        setItemSubTitle(disappearBtn, AttSetRuleFragment.ruleDraft.late_max_time, "", timeSuffix);
        // The sample is empty, so a quota missing from the draft shows an empty subtitle, while a
        // value such as "15" shows as 15 plus the suffix.
        setItemSubTitle(earliestTimeBtn, AttSetRuleFragment.ruleDraft.s_record_time, "", timeSuffix);
        setItemSubTitle(leaveBtn, AttSetRuleFragment.ruleDraft.leave_least_time, "", timeSuffix);
        setItemSubTitle(lateBtn, AttSetRuleFragment.ruleDraft.late_least_time, "", timeSuffix);
    }


    /**
     * 绑定打卡方式
     */
    private void bindApplyOptions() {
        // Assigned only here, so collectSelection can use applySetting only after showRule has
        // run.
        applySetting = (LinearLayout) findViewChecked(R.id.apply_setting);
        int size = attendanceApplies.size();
        // Editing (type 2) restores the saved choice; any other type, including 0, pre-checks rows
        // 1 to 4.
        String attendanceList = entranceType == 2 ? AttSetRuleFragment.ruleDraft.attendance_list : "1,2,3,4";
        Log.i("devlog", "shift.attendance_list::,," + entranceType + ",,,,," + attendanceList);
        // One row per parsed option, in list order; collectSelection relies on this order when
        // mapping rows back.
        for (int i = 0; i < size; i++) {
            ShiftBasicInfo.AttendanceApply apply = attendanceApplies.get(i);
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.schedule_setting_radiobutton, null);
            RadioButton radio = (RadioButton) layout.findViewById(R.id.icon);
            //名字(打卡机，网页，拜访...)
            radio.setText(apply.name);
            //是否需要勾选
            boolean radioChecked = attendanceList.contains(String.valueOf(i + 1));
            Log.i("devlog", "checked::" + radioChecked);
            // A row is checked when its index plus one appears in the list, e.g. "1,3" checks the
            // first and third rows.
            radio.setChecked(radioChecked);
            // The tag holds the row index, and switch_status mirrors the checked state that
            // onClick flips.
            radio.setTag(R.id.tag, i);
            radio.setTag(R.id.switch_status, radioChecked);
            radio.setOnClickListener(this);
            applySetting.addView(layout);
        }
    }


    /**
     * 绑定记录方式
     */
    private void bindSignTypes() {
        // Three record-way rows are always built, whatever the server returned; only the third is
        // visible, but the hidden rows still take their checked state from record_way_indexs.
        signType = (LinearLayout) findViewChecked(R.id.sign_type);
        //选中的选项
        String recordList= AttSetRuleFragment.ruleDraft.record_way_indexs;
        //显示三种记录方式
        for (int i = 0; i < 3; i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.schedule_setting_sign_clock_radiobutton, null);
            //前两项隐藏
            if (i < 2) {
                layout.setVisibility(View.GONE);
            }
            RadioButton radio = (RadioButton) layout.findViewById(R.id.icon);
            // Strings are looked up by name with the index appended, so all three title and
            // description strings must exist; getIdentifier returns 0 for a missing name, and
            // getString then throws Resources.NotFoundException.
            int strid = getResources().getIdentifier("schedule_setting_sign_type" + i, "string", activity.getPackageName());
            int strid2 = getResources().getIdentifier("schedule_setting_sign_type_des" + i, "string", activity.getPackageName());
            String title = getString(strid);
            String subTitle = getString(strid2);
            TextView titleText = (TextView) layout.findViewById(R.id.title);
            TextView subTitleText = (TextView) layout.findViewById(R.id.subtitle);
            titleText.setText(title);
            subTitleText.setText(subTitle);
            //值对应
            boolean radioChecked= false;
            // A blank index list leaves every row unchecked.
            if (!TextFormatUtils.isBlank(recordList)) {
                radioChecked= recordList.contains((i + 1) + "");
            }
            radio.setChecked(radioChecked);
            radio.setChecked(radioChecked);
            radio.setTag(R.id.tag, i);
            radio.setTag(R.id.switch_status, radioChecked);
            radio.setOnClickListener(this);
            signType.addView(layout);
        }
    }


    /**
     * 回显规则
     */
    @Override
    public void showRule(String content) {

        // The response must be an object whose info object holds the attendance_apply and
        // record_way arrays; a parse error or a missing key throws before any row is built.
        JsonObject jo = new JsonParser().parse(content).getAsJsonObject();
        JsonObject subJo = jo.getAsJsonObject("info");
        //获取所有的打卡方式(打卡机，网页，拜访，移动考勤)
        JsonArray sub_attendance_apply = subJo.getAsJsonArray("attendance_apply");
        //记录方式
        JsonArray sub_record_way = subJo.getAsJsonArray("record_way");

        int size;
        //绑定打卡
        size = sub_attendance_apply.size();
        // Each element needs id, name and en_name primitives; getAsJsonPrimitive returns null for
        // an absent key, so the chained getAsString throws.
        for (int i = 0; i < size; i++) {
            ShiftBasicInfo.AttendanceApply apply = new ShiftBasicInfo.AttendanceApply();
            JsonObject attendanceObj = sub_attendance_apply.get(i).getAsJsonObject();
            apply.id = attendanceObj.getAsJsonPrimitive("id").getAsString();
            apply.name = attendanceObj.getAsJsonPrimitive("name").getAsString();
            apply.en_name = attendanceObj.getAsJsonPrimitive("en_name").getAsString();
            // Entries are appended without clearing, so each further showRule call adds more
            // entries and, through the bind methods, more rows.
            attendanceApplies.add(apply);
        }
        //绑定记录方式
        size = sub_record_way.size();
        for (int i = 0; i < size; i++) {
            ShiftBasicInfo.RecordWay apply = new ShiftBasicInfo.RecordWay();
            JsonObject attendanceObj = sub_record_way.get(i).getAsJsonObject();
            apply.id = attendanceObj.getAsJsonPrimitive("id").getAsString();
            apply.name = attendanceObj.getAsJsonPrimitive("name").getAsString();
            apply.select = attendanceObj.getAsJsonPrimitive("select").getAsString();
            recordWayList.add(apply);
        }
        // Binding runs only after both lists are filled, because bindApplyOptions builds one row
        // per parsed option.
        bindTimeSettings();
        bindApplyOptions();
        bindSignTypes();
    }


    /**
     * 收集勾选结果
     */
    private void collectSelection(LinearLayout layout, int type) {
        // Starts empty, so when no row is checked the draft receives an empty string and empty
        // lists.
        String list = "";
        List<ShiftBean.AttendanceApply> applyList = new ArrayList<>();
        List<ShiftBean.RecordWay> recordWayList = new ArrayList<>();
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            LinearLayout sub_layout = (LinearLayout) layout.getChildAt(i);
            RadioButton sub_radio = (RadioButton) sub_layout.findViewById(R.id.icon);
            if (sub_radio.isChecked()) {
                //获取选中radioButton的序列
                if (i < count - 1) {
                    // A comma follows each checked index except the last row's; e.g. with four
                    // rows and rows 2 and 4 checked, the list is "2,4".
                    list += (i + 1) + ",";
                } else {
                    list += (i + 1);
                }
                //获取所有的打卡方式
                if (type == 0) {
                    // Row i maps to the i-th parsed option, so row order must match
                    // attendanceApplies.
                    ShiftBasicInfo.AttendanceApply apply = this.attendanceApplies.get(i);
                    ShiftBean.AttendanceApply sub_one = new ShiftBean.AttendanceApply();
                    sub_one.id = apply.id;
                    sub_one.name = apply.name;
                    sub_one.en_name = apply.en_name;
                    applyList.add(sub_one);
                } else if (type == 1) {
                    // this. selects the field parsed from the server; the unqualified
                    // recordWayList in this method is the local output list.
                    ShiftBasicInfo.RecordWay recordWay = this.recordWayList.get(i);
                    ShiftBean.RecordWay sub_one = new ShiftBean.RecordWay();
                    sub_one.name = recordWay.name;
                    sub_one.select = recordWay.select;
                    sub_one.id = recordWay.id;
                    recordWayList.add(sub_one);
                }
            }
        }
        if (type == 0) {
            AttSetRuleFragment.ruleDraft.attendance_list = list;
            AttSetRuleFragment.ruleDraft.attendance_apply = applyList;
        } else {
            // Only "1,2,3" is kept as is; any other selection, including none, is stored as "1,2".
            AttSetRuleFragment.ruleDraft.record_way_indexs = list.equals("1,2,3") ? "1,2,3" : "1,2";
            AttSetRuleFragment.ruleDraft.record_way = recordWayList;
        }
    }


    /**
     * 基本的点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon:
                // Clicking a RadioButton cannot uncheck it, so the tag tracks the intended state.
                // true becomes false and unchecks the button; false becomes true and checks it.
                boolean switch_status = (boolean) v.getTag(R.id.switch_status);
                if (switch_status) {
                    v.setTag(R.id.switch_status, false);
                } else {
                    v.setTag(R.id.switch_status, true);
                }
                RadioButton radioButton = (RadioButton) v;
                radioButton.setChecked((boolean) v.getTag(R.id.switch_status));
                break;
            // The back arrow asks for confirmation instead of leaving directly.
            case R.id.tv_top_return_left:
                showExitConfirm();
                break;
            // titleRight and rightIcon are both bound in initTitleBar; only the iv_right id
            // reaches onSubmit.
            case R.id.iv_right:
                onSubmit();
        }
    }

    private void onSubmit() {
        // Needs showRule to have run, because applySetting and signType are assigned only in the
        // bind methods; the draft is written before either branch below.
        collectSelection(applySetting, 0);
        collectSelection(signType, 1);
        // Mode 1 closes here; other modes go on to the range screen to choose users.
        if (AttendanceRuleHelper.ruleMode == 1) {
            closeActivity();
        } else {
            Log.i("devlog", "shift.user_id::" + AttSetRuleFragment.ruleDraft.user_id);
            Intent intent = new Intent(activity, SetRangeActivity.class);
            startActivity(intent);
        }
    }


    /**
     * 绑定时间
     */
    private void bindClickListeners() {
        // One unit string for all four pickers, so each result's suffix matches what gets stripped
        // before storing.
        String unit=getString(R.string.minute);
        earliestTimeBtn.setOnClickListener(new EarliestTimeClickListener(this,unit));
        leaveBtn.setOnClickListener(new LeaveTimeClickListener(this,unit));
        lateBtn.setOnClickListener(new LateLeastTimeClickListener(this,unit));
        disappearBtn.setOnClickListener(new LateMaxTimeClickListener(this,unit));
        titleLeft.setOnClickListener(this);
    }


    /**
     * 在设置项的子标题位置设置
     */
    final void setItemSubTitle(CSettingItemView item, String time, String sample, String unit) {
        String sub;
        // e.g. time "20" with unit "min" gives "20min"; a null or empty time falls back to the
        // sample.
        if (!TextUtils.isEmpty(time)) {
            sub = time + unit;
        } else {
            //默认值
            sub = sample;
        }
        item.setSubTitle(sub);
    }


    /**
     * 设置时段
     */
    private void setTimeSlotTexts(TimeSlotSelView view, String start, String end, String tStart, String tEnd, String unit) {
        // Each end is handled separately: a non-empty value gets the unit appended, and an empty
        // one shows its own default, tStart or tEnd.
        String sub1, sub2;
        if (!TextUtils.isEmpty(start)) {
            sub1 = start + unit;
        } else {
            //默认值
            sub1 = tStart;
        }
        if (!TextUtils.isEmpty(end)) {
            sub2 = end + unit;
        } else {
            //默认值
            sub2 = tEnd;
        }
        view.startTimeView.setText(sub1);
        view.endTimeView.setText(sub2);
    }


    /**
     * 标题栏
     */
    private void initTitleBar() {
        titleText.setText(getString(R.string.attendance_setting_title1));
        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
        rightIcon.setVisibility(View.VISIBLE);
        // Both right-side title views send their clicks to this fragment's onClick.
        titleRight.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }


    /**
     * 入口默认值设置
     */
    private void initDefaults() {
        //入口类型
        currentType = AttSetRuleFragment.entranceType;
        // Type codes compared with currentType: basic 1, detail 2, custom 3.
        typeDetail = 2;
        typeBasic = 1;
        typeCustom = 3;
    }


    public void attachPresenter(BasePresenter presenter) {
        // The checks are independent, so a presenter that implements both contracts fills both
        // fields, and any other presenter is ignored.
        if (presenter instanceof AttendanceRuleContract.Presenter) {
            attendancePresenter = (AttendanceRuleContract.Presenter) presenter;
        }
        if (presenter instanceof UpdateRangeContract.UpdateRangePresenter) {
            recordPresenter = (UpdateRangeContract.UpdateRangePresenter) presenter;
        }
    }

    @Override
    public void onUpdateSuccess(String result) {
        // Clears the confirmation marker that SetRangeConfirmListener sets before saving.
        AttSetRuleFragment.ruleDraft.confirm = "";
        // The same draft object is assigned, not a copy, so later edits through either field are
        // seen by both.
        ShiftDetailFragment.shiftInfo = AttSetRuleFragment.ruleDraft;
        // In edit mode the posted string also reaches backToDetail, closing this screen while the
        // detail screen opens; type 1 just closes, and any other type stays open.
        if (entranceType == 2) {
            Intent intent = new Intent(activity, AttSetDetailRuleActivity.class);
            intent.putExtra("schedule_rule_high_class_entrance_type", 2);
            //展示班次详情
            org.greenrobot.eventbus.EventBus.getDefault().post("schedule_updated");
            startActivity(intent);
        } else if (entranceType == 1) {
            closeActivity();
        }
    }

    @Override
    public void onUpdateFailed(ErrorBean error) {
    }


    /**
     * Receives plain String events: schedule_back_to_detail from DialogResultListener and
     * schedule_updated from onUpdateSuccess; other strings such as no_submit are ignored.
     */
    @Subscribe
    public void backToDetail(String status) {
        if (status.equals("schedule_back_to_detail") || status.equals("schedule_updated")) {
            //修改后关闭该界面
            closeActivity();
        }
    }

    /**
     * backToDetail depends on this returning true.
     */
    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }


    /**
     * The dialog object is reused; each call reapplies the texts and a new ShiftChangeCallback
     * before showing it.
     */
    public void showExitConfirm() {
        dialogHelper.setSubmitText(activity.getResources().getString(R.string.confirm))
                .setCancelText(activity.getResources().getString(R.string.let_me_think_deeply))
                .setSubtitle(activity.getResources().getString(R.string.apply_attendance_rule_tips))
                .setListener(new ShiftChangeCallback(this)).show();
    }

}
