/*
 * Edits one step of an approval rule. It reads the rule type, choose type and CheckRuleBean from
 * its arguments, then fills either a member list (rule type 1, from approver_info entry 0) or a
 * role list (rule type 2, from entry 1). Tapping the right title icon saves the chosen user or
 * role ids through the approval presenter. On success it shows a toast, posts
 * "set_check_rule_complete" on the default EventBus and closes. The header shows the type name
 * kept statically by RuleTypeListFragment, with a matching icon.
 */
package com.briteren.curato.fragment.checkapply;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.checkapply.CheckRuleBean;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.bean.employee.RoleBean;
import com.briteren.curato.ui.approvalprocess.ApprovalContract;
import com.briteren.curato.ui.approvalprocess.ApprovalModel;
import com.briteren.curato.ui.approvalprocess.ApprovalPresenterImpl;
import com.briteren.curato.utils.ToastUtils;
import com.briteren.curato.view.ReportCopyList;
import com.briteren.curato.view.RoleSelectList;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核流程配置步骤页面
 **/
public class RuleApplyStepFragment extends BackHandledFragment implements View.OnClickListener, ApprovalContract.ApprovalView {
    /**
     * Assigned only through setPresenter or bindPresenter; initViews never stores the presenter it
     * constructs, so this field is set only if that constructor calls setPresenter.
     */
    private ApprovalContract.ApprovalPresenter presenter;
    /**
     * applyRuleType picks member mode (1) or role mode (2); chooseType is only sent back as text
     * when saving.
     */
    private int applyRuleType, chooseType;
    private CheckRuleBean ruleBean;
    private TextView titleText2;
    private ReportCopyList memberList;
    private RoleSelectList roleList;
    private ImageView titleIcon;

    @Override
    public void setPresenter(ApprovalContract.ApprovalPresenter presenter) {
        bindPresenter((ApprovalContract.ApprovalPresenter) presenter);
    }

    @Override
    protected void initViews(View root, Bundle savedInstanceState) {
        new ApprovalPresenterImpl(this, new ApprovalModel());
        // Arguments must be present. A missing int reads as 0, which matches neither rule type, so
        // no list is filled and tapping save does nothing.
        applyRuleType = getArguments().getInt("apply_rule_type");
        chooseType = getArguments().getInt("apply_rule_choose_type");
        ruleBean = (CheckRuleBean) getArguments().getSerializable("apply_rule_bean");
        titleIcon = (ImageView) findViewChecked(R.id.title_icon);
        titleText2 = (TextView) findViewChecked(R.id.title);
        memberList = (ReportCopyList) findViewChecked(R.id.apply_rule_member_list);
        memberList.setMaxItems(-1);
        memberList.setShowArrow(true);
        memberList.setDisplayPerLine(4);
        roleList = (RoleSelectList) findViewChecked(R.id.role_list);
        roleList.setMaxItems(-1);
        roleList.setShowArrow(true);
        // The right icon serves as the save button; bindClickListeners routes its clicks to
        // onClick.
        initDepartmentButton();
        updateMemberView();
        bindClickListeners();
    }

