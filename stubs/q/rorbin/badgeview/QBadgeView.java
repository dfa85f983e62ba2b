// Stand-in for the BadgeView library (q.rorbin.badgeview, not served): a small working replacement.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Draws the badge number (99+ above 99, nothing at 0) in a filled circle at a corner of the
 * target view. With a drag listener set, dragging the badge away and letting go clears it.
 */
public class QBadgeView extends View implements Badge {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private View targetView;
    private OnDragStateChangedListener dragListener;
    private float dragX, dragY;
    private boolean dragging;

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        if (showShadow) {
            bgPaint.setShadowLayer(dp(1), 0, dp(1), 0x33000000);
        } else {
            bgPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        invalidate();
        return this;
    }

    /** Puts the target and this badge together in a frame that takes the target's place. */
    @Override
    public Badge bindTarget(View targetView) {
        this.targetView = targetView;
        ViewParent parent = targetView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            group.removeView(targetView);
            FrameLayout container = new FrameLayout(getContext());
            container.addView(targetView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(container, index, lp);
        }
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    /** A badge over its target: as large as the target, never larger than the frame they share offers. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = targetView == null ? 0 : targetView.getMeasuredWidth();
        int height = targetView == null ? 0 : targetView.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private String badgeText() {
        return badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
    }

    private float radius() {
        return Math.max(textPaint.getTextSize() * 0.8f, textPaint.measureText(badgeText()) / 2 + dp(3));
    }

    private float centerX() {
        float r = radius();
        int g = Gravity.getAbsoluteGravity(badgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT ? r : g == Gravity.CENTER_HORIZONTAL ? getWidth() / 2f : getWidth() - r;
    }

    private float centerY() {
        float r = radius();
        int g = badgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        return g == Gravity.BOTTOM ? getHeight() - r : g == Gravity.CENTER_VERTICAL ? getHeight() / 2f : r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (badgeNumber <= 0) {
            return;
        }
        float x = centerX() + (dragging ? dragX : 0);
        float y = centerY() + (dragging ? dragY : 0);
        canvas.drawCircle(x, y, radius(), bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(badgeText(), x, y - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null || badgeNumber <= 0) {
            return false;
        }
        float range = radius() * 4;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (Math.hypot(event.getX() - centerX(), event.getY() - centerY()) > radius()) {
                    return false;
                }
                dragging = true;
                dragX = dragY = 0;
                dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_START, this, targetView);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragX = event.getX() - centerX();
                dragY = event.getY() - centerY();
                dragListener.onDragStateChanged(Math.hypot(dragX, dragY) > range
                        ? OnDragStateChangedListener.STATE_DRAGGING_OUT_OF_RANGE
                        : OnDragStateChangedListener.STATE_DRAGGING, this, targetView);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.hypot(dragX, dragY) > range) {
                    badgeNumber = 0;
                    dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_SUCCEED, this, targetView);
                } else {
                    dragListener.onDragStateChanged(OnDragStateChangedListener.STATE_CANCELED, this, targetView);
                }
                invalidate();
                return true;
            default:
                return false;
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
