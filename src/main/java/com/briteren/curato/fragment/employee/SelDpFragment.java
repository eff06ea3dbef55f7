/*
 * Lets the user pick departments from a tree loaded through DepartmentPresenter, which arrives via
 * setPresenter and then delivers the list to showDepartments. buildTree first fills selectedIds
 * and disabledIds according to list_type and type. It then builds SelectDeptNodeHolder nodes under
 * a company node whose id depends on singleChoice. When an ids argument is given, a confirm icon
 * goes to SelDpClickListener, and showTransferDialog reports how many ids it holds. Success posts
 * "transfer_staff_success" and closes the screen.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.SelectDeptNodeHolder;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.DepListBean;
import com.briteren.curato.bean.employee.DeparmentBrosweBean;
import com.briteren.curato.popup.TipsDialog;
import com.briteren.curato.ui.g.h.DepartmentContract;
import com.briteren.curato.ui.g.h.DepartmentModel;
import com.briteren.curato.ui.g.h.DepartmentPresenter;
import com.briteren.curato.utils.PrefsUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.UserSession;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 选择部门
 */
public class SelDpFragment extends BackHandledFragment implements DepartmentContract.View2 {

    RelativeLayout treeContainer;
    DepartmentContract.Presenter presenter;
    /**
     * Read by showTransferDialog for the dialog text; set outside the methods of this class.
     */
    String targetName;
    /**
     * A value of 7 makes buildTree disable every department under departmentId.
     */
    int type;
    /**
     * Decides the company node id: "-1" when true, "-100" otherwise.
     */
    boolean singleChoice;
    public String departmentId = "";
    /**
     * A comma-separated id list; the number of its pieces goes into the transfer dialog.
     */
    String ids;
    /**
     * Shared by reference with every SelectDeptNodeHolder. buildTree appends to it on each call
     * and never clears it, so a rebuild keeps earlier entries; disabledIds behaves the same way.
     */
    List<String> selectedIds = new ArrayList<>();
    List<String> disabledIds = new ArrayList<>();
    /**
     * Kept across builds and marked selected again at the end of each buildTree.
     */
    public TreeNode treeNode;
    boolean flag;

