/*
 * Adapter listing ChipItem titles, each with a delete button shown only when the adapter was built
 * as editable. The adapter handles the button clicks itself: the row position is kept in the
 * button's tag, and onClick passes it to the OnDeleteListener if one is set. This class does not
 * remove the item itself.
 */
package com.briteren.curato.adapter;

import android.view.View;
import android.widget.ImageView;

import com.briteren.curato.R;
import com.briteren.curato.view.chips.model.ChipItem;

import java.util.List;

/**
 * 描述：可删除的列表适配器
 */
public class DeletableListAdapter extends BaseRecyclerAdapter<ChipItem> implements View.OnClickListener {

    private boolean        editable;
    public  OnDeleteListener onDeleteListener;

    public DeletableListAdapter(List<ChipItem> list, boolean editable) {
        super(list);
        this.editable = editable;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ChipItem data) {
        ImageView button = (ImageView) holder.getView(R.id.delete_button);
        // Set on every bind because recycled buttons move between positions, and onClick reads
        // this value back.
        button.setTag(position);
        holder.setText(R.id.name, data.getTitle());
        if (editable) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(this);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_and_departmen_list_item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_button:
                // Position recorded at the last bind; with no listener set, the click is ignored.
                int position = (int) v.getTag();
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete(position);
                }
                break;
        }
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
