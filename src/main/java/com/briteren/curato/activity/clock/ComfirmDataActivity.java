/*
 * Shows one person's clock-in result, lets the user confirm it or redo face checking, and closes
 * itself 5 seconds after creation unless the user acts. The intent's "what" extra picks the
 * source. "code" reads ClockCodeBean user and attendance extras, hides the error button and makes
 * confirm just close the screen. Any other value reads a ClockFaceBean, and confirm then submits
 * the record through mPresenter.saveRecord. The presenter reports back through
 * processComfirmPerData, which closes the screen, or processFailure, which restarts the 5-second
 * close.
 */
package com.briteren.curato.activity.clock;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.clock.ClockCodeBean;
import com.briteren.curato.bean.clock.ClockFaceBean;
import com.briteren.curato.ui.record.RecordContract;
import com.briteren.curato.ui.record.RecordModel;
import com.briteren.curato.ui.record.RecordPresenter;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import de.hdodenhof.circleimageview.CircleImageView;

public class ComfirmDataActivity extends BaseActivity implements View.OnClickListener, RecordContract.Presenter {
    private Handler handler = new Handler();
    /**
     * Auto-close delay in milliseconds: 5 * 1000 = 5000.
     */
    private static final int FINISH_TIME = 5 * 1000;

    private TextView mTvTopLeft, mTvTopRight, mTvTopTitle;

    private CircleImageView mIvHead;
    private TextView mTvName;
    private TextView mTvDp;
    private TextView mTvRole;
    private TextView mTvClass;
    private TextView mTvTime;
    private TextView mTvDate;
    private TextView mTv_clockTime;

    private Button mBtn_confirm, mBtn_error;
    private View view1, view2, view3;

