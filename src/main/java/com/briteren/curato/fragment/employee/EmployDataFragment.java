/*
 * Shows one staff member's profile and sends taps on it to editing, the large avatar, the member's
 * reports, attendance statistics and mail composition. The member comes from the fragment
 * arguments in initViews and is replaced whenever an EmployeeBean.OneEmployeeBean event is posted;
 * each time, bindData refills every item. findViews looks up the widgets and then calls bindData,
 * so binding always happens after the views exist. Whether the phone number is shown depends on
 * employee.range, checked in both bindData and canViewPhone. A "delEmeployeeSuccess" string event
 * closes the screen.
 */
package com.briteren.curato.fragment.employee;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.BigHeadIconActivity;
import com.briteren.curato.activity.attendance.AttendancePerSumActivity;
import com.briteren.curato.activity.employee.EmployeeDataEditActivity;
import com.briteren.curato.activity.mail.CreateMailActivity;
import com.briteren.curato.activity.report.MyReportFromMemberListActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.ClipboardUtil;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.CSettingItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.briteren.curato.view.chips.model.ChipItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 成员信息页
 */
public class EmployDataFragment extends BackHandledFragment implements View.OnClickListener {

    private CircleImageView headView;
    private TextView nameView;
    private TextView sendEmailView;
    private ImageView sexView;
    private CSettingItemView departmentItem;
    private CSettingItemView roleItem;
    private CSettingItemView reportItem;
    CSettingItemView phoneItem;
    private CSettingItemView mailItem;
    private CSettingItemView remarkItem;
    private CSettingItemView seeReportItem;
    private CSettingItemView shiftStatusItem;
    /**
     * Set from the arguments and overwritten by each posted OneEmployeeBean. bindData and onClick
     * use it without a null check, so the arguments must carry it.
     */
    private EmployeeBean.OneEmployeeBean employee;
    private View rootView;

    /**
     * The bean goes under the key "oneEmployeeBean", the same key initViews reads back and onClick
     * hands to the edit screen.
     */
    public static EmployDataFragment newInstance(EmployeeBean.OneEmployeeBean employee) {
        EmployDataFragment fragment = new EmployDataFragment();
        Bundle args = new Bundle();
        args.putSerializable("oneEmployeeBean", employee);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employee_data;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        rootView = view;
        // Without arguments, employee stays null and the bindData call inside findViews throws.
        if (getArguments() != null) {
            employee = (EmployeeBean.OneEmployeeBean) getArguments().getSerializable("oneEmployeeBean");
        }
        configureTopBar();
        // findViews must run before bindListeners, which attaches listeners to headView,
        // sendEmailView and phoneItem.
        findViews();
        bindListeners();
    }

    private void findViews() {
        headView = (CircleImageView) rootView.findViewById(R.id.head);
        nameView = (TextView) rootView.findViewById(R.id.name);
        sendEmailView = (TextView) rootView.findViewById(R.id.send_email);
        sexView = (ImageView) rootView.findViewById(R.id.sex);
        departmentItem = (CSettingItemView) rootView.findViewById(R.id.department);
        roleItem = (CSettingItemView) rootView.findViewById(R.id.role);
        reportItem = (CSettingItemView) rootView.findViewById(R.id.report);
        phoneItem = (CSettingItemView) rootView.findViewById(R.id.phonenum);
        mailItem = (CSettingItemView) rootView.findViewById(R.id.mail);
        remarkItem = (CSettingItemView) rootView.findViewById(R.id.remark);
        shiftStatusItem = (CSettingItemView) rootView.findViewById(R.id.shiftStatus);
        seeReportItem = (CSettingItemView) rootView.findViewById(R.id.seeReport);
        // Binding right after the lookups means the screen is filled as soon as the views are
        // found.
        bindData();
    }

