/*
 * Shows a list of strings as member rows. Each row also has a split view, whose visibility is
 * decided by the subTitle passed at construction.
 */
package com.briteren.curato.adapter.report;

import android.view.View;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.view.SubTitleLinearlayout;

import java.util.List;

public class ReportMemberAdapter extends BaseRecyclerAdapter<String> {

    private String subTitle;

    public ReportMemberAdapter(List data, String subTitle) {
        super(data);
        // Must be non-null, because convert calls equals on it.
        this.subTitle = subTitle;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, String bean) {
        holder.setText(R.id.txt, bean);

        TextView split = holder.getTextView(R.id.split);
        // GONE removes the split from the layout, while INVISIBLE hides it but keeps its space;
        // singleItemType selects GONE.
        if(subTitle.equals(SubTitleLinearlayout.singleItemType))
            split.setVisibility(View.GONE);
        else
            split.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so convert is never reached.
        return data==null || data.isEmpty() ? 0 : data.size();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.report_detail_member_list_item;
    }
}
