/*
 * Contract that a chat list entry meets. It gives integer type codes for each message kind and
 * side, and accessors for the ids, the wrapped message, sender, time, send status and the layout
 * id for a given side.
 */
package com.ixvitro.basketball.activity.chat.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixvitro.basketball.activity.chat.entity.SingleChat;

import java.util.Date;

public interface IChatItem {
	
	/**
	 * From 0 through 15 each kind is a pair: left is even and right is the next odd value, so type
	 * / 2 gives the kind and type % 2 gives the side.
	 */
	public static final int TYPE_TEXT_LEFT = 0;
	public static final int TYPE_TEXT_RIGHT = 1;
	
	public static final int TYPE_IMAGE_LEFT = 2;
	public static final int TYPE_IMAGE_RIGHT = 3;
	
	public static final int TYPE_AUDIO_LEFT = 4;
	public static final int TYPE_AUDIO_RIGHT = 5;
	
	public static final int TYPE_FILE_LEFT = 6;
	public static final int TYPE_FILE_RIGHT = 7;
	
	public static final int TYPE_VIDEO_LEFT = 8;
	public static final int TYPE_VIDEO_RIGHT = 9;
	
	public static final int TYPE_FRIENDCARD_LEFT = 10;
	public static final int TYPE_FRIENDCARD_RIGHT = 11;
	
	public static final int TYPE_LOCATION_LEFT = 12;
	public static final int TYPE_LOCATION_RIGHT= 13;

	// 在线互动
	public static final int TYPE_VOIP_LEFT = 14;
	public static final int TYPE_VOIP_RIGHT = 15;

	// 在线视频
	public static final int TYPE_VOIPVIDEO_LEFT = 16;
	
	public static final int RECORD_TYPE_COUNT = 6;
	
	public static final int TYPE_TIP_MSG=18;
	public static final int TYPE_SINGLE_PIC_MSG=19;
	
	/**
	 * Equals 19 + 1, the highest type value plus one, so each type fits an index sized by this
	 * count.
	 */
	public final static int TYPE_COUNT = 20;
	
	public long getId();
	public long getBaseChatId();
	
	
	
	/**
	 * 显示在对话框中的消息对象
	 */
	public SingleChat getChatMessage();
	
	public Bitmap getHeadPic(Context context);
	
	public String getSenderName();
	
	public Date getTime();
	
	public int getType();

	public int getLayoutId(boolean isLeft);
	
	public boolean isSendSuccess();
	
	
	
}
