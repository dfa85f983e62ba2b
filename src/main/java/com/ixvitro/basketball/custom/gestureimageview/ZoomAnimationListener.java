/*
 * Callbacks for one zoom step as a ratio change around a pivot, and for completion.
 */
package com.ixvitro.basketball.custom.gestureimageview;

public interface ZoomAnimationListener {

	void onZoom(float deltaRatio, float pivotX, float pivotY);
	
	void onComplete();
}
