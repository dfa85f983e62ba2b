package com.ixvitro.basketball.widget.pull2refresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Setters for the text, typeface and image of a loading view. Each label setter applies to one
 * state: pulling, release, refreshing, or the last-update line.
 */
public interface ILoadingLayout {

	/**
	 * 设置显示文本的字体 TextView typeface
	 * 
	 * @param tf
	 */
	public abstract void setTextTypeface(Typeface tf);

	/**
	 * Set the Drawable to display in the Pulling Label
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	public abstract void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Set the label that is shown when Pulling
	 * 
	 * @param pullLabel
	 *            - Label to set
	 */
	public abstract void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the label that is shown when Releasing
	 * 
	 * @param releaseLabel
	 *            - Label to set
	 */
	public abstract void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the label that is shown during Refreshing.
	 * 
	 * @param refreshingLabel
	 *            - Label to set
	 */
	public abstract void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the last update label.
	 * 
	 * @param label
	 *            - Label
	 */
	public abstract void setLastUpdatedLabel(CharSequence label);

}
