/*
 * Collects a shift's name and four times (work start and end, rest start and end) and sends them
 * to the create-schedule presenter. Each of the four time labels opens one shared bottom popup
 * with a 24-hour TimePicker. timeIndex records which label opened the popup, so the popup's
 * confirm button writes the picked time into the matching field and label. The finish button in
 * the title bar checks the name and times before submitShift is called. When the presenter calls
 * showResult, the parsed entry is appended to the list held in SchedulingController, posted on
 * EventBus, and the fragment goes back.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.AddBanCiBean;
import com.briteren.curato.controller.home.SchedulingController;
import com.briteren.curato.ui.scheduling.create.CreateScheduleContract;
import com.briteren.curato.ui.scheduling.create.CreateScheduleModel;
import com.briteren.curato.ui.scheduling.create.CreateSchedulePresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Form for creating one shift in a department. It checks the input, then hands it to the
 * presenter. On success it appends the new entry to SchedulingController.banCiListBean.info and closes
 * itself.
 */
public class AddSchedulingFragment extends BackHandledFragment implements View.OnClickListener, CreateScheduleContract.View2 {

    private View rootView;

    private View mainLayout;
    private EditText contentTitleEdit;
    TextView banCiStartTimeView;
    TextView banCiEndTimeView;
    TextView restStartTimeView;
    TextView restEndTimeView;

    /**
     * Defaults shown on first display and sent unchanged if the user never confirms a picker for
     * that field. Values are kept as text and compared as text during validation.
     */
    String startTime = "09:00";
    String endTime = "18:00";
    String restStart = "12:00";
    String restEnd = "13:00";

    /**
     * Filled from the "department_Id" argument in initViews; the empty default remains only when
     * the fragment has no arguments.
     */
    private String departmentId = "";

    /**
     * Which time field the open popup edits: 0 work start, 1 work end, 2 rest start, 3 rest end.
     * onClick sets it just before showTimePicker.
     */
    int timeIndex;
    /**
     * -1 marks a value not yet chosen. initTimePicker replaces both with the current GMT+8 time,
     * and the TimePicker listener updates them. They are not reset between popups, so a field
     * confirmed without touching the picker takes the last value picked for any field.
     */
    int selectedHour = -1;
    int selectedMinute = -1;

    /**
     * Built once in initTimePicker and reused for all four fields; only its title changes between
     * uses.
     */
    PopupWindow timePopup;
    private TextView popupTitleView;

    private String banCiName;

    /**
     * Assigned only through setPresenter/attachPresenter. submitShift calls it, so it must be set
     * before the finish button is tapped.
     */
    private CreateScheduleContract.Presenter presenter;

