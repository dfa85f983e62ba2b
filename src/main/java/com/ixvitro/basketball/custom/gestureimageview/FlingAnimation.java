/*
 * Decays a fling frame by frame: each update turns the current velocity into a distance for the
 * elapsed time, then multiplies both components by factor. Every frame's move goes to the
 * listener; the last frame also gets onComplete.
 */
package com.ixvitro.basketball.custom.gestureimageview;

public class FlingAnimation implements Animation {

	private float velocityX;
	private float velocityY;
	private float factor = 0.85f;
	private float threshold = 10.0f;

	private FlingAnimationListener listener;

	@Override
	public boolean update(GestureImageView view, long dt) {
		boolean continueAnimation;

		// Distance uses the velocity before decay, e.g. 1000 px/s over 16 ms moves 16 px, then the
		// velocity drops to 850.
		final float deltaTimeSec = dt / 1000.0f;
		final float disX = this.velocityX * deltaTimeSec;
		final float disY = this.velocityY * deltaTimeSec;

		this.velocityX *= this.factor;
		this.velocityY *= this.factor;

		// Continue while velocity is over the threshold
		continueAnimation = ((Math.abs(this.velocityX) > this.threshold) && (Math.abs(this.velocityY) > this.threshold));
		// Both axes must stay above threshold, so a fling with velocityY 0 returns false and
		// completes after its first frame.
		if (continueAnimation) {

			if (listener != null) {
				listener.onMove(disX, disY);
			}
		} else {

			if (listener != null) {
				listener.onMove(disX, disY);
				listener.onComplete();
			}
		}

		return continueAnimation;
	}
	
	public void setVelocityX(float velocityX) {
		this.velocityX = velocityX;
	}
	
	public void setVelocityY(float velocityY) {
		this.velocityY = velocityY;
	}
	
	public void setFactor(float factor) {
		this.factor = factor;
	}
	public void setListener(FlingAnimationListener listener) {
		this.listener = listener;
	}
}
