/*
 * Shows one employee's profile as rows and lets the user change the name, remark, sex, department,
 * role or report target, and delete face data or the employee. Changes are picked in other
 * activities, and their results come back through the @Subscribe methods here. Those methods pass
 * each change to the EmployeeContract.Presenter. The presenter's view callbacks then rebuild the
 * rows, show toasts and re-broadcast the outcome on EventBus. The presenter field is assigned only
 * through setPresenter, while initViews creates EmployeePresenter with this view and keeps no
 * reference to it itself.
 */
package com.briteren.curato.fragment.employee;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.DelFaceDataActivity;
import com.briteren.curato.activity.employee.EditTextActivity;
import com.briteren.curato.activity.employee.SelDpActivity;
import com.briteren.curato.activity.employee.SelPositionActivity;
import com.briteren.curato.activity.employee.SingleSelectStaffActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.attendacne.EventDpBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.staff.profile.EmployeeContract;
import com.briteren.curato.ui.staff.profile.EmployeePresenter;
import com.briteren.curato.ui.staff.profile.EmployeeService;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.CSettingItemView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EmployDataEditFragment extends BackHandledFragment
        implements View.OnClickListener, EmployeeContract.View {

    /**
     * Filled from the arguments and read by refreshInfo; onEmployeeLoaded replaces it wholesale
     * and onFaceDeleted changes its face_status.
     */
    EmployeeBean.OneEmployeeBean employee; // 数据源

    private TextView deleteButton; // 删除按钮
    private CSettingItemView nameItem; // 姓名
    private CSettingItemView sexItem; // 性别
    private CSettingItemView departmentItem; // 部门
    private CSettingItemView roleItem; // 职位
    private CSettingItemView reportItem; // 汇报对象
    private CSettingItemView phoneItem; // 手机号
    private CSettingItemView mailItem; // 邮箱
    private CSettingItemView remarkItem; // 备注
    private CSettingItemView faceStatusItem; // 人脸录入状态
    private View rootView; // 视图源
    /**
     * Set to true only by the delete button; dismissDialogNegative checks it before calling
     * deleteStaff.
     */
    private boolean deleteRequested; // 是否请求了删除

    EmployeeContract.Presenter presenter;
    /**
     * departmentId starts as "" and the rest as null until the arguments are read. departmentId
     * seeds the department picker, and roleId is sent to the role picker, with null turned into
     * "".
     */
    private String departmentId = "", roleId, reportId, faceStatus;

    /**
     * The cast means a presenter that is not an EmployeeContract.Presenter throws
     * ClassCastException.
     */
    @Override
    public void setPresenter(Object o) {
        bindPresenter((EmployeeContract.Presenter) o);
    }

    public void bindPresenter(EmployeeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_employ_data_edit;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        new EmployeePresenter(this, new EmployeeService());
        this.rootView = view;
        // The employee from newInstance is required: its fields are read straight away, and
        // refreshInfo dereferences it on every call.
        if (getArguments() != null) {
            employee = (EmployeeBean.OneEmployeeBean) getArguments().getSerializable("oneEmployeeBean");
            departmentId = employee.department_id;
            roleId = employee.role_id;
            faceStatus = employee.face_status;
        }
        initTitles();
        bindViews();
        bindListeners();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * 初始化标题组件
     */
    private void initTitles() {
        String titleString = getResources().getString(R.string.staff_str15);
        titleText.setText(titleString);
        String rightContent = getResources().getString(R.string.save);
        titleRight.setText(rightContent);
        // The save label is hidden because every edit goes to the presenter as soon as it is
        // picked.
        titleRight.setVisibility(View.GONE);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        deleteButton = rootView.findViewById(R.id.delete_member);
        // 姓名
        nameItem = rootView.findViewById(R.id.name);
        // 性别
        sexItem = rootView.findViewById(R.id.sex);
        // 部门
        departmentItem = rootView.findViewById(R.id.department);
        // 职位
        roleItem = rootView.findViewById(R.id.role);
        // 汇报对象
        reportItem = rootView.findViewById(R.id.report);
        // 手机号
        phoneItem = rootView.findViewById(R.id.phonenum);
        // 邮箱
        mailItem = rootView.findViewById(R.id.mail);
        // 备注
        remarkItem = rootView.findViewById(R.id.remark);
        faceStatusItem = rootView.findViewById(R.id.face_status);
        // 刷新数据
        refreshInfo();
    }

    /**
     * Rebuilds every row from employee; bindViews calls it once at start, and onEmployeeLoaded
     * calls it after each successful update.
     */
    private void refreshInfo() {
        nameItem.setTitle(R.string.mydata_name);
        nameItem.setSubTitle(employee.name);
        sexItem.setTitle(R.string.mydata_sex);
        sexItem.setSubTitle(getSexText(false));
        departmentItem.setTitle(R.string.mydata_department);
        departmentItem.setSubTitle(employee.department_name);
        roleItem.setTitle(R.string.mydata_position);
        roleItem.setSubTitle(employee.role_name);
        mailItem.setTitle(R.string.mydata_mail);
        mailItem.setSubTitle(employee.email);
        mailItem.setArrowHide();
        phoneItem.setTitle(R.string.mydata_phonenum);
        // The phone subtitle is cleared first, so a range outside 1 to 3 leaves it blank.
        phoneItem.setSubTitle("");
        // 根据数据范围决定是否显示手机号
        switch (employee.range) {
            case 1:
                phoneItem.setSubTitle(employee.phone);
                break;
            case 2:
                phoneItem.setSubTitle(getString(R.string.employee_str0));
                break;
            case 3:
                // Range 3 shows the number only when the employee's department_id equals the
                // stored "department_id" preference; otherwise the employee_str0 text is shown. A
                // null department_id here would throw.
                if (employee.department_id.equals(PrefsUtils
                        .getString(activity, "department_id"))) {
                    phoneItem.setSubTitle(employee.phone);
                } else {
                    phoneItem.setSubTitle(getString(R.string.employee_str0));
                }
                break;
        }
        phoneItem.setArrowHide();
        // A null or empty remark is shown as "".
        String remarkString = "";
        if (!TextUtils.isEmpty(employee.remark)) {
            remarkString = employee.remark;
        }
        remarkItem.setTitle(R.string.sign_str9);
        remarkItem.setSubTitle(remarkString);
        reportItem.setTitle(R.string.report_obj);
        // reportId is resynced from the employee on each refresh.
        reportId = employee.report_id;
        reportItem.setSubTitle(employee.report_name);
        // 更改人脸录入状态
        updateFaceStatus(employee.face_status);
    }

    /**
     * 获取性别
     *
     * @param isChange true 更改性别
     * @return 根据数据的sex字段 ->
     * 1 ->true  获取 男     ? isChange true return "1", false return "男"
     * 2 ->fasle 获取 女     ? isChange true return "2", false return "女"
     */
    private String getSexText(boolean isChange) {
        // With isChange true, the current row label is read: it returns "1" only if the label
        // equals the male string, and "2" for anything else. With isChange false, employee.sex "1"
        // gives the male label and any other value gives the female label.
        String sex;
        if (isChange) {
            if (sexItem.getSubTitleText().equals(getString(R.string.common_male))) {
                sex = "1";
            } else {
                sex = "2";
            }
        } else {
            if (employee.sex.equals("1")) {
                sex = getString(R.string.common_male);
            } else {
                sex = getString(R.string.common_female);
            }
        }

        return sex;
    }


    /**
     * 更新人脸状态
     */
    private void updateFaceStatus(String faceStatus) {
        String faceText;
        int faceColor;
        // Only "0" counts as no face data; any other string is treated as present, and a null
        // value would throw.
        if (faceStatus.equals("0")) {
            faceText = getString(R.string.mydata_no_face_data);
            faceColor = activity.getResources().getColor(R.color.warningColor);

        } else {
            faceText = getString(R.string.mydata_has_face_data);
            faceColor = activity.getResources().getColor(R.color.secondTextColor);
        }
        faceStatusItem.setTitle(R.string.mydata_face_data);
        faceStatusItem.setSubTitle(faceText);
        faceStatusItem.getSubTitle().setTextColor(faceColor);
        // The face row responds to taps only when data exists and
        // AuthorityPermissions.canStaffFaceSet allows it. Its listener is set here, not in
        // bindListeners, so re-running this after a deletion turns the row off.
        if (faceStatus.equals("0") ||
                !AuthorityPermissions.canStaffFaceSet(activity)) {
            faceStatusItem.setClickable(false);
            faceStatusItem.setOnClickListener(null);
            faceStatusItem.setArrowHide();
        } else {
            faceStatusItem.setClickable(true);
            faceStatusItem.setOnClickListener(this);
        }
    }

    /**
     * Fragment工厂类创建并初始化Fragment
     *
     * @return EmployDataEditFragment实例化
     */
    public static EmployDataEditFragment newInstance(EmployeeBean.OneEmployeeBean employee) {
        EmployDataEditFragment fragment = new EmployDataEditFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("oneEmployeeBean", employee);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 绑定点击事件
     */
    private void bindListeners() {
        // The phone, mail and face rows are left out here, so the first two stay read-only and the
        // face row is governed by updateFaceStatus.
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        remarkItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        departmentItem.setOnClickListener(this);
        roleItem.setOnClickListener(this);
        reportItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.delete_member:
                // Raised before the dialog so that dismissDialogNegative knows the confirmation
                // belongs to a delete.
                deleteRequested = true;
                showConfirmDialog(getString(R.string.employee_data_popup_text2),
                        getString(R.string.delete_tips));
                break;
            case R.id.name:
                //修改姓名
                EditTextActivity.start(activity, nameItem.getSubTitleText(), 0);
                break;
            case R.id.remark:
                //修改备注
                EditTextActivity.start(activity, remarkItem.getSubTitleText(), 1);
                break;
            case R.id.sex:
                showSexDialog();
                break;
            case R.id.department:
                // The tag 4 matches the filter in onEventDp, which ignores department events
                // carrying any other type.
                SelDpActivity.startWithDepartment(activity, departmentId, 4, false);
                break;
            case R.id.role:
                Intent intent = new Intent();
                intent.setClass(activity, SelPositionActivity.class);
                intent.putExtra("role_name",
                        TextUtils.isEmpty(roleId) ? "" : roleId);
                startActivity(intent);
                break;
            case R.id.report:
                // onEventReportObj takes the first element of any List of employees posted on the
                // bus.
                SingleSelectStaffActivity.startWithId(activity, "", 1);
                break;
            case R.id.face_status:
                // The face data screen answers through the "sign_del_face" tag handled by
                // onEventDelFace.
                startActivity(new Intent(activity, DelFaceDataActivity.class));
                break;
        }
    }

    /**
     * 显示性别选择对话框
     */
    private void showSexDialog() {
        String female = activity.getString(R.string.common_female);
        String male = activity.getString(R.string.common_male);
        int selectId = 0;
        // Index 0 is male and 1 is female, matching the order of listItems; any subtitle other
        // than the male label selects female.
        if (!male.equals(sexItem.getSubTitleText())) selectId = 1;
        final String[] listItems = {male, female};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setSingleChoiceItems(listItems, selectId, new GenderPickListener(this, listItems));
        builder.create().show();
    }


    /**
     * 回调修改信息的员工
     *
     * @param employee 修改的员工实体类
     */
    @Override
    public void onEmployeeLoaded(EmployeeBean.OneEmployeeBean employee) {
        ToastUtils.showToast(activity,
                ResourceUtils.getString(activity, R.string.common_modify_success));
        // The presenter's bean replaces the local one before the rows are rebuilt, so the screen
        // shows the server's values.
        this.employee = employee;
        refreshInfo();
        // This fragment subscribes to String itself, so the String post that follows also reaches
        // its own onEventDelFace, which ignores any tag other than "sign_del_face".
        EventBus.getDefault().post(employee);
        EventBus.getDefault().post("updateEmeployeeSuccess");
    }

    @Override
    public void onStaffDeleteFailed() {
    }

    @Override
    public void onStaffUpdateFailed() {
        ToastUtils.showToast(activity,
                ResourceUtils.getString(activity, R.string.common_modify_failure));
    }

    @Override
    public void onAvatarUploaded(String[] avaterUrl) {
    }

    @Override
    public void onAvatarUploadFailed() {

    }

    /**
     * 删除人脸数据 成功
     */
    @Override
    public void onFaceDeleted() {
        // The status is set locally rather than reloaded; updateFaceStatus then shows no data and
        // disables the row.
        employee.face_status = "0";
        updateFaceStatus(employee.face_status);
        ToastUtils.showToast(activity, ResourceUtils.getString(activity,
                R.string.common_erase_success));
        EventBus.getDefault().post(employee);
        EventBus.getDefault().post("delFaceSuccess");
    }

    /**
     * 删除人脸数据 失败
     */
    @Override
    public void onErrorCode(int code) {
        // Code 4 gets its own erase message; every other code gets the generic one.
        switch (code) {
            case 4:
                ToastUtils.showToast(activity, ResourceUtils.getString(activity,
                        R.string.common_erase_failed_4));
                break;
            default:
                ToastUtils.showToast(activity, ResourceUtils.getString(activity,
                        R.string.common_erase_failed));
                break;
        }

    }

    /**
     * 删除员工 成功
     */
    @Override
    public void onStaffDeleted() {
        ToastUtils.showToast(activity, ResourceUtils.getString(activity, R.string.common_delete_success));
        EventBus.getDefault().post("delEmeployeeSuccess");
        closeActivity();
    }

    /**
     * EventBus回调 职位选择结果
     *
     * @param roleBean 职位选择结果实体类
     */
    @Subscribe
    public void onEventSelRole(RoleBean roleBean) {
        // roleId is stored before the presenter call, and the role row text is left for
        // refreshInfo to update.
        roleId = roleBean.role_id;
        presenter.updateRole(activity, employee.id, roleBean.role_id);
    }

    /**
     * EventBus回调 部门选择结果
     *
     * @param event 部门选择结果实体类
     */
    @Subscribe
    public void onEventDp(EventDpBean event) {
        // Only events tagged 4, the tag this screen passes to SelDpActivity, are acted on.
        if (event.type == 4) {
            departmentId = event.dpId;
            presenter.updateDepartment(activity, employee.id, event.dpId);
        }
    }

    /**
     * EventBus回调 汇报对象选择结果
     */
    @Subscribe
    public void onEventReportObj(List<EmployeeBean.OneEmployeeBean> oneEmployeeBeans) {
        // Only the first employee is used, so an empty list throws. The report row text is updated
        // here straight away, unlike the role and department rows.
        EmployeeBean.OneEmployeeBean oneEmployeeBean = oneEmployeeBeans.get(0);
        reportId = oneEmployeeBean.id;
        reportItem.setSubTitle(oneEmployeeBean.name);
        presenter.updateReportTo(activity, employee.id, reportId);
    }

    /**
     * EventBus回调 姓名/备注编辑结果
     *
     * @param result EditTextFragment.EditResult 姓名/备注编辑结果实体类
     */
    @Subscribe
    public void onEventEditText(EditTextFragment.EditResult result) {
        // Only name (0) and remark (1) are handled; a mail result (type 2) is ignored here.
        switch (result.type) {
            case 0:
                presenter.updateName(activity, employee.id, result.content);
                break;
            case 1:
                presenter.updateRemark(activity, employee.id, result.content);
                break;
        }
    }

    /**
     * EventBus回调 删除人脸数据
     *
     * @param tag String
     */
    @Subscribe
    public void onEventDelFace(String tag) {
        // Comparing from the constant side means a null tag simply does nothing.
        if ("sign_del_face".equals(tag)) {
            presenter.deleteFaceData(activity, employee.id);
        }
    }

    /**
     * 对话框按钮回调，如果请求了删除则删除员工
     *
     * @param dialog dialog
     * @param which  which
     */
    @Override
    protected void dismissDialogNegative(DialogInterface dialog, int which) {
        // The parent's dismissal runs first, and the delete is sent only if the dialog was opened
        // by the delete button.
        super.dismissDialogNegative(dialog, which);
        if (deleteRequested) {
            presenter.deleteStaff(activity, employee.id);
        }
    }
}
