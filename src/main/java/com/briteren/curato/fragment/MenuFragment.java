/*
 * Builds the side-menu drawer. Its header shows the user's avatar, name, role, department and
 * company number. Below it is a single-choice list whose rows come from the saved "menu list"
 * keys. Row positions line up with menuKeys, so selectMenu and selectMenuTab turn a key into a row
 * to check and a page to select in MainActivity's home fragment. The email and approval rows carry
 * badge counts: updateBadgeCounts sets them, the decrement methods lower them, and MainActivity is
 * told to refresh its badge once none remain.
 */
package com.briteren.curato.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.MainActivity;
import com.briteren.curato.activity.MyDataActivity;
import com.briteren.curato.activity.date.DateMoreActivity;
import com.briteren.curato.activity.setting.SettingActivity;
import com.briteren.curato.adapter.MenuAdapter;
import com.briteren.curato.base.BaseFragment;
import com.briteren.curato.bean.MenuListBean;
import com.briteren.curato.bean.MyDataBean;
import com.briteren.curato.bean.date.RReportBean;
import com.briteren.curato.popup.NoviceGuidePopup;
import com.briteren.curato.utils.DeviceUtils;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.PrefsUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import net.soulwolf.widget.speedyselector.widget.SelectorTextView;

public class MenuFragment extends BaseFragment implements View.OnClickListener {
    private ListView listView;
    private TextView nameView;
    private TextView positionView;
    private TextView departmentView;
    private SelectorTextView settingView;
    private SelectorTextView qrCodeView;
    private TextView companyIdView;
    private CircleImageView photoView;
    List<MenuListBean> menuList;
    MenuAdapter adapter;
    MenuCallback callback;
    private MyDataBean myData;
    /**
     * Index of the checked row. initData checks it again, and setMenuList resets it to 0.
     */
    int currentPosition = 0;
    /**
     * The row that was checked before the most recent selectMenu call.
     */
    int lastPosition = 0;
    /**
     * The keys of the rows in menu order, "-1" (home) first as in HomeFragment, so a row's
     * position is also its page in the home pager.
     */
    String[] menuKeys;
    /**
     * Tab the approval page opens on; -1 = its default.
     */
    private int approvalSelection = -1;

    /**
     * Names over 15 characters are cut to their first 5. A 16-character name shows 5 characters,
     * and a 15-character name shows in full.
     */
    private String shortenName(String name) {
        return name.length() > 15 ? name.substring(0, 5) : name;
    }

