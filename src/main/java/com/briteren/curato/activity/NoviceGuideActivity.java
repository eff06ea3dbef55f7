/*
 * Shows a one-page guide for a feature such as calendar, sign-in or mail, opened only when that
 * feature's flag in NoviceGuideUtils allows it. startIfEnabled checks the flag for the given type
 * and starts the activity with the type as its only extra. onCreate binds the views and calls
 * showGuideFor, which sets the title and image for that type and writes 0 to the matching flag
 * through NoviceGuideUtils. A scroll listener shows the animation only while the scroll view
 * reports visible, and the immediate-use button closes the page.
 */
package com.briteren.curato.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.utils.NoviceGuideUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.TopScrollView;

public class NoviceGuideActivity extends BaseActivity {

    private LinearLayout rootLayout;

    private TextView titleView;
    private TextView titleLeftView;

    private ImageView guideImage;

    private TextView immediateUseButton;

    private TopScrollView guideScrollView;

    private LottieAnimationView animationView;

    /**
     * 判断是否可打开新手引导，可以则开启页面
     *
     * @param type calendar signin approve report message schedule notice attendance
     */
    public static void startIfEnabled(Context context, String type) {
        // Any type with no case in the switch keeps this false, so no page is opened for it.
        boolean canGuide = false;
        switch (type) {
            //日历
            case "calendar":
                canGuide = NoviceGuideUtils.isFirstCalendarGuideShown(context);
                break;
            //签到
            case "signin":
                canGuide = NoviceGuideUtils.isFirstSignGuideShown(context);
                break;
            //审批
            case "approve":
                // The approve case sets nothing, so for approve this method does not open the
                // page.
                break;
            //日志
            case "report":
                canGuide = NoviceGuideUtils.isFirstReportGuideShown(context);
                break;
            //邮件
            case "message":
                canGuide = NoviceGuideUtils.isFirstEmailGuideShown(context);
                break;
            //排班
            case "schedule":
                canGuide = NoviceGuideUtils.isFirstShiftGuideShown(context);
                break;
            //公告
            case "notice":
                canGuide = NoviceGuideUtils.isFirstNoticeGuideShown(context);
                break;
            //考勤
            case "attendance":
                canGuide = NoviceGuideUtils.isFirstAttendanceGuideShown(context);
                break;
        }

        if (!canGuide) {
            return;
        }

        Intent intent = new Intent(context, NoviceGuideActivity.class);
        // Only the type string travels in the Intent; onCreate reads it back from the same type
        // extra.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_guide);

        rootLayout = (LinearLayout) findViewById(R.id.rootLlyt);
        // The status view is inserted at index 0 so it sits above every view from the layout,
        // including the title bar.
        rootLayout.addView(createStatusView(this), 0);

        titleLeftView = (TextView) findViewById(R.id.tv_top_return_left);
        // The left title view is hidden, leaving the immediate-use button, which calls finish, as
        // the page's own exit.
        titleLeftView.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_top_return_title);
        guideImage = (ImageView) findViewById(R.id.guide_img);
        immediateUseButton = (TextView) findViewById(R.id.immediate_use);
        guideScrollView = (TopScrollView) findViewById(R.id.guide_scrollview);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        // TopScrollView hands over a boolean: true shows the Lottie animation and false removes it
        // from the layout with GONE.
        guideScrollView.setScrollViewListener(visible -> {
            animationView.setVisibility(visible ? View.VISIBLE : View.GONE);
        });
        //获取意图当中的参数
        String type = getIntent().getStringExtra("type");
        showGuideFor(type);
        // Finishing is the button's only action; no result is sent back to the caller.
        immediateUseButton.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Each case sets the title text, writes 0 to that type's flag and loads the type's guide
     * image. An unknown type leaves title and image as the layout defines them. The approve case
     * is handled here as well, although startIfEnabled does not start the page for approve.
     */
    private void showGuideFor(String type) {
        switch (type) {
            //日历
            case "calendar":
                titleView.setText(AppUtils2.getString(R.string.menu_date));
                NoviceGuideUtils.setFirstCalendarGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_calendar_first_icon);
                break;
            //签到
            case "signin":
                titleView.setText(AppUtils2.getString(R.string.menu_sign));
                NoviceGuideUtils.setFirstSignGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_sign_first_icon);
                break;
            //审批
            case "approve":
                titleView.setText(AppUtils2.getString(R.string.menu_approval_request));
                NoviceGuideUtils.setFirstApplyGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_examine_first_icon);
                break;
            //日志
            case "report":
                titleView.setText(AppUtils2.getString(R.string.menu_report));
                NoviceGuideUtils.setFirstReportGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_report_first_icon);
                break;
            //邮件
            case "message":
                titleView.setText(AppUtils2.getString(R.string.menu_email));
                NoviceGuideUtils.setFirstEmailGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_email_first_icon);
                break;
            //排班
            case "schedule":
                titleView.setText(AppUtils2.getString(R.string.menu_manager_scheduling));
                NoviceGuideUtils.setFirstShiftGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_shift_first_icon);
                break;
            //公告
            case "notice":
                titleView.setText(AppUtils2.getString(R.string.date_notice_title));
                NoviceGuideUtils.setFirstNoticeGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_announcement_icon);
                break;
            //考勤
            case "attendance":
                titleView.setText(AppUtils2.getString(R.string.menu_attendance));
                NoviceGuideUtils.setFirstAttendanceGuideShown(this, 0);
                guideImage.setImageResource(R.mipmap.n_attendance_first_icon);
                break;
        }
    }
}
