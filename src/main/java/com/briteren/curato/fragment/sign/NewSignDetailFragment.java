/*
 * Shows one sign-in record and, in create mode, lets the user add camera photos and submit it
 * through the sign presenter. The "flag" argument picks the mode: newInstanceWithId sets it true,
 * the detail is fetched by id and arrives in showDetail, while newInstanceWithBean sets it false
 * and the passed bean is shown at once. Both paths fill the screen through fillDetail, which also
 * keeps the coordinates, time strings and record date used later for submission and photo upload.
 * A successful submit shows a toast, posts an EventBus string and closes the activity.
 */
package com.briteren.curato.fragment.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.update.DialogHelper;

import org.greenrobot.eventbus.EventBus;

public class NewSignDetailFragment extends BackHandledFragment implements View.OnClickListener,
        com.briteren.curato.ui.signin.submit.SignContract.SignView {
    private com.briteren.curato.ui.signin.submit.SignContract.SignPresenter presenter;
    private com.briteren.curato.view.SignItemView timeItem, placeItem, objItem, reasonItem;
    private com.briteren.curato.view.EditTextLimitView remarkInput;
    /**
     * Holds the chosen photos; submit sends its file list, and picked images are uploaded through
     * it.
     */
    com.briteren.curato.view.ImagesListContainer imagesContainer;
    /**
     * TipsDialog used to confirm giving up when leaving create mode.
     */
    TipsDialog photoHelper;
    private TextView submitView;
    private View submitContainer;
    /**
     * True when opened by id only to view; false when creating from a bean. Set from the "flag"
     * argument.
     */
    private boolean viewMode;
    /**
     * The time strings and record date are derived from record_time in fillDetail. displayTime is
     * submitted, while uploadTime and recordDate go with picked photos.
     */
    private String displayTime;
    private String recordDate;
    private String uploadTime;
    /**
     * The coordinates come from the bean; they are sent on submit and decide whether the place
     * item links to a map.
     */
    double latitude;
    double longitude;

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sign_detail;
    }

    @Override
    public void setPresenter(com.briteren.curato.ui.signin.submit.SignContract.SignPresenter presenter) {
        bindPresenter(presenter);
    }

    /**
     * Create-mode factory: the bean is stored as Serializable with flag false.
     */
    public static NewSignDetailFragment newInstanceWithBean(com.briteren.curato.bean.sign.SignDetailBean bean) {
        NewSignDetailFragment signDetailFragment = new NewSignDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", bean);
        bundle.putBoolean("flag", false);
        signDetailFragment.setArguments(bundle);
        return signDetailFragment;
    }

    /**
     * View-mode factory: the id is stored with putSerializable and read back with getString, which
     * works because it is a String.
     */
    public static NewSignDetailFragment newInstanceWithId(String id) {
        NewSignDetailFragment signDetailFragment = new NewSignDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("id", id);
        bundle.putBoolean("flag", true);
        signDetailFragment.setArguments(bundle);
        return signDetailFragment;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The presenter must be set through setPresenter before the loadDetail call below, since
        // that is the only way the field is assigned.
        new com.briteren.curato.ui.signin.submit.SignPresenterImpl(this, new com.briteren.curato.ui.signin.submit.SignModel());

        photoHelper = new TipsDialog(activity);
        timeItem = (com.briteren.curato.view.SignItemView) rootView.findViewById(R.id.timeItem);
        placeItem = (com.briteren.curato.view.SignItemView) rootView.findViewById(R.id.placeItem);
        objItem = (com.briteren.curato.view.SignItemView) rootView.findViewById(R.id.objItem);
        reasonItem = (com.briteren.curato.view.SignItemView) rootView.findViewById(R.id.reasonItem);
        remarkInput = (com.briteren.curato.view.EditTextLimitView) rootView.findViewById(R.id.etRemark);
        imagesContainer = (com.briteren.curato.view.ImagesListContainer) rootView.findViewById(R.id.imgContainer);

        submitView = (TextView) rootView.findViewById(R.id.submit);
        submitContainer = rootView.findViewById(R.id.submit_con);
        submitView.setOnClickListener(this);

        // Without arguments viewMode stays false and nothing is filled, yet the create-mode setup
        // below still runs.
        if (getArguments() != null) {
            viewMode = getArguments().getBoolean("flag", false);
            if (viewMode) {
                presenter.loadDetail(activity, getArguments().getString("id"));
            } else {
                // Stamps the start of this sign-in; the submit click measures its five-minute
                // limit from this value.
                PrefsUtils.putLong(activity, "sign_in_begin_time", System.currentTimeMillis());
                fillDetail((com.briteren.curato.bean.sign.SignDetailBean) getArguments().getSerializable("bean"));
            }
        }

        updateTitle();
        // The remark is cleared here, but in view mode showDetail refills it when the fetched
        // detail returns.
        if (viewMode) { // 查看页面禁用拍照修改功能
            imagesContainer.setVisibility(View.INVISIBLE);
            submitContainer.setVisibility(View.INVISIBLE);
            remarkInput.setText("");
        } else { // 只能用摄像、相机拍摄
            imagesContainer.setAddIcon(R.drawable.camera_icon_selector);
            imagesContainer.setOnlyCamera(true);
            imagesContainer.setOutClickListener(new NewSignGalleryListener(this));
        }
    }

    private void updateTitle() {
        if (viewMode) {
            titleText.setText(R.string.sign_str19);
        } else {
            titleText.setText(R.string.sign_str1);
        }
        AppUtils2.flashBackground(titleLeft);
        titleRight.setVisibility(View.GONE);
        titleLeft.setOnClickListener(this);
    }

    /**
     * Fills the shared items first and then branches on viewMode, so viewMode must already be set.
     */
    private void fillDetail(com.briteren.curato.bean.sign.SignDetailBean bean) {
        placeItem.setContentText(bean.location);
        longitude = bean.longitude;
        latitude = bean.latitude;
        // An empty client or detail shows the placeholder string instead of leaving the item
        // blank.
        if (TextUtils.isEmpty(bean.client)) {
            objItem.setContentText(AppUtils2.getString(R.string.sign_str30));
        } else {
            objItem.setContentText(bean.client);
        }
        if (TextUtils.isEmpty(bean.detail)) {
            reasonItem.setContentText(AppUtils2.getString(R.string.sign_str30));
        } else {
            reasonItem.setContentText(bean.detail);
        }
        if (viewMode) {
            displayTime = bean.record_time;
            timeItem.setContentText(bean.record_time);
            remarkInput.setText(bean.remarks);
            imagesContainer.setVisibility(View.VISIBLE);
            imagesContainer.setImagePaths(bean.files);
            if (TextUtils.isEmpty(bean.remarks)) {
                remarkInput.setText(AppUtils2.getString(R.string.sign_str30));
            } else {
                remarkInput.setText(bean.remarks);
            }
            // The place links to a map only when both coordinates are at least 1; for example,
            // longitude 0.0 leaves the place plain.
            if (!(longitude < 1) && !(latitude < 1)) {
                placeItem.setContentTextColor(R.color.mainColor);
                placeItem.setOnClickListener(new MapOpenClickListener(this));
            }
        } else {
            // record_time needs at least three space-separated tokens or indexing throws. For "a b
            // c", displayTime and uploadTime are "a c", the time item shows "c" and recordDate is
            // "b".
            displayTime = bean.record_time.split(" ")[0] + " " + bean.record_time.split(" ")[2];
            timeItem.setContentText(bean.record_time.split(" ")[2]);
            uploadTime = bean.record_time.split(" ")[0] + " " + bean.record_time.split(" ")[2];
            recordDate = bean.record_time.split(" ")[1];
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this pair of request and result codes, with data present, passes the picked image
        // on for upload. It is tagged with the record date, upload time, stored user name and
        // place text.
        if (resultCode == 1004 && data != null && requestCode == 101) {
            imagesContainer.uploadPickedImage(data, recordDate, uploadTime, PrefsUtils.getString(activity, "name"), placeItem.getContentText());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_top_return_left:
                // Leaving create mode asks for confirmation first, and NewSignOptionListener
                // handles the answer; view mode closes at once.
                if (!viewMode) {
                    photoHelper.setTitle(getString(R.string.sure_to_give_up)).setSubtitle(getString(R.string.input_will_gone))
                            .setSubmitText(getString(R.string.confirm)).setCancelText(getString(R.string.let_me_think_deeply))
                            .setListener(new NewSignOptionListener(this)).show();
                } else {
                    closeActivity();
                }
                break;

            case R.id.submit:
                // 5 * 60 * 1000 = 300000 ms. Once more than five minutes have passed since the
                // stamp from initViews, submission is replaced by a confirm dialog handled by
                // NewSignDialogListener.
                if (System.currentTimeMillis() - PrefsUtils.getLong(activity, "sign_in_begin_time") > 5 * 60 * 1000) {
                    new DialogHelper().showConfirmDialog(activity, "",
                            AppUtils2.getString(R.string.common_confirm),
                            AppUtils2.getString(R.string.sign_str27), "", new NewSignDialogListener(this));
                } else {
                    // Coordinates are sent as strings by concatenation, so 120.5 becomes "120.5".
                    presenter.submitSignIn(activity, objItem.getContentText(),
                            placeItem.getContentText(),
                            longitude + "",
                            latitude + "",
                            displayTime,
                            reasonItem.getContentText(),
                            remarkInput.getContentText(),
                            imagesContainer.getImagesFileList()//上传
                    );
                }
                break;

            default:
                break;
        }
    }

    public void bindPresenter(com.briteren.curato.ui.signin.submit.SignContract.SignPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showSignInSuccess() {
        ToastUtils.showToast(activity, R.string.sign_str22);
        // Subscribers for String events receive this fixed text.
        EventBus.getDefault().post("sign in success");
        closeActivity();
    }

    /**
     * Arrives after loadDetail in view mode; viewMode is already true, so the view branch of
     * fillDetail runs.
     */
    @Override
    public void showDetail(com.briteren.curato.bean.sign.SignDetailBean signDetailBean) {
        fillDetail(signDetailBean);
    }
}
