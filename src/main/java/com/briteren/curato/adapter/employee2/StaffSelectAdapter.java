/*
 * Shows the selected staff as chips, each with a title, a background that depends on its checked
 * state and a delete icon. The class extends RecyclerView.Adapter directly and routes creation and
 * binding to inflateViewHolder and bindItemHolder, which produce BaseViewHolder rows.
 * StaffDeleteClickListener removes chips from the shared items list and then calls the
 * OnStaffChangedListener.
 */
package com.briteren.curato.adapter.employee2;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.view.SelectStaffView;
import com.briteren.curato.view.chips.model.ChipItem;

import java.util.List;

public class StaffSelectAdapter extends RecyclerView.Adapter {
    /**
     * The list passed to the constructor is stored as it is, so deletions made here also change
     * the caller's list.
     */
    List<ChipItem> items;
    SelectStaffView.OnStaffChangedListener listener;

    public StaffSelectAdapter(List<ChipItem> items, SelectStaffView.OnStaffChangedListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public BaseViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sel_staff, parent, false);
        return new BaseViewHolder(view);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        ChipItem item = items.get(position);
        holder.setText(R.id.tvname, item.getTitle());

        if (item.isChecked()) {
            holder.getView(R.id.root).setBackgroundResource(R.drawable.shape_selected_dp);
        } else {
            holder.getView(R.id.root).setBackgroundResource(R.drawable.shape_selected_staff);
        }

        ImageView ivDel = holder.getImageView(R.id.ivDel);
        // The tag is reset on every bind so that the delete listener removes the chip currently at
        // this position.
        ivDel.setTag(position);
        ivDel.setOnClickListener(new StaffDeleteClickListener(this));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns the BaseViewHolder made by
        // inflateViewHolder.
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }
}
