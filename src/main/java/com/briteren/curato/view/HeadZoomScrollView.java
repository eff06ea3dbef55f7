/*
 * ScrollView that turns a downward drag at the top into a zoom of a header view and a push-down of
 * a content view. When scrollable is on, setHeadView and setContentLayout must run before touches
 * arrive, because onTouchEvent reads both. While dragging, the offset drives zoomHead and moves
 * contentLayout. On release, either the header and content animate back to rest, or, if the header
 * grew past 1.2 times its width, two animations start together to send the content to the screen
 * height and shrink the header. Scroll-edge changes are reported to OnScrollEnoughListener.
 */
package com.briteren.curato.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.briteren.curato.R;
import com.briteren.curato.utils.LogUtils;

public class HeadZoomScrollView extends ScrollView {
    private int lastTouchX, lastTouchY;
    /**
     * Set only by the two constructors that take attrs; the one-argument constructor leaves it at
     * 0, so any vertical move passes the slop check.
     */
    private int touchSlop;
    // 内容
    View contentLayout;
    /**
     * currentY is the content's last Y position from the drag or the resting target; dragStartY is
     * the finger Y when the drag began.
     */
    private float currentY, dragStartY = 0;
    /**
     * Content Y that the release animation returns to, read from R.dimen.x576 in setHeadView.
     */
    private int restingY;

    private View headView;
    /**
     * Header size, captured lazily on a touch; 0 means not yet measured, and zoom stays off until
     * both values are positive.
     */
    private int headWidth = 0, headHeight = 0;

    private boolean isDragging = false;
    // 拉伸系数
    private float dragFactor = 0.8f;
    // 已经足够拉伸
    private boolean zoomEnough, scrollable = true;
    OnScrollEnoughListener enoughListener;

    /**
     * Updated from over-scroll callbacks and, on old platforms, from scroll changes.
     */
    private boolean atTop = true, atBottom = false;
    int screenHeight;
    // 计算拉伸的 margin 值
    private float zoomOffset;

