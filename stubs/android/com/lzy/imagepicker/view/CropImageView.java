// Stand-in for lzy ImagePicker's CropImageView: an ImageView that outlines the crop frame (a rectangle or a circle)
// centred in the view; its nested enum c is the frame style the picker is configured with.
package com.lzy.imagepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    /** The crop frame style. */
    public enum c {
        RECTANGLE, CIRCLE
    }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private c style = c.RECTANGLE;
    private int focusWidth, focusHeight;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setFocusStyle(c style) {
        this.style = style != null ? style : c.RECTANGLE;
        invalidate();
    }

    public void setFocusSize(int width, int height) {
        focusWidth = width;
        focusHeight = height;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = focusWidth > 0 ? Math.min(focusWidth, getWidth()) : getWidth() * 3 / 4;
        int h = focusHeight > 0 ? Math.min(focusHeight, getHeight()) : w;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (style == c.CIRCLE) canvas.drawCircle(cx, cy, Math.min(w, h) / 2f, framePaint);
        else canvas.drawRect(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f, framePaint);
    }
}
