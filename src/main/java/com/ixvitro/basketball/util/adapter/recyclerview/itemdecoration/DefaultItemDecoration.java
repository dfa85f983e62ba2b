/*
 * Item decoration for a vertical RecyclerView that draws a horizontal divider below every item
 * except the last. getItemOffsets reserves the line's height under each such item, and onDraw
 * paints a rectangle into that gap, inset by the left and right dp margins on top of the list's
 * padding.
 */
package com.ixvitro.basketball.util.adapter.recyclerview.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 竖直列表的分割线：左右缩进（dp），线高（px），最后一项下方不画
 */
public class DefaultItemDecoration extends RecyclerView.ItemDecoration {
    private final int marginLeftDp;
    private final int marginRightDp;
    /**
     * In pixels, unlike the two margins, which are in dp.
     */
    private final float dividerHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DefaultItemDecoration(int marginLeftDp, int marginRightDp, int color, float dividerHeight) {
        this.marginLeftDp = marginLeftDp;
        this.marginRightDp = marginRightDp;
        this.dividerHeight = dividerHeight;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 10 items, positions 0 to 8 get the gap; views that have no adapter position, such
        // as those being removed, get none.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            // Rounded up so a 0.5 px line still reserves 1 px.
            outRect.set(0, 0, 0, (int) Math.ceil(dividerHeight));
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        float density = parent.getResources().getDisplayMetrics().density;
        // Margins become pixels through the density, for example 16 dp at density 2 gives 32 px,
        // added after the padding.
        float left = parent.getPaddingLeft() + marginLeftDp * density;
        float right = parent.getWidth() - parent.getPaddingRight() - marginRightDp * density;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as getItemOffsets, so a line is drawn only where a gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            float top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
