/*
 * A bottom popup menu for choosing feed visibility, with entries for all, organization structure
 * and cancel.
 */
package com.ixvitro.basketball.feed.view;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.popwin.BottomPopwin;
import com.ixvitro.basketball.feed.PublishFeedMsgActivity;

/**
 * 动态弹出PopView菜单
 * 
 * 
 */
public class FeedChooseVisiblePopwin extends BottomPopwin {

	private PublishFeedMsgActivity activity;
	
	public FeedChooseVisiblePopwin(PublishFeedMsgActivity context) {
		super(new int[] { R.string.feed_visible_choose_all,R.string.enterprise_organ_struct, R.string.cancel}, context);
		activity = context;
	}

	/**
	 * Only position 0 acts here, calling setAllVisible; the other positions do nothing.
	 */
	protected void handleClickListener(int pos) {
		switch (pos) {
		case 0://可见范围：全部
			activity.setAllVisible();
			break;
		default:
			break;
		}
	}

}
