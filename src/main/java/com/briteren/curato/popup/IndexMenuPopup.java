/*
 * Presents a home-screen quick-action menu: the date, weekday, city and current temperature sit
 * above a grid of shortcut buttons. Construction reads the menu titles, drops entries the user
 * lacks rights for, and binds the rest to the btnN views. It then fills in the date and asks for
 * location permission, which leads to a city lookup and an asynchronous weather query that fill
 * the header later. Each show hides the buttons and plays the header and button enter animations.
 * Tapping the root view plays the exit animations, and a button tap opens the feature matching the
 * item's original index.
 */
package com.briteren.curato.popup;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.announcement.CreateAndEditAnnouncementActivity;
import com.briteren.curato.activity.checkapply.ApplyTypeMenuActivity;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.activity.report.NewDailyActivity;
import com.briteren.curato.base.BasePopup;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.PermissionManager;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.view.date2.DateHelper;
import com.briteren.curato.view.date.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面打开弹出菜单，选择快捷功能
 */
public class IndexMenuPopup extends BasePopup implements View.OnClickListener {

    private View rootView;
    private TextView weekDayView;
    private TextView locationView;
    View dayContainer;
    TextView dateView;
    TextView temperatureView;
    View areaContainer;
    String[] titles;
    /**
     * Becomes 0 or 1 each time animateButtonsIn runs and is -1 before the first show; it picks one
     * enter effect shared by all buttons in that show.
     */
    private int animStyle = -1;

    /**
     * Holds only the buttons that received a menu item, in display order; it is filled once and
     * reused on later shows.
     */
    private ArrayList<View> buttons = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    private List<Integer> iconList = new ArrayList<>();
    /**
     * Each entry keeps the item's original index in the titles array. That index survives removals
     * and is the value onClick switches on.
     */
    private List<Integer> tagList = new ArrayList<>();
    /**
     * Reassigned for every button, so it only refers to the most recently started animator.
     */
    private AnimatorSet animatorSet;

    public IndexMenuPopup(Activity context) {
        super(context);
        // Order matters here. initButtons reads titles and the three lists filled by
        // loadMenuItems, and setDate writes to views that bindViews looks up. initButtons and
        // setupDismiss also use rootView, which only createContentView assigns.
        loadMenuItems();
        initButtons();
        bindViews();
        setupDismiss();
        // Blank arguments make setDate fall back to today's date and weekday name.
        setDate("", "");
    }

    @Override
    public View createContentView() {
        rootView = (LayoutInflater.from(activity)).inflate(R.layout.index_popup_menu, null, false);
        return rootView;
    }

    @Override
    protected View getDismissArea() {
        return rootView.findViewById(R.id.dismiss_area);
    }

    /**
     * Null here and in createAnimation; all motion comes from the animators started by showMenu
     * and hide.
     */
    @Override
    public View getMainView() {
        return null;
    }

    private void hide() {
        // The buttons fade out while the header slides away in the direction opposite to its
        // entry.
        animateButtonsOut();
        animateContent(false);
    }

    private void showMenu() {
        // On later shows this hides the already built buttons rather than rebuilding them.
        // resetAlpha then blanks the header, so both enter animations start from transparent.
        initButtons();
        resetAlpha();
        animateContent(true);
        animateButtonsIn();
    }

    private void animateButtonsIn() {
        int count = buttons.size();
        // Math.random() is in [0, 1), so doubling and flooring yields 0 or 1 with equal odds.
        animStyle = (int) Math.floor(Math.random() * 2);

        for (int i = 0; i < count; i++) {
            View button = buttons.get(i);
            // Every button uses 600 ms; the stagger comes from the position passed in.
            animateButtonIn(button, i, 600);
        }
    }

    private void animateButtonsOut() {
        int count = buttons.size();

        for (int i = 0; i < count; i++) {
            View button = buttons.get(i);
            fadeOutButton(button, i, 500);
        }
    }

