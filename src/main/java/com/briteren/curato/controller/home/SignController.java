/*
 * Runs the sign-in screen. It shows the date, time and today's sign-in count from the presenter,
 * tracks the device location, and opens the sign detail screen with the entered client, reason,
 * address and coordinates. Coordinates come from both the LocationManager change listener and
 * onLocationUpdated, which write the same longitude and latitude fields. Page data is refreshed by
 * posting refreshRunnable on the handler when the screen is shown and after a sign-in success
 * event. Those posts are removed when the screen is hidden or the activity is finishing.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.sign.NewSignDetailActivity;
import com.briteren.curato.activity.sign.SignRecordActivity;
import com.briteren.curato.activity.sign.SignStatisticsActivity;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.sign.LocationBean;
import com.briteren.curato.bean.sign.SignDetailBean;
import com.briteren.curato.bean.sign.SignInPageBean;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.manager.LocationManager;
import com.briteren.curato.ui.signin.page.SignInContract;
import com.briteren.curato.ui.signin.page.SignInModel;
import com.briteren.curato.ui.signin.page.SignInPresenterImpl;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.SetLocationView;
import com.briteren.curato.view.SignItemView;

public class SignController extends BaseController implements View.OnClickListener, SignInContract.SignInView {
    /**
     * Filled only through setPresenter. The presenter built in initViews is not stored directly.
     */
    SignInContract.SignInPresenter presenter;
    private TextView titleText;
    private ImageView rightIcon;
    private SetLocationView timeItem;
    private SetLocationView locationItem;
    private SignItemView objItem;
    private SignItemView reasonItem;
    private TextView signTimeText;
    /**
     * Handler bound to the looper of the thread that builds the controller. Here it is used only
     * to post and remove refreshRunnable.
     */
    Handler handler = new Handler();
    private TextView signNumText;
    private RelativeLayout signLayout;
    private LinearLayout loadRoot;
    private ProgressBar progressBar;

    /**
     * Last known coordinates, starting at 0.0. They are copied into the sign detail when the sign
     * area is tapped.
     */
    private double longitude;
    private double latitude;
    /**
     * Chooses the top-right target: statistics when true, the sign record list when false. It is
     * set from permissions in initViews.
     */
    private boolean showStatistics = true;
    /**
     * Command that onEventReceived answers by clearing the form and queuing a page refresh.
     */
    public static final String SIGN_IN_SUCCESS = "sign in success";

    public SignController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_sign;
    }

    @Override
    protected void initViews(View topbar, View contentView) {
        new SignInPresenterImpl(this, new SignInModel());
        // Permission is read before the top bar is built. The right icon stays hidden until
        // showSignInPage runs.
        checkStatisticsPermission();
        initTopBar(topbar);
        timeItem = (SetLocationView) contentView.findViewById(R.id.timeItem);
        locationItem = (SetLocationView) contentView.findViewById(R.id.locationItem);
        objItem = (SignItemView) contentView.findViewById(R.id.objItem);
        reasonItem = (SignItemView) contentView.findViewById(R.id.reasonItem);
        // The time row shows no arrow and holds placeholder text until page data arrives.
        timeItem.setArrowVisibility(View.GONE);
        timeItem.setIcon(R.mipmap.n_sign_date_icon);
        timeItem.setText(R.string.sign_str25);
        signLayout = (RelativeLayout) contentView.findViewById(R.id.signRlyt);
        signTimeText = (TextView) contentView.findViewById(R.id.tvSignTime);
        signNumText = (TextView) contentView.findViewById(R.id.tvSignNum);
        progressBar = (ProgressBar) contentView.findViewById(R.id.progressBar);
        loadRoot = (LinearLayout) contentView.findViewById(R.id.loadRoot);
        signLayout.setOnClickListener(this);

        // An error code of 0 counts as success and updates the address and coordinates. Any other
        // code, or a null location, shows a failure text and keeps the old coordinates.
        LocationManager.getInstance().setChangeListener(location -> {
            if (location != null && location.getErrorCode() == 0) {
                locationItem.setText(location.getAddress());
                longitude = location.getLongitude();
                latitude = location.getLatitude();
            } else {
                locationItem.setText(R.string.sign_str18);
            }
        });
    }

    @Override
    public void setMenuNews(boolean showFirstRoot) {
        super.setMenuNews(showFirstRoot);
        // Each show restarts the loading animation and placeholder text, asks the home fragment
        // for location permission, and then queues one page refresh.
        locationItem.startLoadingAnim();
        locationItem.setText(R.string.location_tip1);
        ((MainActivity) context).getHomeFragment().requestLocationPermission();
        // Removing before posting keeps at most one pending copy of refreshRunnable in the queue.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);

    }

    /**
     * A single instance, so removeCallbacks matches the same object that was posted.
     */
    Runnable refreshRunnable = new SignRefreshRunnable(this);

    public void startLocating() {
        // Starts a location request through the shared LocationManager instance.
        LocationManager.getInstance().startLocation();
    }

    /**
     * Null checks cover a call made before the views and handler exist. Locating itself is not
     * stopped here.
     */
    @Override
    public void onHidden() {
        super.onHidden();
        if (locationItem != null) {
            locationItem.stopLoadingAnim();
        }
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    private void initTopBar(View topbar) {
        menuIcon = (ImageView) topbar.findViewById(R.id.tv_top_left);
        rightIcon = (ImageView) topbar.findViewById(R.id.iv_top_right);
        titleText = (TextView) topbar.findViewById(R.id.tv_top_title);

        String scheduleTitle = context.getResources().getString(
                R.string.menu_sign);
        titleText.setText(scheduleTitle);
        Drawable rightDrawable = context.getResources()
                .getDrawable(R.drawable.selector_sign_sum_right_btn);
        rightIcon.setImageDrawable(rightDrawable);
        rightIcon.setVisibility(View.GONE);
        // Both top-bar icons go to onClick, which switches on the view id.
        menuIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_left:
                ((MainActivity) context).getHomeFragment();
                HomeFragment.notifyListener();
                break;
            case R.id.signRlyt:
                // Tapping the sign area does nothing until a location has succeeded and the loaded
                // content is visible.
                if (!LocationManager.locationBean.isLocationSuccess) {
                    return;
                }
                if (loadRoot.getVisibility() != View.VISIBLE) {
                    return;
                }
                // record_time joins the time row text, a space and the sign time text.
                SignDetailBean bean = new SignDetailBean();
                bean.client = objItem.getContentText();
                bean.location = locationItem.getText();
                bean.record_time = timeItem.getText() + " " + signTimeText.getText();
                bean.detail = reasonItem.getContentText();
                bean.longitude = longitude;
                bean.latitude = latitude;
                Intent intent = new Intent(context, NewSignDetailActivity.class);
                intent.putExtra("bean", bean);
                // The bean and a flag of true go to NewSignDetailActivity as extras named bean and
                // flag.
                intent.putExtra("flag", true);
                context.startActivity(intent);
                break;
            case R.id.iv_top_right:
                Intent intent1;
                if (showStatistics) {
                    intent1 = new Intent(context, SignStatisticsActivity.class);
                    context.startActivity(intent1);
                } else {
                    intent1 = new Intent(context, SignRecordActivity.class);
                    context.startActivity(intent1);
                }
                break;
        }
    }

    @Override
    public void setPresenter(SignInContract.SignInPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSignInPage(SignInPageBean signInPageBean) {
        // When the activity is finishing, the pending refresh is removed and no views are touched.
        if (((Activity) context).isFinishing()) {
            if (this.handler != null) {
                handler.removeCallbacks(refreshRunnable);
            }
            return;
        }

        timeItem.setText(signInPageBean.date + " " + signInPageBean.week);
        // Takes characters 11 to 15 of record_time, so a value shaped like yyyy-MM-dd HH:mm:ss
        // gives HH:mm. The string must be at least 16 characters long, or substring throws.
        signTimeText.setText(signInPageBean.record_time.substring(11, 16));

        // Counts of 100 or more show as 99+. For example, 7 shows 7 and 150 shows 99+.
        String signDay = signInPageBean.day_count >= 100 ? "99+" : "" + signInPageBean.day_count;
        Spanned signCountText;
        // The Chinese sentence is used unless isNotChinese returns true. Both versions wrap the
        // count in a coloured font tag.
        if (!isNotChinese()) {
            signCountText = Html.fromHtml("今天签到 <font color='#5E80E5'>" + signDay + "</font> 次");
        } else {
            signCountText = Html.fromHtml("Today’s check in <font color='#5E80E5'>" + signDay + "</font> Times");
        }

        signNumText.setVisibility(View.VISIBLE);
        signNumText.setText(signCountText);

        // Saves the visit-list value from the page data in preferences under
        // read_department_visit_list.
        PrefsUtils.putString(context, "read_department_visit_list", signInPageBean.read_department_visit_list);
        // The top-right button appears only after page data arrives.
        rightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError() {
        // On failure the time row shows an error text, and the spinner and count are hidden. The
        // right icon keeps its current visibility.
        timeItem.setText(R.string.sign_str26);
        progressBar.setVisibility(View.GONE);
        signNumText.setVisibility(View.GONE);
    }

    private void checkStatisticsPermission() {
        // Read only in initViews. onClick uses it to pick the top-right screen.
        showStatistics = AuthorityPermissions.canSigninStatistics(context);
    }

    @Override
    public ProgressBar getProgressBar() {
        return progressBar;
    }

    @Override
    public View getContentView() {
        return loadRoot;
    }

    public void onLocationUpdated(LocationBean bean) {
        // Updates with isBack set are ignored. Other updates set the address, stop the animation,
        // mark the row done and store the coordinates.
        if (!bean.isBack) {
            locationItem.setText(bean.address);
            locationItem.stopLoadingAnim();
            locationItem.showLocationDone();
            longitude = bean.longitude;
            latitude = bean.latitude;
        }
    }

    public void onEventReceived(String cmd) {
        // After a sign-in, the client and reason fields are cleared and one fresh page refresh is
        // queued.
        if (cmd.equals(SIGN_IN_SUCCESS)) {
            reasonItem.setContentText("");
            objItem.setContentText("");
            handler.removeCallbacks(refreshRunnable);
            handler.post(refreshRunnable);
        }
    }
}
