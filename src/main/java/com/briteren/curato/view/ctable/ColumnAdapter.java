/*
 * Shows the table's column of labels, one row per string in the list, by writing the string into
 * the tvName text of an item_table_col_view layout. BaseRecyclerAdapter inflates that layout and
 * calls convert to fill each row.
 */
package com.briteren.curato.view.ctable;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;

import java.util.List;

public class ColumnAdapter extends BaseRecyclerAdapter<String> {

    public ColumnAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String item) {
        holder.setText(R.id.tvName, item);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_table_col_view;
    }
}
