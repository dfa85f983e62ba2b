package com.ixvitro.basketball.custom.gestureimageview;

/**
 * Callbacks reporting touch, position, rotation and scale changes of the image view, one method
 * for each kind of change.
 */
public interface GestureImageViewListener {

	/**
	 * Called when user touch the image
	 * 
	 * @param x
	 *            x coordinate of touch point
	 * @param y
	 *            y coordinate of touch point
	 */
	void onTouch(float x, float y);

	/**
	 * Called when positions is changed
	 * 
	 * @param x
	 *            x coordinate of image position
	 * @param y
	 *            y coordinate of image position
	 */
	void onPosition(float x, float y);

	/**
	 * Called when image is rotated by touch event
	 * 
	 * @param angle
	 *            the angle of rotation
	 */
	void onRotation(float angle);

	/**
	 * Called when image is scaled by touch event
	 * 
	 * @param scale
	 *            scale factor
	 */
	void onScale(float scale);
}
