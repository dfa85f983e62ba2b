package com.ixvitro.common.widget.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.ixvitro.basketball.data.GlobalData;

/**
 * 包装类的HorizontalScrollView&同步兄弟水平滚动位置
 */
public class CHScrollView3 extends HorizontalScrollView {
    /**
     * Never this view until a touch, so scroll changes go to super. Needs GlobalData.globalContext
     * at construction.
     */
    private HorizontalScrollView mTouchView = new HorizontalScrollView(GlobalData.globalContext);

    public CHScrollView3(Context context) {
        super(context);
    }

    public CHScrollView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CHScrollView3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The touched view becomes the source of scroll changes.
        mTouchView = this;
        return super.onTouchEvent(ev);
    }

    public void setHorizontalScrollView(HorizontalScrollView mTouchView) {
        this.mTouchView = mTouchView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (mTouchView == this) {
            // While this view is the touched one, it has no sibling to sync, so the change goes to
            // super as well; smooth-scrolling itself here would stop its own fling.
            super.onScrollChanged(l, t, oldl, oldt);
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
