/*
 * Builds a card header row from the view_card_head layout, with a title, a subtitle, an icon and a
 * divider line. The constructor inflates the layout and looks up all four child views once, so
 * every setter works right after construction.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briteren.curato.R;

public class CardHeadItem extends LinearLayout {

    private TextView titleView;

    private TextView subTitleView;

    private ImageView iconView;

    private View lineView;

    public CardHeadItem(Context context) {
        this(context, null);
    }

    public CardHeadItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated content to this LinearLayout, so the findViewById
        // calls below search inside it.
        LayoutInflater.from(context).inflate(R.layout.view_card_head, this, true);
        titleView = (TextView) findViewById(R.id.tvTitle);
        subTitleView = (TextView) findViewById(R.id.tvSubTitle);
        iconView = (ImageView) findViewById(R.id.ivIcon);
        lineView = findViewById(R.id.vLine);
        // The divider starts hidden.
        lineView.setVisibility(GONE);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
        invalidate();
    }

    public void setTitle(int id) {
        this.titleView.setText(id);
        invalidate();
    }

    /**
     * Only this String overload shows the divider; the resource-id overload below leaves its
     * visibility as it was.
     */
    public void setSubTitle(String subTitle) {
        this.subTitleView.setText(subTitle);
        lineView.setVisibility(VISIBLE);
        invalidate();
    }

    public void setSubTitle(int subTitleId) {
        this.subTitleView.setText(subTitleId);
        invalidate();
    }

    public void setIcon(int iconId) {
        this.iconView.setImageResource(iconId);
        invalidate();
    }

    /**
     * Returns the live subtitle view, so callers can style it directly.
     */
    public TextView getTvSubTitle() {
        return subTitleView;
    }
}
