/*
 * Smoothly scrolls a RecyclerView to an adapter position, aligning a visible or later item with
 * the top edge. A position below the visible range takes two steps: the constructor's listener
 * waits for the first scroll to go idle, then repeats the call, which now finds the item on
 * screen.
 */
package com.ixvitro.basketball.util;

import android.support.v7.widget.RecyclerView;

public class RecyclerViewSmoothUtils {

    private boolean mShouldScroll;
    private int mToPosition;
    private RecyclerView rlv;

    public RecyclerViewSmoothUtils(RecyclerView mRecyclerView) {
        rlv = mRecyclerView;
        rlv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });
    }

    /**
     * For example, with items 5 to 12 visible, position 8 gives movePosition 3 and scrolls by that
     * child's top; position 20 is scrolled into view and recorded for the second step.
     */
    public void smoothMoveToPosition(int position) {
        int firstItem = rlv.getChildLayoutPosition(rlv.getChildAt(0));
        int lastItem = rlv.getChildLayoutPosition(rlv.getChildAt(rlv.getChildCount() - 1));

        if (position < firstItem) {
            rlv.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < rlv.getChildCount()) {
                int top = rlv.getChildAt(movePosition).getTop();
                rlv.smoothScrollBy(0, top);
            }
        } else {
            rlv.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }


}