    /**
     * Any posted OneEmployeeBean replaces the shown member and rebinds every item, so changes made
     * on another screen appear here.
     */
    @Subscribe
    public void loadMyInfo(EmployeeBean.OneEmployeeBean employeeBean) {
        employee = employeeBean;
        bindData();
    }

    private void bindData() {
        // The send-mail button is visible only when the current user has message-write permission.
        sendEmailView.setVisibility(AuthorityPermissions.canMessageWrite(activity) ? View.VISIBLE : View.GONE);
        // sex is parsed as an int for the default avatar, so a non-numeric value throws
        // NumberFormatException.
        AppUtils.loadHeadIcon(activity, employee.thumb_url, headView, Integer.parseInt(employee.sex));
        nameView.setText(employee.name);
        setSexIcon(employee.sex);

        departmentItem.setIcon(R.mipmap.n_info_dp_icon);
        departmentItem.setTitle(R.string.mydata_department);
        departmentItem.setSubTitle(employee.department_name);
        departmentItem.setArrowHide();

        roleItem.setIcon(R.mipmap.n_info_position_icon);
        roleItem.setTitle(R.string.mydata_position);
        roleItem.setSubTitle(employee.role_name);
        roleItem.setArrowHide();


        reportItem.setIcon(R.mipmap.n_report_obj_icon);
        reportItem.setTitle(R.string.report_obj);
        reportItem.setSubTitle(employee.report_name);
        reportItem.setArrowHide();

        phoneItem.setIcon(R.mipmap.n_info_phone_icon);
        phoneItem.setTitle(R.string.mydata_phonenum);
        // Cleared first, so a range outside 1–3 leaves the subtitle empty rather than keeping the
        // earlier member's number.
        phoneItem.setSubTitle("");
        // Range 1 shows the number and range 2 shows the employee_str0 text. Range 3 shows the
        // number only when the member's department_id equals the department_id stored in
        // preferences: ids "12" and "12" show the phone, while "12" and "7" show the text.
        switch (employee.range) {
            case 1:
                phoneItem.setSubTitle(employee.phone);
                break;
            case 2:
                phoneItem.setSubTitle(getString(R.string.employee_str0));
                break;
            case 3:
                if (employee.department_id.equals(PrefsUtils.getString(activity, "department_id"))) {
                    phoneItem.setSubTitle(employee.phone);
                } else {
                    phoneItem.setSubTitle(getString(R.string.employee_str0));
                }
                break;
        }


        mailItem.setIcon(R.mipmap.n_info_email_icon);
        mailItem.setTitle(R.string.mydata_mail);
        mailItem.setSubTitle(employee.email);
        mailItem.setArrowHide();

        remarkItem.setIcon(R.mipmap.n_info_remark_icon);
        String show = TextUtils.isEmpty(employee.remark) ? "" : employee.remark;
        remarkItem.setTitle(R.string.sign_str9);
        remarkItem.setSubTitle(show);
        remarkItem.setArrowHide();

        seeReportItem.setIcon(R.mipmap.n_info_report_icon);
        seeReportItem.setTitle(R.string.staff_str8);

        shiftStatusItem.setIcon(R.mipmap.n_info_shift_icon);
        shiftStatusItem.setTitle(R.string.staff_str9);

        // Report viewing works only when the user has report-view permission and the member's
        // report_id equals the user's id. Otherwise the title is greyed and the listener is
        // removed, so a rebind can take away a listener set earlier.
        if (AuthorityPermissions.canReportView(activity) && UserSession.getId(activity).equals(employee.report_id)) {
            seeReportItem.setOnClickListener(this);
            seeReportItem.setTitleColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            seeReportItem.setTitleColor(AppUtils2.getColor(R.color.secondTextColor));
            seeReportItem.setOnClickListener(null);
        }

        // Attendance statistics follow the same pattern, gated only by the attendance-stat
        // permission.
        if (AuthorityPermissions.canAttendanceStat(activity)) {
            shiftStatusItem.setOnClickListener(this);
            shiftStatusItem.setTitleColor(AppUtils2.getColor(R.color.firstTextColor));
        } else {
            shiftStatusItem.setTitleColor(AppUtils2.getColor(R.color.secondTextColor));
            shiftStatusItem.setOnClickListener(null);
        }

    }

