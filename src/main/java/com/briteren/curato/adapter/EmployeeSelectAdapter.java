/*
 * Adapter that shows selected employees as avatar-and-name cells, where an item flagged isAddBtn
 * is drawn as an add button instead of a member. Flags given at construction show or hide the
 * arrow and close button on every row, and visibleCount limits how many rows stay visible. The
 * adapter handles its own close and add clicks, passing the close button's tagged position to
 * OnCloseClickListener and add clicks to OnAddClickListener.
 */
package com.briteren.curato.adapter;

import android.view.View;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.EmployeeBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.TextFormatUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 描述：人员选择
 */
public class EmployeeSelectAdapter extends BaseRecyclerAdapter<EmployeeBean.OneEmployeeBean> implements View.OnClickListener {

    private boolean                   showClose;
    private boolean                   showArrow;
    public  OnCloseClickListener onCloseListener;
    /**
     * -1 means no limit; otherwise rows at position visibleCount or later are hidden, e.g. with 3
     * and a list of 5, positions 3 and 4 are set to GONE.
     */
    private int                       visibleCount;
    public OnAddClickListener addListener;

    public EmployeeSelectAdapter(List<EmployeeBean.OneEmployeeBean> list, boolean showClose, boolean showArrow, int visibleCount) {
        super(list);
        this.showClose = showClose;
        this.showArrow = showArrow;
        this.visibleCount = visibleCount;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, EmployeeBean.OneEmployeeBean data) {
        View add = holder.getView(R.id.add_btn);
        View member = holder.getView(R.id.member);
        holder.setText(R.id.name, data.name);

        CircleImageView headImageView = (CircleImageView) holder.getView(R.id.head_icon);
        ImageView closeButton = (ImageView) holder.getView(R.id.close_btn);
        // Set again on each bind so a recycled close button reports its current position.
        closeButton.setTag(position);
        ImageView arrow = (ImageView) holder.getView(R.id.arrow);

        //显示箭头
        if (showArrow) {
            arrow.setVisibility(View.VISIBLE);
        } else {
            arrow.setVisibility(View.GONE);
        }
        //显示关闭
        if (showClose) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        // Both listeners are attached on every row, but the add view is visible only for the
        // isAddBtn item, so only that row delivers add clicks.
        closeButton.setOnClickListener(this);
        add.setOnClickListener(this);
        //如果是添加按钮
        if (data.isAddBtn) {
            member.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            member.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            // sex is a numeric string parsed to the int loadHeadIcon takes; a blank value falls
            // back to 1.
            if (!TextFormatUtils.isBlank(data.sex)) {
                AppUtils.loadHeadIcon(context, data.thumb_url, headImageView, Integer.parseInt(data.sex));
            } else {
                AppUtils.loadHeadIcon(context, data.thumb_url, headImageView, 1);
            }
        }
        //显示多少个
        if(visibleCount != -1) {
            // Both branches set visibility because rows are recycled, so a row hidden at a high
            // position has to be shown again when it is reused lower down.
            if (position >= visibleCount) {
                holder.getItemView().setVisibility(View.GONE);
            } else {
                holder.getItemView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.report_new_copy_list_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                if(onCloseListener != null){
                    // Position stored in the tag during convert.
                    int position = (int) v.getTag();
                    onCloseListener.onCloseClick(position);
                }
                break;
            case R.id.add_btn:
                if(addListener != null){
                    addListener.onAddClick();
                }
                break;
        }
    }

    public void setOnCloseClickListener(OnCloseClickListener l){
        this.onCloseListener = l;
    }

    public void setOnAddListener(OnAddClickListener l){
        this.addListener = l;
    }

    public interface OnCloseClickListener{
        void onCloseClick(int position);
    }

    public interface OnAddClickListener{
        void onAddClick();
    }
}
