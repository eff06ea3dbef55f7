/*
 * Builds a fixed-size tile in code. The layout is 78 dp square (a 72 dp picture plus 6 dp). The
 * picture sits at the bottom left and a 20 dp remove icon sits at the top right, so the icon
 * covers the picture's corner by 14 dp in each direction.
 */
package com.briteren.curato.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.briteren.curato.R;

/**
 * One picked image in an image list: the picture (id image) with a small remove button (id
 * close_btn) in its top right corner.
 */
public class FeedbackImageView extends RelativeLayout {

    public FeedbackImageView(Context context) {
        this(context, null);
    }

    public FeedbackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = dp(72);
        int margin = dp(6);
        // The view sets its own layout params, so a parent that adds it without params keeps this
        // size.
        setLayoutParams(new ViewGroup.LayoutParams(size + margin, size + margin));

        ImageView image = new ImageView(context);
        // The fixed ids let a holder find the picture and the remove button with findViewById.
        image.setId(R.id.image);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams imageParams = new LayoutParams(size, size);
        imageParams.addRule(ALIGN_PARENT_LEFT);
        imageParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(image, imageParams);

        ImageView closeButton = new ImageView(context);
        closeButton.setId(R.id.close_btn);
        closeButton.setImageResource(android.R.drawable.ic_delete);
        LayoutParams closeParams = new LayoutParams(dp(20), dp(20));
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        addView(closeButton, closeParams);
    }

    private int dp(int value) {
        // Converts dp to pixels with the screen density and truncates the result; at density 2.0,
        // dp(72) gives 144 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
