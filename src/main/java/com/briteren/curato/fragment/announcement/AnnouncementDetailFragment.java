/*
 * Shows one announcement in read-only form. initViews builds the presenter, finds the views, sets
 * up the header and asks the presenter to load the detail for the "notice_id" argument. The result
 * arrives later in showDetail, which fills the text fields and the content and passes the
 * attachment URLs to the image container. The presenter field is assigned only through
 * setPresenter, so building the presenter must lead to setPresenter before loadDetail runs at the
 * end of initViews.
 */
package com.briteren.curato.fragment.announcement;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.announcement.AnnouncementDetailBean;
import com.briteren.curato.ui.announcement.detail.AnnouncementContract;
import com.briteren.curato.ui.announcement.detail.AnnouncementDetailModel;
import com.briteren.curato.ui.announcement.detail.AnnouncementDetailPresenterImpl;
import com.briteren.curato.view.ImagesListContainer;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementDetailFragment extends BackHandledFragment implements View.OnClickListener, AnnouncementContract.View2 {
    private TextView titleView;
    private WebView contentWebView;
    private TextView authorView;
    private TextView dateView;
    private ImagesListContainer imagesContainer;
    private TextView contentTextView;
    private AnnouncementContract.Presenter presenter;

    @Override
    public void setPresenter(AnnouncementContract.Presenter presenter) {
        setPresenterImpl((AnnouncementContract.Presenter) presenter);
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The presenter receives this view; if it does not call setPresenter back during
        // construction, presenter stays null and the loadDetail call below throws
        // NullPointerException.
        new AnnouncementDetailPresenterImpl(this, new AnnouncementDetailModel());
        // Arguments must be present; a missing "notice_id" key yields null, which is passed
        // unchanged to the presenter.
        String noticeId = getArguments().getString("notice_id");
        titleView = findViewChecked(R.id.title);
        contentWebView = findViewChecked(R.id.content);
        authorView = findViewChecked(R.id.author);
        dateView = findViewChecked(R.id.date);
        imagesContainer = findViewChecked(R.id.imagesList);
        contentTextView = findViewChecked(R.id.content_tv);

        setupHeader();
        bindClickListeners();

        presenter.loadDetail(activity, noticeId);


    }

    private void bindClickListeners() {
        // Only the left title button is wired here, and the right icon is hidden in setupHeader,
        // so onClick in practice handles the return button.
        titleLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                break;
            case R.id.tv_top_return_left:
                closeActivity();
                break;
        }
    }

    private void setupHeader() {
        titleText.setText(getString(R.string.date_notice_title));
        rightIcon.setImageResource(R.drawable.selector_email_write_btn);
        rightIcon.setVisibility(View.GONE);

    }

    @Override
    public void showDetail(AnnouncementDetailBean detail) {
        titleView.setText(detail.getTitle());

        // JavaScript stays off for the server-supplied HTML; with a null base URL, relative links
        // and images in the content have nothing to resolve against.
        contentWebView.getSettings().setJavaScriptEnabled(false);
        contentWebView.loadDataWithBaseURL(null, detail.getContent(), "text/html", "utf-8", null);
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);

        // Both views get the same content string; only their visibility, decided by the type check
        // below, changes which one the user sees.
        contentTextView.setText(detail.getContent());

        // Type 1 is plain text, anything else is rendered as HTML
        if (detail.getType() == 1) {
            contentTextView.setVisibility(View.VISIBLE);
            contentWebView.setVisibility(View.GONE);
        } else {
            contentTextView.setVisibility(View.GONE);
            contentWebView.setVisibility(View.VISIBLE);
        }

        authorView.setText(detail.getAuthor());
        dateView.setText(detail.getCreate_time());
        // attachments must be non-null; each entry's url is copied in order, so paths keeps the
        // server's attachment order.
        int length = detail.attachments.size();
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            paths.add(detail.attachments.get(i).url);
        }

        // The container is only made visible when there is at least one attachment; with zero it
        // keeps its layout visibility and still receives the empty list.
        if (length > 0) {
            imagesContainer.setVisibility(View.VISIBLE);
        }
        imagesContainer.setImagePaths(paths);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_announcement_detail;
    }

    public void setPresenterImpl(AnnouncementContract.Presenter presenterImpl) {
        presenter = presenterImpl;
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }
}
