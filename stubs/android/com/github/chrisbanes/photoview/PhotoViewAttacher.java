// Stand-in for PhotoView's PhotoViewAttacher: fits the image into the view (centre-inside), zooms
// with pinch or double tap (1x to 3x), drags a zoomed image within its bounds, and reports single
// taps and long presses.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final ImageView view;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;
    private OnPhotoTapListener tapListener;
    private View.OnLongClickListener longClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.view = imageView;
        if (imageView instanceof PhotoView) {
            ((PhotoView) imageView).attacher = this;
        }
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestures = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Here every tap is reported, and one outside the picture gives fractions below 0
                // or above 1; the library reports onPhotoTap only for taps inside the picture.
                if (tapListener != null) {
                    RectF rect = displayRect();
                    float x = rect.width() > 0 ? (e.getX() - rect.left) / rect.width() : 0f;
                    float y = rect.height() > 0 ? (e.getY() - rect.top) / rect.height() : 0f;
                    tapListener.onPhotoTap(view, x, y);
                    return true;
                }
                return view.performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap toggles between 1x and 2x here; the library steps from its minimum
                // (1x) to its medium (1.75x) to its maximum (3x) scale and back to the minimum.
                float target = scale() > 1.01f ? 1f : DOUBLE_TAP_SCALE;
                zoomBy(target / scale(), e.getX(), e.getY());
                return true;
            }

            // No fling follows a drag here; the library keeps the image sliding after a fling.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                userMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(view);
                }
            }
        });
        scaleGestures = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                        return true;
                    }
                });
        reset();
    }

    /** Sets the single-tap listener (setOnPhotoTapListener). */
    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.tapListener = listener;
    }

    /** Sets the long-press listener (setOnLongClickListener). */
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        this.longClickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleGestures.onTouchEvent(event);
        gestures.onTouchEvent(event);
        // While zoomed in, the parent never gets the drag here, even at the image's edge; the
        // library lets the parent take it when the image already touches the edge it is dragged
        // towards.
        if (scale() > 1.01f && v.getParent() != null) {
            // While zoomed in, drags move the image instead of the pager around it.
            v.getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP);
        }
        return true;
    }

    /** Fits the current drawable into the view again and drops any zoom. */
    void reset() {
        baseMatrix.reset();
        userMatrix.reset();
        Drawable d = view.getDrawable();
        int vw = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        int vh = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private float scale() {
        float[] values = new float[9];
        userMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, scale() * factor));
        factor = target / scale();
        // The zoom jumps here at once; the library animates double-tap zooms.
        userMatrix.postScale(factor, factor, focusX, focusY);
        apply();
    }

    private RectF displayRect() {
        Drawable d = view.getDrawable();
        if (d == null) {
            return new RectF(0, 0, view.getWidth(), view.getHeight());
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        return rect;
    }

    /** Keeps the image inside the view (centred when smaller) and shows the combined matrix. */
    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        if (view.getDrawable() != null) {
            RectF rect = displayRect();
            float vw = view.getWidth();
            float vh = view.getHeight();
            float dx = 0;
            float dy = 0;
            if (rect.width() <= vw) {
                dx = (vw - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < vw) {
                dx = vw - rect.right;
            }
            if (rect.height() <= vh) {
                dy = (vh - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < vh) {
                dy = vh - rect.bottom;
            }
            userMatrix.postTranslate(dx, dy);
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(userMatrix);
        }
        view.setImageMatrix(drawMatrix);
    }
}
