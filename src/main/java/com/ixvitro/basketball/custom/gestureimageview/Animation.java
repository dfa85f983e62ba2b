/*
 * Declares a per-frame step for image-view animations; FlingAnimation returns true while it should
 * keep running.
 */
package com.ixvitro.basketball.custom.gestureimageview;

/**
 * 图片动画接口
 */
public interface Animation {
	boolean update(GestureImageView view, long deltaTimeMillis);
}
