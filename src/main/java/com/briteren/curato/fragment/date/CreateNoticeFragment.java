/*
 * A form for creating a notice with a title, author, level, start and end date, and content.
 * initViews builds the views, the two date pickers and the level popup before initListeners wires
 * them, because listeners are set on those objects. Opening any picker or the level popup shows
 * alphaView, and the single onDismiss hides it again. The finish button checks the fields in a
 * fixed order, stops at the first failure with a toast, and otherwise hands the values to the
 * presenter. showAddNoticeResult then posts "createnotice" on the default EventBus and goes back.
 */
package com.briteren.curato.fragment.date;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.k;
import com.bigkoo.pickerview.m;
import com.briteren.curato.R;
import com.briteren.curato.adapter.date.GradeAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.ui.calendar.notice.NoticeContract;
import com.briteren.curato.ui.calendar.notice.NoticeModel;
import com.briteren.curato.ui.calendar.notice.NoticePresenter;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One onClick serves the title-bar buttons, the level row, both date rows and the title label. One
 * onFocusChange serves the title and content fields.
 */
public class CreateNoticeFragment
        extends BackHandledFragment
        implements View.OnClickListener,
                View.OnFocusChangeListener,
                PopupWindow.OnDismissListener,
                NoticeContract.View2 {
    private View rootView;
    private EditText titleEditText;
    private TextView titleLabel;
    private RelativeLayout gradeLayout;
    private LinearLayout startLayout,endLayout;
    TextView gradeTextView;
    private k startPicker,endPicker;
    ImageView signImageView;
    TextView startTimeTextView,endTimeTextView;
    private EditText contentEditText;
    private PopupWindow gradePopupWindow;
    GradeAdapter gradeAdapter;
    private ListView gradeListView;
    /**
     * The level sent with the notice, as text. It is "1" by default, or the picked row index plus
     * one.
     */
    String noticeLevel = "1";

    private NoticeContract.Presenter presenter;
    private EditText authorEditText;
    private View alphaView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_notice;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private void initViews() {
        titleEditText = (EditText) rootView.findViewById(R.id.fragment_date_notice_et_title);
        authorEditText = (EditText) rootView.findViewById(R.id.fragment_date_notice_et_author);
        titleLabel = (TextView) rootView.findViewById(R.id.titleView);
        gradeLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_date_notice_rlyt_grade);
        gradeTextView = (TextView) rootView.findViewById(R.id.fragment_date_notice_tv_grade);
        signImageView = (ImageView) rootView.findViewById(R.id.fragment_date_notice_iv_sign);
        startTimeTextView = (TextView) rootView.findViewById(R.id.fragment_date_notice_tv_start);
        endTimeTextView = (TextView) rootView.findViewById(R.id.fragment_date_notice_tv_end);
        contentEditText = (EditText) rootView.findViewById(R.id.fragment_date_notice_et_content);
        alphaView = rootView.findViewById(R.id.fragment_date_notice_view_alpha);

        // Both dates start as today in yyyy-MM-dd, formatted in the device's default locale.
        final String curDate = new SimpleDateFormat("yyyy-MM-dd").format(
                new Date(System.currentTimeMillis()));
        LogUtils.logError("curDate:" + curDate);
        startTimeTextView.setText(curDate);
        endTimeTextView.setText(curDate);

        startLayout = (LinearLayout) rootView.findViewById(R.id.fragment_date_notice_llyt_s);
        endLayout = (LinearLayout) rootView.findViewById(R.id.fragment_date_notice_llyt_e);
    }

    private void initTitle() {
        String titleStr = getResources().getString(R.string.date_notice_title1);
        titleText.setText(titleStr);
        titleRight.setText(getResources().getString(R.string.common_finish));
        titleRight.setVisibility(View.VISIBLE);
    }

    private void initListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        gradeLayout.setOnClickListener(this);
        startLayout.setOnClickListener(this);
        endLayout.setOnClickListener(this);
        titleLabel.setOnClickListener(this);

        // Both pickers and the level popup share onDismiss, which is what hides alphaView.
        startPicker.setOnDismissListener(this);
        endPicker.setOnDismissListener(this);
        gradePopupWindow.setOnDismissListener(this);

        // When either field loses focus, the keyboard is hidden; the title field also gets its
        // label back.
        titleEditText.setOnFocusChangeListener(this);
        contentEditText.setOnFocusChangeListener(this);

        startPicker.a(new StartTimeSelectListener(this));
        endPicker.a(new EndTimeSelectListener(this));
    }

    private void initStartPicker() {
        startPicker = null;
        startPicker = new k(activity, m.YEAR_MONTH_DAY, isEnglish(), isTablet());
        // On tablets the start picker is two thirds of the screen width, so a 1080 px display
        // gives 719 px. Otherwise its width is not set here.
        if (isTablet()) {
            int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            startPicker.setWidth((int)(windowWidth * 0.666f));
        }
        startPicker.setOutsideTouchable(true);
        startPicker.setFocusable(true);
        startPicker.a(true);
        startPicker.a(new Date());
    }

    private void initEndPicker(){
        endPicker = null;
        endPicker = new k(activity, m.YEAR_MONTH_DAY, isEnglish(), isTablet());
        // Same sizing rule as the start picker.
        if (isTablet()){
            int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
            endPicker.setWidth((int)(windowWidth * 0.666f));
        }
        endPicker.setOutsideTouchable(true);
        endPicker.setFocusable(true);
        endPicker.a(true);
        endPicker.a(new Date());
    }

    private void initGradePopup() {
        View gradePopupView = LayoutInflater.from(activity).inflate(R.layout.popup_window_attendance_department, null);
        gradeListView = (ListView) gradePopupView.findViewById(R.id.popup_window_v_department_listview);
        final String[] gradeStrings = getResources().getStringArray(R.array.notice_level);
        // Icons match the level strings by index, so the notice_level array must not have more
        // entries than this array's two.
        final int[] gradeIcons = {R.drawable.notice_priority_general_a,
                R.drawable.notice_priority_high_a};
        gradeAdapter = new GradeAdapter(activity, gradeStrings, gradeIcons);
        gradeListView.setAdapter(gradeAdapter);

        gradeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking row p shows that row's label and icon and sets noticeLevel to p + 1. The
                // addition happens before the string join, so row 1 gives "2", not "11".
                gradePopupWindow.dismiss();
                gradeTextView.setText(gradeStrings[position]);
                noticeLevel = position + 1 + "";

                signImageView.setImageResource(gradeIcons[position]);
            }
        });

        int windowWidth = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Two thirds of the screen width on tablets, full width on phones, and as tall as its
        // rows.
        gradePopupWindow = new PopupWindow(gradePopupView, isTablet() ? (int) (windowWidth * 0.666f) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gradePopupWindow.setFocusable(true);
        gradePopupWindow.setOutsideTouchable(true);
        gradePopupWindow.setTouchable(true);
        // A background drawable is set so that an outside touch can dismiss the popup.
        gradePopupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // This presenter is not stored here. The presenter field is set only through setPresenter
        // and is first used when finish is pressed.
        new NoticePresenter(this, new NoticeModel());
        rootView = view;
        initTitle();
        // Order matters: initListeners sets listeners on both pickers and the level popup, so it
        // runs after all three exist.
        initViews();
        initStartPicker();
        initEndPicker();
        initGradePopup();
        initListeners();
    }

    @Override
    public void setPresenter(NoticeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleView:
                // Tapping the label swaps it for the edit field, with the cursor at the end of the
                // text. onFocusChange shows the label again when focus leaves.
                titleLabel.setVisibility(View.GONE);
                titleEditText.setSelection(titleEditText.getText().length());
                titleEditText.requestFocus();
                KeyboardUtils.showKeyboard(titleEditText);
                break;
            case R.id.fragment_date_notice_rlyt_grade:
                // alphaView stays visible until the popup's dismiss callback hides it.
                gradePopupWindow.showAsDropDown(gradeLayout);
               alphaView.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_date_notice_llyt_s:
                // The keyboard is hidden before the date picker opens over the form.
                AppUtils2.hideKeyboard(v);
                startPicker.a(gradeLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, new Date());
                alphaView.setVisibility(View.VISIBLE);
                break;
            case R.id.fragment_date_notice_llyt_e:
                AppUtils2.hideKeyboard(v);
                endPicker.a(gradeLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0, new Date());
                alphaView.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_top_return_left:
                // On tablets the form goes back in place. On phones it returns RESULT_OK and
                // closes the hosting activity.
                if (AppUtils.isTablet(activity)) {
                    AppUtils2.hideKeyboard(v);
                    goBack();
                } else {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                break;
            case R.id.tv_top_return_right:
                // Checks run in this order, and the first failure shows its toast and returns:
                // empty title, empty author, title over 26 characters, empty content, author over
                // 10 characters, empty start, empty end, start after end. For example, a
                // 27-character title is refused and a 26-character one is accepted.
                String time1 = startTimeTextView.getText().toString();
                String time2 = endTimeTextView.getText().toString();
                String title = titleEditText.getText().toString().trim();
                String content = contentEditText.getText().toString();
                String auther = authorEditText.getText().toString().trim();
                if (TextUtils.isEmpty(title)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_notice_title_not_empty));
                    return;
                }

                if (TextUtils.isEmpty(auther)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_notice_author_not_empty));
                    return;
                }

                if (title.length() > 26) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_notice_title_limit));
                    return;
                }

                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_notice_content_not_empty));
                    return;
                }

                if(auther.length()>10){
                    ToastUtils.showToast(activity,getString(R.string.date_notice_author_limit));
                    return;
                }

                if (TextUtils.isEmpty(time1)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_notice_select_valid_start_time));
                    return;
                }

                if (TextUtils.isEmpty(time2)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_notice_select_valid_end_time));
                    return;
                }

                // Equal dates are allowed; only a start value greater than the end value is
                // refused.
                if (AppUtils.parseIntIgnoringDashes(time1) > AppUtils.parseIntIgnoringDashes(time2)) {
                    ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.date_starttime_greater_endtime));
                    return;
                }

                // noticeLevel is sent as it stands: "1" unless a level was picked.
                presenter.addNotice(activity, title, noticeLevel, content, time1, time2, auther);

                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        // Shared by both pickers and the level popup.
        alphaView.setVisibility(View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.fragment_date_notice_et_title:// 标题
                if (!hasFocus) {
                    // The label returns, the text is scrolled back to its start and the keyboard
                    // is hidden.
                    titleLabel.setVisibility(View.VISIBLE);
                    titleEditText.setSelection(0);
                    AppUtils2.hideKeyboard(v);
                }
                break;
            case R.id.fragment_date_notice_et_content:// 内容
                if (!hasFocus) {
                    AppUtils2.hideKeyboard(v);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each popup is checked for null and for showing, so this can be called before initViews has
     * built them.
     */
    final void dismissPopups() {
        if (gradePopupWindow != null && gradePopupWindow.isShowing()) {
            gradePopupWindow.dismiss();
        }
        if (startPicker != null && startPicker.isShowing()) {
            startPicker.dismiss();
        }
        if (endPicker != null && endPicker.isShowing()) {
            endPicker.dismiss();
        }
    }

    @Override
    public void showAddNoticeResult(String message_list_id) {
        // The success toast and the "createnotice" event on the default EventBus both come before
        // goBack.
        ToastUtils.showToast(activity, ResourceUtils.getString(getActivity(), R.string.date_creating_success));

        org.greenrobot.eventbus.EventBus.getDefault().post("createnotice");
        goBack();
    }

}
