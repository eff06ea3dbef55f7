/*
 * ImageView that cross-fades two icon bitmaps: setIcons decodes a normal and a selected bitmap,
 * and onDraw paints both after the regular ImageView drawing, with complementary alpha set through
 * setSelectedAlpha or setFraction.
 */
package com.briteren.curato.view.attendance;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 用于“考勤”的底部选项
 */

public class TabIconView extends ImageView {

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private Paint paint;
    private Rect normalBounds;
    private Rect selectedBounds;
    private int selectedAlpha = 0;

    public TabIconView(Context context) {
        super(context);
    }

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before the cross-fade draws; until then paint stays null and onDraw shows only the
     * plain ImageView content. Each bitmap is drawn at its own pixel size from the top-left
     * corner.
     */
    public final void setIcons(int normalIconId, int selectedIconId) {
        normalBitmap = decodeBitmap(normalIconId);
        selectedBitmap = decodeBitmap(selectedIconId);
        normalBounds = new Rect(0, 0, normalBitmap.getWidth(), normalBitmap.getHeight());
        selectedBounds = new Rect(0, 0, selectedBitmap.getWidth(), selectedBitmap.getHeight());
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private Bitmap decodeBitmap(int drawableId) {
        return BitmapFactory.decodeResource(getResources(), drawableId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (paint == null)
            return;

        // The two alphas sum to 255, so with selectedAlpha 0 only the normal icon shows and with
        // 255 only the selected one.
        paint.setAlpha(255 - selectedAlpha);
        canvas.drawBitmap(normalBitmap, null, normalBounds, paint);
        paint.setAlpha(selectedAlpha);
        canvas.drawBitmap(selectedBitmap, null, selectedBounds, paint);
    }

    public final void setSelectedAlpha(int selectedAlpha) {
        this.selectedAlpha = selectedAlpha;
        invalidate();
    }

    /**
     * Maps offset 0 to full selection and 1 to none; 0.25 gives (int)(255 * 0.75) = 191.
     */
    public final void setFraction(final float offset) {
        setSelectedAlpha((int) (255 * (1 - offset)));
    }
}
