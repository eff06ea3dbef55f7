/*
 * Builds the list of cards shown for one day's data, chosen from the bean's contents and the
 * current user's permissions. Each getItemCount call rebuilds itemTypes, an ordered list of view
 * types for shift, application and report cards followed by one footer item. getItemViewType,
 * createHolder and bindItem all read positions from that list, so it must be rebuilt by
 * getItemCount before any position is looked up. createHolder inflates one layout per type, and
 * bindItem passes the holder to a card object that fills the view from the matching part of
 * dateInfo.
 */
package com.briteren.curato.adapter.date;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.briteren.curato.BaseApplication;
import com.briteren.curato.R;
import com.briteren.curato.adapter.BaseViewHolder;
import com.briteren.curato.bean.date.DateInfoBean;
import com.briteren.curato.ui.home.card.ApplyCard;
import com.briteren.curato.ui.home.card.NoticeCard;
import com.briteren.curato.ui.home.card.ReportCard;
import com.briteren.curato.ui.home.card.ShiftCard;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;

import java.util.ArrayList;
import java.util.List;

public class DateInfoAdapter extends RecyclerView.Adapter {

    /**
     * View type codes; these are the values stored in itemTypes and switched on in createHolder
     * and bindItem.
     */
    private static final int TYPE_SCHEDULE = 0;  // 排班
    private static final int TYPE_NOTICE = 1;    // 公告
    private static final int TYPE_APPLY = 2;     // 申请
    private static final int TYPE_REPORT = 3;    // 报告
    private static final int TYPE_FINISH = 4;    // 完成
    private static final int TYPE_EMPTY = 5;

    /**
     * One view type per adapter position, in display order; cleared and refilled on every
     * getItemCount call.
     */
    private List<Integer> itemTypes = new ArrayList<>();
    /**
     * May be null; every check in getItemCount guards for that, so a null bean yields only the
     * empty item.
     */
    private DateInfoBean dateInfo;
    /**
     * Shown as the subtitle of the report card.
     */
    private String date;

    /**
     * 根据类型 加载item布局
     *
     * @param parent   父布局
     * @param viewType item类型
     * @return view ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All view creation goes through createHolder, which builds a BaseViewHolder around the
        // layout for the type.
        return createHolder(parent, viewType);
    }

    /**
     * 为item填充数据
     *
     * @param holder   ViewHolder
     * @param position ViewHolder下标
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only ever builds BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, position);
    }

    /**
     * Only stores the references; which cards appear is worked out later in getItemCount.
     */
    public DateInfoAdapter(DateInfoBean dateInfo, String date) {
        this.dateInfo = dateInfo;
        this.date = date;
    }

    @Override
    public int getItemCount() {
        // Clearing first keeps repeated calls from appending the same types again and inflating
        // the count.
        itemTypes.clear();
        // 排班
        if (dateInfo != null && (dateInfo.schedule != null && !dateInfo.schedule.isEmpty()))
            itemTypes.add(TYPE_SCHEDULE);

        // 公告：暂不显示
        if (dateInfo != null && dateInfo.notice != null && !dateInfo.notice.isEmpty()) {
        }

        // 申请
        if (AuthorityPermissions.canApplyCreate(BaseApplication.getContext())
                && AuthorityPermissions.canApplyApprove(BaseApplication.getContext())) {
            // A user who can both create and approve sees the application card when either
            // received applications (apply) or their own (myApply) has entries.
            if (dateInfo != null &&
                    ((dateInfo.apply != null && !dateInfo.apply.isEmpty())
                            || (dateInfo.myApply != null && !dateInfo.myApply.isEmpty())))
                itemTypes.add(TYPE_APPLY);

        } else if (AuthorityPermissions.canApplyCreate(BaseApplication.getContext())
                && !AuthorityPermissions.canApplyApprove(BaseApplication.getContext())) {
            // A creator without approval rights sees the card only for their own applications; a
            // user who cannot create gets no application card at all.
            if (dateInfo != null && dateInfo.myApply != null && !dateInfo.myApply.isEmpty())
                itemTypes.add(TYPE_APPLY);
        }

        // 报告
        if (AuthorityPermissions.canReportView(BaseApplication.getContext())) {
            // Reports need the view permission and at least one report entry.
            if (dateInfo != null && dateInfo.report != null && !dateInfo.report.isEmpty())
                itemTypes.add(TYPE_REPORT);
        }

        // footer：有数据时显示完成，无数据时显示空视图
        if (itemTypes.size() > 0) {
            // Example: with schedule and report data, itemTypes becomes [0, 3, 4] and the count is
            // 3; with nothing it is [5] and the count is 1, so the count is never 0.
            itemTypes.add(TYPE_FINISH);
        } else {
            itemTypes.add(TYPE_EMPTY);
        }
        return itemTypes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position indexes straight into the list built by the last getItemCount call.
        return itemTypes.get(position);
    }

    /**
     * 加载item布局
     *
     * @param viewType 用于区分填充的布局文件
     * @return view ViewHolder
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Each layout is inflated with attachToRoot false because RecyclerView attaches item views
        // itself.
        switch (viewType) {
            case TYPE_SCHEDULE:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_shift, parent, false));
                break;
            case TYPE_APPLY:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_apply, parent, false));
                break;
            case TYPE_REPORT:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_report, parent, false));
                break;
            case TYPE_FINISH:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_date_load_finish, parent, false));
                break;
            case TYPE_EMPTY:
                holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_date_empty, parent, false));
                break;
        }
        return holder;
    }

    /**
     * 根据不同类型的item 填充数据
     *
     * @param holder   ViewHolder
     * @param position 填充哪个item
     */
    public void bindItem(BaseViewHolder holder, int position) {
        // The type read back from itemTypes picks the binder; TYPE_FINISH has no case, so its
        // footer layout is shown as inflated.
        switch (getItemViewType(position)) {
            case TYPE_SCHEDULE:
                bindSchedule(holder);
                break;
            case TYPE_APPLY:
                bindApply(holder);
                break;
            case TYPE_REPORT:
                bindReport(holder);
                break;
            case TYPE_EMPTY:
                holder.setText(R.id.tv_empty_tip, AppUtils2.getString(R.string.home_date_str9));
                break;
        }
    }

    private void bindSchedule(BaseViewHolder holder) {
        // The cast needs the holder's context to be an Activity; only the first schedule entry is
        // shown, and getItemCount adds this type only when the list is non-empty.
        ShiftCard shiftCard = new ShiftCard((Activity) holder.getContext(), holder.getItemView(), false);
        shiftCard.showSchedule(dateInfo.schedule.get(0));
    }

    private void bindNotice(BaseViewHolder holder) {
        NoticeCard noticeCard = new NoticeCard((Activity) holder.getContext(), holder.getItemView(), false);
        noticeCard.updateNotices(dateInfo.notice);
    }

    private void bindApply(BaseViewHolder holder) {
        ApplyCard applyCard = new ApplyCard((Activity) holder.getContext(), holder.getItemView(), false);
        // Either list may be null or empty here, since getItemCount needs just one of them to have
        // entries.
        applyCard.updateApplyData(dateInfo.apply, dateInfo.myApply);
    }

    private void bindReport(BaseViewHolder holder) {
        ReportCard reportCard = new ReportCard((Activity) holder.getContext(), holder.getItemView(), false);
        // The day's date string is set as the subtitle before the reports are shown.
        reportCard.setSubTitle(date);
        reportCard.showReports(dateInfo.report);
    }
}
