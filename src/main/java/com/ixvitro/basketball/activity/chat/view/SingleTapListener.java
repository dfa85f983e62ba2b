/*
 * Callback interface with one method, called when a single tap occurs.
 */
package com.ixvitro.basketball.activity.chat.view;

/**
 * 单击时需要响应的listener
 *
 */
public interface SingleTapListener {
	public void doSngleTap();
}
