/*
 * Sent-file variant of DeletedState. It keeps the hidden progress bar and the empty label that
 * sent items get. A click only shows a file-missing toast.
 */
package com.ixvitro.basketball.activity.chat.filestate;

import android.app.Activity;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.util.ToastUtil;

public class SendDeletedState extends DeletedState {

	public SendDeletedState(ChatFileItem item, boolean isBQDataLinkFile) {
		super(item, isBQDataLinkFile);
	}

	@Override
	public void click(Activity context, BaseChat bc) {
		ToastUtil.showShortToast(context, "文件不存在！");
	}

}
