/*
 * Chooses how an apply type's approval process works. It loads the current CheckRuleBean for the
 * apply_type argument through the approval presenter and turns on exactly one of three switches to
 * match its process_type. The first two buttons open the step screen for member (1) or role (2)
 * rules, passing the bean and a choose type. It closes when "set_check_rule_complete" arrives on
 * the EventBus, which the step screen posts after saving.
 */
package com.briteren.curato.fragment.checkapply;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.activity.checkapply.RuleApplyStepActivity;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.CheckRuleBean;
import com.briteren.curato.ui.approvalprocess.ApprovalContract;
import com.briteren.curato.ui.approvalprocess.ApprovalModel;
import com.briteren.curato.ui.approvalprocess.ApprovalPresenterImpl;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;

/**
 * 审核配置类型选择页面
 **/
public class RuleTypeFragment extends BackHandledFragment implements View.OnClickListener, ApprovalContract.ApprovalView {
    /**
     * Package-private so the switch click listeners can reach the presenter, switches and bean.
     */
    ApprovalContract.ApprovalPresenter presenter;
    /**
     * Each switch's tag holds 1 while it is the active process and 0 otherwise; the click
     * listeners use it to decide whether to save.
     */
    SwitchCompat switchProcess1, switchProcess2, switchProcess3;
    /**
     * Starts as an empty bean until showCheckRule replaces it, so a button tapped before the load
     * finishes passes that empty bean on.
     */
    CheckRuleBean ruleBean = new CheckRuleBean();
    private View btnSecond, btnFirst, btnThird;

    @Override
    public void setPresenter(ApprovalContract.ApprovalPresenter presenter) {
        bindPresenter((ApprovalContract.ApprovalPresenter) presenter);
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        new ApprovalPresenterImpl(this, new ApprovalModel());
        showTitle();
        String applyType = getArguments().getString("apply_type");
        switchProcess1 = (SwitchCompat) findViewChecked(R.id.switch0);
        switchProcess2 = (SwitchCompat) findViewChecked(R.id.switch1);
        switchProcess3 = (SwitchCompat) findViewChecked(R.id.switch2);
        btnFirst = findViewChecked(R.id.btn0);
        btnSecond = findViewChecked(R.id.btn1);
        btnThird = findViewChecked(R.id.btn2);
        bindClickListeners();
        // A blank apply type shows the network exception toast instead of loading.
        if (!TextFormatUtils.isBlank(applyType)) {
            presenter.loadCheckRule(activity, applyType);
        } else {
            ToastUtils.showToast(activity, getString(R.string.common_network_exception));
        }
    }

    private void bindClickListeners() {
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The intent is built for every click, back included. The choose type is 1 only when the
        // first switch is on, else 2; for example, the second or third switch being on gives 2.
        Intent intent = new Intent(activity, RuleApplyStepActivity.class);
        if (switchProcess1.isChecked()) {
            intent.putExtra("apply_rule_choose_type", 1);
        } else {
            intent.putExtra("apply_rule_choose_type", 2);
        }
        intent.putExtra("apply_rule_bean", ruleBean);
        switch (vId) {
            case R.id.tv_top_return_left:
                closeActivity();
                break;
            case R.id.btn0:
                // Ignores a repeat click within 1000 ms so the step screen is not opened twice.
                if (ClickThrottle.isFastClickWithin(1000)) {
                    return;
                }
                intent.putExtra("apply_rule_type", 1);
                startActivity(intent);
                break;
            case R.id.btn1:
                if (ClickThrottle.isFastClickWithin(1000)) {
                    return;
                }
                intent.putExtra("apply_rule_type", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * All tags are reset to 0 before the matching one is set to 1. A process_type of 1 or 2 turns
     * on the first or second switch; any other number turns on the third. Integer.valueOf throws
     * NumberFormatException for non-numeric text. The custom click listeners are attached only
     * here, after a rule has loaded.
     */
    @Override
    public void showCheckRule(CheckRuleBean bean) {
        switchProcess1.setTag(0);
        switchProcess2.setTag(0);
        switchProcess3.setTag(0);
        ruleBean = bean;
        int proceType = Integer.valueOf(bean.process_type);
        if (proceType == 1) {
            switchProcess1.setChecked(true);
            switchProcess2.setChecked(false);
            switchProcess3.setChecked(false);
            switchProcess1.setTag(1);
        } else if (proceType == 2) {
            switchProcess1.setChecked(false);
            switchProcess2.setChecked(true);
            switchProcess3.setChecked(false);
            switchProcess2.setTag(1);
        } else {
            switchProcess1.setChecked(false);
            switchProcess2.setChecked(false);
            switchProcess3.setChecked(true);
            switchProcess3.setTag(1);
        }
        switchProcess1.setOnClickListener(new RuleTypeOneClickListener(this));
        switchProcess2.setOnClickListener(new RuleTypeTwoClickListener(this));
        switchProcess3.setOnClickListener(new RuleTypeProcessClickListener(this));
    }

    @Override
    public void showSetProcessResult(String res) {

    }

    public void bindPresenter(ApprovalContract.ApprovalPresenter presenter) {
        this.presenter = presenter;
    }

    private void showTitle() {
        titleText.setText(R.string.apply_rule_type);
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rule_type;
    }

    /**
     * Any String posted on the default bus arrives here; only the exact completion text closes the
     * screen.
     */
    @Subscribe
    public void setCheckRuleSuccess(String result) {
        if (result.equals("set_check_rule_complete")) {
            closeActivity();
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }
}
