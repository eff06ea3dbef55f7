/*
 * Binds report summaries into list rows in one of two modes, chosen at construction by
 * showComment. convert fills the name, formatted creation time, avatar and content, then either
 * shows comment and read counters or hides them and shows an unread dot with name colouring. At
 * the end it registers the row for clicks through bindClickListener. onBindEmpty puts a
 * string-resource message in the empty-state view.
 */
package com.briteren.curato.adapter.report;

import android.view.View;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.DateTimeUtils;
import com.briteren.curato.utils.UserSession;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ReportListAdapter extends BaseRecyclerAdapter<ReportListBean.ReportInfoBean> {

    /**
     * Stays false when the one-argument constructor is used, which selects the unread-dot mode.
     */
    private boolean showComment;

    /**
     * Overwritten on every convert call, so it holds the container of the most recently bound row.
     */
    private View readBtnContainer;

    public ReportListAdapter(List<ReportListBean.ReportInfoBean> data) {
        super(data);
    }

    @Override
    protected void onBindEmpty(BaseViewHolder holder, int position) {
        super.onBindEmpty(holder, position);
        // Runs after the base empty binding so this message replaces whatever text that binding
        // set.
        holder.setText(R.id.textViewMessage, AppUtils2.getString(R.string.home_date_str4));
    }

    public ReportListAdapter(List<ReportListBean.ReportInfoBean> data, boolean showComment) {
        super(data);
        this.showComment = showComment;
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, ReportListBean.ReportInfoBean bean) {
        holder.setText(R.id.name, bean.getName());
        DateTimeUtils.setFormattedDate(holder.getTextView(R.id.time), bean.getCreate_time());

        AppUtils.loadHeadIcon(context, bean.thumb_url, (CircleImageView) holder.getView(R.id.head_icon), bean.sex);

        View line = holder.getView(R.id.line);
        if (bean.content != null)
            holder.setText(R.id.content, bean.getContent());

        readBtnContainer = holder.getView(R.id.read_btn_con);
        if (showComment) {
            // The tags hold the raw count strings, unlike the displayed text, which is capped.
            holder.getView(R.id.comment).setTag(bean.getComment_num());
            holder.getView(R.id.read).setTag(bean.getRead_num());

            // Counts arrive as strings and are parsed for the comparison: "42" shows "42", but
            // "150" shows "99". A value that is not an integer makes Integer.valueOf throw
            // NumberFormatException.
            holder.setText(R.id.comment_value, Integer.valueOf(bean.getComment_num()) < 99 ? bean.getComment_num() : "99");
            holder.setText(R.id.read_value, Integer.valueOf(bean.getRead_num()) < 99 ? bean.getRead_num() : "99");

            readBtnContainer.setVisibility(View.VISIBLE);
        } else { // 不显示评论, 已读, 只显示未读状态
            readBtnContainer.setVisibility(View.GONE);

            // A read_status of 0 shows the dot; any other value hides it.
            holder.getImageView(R.id.readPoint).setVisibility(bean.read_status != 0 ? View.GONE : View.VISIBLE);
            // The name uses mainColor when the report's user_id equals the session user's id, and
            // firstTextColor otherwise.
            holder.getTextView(R.id.name).setTextColor(AppUtils2.getColor((UserSession.getId(context).equals(bean.user_id)) ? R.color.mainColor : R.color.firstTextColor));
        }

        bindClickListener(holder.getItemView(), position);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.report_list_item;
    }

}
