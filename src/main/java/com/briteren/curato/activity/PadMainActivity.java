/*
 * Runs the tablet main screen: a side panel with the user's profile, QR code, settings and a menu
 * list, next to a frame where pages are stacked on top of the home fragment. onCreate opens the
 * two DAOs, adds the home fragment, posts the refresh task and builds the panel. Heartbeat
 * responses arrive in onHeartbeat, which updates the menu badge counts, caches the heartbeat,
 * marks calendar days in the month table and then posts a success event over EventBus. Back
 * presses are routed through FragmentStack and the fragment last reported by setSelectedFragment,
 * and two presses within two seconds finish every activity. The DAOs opened in onCreate are closed
 * in onDestroy.
 */
package com.briteren.curato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.adapter.MenuAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.base.FragmentSelectionListener;
import com.briteren.curato.bean.HeartBeatBean;
import com.briteren.curato.bean.MenuListBean;
import com.briteren.curato.bean.checkapply.old.ApplyDetailBean.CheckInfo;
import com.briteren.curato.db.dao.HeartBeatDao;
import com.briteren.curato.db.dao.MonthDao;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.pad.MyDataFragment;
import com.briteren.curato.fragment.pad.setting.SettingFragment;
import com.briteren.curato.ui.heartbeat.HeartbeatContract;
import com.briteren.curato.ui.heartbeat.HeartbeatManager;
import com.briteren.curato.ui.heartbeat.HeartbeatPresenter;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.DeviceUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DisplayUtils;
import com.briteren.curato.utils.FragmentStack;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import com.briteren.curato.view.calendar.CalendarDate;
import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

import org.greenrobot.eventbus.Subscribe;

public class PadMainActivity extends BaseActivity implements View.OnClickListener, HeartbeatContract.View, FragmentSelectionListener {

    private SelectorTextView qrCodeView;
    private SelectorTextView settingView;
    private CircleImageView avatarView;
    public TextView nameView;
    private View alphaView;
    private TextView departmentView;
    private TextView positionView;
    private ListView menuListView;
    List<MenuListBean> menuList;
    MenuAdapter menuAdapter;
    /**
     * Tag given to the home fragment's transaction so it can be found by tag in the fragment
     * manager.
     */
    private static final String homeFragmentTag = "home fragment";

    private MyDataFragment myDataFragment;
    private SettingFragment settingFragment;
    HomeFragment homeFragment;
    /**
     * Set only by setSelectedFragment and read by onBackPressed to decide whether to pop a page or
     * exit.
     */
    BackHandledFragment currentFragment;
    private HeartBeatBean heartBeat;
    private String currentDate;
    /**
     * Assigned only through setPresenter or setMainPresenter; the HeartbeatPresenter built in
     * onCreate is not kept here, so refreshCalendarDate depends on that call having happened.
     */
    private HeartbeatContract.Presenter presenter;
    private MonthDao monthDao;
    private HeartBeatDao heartBeatDao;
    int menuPosition = 0;
    int menuOffset = 0;
    Handler handler = new Handler();
    Runnable refreshTask = new RefreshTask(this);

    /**
     * Starts at 0, so the first back press always falls in the toast branch of exitOnDoubleBack,
     * because any current clock value minus 0 is over 2000.
     */
    private long lastBackPressTime = 0;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before setContentView so it exists before any view is created.
        new HeartbeatPresenter(this, new HeartbeatManager());

        UpdateManager.getInstance().checkUpdateSilently();
        LogUtils.logError("start", "打开了..." + this.toString());
        // Must run before initViews, whose findViewById calls return views from this layout.
        setContentView(R.layout.pad_activity_main);
        setSwipeBackEnable(false);

        DeviceUtils.init();
        monthDao = new MonthDao(this);
        heartBeatDao = new HeartBeatDao(this);
        // Both DAOs are opened before the refresh task is posted, because onHeartbeat and
        // refreshCalendarDate write to and read from them.
        heartBeatDao.open();
        monthDao.open();
        homeFragment = new HomeFragment();
        addFragmentWithTag(homeFragment, homeFragmentTag);
        handler.post(refreshTask);

        // initViews has to come before initMenuItems, because addMenuItem binds each new adapter
        // to menuListView, and before bindListeners, which sets listeners on the same views.
        initViews();
        initMenuItems();
        bindListeners();