    private void animateButtonIn(View button, int position, int duration) {
        animatorSet = new AnimatorSet();

        Log.i("dick", "random::" + animStyle);
        // Style 0 fades the button in while it rises 100 px into place; style 1 fades it in while
        // it grows from 60% scale.
        if (animStyle == 0) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(button, "alpha", 0, 1f),
                    ObjectAnimator.ofFloat(button, "translationY", 100, 0f)
            );

        } else if (animStyle == 1) {
            animatorSet.playTogether(
                    ObjectAnimator.ofFloat(button, "alpha", 0, 1f),
                    ObjectAnimator.ofFloat(button, "scaleX", 0.6f, 1f),
                    ObjectAnimator.ofFloat(button, "scaleY", 0.6f, 1f)
            );

        }

        // Each child waits position × 50 ms on top of the set's 300 ms delay. For example, the
        // button at position 3 begins 150 ms after the first one.
        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setStartDelay(position * 50);
            }
        }

        animatorSet.setDuration(duration);
        animatorSet.setStartDelay(300);
        // The interpolator pulls back slightly before moving and overshoots the end, so the
        // buttons arrive with a spring.
        animatorSet.setInterpolator(new AnticipateOvershootInterpolator());
        // The listener gets the button itself, because animatorSet is overwritten by the next
        // button's set.
        animatorSet.addListener(new ButtonEnterAnimListener(this, button));
        animatorSet.start();
    }

    /**
     * Runs two mirrored sets: the day and date views slide in from the right, the temperature and
     * area views from the left. When forward is false, each view moves 100 px back out and fades
     * to 0 from its current alpha.
     */
    private void animateContent(boolean forward) {

        AnimatorSet animatorSet1 = new AnimatorSet();
        AnimatorSet animatorSet2 = new AnimatorSet();

        if (forward) {
            animatorSet1.playTogether(
                    ObjectAnimator.ofFloat(dayContainer, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(dateView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(dayContainer, "translationX", 100f, 0f),
                    ObjectAnimator.ofFloat(dateView, "translationX", 100f, 0f)
            );
        } else {
            animatorSet1.playTogether(
                    ObjectAnimator.ofFloat(dayContainer, "alpha", 0f),
                    ObjectAnimator.ofFloat(dateView, "alpha", 0f),
                    ObjectAnimator.ofFloat(dayContainer, "translationX", 0f, 100f),
                    ObjectAnimator.ofFloat(dateView, "translationX", 0f, 100f)
            );
        }

        // Children start 50 ms apart in the order given to playTogether, so the last of the four
        // starts 150 ms in.
        int index = 0;
        for (Animator animator : animatorSet1.getChildAnimations()) {

            animator.setStartDelay(index * 50);
            index++;
        }

        animatorSet1.setDuration(700);

        // Only the entering motion overshoots; the exit uses the default interpolator.
        if (forward) {
            animatorSet1.setInterpolator(new AnticipateOvershootInterpolator());
        }

        animatorSet1.start();
        animatorSet1.addListener(new DayContainerAnimListener(this));


        if (forward) {
            animatorSet2.playTogether(
                    ObjectAnimator.ofFloat(temperatureView, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(areaContainer, "alpha", 0f, 1f),
                    ObjectAnimator.ofFloat(temperatureView, "translationX", -100f, 0f),
                    ObjectAnimator.ofFloat(areaContainer, "translationX", -100f, 0f)
            );
        } else {
            animatorSet2.playTogether(
                    ObjectAnimator.ofFloat(temperatureView, "alpha", 0f),
                    ObjectAnimator.ofFloat(areaContainer, "alpha", 0f),
                    ObjectAnimator.ofFloat(temperatureView, "translationX", 0f, -100f),
                    ObjectAnimator.ofFloat(areaContainer, "translationX", 0f, -100f)
            );
        }

        index = 0;
        for (Animator animator : animatorSet2.getChildAnimations()) {
            animator.setStartDelay(index * 50);
            index++;
        }
        animatorSet2.setDuration(700);
        if (forward) {
            animatorSet2.setInterpolator(new AnticipateOvershootInterpolator());
        }
        animatorSet2.start();
        animatorSet2.addListener(new AreaContainerAnimListener(this));

    }

    /**
     * All buttons fade from 1 to 0 at once over the given duration, with no per-button delay.
     */
    private void fadeOutButton(View button, int position, int duration) {
        animatorSet = new AnimatorSet();

        animatorSet.playTogether(
                ObjectAnimator.ofFloat(button, "alpha", 1f, 0f)
        );

        animatorSet.setDuration(duration);
        animatorSet.addListener(new ButtonExitAnimListener(this));
        animatorSet.start();
    }

    private void initButtons() {
        // The first call builds the list from the layout; later calls only hide the listed buttons
        // ahead of the enter animation.
        if (!buttons.isEmpty()) {
            int count = buttons.size();

            for (int i = 0; i < count; i++) {
                View button = buttons.get(i);
                button.setVisibility(View.INVISIBLE);
            }
        } else {
            int count = titles.length;

            for (int i = 0; i < count; i++) {

                // Button views are found by the id names btn0, btn1 and so on, one per title in
                // the resource array; the layout is expected to define one for each index.
                int id = activity.getResources().getIdentifier("btn" + i, "id", activity.getPackageName());
                View button = rootView.findViewById(id);

                // After permission removals there are fewer items than slots, so items pack into
                // the leading slots and the trailing ones stay hidden. For example, six titles
                // with one removal fill btn0 to btn4 and hide btn5.
                if (i >= titleList.size()) {
                    button.setVisibility(View.INVISIBLE);
                } else {
                    TextView title = button.findViewById(R.id.title);
                    ImageView icon = button.findViewById(R.id.icon);

                    icon.setImageResource(iconList.get(i));
                    title.setText(titleList.get(i));
                    button.setTag(tagList.get(i));
                    // Starts transparent so the button does not flash before its enter animation
                    // runs.
                    button.setAlpha(0f);

                    buttons.add(button);
                    button.setOnClickListener(this);
                }
            }
        }
    }

    private void loadMenuItems() {

        titles = activity.getResources().getStringArray(R.array.index_popup_win_titles);

        int count = titles.length;

        for (int i = 0; i < count; i++) {

            // Icons are matched by the same index, using the names n_create_nor0, n_create_nor1
            // and so on.
            iconList.add(activity.getResources().getIdentifier("n_create_nor" + i, "mipmap", activity.getPackageName()));

            titleList.add(titles[i]);
            tagList.add(i);
        }

        // Removals run from index 5 down to 0, so each removal leaves the lower positions still
        // holding their original items. For example, without rights for 5 and 2, items 0, 1, 3 and
        // 4 remain, with those same tags. The fixed indexes assume the array holds at least six
        // titles.
        if (!AuthorityPermissions.canNoticeCreate(activity)) {
            iconList.remove(5);
            titleList.remove(5);
            tagList.remove(5);
        }

        if (!AuthorityPermissions.canMessageWrite(activity)) {

            iconList.remove(4);
            titleList.remove(4);
            tagList.remove(4);
        }

        if (!AuthorityPermissions.canReportWrite(activity)) {

            iconList.remove(3);
            titleList.remove(3);
            tagList.remove(3);
        }

        if (!AuthorityPermissions.canApplyCreate(activity)) {
            iconList.remove(2);
            titleList.remove(2);
            tagList.remove(2);
        }

        if (!AuthorityPermissions.canSigninBase(activity)) {
            iconList.remove(1);
            titleList.remove(1);
            tagList.remove(1);
        }

        if (!AuthorityPermissions.canAttendanceSignin(activity)) {
            iconList.remove(0);
            titleList.remove(0);
            tagList.remove(0);
        }
    }

    /**
     * The header views go to alpha 0 so the forward content animation starts from invisible.
     */
    private void resetAlpha() {
        dateView.setAlpha(0f);
        dayContainer.setAlpha(0f);
        temperatureView.setAlpha(0f);
        areaContainer.setAlpha(0f);
    }

    private void bindViews() {
        dateView = rootView.findViewById(R.id.date);
        weekDayView = rootView.findViewById(R.id.week_day);
        locationView = rootView.findViewById(R.id.location);

        dayContainer = rootView.findViewById(R.id.day_container);
        temperatureView = rootView.findViewById(R.id.temperature);
        areaContainer = rootView.findViewById(R.id.area_container);
        // Runs after the header views are bound, because the permission result later writes to the
        // location and temperature views.
        requestLocation();
    }

    /**
     * 高德天气服务
     */
    void searchWeather(String cityName) {

        // Issues a live-weather query for the city name. The result arrives later on
        // WeatherListener, which writes the temperature label.
        WeatherSearchQuery mquery = new WeatherSearchQuery(cityName, WeatherSearchQuery.WEATHER_TYPE_LIVE);
        WeatherSearch mweathersearch = new WeatherSearch(activity);
        mweathersearch.setOnWeatherSearchListener(new WeatherListener(this));
        mweathersearch.setQuery(mquery);
        mweathersearch.searchWeatherAsyn();
    }


    private void requestLocation() {
        // Requires the host activity to be a MainActivity, since the request goes through its home
        // fragment; 566 is the request code passed along.
        PermissionManager.getInstance().requestPermission(((MainActivity) activity).getHomeFragment(),
                "android.permission.ACCESS_FINE_LOCATION", 566,
                new LocationPermissionListener(this));
    }


    public void setDate(String date, String week) {

        if (TextFormatUtils.isBlank(date)) {
            dateView.setText(DateUtils.formatToday());
        } else {
            dateView.setText(date);
        }

        if (TextFormatUtils.isBlank(week)) {
            weekDayView.setText(DateHelper.getTodayWeekName(activity));
        } else {
            weekDayView.setText(week);
        }
    }

    public void setLocation(String value) {
        // Called from LocationPermissionListener with the located city name.
        locationView.setText(value);

    }

    public void setTemperature(String temperature, String weatherName) {
        // Formats the value, a degree sign, a space, then the weather text, e.g. "23° Sunny".
        temperatureView.setText(temperature + "° " + weatherName);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Every show replays the full enter sequence for the header and the buttons.
        showMenu();
    }

    @Override
    protected Animation createAnimation() {
        return null;
    }

    @Override
    public void onClick(View v) {

        // The tag is the item's original index, so each case stays tied to one fixed feature
        // whichever slot shows it.
        switch ((int) v.getTag()) {
            case 0:
                // The first two items switch the main screen's menu by name instead of starting an
                // activity; openFeature does nothing unless the host is a MainActivity.
                openFeature("attendance_signin");
                dismissPopup();
                break;
            case 1:
                openFeature("signin");
                dismissPopup();
                break;
            case 2:
                activity.startActivity(new Intent(activity, ApplyTypeMenuActivity.class));
                dismissPopup();
                break;
            case 3:
                activity.startActivity(new Intent(activity, NewDailyActivity.class));
                dismissPopup();
                break;
            case 4:
                activity.startActivity(new Intent(activity, CreateMailActivity.class));
                dismissPopup();
                break;
            case 5:
                activity.startActivity(new Intent(activity, CreateAndEditAnnouncementActivity.class));
                dismissPopup();
                break;
        }
    }

    private void openFeature(String name) {
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).getMenuFragment().selectMenu(name);
            dismissPopup();
        }
    }

    private void setupDismiss() {
        // A tap on the root only starts the exit animations; dismissPopup is not called here.
        rootView.setOnClickListener(view -> hide());
    }
}
