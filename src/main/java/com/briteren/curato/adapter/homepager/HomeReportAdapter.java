/*
 * Shows home page report entries in a RecyclerView list, with the row and empty layouts and
 * empty-state text supplied by overriding BaseRecyclerAdapter. Each row shows a name, coloured by
 * whether a report was sent, and an avatar, and every row is clickable.
 */
package com.briteren.curato.adapter.homepager;

import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AppUtils;

import java.util.List;

public class HomeReportAdapter extends BaseRecyclerAdapter<HomePagerBean.HomeReportBean> {
    /**
     * @param list item数据源
     */
    public HomeReportAdapter(List<HomePagerBean.HomeReportBean> list) {
        super(list);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        super.onBindEmpty(holder, position);
        // The base binding runs first, then the empty-state tip text is set.
        holder.setText(R.id.tvEmptyTip, AppUtils2.getString(R.string.home_date_str4));
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, HomePagerBean.HomeReportBean o) {
        TextView tvReport = holder.getTextView(R.id.tv_name);
        tvReport.setText(o.name);
        // send_report 1 uses the first text colour; any other value uses the second.
        tvReport.setTextColor(AppUtils2.getColor(o.send_report == 1 ? R.color.firstTextColor : R.color.secondTextColor));

        // The avatar is loaded from thumb_url, and the sex value is passed along with it.
        AppUtils.loadHeadIcon(context, o.thumb_url, holder.getImageView(R.id.iv_head), o.sex);

        // Unlike the apply and notice adapters, no row is hidden here, so every entry gets a click
        // listener.
        bindClickListener(holder.getItemView(), position);
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_home_empty;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_home_report;
    }
}
