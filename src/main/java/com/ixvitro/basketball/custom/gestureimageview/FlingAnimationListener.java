/*
 * Callbacks a FlingAnimation uses: onMove with each frame's distance, then onComplete after the
 * last move.
 */
package com.ixvitro.basketball.custom.gestureimageview;

public interface FlingAnimationListener {
	
	void onMove(float disX,float disY);
	
	void onComplete();
}
