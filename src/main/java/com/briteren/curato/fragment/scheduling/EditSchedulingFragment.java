/*
 * Lets the user edit one shift (a BanCiItem plus the BanCiListBean it belongs to) that is passed
 * in through the fragment arguments. The screen shows the shift name and four times, which are the
 * shift start and end and the rest start and end. Taps on a time open a shared TimePicker popup,
 * and timeIndex tells the popup's submit button which of the four fields to write. Saving or
 * deleting goes through the presenter. Only the presenter's callbacks update the static
 * SchedulingController.banCiListBean list, post the changed item on the EventBus with an
 * actionType, and leave the screen.
 */
package com.briteren.curato.fragment.scheduling;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.BanCiListBean.BanCiItem;
import com.briteren.curato.bean.scheduling.DefaultSchedulingBean.DefaultSchedulingInfo;
import com.briteren.curato.controller.home.SchedulingController;
import com.briteren.curato.ui.schedule.ScheduleContract;
import com.briteren.curato.ui.schedule.ScheduleController;
import com.briteren.curato.ui.schedule.ScheduleModel;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * The presenter field is assigned only through setPresenter/bindPresenter. submitBanCi and
 * deleteBanCi dereference it, so it must be bound before the user can save or delete.
 */
public class EditSchedulingFragment extends BackHandledFragment implements View.OnClickListener, ScheduleContract.SchedulePresenter {
    private EditText titleEdit;
    TextView banCiStartTime, banCiEndTime, restStartTime, restEndTime;
    PopupWindow timePopup;
    /**
     * These strings start empty, so the labels and equals checks work before fillFields runs. They
     * hold the times that will be submitted, not the TextView text.
     */
    String banCiStart = "", banCiEnd = "", restStart = "", restEnd = "";
    /**
     * Holds the last time read from the clock or reported by the TimePicker, shared by all four
     * fields. A field confirmed without moving the picker gets whatever time is currently held
     * here.
     */
    int hour = -1, minute = -1;
    /**
     * Chosen in onClick before the popup opens: 0 is shift start, 1 is shift end, 2 is rest start
     * and 3 is rest end.
     */
    int timeIndex;
    private TextView deleteButton;
    private String banCiName;
    private View mainLayout;
    private TextView popupTitle;
    private View rootView;
    private ScheduleContract.ScheduleView presenter;
    private BanCiListBean banCiList;
    BanCiItem banCiItem;