    /**
     * 更新人员列表视图
     **/
    private void updateMemberView() {
        // Only one of the two lists is visible at a time, matching which ids onClick will save.
        if (applyRuleType == 1) {
            titleText.setText(getString(R.string.apply_rule_title0));
            memberList.setVisibility(View.VISIBLE);
            roleList.setVisibility(View.GONE);
            memberList.setDatas(buildApproverList(), true);
        } else if (applyRuleType == 2) {
            titleText.setText(getString(R.string.apply_rule_title1));
            memberList.setVisibility(View.GONE);
            roleList.setVisibility(View.VISIBLE);
            roleList.setDatas(buildRoleList(), true);
        }
        // Relies on the static selectedTypeName set when a type button is clicked in
        // RuleTypeListFragment; equals is called on it directly.
        titleText2.setText(RuleTypeListFragment.selectedTypeName);
        // The name is compared with five localized type titles; a name matching none leaves the
        // icon unchanged.
        if (RuleTypeListFragment.selectedTypeName.equals(getString(R.string.apply_type_title0))) {
            titleIcon.setImageResource(R.mipmap.n_process_icon0);
        }
        if (RuleTypeListFragment.selectedTypeName.equals(getString(R.string.apply_type_title1))) {
            titleIcon.setImageResource(R.mipmap.n_process_icon1);
        }
        if (RuleTypeListFragment.selectedTypeName.equals(getString(R.string.apply_type_title2))) {
            titleIcon.setImageResource(R.mipmap.n_process_icon2);
        }
        if (RuleTypeListFragment.selectedTypeName.equals(getString(R.string.apply_type_title3))) {
            titleIcon.setImageResource(R.mipmap.n_process_icon3);
        }
        if (RuleTypeListFragment.selectedTypeName.equals(getString(R.string.apply_type_title4))) {
            titleIcon.setImageResource(R.mipmap.n_process_icon4);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                // Each save sends the rule id, the choose type and the rule type as strings, plus
                // user ids in member mode or role ids in role mode.
                if (applyRuleType == 1) {
                    presenter.saveCheckRule(activity, ruleBean.id, getChooseTypeText(), getApplyRuleTypeText(), memberList.getUserIds());
                } else if (applyRuleType == 2) {
                    presenter.saveCheckRule(activity, ruleBean.id, getChooseTypeText(), getApplyRuleTypeText(), roleList.getRoleIds());
                }
                break;
            case R.id.tv_top_return_left:
                closeActivity();
                break;
        }
    }

    /**
     * Copies the approvers of approver_info entry 0 into employee beans for the member list,
     * keeping id, name, thumb_url and sex; approver_info needs at least one entry.
     */
    private List<EmployeeBean.OneEmployeeBean> buildApproverList() {
        List<EmployeeBean.OneEmployeeBean> tmp = new ArrayList<>();
        int length = ruleBean.approver_info.get(0).apply_approver.size();
        for (int i = 0; i < length; i++) {
            CheckRuleBean.ApproverInfo.ItemInfo item = ruleBean.approver_info.get(0).apply_approver.get(i);
            EmployeeBean.OneEmployeeBean bean = new EmployeeBean.OneEmployeeBean();
            bean.id = item.id;
            bean.name = item.name;
            bean.thumb_url = item.thumb_url;
            bean.sex = item.sex;
            tmp.add(bean);
        }
        return tmp;
    }

    /**
     * Role-mode counterpart reading approver_info entry 1, so approver_info needs at least two
     * entries; each approver's id becomes role_id and ch_value is copied.
     */
    private List<RoleBean> buildRoleList() {
        List<RoleBean> tmp = new ArrayList<>();
        int length = ruleBean.approver_info.get(1).apply_approver.size();
        for (int i = 0; i < length; i++) {
            CheckRuleBean.ApproverInfo.ItemInfo item = ruleBean.approver_info.get(1).apply_approver.get(i);
            RoleBean bean = new RoleBean();
            bean.role_id = item.id;
            bean.ch_value = item.ch_value;
            tmp.add(bean);
        }
        return tmp;
    }

    private void initDepartmentButton() {
        rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
        rightIcon.setVisibility(View.VISIBLE);
    }

    private void bindClickListeners() {
        titleLeft.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
    }

    /**
     * Both types are sent as decimal strings, e.g. rule type 2 becomes "2".
     */
    private String getApplyRuleTypeText() {
        return String.valueOf(applyRuleType);
    }

    private String getChooseTypeText() {
        return String.valueOf(chooseType);
    }

    /**
     * Called by the presenter after a save. The posted string is what
     * RuleTypeFragment.setCheckRuleSuccess and RuleTypeListFragment.backToCreation listen for, so
     * those screens can react too.
     */
    @Override
    public void showSetProcessResult(String res) {
        ToastUtils.showToast(activity, getString(R.string.set_success));
        org.greenrobot.eventbus.EventBus.getDefault().post("set_check_rule_complete");
        closeActivity();
    }

    /**
     * The rule comes in through the arguments, so nothing is shown here.
     */
    @Override
    public void showCheckRule(CheckRuleBean bean) {

    }

    public void bindPresenter(ApprovalContract.ApprovalPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rule_apply_step;
    }
}