    /**
     * The badge methods find the email and approval rows by their icon id, so each of those two
     * icons must stay unique to its row, or every row sharing it is updated too.
     */
    private void addMenuItem(int count, int icon, String title) {
        MenuListBean bean = new MenuListBean();
        bean.count = count;
        bean.icon = icon;
        bean.title = title;
        menuList.add(bean);
    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_menu, null);
        // User data is read once here. The refresh methods below update the header later from
        // preferences instead.
        myData = AppUtils.loadUserInfo(context);
        listView = (ListView) view.findViewById(R.id.fragment_menu_listview);
        nameView = (TextView) view.findViewById(R.id.fragment_menu_tv_name);
        companyIdView = (TextView) view.findViewById(R.id.fragment_menu_tv_company_id);
        positionView = (TextView) view.findViewById(R.id.fragment_menu_tv_position);
        departmentView = (TextView) view.findViewById(R.id.fragment_menu_tv_department);
        settingView = (SelectorTextView) view.findViewById(R.id.fragment_menu_iv_setting);
        qrCodeView = (SelectorTextView) view.findViewById(R.id.fragment_menu_iv_qr_code);
        photoView = (CircleImageView) view.findViewById(R.id.fragment_menu_iv_photo);
        DeviceUtils.loadAvatar(context, myData.thumb_url, photoView, myData.name);
        nameView.setText(shortenName(myData.name));
        departmentView.setText(myData.department_name);
        companyIdView.setText(PrefsUtils.getString(context, "company number"));
        // The language defaults to Chinese when unset. Chinese shows role_name. English shows
        // role_name_en, falling back to role_name when that is empty. Any other value sets no
        // position text.
        String lang = PrefsUtils.getStringOrDefault(context, "LANGUAGE_SETTING", Locale.CHINESE.toString());
        if (!TextUtils.isEmpty(lang)) {
            if (lang.equals(Locale.CHINESE.toString())) {
                positionView.setText(myData.role_name);
            } else if (lang.equals(Locale.ENGLISH.toString())) {
                if (TextUtils.isEmpty(myData.role_name_en)) {
                    positionView.setText(myData.role_name);
                } else {
                    positionView.setText(myData.role_name_en);
                }
            }
        }
        // Single choice keeps exactly one row highlighted, the one that initData and selectMenu
        // mark with setItemChecked.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(new MenuItemClickListener(this));
        photoView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        qrCodeView.setOnClickListener(this);
        return view;
    }

    public void setCallback(MenuCallback callback) {
        this.callback = callback;
    }

    /**
     * Told when a menu action is taken (a row, the photo, the settings), so the host can close
     * its drawer.
     */
    public interface MenuCallback {
        void onMenuAction();
    }

    /**
     * Both arguments go through Integer.parseInt, so a non-numeric string throws
     * NumberFormatException. menuList and adapter must already exist from initData.
     */
    public void updateBadgeCounts(String emailCount, String checkCount) {
        for (int i = 0; i < menuList.size(); i++) {
            MenuListBean bean = menuList.get(i);
            if (bean.icon == R.drawable.selector_menu_email) {
                bean.count = Integer.parseInt(emailCount);
            }
            if (bean.icon == R.drawable.selector_menu_check) {
                bean.count = Integer.parseInt(checkCount);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces the rows and the adapter wholesale. currentPosition goes back to 0, but no row is
     * checked here.
     */
    public void setMenuList(List<MenuListBean> menuList) {
        currentPosition = 0;
        this.menuList = menuList;
        adapter = new MenuAdapter(this.menuList, context);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before the adapter is built, since it creates menuList and fills menuKeys for
        // selectMenu.
        buildMenuItems();
        adapter = new MenuAdapter(this.menuList, context);
        listView.setAdapter(adapter);
        listView.setItemChecked(currentPosition, true);
    }

    /**
     * One row per key of the saved "menu list" (the login's menuList keys), after the home row:
     * the same keys, in the same order, as HomeFragment's pages.
     */
    protected void buildMenuItems() {
        this.menuList = new ArrayList<>();
        String[] ids = AppUtils.prependMinusOne(PrefsUtils.getString(context, "menu list"));
        menuKeys = ids;
        for (int i = 0; i < ids.length; i++) {
            // Each known key adds one row with its icon and label. The email and approval rows
            // start with preset badge counts and the rest with 0, until updateBadgeCounts replaces
            // them.
            switch (ids[i]) {
                case "-1":
                    addMenuItem(0, R.drawable.selector_menu_more, getResources().getString(R.string.menu_home));
                    break;
                case "calendar":
                    addMenuItem(0, R.drawable.selector_menu_date, getResources().getString(R.string.menu_date));
                    break;
                case "message":
                    addMenuItem(22, R.drawable.selector_menu_email, getResources().getString(R.string.menu_email));
                    break;
                case "report":
                    addMenuItem(0, R.mipmap.n_home_report_icon, getResources().getString(R.string.menu_report));
                    break;
                case "approve":
                    addMenuItem(3, R.drawable.selector_menu_check, getResources().getString(R.string.menu_approval_request));
                    break;
                case "schedule":
                    addMenuItem(0, R.drawable.selector_menu_manage_scheduling, getResources().getString(R.string.menu_manager_scheduling));
                    break;
                case "attendance":
                    addMenuItem(0, R.drawable.selector_menu_attendance, getResources().getString(R.string.menu_attendance));
                    break;
                case "staff":
                    addMenuItem(0, R.drawable.selector_menu_staff_manage, getResources().getString(R.string.menu_manager_employee));
                    break;
                case "notice":
                    addMenuItem(0, R.mipmap.n_home_notice_icon, getResources().getString(R.string.date_notice_title));
                    break;
                case "signin":
                    addMenuItem(0, R.mipmap.n_sign_location_icon, getResources().getString(R.string.menu_sign));
                    break;
                case "attendance_signin":
                    addMenuItem(0, R.drawable.selector_menu_clock, getResources().getString(R.string.menu_attendance_clock));
                    break;
            }
        }
    }

    /**
     * Opens the page of a menu key ("message", "report", ...) as a tap on its row does: checks
     * the row, closes the drawer and selects the page in the home fragment. Keys the login did
     * not grant are not in the menu and do nothing.
     */
    public void selectMenu(String key) {
        // Needs menuKeys from initData. indexOf compares keys with equals, and an unknown key
        // gives -1. Example: with menuKeys {"-1","calendar","message"} and key "message", position
        // is 2, so row 2 is checked and home page 2 is selected.
        int position = Arrays.asList(menuKeys).indexOf(key);
        if (position < 0) {
            return;
        }
        lastPosition = currentPosition;
        currentPosition = position;
        listView.setItemChecked(position, true);
        // setCallback must have been called first, otherwise this throws NullPointerException. The
        // context must also be a MainActivity for the cast below.
        callback.onMenuAction();
        ((MainActivity) context).getHomeFragment().selectPage(position);
    }

    /**
     * Opens a page on one of its tabs; only the approval page has tabs chosen from here.
     */
    public void selectMenuTab(String key, int tab) {
        if ("approve".equals(key)) {
            // Read by the approval page when it is first set up.
            setApprovalSelection(tab);
        }
        selectMenu(key);
        // A page set up before keeps its controller, so its tab is switched directly.
        HomeFragment home = ((MainActivity) context).getHomeFragment();
        // The controller exists only once the approval page has been set up, and the key test
        // confirms that selectMenu really landed on that page.
        if ("approve".equals(key) && home.getCheckApplyController() != null && "approve".equals(home.getCurrentKey())) {
            home.getCheckApplyController().setCurrentTab(tab);
        }
    }

    public void setApprovalSelection(int index) {
        approvalSelection = index;
    }

    /**
     * Returns the tab stored by setApprovalSelection, or -1 for the page's default.
     */
    public int getCheckApplyIndex() {
        return approvalSelection;
    }

    /**
     * The menu's first-open guide (home, then the QR code, then customer service), shown once.
     */
    public void showQrCode() {
        // Anchors the guide popup on the QR code and settings views, which exist only after
        // createView.
        new NoviceGuidePopup(context).showHomepagePopup(qrCodeView, settingView);
    }

    public void decrementEmailCount() {
        for (int i = 0; i < menuList.size(); i++) {
            MenuListBean bean = menuList.get(i);
            if (bean.icon == R.drawable.selector_menu_email) {
                // Each call lowers the count by one and holds it at 0, so repeated calls never
                // make the badge negative.
                bean.count--;
                if (bean.count < 0) {
                    bean.count = 0;
                }
            }
        }
        // MainActivity refreshes its badge only once neither the email row nor the approval row
        // has anything pending. The list is redrawn either way.
        if (!hasPendingItems()) {
            ((MainActivity) context).updateBadge();
        }
        adapter.notifyDataSetChanged();
    }

    public void decrementCheckCount() {
        for (int i = 0; i < menuList.size(); i++) {
            MenuListBean bean = menuList.get(i);
            if (bean.icon == R.drawable.selector_menu_check) {
                // Same steps as decrementEmailCount, applied to the approval row.
                bean.count--;
                if (bean.count < 0) {
                    bean.count = 0;
                }
            }
        }
        if (!hasPendingItems()) {
            ((MainActivity) context).updateBadge();
        }
        adapter.notifyDataSetChanged();
    }

    public void refreshPhoto() {
        // Reads the avatar and name from preferences rather than from myData, so values saved
        // after createView are shown.
        DeviceUtils.loadAvatar(context, PrefsUtils.getString(
                context, "thumb_url"), photoView, PrefsUtils.getString(context, "name"));
    }

    public void refreshName() {
        nameView.setText(shortenName(PrefsUtils.getString(context, "name")));
    }

    public void refreshDepartmentAndRole() {
        departmentView.setText(PrefsUtils.getString(context, "department_name"));
        // Unlike createView, the role here follows AppUtils.isNotChineseLanguage, and there is no
        // fallback when the English role is empty.
        positionView.setText(PrefsUtils.getString(context, AppUtils.isNotChineseLanguage(context) ?
                "role_name_en" : "role_name"));
    }

    public boolean hasPendingItems() {
        // Only the email and approval rows are summed, and a null or empty list counts as nothing
        // pending. Example: email 2 and approval 0 sum to 2, giving true; both 0 give false.
        if (menuList != null && menuList.size() >= 1) {
            int count = 0;
            for (int i = 0; i < menuList.size(); i++) {
                MenuListBean bean = menuList.get(i);
                if (bean.icon == R.drawable.selector_menu_email) {
                    count += bean.count;
                } else if (bean.icon == R.drawable.selector_menu_check) {
                    count += bean.count;
                }
            }
            return count > 0;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The photo and settings cases tell the callback before starting their activity; the QR
        // code case does not.
        switch (v.getId()) {
            case R.id.fragment_menu_iv_qr_code:
                // The QR code button opens DateMoreActivity with a report bean of type 99 under
                // "reportbean" and "sign" set to "more".
                RReportBean reportBean = new RReportBean();
                reportBean.type = 99;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("reportbean", reportBean);
                intent.putExtras(bundle);
                intent.putExtra("sign", "more");
                intent.setClass(context, DateMoreActivity.class);
                context.startActivity(intent);
                break;
            case R.id.fragment_menu_iv_photo:
                callback.onMenuAction();
                startActivity(new Intent(context, MyDataActivity.class));
                break;
            case R.id.fragment_menu_iv_setting:
                callback.onMenuAction();
                startActivity(new Intent(context,SettingActivity.class));
                break;
        }
    }
}
