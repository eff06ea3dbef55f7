/*
 * Shows announcements on the home page in a RecyclerView list, with the row and empty layouts and
 * empty-state text supplied by overriding BaseRecyclerAdapter. Each row shows the title, creation
 * time, a level icon and a text colour for read status, and entries without a title keep their
 * slot but are hidden.
 */
package com.briteren.curato.adapter.homepager;

import android.text.TextUtils;
import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.utils.AppUtils2;

import java.util.List;

public class HomeNoticeAdapter extends BaseRecyclerAdapter<AnnouncementDetailBean> {

    public HomeNoticeAdapter(List<AnnouncementDetailBean> list) {
        super(list);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        super.onBindEmpty(holder, position);
        // The base binding runs first, then the empty-state tip text is set.
        holder.setText(R.id.tvEmptyTip, AppUtils2.getString(R.string.home_date_str5));
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, AnnouncementDetailBean o) {
        bindNotice(holder, position, o);
    }

    private void bindNotice(BaseViewHolder holder, int position, AnnouncementDetailBean o) {
        // An empty or missing title makes the row invisible and leaves it without a click
        // listener.
        if (TextUtils.isEmpty(o.title)) {
            holder.getItemView().setVisibility(View.INVISIBLE);
        } else {
            holder.getItemView().setVisibility(View.VISIBLE);
            holder.setText(R.id.tvContent, o.title);
            holder.setText(R.id.tvDate, o.create_time);
            // Only level "1" gets the common icon; any other value, including null, gets the
            // urgent one, and calling equals on the literal avoids failing on null.
            if ("1".equals(o.level)) {
                holder.getImageView(R.id.ivIcon).setImageResource(R.mipmap.n_notice_new_common);
            } else {
                holder.getImageView(R.id.ivIcon).setImageResource(R.mipmap.n_notice_new_urgency);
            }
            // read_status 1 uses the first text colour; every other value uses the second.
            holder.getTextView(R.id.tvContent).setTextColor(AppUtils2.getColor(o.read_status == 1 ? R.color.firstTextColor : R.color.secondTextColor));

            bindClickListener(holder.getItemView(), position);

            // The divider is hidden on the last row only.
            if (position == data.size() - 1) {
                holder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_home_empty;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.view_home_notice;
    }
}