    public static SelDpFragment newInstance(String departmentId, int type, boolean singleChoice, String ids) {
        SelDpFragment fragment = new SelDpFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departmentId", departmentId);
        bundle.putString("ids", ids);
        bundle.putInt("type", type);
        // singleChoice is stored under "flag", the key initViews reads back.
        bundle.putBoolean("flag", singleChoice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sel_dp;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // The new presenter is discarded, so it must reach this fragment through setPresenter
        // during construction; otherwise loadDepartments below throws.
        new DepartmentPresenter(this, new DepartmentModel());
        titleText.setText(R.string.staff_str5);
        treeContainer = (RelativeLayout) findViewChecked(R.id.container);
        if (getArguments() != null) {
            departmentId = getArguments().getString("departmentId");
            type = getArguments().getInt("type");
            singleChoice = getArguments().getBoolean("flag");
            ids = getArguments().getString("ids");
        }
        // Without ids the icon keeps its default state. With ids it shows only when a departmentId
        // was passed in.
        if (!TextUtils.isEmpty(ids)) {
            rightIcon.setImageResource(R.mipmap.n_department_complete_nor);
            rightIcon.setVisibility(TextUtils.isEmpty(departmentId) ? View.GONE : View.VISIBLE);
            rightIcon.setOnClickListener(new SelDpClickListener(this));
        }
        titleLeft.setOnClickListener(new SelDpBackListener(this));
        // The loaded list comes back through showDepartments.
        presenter.loadDepartments(activity);
    }

    final void showTransferDialog() {
        TipsDialog tips = new TipsDialog(activity);
        tips.setIcon(R.mipmap.n_leave_popover_warning);
        tips.setSubmitText(AppUtils2.getString(R.string.common_confirm));
        tips.setCancelText(AppUtils2.getString(R.string.staff_str20));
        // The count is the number of comma-separated pieces, so "3,8,9" gives 3; a null ids throws
        // here.
        String text = String.format(getResources().getString(R.string.staff_str29), ids.split(",").length, targetName);
        tips.setSubtitle(text);
        tips.show();
        tips.setListener(new SelDpOptionListener(this, tips));
    }

    @Override
    public View getContainerView() {
        return treeContainer;
    }

    @Override
    public void showDepartments(DepListBean departments) {
        // list_type both chooses the preselection in buildTree and is passed on with the list.
        buildTree(departments.department_list, departments.list_type);
    }

    @Override
    public void onChangeSuccess() {
        // The event is posted before closing, so screens still subscribed receive it.
        org.greenrobot.eventbus.EventBus.getDefault().post("transfer_staff_success");
        closeActivity();
    }

    @Override
    public void onChangeFailure() {

    }

    @Override
    public void setPresenter(DepartmentContract.Presenter presenter) {
        attachPresenter((DepartmentContract.Presenter) presenter);
    }

    public void attachPresenter(DepartmentContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void buildTree(List<DeparmentBrosweBean> browseList, int listType) {
        // List type 2 preselects the user's own department and everything under it. List type 0
        // adds "-1000" to selectedIds.
        if (listType == 2) {
            selectSubtree(browseList, UserSession.getDepartmentId(BaseApplication.getContext()));
        }
        if (listType == 0) {
            selectedIds.add("-1000");
        }

        // Type 7 disables every descendant of departmentId, but not departmentId itself.
        if(type == 7){
            findAndCollectDisabled(browseList, departmentId);
        }

        TreeNode root = TreeNode.root();

        // The company's staff_num is the sum of the top-level values: 4 and 6 give 10. A null or
        // empty list gives 0.
        DeparmentBrosweBean company = new DeparmentBrosweBean();
        company.department_name = PrefsUtils.getStringOrDefault(getContext(), "companyname", "");
        if (browseList != null && !browseList.isEmpty()) {
            for (int i = 0; i < browseList.size(); i++) {
                company.staff_num += browseList.get(i).staff_num;
            }
        } else {
            company.staff_num = 0;
        }

        if(singleChoice){
            company.id = "-1";
        } else {
            company.id = "-100";
        }

        TreeNode companyNode = new TreeNode(company).setViewHolder(new SelectDeptNodeHolder(activity, 0, this, selectedIds, disabledIds));
        root.addChildren(new TreeNode[]{companyNode});
        addChildNodes(browseList, companyNode, true);

        AndroidTreeView tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(false);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        tView.setUseAutoToggle(false);
        treeContainer.removeAllViews();
        treeContainer.addView(tView.getView());
        tView.expandAll();

        // Set after expandAll, so node taps go to DpTreeClickListener with this fragment.
        tView.setDefaultNodeClickListener(new DpTreeClickListener(this));
        // A node kept from an earlier build is marked selected again; treeNode.getViewHolder() must be a
        // SelectDeptNodeHolder or the cast throws.
        if(treeNode != null){
            ((SelectDeptNodeHolder)treeNode.getViewHolder()).setNodeSelected(true);
        }
    }

    /**
     * Top-level beans get holder level 1 and deeper beans level 2, with the same shared id lists.
     * Children are attached, depth first, before the node joins its parent.
     */
    private void addChildNodes(List<DeparmentBrosweBean> browseList, TreeNode parent, boolean isSecondLevel) {
        if (browseList != null && !browseList.isEmpty()) {
            for (int i = 0; i < browseList.size(); i++) {
                DeparmentBrosweBean bean = browseList.get(i);
                TreeNode childNode;
                if (isSecondLevel) {

                    childNode = new TreeNode(bean).setViewHolder(new SelectDeptNodeHolder(activity, 1, this, selectedIds, disabledIds));
                } else {
                    childNode = new TreeNode(bean).setViewHolder(new SelectDeptNodeHolder(activity, 2, this, selectedIds, disabledIds));
                }
                if (bean.children != null && !bean.children.isEmpty()) {
                    addChildNodes(bean.children, childNode, false);
                }
                parent.addChild(childNode);
            }
        }
    }

    /**
     * Searches depth first for id. On a match, that id and all its descendants are added to
     * selectedIds and the loop at that level stops.
     */
    private void selectSubtree(List<DeparmentBrosweBean> browseList, String id) {
        if (browseList != null && !browseList.isEmpty()) {
            DeparmentBrosweBean bean;
            for (int i = 0; i < browseList.size(); i++) {
                bean = browseList.get(i);
                if (bean.id.equals(id)) {
                    selectedIds.add(id);
                    collectIds(bean.children);
                    break;
                } else {
                    if (bean.children != null && !bean.children.isEmpty()) {
                        selectSubtree(bean.children, id);
                    }
                }
            }
        }
    }

    /**
     * Adds every descendant id in pre-order, with no check for duplicates.
     */
    private void collectIds(List<DeparmentBrosweBean> children) {
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                DeparmentBrosweBean bean = children.get(i);
                selectedIds.add(bean.id);
                if (bean.children != null && !bean.children.isEmpty()) {
                    collectIds(bean.children);
                }
            }
        }
    }

    /**
     * On a match only the children, not the matched node, are disabled; the break stops only the
     * current level.
     */
    private void findAndCollectDisabled(List<DeparmentBrosweBean> browseList, String deptId){
        if(browseList != null && !browseList.isEmpty()){
            DeparmentBrosweBean node;
            for(int i = 0; i < browseList.size(); i++){
                node = browseList.get(i);
                if(node.id.equals(deptId)){
                    collectDisabledIds(node.children);
                    break;
                } else {
                    if(node.children != null && !node.children.isEmpty()){
                        findAndCollectDisabled(node.children, deptId);
                    }
                }
            }
        }
    }

    /**
     * Adds every descendant id in pre-order to disabledIds.
     */
    private void collectDisabledIds(List<DeparmentBrosweBean> children) {
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                DeparmentBrosweBean bean = children.get(i);
                disabledIds.add(bean.id);
                if (bean.children != null && !bean.children.isEmpty()) {
                    collectDisabledIds(bean.children);
                }
            }
        }
    }
}
