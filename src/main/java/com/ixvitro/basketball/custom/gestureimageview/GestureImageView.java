package com.ixvitro.basketball.custom.gestureimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放(可选旋转)的图片。设置了选择框(setChooseFrame)时,图片始终盖住选择框,
 * 供裁剪头像等使用:getImageX/getImageY为图片中心在View中的位置,getCenterX/getCenterY为View中心。
 */
public class GestureImageView extends ImageView {

	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;

	private Bitmap bitmap;
	private boolean movable;
	private boolean canRomate;
	private int rotation;
	private float rotationDelta;
	private int type;
	private long id;

	private float x, y;
	private float scale = 1f;
	private float minScale = 1f;
	private float maxScale = 4f;
	private Rect chooseFrame;
	private int frameWidth, frameHeight;

	private int mode = NONE;
	private float lastX, lastY, lastDistance, lastAngle;
	private FlingAnimation flingAnimation;
	private long lastFlingTime;
	private final GestureDetector gestureDetector;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

	private final Runnable flingRunnable = new Runnable() {
		@Override
		public void run() {
			if (flingAnimation == null) {
				return;
			}
			long now = System.currentTimeMillis();
			if (flingAnimation.update(GestureImageView.this, now - lastFlingTime)) {
				lastFlingTime = now;
				postOnAnimation(this);
			} else {
				flingAnimation = null;
			}
		}
	};

	public GestureImageView(Context context) {
		this(context, null);
	}

