/*
 * Callbacks for one rotation step with its focus point, and for completion with a flag.
 */
package com.ixvitro.basketball.custom.gestureimageview;

public interface RomateAnimationListener {
	
	void onRomate(float deltaRad, boolean deltaRadComputed, float focusedX,float focusedY, float deltaAngle);
	
	void onComplete(boolean completed);
}
