/*
 * Edits which shift applies on each weekday of a department and saves the week through the
 * presenter field. The shift list and current default schedule come from arguments. fillSchedule
 * shows each day's shift name and appends a rest entry to the shift list, and buildConfirmPopup
 * shows that same list in a bottom popup. Tapping a day stores its index in selectedDay and opens
 * the popup; choosing a row writes that shift's id into the day's field of defaultSchedule.info
 * and its name into the day label. The right title button sends all seven days; on success the
 * parsed schedule is stored in SchedulingController, posted on EventBus, and the screen closes.
 */
package com.briteren.curato.fragment.scheduling;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.briteren.curato.R;
import com.briteren.curato.adapter.scheduling.BanCiListAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.scheduling.BanCiListBean;
import com.briteren.curato.bean.scheduling.DefaultSchedulingBean;
import com.briteren.curato.controller.home.SchedulingController;
import com.briteren.curato.ui.defaultschedule.SetDefaultScheduleContract;
import com.briteren.curato.ui.defaultschedule.SetDefaultScheduleController;
import com.briteren.curato.ui.defaultschedule.SetDefaultScheduleModel;
import com.briteren.curato.utils.ResourceUtils;

import org.greenrobot.eventbus.EventBus;

public class DefaultSchedulingFragment extends BackHandledFragment implements View.OnClickListener, SetDefaultScheduleContract.SetDefaultSchedulePresenter {

    private View rootView;
    /**
     * Assigned only through setPresenter/attachPresenter. submitDefault calls it, so it must be
     * set before the save button is used.
     */
    private SetDefaultScheduleContract.SetDefaultScheduleView presenter;

    /**
     * Also the list behind the popup adapter. fillSchedule appends the rest entry to it, so it
     * holds one more item than was passed in.
     */
    BanCiListBean banCiList;
    /**
     * Changed in place as days are chosen; nothing is sent until the right title button is tapped.
     */
    DefaultSchedulingBean defaultSchedule;

    private View monLayout;
    private View tueLayout;
    private View wedLayout;
    private View thuLayout;
    private View friLayout;
    private View satLayout;
    private View sunLayout;

    TextView monNameText;
    TextView tueNameText;
    TextView wedNameText;
    TextView thuNameText;
    TextView friNameText;
    TextView satNameText;
    TextView sunNameText;

    /**
     * Weekday being edited, 0 for Monday through 6 for Sunday, set in onClick before the popup
     * opens.
     */
    int selectedDay;
    PopupWindow confirmPopup;
    private ListView popupListView;
    private View mainLayout;
    private BanCiListAdapter adapter;

    public static DefaultSchedulingFragment newInstance(BanCiListBean banCiList, DefaultSchedulingBean defaultSchedule) {
        DefaultSchedulingFragment fragment = new DefaultSchedulingFragment();
        Bundle bundle = new Bundle();
        // The keys must match those read in initViews.
        bundle.putSerializable("banCiListBean", banCiList);
        bundle.putSerializable("defaultSchedulingBean", defaultSchedule);
        fragment.setArguments(bundle);
        return fragment;
    }


    private void initTitleBar() {
        String title = getResources().getString(R.string.scheduling_setting_default_title);
        titleText.setText(title);
        String right = getResources().getString(R.string.scheduling_right);
        titleRight.setText(right);
        titleRight.setVisibility(View.VISIBLE);

    }

    /**
     * Sends the department id and the seven day ids from the info object as they stand.
     */
    private void submitDefault(DefaultSchedulingBean.DefaultSchedulingInfo defaultSchedulingInfo) {
        presenter.setDefaultSchedule(activity, defaultSchedulingInfo.department_id, defaultSchedulingInfo.Mon, defaultSchedulingInfo.Tue, defaultSchedulingInfo.Wed, defaultSchedulingInfo.Thu, defaultSchedulingInfo.Fri, defaultSchedulingInfo.Sat, defaultSchedulingInfo.Sun);
    }

