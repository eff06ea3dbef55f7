/*
 * Renders an approval timeline with one row per step. Each row shows the reviewer's head icon, an
 * optional signature image, a comment, a time, a status label and a nested four-column grid of
 * approvers built by CheckApproverAdapter. A tap on a grid cell travels through
 * ApproverClickListener, which carries this row's position, to the OnApproverClickListener in the
 * public listener field. Because that listener is read at tap time, it can be set before or after
 * binding.
 */
package com.briteren.curato.adapter.checkapply;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.checkapply.CheckApplyDetailBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.utils.StatusViewUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CheckProgressAdapter extends BaseRecyclerAdapter<CheckApplyDetailBean.CheckInfo> {
    /**
     * ApproverClickListener reads this field when a cell is tapped; while it is null, approver
     * taps are ignored.
     */
    public OnApproverClickListener listener;

    public CheckProgressAdapter(List data) {
        super(data);
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.check_apply_progress_list_item;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, CheckApplyDetailBean.CheckInfo model) {
        CircleImageView headView = (CircleImageView) holder.getView(R.id.head_icon);
        ImageView signImg = (ImageView) holder.getView(R.id.sign_img);
        RecyclerView approverList = (RecyclerView) holder.getView(R.id.approver_list);
        AppUtils.loadHeadIcon(context, model.thumb_url, headView, model.sex);
        AppUtils.loadDefaultImage(context, model.sign_img, signImg);
        View line = holder.getView(R.id.line);
        View commentCon = holder.getView(R.id.comment_con);
        TextView comment = holder.getTextView(R.id.comment);
        View signCon = holder.getView(R.id.sign_con);
        TextView des = (TextView) holder.getView(R.id.des);
        holder.setText(R.id.name, model.name);
        TextView status = holder.getTextView(R.id.status);
        comment.setText(model.comment);
        holder.setText(R.id.date, model.comment_time);
        // The signature container is shown only when sign_img is not blank.
        if (TextFormatUtils.isBlank(model.sign_img)) {
            signCon.setVisibility(View.GONE);
        } else {
            signCon.setVisibility(View.VISIBLE);
        }

        // check_status is parsed with Integer.valueOf, so a non-numeric value throws
        // NumberFormatException during binding.
        StatusViewUtils.setCheckProgressStatus(context, status, Integer.valueOf(model.check_status));
        // A new layout manager and a new approver adapter are made on every bind, replacing
        // whatever a recycled row held for another step.
        approverList.setLayoutManager(new GridLayoutManager(context, 4));
        CheckApproverAdapter approverAdapter = new CheckApproverAdapter(model.user_list);
        approverList.setAdapter(approverAdapter);

        // user_list must not be null, since size() is called on it. With no approvers, the grid
        // and its description are hidden, the comment container is shown, and only the comment
        // text hides when it is blank. With approvers, the comment text stays visible and the
        // whole container hides when the comment is blank.
        if (model.user_list.size() <= 0) {
            approverList.setVisibility(View.GONE);
            des.setVisibility(View.GONE);
            commentCon.setVisibility(View.VISIBLE);
            if (TextFormatUtils.isBlank(model.comment)) {
                comment.setVisibility(View.GONE);
            } else {
                comment.setVisibility(View.VISIBLE);
            }
        } else {
            approverList.setVisibility(View.VISIBLE);
            des.setVisibility(View.VISIBLE);
            comment.setVisibility(View.VISIBLE);
            if (TextFormatUtils.isBlank(model.comment)) {
                commentCon.setVisibility(View.GONE);
            } else {
                commentCon.setVisibility(View.VISIBLE);
            }
        }

        // The last step hides its connecting line: with 4 steps, only position 3 equals
        // data.size() - 1.
        if (position == data.size() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        // The listener captures this row's position, so the callback reports the step rather than
        // the cell's index in the grid.
        approverAdapter.setOnItemClickListener(new ApproverClickListener(this, position));
    }

    public void setListener(OnApproverClickListener listener) {
        this.listener = listener;
    }

    public interface OnApproverClickListener {
        void onApproverClick(String userId, int position, String name);
    }
}
