/*
 * Shows application entries on the home page in a RecyclerView list, supplying the row and empty
 * layouts, the row binding and the empty-state text by overriding BaseRecyclerAdapter. showSender,
 * fixed at construction, decides whether each row shows the applicant's name and the sent label,
 * and which empty text appears. Rows with missing data stay in the list but are hidden.
 */
package com.briteren.curato.adapter.homepager;

import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.StatusViewUtils;

import java.util.List;

public class HomeApplyAdapter extends BaseRecyclerAdapter<HomePagerBean.HomeApplyBean> {

    // true 时显示申请人，空视图文案也不同
    private boolean showSender;

    public HomeApplyAdapter(List<HomePagerBean.HomeApplyBean> list, boolean showSender) {
        super(list);
        this.showSender = showSender;
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        // The base binding runs first, then the empty tip text is set according to showSender.
        super.onBindEmpty(holder, position);
        holder.setText(R.id.tvEmptyTip, AppUtils2.getString(showSender ? R.string.home_date_str6 : R.string.home_date_str7));
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, HomePagerBean.HomeApplyBean o) {
        // An entry with no application name or no id keeps its slot but is invisible, and no click
        // listener is bound to it.
        if (TextUtils.isEmpty(o.apply_name) || TextUtils.isEmpty(o.id)) {
            holder.getItemView().setVisibility(View.INVISIBLE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
            if (showSender) {
                holder.setText(R.id.tvSender, o.name);
                holder.setText(R.id.tvApplyName, o.apply_name);
                holder.getTextView(R.id.tvSendText).setVisibility(View.VISIBLE);
            } else {
                // The sender text is cleared because a recycled row may still hold a previous
                // applicant's name.
                holder.setText(R.id.tvSender, "");
                holder.setText(R.id.tvApplyName, o.apply_name);
                holder.getTextView(R.id.tvSendText).setVisibility(View.GONE);
            }

            // The divider is hidden only on the last row; for 3 entries, position 2 has no line.
            if (position == data.size() - 1) {
                holder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }

            // The entry's status is rendered into the tvDate view through StatusViewUtils.
            StatusViewUtils.setApplyStatus(context, holder.getTextView(R.id.tvDate), o.status);

            // Only visible rows get a click listener, bound with the row's position.
            bindClickListener(holder.getItemView(), position);
        }
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_home_empty;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_home_apply;
    }
}