    private void initViews() {
        monLayout = rootView.findViewById(R.id.layoutMon);
        tueLayout = rootView.findViewById(R.id.layoutTue);
        wedLayout = rootView.findViewById(R.id.layoutWed);
        thuLayout = rootView.findViewById(R.id.layoutThu);
        friLayout = rootView.findViewById(R.id.layoutFri);
        satLayout = rootView.findViewById(R.id.layoutSat);
        sunLayout = rootView.findViewById(R.id.layoutSun);

        monNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameMon);
        tueNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameTue);
        wedNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameWed);
        thuNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameThu);
        friNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameFri);
        satNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameSat);
        sunNameText = (TextView) rootView.findViewById(R.id.tvBaiCiNameSun);

        mainLayout = rootView.findViewById(R.id.mainLayou);
        // Made visible while the popup is open and hidden again by PopupListener on dismiss.
        controllerView = rootView.findViewById(R.id.controller_scheduling_view);
    }

    /**
     * Returns the display name for a day's shift id. When isRest matches, it returns the rest
     * string resource; otherwise it returns the schedule_name of the first item with that id. A
     * non-rest id that is empty or not in the list gives an empty string, so an id "7" with no
     * item "7" shows a blank label.
     */
    private String getShiftName(String shiftId) {

        String shiftName = "";
        if (!DefaultSchedulingBean.DefaultSchedulingInfo.isRest(shiftId)) {
            for (BanCiListBean.BanCiItem item : banCiList.info) {
                String id = item.id;
                String name = item.schedule_name;
                // Checked inside the loop, so an empty id stops at the first item with the name
                // still empty; with an empty list the loop never runs.
                if (TextUtils.isEmpty(shiftId)) {
                    break;
                }
                if (shiftId.equals(id)) {
                    shiftName = name;
                    break;
                }
            }
        } else {
            shiftName = ResourceUtils.getString(getActivity(), DefaultSchedulingBean.DefaultSchedulingInfo.getRestResId());
        }

        return shiftName;
    }

    private void initListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);

        monLayout.setOnClickListener(this);
        tueLayout.setOnClickListener(this);
        wedLayout.setOnClickListener(this);
        thuLayout.setOnClickListener(this);
        friLayout.setOnClickListener(this);
        satLayout.setOnClickListener(this);
        sunLayout.setOnClickListener(this);

        // Needs confirmPopup, so initConfirmPopup has to run first.
        confirmPopup.setOnDismissListener(new PopupListener(this));
    }

    View controllerView;
    /**
     * The popup can be dismissed by a row choice or by a touch outside; either way the overlay
     * view is hidden.
     */
    class PopupListener implements PopupWindow.OnDismissListener {

        private DefaultSchedulingFragment fragment;

        public PopupListener(DefaultSchedulingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDismiss() {
            fragment.controllerView.setVisibility(View.GONE);
        }
    }

    private void initConfirmPopup() {
        buildConfirmPopup();
    }

    /**
     * Inflates the confirm layout and shows banCiList.info in a BanCiListAdapter. The popup is two
     * thirds of the display width on tablets (1080 px gives 719) and full width on phones; its
     * height wraps the list. Focusable and outside-touchable with a background, so touches outside
     * close it.
     */
    private void buildConfirmPopup() {
        View saveFolderView = LayoutInflater.from(activity).inflate(R.layout.popup_window_scheduling_confirm, null);
        popupListView = (ListView) saveFolderView.findViewById(R.id.popup_window_v_scheduling_confirm_listview);
        adapter = new BanCiListAdapter(activity, banCiList.info, false);
        popupListView.setAdapter(adapter);
        popupListView.setOnItemClickListener(new ConfirmItemClickListener(this));
        if (isTablet()) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            int width = windowManager.getDefaultDisplay().getWidth();
            confirmPopup = new PopupWindow(saveFolderView, (int) (width * 0.666f), WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            confirmPopup = new PopupWindow(saveFolderView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        confirmPopup.setFocusable(true);
        confirmPopup.setOutsideTouchable(true);
        confirmPopup.setTouchable(true);
        confirmPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    class ConfirmItemClickListener implements AdapterView.OnItemClickListener {

        private DefaultSchedulingFragment fragment;

        public ConfirmItemClickListener(DefaultSchedulingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long position) {
            // Without a default schedule there is nothing to write the choice into, so the popup
            // just closes.
            if (fragment.defaultSchedule == null || fragment.defaultSchedule.info == null) {
                confirmPopup.dismiss();
                return;
            }
            // Position i indexes banCiList.info directly because the adapter shows that list as
            // is; the last row is the rest entry added in fillSchedule.
            BanCiListBean.BanCiItem banCiItem = fragment.banCiList.info.get(i);
            switch (fragment.selectedDay) {
                case 0:
                    fragment.defaultSchedule.info.Mon = banCiItem.id;
                    fragment.monNameText.setText(banCiItem.schedule_name);
                    break;
                case 1:
                    fragment.defaultSchedule.info.Tue = banCiItem.id;
                    fragment.tueNameText.setText(banCiItem.schedule_name);
                    break;
                case 2:
                    fragment.defaultSchedule.info.Wed = banCiItem.id;
                    fragment.wedNameText.setText(banCiItem.schedule_name);
                    break;
                case 3:
                    fragment.defaultSchedule.info.Thu = banCiItem.id;
                    fragment.thuNameText.setText(banCiItem.schedule_name);
                    break;
                case 4:
                    fragment.defaultSchedule.info.Fri = banCiItem.id;
                    fragment.friNameText.setText(banCiItem.schedule_name);
                    break;
                case 5:
                    fragment.defaultSchedule.info.Sat = banCiItem.id;
                    fragment.satNameText.setText(banCiItem.schedule_name);
                    break;
                case 6:
                    fragment.defaultSchedule.info.Sun = banCiItem.id;
                    fragment.sunNameText.setText(banCiItem.schedule_name);
                    break;
            }
            confirmPopup.dismiss();
        }
    }

    /**
     * Fills the day labels only when info exists, but appends the rest entry in every case. A list
     * passed with n shifts therefore shows n + 1 rows in the popup.
     */
    private void fillSchedule() {
        if (defaultSchedule != null && defaultSchedule.info != null) {
            DefaultSchedulingBean.DefaultSchedulingInfo info = defaultSchedule.info;
            monNameText.setText(getShiftName(info.Mon));
            tueNameText.setText(getShiftName(info.Tue));
            wedNameText.setText(getShiftName(info.Wed));
            thuNameText.setText(getShiftName(info.Thu));
            friNameText.setText(getShiftName(info.Fri));
            satNameText.setText(getShiftName(info.Sat));
            sunNameText.setText(getShiftName(info.Sun));
        }
        // the rest day is offered as a selectable shift
        BanCiListBean.BanCiItem restItem = new BanCiListBean.BanCiItem();
        restItem.id = DefaultSchedulingBean.DefaultSchedulingInfo.getRestId();
        restItem.schedule_name = ResourceUtils.getString(getActivity(), DefaultSchedulingBean.DefaultSchedulingInfo.getRestResId());
        restItem.s_time = "";
        restItem.e_time = "";
        banCiList.info.add(restItem);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rootView = view;
        // The result is not kept; the presenter field arrives through setPresenter.
        new SetDefaultScheduleController(this, new SetDefaultScheduleModel());
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            banCiList = (BanCiListBean) bundle.getSerializable("banCiListBean");
            defaultSchedule = (DefaultSchedulingBean) bundle.getSerializable("defaultSchedulingBean");
        }
        // The order is fixed. initViews finds the labels fillSchedule writes to. fillSchedule adds
        // the rest entry before initConfirmPopup hands the list to the adapter. initConfirmPopup
        // creates the popup that initListeners attaches to.
        initTitleBar();
        initViews();
        fillSchedule();
        initConfirmPopup();
        initListeners();
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheduling_setting_default;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void setPresenter(SetDefaultScheduleContract.SetDefaultScheduleView presenter) {
        attachPresenter(presenter);
    }

    public void attachPresenter(SetDefaultScheduleContract.SetDefaultScheduleView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showResult(String responseString) {
        showSaveSuccess(responseString);
    }

    /**
     * Parses the response with Gson and replaces the static default schedule in
     * SchedulingController. It then posts the parsed bean, which
     * AllEditSchedulingFragment.onEventDefaultShift receives, and goes back.
     */
    private void showSaveSuccess(String responseString) {
        DefaultSchedulingBean defaultSchedulingBean = new Gson().fromJson(responseString, DefaultSchedulingBean.class);
        Toast.makeText(activity, getResources().getString(R.string.scheduling_set_up_the_success), Toast.LENGTH_SHORT).show();
        SchedulingController.defaultSchedule = defaultSchedulingBean;
        EventBus.getDefault().post(defaultSchedulingBean);
        goBack();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layoutMon:
                selectedDay = 0;
                showConfirmPopup();
                break;
            case R.id.layoutTue:
                selectedDay = 1;
                showConfirmPopup();
                break;
            case R.id.layoutWed:
                selectedDay = 2;
                showConfirmPopup();
                break;
            case R.id.layoutThu:
                selectedDay = 3;
                showConfirmPopup();
                break;
            case R.id.layoutFri:
                selectedDay = 4;
                showConfirmPopup();
                break;
            case R.id.layoutSat:
                selectedDay = 5;
                showConfirmPopup();
                break;
            case R.id.layoutSun:
                selectedDay = 6;
                showConfirmPopup();
                break;
            case R.id.tv_top_return_left:
                // On tablets the locally edited schedule is posted when going back, even without
                // saving, so the list screen receives the edits; phones only go back.
                if (isTablet()) {
                    EventBus.getDefault().post(defaultSchedule);
                }
                goBack();
                break;
            case R.id.tv_top_return_right:
                // With no schedule info there is nothing to save, so the screen just closes.
                if (defaultSchedule == null || defaultSchedule.info == null) {
                    goBack();
                    return;
                }
                submitDefault(defaultSchedule.info);
                break;
        }
    }

    private void showConfirmPopup() {
        // Shows the popup at the bottom right over mainLayout, then shows the overlay view that
        // PopupListener hides again.
        confirmPopup.showAtLocation(mainLayout, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);
        controllerView.setVisibility(View.VISIBLE);
    }
}
