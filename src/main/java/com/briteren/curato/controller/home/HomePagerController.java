/*
 * Builds the home dashboard: a transparent title bar over a head-zoom scroll view, six data cards,
 * and day or night poster images. The HomePagerPresenter created in initViews reaches this class
 * through setPresenter. setMenuNews reloads the posters and requests data with a loading flag, and
 * a heartbeat event requests it silently. showHomePager distributes each result to the cards and
 * keeps the poster for later image loads. The share poster loads into a Picasso target held in a
 * field, and sharing waits until shareBitmap is set.
 */
package com.briteren.curato.controller.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BaseController;
import com.briteren.curato.bean.homePager.HomePagerBean;
import com.briteren.curato.dialog.FirstLoginViewPagerDialog;
import com.briteren.curato.popup.SharePopup;
import com.briteren.curato.ui.home.card.ApproveCard;
import com.briteren.curato.ui.home.card.AttendanceCard;
import com.briteren.curato.ui.home.card.MyApplyCard;
import com.briteren.curato.ui.home.card.NoticeCard;
import com.briteren.curato.ui.home.card.ReportCard;
import com.briteren.curato.ui.home.card.ShiftCard;
import com.briteren.curato.ui.h.a.HomePagerContract;
import com.briteren.curato.ui.h.a.HomePagerModel;
import com.briteren.curato.ui.h.a.HomePagerPresenter;
import com.briteren.curato.utils.DateUtils2;
import com.briteren.curato.utils.NoviceGuideUtils;
import com.briteren.curato.view.HeadZoomScrollView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.media.UMImage;

public class HomePagerController extends BaseController implements HomePagerContract.View2 {

    View shareView;
    ImageView backgroundImage;
    HeadZoomScrollView scrollView;
    private ImageView headImage, shareImage;
    private LinearLayout contentLayout;

    private ShiftCard scheduleView;
    private NoticeCard noticeView;
    private AttendanceCard attendanceView;
    private ReportCard reportView;
    private MyApplyCard myApplyView;
    private ApproveCard applyView;

    private TextView topRightText;
    ImageView topRightIcon;

    public HomePagerBean.PosterBean poster;

    LinearLayout rootLayout;
    RelativeLayout titleHeader;
    View statusBarView;

    private SharePopup shareHelper;
    /**
     * Stays null until set elsewhere; shareHomePage does nothing while it is null.
     */
    Bitmap shareBitmap;
    /** Held here because Picasso keeps its target only weakly. */
    private HomePagerPicassoTarget shareTarget;

    /**
     * Load errors from the presenter cause no visible change here.
     */
    @Override
    public void showError() {

    }

    /**
     * Set through setPresenter; requestRefresh uses it unchecked, so it must be set before
     * setMenuNews or onEvent runs.
     */
    private HomePagerContract.Presenter presenter;

    @Override
    public void setPresenter(HomePagerContract.Presenter presenter) {
        attachPresenter((HomePagerContract.Presenter) presenter);
    }

    public HomePagerController(Context context) {
        super(context);
    }

    @Override
    public void setMenuNews(boolean isNews) {
        // Before the first result, poster is null and loadPosterImages falls back to the bundled
        // images; the refresh then asks for a loading indicator.
        super.setMenuNews(isNews);
        loadPosterImages(poster);
        requestRefresh(true);
    }

