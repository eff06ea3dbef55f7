/*
 * Shows one notice passed in through the constructor. initViews fills the title, author, date and
 * plain text from the notice and loads its HTML source into a ProgressWebView. It then shows
 * either the text view or the web view, depending on the notice type. The title bar's left button
 * goes back through BackClickListener, and a priority icon is chosen from the notice level.
 */
package com.briteren.curato.fragment.date;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.briteren.curato.R;
import com.briteren.curato.base.BackHandledFragment;
import com.briteren.curato.bean.date.DateBean;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.view.ProgressWebView;

public class NoticeDetailFragment extends BackHandledFragment {
    private boolean isPad;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null, and
     * initViews reads it without a check, so the fragment must be built with a notice.
     */
    private DateBean.NoticeBean notice;
    private TextView contentText;
    private TextView titleText;
    private TextView authorText;
    private TextView dateText;
    private ScrollView scrollView;
    private View rootView;

    public NoticeDetailFragment() {
    }

    @SuppressLint("ValidFragment")
    public NoticeDetailFragment(DateBean.NoticeBean notice) {
        this.notice = notice;
    }

    /**
     * Maps the notice level to an icon: level "1" gives index 0, the general drawable, and "2"
     * gives index 1, the high one; only these two levels have an entry in the array.
     */
    private void updateGradeImage() {
        ImageView gradeImg = (ImageView) rootView.findViewById(R.id.grade_img);

        // level starts at 1
        int grade = Integer.parseInt(notice.level) - 1;
        final int GRADE_IMGS[] = {R.drawable.notice_priority_general_a, R.drawable.notice_priority_high_a};
        gradeImg.setImageResource(GRADE_IMGS[grade]);
    }

    private void initTitleBar() {
        super.titleText.setText(R.string.date_notice_title);
        titleRight.setText("");

        titleLeft.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected boolean useTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_date_detail_notice;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {
        isPad = AppUtils.isTablet(activity);
        rootView = v;
        initTitleBar();
        contentText = (TextView) rootView.findViewById(R.id.fragment_date_notice_tv_content);
        titleText = (TextView) rootView.findViewById(R.id.fragment_date_notice_tv_title);
        authorText = (TextView) rootView.findViewById(R.id.author);
        dateText = (TextView) rootView.findViewById(R.id.date);
        scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
        contentText.setText(notice.content);
        titleText.setText(notice.title);
        authorText.setText(notice.author);
        dateText.setText(notice.create_time);

        ProgressWebView webview = (ProgressWebView) rootView.findViewById(R.id.webview);
        webview.getSettings().setUseWideViewPort(false);
        // The HTML is loaded in every case, even when type 1 hides the web view below.
        webview.loadDataWithBaseURL(null, notice.source_content, "text/html", "utf-8", null);
        // Type 1 shows the plain content text; any other type shows the rendered HTML.
        if (notice.type == 1) {
            contentText.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
        } else {
            contentText.setVisibility(View.GONE);
            webview.setVisibility(View.VISIBLE);
        }


        updateGradeImage();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
