/*
 * Mutable static selection limit and current selected count shared by media picking code.
 */
package com.ixvitro.basketball.activity.chat.data;

/**
 * 媒体选择的数量限制
 */
public class MediaChooserConstants {
	public static int MAX_MEDIA_LIMIT = 1;
	public static int SELECTED_MEDIA_COUNT = 0;
}
