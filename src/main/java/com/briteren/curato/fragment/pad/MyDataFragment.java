/*
 * Read-only profile screen for the signed-in user. initViews builds a ProfilePresenter and calls
 * loadData, which loads the stored user info into myData, sets up the title bar, looks up the
 * views and fills them. Shown values come either from that bean or from preferences. When an edit
 * screen posts "my_info_update" on the EventBus, loadMyInfo reloads the name, sex, head icon,
 * phone, mail and remark from preferences. The report and shift rows respond only when
 * AuthorityPermissions allows them, while the edit icon, head image and send-mail link open other
 * activities.
 */
package com.briteren.curato.fragment.pad;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.BigHeadIconActivity;
import com.briteren.curato.activity.MyDataEditActivity;
import com.briteren.curato.activity.attendance.AttendancePerSumActivity;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.activity.report.MyReportFromMemberListActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.MyDataBean;
import com.briteren.curato.ui.profile.ProfileContract;
import com.briteren.curato.ui.profile.ProfilePresenter;
import com.briteren.curato.ui.profile.ProfileRepository;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.ClipboardUtil;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.CSettingItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.briteren.curato.view.chips.model.ChipItem;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyDataFragment extends BackHandledFragment implements View.OnClickListener,
        ProfileContract.View {

    /**
     * Working copies of the shown values, filled by loadFromBean or loadFromPrefs; the two image
     * URLs start as empty strings rather than null.
     */
    private String
            imageUrl = "", thumbUrl = "",
            sex, userName, departmentName, roleName,
            phoneNum, email, address;
    /**
     * Starts true, so the first fillViews reads the bean; fillViews then clears it, so any later
     * fill reads preferences first.
     */
    private boolean needsRefresh = true;

    private ImageView sexIcon;
    private MyDataBean myData;
    private View rootView;
    private CircleImageView headImage;
    private TextView nameView, sendEmailView;
    private CSettingItemView
            departmentItem, roleItem, reportItem, phoneItem, mailItem, remarkItem,
            seeReportItem, shiftItem;
    private ProfileContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((ProfileContract.Presenter)presenter);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydata;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        titleText.setText(R.string.mydata_index_title);
        // the presenter registers itself through setPresenter
        new ProfilePresenter(this, new ProfileRepository());
        this.rootView = rootView;

        loadData();
    }

    /**
     * The order matters: myData must be loaded before bindViews, because its fillViews reads the
     * bean.
     */
    private void loadData() {
        myData = AppUtils.loadUserInfo(activity);
        initTitleBar();
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        headImage = (CircleImageView)rootView.findViewById(R.id.head);
        nameView = (TextView)rootView.findViewById(R.id.name);
        sexIcon = (ImageView)rootView.findViewById(R.id.sex);
        departmentItem = (CSettingItemView)rootView.findViewById(R.id.department);
        roleItem = (CSettingItemView)rootView.findViewById(R.id.role);
        reportItem = (CSettingItemView)rootView.findViewById(R.id.report);
        phoneItem = (CSettingItemView)rootView.findViewById(R.id.phonenum);
        mailItem = (CSettingItemView)rootView.findViewById(R.id.mail);
        remarkItem = (CSettingItemView)rootView.findViewById(R.id.remark);

        sendEmailView = (TextView)rootView.findViewById(R.id.send_email);

        shiftItem = (CSettingItemView)rootView.findViewById(R.id.shiftStatus);
        seeReportItem = (CSettingItemView)rootView.findViewById(R.id.seeReport);

        fillViews();
    }

    private void fillViews() {
        // Both paths take sex from preferences with "1" as the default, since the head icon parses
        // it as an integer.
        if(!needsRefresh) loadFromPrefs(); else loadFromBean();
        // process address
        address = myData.address;
        // The address is re-read from the bean whichever path ran, then null, an empty string or
        // the literal text "null" all become empty.
        if (address != null) {
            address = address.equals("") || address.equals("null") ? "" : myData.address;
        } else {
            address = "";
        }
        nameView.setText(userName);
        updateSexIcon(sex);

        // head icon
        AppUtils.loadHeadIcon(activity, thumbUrl, headImage, Integer.parseInt(sex));

        // department
        departmentItem.setIcon(R.mipmap.n_info_dp_icon);
        departmentItem.setTitle(R.string.mydata_department);
        departmentItem.setSubTitle(departmentName);
        departmentItem.setArrowHide();

        // role
        roleItem.setIcon(R.mipmap.n_info_position_icon);
        roleItem.setTitle(R.string.mydata_position);
        // Role and phone skip the working copies: role is read straight from myData and phone from
        // the "phone" preference.
        roleItem.setSubTitle(myData.role_name);
        roleItem.setArrowHide();

        // report object
        reportItem.setIcon(R.mipmap.n_report_obj_icon);
        reportItem.setTitle(R.string.report_obj);
        reportItem.setSubTitle(myData.report_name);
        reportItem.setArrowHide();

        // phone
        phoneItem.setIcon(R.mipmap.n_info_phone_icon);
        phoneItem.setTitle(R.string.mydata_phonenum);
        phoneItem.setSubTitle(PrefsUtils.getStringOrDefault(activity, "phone", ""));
        phoneItem.setArrowHide();

        // mail
        mailItem.setIcon(R.mipmap.n_info_email_icon);
        mailItem.setTitle(R.string.mydata_mail);
        mailItem.setSubTitle(email);
        mailItem.setArrowHide();

        // remark
        remarkItem.setIcon(R.mipmap.n_info_remark_icon);
        String aboutMe = TextUtils.isEmpty(address) ? "" : address;
        remarkItem.setTitle(R.string.sign_str9);
        remarkItem.setSubTitle(aboutMe);
        remarkItem.setArrowHide();

        // 汇报
        seeReportItem.setIcon(R.mipmap.n_info_report_icon);
        seeReportItem.setTitle(R.string.staff_str8);
        // 工作轮班
        shiftItem.setIcon(R.mipmap.n_info_shift_icon);
        shiftItem.setTitle(R.string.staff_str9);

        // With the report permission the row is clickable and drawn in the primary text color;
        // without it the listener is removed and the title uses the secondary color. The shift row
        // below follows the same rule for the attendance permission.
        if(AuthorityPermissions.canReportView(activity)) {
            seeReportItem.setOnClickListener(this);
            seeReportItem.setTitleColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            seeReportItem.setTitleColor(AppUtils2.getColor(R.color.secondTextColor));
            seeReportItem.setOnClickListener(null);
        }

        if(AuthorityPermissions.canAttendanceMine(activity)) {
            shiftItem.setOnClickListener(this);
            shiftItem.setTitleColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            shiftItem.setTitleColor(AppUtils2.getColor(R.color.secondTextColor));
            shiftItem.setOnClickListener(null);
        }

        needsRefresh = false;
    }

    private void loadFromPrefs() {
        // Each key passes the matching bean field as its default, except sex, which defaults to
        // "1".
        thumbUrl = PrefsUtils.getStringOrDefault(
                activity, "thumb_url", myData.thumb_url);
        imageUrl = PrefsUtils.getStringOrDefault(
                activity, "img_url", myData.img_url);
        userName = PrefsUtils.getStringOrDefault(
                activity, "name", myData.name);
        sex = PrefsUtils.getStringOrDefault(
                activity, "sex", "1");
        departmentName = PrefsUtils.getStringOrDefault(
                activity, "department_name", myData.department_name);
        roleName = PrefsUtils.getStringOrDefault(
                activity, "role_name", myData.role_name);
        address = PrefsUtils.getStringOrDefault(
                activity, "address", myData.address);
        email = PrefsUtils.getStringOrDefault(
                activity, "email", myData.email);
        phoneNum = PrefsUtils.getStringOrDefault(
                activity, "phone", myData.phone);
    }

    private void loadFromBean() {
        thumbUrl = myData.thumb_url;
        imageUrl = myData.img_url;
        userName = myData.name;
        sex = PrefsUtils.getStringOrDefault(
                activity, "sex", "1");
        departmentName = myData.department_name;
        roleName = myData.role_name;
        address = myData.address;
        email = myData.email;
        phoneNum = myData.phone;
    }

    @Subscribe
    public void loadMyInfo(String info) {
        // Any other String event is ignored. The values come from preferences that
        // MyDataEditFragment writes before posting this event, and the department and role rows
        // keep their old text.
        if(info.equals("my_info_update")) {
            loadFromPrefs();

            if (address != null) {
                address = address.equals("") || address.equals("null") ? "" : address;
            } else {
                address = "";
            }

            this.nameView.setText(PrefsUtils.getString(activity, "name"));
            updateSexIcon(PrefsUtils.getString(activity, "sex"));

            // head icon
            AppUtils.loadHeadIcon(activity, thumbUrl, headImage, Integer.parseInt(sex));
            updateSexIcon(sex);

            // phone
            phoneItem.setSubTitle(phoneNum);
            // mail
            mailItem.setSubTitle(email);
            // remark
            remarkItem.setSubTitle(address);
        }
    }

    private void updateSexIcon(String sex) {
        // Only "1" selects the male icon; every other value shows the female icon.
        sexIcon.setImageResource(sex.equals("1")
                ? R.mipmap.n_man_icon : R.mipmap.n_women_icon);
    }

    private void initTitleBar() {
        // The edit action is the right icon, and the right text view is hidden.
        rightIcon.setImageResource(R.drawable.selector_info_edit_btn);
        rightIcon.setVisibility(View.VISIBLE);
        titleRight.setVisibility(View.GONE);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        headImage.setOnClickListener(this);
        sendEmailView.setOnClickListener(this);
    }

    public void bindPresenter(ProfileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.iv_right:
                startActivity(new Intent(activity, MyDataEditActivity.class));
                break;
            case R.id.head:
                // Passes the full image URL from preferences, with the bean value as fallback,
                // along with the name shown on screen and the sex parsed as an integer.
                BigHeadIconActivity.start(activity,
                        PrefsUtils.getStringOrDefault(activity, "img_url", myData.img_url), nameView.getText().toString(),
                        Integer.parseInt(sex));
                break;
            // 汇报
            case R.id.seeReport:
                // Opens the user's own report list, titled with the user name followed by the
                // report suffix string.
                MyReportFromMemberListActivity.start(activity, UserSession.getId(activity),
                        userName + getString(R.string.s_report));
                break;
            // 工作轮班
            case R.id.shiftStatus:
                activity.startActivity(new Intent(activity, AttendancePerSumActivity.class));
                break;
            case R.id.send_email:
                // Builds a one-entry receiver list holding the user's own id and the shown name,
                // and passes it as a Serializable in a Bundle under "send", together with "type"
                // 6.
                List<ChipItem> receivers = new ArrayList<>();
                ChipItem item = new ChipItem(myData.id, nameView.getText().toString(), false, 1);
                receivers.add(item);
                Intent intent = new Intent(activity, CreateMailActivity.class);
                intent.putExtra("type", 6);

                Bundle bundle = new Bundle();
                bundle.putSerializable("send", (Serializable)receivers);
                intent.putExtra("send", bundle);
                startActivity(intent);
            // The send_email case falls through into default, which only breaks.
            default:
                break;
        }
    }

    @Override
    protected void dismissDialogNegative(DialogInterface dialog, int whichButton) {
        super.dismissDialogNegative(dialog, whichButton);
        // Runs after the base handling when a dialog's negative button dismisses it, copying the
        // phone number in phoneNum to the clipboard.
        ClipboardUtil.copy(activity, phoneNum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Uses the same checks as the edit screen (request 100, result 1004, data present), but
        // uploads the first picked image as it was picked, without compression.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data
                        .getSerializableExtra("extra_result_items");
                com.lzy.imagepicker.bean.ImageItem item = images.get(0);

                presenter.uploadAvatar(activity, new File(item.path));
            }
        }
    }

    @Override
    public void onResume() {
        // Does nothing beyond the base call; the rows are refreshed through loadMyInfo instead.
        super.onResume();
    }

    /**
     * Results of these presenter calls cause no change on this screen.
     */
    @Override
    public void onUserInfoUpdated(String json) {

    }

    @Override
    public void onAvatarUpdated(String object) {

    }
}