    private Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    /**
     * Typed as RecordContract.View2 even though this class implements the Presenter side, and
     * assigned only in setPresenter. Confirm in face mode therefore needs setPresenter to have run
     * before the tap.
     */
    private RecordContract.View2 mPresenter;
    private String record_time;
    private int user_id = -1;
    private boolean isCode;

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is built with this activity but not stored here; the reference used later
        // arrives through setPresenter.
        new RecordPresenter(this, new RecordModel());
        AppUtils.refreshCache();
        if (AppUtils.isTablet(this)) {
            setContentView(R.layout.pad_activity_comfirm_data);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setContentView(R.layout.activity_comfirm_data);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        initTopView();
        initView();
        // The close timer starts once the views are filled. Confirm in face mode cancels it while
        // the save request is in flight.
        handler.postDelayed(finishRunnable, FINISH_TIME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setSwipeBackEnable(false);
    }

    private void initView() {
        mIvHead = (CircleImageView) findViewById(R.id.activity_comfirm_data_iv_head);
        mTvName = (TextView) findViewById(R.id.activity_comfirm_data_tv_name);
        mTvDp = (TextView) findViewById(R.id.activity_comfirm_data_tv_department);
        mTvRole = (TextView) findViewById(R.id.activity_comfirm_data_tv_role);
        mTvClass = (TextView) findViewById(R.id.activity_clock_data_tv_class);
        mTvTime = (TextView) findViewById(R.id.activity_clock_data_tv_time);
        mTvDate = (TextView) findViewById(R.id.activity_clock_data_tv_date);
        mTv_clockTime = (TextView) findViewById(R.id.clock_time);
        mBtn_confirm = (Button) findViewById(R.id.btn_confirm);
        mBtn_error = (Button) findViewById(R.id.btn_error);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        Intent intent = getIntent();
        if ("code".equals(intent.getStringExtra("what"))) {
            isCode = true;
            hideErrorBtn();
            ClockCodeBean.User_info info1 = (ClockCodeBean.User_info) intent.getSerializableExtra("User_info");
            ClockCodeBean.Attendance_info info2 = (ClockCodeBean.Attendance_info) intent.getSerializableExtra("Attendance_info");
            record_time = AppUtils.extractHostPort(info2.record_time);
            // In code mode the user id is parsed from a string, so a non-numeric id throws
            // NumberFormatException; in face mode it is already an int.
            user_id = Integer.parseInt(info1.id);
            AppUtils.loadHeadIcon(this, info1.thumb_url, mIvHead, info1.sex);
            mTvName.setText(info1.name);
            mTvDp.setText(info1.department_name);
            mTvRole.setText(info1.role_name);
            mTvClass.setText(TextUtils.isEmpty(info2.schedule_name) ? "-" : info2.schedule_name);
            mTvDate.setText(TextUtils.isEmpty(info2.date) ? "-               " : info2.date + "  ");
            mTvTime.setText(AppUtils.extractHostPort(info2.s_time) + " - " + AppUtils.extractHostPort(info2.e_time));
        } else {
            ClockFaceBean bean = (ClockFaceBean) intent.getSerializableExtra("bean");
            // Only the part after the first space of record_time is used, so "A B" gives "B". A
            // value with no space throws ArrayIndexOutOfBoundsException.
            record_time = AppUtils.extractHostPort(bean.attendance_info.record_time.split(" ")[1]);
            user_id = bean.info.id;
            AppUtils.loadHeadIcon(this, bean.info.thumb_url, mIvHead, bean.info.sex);
            mTvName.setText(bean.info.name);
            mTvDp.setText(bean.info.department_name);
            mTvRole.setText(bean.info.role_name);
            mTvClass.setText(TextUtils.isEmpty(bean.attendance_info.schedule_name) ? "-" : bean.attendance_info.schedule_name);
            mTvDate.setText(TextUtils.isEmpty(bean.attendance_info.date) ? "-               " : bean.attendance_info.date + "  ");
            mTvTime.setText(AppUtils.extractHostPort(bean.attendance_info.s_schedule_time) + " - " + AppUtils.extractHostPort(bean.attendance_info.e_schedule_time));
        }
        mTv_clockTime.setText(record_time);
        mBtn_error.setOnClickListener(this);
        mBtn_confirm.setOnClickListener(this);
    }

    /**
     * 隐藏错误按钮
     */
    private void hideErrorBtn() {
        // The three separator views are hidden along with the error button, so no dividers are
        // left around an empty slot.
        mBtn_error.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending close runnable keeps finish() from being called after the activity
        // is destroyed.
        handler.removeCallbacks(finishRunnable);
    }

    private void initTopView() {
        mTvTopLeft = (TextView) findViewById(R.id.tv_top_return_left);
        mTvTopRight = (TextView) findViewById(R.id.tv_top_return_right);
        mTvTopTitle = (TextView) findViewById(R.id.tv_top_return_title);

        mTvTopLeft.setCompoundDrawables(null, null, null, null);
        String t = getResources().getString(R.string.common_cancel);
        mTvTopLeft.setText(t);
        // The cancel label and its finishing listener are set, but the view stays GONE, so that
        // path cannot be used while hidden.
        mTvTopLeft.setVisibility(View.GONE);
        String string = getResources().getString(R.string.clock_com_data_title);
        mTvTopTitle.setText(string);
        mTvTopRight.setText("");
        mTvTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the screen closes only through the buttons, the timer
        // or the presenter callbacks.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The elapsed time is measured from the "ST" value that ClockActivity.performNext stored
        // just before face checking began.
        long starttime = PrefsUtils.getLong(this, "ST");
        LogUtils.logError("StartTime", "结束时间：" + (System.currentTimeMillis() - starttime));
        LogUtils.logError("StartTime", "------------------------------------------------");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (isCode) {
                    finish();
                } else {
                    // The timer is cancelled first so the screen stays open during the save;
                    // processFailure posts it again if the save fails.
                    handler.removeCallbacks(finishRunnable);
                    mPresenter.saveRecord(this, record_time, user_id + "");
                }
                break;
            case R.id.btn_error:
                // The error button reopens face checking and closes this screen, so a wrong match
                // is retried from the start.
                Intent intent = new Intent();
                intent.setClass(this, FaceCheckActivity.class);
                this.startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void processComfirmPerData(String json) {
        finish();
    }

    @Override
    public void processFailure() {
        // After a failed save, the screen closes on its own after another 5000 ms unless the user
        // taps again.
        handler.postDelayed(finishRunnable, FINISH_TIME);
    }

    @Override
    public void setPresenter(RecordContract.View2 presenter) {
        mPresenter = presenter;
    }
}
