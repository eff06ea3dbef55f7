/*
 * Adds an overscroll bounce to a ScrollView by moving its first child directly.
 * onInterceptTouchEvent takes vertical drags beyond the touch slop from children, onTouchEvent
 * passes each event to handleTouch before normal scrolling, and handleTouch shifts the child by
 * half the finger movement while isAtEdge holds. originalRect keeps the child's resting position
 * from the first edge move until the finger lifts, when resetPosition animates it back and clears
 * the rect.
 */
package com.briteren.curato.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 描述：滚到顶部或底部时可继续拖动并回弹的ScrollView，它根据滚动的情况，向外暴露一个监听器。
 * 外界可以根据情况，调用该监听器的调用，去隐藏或显示某控件
 */
public class BackScrollView extends ScrollView {

    private static final int DRAG_FACTOR = 2;
    private View contentView;
    /**
     * Empty means no pull is active; the first move at an edge fills it and resetPosition clears
     * it.
     */
    private Rect originalRect = new Rect();

    private float lastY;
    private int downX;
    private int downY;
    private int touchSlop;

    public BackScrollView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BackScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public BackScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 当布局文件加载完成时回调这个方法
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only this first child is moved; without a child onTouchEvent skips the bounce
            // handling.
            contentView = getChildAt(0);
        }
    }

    /**
     * 拦截竖直方向的事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int moveX = (int) ev.getRawX();
                int moveY = (int) ev.getRawY();
                //当手指拖动值大于touchSlop值时，认为应该进行滚动，拦截子控件的事件
                if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
                    if (Math.abs(moveY - downY) > touchSlop) {
                        return true;
                    }
                } else {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null == contentView) {
            return super.onTouchEvent(ev);
        }
        handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    /**
     * 处理拖动事件
     */
    public void handleTouch(MotionEvent ev) {
        int offset = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float nowY = ev.getY();
                // Example: a finger moving from y 100 to 130 gives deltaY -30 and offset -15,
                // shifting the child 15 px down; integer division turns a 1 px move into 0.
                int deltaY = (int) (lastY - nowY);
                lastY = nowY;
                offset = deltaY / DRAG_FACTOR;
                // 当滚动到最上或者最下时就不会再滚动，这时移动布局
                if (isAtEdge()) {
                    // The first move at an edge only records the resting position and returns
                    // without shifting.
                    if (originalRect.isEmpty()) {
                        originalRect.set(contentView.getLeft(), contentView.getTop(),
                                contentView.getRight(), contentView.getBottom());
                        return;
                    }
                    contentView.layout(contentView.getLeft(), contentView.getTop() - offset,
                            contentView.getRight(), contentView.getBottom() - offset);
                }
                break;
            case MotionEvent.ACTION_UP:
                // 布局回来
                if (isPulled()) {
                    resetPosition();
                }
                break;
        }
    }

    /**
     * 布局回到原来位置
     */
    public void resetPosition() {

        // The current top is read before layout restores the rect; the animation lasts 200 ms.
        TranslateAnimation taAnimation = new TranslateAnimation(0, 0, contentView.getTop(), originalRect.top);
        taAnimation.setDuration(200);
        contentView.startAnimation(taAnimation);
        contentView.layout(originalRect.left, originalRect.top, originalRect.right,
                originalRect.bottom);
        originalRect.setEmpty();
    }

    /**
     * 是否下拉或者上拉
     */
    public boolean isPulled() {
        return !originalRect.isEmpty();
    }

    /**
     * 是否到达边界
     */
    public boolean isAtEdge() {
        // 顶端和底部
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        if (scrollY == 0 || scrollY == offset) {
            return true;
        }
        return false;
    }



    private OnScrollViewListener scrollListener;

    public static interface OnScrollViewListener {
        /**
         * 滚动变化的监听器
         *
         * @param scrollView ScrollView控件
         */
        public void onScrolled(BackScrollView scrollView, int l, int t, int oldl, int oldt);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The listener runs after the superclass has applied the scroll.
        if (scrollListener != null) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }
}
