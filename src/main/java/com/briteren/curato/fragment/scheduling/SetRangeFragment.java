/*
 * Lets the user change which members an attendance rule applies to, then submits the whole rule
 * draft. On start it builds member chips from AttSetRuleFragment.ruleDraft.user_info. Picking
 * people opens SelectPersonActivity, and the chosen chip list comes back through the EventBus
 * subscriber, which rewrites the draft's user_id and user_info. The confirm icon sends every draft
 * field plus the schedule JSON to one of two presenters, chosen by AttendanceRuleHelper.ruleMode.
 * The success callbacks post a string event and close the screen. State passes through static
 * fields of AttSetRuleFragment and ShiftDetailFragment rather than through arguments.
 */
package com.briteren.curato.fragment.scheduling;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.briteren.curato.R;
import com.briteren.curato.activity.employee.SelectPersonActivity;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.scheduling.customizeShift.ShiftBean;
import com.briteren.curato.ui.BasePresenter;
import com.briteren.curato.ui.rulecreate.CreateAttendanceRuleModel;
import com.briteren.curato.ui.rulecreate.SetRangeContract;
import com.briteren.curato.ui.rulecreate.SetRangePresenterImpl;
import com.briteren.curato.ui.ruleupdate.RuleUpdateModel;
import com.briteren.curato.ui.ruleupdate.RuleUpdatePresenter;
import com.briteren.curato.ui.ruleupdate.UpdateRangeContract;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.scheduling.AttendanceRuleHelper;
import com.briteren.curato.view.MemberAndDepartmentList;
import com.briteren.curato.view.chips.model.ChipItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetRangeFragment extends BackHandledFragment implements View.OnClickListener,
        SetRangeContract.SetRangeView,
        UpdateRangeContract.UpdateRangeView {

    private RelativeLayout addRangeLayout;
    private TextView rangeNumText;
    private MemberAndDepartmentList memberList;
    /**
     * One dialog is reused for both the back confirmation and the error prompt, and each use sets
     * its texts and listener again before show.
     */
    TipsDialog dialogBuilder;
    /**
     * This stays null until bindPresenter receives a presenter implementing
     * SetRangeContract.SetRangePresenter.
     */
    private SetRangeContract.SetRangePresenter setRangePresenter;
    /**
     * This stays null until bindPresenter receives a presenter implementing
     * UpdateRangeContract.UpdateRangePresenter.
     */
    private UpdateRangeContract.UpdateRangePresenter updateRangePresenter;
    /**
     * The chips shown in memberList, which are also handed to the person picker as the current
     * selection; the EventBus subscriber replaces the whole list.
     */
    private List<ChipItem> selectedMembers = new ArrayList<>();
    /**
     * Taken from the shared ShiftDetailFragment.shiftInfo in initViews when that object exists.
     */
    List<ShiftBean.UserInfo> userInfoList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_range;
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
        // This runs before loadUserInfo at the end of this method, which reads
        // AttSetRuleFragment.ruleDraft.
        AttendanceRuleHelper.syncRuleFromDetail();
        // Neither presenter instance is kept here; the presenter fields are set only when
        // setPresenter is called with them.
        new SetRangePresenterImpl(this,new CreateAttendanceRuleModel());
        new RuleUpdatePresenter(this,new RuleUpdateModel());

        if (ShiftDetailFragment.shiftInfo != null) {
            userInfoList = ShiftDetailFragment.shiftInfo.user_info;
        }

        dialogBuilder = new TipsDialog(activity);

        titleText.setText(R.string.shift_str1);
        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
        rightIcon.setVisibility(View.VISIBLE);
        addRangeLayout = (RelativeLayout) findViewChecked(R.id.addRagne);
        rangeNumText = (TextView) findViewChecked(R.id.tvRangeNum);
        memberList = (MemberAndDepartmentList) findViewChecked(R.id.member_list);
        memberList.setEditMode(true);

        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        addRangeLayout.setOnClickListener(this);

        // This must come after the findViewChecked calls, because updateMemberCount writes to
        // rangeNumText and memberList.
        loadUserInfo();
    }

    @Override
    public void onSaveSuccess(String msg) {
        AttSetRuleFragment.ruleDraft.confirm = "";//操作成功后重置该值
        ToastUtils.showToast(activity, getString(R.string.save_success));
        // Other EventBus subscribers receive this string; the draft is reset only after the post.
        EventBus.getDefault().post("schedule_created");
        AttendanceRuleHelper.resetRule();
        closeActivity();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_return_left:
                showBackConfirmDialog();
                break;
            case R.id.iv_right:
                // The confirm flag is cleared before every submit, so the request carries an empty
                // confirm value unless another path sets it.
                AttSetRuleFragment.ruleDraft.confirm = "";
                // Mode 1 submits through setRangePresenter.createRange, mode 2 through
                // updateRangePresenter.updateRange with the schedule id. Any other mode sends
                // nothing.
                if (AttendanceRuleHelper.ruleMode == 1) {
                    updateSchedule();
                } else if (AttendanceRuleHelper.ruleMode == 2) {
                    createSchedule();
                }
                break;
            case R.id.addRagne:
                selectPerson(view);
                break;
        }

    }

    /**
     * The back arrow does not close the screen directly; SetRangeDialogListener decides what the
     * confirm button does.
     */
    public void showBackConfirmDialog() {
        dialogBuilder.setSubmitText(activity.getResources().getString(R.string.confirm)) // 确定按钮
                .setCancelText(activity.getResources().getString(R.string.let_me_think_deeply))
                .setSubtitle(activity.getResources().getString(R.string.apply_attendance_rule_tips))
                .setListener(new SetRangeDialogListener(this))
                .show();
    }
    /**
     * Sends the draft as an update of the schedule identified by ShiftDetailFragment.scheduleId.
     * The last argument is the schedule JSON, or "" when the rule type is "3".
     */
    final void createSchedule() {
        buildScheduleInfoJson();
        updateRangePresenter.updateRange(
                activity,
                ShiftDetailFragment.scheduleId,
                AttSetRuleFragment.ruleDraft.rule_name,
                AttSetRuleFragment.ruleDraft.rule_type_index,
                AttSetRuleFragment.ruleDraft.week_day,
                AttSetRuleFragment.ruleDraft.record_way_indexs,
                AttSetRuleFragment.ruleDraft.user_id,
                AttSetRuleFragment.ruleDraft.late_least_time,
                AttSetRuleFragment.ruleDraft.late_max_time,
                AttSetRuleFragment.ruleDraft.leave_least_time,
                AttSetRuleFragment.ruleDraft.attendance_list,
                AttSetRuleFragment.ruleDraft.rule_work_time,
                AttSetRuleFragment.ruleDraft.leave_max_time,
                AttSetRuleFragment.ruleDraft.record_limit_time,
                AttSetRuleFragment.ruleDraft.s_record_time,
                AttSetRuleFragment.ruleDraft.e_record_time, AttSetRuleFragment.ruleDraft.confirm, buildScheduleInfoJson()
        );
    }
    /**
     * Sends the same draft fields as createSchedule but without a schedule id, through
     * setRangePresenter.createRange.
     */
    final void updateSchedule() {
        setRangePresenter.createRange(
                activity,
                AttSetRuleFragment.ruleDraft.rule_name,
                AttSetRuleFragment.ruleDraft.rule_type_index,
                AttSetRuleFragment.ruleDraft.week_day,
                AttSetRuleFragment.ruleDraft.record_way_indexs,
                AttSetRuleFragment.ruleDraft.user_id,
                AttSetRuleFragment.ruleDraft.late_least_time,
                AttSetRuleFragment.ruleDraft.late_max_time,
                AttSetRuleFragment.ruleDraft.leave_least_time,
                AttSetRuleFragment.ruleDraft.attendance_list,
                AttSetRuleFragment.ruleDraft.rule_work_time,
                AttSetRuleFragment.ruleDraft.leave_max_time,
                AttSetRuleFragment.ruleDraft.record_limit_time,
                AttSetRuleFragment.ruleDraft.s_record_time,
                AttSetRuleFragment.ruleDraft.e_record_time, AttSetRuleFragment.ruleDraft.confirm, buildScheduleInfoJson()
        );
    }
    /**
     * Serializes the draft's schedule_info list with Gson and logs it. For rule_type_index "3" it
     * returns "" instead, so no shift list is sent; for example, type "1" sends the JSON array and
     * type "3" sends an empty string.
     */
    private String buildScheduleInfoJson() {
        List<ShiftBean.ScheduleItem> scheduleInfo = AttSetRuleFragment.ruleDraft.schedule_info;
        String result = new Gson().toJson(scheduleInfo);
        Log.i("ScheduleDebug", "schedule::" + result);
        return AttSetRuleFragment.ruleDraft.rule_type_index.equals("3") ? "" : result;
    }
    private void selectPerson(View view) {
        AppUtils2.hideKeyboard(view);
        // The current chips are passed so the picker opens with them already chosen; the new
        // selection arrives later in onEventGetResult.
        SelectPersonActivity.startWithSelection(activity, selectedMembers);
    }

    /**
     * Adds one chip per draft user. When user_info is null nothing is added and the count text and
     * list keep their layout defaults.
     */
    private void loadUserInfo() {
        if (AttSetRuleFragment.ruleDraft.user_info != null) {
            Log.i("ScheduleDebug","userInfo:::"+AttSetRuleFragment.ruleDraft.user_info.size());
            int selectFewWorkerSize = AttSetRuleFragment.ruleDraft.user_info.size();
            for (int i = 0; i < selectFewWorkerSize; i++) {
                addMember(AttSetRuleFragment.ruleDraft.user_info.get(i).user_id,
                        AttSetRuleFragment.ruleDraft.user_info.get(i).user_name);
            }
            updateMemberCount(selectFewWorkerSize);
        }
    }

    /**
     * For size 3 the text reads the has_choisen string, then "3", then the few_worker string; for
     * 0 the text is emptied and the list hidden. setDatas runs in both cases, so the list always
     * reflects selectedMembers.
     */
    private void updateMemberCount(int size) {
        if (size > 0) {
            rangeNumText.setText(getString(R.string.has_choisen) + size + getString(R.string.few_worker));
            memberList.setVisibility(View.VISIBLE);
        } else {
            rangeNumText.setText("");
            memberList.setVisibility(View.GONE);
        }
        memberList.setDatas(selectedMembers);
    }

    public void addMember(String id, String name) {
        // Appends without checking for an id that is already present.
        selectedMembers.add(new ChipItem(id, name, false, 1));
    }

    /**
     * Receives the chip list posted after person selection and keeps that same list object as
     * selectedMembers.
     */
    @Subscribe
    public void onEventGetResult(List<ChipItem> datas) {
        selectedMembers = datas;
        // Subtitles are joined with commas and no trailing comma; for example, subtitles "a", "b",
        // "c" give "a,b,c", and an empty selection gives "".
        String ids = "";
        int selectFewWorkerSize = selectedMembers.size();
        updateMemberCount(selectFewWorkerSize);
        // This local list shadows the userInfoList field, which this method leaves unchanged.
        List<ShiftBean.UserInfo> userInfoList = new ArrayList<>();
        for (int i = 0; i < selectFewWorkerSize; i++) {
            ChipItem chipItem = selectedMembers.get(i);
            ShiftBean.UserInfo userInfo = new ShiftBean.UserInfo();
            // The chip subtitle becomes the user id and the title becomes the user name.
            userInfo.user_id = chipItem.getSubtitle();
            userInfo.user_name = chipItem.getTitle();
            String userId = chipItem.getSubtitle();
            if (i < selectFewWorkerSize - 1) {
                ids += userId + ",";
            } else {
                ids += userId;
            }
            userInfoList.add(userInfo);
        }
        // The submit calls send user_id, and loadUserInfo rebuilds chips from user_info the next
        // time this screen starts.
        AttSetRuleFragment.ruleDraft.user_id = ids;
        AttSetRuleFragment.ruleDraft.user_info = userInfoList;
    }
    public void bindPresenter(BasePresenter presenter) {
        // The two checks are independent, so one object implementing both contracts fills both
        // fields.
        if (presenter instanceof SetRangeContract.SetRangePresenter) {
            setRangePresenter = (SetRangeContract.SetRangePresenter) presenter;
        }
        if (presenter instanceof UpdateRangeContract.UpdateRangePresenter) {
            updateRangePresenter = (UpdateRangeContract.UpdateRangePresenter) presenter;
        }
    }

    @Override
    public void onUpdateSuccess(String msg) {
        AttSetRuleFragment.ruleDraft.confirm = "";//操作成功后重置该值
        // In mode 2 the draft object itself becomes ShiftDetailFragment.shiftInfo. The
        // "schedule_updated" post makes ShiftDetailFragment clear its sections and fetch the rule
        // again.
        if (AttendanceRuleHelper.ruleMode == 2) {
            ShiftDetailFragment.shiftInfo = AttSetRuleFragment.ruleDraft;
        }
        EventBus.getDefault().post("schedule_updated");
        closeActivity();
    }

    @Override
    public void onSaveFailed(ErrorBean e) {
        showErrorDialog(e);
    }
    @Override
    public void onUpdateFailed(ErrorBean e) {
        showErrorDialog(e);
    }

    private void showErrorDialog(ErrorBean errorBean) {
        // Only error code 5 shows a prompt, using the server message; any other failure shows
        // nothing from this fragment. SetRangeConfirmListener handles the confirm choice.
        if (errorBean.code == 5) {
            dialogBuilder
                    .setSubtitle(errorBean.msg)
                    .setSubmitText(getString(R.string.common_confirm))
                    .setCancelText(getString(R.string.common_cancel))
                    .setListener(new SetRangeConfirmListener(this))
                    .show();
        }
    }
}