    /**
     * Any value other than "1" shows the women icon.
     */
    private void setSexIcon(String sex) {
        sexView.setImageResource(sex.equals("1") ? R.mipmap.n_man_icon : R.mipmap.n_women_icon);
    }

    /**
     * The edit icon appears only for users with staff-manage permission; the title text and the
     * right-hand text stay hidden either way.
     */
    private void configureTopBar() {
        titleText.setVisibility(View.GONE);
        if (AuthorityPermissions.canStaffManage(this.activity)) {
            rightIcon.setImageResource(R.drawable.selector_info_edit_btn);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
        titleRight.setVisibility(View.GONE);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        headView.setOnClickListener(this);
        sendEmailView.setOnClickListener(this);
        // Phone taps go to a separate listener that holds this fragment, so it can reach
        // canViewPhone and the package-private phoneItem.
        phoneItem.setOnClickListener(new PhoneCallListener(this));
    }

    /**
     * Applies the same range rules as the phone subtitle in bindData, returned as a boolean; an
     * unknown range gives false.
     */
    final boolean canViewPhone() {
        if (employee.range == 1) { // 可查看全部成员联系方式
            return true;
        } else if (employee.range == 2) {
            return false;
        } else if (employee.range == 3) {
            return employee.department_id.equals(PrefsUtils.getString(activity, "department_id"));
        }
        return false;
    }

    /**
     * After the base class handles the dialog's negative button, the member's phone number is
     * copied to the clipboard.
     */
    @Override
    protected void dismissDialogNegative(DialogInterface dialog, int which) {
        super.dismissDialogNegative(dialog, which);
        ClipboardUtil.copy(activity, employee.phone);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_top_return_left://返回
                closeActivity();
                break;
            case R.id.iv_right://编辑按钮
                // The whole bean is passed to the edit screen under the same key newInstance uses.
                intent = new Intent(activity, EmployeeDataEditActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("oneEmployeeBean", employee);
                intent.putExtras(bundle);
                activity.startActivity(intent);
                break;
            case R.id.seeReport://查看成员的汇报
                MyReportFromMemberListActivity.start(activity, employee.id, employee.name + getString(R.string.s_report));
                break;
            case R.id.head://查看大头像
                // An empty thumb_url is replaced by the literal "dd" before being passed on; sex
                // must parse as an int, as in bindData.
                BigHeadIconActivity.start(activity, TextUtils.isEmpty(employee.thumb_url) ? "dd" : employee.thumb_url,
                        employee.name, Integer.parseInt(employee.sex));
                break;
            case R.id.shiftStatus://考勤统计
                AttendancePerSumActivity.launch(activity, employee.id, employee.name, employee.role_name, employee.thumb_url, Integer.parseInt(employee.sex));
                break;
            case R.id.send_email:
                // The single recipient is built from the member id and the name as currently
                // displayed. The list goes inside a Bundle under "send", and that Bundle is itself
                // put as the "send" extra, with type 6.
                List<ChipItem> chipItemList = new ArrayList<>();
                chipItemList.add(new ChipItem(employee.id, nameView.getText().toString(), false, 1));
                intent = new Intent(activity, CreateMailActivity.class);
                intent.putExtra("type", 6);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("send", (Serializable) chipItemList);
                intent.putExtra("send", bundle1);
                startActivity(intent);
                break;
        }
    }

    @Subscribe
    public void isDeletedThisMember(String type) {
        // Other strings posted on the bus are ignored here.
        if (type.equals("delEmeployeeSuccess")) {
            closeActivity();
        }
    }
}
