/*
 * Drives the attendance clock-in screen: it shows the sign-in state, a sign button, a running
 * clock and the records for a chosen date. Each sign or retry request re-reads Wi-Fi, sets the
 * locating state and asks the home fragment for location permission. A later location update sends
 * the coordinates and Wi-Fi details to the presenter, and the presenter's sign config answer sets
 * the displayed state in showSignConfig. Only when the request came from the sign button does that
 * answer also submit the clock-in, after which today's records are reloaded.
 */
package com.briteren.curato.controller.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.attendance.AttendancePerSumActivity;
import com.briteren.curato.adapter.sign.AttendanceSignAdapter;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.ErrorBean;
import com.briteren.curato.bean.attendanceSign.AttendanceSignConfig;
import com.briteren.curato.bean.attendanceSign.AttendanceSignItemBean;
import com.briteren.curato.dialog.CDatePickerDialog;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.manager.LocationManager;
import com.briteren.curato.ui.attendance.sign.SignContract;
import com.briteren.curato.ui.attendance.sign.SignDataModel;
import com.briteren.curato.ui.attendance.sign.SignPresenter;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.NetworkUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.date.DateUtils;

import java.util.ArrayList;

public class AttendanceSignController extends BaseController implements View.OnClickListener, SignContract.View2 {

    /**
     * These state codes serve only as switch labels in updateStateView; their bit values are never
     * combined.
     */
    private static final int STATE_LOCATING = 0x10;
    private static final int STATE_GPS_OK = 0x20;
    private static final int STATE_FAILED = 0x40;
    private static final int STATE_WIFI_OK = 0x80;
    private static final int STATE_NO_WIFI_NO_GPS = 0x100;
    /**
     * Posted once by startRefresh and removed in onHidden. Handler() without arguments binds to
     * the looper of the thread that builds this controller.
     */
    Runnable refreshTask = new AttendanceSignClockRunnable(this);
    Handler handler = new Handler();
    TextView timeText;
    private ImageView signButtonBg;
    private ImageView shadowView;
    private RecyclerView attendanceList;
    private RelativeLayout signButton;
    private AttendanceSignAdapter recordAdapter;
    private ImageView rightIcon;
    private TextView titleView;
    private SignContract.Presenter presenter;
    private LocationManager locationManager;
    /**
     * signRequested marks that the next sign config answer must also submit a clock-in.
     * locationReady and wifiReady record whether the last location fix and the last Wi-Fi check
     * succeeded.
     */
    private boolean signRequested, locationReady, wifiReady;
    /**
     * Both stay 0.0 until the first successful fix and keep their last values after a failed one,
     * so a request can carry "0.0" or stale coordinates.
     */
    private double longitude, latitude;
    private String address, currentDate, wifiName, wifiMac;
    private TextView dateButton, statusText, refreshText;


    @Override
    public void setPresenter(SignContract.Presenter presenter) {
        attachPresenter((SignContract.Presenter) presenter);
    }

