/*
 * Adapts ArrowTextView's inflated row: it reuses the row's text and icon views, turning the icon
 * into a fixed arrow, then inserts a leading icon at the front and a hidden spinner just before
 * the arrow. The loading methods swap the spinner and the arrow, while arrowVisibility remembers
 * the caller's choice so stopLoadingAnim can restore it. Text color is handled separately:
 * startLoadingAnim greys it, and only showLocationDone restores it.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * ArrowTextView with a leading icon (setIcon) and a small spinner shown while the location is being
 * looked up. The arrow at the end is ArrowTextView's icon.
 */
public class SetLocationView extends ArrowTextView {

    private ImageView leadingIcon;
    private ImageView arrowView;
    private ProgressBar loadingView;
    private TextView textView;
    /**
     * The arrow visibility the caller wants, kept apart from the arrow's actual state, which
     * loading overrides.
     */
    private int arrowVisibility = VISIBLE;

    public SetLocationView(Context context) {
        this(context, null);
    }

    public SetLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.white));
        // Both ids must exist in ArrowTextView's row; setIcon is overridden below, so the arrow
        // image is set directly here.
        textView = (TextView) findViewById(R.id.tv);
        arrowView = (ImageView) findViewById(R.id.icon);
        arrowView.setImageResource(R.mipmap.n_more_icon_nor);
        // The inflated row is this view's only child; the extra views go into it.
        LinearLayout row = (LinearLayout) getChildAt(0);

        leadingIcon = new ImageView(context);
        leadingIcon.setImageResource(R.mipmap.n_sign_location_icon);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(20), dp(20));
        iconParams.rightMargin = dp(8);
        row.addView(leadingIcon, 0, iconParams);

        loadingView = new ProgressBar(context);
        loadingView.setIndeterminate(true);
        loadingView.setVisibility(GONE);
        // The index is read after leadingIcon was inserted at 0, so the spinner lands directly
        // before the arrow.
        row.addView(loadingView, row.indexOfChild(arrowView), new LinearLayout.LayoutParams(dp(16), dp(16)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    public void setText(int resId) {
        setText(getResources().getString(resId));
    }

    /**
     * Sets the leading icon.
     */
    @Override
    public void setIcon(int resId) {
        leadingIcon.setImageResource(resId);
    }

    public void setArrowVisibility(int visibility) {
        arrowVisibility = visibility;
        // While loading, the choice is only recorded, and stopLoadingAnim applies it.
        if (loadingView.getVisibility() != VISIBLE) {
            arrowView.setVisibility(visibility);
        }
    }

    /**
     * Shows the spinner in place of the arrow and greys the text until the location arrives.
     */
    public void startLoadingAnim() {
        loadingView.setVisibility(VISIBLE);
        arrowView.setVisibility(GONE);
        textView.setTextColor(getResources().getColor(R.color.secondTextColor));
    }

    public void stopLoadingAnim() {
        loadingView.setVisibility(GONE);
        // The text stays grey here; showLocationDone restores its color.
        arrowView.setVisibility(arrowVisibility);
    }

    /**
     * A location was found: the text returns to the normal color.
     */
    public void showLocationDone() {
        textView.setTextColor(getResources().getColor(R.color.firstTextColor));
    }
}
