/*
 * Draws the company's departments as an expandable tree from EmployeeController.browseList, under
 * a company node built from stored preferences. buildTree runs in initViews and again on each
 * "load_staff_list_success" event, replacing the container's views each time. Every node gets a
 * DeptNodeHolder with a depth level (0 for the company, 1 for top departments, 2 below that) and
 * the shared expandedIds list. expandToNode and collectExpandedIds fill that list with a
 * department id and every id beneath it.
 */
package com.briteren.curato.fragment.employee;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.briteren.curato.R;
import com.briteren.curato.adapter.employee.DeptNodeHolder;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.employee.EmployeeBrosweBean;
import com.briteren.curato.controller.home.EmployeeController;
import com.briteren.curato.utils.PrefsUtils;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @describe 人员管理-组织架构
 */
public class ManageFrameworkFragment extends BackHandledFragment {

    private RelativeLayout treeContainer;
    /**
     * Passed by reference to every DeptNodeHolder, so ids added here are seen by all holders.
     */
    private List<String> expandedIds = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_manage_framework;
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
    protected void initViews(View view, Bundle savedInstanceState) {
        titleText.setText(R.string.staff_str6);
        treeContainer = (RelativeLayout) findViewChecked(R.id.container);
        buildTree(EmployeeController.browseList);
        titleLeft.setOnClickListener(new ManageBackListener(this));
    }

    private void buildTree(List<EmployeeBrosweBean> browseList) {
        int type = EmployeeController.listType;
        TreeNode root = TreeNode.root();

        // The company node's depNum is the sum of the top-level depNum values: departments with 3
        // and 5 give 8. A null or empty list gives 0.
        EmployeeBrosweBean company = new EmployeeBrosweBean();
        company.department_name = PrefsUtils.getStringOrDefault(getContext(), "companyname", "");
        company.id = PrefsUtils.getStringOrDefault(getContext(), "company_id", "");
        if (browseList != null && !browseList.isEmpty()) {
            for (int i = 0; i < browseList.size(); i++) {
                company.depNum += browseList.get(i).depNum;
            }
        } else {
            company.depNum = 0;
        }

        // The company node is the only child of the invisible root, and every department hangs
        // below it.
        TreeNode companyNode = new TreeNode(company).setViewHolder(new DeptNodeHolder(activity, 0, expandedIds));
        root.addChildren(new TreeNode[]{companyNode});
        addChildNodes(browseList, companyNode, true);

        AndroidTreeView tView = new AndroidTreeView(getContext(), root);
        tView.setDefaultAnimation(false);
        tView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
        // With auto toggle off, a tap does not expand or collapse a node; expandAll below opens
        // every node once the tree is attached.
        tView.setUseAutoToggle(false);
        // Clearing first stops a rebuild from stacking a second tree under the first.
        treeContainer.removeAllViews();
        treeContainer.addView(tView.getView());
        tView.expandAll();
    }

    /**
     * Top-level beans get holder level 1 and deeper beans level 2. Each node's children are
     * attached, depth first, before the node is added to its parent.
     */
    private void addChildNodes(List<EmployeeBrosweBean> browseList, TreeNode parent, boolean isSecondLevel) {
        if (browseList != null && !browseList.isEmpty()) {
            for (int i = 0; i < browseList.size(); i++) {
                EmployeeBrosweBean bean = browseList.get(i);
                TreeNode childNode;
                if (isSecondLevel) {

                    childNode = new TreeNode(bean).setViewHolder(new DeptNodeHolder(activity, 1, expandedIds));
                } else {
                    childNode = new TreeNode(bean).setViewHolder(new DeptNodeHolder(activity, 2, expandedIds));
                }
                if (bean.children != null && !bean.children.isEmpty()) {
                    addChildNodes(bean.children, childNode, false);
                }
                parent.addChild(childNode);
            }
        }
    }

    /**
     * Searches depth first for id. On a match, the id and all its descendants go into expandedIds
     * and the loop at that level stops. bean.id is compared with equals, so a null bean id throws.
     */
    private void expandToNode(List<EmployeeBrosweBean> browseList, String id) {
        if (browseList != null && !browseList.isEmpty()) {
            EmployeeBrosweBean bean;
            for (int i = 0; i < browseList.size(); i++) {
                bean = browseList.get(i);
                if (bean.id.equals(id)) {
                    expandedIds.add(id);
                    collectExpandedIds(bean.children);
                    break;
                } else {
                    if (bean.children != null && !bean.children.isEmpty()) {
                        expandToNode(bean.children, id);
                    }
                }
            }
        }
    }

    /**
     * Adds every descendant id in pre-order, with no check for duplicates.
     */
    private void collectExpandedIds(List<EmployeeBrosweBean> children) {
        if (children != null && !children.isEmpty()) {
            for (int i = 0; i < children.size(); i++) {
                EmployeeBrosweBean bean = children.get(i);
                expandedIds.add(bean.id);
                if (bean.children != null && !bean.children.isEmpty()) {
                    collectExpandedIds(bean.children);
                }
            }
        }
    }

    /**
     * Only "load_staff_list_success" rebuilds the tree from the refreshed controller list.
     */
    @Subscribe
    public void onEventStrCallBack(String str) {
        switch (str) {
            // 加载成员列表成功
            case "load_staff_list_success":
                buildTree(EmployeeController.browseList);
                break;
        }
    }

}
