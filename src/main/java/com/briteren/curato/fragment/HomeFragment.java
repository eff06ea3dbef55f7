/*
 * Home screen that turns a saved menu list into one controller per pager page, tracks the current
 * page key, and forwards EventBus events to controllers depending on that key. setupMenu builds
 * controllers and dialogs, then starts the terms flow: AgreementFetchCallback stores the URLs and
 * posts 10, HomeHandler opens the service and privacy dialogs, and each agree button runs
 * AgreementConfirmCallback, whose reply posts 20 or 30 back. The flag, URL, dialog and handler
 * fields are package-visible because those helper classes read and write them.
 */
package com.briteren.curato.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.NoviceGuideActivity;
import com.briteren.curato.adapter.HomeVPAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.bean.sign.LocationBean;
import com.briteren.curato.controller.home.AnnouncementController;
import com.briteren.curato.controller.home.AttendanceNewController;
import com.briteren.curato.controller.home.AttendanceSignController;
import com.briteren.curato.controller.home.CheckApplyController;
import com.briteren.curato.controller.home.DateController;
import com.briteren.curato.controller.home.EmployeeController;
import com.briteren.curato.controller.home.HomePagerController;
import com.briteren.curato.controller.home.MailController;
import com.briteren.curato.controller.home.ReportController;
import com.briteren.curato.controller.home.SchedulingController;
import com.briteren.curato.controller.home.SignController;
import com.briteren.curato.popup.WebDialog;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BackHandledFragment {

    /**
     * Static, so it is shared by every HomeFragment and outlives any one of them; the last
     * setListener call wins.
     */
    private static HomeCallback listener;
    /**
     * Loaded from preferences in setupMenu; HomeHandler reads both flags to choose which dialog to
     * open.
     */
    boolean showAgreement;
    boolean showPrivacyPolicy;
    /**
     * Decides in setupMenu between fetching and showing the dialogs or confirming silently.
     */
    private boolean hasShownAgreement;
    /**
     * Null until AgreementFetchCallback succeeds; the dialogs load these URLs.
     */
    String agreementUrl;
    String privacyPolicyUrl;
    WebDialog serviceDialog;
    WebDialog privacyDialog;
    /**
     * Receives messages 10, 20 and 30 and also runs the delayed work posted by selectPage.
     */
    Handler handler = new HomeHandler(this);

    private HomePagerController homePagerController;
    private MenuFragment mainTabController;
    private EmployeeController employeeController;
    private MailController mailController;
    private DateController dateController;
    private ReportController reportController;
    private SchedulingController schedulingController;
    private SignController signController;
    private AnnouncementController announcementController;
    private CheckApplyController checkApplyController;
    private AttendanceNewController attendanceNewController;
    private AttendanceSignController attendanceSignController;
    private NoScrollViewPager viewPager;
    /**
     * One entry per menu key in the same order; an entry is null when createController does not
     * know the key.
     */
    private List<BaseController> controllers;
    /**
     * Kept across setupMenu calls, so a rebuild returns to the same page index.
     */
    private int currentIndex = 0;
    /**
     * Last value given to setVisible, passed to setMenuNews when selectPage's delayed work runs.
     */
    private boolean visible;
    private long lastTime = 0;
    /**
     * Set only by selectPage; event routing compares it to keys such as "signin" and "-1".
     */
    private String currentKey;
    /**
     * Parallel to controllers: the key at index i belongs to the controller at index i.
     */
    private String[] menuKeys;
    private View rootView;

    public String getCurrentKey() {
        return currentKey;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_view;
    }

    @Override
    protected boolean useTitleBar() {
        return false;
    }

    @Override
    protected void initViews(View findViewById, Bundle savedInstanceState) {
        rootView = findViewById;
        // The root must be stored and the pager found before setupMenu uses it.
        initViews();
        setupMenu();
    }

    private void initViews() {
        viewPager = (NoScrollViewPager) rootView.findViewById(R.id.viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sign-in controller gets onHidden before the general release loop.
        if (signController != null) {
            signController.onHidden();
        }
        // Controllers go with this fragment; each releases what it holds (its bus registration).
        for (BaseController controller : controllers) {
            // Skips the null entries left by unknown menu keys.
            if (controller != null) {
                controller.onRelease();
            }
        }
    }

    public void setupMenu() {
        controllers = new ArrayList<>();
        // Clears pages from an earlier setupMenu before the new adapter is set.
        viewPager.removeAllViews();
        serviceDialog = new WebDialog(activity);
        privacyDialog = new WebDialog(activity);
        serviceDialog.setDismissible(false);
        // Both dialogs are recreated on every setupMenu and set not dismissible, so the flow
        // itself closes them on messages 20 and 30.
        privacyDialog.setDismissible(false);
        String menus = PrefsUtils.getString(activity, "menu list");
        // Key "-1" maps to HomePagerController in createController.
        menuKeys = AppUtils.prependMinusOne(menus);
        for (int i = 0; i < menuKeys.length; i++) {
            // A key listed twice returns the same cached controller, so one instance appears on
            // two pages.
            BaseController controller = createController(menuKeys[i]);
            controllers.add(controller);
        }
        // The limit equals the page count (5 keys give 5), so every page is kept alive once
        // created.
        viewPager.setOffscreenPageLimit(controllers.size());
        HomeVPAdapter adapter = new HomeVPAdapter(controllers);
        viewPager.setAdapter(adapter);
        selectPage(currentIndex);
        showAgreement = PrefsUtils.getBoolean(activity, "show_agreement", false);
        showPrivacyPolicy = PrefsUtils.getBoolean(activity, "show_privacy_policy", false);
        hasShownAgreement = PrefsUtils.getBoolean(activity, "has_shown_agreement", false);
        // With showAgreement true and has_shown_agreement false, the fetch leads to message 10 and
        // the service dialog; once has_shown_agreement is true, both 2 and 3 are confirmed without
        // dialogs, whichever flag is set.
        if (showAgreement || showPrivacyPolicy) {
            if (!hasShownAgreement) {
                fetchAgreement();
            } else {
                // 协议已展示过, 直接确认完成协议
                confirmAgreement(2);
                confirmAgreement(3);
            }
        }

        selectPage(currentIndex);
    }

    final void showServiceDialog() {
        serviceDialog
                .setTitle(getString(R.string.setting_service_provision_title))
                .loadUrl(agreementUrl)
                .setSubmitText(getString(R.string.agree))
                .setListener(dialog -> confirmAgreement(0))
                .showDialog();
    }

    final void showPrivacyDialog() {
        privacyDialog
                .setTitle(getString(R.string.setting_privacy_clause_title))
                .loadUrl(privacyPolicyUrl)
                .setSubmitText(getString(R.string.agree))
                .setListener(dialog -> confirmAgreement(1))
                .showDialog();
    }

    private void fetchAgreement() {
        // Asynchronous; the result reaches this fragment through the callback and the handler.
        new AgreementFetchCallback(this, activity).sendRequest();
    }

    private void confirmAgreement(int action) {
        new AgreementConfirmCallback(this, activity, action).sendRequest();
    }

    /**
     * index must lie in 0..controllers.size()-1, since it indexes both menuKeys and controllers.
     */
    public void selectPage(int index) {
        currentIndex = index;
        updateCurrentKey(index);
        // false jumps straight to the page without a smooth scroll.
        viewPager.setCurrentItem(index, false);
        controllers.get(index).initOnce();
        // After 500 ms currentKey is read at run time while index was captured earlier, so if
        // another selectPage comes first, the guide uses the newer key but setMenuNews goes to the
        // older page's controller.
        handler.postDelayed(() -> {
            NoviceGuideActivity.startIfEnabled(activity, currentKey);
            controllers.get(index).setMenuNews(visible);
        }, 500);
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Only pages before the last get updateMenuIcon: with 4 controllers index 3 is skipped,
        // and with none nothing runs.
        if (controllers.size() > 0 && currentIndex < controllers.size() - 1) {
            controllers.get(currentIndex).updateMenuIcon(visible);
        }
    }

    @Subscribe
    public void onEventEmeployeeListChange(String event) {
        // Employee, sign and scheduling controllers get every String event; the others are gated
        // by or told about the current key.
        if (employeeController != null) {
            employeeController.handleEvent(event);
        }
        if (mailController != null) {
            // Mail always gets the event plus whether its tab is current.
            mailController.handleEvent(event, "message".equals(currentKey));
        }
        // Calendar and report only react while their own tab is current.
        if (dateController != null && "calendar".equals(currentKey)) {
            dateController.onMessage(event);
        }
        if (reportController != null && "report".equals(currentKey)) {
            reportController.handleEvent(event);
        }
        if (signController != null) {
            signController.onEventReceived(event);
        }
        if (homePagerController != null) {
            // The home pager always gets the event plus whether "-1" is current.
            homePagerController.onEvent(event, "-1".equals(currentKey));
        }
        if(schedulingController != null) {
            schedulingController.onEventReceived(event);
        }
    }

    @Subscribe
    public void onEventDepartmentGet(DeparmentBrosweBean event){
        LogUtils.logError("DEP", "获取到部门2");
        // Department data reaches scheduling only while the schedule tab is current.
        if (schedulingController != null && currentKey.equals("schedule")) {
            schedulingController.onDepartmentChanged(event);
        }
    }

    @Subscribe
    public void onEventLocationGet(LocationBean locationBean) {
        // Location updates reach sign-in only while its tab is current.
        if (signController != null && currentKey.equals("signin")) {
            signController.onLocationUpdated(locationBean);
        }
    }

    private void updateCurrentKey(int index) {
        currentKey = menuKeys[index];
    }

    private BaseController createController(String key) {
        // Builds each controller at most once and caches it in its field, which is what lets event
        // routing and the getters reach it; an unknown key returns null.
        switch (key) {
            case "-1":
                if (homePagerController == null) {
                    homePagerController = new HomePagerController(activity);
                }
                return homePagerController;

            case "staff":
                if (employeeController == null) {
                    employeeController = new EmployeeController(activity);
                }
                return employeeController;

            case "message":
                if (mailController == null) {
                    mailController = new MailController(activity);
                }
                return mailController;

            case "calendar":
                if (dateController == null) {
                    dateController = new DateController(activity);
                }
                return dateController;

            case "report":
                if (reportController == null) {
                    reportController = new ReportController(activity);
                }
                return reportController;

            case "schedule":
                if (schedulingController == null) {
                    schedulingController = new SchedulingController(activity);
                }
                return schedulingController;

            case "notice":
                if (announcementController == null) {
                    announcementController = new AnnouncementController(activity);
                }
                return announcementController;

            case "signin":
                if (signController == null) {
                    signController = new SignController(activity);
                }
                return signController;

            case "approve":
                if (checkApplyController == null) {
                    checkApplyController = new CheckApplyController(activity);
                }
                // Runs every time this key is built, so each rebuild resets the approval selection
                // to -1. It is kept by the phone's drawer menu; the tablet shell has no drawer.
                if (getActivity() instanceof MainActivity) {
                    getMainTabController().setApprovalSelection(-1);
                }
                return checkApplyController;

            case "attendance":
                if (attendanceNewController == null) {
                    attendanceNewController = new AttendanceNewController(activity);
                }
                return attendanceNewController;

            case "attendance_signin":
                if (attendanceSignController == null) {
                    attendanceSignController = new AttendanceSignController(activity);
                }
                return attendanceSignController;

        }

        return null;
    }

    public void setListener(HomeCallback listener) {
        // Writes the shared static listener, replacing any earlier one.
        HomeFragment.listener = listener;
    }

    public static void notifyListener() {
        // Does nothing when no listener has been set.
        if (listener != null) {
            listener.onConfirmed();
        }
    }

    public MenuFragment getMainTabController() {
        // The host must be MainActivity, otherwise this cast throws ClassCastException.
        return ((MainActivity) getActivity()).getMenuFragment();
    }

    public CheckApplyController getCheckApplyController() {
        // Each of these getters returns null until its key has been built by createController.
        return checkApplyController;
    }

    public AttendanceNewController getAttendanceNewController() {

        return attendanceNewController;
    }

    public AttendanceSignController getAttendanceSignController() {

        return attendanceSignController;
    }

    public ReportController getReportController() {
        return reportController;
    }

    public DateController getDateController() {
        return dateController;
    }

    public void requestLocationPermission() {
        // Request code 566; onPermissionGranted does not check it.
        requestSinglePermission(Manifest.permission.ACCESS_FINE_LOCATION, 566);
    }

    /**
     * requestCode is not checked. Any granted request starts locating on the sign-in or attendance
     * sign-in tab when that tab is current.
     */
    @Override
    protected void onPermissionGranted(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onPermissionGranted(requestCode, permissions, grantResults);
        if (signController != null && currentKey.equals("signin")) {
            signController.startLocating();
        }
        if (attendanceSignController != null && currentKey.equals("attendance_signin")) {
            attendanceSignController.startLocation();
        }
    }

    public interface HomeCallback {
        /**
         * Called through notifyListener.
         */
        void onConfirmed();
    }
}
