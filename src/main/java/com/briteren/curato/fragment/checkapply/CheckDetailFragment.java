/*
 * Shows one apply's details and approval progress and lets the viewer act on it. An approver can
 * approve or reject, an applicant can urge or withdraw, and the next approver can be picked from
 * the progress list. initViews reads apply_detail_mode and apply_id from the arguments, builds the
 * controller, which returns the presenter via setPresenter, and requests the detail;
 * showApplyDetail then binds the header, detail rows and progress. Agree and reject open an input
 * popup whose listener either submits at once or first opens the signature page, and the signed
 * file then arrives as a File event on EventBus. Result callbacks show a toast and then reload or
 * close the page.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.activity.checkapply.SignatureActivity;
import com.briteren.curato.adapter.checkapply.CheckProgressAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean.ApplyInfo;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean.CheckInfo;
import com.briteren.curato.popup.CheckApplyInputPopup;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.apply.approve.ApproveApi;
import com.briteren.curato.ui.apply.approve.ApproveContract;
import com.briteren.curato.ui.apply.approve.ApproveController;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.StatusViewUtils;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.BackScrollView;
import com.briteren.curato.view.CheckApplyInfoAdder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 审批详情页面，审批和处理我的申请
 */
public class CheckDetailFragment extends BackHandledFragment implements View.OnClickListener, ApproveContract.ApproveView {

    private TextView            nameText;
    private TextView            approverText;
    private TextView            urgeButton;
    private TextView            withdrawButton;

    private RecyclerView        progressRecycler;
    private View                loadingView;
    private CircleImageView     headIcon;
    private LinearLayout        detailContainer;
    private CheckProgressAdapter progressAdapter;
    private CheckApplyInfoAdder  detailItemView;
    private TipsDialog          dialog;

    private LinearLayout        managePart, selfPart;
    private TextView            agreeButton;
    private TextView            rejectButton;

    private CheckApplyInputPopup approvalHelper;

    /**
     * Read from the arguments once in initViews and used by every presenter call.
     */
    private String              applyId;
    /**
     * Filled by the input popup listener; signatureData is the text sent with the approval.
     */
    private String              signatureData,  signatureExtra;
    /**
     * Taken from the loaded detail; a blank value disables the urge button.
     */
    private String              approverUserId;
    private ApproveContract.ApprovePresenter presenter;
    /**
     * Stops a repeated File event from submitting twice; every result and error callback clears
     * it.
     */
    private boolean             isSubmitting;
    private File                signatureFile;
    /**
     * 1 for agree and 0 for reject; set in onClick and sent as a string in submitApprove.
     */
    private int                 approveResult;
    /**
     * Copied from the loaded detail; "1" means approving needs a hand-written signature.
     */
    private String              handSign;
    private BackScrollView      scrollView;
    /**
     * Taken from the apply_detail_mode argument: 1 for approver, 0 for applicant, and any other
     * value hides both action bars.
     */
    private int                 applyMode = -1;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_detail;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        loadingView = findViewChecked(R.id.loading);
        loadingView.setVisibility(View.VISIBLE);
        headIcon = (CircleImageView) findViewChecked(R.id.head_icon);
        nameText = (TextView) findViewChecked(R.id.name);
        approverText = (TextView) findViewChecked(R.id.let_whom_check);
        detailContainer = (LinearLayout) findViewChecked(R.id.detail_container);
        scrollView = (BackScrollView) findViewChecked(R.id.scrollView);
        // presenter 在构造时通过 setPresenter 回传
        new ApproveController(this, new ApproveApi());
        dialog = new TipsDialog(activity);
        // getArguments() must be non-null, and the caller has to pass both apply_detail_mode and
        // apply_id.
        applyMode = getArguments().getInt("apply_detail_mode");

        applyId = getArguments().getString("apply_id");

