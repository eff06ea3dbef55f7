/*
 * Shows one report with its comments and lets the user step to neighbouring reports and post
 * replies. The id list arrives as a comma-joined string; currentIndex points into it, and pre/next
 * buttons move it and reload. Loading runs as a chain through the contract callbacks. initViews
 * asks to mark the report read. showReadResult then requests report info, and showReportInfo
 * requests the review list. showReviewList and showComment fill the comments list behind
 * ReportCommentAdapter, with the inflated report layout used as the adapter header.
 */
package com.briteren.curato.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.adapter.report.ReportCommentAdapter;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.report.ReportDetailCommentListBean;
import com.briteren.curato.bean.report.ReportListBean;
import com.briteren.curato.popup.ReportEntrancePopup;
import com.briteren.curato.popup.ReportInputPopup;
import com.briteren.curato.ui.report.ReportDetailContract;
import com.briteren.curato.ui.report.ReportDetailPresenter;
import com.briteren.curato.ui.report.ReportModel;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.AppUtils2;
import com.briteren.curato.utils.AuthorityPermissions;
import com.briteren.curato.utils.ClickThrottle;
import com.briteren.curato.utils.TextFormatUtils;
import com.briteren.curato.view.ImagesListContainer;
import com.briteren.curato.view.SubTitleLinearlayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ReportDetailFragment extends BackHandledFragment implements View.OnClickListener, View.OnTouchListener, ReportDetailContract.View {

    /**
     * Assigned only through setPresenter/attachPresenter. It must be set before loadReportDetail
     * runs at the end of initViews.
     */
    private ReportDetailContract.Presenter presenter;
    private View rootView;
    private String reportId;
    private String reportIds;
    /**
     * Position of reportId inside the split reportIds. It is kept between 0 and length-1 by the
     * click guards and getReportIdAt.
     */
    private int currentIndex;
    // 图片列表
    ImagesListContainer imagesContainer;
    private View imagesListLayout;

    private SubTitleLinearlayout readList;
    private SubTitleLinearlayout thisWeekDate;
    private SubTitleLinearlayout dayContentDate;
    private XRecyclerView recyclerView;

    private CircleImageView headIcon;
    private TextView nameText;
    private TextView timeText;
    private TextView thisWeekContent;
    private TextView nextWeekContent;
    private TextView dayContentText;

    private ImageView preBtn;
    private ImageView nextBtn;

    private LinearLayout commentBtn;
    private ImageView commentBtnIcon;
    private TextView commentBtnTitle;
    private ReportInputPopup commentHelper;// 回复输入助手
    private ReportEntrancePopup menuHelper;// 应用Menu

    private LinearLayout commentTitleContainer;
    private LinearLayout weekContentContainer;
    private LinearLayout dayContentContainer;
    private LinearLayout recyclerViewContainer;

    private View contentView3;

    /**
     * Backing list for commentAdapter. reloadReport replaces it with a new list, and setupAdapter
     * builds a fresh adapter on whatever list is current.
     */
    List<ReportDetailCommentListBean.ReportCommentItemBean> comments = new ArrayList<>();
    private ReportCommentAdapter commentAdapter;

    @Override
    public void setPresenter(ReportDetailContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    /**
     * The order matters. currentIndex is found from the arguments first. Views are bound before
     * listeners and before updateNavButtons touches the buttons. The network chain starts last.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // Presenter
        new ReportDetailPresenter(this, new ReportModel());
        // 从点击处获取的汇报WeekReportID
        reportId = getArguments().getString("reportId");
        // 进入汇报详情传进来的当前天的汇报id集合,用来切换上下天的汇报id
        reportIds = getArguments().getString("reportIds");
        // Depends on reportId and reportIds already being read from the arguments just above.
        currentIndex = findCurrentIndex();
        this.rootView = rootView;
        // Configures the inherited rightIcon before bindListeners attaches this fragment as its
        // click listener.
        setupAddButton();
        // 初始化界面
        bindViews();
        // 事件监听
        bindListeners();
        updateNavButtons();
        // Starts the load chain with a mark-as-read request. Its callback showReadResult requests
        // the report info.
        loadReportDetail();
    }

    /**
     * Inflates the report layout separately and looks up its views there. The comment list,
     * buttons and nav arrows come from the fragment's own layout.
     */
    private void bindViews() {
        commentHelper = new ReportInputPopup(activity);
        menuHelper = new ReportEntrancePopup(activity);

        // Inflated with attachToRoot false, because this view is later installed as the adapter
        // header in setupAdapter.
        contentView3 = LayoutInflater.from(activity).inflate(R.layout.report_detail, (ViewGroup) rootView, false);
        imagesContainer = (ImagesListContainer) contentView3.findViewById(R.id.imagesList);
        imagesListLayout = contentView3.findViewById(R.id.image_list_con);

        readList = (SubTitleLinearlayout) contentView3.findViewById(R.id.read_list);
        thisWeekDate = (SubTitleLinearlayout) contentView3.findViewById(R.id.this_week_date);
        dayContentDate = (SubTitleLinearlayout) contentView3.findViewById(R.id.day_content_date);
        commentTitleContainer = (LinearLayout) contentView3.findViewById(R.id.comment_title_con);
        weekContentContainer = (LinearLayout) contentView3.findViewById(R.id.week_content_con);
        dayContentContainer = (LinearLayout) contentView3.findViewById(R.id.day_content_con);
        recyclerViewContainer = (LinearLayout) contentView3.findViewById(R.id.recyclerView_con);

        headIcon = (CircleImageView) contentView3.findViewById(R.id.head_icon);
        nameText = (TextView) contentView3.findViewById(R.id.name);
        timeText = (TextView) contentView3.findViewById(R.id.time);
        thisWeekContent = (TextView) contentView3.findViewById(R.id.this_week_content);
        nextWeekContent = (TextView) contentView3.findViewById(R.id.next_week_content);
        dayContentText = (TextView) contentView3.findViewById(R.id.day_content);

        recyclerView = (XRecyclerView) findViewChecked(R.id.recyclerView);
        commentBtnIcon = (ImageView) findViewChecked(R.id.comment_btn_icon);
        commentBtnTitle = (TextView) findViewChecked(R.id.comment_btn_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is off and load-more is on, so onLoadMore in ReportCommentLoadListener
        // is the only list-driven reload.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(true);

        preBtn = (ImageView) findViewChecked(R.id.pre_btn);
        nextBtn = (ImageView) findViewChecked(R.id.next_btn);
        commentBtn = (LinearLayout) findViewChecked(R.id.comment_btn);
        //判断是否具备汇报回复的权限
        if (AuthorityPermissions.canReportReply(activity)) {
            // Without reply permission, the button is disabled and keeps its pressed look as a
            // visual cue.
            commentBtn.setEnabled(true);
            setCommentButtonPressed(false);
        } else {
            commentBtn.setEnabled(false);
            setCommentButtonPressed(true);
        }
    }

    /**
     * Builds a new adapter on the current comments list each time it is called, so the header view
     * and list are re-bound together.
     */
    private void setupAdapter() {
        commentAdapter = new ReportCommentAdapter(comments);
        commentAdapter.setHeaderView(contentView3);
        recyclerView.setAdapter(commentAdapter);
    }

    private void bindListeners() {
        preBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        commentBtn.setOnTouchListener(this);
        // rightIcon and titleLeft come from the base class. Their ids are handled in onClick as
        // R.id.iv_right and R.id.tv_top_return_left.
        rightIcon.setOnClickListener(this);
        titleLeft.setOnClickListener(this);
        imagesContainer.setOutClickListener(new GalleryRequestListener(this));
        commentHelper.setOnSendListener(new ReportTextCallbackListener(this));
        recyclerView.setLoadingListener(new ReportCommentLoadListener(this));
    }

    /**
     * 显示reader数据
     *
     * @param reader
     */
    private void showReadList(String reader) {
        // A blank value clears readList and returns.
        if (TextFormatUtils.isBlank(reader)) {
            readList.setList(new ArrayList<String>(), SubTitleLinearlayout.singleItemType);
            return;
        }

        // Splits the comma-joined reader names. For example, "Amy,Bo" gives two entries shown as
        // single items.
        String[] array = reader.split(",");
        List<String> list = new ArrayList<>();
        Collections.addAll(list, array);
        readList.setList(list, SubTitleLinearlayout.singleItemType);
    }

    /**
     * resultCode 1004 is the only result code acted on. requestCode 100 replaces the picked
     * images, 101 appends to them, and anything else is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1004) {// 每次选择图片后,刷新内容布局
            if (data != null && requestCode == 100) {
                imagesContainer.setPickedImages(data);
            } else if (data != null && requestCode == 101) {
                imagesContainer.appendPickedImages(data);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The pre and next cases return early at either end of the list. They also return on a
        // throttled fast click, so currentIndex changes at most once per accepted tap.
        switch (v.getId()) {
            case R.id.iv_right:
                // 展开应用入口
                menuHelper.show();
                break;
            case R.id.pre_btn:// 上一份汇报
                if (currentIndex == 0) {
                    return;
                }
                if (ClickThrottle.isFastClick()) {// 防止快速点击
                    return;
                }
                // Safe to decrement because index 0 was ruled out above.
                currentIndex--;
                reloadReport();
                break;
            case R.id.next_btn:// 下一份汇报
                // getReportIds() re-splits the string each time. With "a,b,c", length-1 is 2, and
                // the next button does nothing at index 2.
                if (currentIndex == getReportIds().length - 1) {
                    return;
                }
                if (ClickThrottle.isFastClick()) {// 防止快速点击
                    return;
                }
                currentIndex++;
                reloadReport();
                break;
            case R.id.tv_top_return_left:
                // Posts "update_report" on the default EventBus before closing, so subscribers
                // hear about it while this screen goes away.
                org.greenrobot.eventbus.EventBus.getDefault().post("update_report");
                closeActivity();
                break;
        }
    }

    /**
     * Resets paging state for the newly selected report, then reuses the report-info step of the
     * load chain rather than the mark-read step.
     */
    private void reloadReport() {
        // A new list, so comments of the previous report do not carry over once setupAdapter runs
        // again.
        comments = new ArrayList<>();
        recyclerView.setLoadingMoreEnabled(true);
        nextBtn.setClickable(true);
        preBtn.setClickable(true);
        // currentIndex was already moved by onClick. This call only clamps it and reads the
        // matching id.
        reportId = getReportIdAt(currentIndex);
        // 刷新
        loadComments();
        updateNavButtons();
    }

    /**
     * Index 0 hides pre, the last index hides next, and anything between shows both. A list of one
     * or fewer ids then hides both, overriding the earlier branches.
     */
    private void updateNavButtons() {
        if (currentIndex == 0) {
            preBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(View.VISIBLE);
        } else if (currentIndex == getReportIds().length - 1) {
            preBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
        } else {
            preBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.VISIBLE);
        }
        // A string without commas splits into one element, so a single report shows no navigation.
        if (getReportIds().length <= 1) {
            preBtn.setVisibility(View.GONE);
            nextBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event, so no click listener on commentBtn would ever fire.
        // DOWN opens the input popup and shows the pressed look. UP restores the look and focuses
        // the input after a delay.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setCommentButtonPressed(true);//改回复按钮为按下状态
                commentHelper.show();
                break;
            case MotionEvent.ACTION_UP:
                setCommentButtonPressed(false);//改回复按钮为普通状态
                // 延时500ms后执行，显示软键盘
                scrollToInputAfterDelay(new Handler(), 500, commentHelper.getInputArea());
                break;
        }
        return true;
    }

    /**
     * 延时 delayMillis 毫秒后处理回复输入框
     */
    private void scrollToInputAfterDelay(Handler handle, final int delayMillis, final EditText inputArea) {
        // The runnable is posted with delayMillis, 500 from onTouch, so it runs after the popup
        // from ACTION_DOWN is on screen.
        handle.postDelayed(new ShowKeyboardRunnable(this, inputArea), delayMillis);
    }

    /**
     * true gives the pre icon with secondTextColor, false gives the nor icon with mainColor.
     * bindViews also uses true for users without reply permission.
     */
    private void setCommentButtonPressed(boolean pressed) {
        if (pressed) {
            commentBtnIcon.setImageResource(R.mipmap.n_report_revert_pre);
            commentBtnTitle.setTextColor(getResources().getColor(R.color.secondTextColor));
        } else {
            commentBtnIcon.setImageResource(R.mipmap.n_report_revert_nor);
            commentBtnTitle.setTextColor(getResources().getColor(R.color.mainColor));
        }
    }

    /**
     * First step of the chain. It runs only from initViews, so navigating between reports does not
     * mark them read.
     */
    private void loadReportDetail() {
        presenter.markAsRead(activity, reportId);
    }

    /**
     * Asks the presenter for the report info of the current reportId. The result is expected in
     * showReportInfo.
     */
    private void loadComments() {
        presenter.loadReportInfo(activity, reportId);
    }

    /**
     * 点击发送按钮的方法
     */
    final void sendComment(String content) {
        // Blank input flashes the popup's input area and sends nothing.
        if (TextFormatUtils.isBlank(content)) {
            AppUtils2.flashBackground((View) commentHelper.getInputArea());
            return;
        }
        // 评论 创建评论
        presenter.submitComment(activity, reportId, content);
    }

    /**
     * 在接口中取评论的方法
     */
    void submitComment(String from_member_role, String from_company_id, String model) {
        // Empty strings for all three filters are what showReportInfo passes when it loads the
        // first review list.
        presenter.loadReviewList(activity, reportId, from_member_role, from_company_id, model);
    }

    /**
     * Fills the header from the result, then requests the review list. Comments therefore load
     * only after the header data is in place.
     */
    @Override
    public void showReportInfo(ReportListBean.ReportInfoBean result) {
        String userName = result.getName();
        List<String> tepList = new ArrayList<>();
        // 标题名称截取
        String type = getString(R.string.whose) + getString(result.getType().equals("1") ? R.string.daily : R.string.weekly);
        // Names longer than 6 characters are cut to their first 5 plus "...". For example,
        // "Alexander" becomes "Alexa..." followed by the type label.
        setTitleText(userName.length() > 6 ? userName.substring(0, 5) + "..." + type : userName + type);
        // Type "1" is laid out as a daily report with one date. Any other value is laid out as a
        // weekly report with this-week and next-week text and a date range.
        if (result.type.equals("1")) {// 日报
            dayContentContainer.setVisibility(View.VISIBLE);
            weekContentContainer.setVisibility(View.GONE);
            dayContentText.setText(result.content);
            tepList.add(result.getReport_date());
            dayContentDate.setList(tepList, SubTitleLinearlayout.singleItemType);
        } else {// 周报
            dayContentContainer.setVisibility(View.GONE);
            weekContentContainer.setVisibility(View.VISIBLE);
            thisWeekContent.setText(result.content);
            nextWeekContent.setText(result.work_plan);
            tepList.add(result.getReport_date() + " " + getString(R.string.to) + " " + result.getReport_end_date());
            thisWeekDate.setList(tepList, SubTitleLinearlayout.singleItemType);
        }
        AppUtils.loadHeadIcon(activity, result.thumb_url, headIcon, result.sex);
        nameText.setText(userName);
        timeText.setText(result.create_time);

        List<String> imageList = new ArrayList<>();
        // Clears the images and hides the block first, so a report without files does not show the
        // previous report's images.
        imagesListLayout.setVisibility(View.GONE);
        imagesContainer.setImagePaths(imageList);
        if (result.files != null) {
            for (int i = 0; i < result.files.size(); i++) {
                imageList.add(result.files.get(i).url);
            }
            imagesContainer.setImagePaths(imageList);
            // The image block is shown only when at least one file URL was collected.
            if (imageList.size() > 0) {
                imagesListLayout.setVisibility(View.VISIBLE);
            }
        }

        showReadList(result.read_list);
        // Continues the load chain by requesting the review list for the current reportId.
        submitComment("", "", "");
    }

    @Override
    public void showComment(ReportDetailCommentListBean.ReportCommentItemBean item) {
        // 直接刷新新评论
        if (comments.size() > 0) {
            // The new comment is put at the front, the same place it would land in an empty list,
            // so the newest reply appears first.
            comments.add(0, item);
        } else {
            comments.add(item);
        }
        // Rebuilds the adapter instead of notifying, then closes and clears the reply popup.
        setupAdapter();
        updateCommentTitleVisibility();
        commentHelper.dismiss();
        commentHelper.resetInput();
    }

    @Override
    public void showReadResult(String result) {
        // Second step of the chain: after the read result, request the report info.
        loadComments();
    }

    @Override
    public void showReviewList(ReportDetailCommentListBean result) {
        // The adapter is rebuilt at the top, before the list is checked. An empty page turns off
        // load-more, so no further pages are requested for this report.
        setupAdapter();
        if (result.list.size() <= 0) {
            recyclerView.setLoadingMoreEnabled(false);
            return;
        }
        // 上拉刷新评论
        comments.addAll(result.list);
        // commentAdapter is non-null here because setupAdapter ran at the start of this method, so
        // this branch is the one that runs.
        if (commentAdapter != null) {
            commentAdapter.notifyDataSetChanged();
            recyclerView.a();
        } else {
            setupAdapter();
        }
        updateCommentTitleVisibility();
    }

    /**
     * The comment title row is shown only while at least one comment is held.
     */
    private void updateCommentTitleVisibility() {
        if (comments.size() > 0) {
            commentTitleContainer.setVisibility(View.VISIBLE);
        } else {
            commentTitleContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps through currentIndex. An index at or below 0 sets it to 0, and one at or past the
     * last sets it to length-1. Any other index leaves currentIndex as the caller set it.
     */
    private String getReportIdAt(int index) {
        if (index <= 0) {
            currentIndex = 0;
        } else if (index >= getReportIds().length - 1) {
            currentIndex = getReportIds().length - 1;
        }
        // The id is read at currentIndex, not at the index argument. With "a,b,c", index 1 and
        // currentIndex 1, this returns "b".
        return getReportIds()[currentIndex];
    }

    /**
     * Linear scan over the split ids. The last match wins, and 0 is returned when reportId is not
     * in the list. For example, "7,9,12" with reportId "9" gives 1.
     */
    private int findCurrentIndex() {
        int index = 0;
        for (int i = 0; i < getReportIds().length; i++) {
            String tempWeekReportID = getReportIds()[i];
            if (reportId.equals(tempWeekReportID)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Splits the stored string on each call, so every caller sees the same array contents for the
     * life of reportIds.
     */
    private String[] getReportIds() {
        return reportIds.split(",");
    }

    private void setTitleText(String title) {
        titleText.setText(title);
    }

    /**
     * rightIcon is shown only when canReportWrite allows it. Otherwise it stays gone and its click
     * case in onClick cannot be reached.
     */
    private void setupAddButton() {
        rightIcon.setImageResource(R.drawable.report_add_new_btn_selector);
        // 查看汇报权限判断 是否有写回复的权限
        if (AuthorityPermissions.canReportWrite(activity)) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report_detail;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    public void attachPresenter(ReportDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Registered because useEventBus returns true. Any posted "create_report_success" string
     * closes this screen, and other strings are ignored.
     */
    @Subscribe
    public void createReportSuccessHandler(String eventString) {
        if (eventString.equals("create_report_success")) {
            closeActivity();
        }
    }
}