    /**
     * The list and the item travel as Serializable arguments and are read back in initViews(View,
     * Bundle).
     */
    public static EditSchedulingFragment newInstance(BanCiListBean banCiList, BanCiItem banCiItem) {
        EditSchedulingFragment fragment = new EditSchedulingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("banCiListBean", banCiList);
        bundle.putSerializable("banCiItem", banCiItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initTitleBar() {
        String edit = getResources().getString(R.string.scheduling_edit_title);
        titleText.setText(edit);
        final String finish = getResources().getString(R.string.common_finish);
        titleRight.setText(finish);
        titleRight.setVisibility(View.VISIBLE);
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
    }

    private Spanned formatTimeLabel(int id, String value) {
        // Puts the resource label in a coloured font tag, then a space and the value. With an
        // empty value only the label is shown.
        return Html.fromHtml("<font color='#C888888'>" + AppUtils2.getString(id) + "</font> " + value);
    }

    private void submitBanCi(String department, String id, String name, String banCiStart, String banCiEnd,
            String restStart, String restEnd) {
        presenter.updateSchedule(context, department, id, name, banCiStart, banCiEnd, restStart, restEnd);
    }

    /**
     * Must run after initTimePopup and before fillFields. fillFields writes into the TextViews
     * found here, and the empty-time labels set below are overwritten there.
     */
    private void initViews() {
        mainLayout = rootView.findViewById(R.id.mainLayout);
        titleEdit = (EditText) rootView.findViewById(R.id.tvContentTitle);
        banCiStartTime = (TextView) rootView.findViewById(R.id.tvBanCiStartTime);
        banCiEndTime = (TextView) rootView.findViewById(R.id.tvBanCiEndTime);
        restStartTime = (TextView) rootView.findViewById(R.id.tvRestStartTime);
        restEndTime = (TextView) rootView.findViewById(R.id.tvRestEndTime);

        banCiStartTime.setText(formatTimeLabel(R.string.scheduling_start_time, banCiStart));
        banCiEndTime.setText(formatTimeLabel(R.string.scheduling_end_time, banCiEnd));
        restStartTime.setText(formatTimeLabel(R.string.scheduling_start_time, restStart));
        restEndTime.setText(formatTimeLabel(R.string.scheduling_end_time, restEnd));

        deleteButton = (TextView) rootView.findViewById(R.id.tvDelete);

        banCiStartTime.setOnClickListener(this);
        banCiEndTime.setOnClickListener(this);
        restStartTime.setOnClickListener(this);
        restEndTime.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        // 手动添加休息班次
        BanCiItem rest = new BanCiItem();
        rest.id = DefaultSchedulingInfo.getRestId();
        rest.schedule_name = ResourceUtils.getString(getActivity(), DefaultSchedulingInfo.getRestResId());
        rest.s_time = "";
        rest.e_time = "";
        banCiList.info.add(rest);
    }

    final void deleteBanCi(String id) {
        presenter.deleteSchedule(context, id);
    }

    /**
     * 更新成功后同步本地班次数据
     */
    private void handleUpdate(String result) {
        // The name is read from the field when the response arrives, not from banCiName captured
        // at submit time.
        String name = titleEdit.getText().toString().trim();
        Toast.makeText(context, getResources().getString(R.string.scheduling_edit_banci_sucess),
                Toast.LENGTH_SHORT).show();
        List<BanCiItem> infos = SchedulingController.banCiListBean.info;
        // Only the first entry whose id matches is changed. If none matches, the shared list stays
        // as it was, but the item below is still updated and posted.
        for (BanCiItem info : infos) {
            if (!info.id.equals(banCiItem.id)) {
                continue;
            }
            info.s_time = banCiStart;
            info.e_time = banCiEnd;
            info.s_rest_time = restStart;
            info.e_rest_time = restEnd;
            info.schedule_name = name;
            break;
        }
        banCiItem.s_time = banCiStart;
        banCiItem.e_time = banCiEnd;
        banCiItem.s_rest_time = restStart;
        banCiItem.e_rest_time = restEnd;
        banCiItem.schedule_name = name;
        // Receivers of the EventBus post can use actionType to tell an edit ("update") from a
        // removal ("delete").
        banCiItem.actionType = "update";
        com.orhanobut.logger.Logger.d(banCiStart, new Object[0]);
        com.orhanobut.logger.Logger.d(banCiEnd, new Object[0]);
        EventBus.getDefault().post(banCiItem);
        goBack();
    }

    private void handleDelete(String result) {
        Toast.makeText(context, getResources().getString(R.string.scheduling_delete_banci_sucess),
                Toast.LENGTH_SHORT).show();
        // The size is taken once, but the loop breaks right after the remove, so the shrunken list
        // is never indexed.
        int size = SchedulingController.banCiListBean.info.size();
        for (int i = 0; i < size; i++) {
            BanCiItem itemInfo = SchedulingController.banCiListBean.info.get(i);
            if (itemInfo.id.equals(banCiItem.id)) {
                SchedulingController.banCiListBean.info.remove(itemInfo);
                break;
            }
        }
        banCiItem.actionType = "delete";
        EventBus.getDefault().post(banCiItem);
        goBack();
    }

    private void showTimePicker(String title) {
        popupTitle.setText(title);
        // On tablets the popup is narrowed to two thirds of the screen width, e.g. (int)(1200 *
        // 0.666f) = 799 px. Elsewhere it keeps the MATCH_PARENT width set in initTimePopup.
        if (isTablet()) {
            WindowManager windowManager = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            timePopup.setWidth((int) (width * 0.666f));
        }
        timePopup.setAnimationStyle(R.style.mypopwindow_anim_style);
        timePopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.RIGHT, -1, -2);
    }

    private void fillFields() {
        banCiStart = banCiItem.s_time;
        banCiEnd = banCiItem.e_time;
        restStart = banCiItem.s_rest_time;
        restEnd = banCiItem.e_rest_time;
        // Null rest times become "", so the labels and the restStart.equals(restEnd) check in
        // onClick have a string to work with.
        restStart = restStart == null ? "" : restStart;
        restEnd = restEnd == null ? "" :restEnd;
        titleEdit.setText(banCiItem.schedule_name);
        banCiStartTime.setText(formatTimeLabel(R.string.scheduling_start_time, banCiStart));
        banCiEndTime.setText(formatTimeLabel(R.string.scheduling_end_time, banCiEnd));
        restStartTime.setText(formatTimeLabel(R.string.scheduling_start_time, restStart));
        restEndTime.setText(formatTimeLabel(R.string.scheduling_end_time, restEnd));
    }

    /**
     * Builds the popup once per view setup. showTimePicker only retitles and shows it, so this
     * must run before any time label can be tapped.
     */
    private void initTimePopup() {
        View popupTimeView = View.inflate(context, R.layout.popupwindow_hour_min, null);
        Button btnCancelBtn = (Button) popupTimeView.findViewById(R.id.btnCancel);
        Button btnSumbit = (Button) popupTimeView.findViewById(R.id.btnSubmit);
        popupTitle = (TextView) popupTimeView.findViewById(R.id.tvTitle);
        btnCancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timePopup.dismiss();
            }
        });
        btnSumbit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                timePopup.dismiss();
                // Only the minute is zero-padded: hour 9, minute 5 gives "9:05", and hour 14,
                // minute 30 gives "14:30".
                String time = hour + ":" + (minute < 10 ? "0" + minute : minute);
                switch (timeIndex) {
                    case 0:
                        banCiStart = time;
                        banCiStartTime.setText(formatTimeLabel(R.string.scheduling_start_time, banCiStart));
                        break;
                    case 1:
                        banCiEnd = time;
                        banCiEndTime.setText(formatTimeLabel(R.string.scheduling_end_time, banCiEnd));
                        break;
                    case 2:
                        restStart = time;
                        restStartTime.setText(formatTimeLabel(R.string.scheduling_start_time, restStart));
                        break;
                    case 3:
                        restEnd = time;
                        restEndTime.setText(formatTimeLabel(R.string.scheduling_end_time, restEnd));
                        break;
                }
            }
        });
        Calendar cal = Calendar.getInstance();
        // The default time is read on a GMT+8 clock, whatever the device zone is.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The clock is only used while both values are still -1. Once set, the previous values are
        // kept.
        if (hour == -1 && minute == -1) {
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
        }

        TimePicker timePicker = (TimePicker) popupTimeView.findViewById(R.id.timePicker);
        // In 24-hour mode h runs 0–23, which matches the HOUR_OF_DAY value used for the default.
        timePicker.setIs24HourView(true);
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

            @Override
            public void onTimeChanged(TimePicker view,
                    int h, int m) {
                hour = h;
                minute = m;

            }
        });
        timePopup = new PopupWindow(popupTimeView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(true);
        timePopup.setTouchable(true);
        // A background drawable plus outside touchability lets a touch outside the popup dismiss
        // it.
        timePopup.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(ScheduleContract.ScheduleView o) {
        bindPresenter(o);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduling_edit;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rootView = view;
        // The controller is built with this fragment as its view. The presenter used for requests
        // arrives through setPresenter.
        new ScheduleController(this, new ScheduleModel());

        // Without arguments, banCiList and banCiItem stay null, and the later setup steps
        // dereference them.
        if (getArguments() != null) {
            banCiList = (BanCiListBean) getArguments().getSerializable("banCiListBean");
            banCiItem = (BanCiItem) getArguments().getSerializable("banCiItem");
        }
        initTimePopup();
        initTitleBar();
        initViews();
        fillFields();
    }

    public void bindPresenter(ScheduleContract.ScheduleView p) {
        presenter = p;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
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
            case R.id.tvDelete:
                // Deletion needs a selected item. The built-in rest shift, recognised by its
                // localized name, cannot be deleted.
                if (banCiItem == null) {
                    ToastUtils.showToast(context, getResources().getString(R.string.scheduling_banci_select));
                    break;
                }
                String restId = ResourceUtils.getString(getActivity(), DefaultSchedulingInfo.getRestResId());
                if (banCiItem.schedule_name.equals(restId)) {
                    ToastUtils.showToast(context, getResources().getString(R.string.scheduling_delete_banci_failure));
                    break;
                }
                AlertDialog alertDialog = new AlertDialog.Builder(context)
                        .setMessage(getResources().getString(R.string.scheduling_sure_to_delete_bancit))
                        .setNegativeButton(getResources().getString(R.string.common_cancel),
                                null)
                        .setPositiveButton(getResources().getString(R.string.common_confirm),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                            int which) {
                                        dialog.dismiss();
                                        // Nothing local changes here. The list and the EventBus
                                        // post are updated in showDeleteResult once the request
                                        // succeeds.
                                        deleteBanCi(banCiItem.id);
                                    }
                                }).create();
                alertDialog.show();
                break;
            case R.id.tv_top_return_left:
                goBack();
                break;
            case R.id.tv_top_return_right:
                banCiName = titleEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(banCiName)) {
                    // Before sending, the name must be non-empty and at most 10 characters (an
                    // 11-character name is rejected). Start must differ from end for both the
                    // shift and the rest period. The checks run in this order, and the first
                    // failure shows its toast and stops the save.
                    if (banCiStart.equals(banCiEnd)) {
                        ToastUtils.showToast(context, getResources().getString(R.string.scheduling_add_banci_is_same));
                        break;
                    }
                    if (restStart.equals(restEnd)) {
                        ToastUtils.showToast(context, getResources().getString(R.string.scheduling_edit_banci_is_same));
                        break;
                    }
                    if (banCiName.length()>10) {
                        ToastUtils.showToast(context,
                                AppUtils2.getString(R.string.scheduling_add_shift));
                        break;
                    }
                    // Local data is only changed in showUpdateResult, so a failed request leaves
                    // the list as it was.
                    submitBanCi(banCiItem.department_id, banCiItem.id, banCiName, banCiStart, banCiEnd, restStart, restEnd);
                } else {
                    ToastUtils.showToast(context, getResources().getString(R.string.scheduling_banci_select));
                }
                break;
        }
    }

    @Override
    public void showUpdateResult(String s) {
        handleUpdate(s);
    }

    @Override
    public void showDeleteResult(String data) {
        handleDelete(data);
    }
}
