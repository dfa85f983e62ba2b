// Stand-in for the XRefreshView library (com.andview.refreshview, not served): a small working replacement.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Holds its content (first child). Pulling the content down past its top refreshes, pulling it
 * up past its bottom loads more (showing the custom footer); stopRefresh/stopLoadMore end them.
 */
public class XRefreshView extends LinearLayout {

    private final int touchSlop;
    private final float triggerDistance;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = false;
    private boolean pinnedContent;
    private View footerView;
    private XRefreshViewListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private boolean dragging;

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Pinned content stays in place while it is pulled. */
    public void setPinnedContent(boolean pinned) {
        pinnedContent = pinned;
    }

    /** The footer sits under the content and shows only while loading more. */
    public void setCustomFooterView(View footerView) {
        if (this.footerView != null) {
            removeView(this.footerView);
        }
        this.footerView = footerView;
        footerView.setVisibility(GONE);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        refreshing = false;
    }

    public void stopLoadMore() {
        loadingMore = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    private View content() {
        return getChildCount() > 0 && getChildAt(0) != footerView ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View content = content();
        if (content == null || refreshing || loadingMore) {
            return false;
        }
        if (dy > touchSlop) {
            return pullRefreshEnable && !content.canScrollVertically(-1);
        }
        return dy < -touchSlop && pullLoadEnable && !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging) {
            dragging = canPull(ev.getY() - downY);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    dragging = canPull(offset * 2);
                }
                if (dragging) {
                    if (!pinnedContent) {
                        content().setTranslationY(offset);
                    }
                    if (offset > 0 && listener != null) {
                        listener.onHeaderMove(Math.min(1.0, offset / triggerDistance), (int) offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The content snaps back on release even when a refresh starts, and this stub
                    // draws no header at all, unlike XRefreshView, which shows a refresh header
                    // and keeps it open until stopRefresh.
                    content().setTranslationY(0);
                    if (listener != null) {
                        listener.onRelease(offset);
                    }
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(offset) >= triggerDistance) {
                        if (offset > 0) {
                            startRefresh();
                        } else {
                            startLoadMore();
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        refreshing = true;
        if (listener != null) {
            listener.onRefresh();
            listener.onRefresh(true);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        if (footerView != null) {
            footerView.setVisibility(VISIBLE);
        }
        if (listener != null) {
            listener.onLoadMore(false);
        }
    }

    public interface XRefreshViewListener {
        void onRefresh();

        void onRefresh(boolean isPullDown);

        void onLoadMore(boolean isSilence);

        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
