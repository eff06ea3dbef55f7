/*
 * Binds the approvers of one approval step into grid cells, each showing a round head icon and a
 * name. CheckProgressAdapter creates one of these adapters per step and attaches an
 * ApproverClickListener to it through the base adapter's item-click hook.
 */
package com.briteren.curato.adapter.checkapply;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;
import com.briteren.curato.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CheckApproverAdapter extends BaseRecyclerAdapter<CheckApplyDetailBean.CheckInfo.UserList> {

    public CheckApproverAdapter(List data) {
        super(data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.check_apply_approver_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, CheckApplyDetailBean.CheckInfo.UserList model) {
        CircleImageView headView = (CircleImageView) holder.getView(R.id.head_icon);
        AppUtils.loadHeadIcon(context, model.thumb_url, headView, model.sex);
        holder.setText(R.id.name, model.name);
        // Binds the cell to the base adapter's item-click handling, which is how
        // ApproverClickListener receives taps on it.
        bindClickListener(holder.getItemView(), position);
    }
}
