/*
 * Horizontal scroll view that hands its scroll changes to a DirectBroadcastingCountTable, but only
 * while it is the view last touched; setHorizontalScrollView supplies that table and the starting
 * touched view.
 */
package com.ixvitro.common.widget.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ixvitro.basketball.activity.match.event.DirectBroadcastingCountTable;
import com.ixvitro.basketball.data.GlobalData;

public class CHScrollView2 extends HorizontalScrollView {
    /**
     * The initial value is a separate view on the global context and never equals this, so scroll
     * changes go to super until the first touch.
     */
    private HorizontalScrollView mTouchView = new HorizontalScrollView(GlobalData.globalContext);

    private DirectBroadcastingCountTable broadcastingCountTable;

    public CHScrollView2(Context context) {
        super(context);
    }

    public CHScrollView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        mTouchView = this;
        return super.onTouchEvent(ev);
    }

    public void setHorizontalScrollView(DirectBroadcastingCountTable broadcastingCountTable, HorizontalScrollView mTouchView) {
        this.mTouchView = mTouchView;
        this.broadcastingCountTable = broadcastingCountTable;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mTouchView == this) {
            // The super call is skipped on this path, and setHorizontalScrollView must have run
            // first so the table is set.
            broadcastingCountTable.onScrollChanged(l, t, oldl,oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

}
