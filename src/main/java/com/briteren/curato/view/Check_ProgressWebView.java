/*
 * A WebView that draws its own horizontal ProgressBar as a child view and updates it from
 * page-load progress. The constructor sizes and adds the bar, then installs an inner
 * WebChromeClient that updates the bar on each progress callback. Setting a different chrome
 * client later stops those updates.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.briteren.curato.R;
import com.briteren.curato.utils.AppUtils;
import com.briteren.curato.utils.DisplayUtils;

public class Check_ProgressWebView extends WebView{
	private ProgressBar progressBar;

	public Check_ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		final boolean isTab = AppUtils.isTablet(context);
		// The height is in pixels: 8 by default, or 4 on tablets where the DisplayUtils value read
		// below is at most 1800.
		int progressBarHeight = 8;
		if (isTab) {
			final int screenHeight = DisplayUtils.getScreenWidth(context);
			if (screenHeight <= 1800) {
				progressBarHeight = 4;
			}
		}
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, progressBarHeight));
		progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.web_progress_bar_states));
		addView(progressBar);
		setWebChromeClient(new ProgressChromeClient());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
	
	public class ProgressChromeClient extends WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides, and any lower value shows it again and sets its level. A new
			// load after a finished one brings the bar back, e.g. 40 shows it filled to 40.
			if(newProgress == 100){
				progressBar.setVisibility(GONE);
			}else{
				if(progressBar.getVisibility() == GONE){
					progressBar.setVisibility(VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