    public AttendanceSignController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_attendance_sign;
    }

    @Override
    protected void initViews(View topView, View contentView) {
        // The presenter instance is not kept here. The presenter field is set only through
        // setPresenter or attachPresenter, which must happen before updateDate at the end of
        // initViews calls it.
        new SignPresenter(this, new SignDataModel());
        locationManager = new LocationManager();
        dateButton = (TextView) contentView.findViewById(R.id.tv_date_btn);
        attendanceList = (RecyclerView) contentView.findViewById(R.id.attendance_list);

        attendanceList.setLayoutManager(new LinearLayoutManager(context));
        attendanceList.setNestedScrollingEnabled(false);

        signButton = (RelativeLayout)contentView.findViewById(R.id.re_sign_btn);
        statusText = (TextView)contentView.findViewById(R.id.tv_sign_status);
        refreshText = (TextView)contentView.findViewById(R.id.tv_refresh);
        timeText = (TextView)contentView.findViewById(R.id.tv_time);

        shadowView = (ImageView) contentView.findViewById(R.id.iv_shadow);
        signButtonBg = (ImageView) contentView.findViewById(R.id.iv_sign_btn_bg);
        // Starts in the locating state, so the sign button stays disabled until a config answer
        // enables it.
        updateStateView(STATE_LOCATING);
        // initTopBar must run before bindListeners, which attaches listeners to the top-bar icons
        // that initTopBar assigns.
        initTopBar(topView);
        bindListeners();
        startRefresh();
        updateDate(DateUtils.formatToday());
    }

    @Override
    public void setMenuNews(boolean hasNews) {
        super.setMenuNews(hasNews);
        // A menu badge update re-checks location and config without submitting a clock-in.
        requestSign(false);
    }

    private void populateRecords(ArrayList<AttendanceSignItemBean> list) {
        // A new adapter is created for every record list rather than reusing the old one.
        recordAdapter = new AttendanceSignAdapter(list);
        attendanceList.setAdapter(recordAdapter);
        recordAdapter.notifyDataSetChanged();
    }

    private void loadWifiInfo() {
        // Values are reset on every call, so details from an earlier Wi-Fi connection are not sent
        // once Wi-Fi is gone. The BSSID serves as the MAC and the SSID as the name.
        wifiMac = "";
        wifiName = "";
        wifiReady = false;
        if (NetworkUtils.isWifiConnected(context)) {
            wifiReady = true;
            wifiMac = NetworkUtils.getWifiBssid(context);
            wifiName = NetworkUtils.getWifiSsid(context);
            Log.i("jdoe",wifiName+"||"+wifiMac);
        }
    }

    private void bindListeners() {
        menuIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        dateButton.setOnClickListener(this);
        refreshText.setOnClickListener(this);
        signButton.setOnClickListener(this);
        locationManager.setChangeListener(location -> {
            // A fix counts only when it is non-null with error code 0. Either way, the sign config
            // is fetched with whatever coordinates and Wi-Fi data are held.
            if (location != null && location.getErrorCode() == 0) {
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                address = location.getAddress();
                locationReady = true;
            } else {
                locationReady = false;
            }
            presenter.fetchSignConfig(context, String.valueOf(longitude), String.valueOf(latitude),
                    address, wifiMac, wifiName);
        });
        // When location stops, the screen shows the failed state with the retry text.
        locationManager.setStopListener(() -> updateStateView(STATE_FAILED));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.iv_top_right:
                Intent intent = new Intent(context, AttendancePerSumActivity.class);
                intent.putExtra("isShowStatusBar", true);
                context.startActivity(intent);
                break;
            case R.id.re_sign_btn:
                // Without a network the tap only shows a toast. Otherwise the clock-in is not sent
                // at once; it waits for a fresh location and config round-trip.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.showToast(context, R.string.attendance_not_network);
                    return;
                }
                requestSign(true);
                break;
            case R.id.tv_date_btn:
                // The dialog opens on currentDate. The picked date is formatted and becomes the
                // new current date, which also fetches its records.
                CDatePickerDialog dialog = new CDatePickerDialog(currentDate, true);
                dialog.showDatePickDlg(context, (year, month, dayOfMonth) ->
                        updateDate(formatDate(year, Integer.valueOf(month), Integer.valueOf(dayOfMonth))), dialog1 -> { });
                break;
            case R.id.tv_refresh:
                // Retry re-locates and re-checks the config without submitting a clock-in.
                requestSign(false);
                break;
        }
    }

    /**
     * Sets the locating state and asks the home fragment for location permission. Location itself
     * begins only when startLocation is called, and this class does not call it itself.
     */
    private void refreshAttendance() {
        updateStateView(STATE_LOCATING);
        ((MainActivity) context).getHomeFragment().requestLocationPermission();
    }

    public void startLocation() {
        locationManager.startLocation();
    }

    private void requestSign(boolean signRequested) {
        // The flag is stored before the refresh so the config answer that follows knows whether to
        // submit.
        this.signRequested = signRequested;
        loadWifiInfo();
        refreshAttendance();
    }

    private void updateDate(String date) {
        currentDate = date;
        updateDateButton(currentDate);
        presenter.fetchRecordLog(context, currentDate);
    }

    private void initTopBar(View view) {
        menuIcon = (ImageView) view.findViewById(R.id.tv_top_left);
        rightIcon = (ImageView) view.findViewById(R.id.iv_top_right);
        titleView = (TextView) view.findViewById(R.id.tv_top_title);
        String attClockTitle = context.getResources().getString(R.string.menu_attendance_clock);
        titleView.setText(attClockTitle);
        Drawable rightBtnDrawable = context.getResources().getDrawable(R.drawable.attendance_sign_right_btn);
        rightIcon.setImageDrawable(rightBtnDrawable);
        rightIcon.setVisibility(View.VISIBLE);

    }

    private String formatDate(int year, int month, int day) {
        // Builds a year-month-day string joined by dashes, with month and day passed through
        // twoDigit.
        return year + "-" + DateTimeUtils.twoDigit(month) + "-" + DateTimeUtils.twoDigit(day);
    }

    @SuppressLint("SetTextI18n")
    private void updateDateButton(String date) {
        // The date must have at least three dash-separated parts, or the split indexing throws.
        // Only the second and third parts are shown, prefixed by the today label when the date is
        // today and followed by the week name.
        dateButton.setText((DateHelper.isToday(date) ? context.getString(R.string.attendance_today) + " " : "") + date.split("-")[1] + "-" + date.split("-")[2]+" "
                + DateHelper.getWeekNameOfDate(context, date, 1));
    }

    private void updateStateView(int state) {
        Drawable drawableLeft = null;
        // The retry text is hidden at the start of every update, and only the failed state shows
        // it again.
        refreshText.setVisibility(View.GONE);
        // Only the GPS-OK and Wi-Fi-OK states enable the sign button.
        switch (state) {
            case STATE_LOCATING:
                statusText.setText(R.string.attendance_locating);
                signButtonBg.setEnabled(false);
                signButton.setEnabled(false);
                shadowView.setBackgroundResource(R.mipmap.attendance_sign_btn_shadow_off);
                break;
            case STATE_GPS_OK:
                drawableLeft = context.getResources().getDrawable(R.mipmap.attendance_sign_icon0);
                statusText.setText(R.string.attendance_locate_success);
                signButtonBg.setEnabled(true);
                signButton.setEnabled(true);
                shadowView.setBackgroundResource(R.mipmap.attendance_sign_btn_shadow_on);
                break;
            case STATE_FAILED:
                drawableLeft = context.getResources().getDrawable(R.mipmap.attendance_sign_icon1);
                statusText.setText(R.string.attendance_locate_fail);
                refreshText.setVisibility(View.VISIBLE);
                signButtonBg.setEnabled(false);
                signButton.setEnabled(false);
                shadowView.setBackgroundResource(R.mipmap.attendance_sign_btn_shadow_off);
                break;
            case STATE_WIFI_OK:
                drawableLeft = context.getResources().getDrawable(R.mipmap.attendance_sign_icon2);
                statusText.setText(R.string.attendance_wifi_success);
                signButtonBg.setEnabled(true);
                signButton.setEnabled(true);
                shadowView.setBackgroundResource(R.mipmap.attendance_sign_btn_shadow_on);
                break;
            case STATE_NO_WIFI_NO_GPS:
                drawableLeft = context.getResources().getDrawable(R.mipmap.attendance_sign_icon1);
                statusText.setText(R.string.attendance_no_wifi_n_location);
                signButtonBg.setEnabled(false);
                signButton.setEnabled(false);
                shadowView.setBackgroundResource(R.mipmap.attendance_sign_btn_shadow_off);
                break;
        }
        // A null drawable, as in the locating state, removes any icon left by an earlier state.
        statusText.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
    }

    private void startRefresh() {
        handler.post(refreshTask);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        // Stops the clock task while the screen is hidden; startRefresh is called only from
        // initViews.
        if (handler != null) handler.removeCallbacks(refreshTask);
    }

    @Override // on sign state updated
    public void showSignConfig(AttendanceSignConfig bean) {
        // When only GPS is configured, GPS OK needs gps_allow_record 1 and a good fix. When only
        // Wi-Fi is configured, Wi-Fi OK needs wifi_allow_record 1 and a Wi-Fi connection. When
        // both are configured, Wi-Fi is tried first and then GPS, so wifi_allow_record 0,
        // gps_allow_record 1 and a fix give GPS OK. Any other pair of config values, such as 0 and
        // 0, shows the no-Wi-Fi-no-GPS state.
        if (bean.gps_config == 1 && bean.wifi_config == 0) {
            if (bean.gps_allow_record == 1 && locationReady) {
                updateStateView(STATE_GPS_OK);

            } else {
                updateStateView(STATE_FAILED);
            }
        } else if (bean.wifi_config == 1 && bean.gps_config == 0) {
            if (bean.wifi_allow_record == 1 && wifiReady) {
                updateStateView(STATE_WIFI_OK);
            } else {
                updateStateView(STATE_FAILED);
            }
        } else if (bean.gps_config == 1 && bean.wifi_config == 1) {
            if (bean.wifi_allow_record == 1 && wifiReady) {
                updateStateView(STATE_WIFI_OK);
            } else if (bean.gps_allow_record == 1 && locationReady) {
                updateStateView(STATE_GPS_OK);
            } else {
                updateStateView(STATE_FAILED);
            }
        } else {
            updateStateView(STATE_NO_WIFI_NO_GPS);
        }
        // The clock-in is submitted at most once per sign request. The flag is cleared right away,
        // so later config answers only update the state view.
        if (signRequested) {
            presenter.recordWifiPosition(context, String.valueOf(longitude), String.valueOf(latitude),
                    address, wifiMac, wifiName);
            signRequested = false;
        }
    }

    @Override
    public void showSignConfigError(ErrorBean bean) {
        // Network failures show a common message; other errors show the message carried in the
        // error bean.
        if (bean.isNetFail) {
            ToastUtils.showToast(context, AppUtils2.getString(R.string.common_net_message));
        } else {
            ToastUtils.showToast(context, bean.msg);
        }
    }

    @Override
    public void showWifiPositionResult(AttendanceSignConfig bean) {
        // After the success toast, the date switches back to today and its records are fetched
        // again, whatever date was selected before.
        ToastUtils.showImageToast(context, R.mipmap.n_examine_consent_pre, R.string.attendance_sign_success, 2000);
        updateDate(DateUtils.formatToday());
    }

    @Override
    public void showWifiPositionError(ErrorBean bean) {
        if (bean.isNetFail) {
            ToastUtils.showToast(context, AppUtils2.getString(R.string.common_net_message));
        } else {
            ToastUtils.showToast(context, bean.msg);
        }
    }

    @Override
    public void showRecordLog(ArrayList<AttendanceSignItemBean> logList) {
        populateRecords(logList);
    }

    @Override
    public void showRecordLogError(ErrorBean bean) {
        if (bean.isNetFail) {
            ToastUtils.showToast(context, AppUtils2.getString(R.string.common_net_message));
        } else {
            ToastUtils.showToast(context, bean.msg);
        }
    }

    public void attachPresenter(SignContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