        final View rootView = findViewById(R.id.activityRoot);
        GlobalLayoutListener keyBoardListener = new GlobalLayoutListener(this, rootView);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyBoardListener);

    }

    /**
     * Appends one row and then builds and binds a fresh adapter over the whole list, so after the
     * last call menuAdapter is the adapter that onHeartbeat and the decrement methods notify. The
     * count argument seeds the row's badge number.
     */
    private void addMenuItem(int count, int icon, String title) {
        MenuListBean item = new MenuListBean();
        item.count = count;
        item.icon = icon;
        item.title = title;
        menuList.add(item);

        menuAdapter = new MenuAdapter(menuList, this);
        menuListView.setAdapter(menuAdapter);
    }

    /**
     * 判断当前fragment是否在栈顶
     *
     * @param fragment 要判断的fragment
     * @return 是否在栈顶
     */
    private boolean isTopFragment(Fragment fragment) {
        // Precondition: FragmentStack.fragments must be non-empty, or get(size - 1) throws
        // IndexOutOfBoundsException. A null argument compares false, so the first tap on the
        // avatar or settings always adds a page.
        return FragmentStack.fragments.get(FragmentStack.fragments.size() - 1).equals(fragment);
    }

    private void initViews() {
        avatarView = (CircleImageView) findViewById(R.id.pad_activity_menu_iv_head);
        nameView = (TextView) findViewById(R.id.pad_activity_menu_tv_name);
        qrCodeView = (SelectorTextView) findViewById(R.id.pad_activity_menu_iv_qr_code);

        departmentView = (TextView) findViewById(R.id.pad_activity_menu_tv_department);
        positionView = (TextView) findViewById(R.id.pad_activity_menu_tv_position);
        settingView = (SelectorTextView) findViewById(R.id.pad_activity_menu_iv_setting);
        menuListView = (ListView) findViewById(R.id.pad_activity_menu_listview);
        alphaView = findViewById(R.id.pad_activity_menu_view_alpha);

        // Each field is filled from stored preferences.
        nameView.setText(PrefsUtils.getString(this, "name"));
        departmentView.setText(PrefsUtils.getString(this, "department_name"));
        // This role name stays only when the language setting is neither Chinese nor English; the
        // block below replaces it for those two.
        positionView.setText((PrefsUtils.getString(this, "role_name")));
        ((TextView) findViewById(R.id.companyName)).setText(AppUtils2.getString(R.string.company_id) + "：" + PrefsUtils.getString(this, "company number"));
        // When no language was stored the default is Chinese, so the Chinese role name from
        // UserSession is shown.
        String lanSettingString = PrefsUtils.getStringOrDefault(this, "LANGUAGE_SETTING",
                Locale.CHINESE.toString());
        if (!TextUtils.isEmpty(lanSettingString)) {
            if (lanSettingString.equals(Locale.CHINESE.toString())) {
                positionView.setText(UserSession.getRoleName(this));
            } else if (lanSettingString.equals(Locale.ENGLISH.toString())) {
                positionView.setText(UserSession.getRoleNameEn(this));
            }
        }
        DeviceUtils.loadAvatar(this, PrefsUtils.getString(this, "img_url"), avatarView, PrefsUtils.getString(this, "name"));

    }

    /**
     * Item order follows the stored key list (the login's menuList), after the home row, so a
     * row's position is its page in the home fragment. Keys without a case are skipped, and a
     * repeated key adds a repeated row.
     */
    private void initMenuItems() {
        menuList = new ArrayList<MenuListBean>();
        String menu = PrefsUtils.getString(this, "menu list");
        // Going by the case list below, the "-1" entry becomes the home row, which sits ahead of
        // the stored keys.
        String[] menus = AppUtils.prependMinusOne(menu);
        for (int i = 0; i < menus.length; i++) {
            switch (menus[i]) {
                case "-1":
                    addMenuItem(0, R.drawable.selector_menu_more, getResources().getString(R.string.menu_home));
                    break;
                case "calendar":
                    addMenuItem(0, R.drawable.selector_menu_date, getResources().getString(R.string.menu_date));
                    break;
                case "attendance_signin":
                    addMenuItem(0, R.drawable.selector_menu_clock, getResources().getString(R.string.menu_attendance_clock));
                    break;
                case "attendance":
                    addMenuItem(0, R.drawable.selector_menu_attendance, getResources().getString(R.string.menu_attendance));
                    break;
                case "staff":
                    addMenuItem(0, R.drawable.selector_menu_staff_manage, getResources().getString(R.string.menu_manager_employee));
                    break;
                case "approve":
                    addMenuItem(0, R.drawable.selector_menu_check, getResources().getString(R.string.menu_approval_request));

                    break;
                case "schedule":
                    addMenuItem(0, R.drawable.selector_menu_manage_scheduling, getResources().getString(R.string.menu_manager_scheduling));

                    break;
                case "report":
                    addMenuItem(0, R.mipmap.n_home_report_icon, getResources().getString(R.string.menu_report));
                    break;
                case "notice":
                    addMenuItem(0, R.mipmap.n_home_notice_icon, getResources().getString(R.string.date_notice_title));
                    break;
                case "signin":
                    addMenuItem(0, R.mipmap.n_sign_location_icon, getResources().getString(R.string.menu_sign));

                    break;
                case "message":
                    // The message row starts with a badge count of 22 until onHeartbeat overwrites
                    // it with message_count.
                    addMenuItem(22, R.drawable.selector_menu_email, getResources().getString(R.string.menu_email));

                    break;
            }
        }
    }

    private void bindListeners() {
        qrCodeView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        alphaView.setOnClickListener(this);
        // Clicks on the panel views go to onClick; clicks on menu rows go to ItemClickListener.
        menuListView.setOnItemClickListener(new ItemClickListener(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pad_activity_menu_iv_qr_code:
                // The QR code content comes from DeviceUtils for this context.
                DisplayUtils.showQrCode(this, DeviceUtils.getQrCodeContent(this));
                break;
            case R.id.pad_activity_menu_iv_head:
                // A new page is added only when the current profile page is not already on top, so
                // repeated taps do not stack copies of it.
                if (!isTopFragment(myDataFragment)) {
                    myDataFragment = new MyDataFragment();
                    addFragment(myDataFragment);
                }
                break;
            case R.id.pad_activity_menu_iv_setting:
                // Same top-of-stack check as the profile page, so a second tap while settings is
                // on top adds nothing.
                if (!isTopFragment(settingFragment)) {
                    settingFragment = new SettingFragment();
                    addFragment(settingFragment);
                }
                break;
        }
    }

    public void refreshCalendarDate() {
        // Uses the end time cached from the last heartbeat; if none is stored, today's date is
        // sent instead.
        String Date = heartBeatDao.getEndTime();
        if (!TextUtils.isEmpty(Date))
            currentDate = Date;
        else
            currentDate = DateUtils.formatToday();

        presenter.sendHeartbeat(this, currentDate);
    }

    public void addFragment(BackHandledFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // add, not replace, keeps the pages below alive under the new one, and the back stack
        // entry lets popBackStack remove it later.
        transaction.add(R.id.pad_activity_home_framelayout, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void addFragmentWithTag(BackHandledFragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.pad_activity_home_framelayout, fragment, tag);
        // Unlike addFragment, this entry is tagged and its back stack entry is named.
        transaction.addToBackStack("BackStack_name");
        transaction.commit();
    }

    @Override
    public void setSelectedFragment(BackHandledFragment selectedFragment) {
        this.currentFragment = selectedFragment;
    }

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }


    @Override
    public void onBackPressed() {
        // Reads the top of FragmentStack; as in isTopFragment, an empty list would throw.
        int count = FragmentStack.fragments.size();
        Fragment fragment = FragmentStack.fragments.get(count - 1);

        // With home on top, back never pops and only arms or triggers the double-press exit.
        if (homeFragment.equals(fragment)) {
            exitOnDoubleBack();
        } else {
            // A fragment whose onBackPressed returns true sends the press to the exit check
            // instead of popping.
            if (currentFragment != null && currentFragment.onBackPressed()) {
                exitOnDoubleBack();
            } else {
                // A page is popped only when there is more than one back stack entry and the
                // current fragment is not of the home fragment's class; classes are compared
                // through their toString text.
                if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
                    if (!currentFragment.getClass().toString()
                            .equals(homeFragment.getClass().toString())) {
                        getSupportFragmentManager().popBackStack();
                    } else {
                        exitOnDoubleBack();
                    }
                } else {
                    currentFragment.onBackPressed();
                    exitOnDoubleBack();
                }
            }
            // Runs only in the non-home branch, re-syncing FragmentStack with the manager's stack
            // after a possible pop.
            FragmentStack.sync(getSupportFragmentManager());
        }
    }

    private void exitOnDoubleBack() {
        long currentBackPressTime = System.currentTimeMillis();
        // Example: a press at 10000 ms with lastBackPressTime 0 gives 10000 > 2000, so a toast
        // shows and 10000 is stored; a press at 11500 gives 1500, so every activity is finished. A
        // gap of exactly 2000 ms also finishes them, since the test is strictly greater than.
        if (currentBackPressTime - lastBackPressTime > 2000L) {
            ToastUtils.showToast(this,
                    ResourceUtils.getString(this, R.string.common_double_exit));
            lastBackPressTime = currentBackPressTime;
        } else {
            ActivityStack.finishAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectedDates lives on BaseApplication and outlasts this activity, so it is cleared
        // here.
        BaseApplication.selectedDates.clear();
        // Drops any pending run of refreshTask so it does not fire once this activity is gone.
        handler.removeCallbacks(refreshTask);
        // Both DAOs are null-checked before they are closed.
        if (monthDao != null) {
            monthDao.close();
        }
        if (heartBeatDao != null) {
            heartBeatDao.close();
        }
    }


    @Subscribe
    public void onEventBusUpdateIcon(String string) {
        // Every String event reaches this method; only "my_info_update" reloads the avatar, and
        // any other string is ignored.
        if ("my_info_update".equals(string)) {
            DeviceUtils.loadAvatar(this, PrefsUtils.getString(this, "img_url"), avatarView, PrefsUtils.getString(this, "name"));
        }
    }

    @Subscribe
    public void onEventCheckApplyFinish(CheckInfo item) {
        // The calendar reloads its selected day while it is the current page.
        if ("calendar".equals(homeFragment.getCurrentKey())) {
            // Passes the same constant that onHeartbeat posts after a successful refresh.
            homeFragment.getDateController().onMessage(MainActivity.DO_HEART_BEAT_SUCCESS);
        }

        // The approval list reloads while it is the current page.
        if ("approve".equals(homeFragment.getCurrentKey())) {
            homeFragment.getCheckApplyController().refreshCurrent(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first time.
        DisplayUtils.refresh(this);
    }

    public void setMainPresenter(HeartbeatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setPresenter(HeartbeatContract.Presenter presenter) {
        // Both setters write the same field.
        setMainPresenter(presenter);
    }

    @Override
    public void onHeartbeat(String response) {
        JsonObject json = new JsonParser().parse(response).getAsJsonObject();
        // A response without an "info" object changes nothing and posts no event.
        final JsonObject dataObject = json.getAsJsonObject("info");
        if (dataObject != null) {
            heartBeat = new Gson().fromJson(dataObject.toString(), HeartBeatBean.class);
            for (int i = 0; i < menuList.size(); i++) {
                MenuListBean item = menuList.get(i);
                // Badge rows are matched by icon resource, not by title, so every row with the
                // email or approval icon is updated. A null or non-numeric count makes
                // Integer.parseInt throw NumberFormatException.
                if (item.icon == R.drawable.selector_menu_email) {
                    item.count = Integer.parseInt(heartBeat.message_count);
                }
                if (item.icon == R.drawable.selector_menu_check) {
                    item.count = Integer.parseInt(heartBeat.apply_count);
                }
            }
            menuAdapter.notifyDataSetChanged();
            // Keeps one cached heartbeat: it is inserted the first time and updated after that.
            // refreshCalendarDate reads its end time.
            if (!heartBeatDao.hasHeartBeat()) {
                heartBeatDao.insertHeartBeat(heartBeat);
            } else {
                heartBeatDao.updateHeartBeat(heartBeat);
            }

            // dates combines all four lists, whose days get the affairs flag below; null lists
            // are skipped.
            List<String> dates = new ArrayList<String>();
            if (heartBeat.report_date_list != null)
                dates.addAll(heartBeat.report_date_list);
            if (heartBeat.apply_date_list != null)
                dates.addAll(heartBeat.apply_date_list);
            if (heartBeat.notice_date_list != null)
                dates.addAll(heartBeat.notice_date_list);
            if (heartBeat.schedule_date_list != null)
                dates.addAll(heartBeat.schedule_date_list);

            // Notice and schedule days also get their own marks in the month table, besides the
            // shared affairs flag set below.
            if (heartBeat.notice_date_list != null) {
                for (int i = 0; i < heartBeat.notice_date_list.size(); i++) {
                    monthDao.markNoticed(heartBeat.notice_date_list.get(i));
                }
            }

            if (heartBeat.schedule_date_list != null) {
                for (int i = 0; i < heartBeat.schedule_date_list.size(); i++) {
                    monthDao.markScheduled(heartBeat.schedule_date_list.get(i));
                }
            }

            // A day that appears in several lists is written once per list, always with the same
            // "1" value.
            for (int i = 0; i < dates.size(); i++) {
                monthDao.updateAffairsStatus(dates.get(i), "1");
            }

            // Posted after the cache is written, so the calendar and home pages read the new marks.
            org.greenrobot.eventbus.EventBus.getDefault().post(MainActivity.DO_HEART_BEAT_SUCCESS);
        }
    }

    /**
     * Lowers the email badge by one, stopping at zero: 1 becomes 0, and 0 becomes -1 and is then
     * reset to 0.
     */
    public void decrementMessageCount() {
        for (int i = 0; i < menuList.size(); i++) {
            MenuListBean item = menuList.get(i);
            if (item.icon == R.drawable.selector_menu_email) {
                item.count--;
                if (item.count < 0) item.count = 0;
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    public void decrementApplyCount() {
        for (int i = 0; i < menuList.size(); i++) {
            MenuListBean item = menuList.get(i);
            // Same clamping as decrementMessageCount, applied to the approval row.
            if (item.icon == R.drawable.selector_menu_check) {
                item.count--;
                if (item.count < 0) item.count = 0;
            }
        }
        menuAdapter.notifyDataSetChanged();
    }

    public void refreshUserName() {
        // Re-reads the stored name, so it picks up a name saved after initViews ran.
        nameView.setText(PrefsUtils.getString(this, "name"));
    }
}
