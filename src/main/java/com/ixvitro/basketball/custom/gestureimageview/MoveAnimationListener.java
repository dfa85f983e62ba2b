/*
 * Callback receiving one move step as a dx and dy pair.
 */
package com.ixvitro.basketball.custom.gestureimageview;

public interface MoveAnimationListener {

	void onMove(float dx, float dy);
	
}