	public GestureImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (mode == DRAG) {
					startFling(velocityX, velocityY);
				}
				return true;
			}
		});
	}

	/** @param movable 是否可拖动、缩放 */
	public void setImageBitmap(Bitmap bm, boolean movable) {
		this.bitmap = bm;
		this.movable = movable;
		this.canRomate = false;
		this.rotation = 0;
		resetPosition();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		setImageBitmap(bm, false);
	}

	/** 画廊中显示的图片:可拖动、缩放 */
	public void setGalleryImageBitmap(Bitmap bm) {
		setImageBitmap(bm, true);
	}

	/**
	 * 画廊中显示的图片,canRomate时可双指旋转,旋转结束后以type、id通知RomateOverCallback
	 */
	public void setGalleryImageBitmap(Bitmap bm, boolean canRomate, int rotation, int type, long id) {
		this.bitmap = bm;
		this.movable = true;
		this.canRomate = canRomate;
		this.rotation = (int) MathUtils.calculateCurrentRotation(rotation);
		this.type = type;
		this.id = id;
		resetPosition();
	}

	public void setChooseFrame(Rect chooseFrame) {
		this.chooseFrame = chooseFrame;
		resetPosition();
	}

	public void setChooseFrameWidth(int width, int height) {
		this.frameWidth = width;
		this.frameHeight = height;
		resetPosition();
	}

	public float getScale() {
		return scale;
	}

	public float getImageX() {
		return x;
	}

	public float getImageY() {
		return y;
	}

	public float getCenterX() {
		return getWidth() / 2f;
	}

	public float getCenterY() {
		return getHeight() / 2f;
	}

	private boolean isSideways() {
		return rotation % 180 != 0;
	}

	private float imageWidth() {
		return isSideways() ? bitmap.getHeight() : bitmap.getWidth();
	}

	private float imageHeight() {
		return isSideways() ? bitmap.getWidth() : bitmap.getHeight();
	}

	private void resetPosition() {
		flingAnimation = null;
		rotationDelta = 0;
		int w = getWidth();
		int h = getHeight();
		if (bitmap == null || w == 0 || h == 0) {
			invalidate();
			return;
		}
		x = w / 2f;
		y = h / 2f;
		float fitScale = Math.min(w / imageWidth(), h / imageHeight());
		if (chooseFrame != null && frameWidth > 0 && frameHeight > 0) {
			minScale = Math.max(frameWidth / imageWidth(), frameHeight / imageHeight());
			scale = Math.max(fitScale, minScale);
		} else {
			minScale = fitScale;
			scale = fitScale;
		}
		maxScale = Math.max(minScale * 4, 2f);
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetPosition();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled()) {
			super.onDraw(canvas);
			return;
		}
		matrix.reset();
		matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		matrix.postRotate(rotation + rotationDelta);
		matrix.postScale(scale, scale);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(bitmap, matrix, paint);
	}

	/** 把图片位置限制在范围内:有选择框时盖住选择框,否则不留出多余空白 */
	private void clampPosition() {
		if (bitmap == null) {
			return;
		}
		float dw = imageWidth() * scale / 2f;
		float dh = imageHeight() * scale / 2f;
		if (chooseFrame != null && frameWidth > 0) {
			x = clamp(x, chooseFrame.right - dw, chooseFrame.left + dw);
			y = clamp(y, chooseFrame.bottom - dh, chooseFrame.top + dh);
		} else {
			x = dw * 2 <= getWidth() ? getWidth() / 2f : clamp(x, getWidth() - dw, dw);
			y = dh * 2 <= getHeight() ? getHeight() / 2f : clamp(y, getHeight() - dh, dh);
		}
	}

	private static float clamp(float v, float min, float max) {
		return min > max ? (min + max) / 2f : Math.max(min, Math.min(max, v));
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (bitmap == null || !movable) {
			return false;
		}
		float dw = imageWidth() * scale / 2f;
		return direction > 0 ? x + dw > getWidth() + 1 : x - dw < -1;
	}

	private void startFling(float velocityX, float velocityY) {
		flingAnimation = new FlingAnimation();
		flingAnimation.setVelocityX(velocityX);
		flingAnimation.setVelocityY(velocityY);
		flingAnimation.setListener(new FlingAnimationListener() {
			@Override
			public void onMove(float disX, float disY) {
				x += disX;
				y += disY;
				clampPosition();
				invalidate();
			}

			@Override
			public void onComplete() {
			}
		});
		lastFlingTime = System.currentTimeMillis();
		postOnAnimation(flingRunnable);
	}

	private static float angle(MotionEvent event) {
		return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null || !movable) {
			return super.onTouchEvent(event);
		}
		gestureDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			flingAnimation = null;
			mode = DRAG;
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() >= 2) {
				mode = ZOOM;
				lastDistance = MathUtils.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				lastAngle = angle(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM && event.getPointerCount() >= 2) {
				float distance = MathUtils.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
				if (lastDistance > 0 && distance > 0) {
					float factor = distance / lastDistance;
					float newScale = Math.max(minScale / 2, Math.min(maxScale, scale * factor));
					factor = newScale / scale;
					float midX = (event.getX(0) + event.getX(1)) / 2;
					float midY = (event.getY(0) + event.getY(1)) / 2;
					x = midX + (x - midX) * factor;
					y = midY + (y - midY) * factor;
					scale = newScale;
				}
				lastDistance = distance;
				if (canRomate) {
					float angle = angle(event);
					rotationDelta += angle - lastAngle;
					lastAngle = angle;
				}
				invalidate();
			} else if (mode == DRAG) {
				x += event.getX() - lastX;
				y += event.getY() - lastY;
				lastX = event.getX();
				lastY = event.getY();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mode == ZOOM) {
				finishRotation();
				mode = NONE;
			}
			if (event.getActionMasked() != MotionEvent.ACTION_POINTER_UP) {
				mode = NONE;
			}
			scale = Math.max(minScale, Math.min(maxScale, scale));
			clampPosition();
			invalidate();
			break;
		default:
			break;
		}
		return true;
	}

	private void finishRotation() {
		if (!canRomate || rotationDelta == 0) {
			return;
		}
		int newRotation = (int) MathUtils.calculateCurrentRotation(rotation + rotationDelta);
		rotationDelta = 0;
		if (newRotation != rotation) {
			rotation = newRotation;
			float fitScale = Math.min(getWidth() / imageWidth(), getHeight() / imageHeight());
			minScale = fitScale;
			RomateOverCallback.getInstance().notifyRomateOver(type, id, rotation);
		}
	}
}
