/*
 * Adds pull-to-refresh and load-more to a ListView. onTouchEvent turns a downward drag at the top
 * into a growing header, and a release past refreshHeight sets refreshing and calls onRefresh.
 * Reaching the end while idle, or tapping the footer, goes through startLoadMore, which sets
 * loading and calls onLoadMore. While refreshing or loading is set, further requests are blocked.
 * The list is its own scroll listener and forwards scroll events to the one a caller sets.
 */
package com.briteren.curato.XListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briteren.curato.R;

/**
 * ListView that can load more at its end and refresh when pulled down at its top. Both are off
 * until enabled; the refresh header and the load-more footer are added only then, so a list
 * without them keeps its own header positions. Loading ends with stopLoadMore/stopRefresh, or
 * when the adapter's data changes.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * drag is damped by this factor
     */
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * May stay null; onRefresh and onLoadMore are then skipped, but the flags are still set, so
     * the list still waits for stopRefresh or stopLoadMore.
     */
    private XListViewListener listener;
    /**
     * The caller's scroll listener; the list itself stays the real listener and forwards both
     * callbacks here.
     */
    private OnScrollListener scrollListener;

    /**
     * Created by the first setPullRefreshEnable(true) and never removed; at height 0 it takes no
     * space.
     */
    private TextView headerView;
    private TextView footerView;
    /**
     * Both the pull distance that arms a refresh and the height the header holds while refreshing:
     * 60dp, e.g. 120 px at density 2.
     */
    private int refreshHeight;
    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    /**
     * Set by a release past refreshHeight; it blocks further pulls and startLoadMore until
     * stopRefresh.
     */
    private boolean refreshing;
    /**
     * Set only by startLoadMore, which requires footerView, so stopLoadMore can use footerView
     * whenever this is true.
     */
    private boolean loading;
    /**
     * -1 means no touch is tracked; the next event seeds it, so a first move gives a delta of
     * zero.
     */
    private float lastY = -1;

    /**
     * Kept so setAdapter can unregister dataObserver from the adapter it replaces.
     */
    private ListAdapter observedAdapter;
    /**
     * Any data change, such as a notifyDataSetChanged, ends both refreshing and loading.
     */
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            stopRefresh();
            stopLoadMore();
        }
    };

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp converted to pixels for this display.
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        // super is used because this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // The header is created once; later calls only flip the flag.
        if (enable && headerView == null) {
            headerView = createHintView();
            headerView.setText(R.string.xlistview_header_hint_normal);
            // Starts collapsed, so it takes no space until pulled.
            setHeaderHeight(0);
            // Not selectable, so taps on it are not item clicks.
            addHeaderView(headerView, null, false);
        } else if (!enable && headerView != null) {
            // Disabling collapses a header that is mid-refresh and clears refreshing; the header
            // row stays in the list at height 0.
            stopRefresh();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable && footerView == null) {
            footerView = createHintView();
            footerView.setText(R.string.xlistview_footer_hint_normal);
            // A tap on the footer asks for more, with the same guards as reaching the end.
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
            addFooterView(footerView, null, false);
        }
        if (footerView != null) {
            // Disabling hides the footer with GONE rather than removing it, so enabling it again
            // reuses the same view.
            footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        if (headerView != null) {
            headerView.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        // Skips the text reset when nothing is loading; footerView always exists while loading is
        // true.
        if (loading) {
            loading = false;
            footerView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaches from the old adapter first, or its changes would still end this list's refresh
        // and load.
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        // A new adapter is new data.
        stopRefresh();
        stopLoadMore();
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not call super, so the list stays its own OnScrollListener; l receives forwarded
        // events instead, and null stops them.
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A move that arrives without a preceding down seeds lastY here, which gives a zero delta.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Delta since the previous event, positive when the finger moves down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull applies only while the first row, the header, is showing, and either the
                // header is already open or the finger moves down; an upward move can shrink an
                // open header.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (headerView.getLayoutParams().height > 0 || deltaY > 0)) {
                    // Damped and clamped at 0. With the header at 0, a 90 px move down gives 90 /
                    // 1.8 = 50 px; a move up past closed stops at 0.
                    int height = Math.max(0, (int) (headerView.getLayoutParams().height + deltaY / OFFSET_RADIO));
                    setHeaderHeight(height);
                    // The text tells whether releasing now would refresh; with refreshHeight at
                    // 120 px, that takes more than 216 px of finger travel from closed.
                    headerView.setText(height > refreshHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                    // Keeps the header at the top while it grows.
                    setSelection(0);
                    // Consumes the move so the list itself does not scroll during the pull.
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the gesture.
                lastY = -1;
                // On release with the header open: past refreshHeight a refresh starts and the
                // header is held at refreshHeight; otherwise the header snaps shut.
                if (pullRefreshEnable && !refreshing && headerView.getLayoutParams().height > 0) {
                    if (headerView.getLayoutParams().height > refreshHeight) {
                        refreshing = true;
                        headerView.setText(R.string.xlistview_header_loading);
                        setHeaderHeight(refreshHeight);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Downs, releases and moves that are not pulls still reach ListView, so normal scrolling
        // and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scrolled to the end: the footer is the last visible row.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            // startLoadMore drops this while loading is disabled, already running or a refresh is
            // on.
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    private void startLoadMore() {
        // Allows one request at a time: no load while disabled, loading, refreshing or without a
        // footer.
        if (!pullLoadEnable || loading || refreshing || footerView == null) {
            return;
        }
        loading = true;
        footerView.setText(R.string.xlistview_footer_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Shared by the header and the footer: centred text, full width, refreshHeight tall.
     */
    private TextView createHintView() {
        TextView hint = new TextView(getContext());
        hint.setGravity(Gravity.CENTER);
        // AbsListView.LayoutParams, which setHeaderHeight casts back.
        hint.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, refreshHeight));
        return hint;
    }

    /**
     * Changes the height in place; the max height also caps the TextView, so its text cannot make
     * it taller than the set height.
     */
    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setMaxHeight(height);
        headerView.setLayoutParams(params);
    }
}
