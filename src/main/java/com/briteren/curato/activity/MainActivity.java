/*
 * Main phone screen: a drawer with a menu fragment in the side panel and a home fragment in the
 * content area, plus a repeating heartbeat that fetches counts and date markers. Setup waits for
 * UpdateManager's check, whose callback builds the menu, drawer and home fragment and schedules
 * the first heartbeat 2 s later; RefreshTask then reposts itself. Each reply reaches onHeartbeat,
 * which updates the menu and home badges, the HeartBeatDao record and the MonthDayDao date flags,
 * then posts DO_HEART_BEAT_SUCCESS.
 */
package com.briteren.curato.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.briteren.curato.R;
import com.briteren.curato.base.BaseActivity;
import com.briteren.curato.bean.HeartBeatBean;
import com.briteren.curato.bean.checkapply.old.ApplyDetailBean;
import com.briteren.curato.db.dao.HeartBeatDao;
import com.briteren.curato.db.dao.MonthDayDao;
import com.briteren.curato.fragment.HomeFragment;
import com.briteren.curato.fragment.MenuFragment;
import com.briteren.curato.ui.heartbeat.HeartbeatContract;
import com.briteren.curato.ui.heartbeat.HeartbeatManager;
import com.briteren.curato.ui.heartbeat.HeartbeatPresenter;
import com.briteren.curato.utils.ActivityStack;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.view.date.DateUtils;
import com.briteren.curato.view.update.UpdateManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseActivity implements HeartbeatContract.View {
    /**
     * String event posted after each handled heartbeat; onEventBusUpdateIcon has no case for it,
     * so it does not trigger another heartbeat.
     */
    public static final String DO_HEART_BEAT_SUCCESS = "do_heart_beat_success";

    private static final String HOME_FRAGMENT_TAG = "home fragment";
    private static final String MENU_FRAGMENT_TAG = "menu fragment";
    /**
     * Package-visible so the listener classes in this package can reach the menu and the drawer.
     */
    MenuFragment menuFragment;
    DrawerLayout drawerLayout;
    private HomeFragment homeFragment;//首页

    private long lastBackPressTime = 0;
    private HeartBeatBean heartBeat;
    private String userId;
    private HeartbeatContract.Presenter presenter;
    private HeartBeatDao heartBeatDao;

    private MonthDayDao cacheDao;

    @Override
    protected boolean getEnableSwipe() {
        return false;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    public void setPresenter(HeartbeatContract.Presenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Both are package-visible: RefreshTask reposts itself on this handler, and onDestroy removes
     * the task so the heartbeat stops with the activity.
     */
    Handler heartBeatHandler = new Handler();
    Runnable heartBeatTask = new RefreshTask(this);

    /**
     * Sends one heartbeat, passing as userId the DAO's stored end time, or DateUtils.formatNow()
     * when that is empty; presenter must already have been set through setPresenter.
     */
    public void refreshData() {
        String endDate = heartBeatDao.getEndTime();
        if (!TextUtils.isEmpty(endDate)) {
            userId = endDate;
        } else {
            userId = DateUtils.formatNow();
        }

        presenter.sendHeartbeat(this, userId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new HeartbeatPresenter(this, new HeartbeatManager());
        setContentView(R.layout.activity_main_new);
        AppUtils.refreshCache();
        setSwipeBackEnable(false);
        cacheDao = MonthDayDao.getInstance();
        heartBeatDao = new HeartBeatDao(this);
        // The DAO is opened here, before any heartbeat can be scheduled, because onHeartbeat reads
        // and writes it.
        heartBeatDao.open();
        // Menu, drawer and heartbeat are set up only once the update check calls back; until then
        // menuFragment and drawerLayout stay null, which the null check on drawerLayout in
        // onKeyDown allows for.
        UpdateManager.getInstance().checkUpdate(() -> {
            initMenu();
            initDrawer();
            //心跳
            heartBeatHandler.postDelayed(heartBeatTask, 2000);
        });
    }

    private void initMenu() {
        menuFragment = new MenuFragment();
        menuFragment.setCallback(new MainMenuCloseListener(this));
        // The drawer's panel holds the menu.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_menu_framelayout, menuFragment, MENU_FRAGMENT_TAG)
                .commit();
    }

    @Override
    public void onHeartbeat(String result) {
        // Only the info member of the response is used; without it nothing is updated and no
        // success event is posted.
        JsonObject infoObj = new JsonParser().parse(result).getAsJsonObject().getAsJsonObject("info");

        if (infoObj == null) {
            return;
        }
        heartBeat = new Gson().fromJson(infoObj.toString(), HeartBeatBean.class);

        //更新左菜单
        String emailCount = heartBeat.message_count;
        String approveCount = heartBeat.apply_count;
        menuFragment.updateBadgeCounts(emailCount, approveCount);
        //更新首页
        if (homeFragment != null) {
            // Both counts arrive as strings and are parsed as ints: approve "2" and mail "0" sum
            // to 2, so the home badge shows, while "0" and "0" hide it.
            homeFragment.setVisible(Integer.parseInt(approveCount) + Integer.parseInt(emailCount) > 0);
        }
        //保存心跳数据到数据库
        if (!heartBeatDao.hasHeartBeat()) {
            heartBeatDao.insertHeartBeat(heartBeat);
        } else {
            heartBeatDao.updateHeartBeat(heartBeat);
        }

        // Collects dates from all four lists, skipping any list that is null; a date present in
        // two lists is added twice.
        List<String> dateList = new ArrayList<>();
        if (heartBeat.report_date_list != null) {
            dateList.addAll(heartBeat.report_date_list);
        }
        if (heartBeat.apply_date_list != null) {
            dateList.addAll(heartBeat.apply_date_list);
        }
        if (heartBeat.notice_date_list != null) {
            dateList.addAll(heartBeat.notice_date_list);
        }
        if (heartBeat.schedule_date_list != null) {
            dateList.addAll(heartBeat.schedule_date_list);
        }

        //handle notice date and schedule date
        if (heartBeat.notice_date_list != null) {
            for (int i = 0; i < heartBeat.notice_date_list.size(); i++) {
                cacheDao.updateNotice(heartBeat.notice_date_list.get(i));
            }
        }
        if (heartBeat.schedule_date_list != null) {
            for (int i = 0; i < heartBeat.schedule_date_list.size(); i++) {
                cacheDao.updateSchedule(heartBeat.schedule_date_list.get(i));
            }
        }
        //additional affair update flag to 1
        for (int i = 0; i < dateList.size(); i++) {
            cacheDao.updateAffairs(dateList.get(i), "1");
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(DO_HEART_BEAT_SUCCESS);
    }

    public void bindPresenter(HeartbeatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void initDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The home fragment is committed under its tag and its listener is set right after, so a
        // confirm from the fragment opens this drawer.
        FragmentManager fragmentManager = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.activity_home_framelayout, homeFragment, HOME_FRAGMENT_TAG);
        transaction.commit();

        homeFragment.setListener(new HomeMenuClickListener(this));
        drawerLayout.addDrawerListener(new MainDrawerListener(this));
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    public MenuFragment getMenuFragment() {
        return menuFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        heartBeatHandler.removeCallbacks(heartBeatTask);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Otherwise two presses within 2000 ms exit: with
        // lastBackPressTime 0 the first press shows the snackbar and stores the time; a second
        // press 1500 ms later calls ActivityStack.finishAllActivities and kills the process, while
        // one 2500 ms later only shows the snackbar again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
                return true;
            }
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Snackbar snackbar = Snackbar.make(findViewById(R.id.drawer_layout), ResourceUtils.getString(this, R.string.common_double_exit), Snackbar.LENGTH_SHORT)
                        .setAction("Action", null);
                View snackbarView = snackbar.getView();
                TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
                textView.setTextColor(AppUtils2.getColor(R.color.white));
                snackbar.show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                ActivityStack.finishAllActivities();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void updateBadge() {
        if (homeFragment != null) {
            homeFragment.setVisible(false);
        }
    }

    //其他页面数据变化后刷新数据
    @Subscribe
    public void onEventBusUpdateIcon(final String event) {
        // my_info_update reloads the menu's photo, name and department/role; each listed create,
        // modify or mail event triggers an immediate heartbeat on top of the timed ones; any other
        // string is ignored.
        switch (event) {
            //更新个人资料
            case "my_info_update":
                menuFragment.refreshPhoto();
                menuFragment.refreshName();
                menuFragment.refreshDepartmentAndRole();
                break;
            //新增或更新日志、审批、公告及邮件变化后刷新心跳
            case "create_apply_success":
            case "create_report_success":
            case "modify_apply_success":
            case "create_notice_success":
            case "mail readed item success":
            case "mail deleted item success":
            case "reply mail success":
            case "add mail success":
                refreshData();
                break;
        }
    }

    @Subscribe
    public void onEventCheckApplyFinish(ApplyDetailBean.CheckInfo check) {
        // Each finished approval check lowers the menu's approval count by one without waiting for
        // the next heartbeat.
        menuFragment.decrementCheckCount();
    }

}
