/*
 * Binds comment beans into a RecyclerView, with an optional extra view shown at position 0 once
 * setHeaderView supplies it. onCreateViewHolder and onBindViewHolder forward to
 * createItemViewHolder and bindItem. bindItem skips the extra row, turns the holder's layout
 * position into an index into data, and passes that bean through convert to bindComment.
 * getItemCount, getItemViewType and getDataPosition all branch on whether headerView is set, so
 * the extra row shifts both the row count and the index arithmetic.
 */
package com.briteren.curato.adapter.report;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseRecyclerAdapter;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.LogUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 评论列表Adapter
 */

public class ReportCommentAdapter extends BaseRecyclerAdapter {

    /**
     * Stays null until setHeaderView; while set, this one view instance is wrapped as the holder
     * for the top row instead of inflating a layout.
     */
    private View headerView;

    public static final int TYPE_ITEM = 0;

    /**
     * Returned by getItemViewType for position 0 while headerView is set; bindItem skips rows of
     * this type.
     */
    public static final int TYPE_FOOTER = 1;

    public ReportCommentAdapter(List data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, int position, Object dataBean) {
        bindComment(holder, position, (ReportDetailCommentListBean.ReportCommentItemBean) dataBean);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Kept in the inherited context field because bindComment later needs it to load avatars.
        context = parent.getContext();

        LogUtils.logError("viewType没有数据......" + viewType);

        // Every viewType other than TYPE_ITEM wraps headerView.
        if(viewType == TYPE_ITEM) {
            return new BaseViewHolder(LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false));
        } else {
            return new BaseViewHolder(headerView);
        }
    }

    protected void bindComment(BaseViewHolder holder, int position, ReportDetailCommentListBean.ReportCommentItemBean bean) {
        holder.setText(R.id.content, bean.getContent());
        holder.setText(R.id.name, bean.getName());
        holder.setText(R.id.time, bean.getDate());

        // Loads the avatar from thumb_url into head_icon; sex is passed along with it.
        AppUtils.loadHeadIcon(context, bean.thumb_url, (CircleImageView) holder.getView(R.id.head_icon), bean.sex);

        // Hides the divider only on the row whose computed data index equals the last index of
        // data.
        if(getDataPosition(holder) == data.size() - 1)
            holder.getView(R.id.line).setVisibility(View.GONE);
    }

    // 注意这里的 position 要注意  0 是 header 时 需要 position - 1
    private int getDataPosition(BaseViewHolder holder) {
        // With headerView null, layout position 3 gives index 2; with headerView set, layout
        // position 3 gives index 1.
        return headerView==null? holder.getLayoutPosition() - 1 : holder.getLayoutPosition() - 1 - 1;
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER)
            return;

        // The index comes from the holder's layout position rather than the position argument.
        int dataPosition = getDataPosition(holder);

        convert(holder, dataPosition, data.get(dataPosition));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.report_detail_comment_list_item;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted while headerView is set, e.g. 5 comments give 6 rows.
        return headerView==null? data.size() : data.size() + 1;
    }

    public void setHeaderView(View header)
    {
        headerView = header;
        // Tells the RecyclerView that a row now exists at position 0, so the existing rows move
        // down by one.
        notifyItemInserted(0);
    }

    @Override
    public int getItemViewType(int position) {
        if(headerView == null)
            return TYPE_ITEM;

        if(position == 0)
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

}