    public HeadZoomScrollView(Context context) {
        super(context);
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HeadZoomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * @param scrollable 是否启用头部拉伸
     */
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setContentLayout(View view) {
        this.contentLayout = view;
    }

    public void setHeadView(View view) {
        this.headView = view;
        restingY = getResources().getDimensionPixelSize(R.dimen.x576);
        // The screen height comes from the default display and is the target of animateToBottom.
        screenHeight = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay().getHeight();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Turns off the platform over-scroll effect so the header zoom is the only pull-down
        // effect.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return super.onTouchEvent(ev);

        // Sizes are read on touches until the header has been measured; before that, touches go to
        // normal scrolling.
        if (headWidth <= 0 || headHeight <= 0) {
            headWidth = headView.getMeasuredWidth();
            headHeight = headView.getMeasuredHeight();
        }

        if (headView == null || headWidth <= 0 || headHeight <= 0)
            return super.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag starts only when the view is scrolled to the very top, and dragStartY is
                // then taken from this move event, not from ACTION_DOWN.
                if (!isDragging) {
                    if (getScrollY() != 0)
                        break;

                    dragStartY = ev.getY();
                    zoomEnough = false;
                }

                LogUtils.logError("OOO", "触摸中触摸中........");

                // 移动距离
                int dragOffset = (int) ((ev.getY() - dragStartY) * dragFactor);
                // 禁止拉伸到上方
                if (dragOffset < 0)
                    break;
                // Reached only for downward offsets, because negative ones fall back to normal
                // scrolling; from here the view returns true, so ScrollView does not scroll.
                isDragging = true;

                // 放大比例
                float ratio = (float) ((headWidth + dragOffset) / (headWidth * 1.0));
                // ratio = (headWidth + offset) / headWidth, so with headWidth 1080 an offset above
                // 216 px, about 270 px of finger travel, passes 1.2 and sets zoomEnough.
                if (ratio > 1.2f) {
                    zoomEnough = true;
                } else zoomEnough = false;

                // 放大的图片高度值
                zoomHead(dragOffset);
                // 内容下移
                contentLayout.setY(contentLayout.getTop() + dragOffset);
                // Stored so that the release animations start from the content's current position.
                currentY = contentLayout.getTop() + dragOffset;

                return true;
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    isDragging = false;
                    // Below the threshold, header and content both animate back; above it, the
                    // content slides to screenHeight while the header offset goes to -headWidth,
                    // and both animations start together.
                    if (!zoomEnough) {
                        // 重置拉伸
                        resetZoom();
                        // 重置 content 位置
                        animateToRest();
                    } else {
                        // 先重置
                        zoomEnough = false;
                        // 触发动画回弹
                        animateToBottom();
                        animateToTop();

                    }
                }
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = (int) ev.getRawX();
                lastTouchY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas use raw screen coordinates measured from ACTION_DOWN. A move that is more
                // vertical than horizontal and longer than touchSlop is intercepted, so the rest
                // of the gesture comes to onTouchEvent instead of the children.
                int dx = (int) ev.getRawX() - lastTouchX;
                int dy = (int) ev.getRawY() - lastTouchY;

                // 纵向滑动超过阈值时拦截
                if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > touchSlop)
                    isIntercept = true;
                break;
        }

        if (isIntercept)
            return true;

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 拉伸图片高度
     */
    final void zoomHead(float offset) {
        ViewGroup.LayoutParams layoutParams = headView.getLayoutParams();
        // The header widens by the offset and its height scales by the same factor, e.g. 1080 x
        // 600 with offset 240 becomes 1320 x 733, and side margins of minus half the offset (-120
        // each) keep it centred. The cast requires the header's layout params to be
        // MarginLayoutParams.
        layoutParams.width = (int) (headWidth + offset);

        zoomOffset = offset;

        // 保持图片比例
        layoutParams.height = (int) (headHeight * ((headWidth + offset) / headWidth));
        ((MarginLayoutParams) layoutParams).setMargins(-((int) (offset / 2)), 0, -((int) (offset / 2)), 0);

        headView.setLayoutParams(layoutParams);
    }

    /**
     * 恢复拉伸值
     */
    private void resetZoom() {
        // ObjectAnimator.ofFloat(float...) is the inherited ValueAnimator factory, so no target
        // property is set and HeadZoomUpdateListener receives each value. Duration is |zoomOffset
        // + currentY| / 2.5 ms, e.g. 240 + 816 gives about 422 ms.
        ValueAnimator animator = ObjectAnimator.ofFloat(zoomOffset, 0)
                .setDuration((long) (Math.abs(zoomOffset + currentY) / 2.5f));
        animator.addUpdateListener(new HeadZoomUpdateListener(this));
        animator.start();
    }

    /**
     * 回弹
     */
    private void animateToRest() {
        // The start value is captured before currentY is set to restingY, so the field already
        // holds the target while the animation runs.
        ValueAnimator animator = ObjectAnimator.ofFloat(currentY, restingY)
                .setDuration((long) (Math.abs(zoomOffset + currentY) / 2.5f));

        currentY = restingY;
        animator.addUpdateListener(new HeadTranslateUpdateListener(this));
        animator.start();
    }

    /**
     * 内容移动到屏幕底部
     */
    private void animateToBottom() {
        ValueAnimator animator = ObjectAnimator.ofFloat(currentY, screenHeight)
                .setDuration((long) (Math.abs(zoomOffset + currentY) / 2.5f));
        animator.addUpdateListener(new HeadZoomYListener(this));
        animator.start();
    }

    /**
     * 拉伸值动画到头图宽度的负值
     */
    private void animateToTop() {
        // Started right after animateToBottom with the same duration formula and unchanged fields,
        // so both animations last equally long.
        ValueAnimator animator = ObjectAnimator.ofFloat(zoomOffset, -headWidth)
                .setDuration((long) (Math.abs(zoomOffset + currentY) / 2.5f));
        animator.addUpdateListener(new HeadZoomScaleListener(this));
        animator.start();
    }

    // 重置值
    public void resetHead() {
        // 重置拉伸
        resetZoom();
        // The content jumps to restingY at once while the header zoom animates back.
        contentLayout.setY(restingY);
    }

    /**
     * 设置到顶部回调
     */
    public void setOnScrollEnoughListener(OnScrollEnoughListener listener) {
        this.enoughListener = listener;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        // At scrollY 0, a clamped over-scroll means the top edge was hit; anywhere else, clamping
        // means the bottom edge was hit.
        if (scrollY == 0) {
            // 到达顶部
            atTop = clampedY;
            atBottom = false;
        } else {
            // 到达底部
            atTop = false;
            atBottom = clampedY;
        }

        notifyScrollEnough();
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);

        // Below API 9, edges are found from scroll changes instead, by comparing the scroll plus
        // the visible height without padding with the first child's height.
        if (Build.VERSION.SDK_INT < 9) {
            // 低版本手动判断是否到达顶部或底部
            if (getScrollY() == 0) {
                atTop = true;
                atBottom = false;
            } else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                atBottom = true;
                atTop = false;
            } else {
                atBottom = atTop = false;
            }

            notifyScrollEnough();
        }

    }

    /**
     * Skipped when no listener is set, and only atTop is passed on.
     */
    private void notifyScrollEnough() {
        if (enoughListener != null) {
            enoughListener.onScrollEnough(atTop);
        }
    }

    public interface OnScrollEnoughListener {
        void onScrollEnough(boolean isToTop);

        void onPullReset();
    }
}
