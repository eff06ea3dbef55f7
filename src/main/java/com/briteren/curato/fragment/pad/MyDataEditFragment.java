/*
 * Edit screen for the signed-in user's own profile. initViews creates an EmployeePresenter, fills
 * the rows from AppUtils.loadUserInfo and wires the clicks. Name, remark and mail edits go out to
 * EditTextActivity and come back as EditResult events. The avatar comes from an image picker and
 * is compressed before upload, and the phone row opens ChangePhoneActivity. Successful presenter
 * callbacks write the returned values into preferences, redraw the rows and post "my_info_update"
 * so MyDataFragment refreshes. The face row is rebuilt from the "face_status" preference on every
 * resume.
 */
package com.briteren.curato.fragment.pad;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.briteren.curato.R;
import com.briteren.curato.activity.employee.EditTextActivity;
import com.briteren.curato.activity.login.GetFaceActivity;
import com.briteren.curato.activity.setting.ChangePhoneActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.MyDataBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.fragment.employee.EditTextFragment;
import com.briteren.curato.ui.staff.profile.EmployeeContract;
import com.briteren.curato.ui.staff.profile.EmployeePresenter;
import com.briteren.curato.ui.staff.profile.EmployeeService;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.BitmapUtils2;
import com.briteren.curato.utils.FileStorageUtils;
import com.briteren.curato.utils.ImagePickerConfig;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ResourceUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.UserSession;
import com.briteren.curato.view.CSettingItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDataEditFragment extends BackHandledFragment implements View.OnClickListener, EmployeeContract.View {

    private View rootView;
    private LinearLayout headContainer;
    private CircleImageView headImage;
    private CSettingItemView nameItem, departmentItem, roleItem, reportObjItem, phoneItem;
    private CSettingItemView mailItem, remarkItem, faceItem;
    /**
     * Package-private, unlike the other rows, and handled by its own MyDataEditClickListener
     * rather than by onClick.
     */
    CSettingItemView sexItem;

    private ImagePicker imagePicker;
    /**
     * Receives the EditResult edits and the picked avatar file and sends them to the server side.
     */
    EmployeeContract.Presenter presenter;

    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((EmployeeContract.Presenter) presenter);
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
        return R.layout.fragment_my_data_edit;
    }

    public void bindPresenter(EmployeeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // the presenter registers itself through setPresenter
        new EmployeePresenter(this, new EmployeeService());
        this.rootView = rootView;

        // The order matters: bindViews looks up the views that bindListeners then attaches
        // listeners to.
        initTitleBar();
        bindViews();
        bindListeners();
    }

    private void initTitleBar() {
        String string = getResources().getString(R.string.staff_str15);
        titleText.setText(string);
        titleRight.setVisibility(View.GONE);
    }

    private void bindViews() {
        headContainer = (LinearLayout) rootView.findViewById(R.id.head_con);
        headImage = (CircleImageView) rootView.findViewById(R.id.head);
        nameItem = (CSettingItemView) rootView.findViewById(R.id.name);
        sexItem = (CSettingItemView) rootView.findViewById(R.id.sex);
        departmentItem = (CSettingItemView) rootView.findViewById(R.id.department);
        roleItem = (CSettingItemView) rootView.findViewById(R.id.role);
        reportObjItem = (CSettingItemView) rootView.findViewById(R.id.reportObj);
        phoneItem = (CSettingItemView) rootView.findViewById(R.id.phonenum);
        mailItem = (CSettingItemView) rootView.findViewById(R.id.mail);
        remarkItem = (CSettingItemView) rootView.findViewById(R.id.remark);
        faceItem = (CSettingItemView) rootView.findViewById(R.id.face_status);

        fillData();
    }

    /**
     * Reloads every row from the stored user info; onEmployeeLoaded calls it again so the screen
     * shows the saved values.
     */
    private void fillData() {
        MyDataBean userInfo = AppUtils.loadUserInfo(activity);
        // head icon
        AppUtils.loadHeadIcon(activity, userInfo.thumb_url, headImage,
                Integer.parseInt(userInfo.sex));
        // name
        nameItem.setTitle(R.string.mydata_name);
        nameItem.setSubTitle(userInfo.name);
        // sex
        sexItem.setTitle(R.string.mydata_sex);
        // The sex label comes from UserSession rather than from the loaded bean: "1" shows male
        // and any other value shows female.
        String sex = UserSession.getSex(activity).equals("1") ?
                getString(R.string.common_male) : getString(R.string.common_female);
        sexItem.setSubTitle(sex);
        // department
        departmentItem.setTitle(R.string.mydata_department);
        departmentItem.setSubTitle(userInfo.department_name);
        // The department, role and report-object rows hide their arrows and never get a listener,
        // so they are read-only here.
        departmentItem.setArrowHide();
        // role
        roleItem.setTitle(R.string.mydata_position);
        roleItem.setSubTitle(userInfo.role_name);
        roleItem.setArrowHide();
        // report object
        reportObjItem.setTitle(R.string.report_obj);
        reportObjItem.setSubTitle(userInfo.report_name);
        reportObjItem.setArrowHide();
        // mail
        mailItem.setTitle(R.string.mydata_mail);
        mailItem.setSubTitle(userInfo.email);
        // phone
        phoneItem.setTitle(R.string.mydata_phonenum);
        phoneItem.setSubTitle("");
        phoneItem.setSubTitle(userInfo.phone);
        // remark
        String remarkInfo = TextUtils.isEmpty(userInfo.address) ? "" : userInfo.address;
        remarkItem.setTitle(R.string.sign_str9);
        remarkItem.setSubTitle(remarkInfo);
    }

    private void bindListeners() {
        titleLeft.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        headContainer.setOnClickListener(this);
        nameItem.setOnClickListener(this);
        remarkItem.setOnClickListener(this);
        phoneItem.setOnClickListener(this);
        mailItem.setOnClickListener(this);

        //性别修改
        sexItem.setOnClickListener(new MyDataEditClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            // When requireCamera returns false the click ends here; otherwise the picker is
            // configured and ImageGridActivity is launched with request code 100, which
            // onActivityResult checks for.
            case R.id.head_con:
                if (!AppUtils2.requireCamera(
                        activity, new MyDataEditImagePickListener(this))) return;
                imagePicker = ImagePickerConfig.createPicker(true);
                startActivityForResult(new Intent(activity, ImageGridActivity.class), 100);
                break;
            case R.id.name:
                // The third argument returns as EditResult.type, so these numbers must stay in
                // step with the switch in onEventEditText.
                EditTextActivity.start(activity, nameItem.getSubTitleText(), 0);
                break;
            case R.id.remark:
                EditTextActivity.start(activity, remarkItem.getSubTitleText(), 1);
                break;
            case R.id.phonenum:
                startActivity(new Intent(activity, ChangePhoneActivity.class));
                break;
            case R.id.mail:
                EditTextActivity.start(activity, mailItem.getSubTitleText(), 2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1004 for request 100 with non-null data is handled, and only the first
        // selected image is used.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<com.lzy.imagepicker.bean.ImageItem> images = (ArrayList<com.lzy.imagepicker.bean.ImageItem>) data
                        .getSerializableExtra("extra_result_items");
                com.lzy.imagepicker.bean.ImageItem item = images.get(0);
                // The image is compressed into the icon directory under its original file name,
                // and that copy is uploaded instead of the picked file; a pick named a.jpg is
                // uploaded as getIconDir() + "a.jpg".
                File picture = new File(item.path);
                BitmapUtils2.compressBitmapToFile(item.path,
                        FileStorageUtils.getIconDir() + picture.getName());
                presenter.uploadAvatar(activity,
                        new File(FileStorageUtils.getIconDir() + picture.getName()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the face row is rebuilt from the "face_status" preference when
        // returning from GetFaceActivity.
        refreshFaceStatus();
    }

    private void refreshFaceStatus() {
        String faceText;
        int faceTextColor;

        String faceStatus = PrefsUtils.getString(activity, "face_status");

        // Only the value "0" counts as missing face data. The row then turns warning-colored and
        // clickable, and a click requests the camera permission with code 998. Any other value
        // shows the row read-only in the secondary color.
        if (faceStatus.equals("0")) {
            faceText = getString(R.string.mydata_no_face_data);
            faceTextColor = getResources().getColor(R.color.warningColor);
            // 可点击
            faceItem.setArrowShow();
            faceItem.setClickable(true);
            faceItem.setOnClickListener(v -> requestSinglePermission(
                    Manifest.permission.CAMERA, 998));
        } else {
            faceText = getString(R.string.mydata_has_face_data);
            faceTextColor = activity.getResources().getColor(R.color.secondTextColor);

            // 不可点击
            faceItem.setArrowHide();
            faceItem.setClickable(false);
            faceItem.setOnClickListener(null);
        }

        faceItem.setTitle(R.string.mydata_face_data);
        faceItem.setSubTitle(faceText);
        faceItem.getSubTitle().setTextColor(faceTextColor);
    }

    /**
     * Results from the text editor. Type 0 updates the name, 1 the remark and 2 the mail.
     */
    @Subscribe
    public void onEventEditText(EditTextFragment.EditResult editResult) {
        // Each type sends the edited content with the current user's id, and other type values are
        // ignored.
        switch (editResult.type) {
            case 0:
                presenter.updateName(
                        activity, UserSession.getId(activity), editResult.content);
                break;
            case 1:
                // remark
                presenter.updateRemark(
                        activity, UserSession.getId(activity), editResult.content);
                break;
            case 2:
                // mail
                presenter.updateEmail(
                        activity, UserSession.getId(activity), editResult.content);
                break;
        }
    }

    /**
     * Error codes, failed updates and uploads, and staff or face deletion results cause no change
     * on this screen.
     */
    @Override
    public void onErrorCode(int code) {

    }

    @Override
    public void onEmployeeLoaded(EmployeeBean.OneEmployeeBean data) {
        // The returned employee becomes the local copy. Each field is stored in preferences, with
        // the remark kept under the "address" key, before fillData redraws the rows.
        ToastUtils.showToast(activity, ResourceUtils.getString(
                getActivity(), R.string.common_modify_success));
        PrefsUtils.putString(activity, "thumb_url", data.thumb_url);
        PrefsUtils.putString(activity, "img_url", data.img_url);
        PrefsUtils.putString(activity, "name", data.name);
        PrefsUtils.putString(activity, "sex", data.sex);
        PrefsUtils.putString(activity, "phone", data.phone);
        PrefsUtils.putString(activity, "email", data.email);
        PrefsUtils.putString(activity, "address", data.remark);

        fillData();
        // MyDataFragment.loadMyInfo listens for "my_info_update" and reloads its rows from these
        // preferences.
        EventBus.getDefault().post("my_info_update");
        EventBus.getDefault().post("updateEmeployeeSuccess");
    }

    @Override
    public void onStaffUpdateFailed() {

    }

    @Override
    public void onStaffDeleted() {

    }

    @Override
    public void onStaffDeleteFailed() {

    }

    @Override
    public void onAvatarUploaded(String[] object) {
        // The first array element is stored as the thumbnail URL and the second as the full image
        // URL, so the array needs at least two entries.
        PrefsUtils.putString(activity, "thumb_url", object[0]);
        PrefsUtils.putString(activity, "img_url", object[1]);

        // The stored sex falls back to "1" and is parsed as an integer for the head icon.
        AppUtils.loadHeadIcon(activity, object[0], headImage,
                Integer.parseInt(PrefsUtils.getStringOrDefault(activity, "sex", "1")));
        EventBus.getDefault().post("my_info_update");
        EventBus.getDefault().post("updateEmeployeeSuccess");
    }

    @Override
    public void onFaceDeleted() {

    }

    @Override
    public void onAvatarUploadFailed() {

    }

    @Override
    protected void onPermissionGranted(int requestCode, @NonNull String[] permission,
            @NonNull int[] grantResults) {
        super.onPermissionGranted(requestCode, permission, grantResults);

        // Code 998 is the request made from the face row; once granted, it opens GetFaceActivity
        // with "flag1" set to false.
        if (requestCode == 998) {
            Intent intent = new Intent(activity, GetFaceActivity.class);
            intent.putExtra("flag1", false);
            startActivity(intent);
        }
    }

    @Override
    protected void onPermissionDenied(int requestCode, @NonNull String[] permission,
            @NonNull int[] grantResults) {
        super.onPermissionDenied(requestCode, permission, grantResults);
        // Every denied request shows the camera failure toast, whatever its code.
        ToastUtils.showToast(activity, R.string.permissions_camera_fail);
    }
}