        agreeButton = ((TextView) findViewChecked(R.id.agree));
        rejectButton = ((TextView) findViewChecked(R.id.reject));
        urgeButton = ((TextView) findViewChecked(R.id.urge));
        withdrawButton = ((TextView) findViewChecked(R.id.withdraw));
        progressRecycler = (RecyclerView) findViewChecked(R.id.progress_recyclerview);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        progressRecycler.setLayoutManager(manager);
        detailItemView = new CheckApplyInfoAdder(activity, detailContainer);
        managePart = (LinearLayout) findViewChecked(R.id.manage_part);
        selfPart = (LinearLayout) findViewChecked(R.id.self_part);
        if (applyMode == 1) {// 审批人
            selfPart.setVisibility(View.GONE);
            managePart.setVisibility(View.VISIBLE);
        } else if (applyMode == 0) {// 申请人
            managePart.setVisibility(View.GONE);
            selfPart.setVisibility(View.VISIBLE);
        } else {
            managePart.setVisibility(View.GONE);
            selfPart.setVisibility(View.GONE);
        }
        // Created before setListeners, which registers the input listener on it.
        approvalHelper = new CheckApplyInputPopup(activity);
        initTitle();
        setListeners();
        // Runs last so that the presenter and all views exist before the result can arrive.
        loadApplyDetail();
    }

    /**
     * Fills the applicant block (avatar, name, create time) from sender_info, which must be
     * non-null.
     */
    private void bindSender(ApplyInfo applyInfo) {
        String spName = applyInfo.sender_info.name;
        String spTime = applyInfo.create_time;
        CircleImageView spHead = (CircleImageView) findViewChecked(R.id.my_head_icon);
        TextView spTimeText = (TextView) findViewChecked(R.id.my_create_date);
        TextView spNameText = (TextView) findViewChecked(R.id.my_name);
        AppUtils.loadHeadIcon(activity, applyInfo.sender_info.thumb_url, spHead, applyInfo.sender_info.sex);
        spNameText.setText(spName);
        spTimeText.setText(spTime);
    }

    /**
     * Binds the header, the urge button state, the approver line and the type-specific rows.
     * detailContainer is cleared before rows are added because showApplyDetail runs again after
     * each approval or approver change. A type outside 1 to 5 leaves the container empty.
     */
    private void bindApplyDetail(ApplyInfo applyInfo) {
        String approveName = applyInfo.approver_name;
        approverUserId = applyInfo.approver_user_id;
        nameText.setText(applyInfo.sender_info.name + " " + applyInfo.apply_name);
        AppUtils.loadHeadIcon(activity, applyInfo.sender_info.thumb_url, headIcon, applyInfo.sender_info.sex);
        // With no approver id there is no one to urge, so the button is disabled and shown with
        // grey text and the pressed-state icon.
        if (TextFormatUtils.isBlank(approverUserId)) {
            urgeButton.setEnabled(false);
            urgeButton.setTextColor(getResources().getColor(R.color.secondTextColor));
            Drawable drawableFire = getResources().getDrawable(R.mipmap.n_examine_urged_pre);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are set
            // to the intrinsic size first; without them the icon would have zero size.
            drawableFire.setBounds(0, 0, drawableFire.getIntrinsicWidth(), drawableFire.getIntrinsicHeight()); //设置边界矩形
            urgeButton.setCompoundDrawables(drawableFire, null, null, null); // 画在左边
        } else {

            urgeButton.setEnabled(true);
            urgeButton.setTextColor(getResources().getColor(R.color.mainColor));
            Drawable drawableFire = getResources().getDrawable(R.mipmap.n_examine_urged_nor);
            drawableFire.setBounds(0, 0, drawableFire.getIntrinsicWidth(), drawableFire.getIntrinsicHeight()); //设置边界矩形
            urgeButton.setCompoundDrawables(drawableFire, null, null, null); // 画在左边
        }

        // Without an approver name, the status is shown instead, and any status other than "1"
        // also hides both action bars, overriding applyMode.
        if (TextFormatUtils.isBlank(approveName)) {
            // status must be numeric, or Integer.valueOf throws.
            StatusViewUtils.setApplyStatus(activity, approverText, Integer.valueOf(applyInfo.status));
            if (!applyInfo.status.equals("1")) {
                managePart.setVisibility(View.GONE);
                selfPart.setVisibility(View.GONE);
            }
        } else {
            approverText.setText(getString(R.string.let) + approveName + getString(R.string.to_check));
        }
        //根据申请类型添加相应的detail
        detailContainer.removeAllViews();

        switch (Integer.valueOf(applyInfo.type)) {
            case 1:// 请假
                addDetailItem(R.string.apply_vacate_type, applyInfo.child_type_name);//请假类型
                addDetailItem(R.string.apply_start_time, applyInfo.s_time);
                addDetailItem(R.string.apply_end_time, applyInfo.e_time);
                addDetailItem(R.string.apply_vacate_days, applyInfo.day_count);
                addDetailItem(R.string.apply_vacate_time, applyInfo.hour_count);
                addDetailItem(R.string.apply_vacate_reason, applyInfo.content);
                break;
            case 2:
                addDetailItem(R.string.apply_start_time, applyInfo.s_time);
                addDetailItem(R.string.apply_end_time, applyInfo.e_time);
                addDetailItem(R.string.apply_ot_time, applyInfo.hour_count);
                addDetailItem(R.string.apply_ot_reason, applyInfo.content);
                break;
            case 3:
                addDetailItem(R.string.apply_outside_location, applyInfo.location);
                addDetailItem(R.string.apply_start_time, applyInfo.s_time);
                addDetailItem(R.string.apply_end_time, applyInfo.e_time);
                addDetailItem(R.string.apply_outside_day, applyInfo.day_count);
                addDetailItem(R.string.apply_outside_time, applyInfo.hour_count);
                addDetailItem(R.string.apply_outside_reason, applyInfo.content);
                break;
            case 4:
                addDetailItem(R.string.apply_sign_after, applyInfo.s_time);
                addDetailItem(R.string.apply_sign_reason, applyInfo.content);
                break;
            case 5:
                addDetailItem(R.string.apply_common_subtitle, applyInfo.title);
                addDetailItem(R.string.apply_common_reason, applyInfo.content);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // approveResult is set before switchMode, so the popup and the later submitApprove
            // agree on agree (1) versus reject (0).
            case R.id.agree:
                approvalHelper.showPopup();
                approveResult = 1;
                approvalHelper.switchMode(approveResult);
                break;
            case R.id.reject:
                approvalHelper.showPopup();
                approveResult = 0;
                approvalHelper.switchMode(approveResult);
                break;
            case R.id.tv_top_return_left:
                closeActivity();
                break;

            case R.id.urge:
                confirmUrge();
                break;
            case R.id.withdraw:
                confirmWithdraw();
                break;
        }
    }

    @Override
    public void showApplyDetail(CheckApplyDetailBean detailBean) {
        // handSign is stored first because the popup listener and submitApprove read it.
        handSign = detailBean.apply_info.hand_sign;
        bindApplyDetail(detailBean.apply_info);
        bindSender(detailBean.apply_info);
        setupProgress(detailBean.check_info, detailBean.apply_info);
        loadingView.setVisibility(View.GONE);
        // Scrolls back to the top after binding, which also applies on the reloads that follow an
        // action.
        scrollView.fullScroll(View.FOCUS_UP);
    }

    private void setupProgress(List<CheckInfo> infos, ApplyInfo info) {
        // A new adapter is built per load, and its item listener gets this fragment and the same
        // list.
        progressAdapter = new CheckProgressAdapter(infos);
        progressAdapter.setListener(new CheckDetailItemListener(this,infos));
        progressRecycler.setAdapter(progressAdapter);
    }

    /**
     * Asks for confirmation before assigning approverId as the approver. State 1 is the confirm
     * button; any other state only closes the dialog. On success, showSetApproverResult reloads
     * the detail.
     */
    void handleApproverClick(final String applyId, final String approverId, String approerName) {
        dialog.setSubtitle(getString(R.string.submit_to_approve_to) + " " + approerName + " ？")
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.let_me_think_deeply))
                .setListener(state -> {
                    if (state == 1) {
                        presenter.setApprover(activity, applyId, approverId);
                    }
                    dialog.dismissPopup();
                }).showPopup();
    }

    /**
     * Uses the same confirm pattern; on success, showWithdrawResult closes the screen.
     */
    private void confirmWithdraw() {
        dialog.setTitle(getString(R.string.submit_to_recall_title))
                .setSubtitle(getString(R.string.submit_to_recall_subtitle))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.let_me_think_deeply))
                .setListener(state -> {
                    if (state == 1) {
                        presenter.withdrawApply(activity, applyId);
                    }
                    dialog.dismissPopup();
                }).showPopup();
    }

    /**
     * Urges the approverUserId from the last loaded detail; the button is disabled when that id is
     * blank.
     */
    private void confirmUrge() {
        dialog.setTitle(getString(R.string.sure_to_remind))
                .setSubtitle(getString(R.string.sure_to_remind_tips))
                .setSubmitText(getString(R.string.confirm))
                .setCancelText(getString(R.string.let_me_think_deeply))
                .setListener(state -> {
                    if (state == 1) {
                        presenter.remindApprover(activity, applyId, approverUserId);
                    }
                    dialog.dismissPopup();
                }).showPopup();
    }

    @Override
    public void showSetApproverResult(String msg) {
        ToastUtils.showToast(activity, getString(R.string.approve_success));
        // Reloads instead of closing, so the newly set approver shows on the page.
        loadApplyDetail();
        isSubmitting = false;
    }

    @Override
    public void showRemindApproverResult(String msg) {
        ToastUtils.showToast(activity, getString(R.string.urge_success));
        // Posts the same string event as the withdraw and check results, then closes the screen.
        EventBus.getDefault().post("modify_apply_success");
        closeActivity();
        isSubmitting = false;
    }

    @Override
    public void showWithdrawResult(String msg) {
        ToastUtils.showToast(activity, getString(R.string.withdraw_success));
        EventBus.getDefault().post("modify_apply_success");
        closeActivity();
        isSubmitting = false;
    }

    @Override
    public void showCheckResult(String msg) {
        ToastUtils.showToast(activity, getString(R.string.check_success));
        EventBus.getDefault().post("modify_apply_success");
        // Stays on the page and reloads it, then closes and clears the popup so that the next
        // approval starts empty.
        presenter.loadApplyDetail(activity, applyId);
        isSubmitting = false;
        approvalHelper.dismissPopup();
        approvalHelper.clearInputs();
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(activity, msg);
        // Clearing the flag lets the user try again after a failure.
        isSubmitting = false;
    }

    private void setListeners() {
        agreeButton.setOnClickListener(this);
        rejectButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        urgeButton.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        // The reason is kept as the approval text. handSign comes from showApplyDetail, so this
        // listener relies on the detail having loaded before the popup is submitted.
        approvalHelper.setOnApplyInputListener((reason, applyId) -> {
            signatureData = reason;
            signatureExtra = applyId;
            // 需要手写签名时先打开签名页，签名文件通过 EventBus 回传
            if (handSign.equals("1")) {
                openSignature();
            } else {
                submitApprove();
            }
        });
    }

    private void addDetailItem(int titleRes, String value) {
        detailItemView.addInfoRow( titleRes, value);
    }

    private void loadApplyDetail() {
        presenter.loadApplyDetail(activity, applyId);
    }

    private void submitApprove() {
        // approveResult becomes "1" or "0"; the signature file is sent only when handSign is "1",
        // and null is sent otherwise.
        presenter.checkApply(activity, applyId, signatureData, String.valueOf(approveResult),
            handSign.equals("1") ? signatureFile : null);
    }

    @Subscribe
    public void getSignatureImgFile(File signatureImgFile) {
        signatureFile = signatureImgFile;
        if (!isSubmitting) {
            isSubmitting = true;
            submitApprove();
        }
    }

    private void initTitle() {
        titleText.setText(getString(R.string.check_apply_detail));
    }

    @Override
    public void setPresenter(ApproveContract.ApprovePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Submission continues in getSignatureImgFile, not here.
     */
    private void openSignature() {
        startActivity(new Intent(activity, SignatureActivity.class));
    }
}