    @Override
    protected void initViews(View rootView, View contentView) {
        new HomePagerPresenter(this, new HomePagerModel());
        rootLayout = (LinearLayout) contentView.findViewById(R.id.root);
        // The status-bar spacer is inserted as the root layout's first child, and both it and the
        // title header are made transparent.
        statusBarView = createStatusView((Activity) context);
        rootLayout.addView(statusBarView, 0);
        titleHeader = (RelativeLayout) contentView.findViewById(R.id.title_header);
        menuIcon = (ImageView) contentView.findViewById(R.id.tv_top_left);
        topRightText = (TextView) contentView.findViewById(R.id.tv_top_right);
        topRightIcon = (ImageView) contentView.findViewById(R.id.iv_top_right);
        topRightIcon.setImageResource(R.drawable.selector_menu_more);
        topRightIcon.setVisibility(View.VISIBLE);
        topRightText.setVisibility(View.GONE);
        titleHeader.setBackgroundColor(Color.TRANSPARENT);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
        shareView = contentView.findViewById(R.id.viewShare);
        shareImage = (ImageView) contentView.findViewById(R.id.pic_share);
        scrollView = (HeadZoomScrollView) contentView.findViewById(R.id.scrollView);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.contentLayout);
        headImage = (ImageView) contentView.findViewById(R.id.ivHead);
        scrollView.setContentLayout(contentLayout);
        scrollView.setHeadView(headImage);
        backgroundImage = (ImageView) contentView.findViewById(R.id.iv_bg);
        // Each card is given the activity and the content view, with the same flag true for all of
        // them.
        noticeView = new NoticeCard((Activity) context, contentView, true);
        scheduleView = new ShiftCard((Activity) context, contentView, true);
        attendanceView = new AttendanceCard((Activity) context, contentView, true);
        myApplyView = new MyApplyCard((Activity) context, contentView, true);
        applyView = new ApproveCard((Activity) context, contentView, true);
        reportView = new ReportCard((Activity) context, contentView, true);
        shareHelper = new SharePopup((Activity) context);
        backgroundImage.setClickable(false);
        backgroundImage.setOnClickListener(new HomePagerFabClickListener(this));
        scrollView.setOnScrollEnoughListener(new HomePagerScrollListener(this));
        shareImage.setOnClickListener(new HomePagerRefreshClickListener(this));
        menuIcon.setOnClickListener(new HomePagerTitleClickListener(this));
        topRightIcon.setOnClickListener(new HomePagerShareClickListener(this));
        // The first-login pager dialog is shown whenever NoviceGuideUtils.isHomepagerGuideShown
        // returns true, and its dismissal goes to HomePagerDismissListener.
        if (NoviceGuideUtils.isHomepagerGuideShown(context)) {
            FirstLoginViewPagerDialog dialog = new FirstLoginViewPagerDialog(context);
            dialog.showDialog();
            dialog.setOnDismissListener(new HomePagerDismissListener(this));
        }
    }

    final void shareHomePage() {
        if (shareBitmap == null)
            return;
        UMImage umImage = new UMImage(context, shareBitmap);
        // Shares the loaded poster bitmap under a fixed title; the other text fields are left
        // empty.
        shareHelper.setShareContent("酷雷托", "", "", umImage);
        shareHelper.show();
    }

    /**
     * DateUtils2.isNightTime picks the night or day pair of bundled images and poster URLs. A null
     * poster or an empty URL falls back to the bundled image. Example: at night, with night_icon
     * empty and night_icon_share set, the head shows n_night_icon, and the share URL loads into
     * the target with n_home_night_icon as placeholder.
     */
    private void loadPosterImages(HomePagerBean.PosterBean poster) {
        String headUrl = "";
        String shareUrl = "";
        int headRes, shareRes;
        if (DateUtils2.isNightTime()) {
            headRes = R.mipmap.n_night_icon;
            shareRes = R.mipmap.n_home_night_icon;
            if (poster != null) {
                headUrl = poster.night_icon;
                shareUrl = poster.night_icon_share;
            }
        } else {
            headRes = R.mipmap.n_day_icon;
            shareRes = R.mipmap.n_home_day_icon;
            if (poster != null) {
                headUrl = poster.day_icon;
                shareUrl = poster.day_icon_share;
            }
        }
        // The placeholder and the error image are the same bundled resource, so a failed download
        // leaves the default picture.
        if (!TextUtils.isEmpty(headUrl)) {
            Picasso.with(context)
                    .load(headUrl)
                    .placeholder(headRes)
                    .error(headRes)
                    .into(headImage);
        } else {
            headImage.setImageResource(headRes);
        }

        // The share poster goes into a Picasso target instead of a view. Without a URL, the
        // bundled image is set straight on backgroundImage, and shareBitmap is not touched here.
        if (!TextUtils.isEmpty(shareUrl)) {
            Picasso.with(context)
                    .load(shareUrl)
                    .placeholder(shareRes)
                    .error(shareRes)
                    .into(shareTarget = new HomePagerPicassoTarget(this));
        } else {
            backgroundImage.setImageResource(shareRes);
        }
    }

    @Override
    public void showHomePager(HomePagerBean bean) {
        noticeView.setNotices(bean.notice);
        // Only the first schedule entry is shown; with none, the shift card is left as it is.
        if (!bean.schedule.isEmpty()) {
            scheduleView.showHomeShift(bean.schedule.get(0));
        }
        attendanceView.setAttendanceData(bean.attendance);
        myApplyView.setMyApplies(bean.myApply);
        applyView.setApplies(bean.apply);
        reportView.showHomeReports(bean.report);
        // The poster is kept so that later setMenuNews calls reload the same images.
        poster = bean.poster;
        loadPosterImages(poster);
    }

    public void attachPresenter(HomePagerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The flag is passed through: true from setMenuNews, false for the background refresh after a
     * heartbeat.
     */
    private void requestRefresh(boolean loading) {
        presenter.loadHomePager(context, loading);
    }

    /**
     * Only "do_heart_beat_success" with isRefresh true triggers a silent refresh; every other
     * action is ignored.
     */
    public void onEvent(String action, boolean isRefresh) {
        switch (action) {
            case "do_heart_beat_success":
                if (isRefresh)
                    requestRefresh(false);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.controller_home_pager_all;
    }

    @Override
    protected boolean hasTitleBar() {
        // Reports no title bar; this layout's own title_header is set up in initViews instead.
        return false;
    }

}
