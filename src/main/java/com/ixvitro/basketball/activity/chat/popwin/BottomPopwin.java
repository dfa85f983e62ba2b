package com.ixvitro.basketball.activity.chat.popwin;

import android.content.Context;

/**
 * The bottom option menu of custom.popwin.BottomPopwin, used by the chat and feed pop-ups.
 */
public abstract class BottomPopwin extends com.ixvitro.basketball.custom.popwin.BottomPopwin {

	public BottomPopwin(int[] itemResIds, Context context) {
		super(itemResIds, context);
	}
}
