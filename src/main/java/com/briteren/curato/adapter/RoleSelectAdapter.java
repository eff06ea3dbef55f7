/*
 * Adapter for selected roles that follows the same pattern as EmployeeSelectAdapter but without
 * avatars. Each RoleBean shows its ch_value as the name, an item flagged isAddBtn becomes the add
 * button, and flags set at construction toggle the arrow and close button on every row.
 * visibleCount limits the visible rows, and the adapter forwards close clicks with the tagged
 * position, and add clicks, to the optional listeners.
 */
package com.briteren.curato.adapter;

import android.view.View;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.bean.employee.RoleBean;

import java.util.List;

/**
 * 描述：角色选择
 */
public class RoleSelectAdapter extends BaseRecyclerAdapter<RoleBean> implements View.OnClickListener {

    private boolean                   showClose;
    private boolean                   showArrow;
    public  OnCloseClickListener onCloseListener;
    /**
     * -1 turns the limit off; e.g. with 2, rows 0 and 1 stay visible and rows 2 and up are set to
     * GONE.
     */
    private int                       visibleCount;
    public OnAddClickListener addListener;

    public RoleSelectAdapter(List<RoleBean> list, boolean showClose, boolean showArrow, int visibleCount) {
        super(list);
        this.showClose = showClose;
        this.showArrow = showArrow;
        this.visibleCount = visibleCount;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, RoleBean data) {
        View add = holder.getView(R.id.add_btn);
        View member = holder.getView(R.id.role);
        // Set for add-button items too; an empty ch_value leaves the view's text unchanged.
        holder.setText(R.id.role_name, data.ch_value);

        ImageView closeButton = (ImageView) holder.getView(R.id.close_btn);
        // Set again on each bind so recycled close buttons report their current position.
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
        closeButton.setOnClickListener(this);
        // The add listener is attached to every row, but only the isAddBtn item shows the add
        // view.
        add.setOnClickListener(this);
        //如果是添加按钮
        if (data.isAddBtn) {
            member.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
        } else {
            member.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
        }
        //显示多少个
        if(visibleCount != -1) {
            // Both branches are needed because a row hidden at a high position can be recycled for
            // a visible one.
            if (position >= visibleCount) {
                holder.getItemView().setVisibility(View.GONE);
            } else {
                holder.getItemView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.role_select_list_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                if(onCloseListener != null){
                    // Position recorded in the tag at the last bind.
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
