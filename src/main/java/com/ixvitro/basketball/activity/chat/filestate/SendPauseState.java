/*
 * Resumes a paused upload. It keeps PauseState's progress display and paused label. A click sends
 * the file again to the chat's current partners and then resets the item.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;

import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

public class SendPauseState extends PauseState {

	public SendPauseState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	/*
	 * 继续发送文件
	 */
	@Override
	public void click(Activity context, BaseChat bc) {
		if(bc.isBasechatEnable()){
			// Receivers are the cached BaseChat's currentPartner string with the current account
			// removed by StringUtil.deletePersonStr. No online check is made before sending.
			OffLineFileManage.getOffLineFileManageInstance().send(bc.type, item.getFileTrans(), 
					StringUtil.deletePersonStr(
							BaseChatCache.getBaseChatById(item.getChatMessage().baseChatId).currentPartner,GlobalData.currentAccount.id), isBQDataLinkFile);
			item.resetState();
		}
	}

}