    public static AddSchedulingFragment newInstance(String departmentId) {
        AddSchedulingFragment fragment = new AddSchedulingFragment();
        Bundle bundle = new Bundle();
        // The key "department_Id" must match the one read in initViews.
        bundle.putString("department_Id", departmentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initTitleBar() {
        String title = getResources().getString(R.string.scheduling_add_title);
        titleText.setText(title);
        String right = getResources().getString(R.string.common_finish);
        titleRight.setText(right);
        titleRight.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    /**
     * Passes the checked values straight on; the outcome comes back through showResult.
     */
    private void submitShift(String departmentId, String banCiName, String startTime, String endTime, String restStart, String restEnd) {
        presenter.createSchedule(activity, departmentId, banCiName, startTime, endTime, restStart, restEnd);
    }

    /**
     * Builds HTML of the form "label time": the label text from the string resource, wrapped in a
     * font tag, followed by the plain time string such as "09:00".
     */
    private Spanned buildTimeLabel(int labelResId, String timeString) {
        String color = "#C888888";
        return Html.fromHtml("<font color='" + color + "'>" + AppUtils2.getString(labelResId) + "</font> " + timeString);
    }

    /**
     * Looks up the form views, writes the four default times into their labels, and makes each
     * label clickable so onClick can open the picker for it.
     */
    private void initViews() {
        mainLayout = rootView.findViewById(R.id.mainLayout);
        contentTitleEdit = (EditText) rootView.findViewById(R.id.etContentTitle);
        banCiStartTimeView = (TextView) rootView.findViewById(R.id.tvBanCiStartTime);
        banCiEndTimeView = (TextView) rootView.findViewById(R.id.tvBanCiEndTime);
        restStartTimeView = (TextView) rootView.findViewById(R.id.tvRestStartTime);
        restEndTimeView = (TextView) rootView.findViewById(R.id.tvRestEndTime);

        // Work and rest rows reuse the same start and end label resources; the section each row
        // belongs to comes from the layout.
        banCiStartTimeView.setText(buildTimeLabel(R.string.scheduling_start_time, startTime));
        banCiEndTimeView.setText(buildTimeLabel(R.string.scheduling_end_time, endTime));
        restStartTimeView.setText(buildTimeLabel(R.string.scheduling_start_time, restStart));
        restEndTimeView.setText(buildTimeLabel(R.string.scheduling_end_time, restEnd));

        banCiStartTimeView.setOnClickListener(this);
        banCiEndTimeView.setOnClickListener(this);
        restStartTimeView.setOnClickListener(this);
        restEndTimeView.setOnClickListener(this);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The new presenter is not stored here. The presenter field is only filled via
        // setPresenter, so the presenter has to hand itself back through that callback.
        new CreateSchedulePresenter(this, new CreateScheduleModel());
        rootView = view;
        if (getArguments() != null) {
            departmentId = getArguments().getString("department_Id");
        }
        // initTimePicker runs first because it creates timePopup and popupTitleView, which
        // showTimePicker uses whenever a time label is tapped.
        initTimePicker();
        initTitleBar();
        initViews();
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduling_add;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(CreateScheduleContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(CreateScheduleContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Called with the raw response after creation succeeds. Gson parses the JSON into
     * AddBanCiBean, whose info entry is both stored and posted. goBack then closes the form.
     */
    @Override
    public void showResult(String responseString) {
        // The response is added to the shared list in SchedulingController.banCiListBean before the event
        // is passed on and the screen closes.
        AddBanCiBean addBanCiBean = new Gson().fromJson(responseString, AddBanCiBean.class);
        SchedulingController.banCiListBean.info.add(addBanCiBean.info);
        EventBus.getDefault().post(addBanCiBean.info);
        Toast.makeText(activity, getResources().getString(R.string.scheduling_add_banci_sucess), Toast.LENGTH_SHORT).show();
        goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBanCiStartTime:
                timeIndex = 0;
                showTimePicker(getResources().getString(R.string.scheduling_work_start_time));
                break;
            case R.id.tvBanCiEndTime:
                timeIndex = 1;
                showTimePicker(getResources().getString(R.string.scheduling_work_end_time));
                break;
            case R.id.tvRestStartTime:
                timeIndex = 2;
                showTimePicker(getResources().getString(R.string.scheduling_rest_start_time));
                break;
            case R.id.tvRestEndTime:
                timeIndex = 3;
                showTimePicker(getResources().getString(R.string.scheduling_rest_end_time));
                break;
            case R.id.tv_top_return_left:
                goBack();
                break;
            case R.id.tv_top_return_right:
                // Trimmed, so a name of only spaces counts as empty.
                banCiName = contentTitleEdit.getText().toString().trim();
                if (TextUtils.isEmpty(banCiName)) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.scheduling_add_banci_not_empty));
                    return;
                }

                // Checks run in this order and stop at the first failure with a toast: empty name,
                // equal work start and end, equal rest start and end, then a name longer than 10
                // characters. A 10-character name passes and an 11-character one is rejected.
                // Times are compared as strings, so only identical text counts as equal.
                if (startTime.equals(endTime)) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.scheduling_add_banci_is_same));
                    return;
                }

                if (restStart.equals(restEnd)) {
                    ToastUtils.showToast(activity, getResources().getString(R.string.scheduling_edit_banci_is_same));
                    return;
                }

                if (banCiName.length() > 10) {
                    ToastUtils.showToast(activity, AppUtils2.getString(R.string.scheduling_add_shift));
                    return;
                }
                submitShift(departmentId, banCiName, startTime, endTime, restStart, restEnd);
                break;
        }
    }

    /**
     * Puts the field's title on the popup. On tablets it narrows the popup to two thirds of the
     * display width; 1200 px gives (int)(1200 × 0.666) = 799. Because the popup object is shared,
     * that width stays for later openings.
     */
    private void showTimePicker(String title) {
        popupTitleView.setText(title);
        if (isTablet()) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            timePopup.setWidth((int) (width * 0.666f));
        }
        // 设置动画风格
        timePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 在底部显示
        timePopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.RIGHT, -1, -2);
    }

    /**
     * Inflates the hour/minute layout, wires the cancel and confirm buttons, seeds the selected
     * time, and creates a focusable popup that closes on outside touches.
     */
    private void initTimePicker() {
        View popupView = View.inflate(activity, R.layout.popupwindow_hour_min, null);
        Button cancelButton = (Button) popupView.findViewById(R.id.btnCancel);
        Button submitButton = (Button) popupView.findViewById(R.id.btnSubmit);
        popupTitleView = (TextView) popupView.findViewById(R.id.tvTitle);

        // 取消按钮
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                timePopup.dismiss();
            }
        });
        // 确定按钮
        submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Writes selectedHour and selectedMinute into the field chosen by timeIndex and
                // refreshes its label. The numbers are joined as they are, so hour 9 and minute 5
                // become "9:5".
                switch (timeIndex) {
                    case 0:
                        startTime = selectedHour + ":" + selectedMinute;
                        banCiStartTimeView.setText(buildTimeLabel(R.string.scheduling_start_time, startTime));
                        break;
                    case 1:
                        endTime = selectedHour + ":" + selectedMinute;
                        banCiEndTimeView.setText(buildTimeLabel(R.string.scheduling_end_time, endTime));
                        break;
                    case 2:
                        restStart = selectedHour + ":" + selectedMinute;
                        restStartTimeView.setText(buildTimeLabel(R.string.scheduling_start_time, restStart));
                        break;
                    case 3:
                        restEnd = selectedHour + ":" + selectedMinute;
                        restEndTimeView.setText(buildTimeLabel(R.string.scheduling_end_time, restEnd));
                        break;
                }
                timePopup.dismiss();
            }
        });

        // 设置默认值
        Calendar nowCalendar = Calendar.getInstance();
        // Seeds the selection from the current time in GMT+8, only while both values are still -1.
        // At 14:30 there, a confirm without moving the picker stores "14:30".
        nowCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        if (selectedHour == -1 && selectedMinute == -1) {
            selectedHour = nowCalendar.get(Calendar.HOUR_OF_DAY);
            selectedMinute = nowCalendar.get(Calendar.MINUTE);
        }

        TimePicker timePicker = (TimePicker) popupView.findViewById(R.id.timePicker);
        // 24-hour mode keeps hourOfDay in 0–23, the same range as the HOUR_OF_DAY seed.
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                selectedHour = hourOfDay;
                selectedMinute = minute;
            }
        });

        // 设置弹出窗体内容和宽高
        timePopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(true);
        timePopup.setTouchable(true);
        timePopup.setBackgroundDrawable(new BitmapDrawable());
    }
}
