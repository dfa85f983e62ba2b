/*
 * Chooses the chat list row view for a SingleChat. Tip messages get ChatTipText. Any other message
 * gets an item chosen by chatType: text, picture-text, audio, image, location or file, with
 * unknown types falling back to a text item. Every item except the picture-text one receives the
 * isBQDataLinkFile flag.
 */
package com.ixvitro.basketball.activity.chat.factory;

import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.item.ChatAudioItem;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.activity.chat.item.ChatImageItem;
import com.ixvitro.basketball.activity.chat.item.ChatLocationItem;
import com.ixvitro.basketball.activity.chat.item.ChatSinglePicTextItem;
import com.ixvitro.basketball.activity.chat.item.ChatTextItem;
import com.ixvitro.basketball.activity.chat.item.ChatTipText;
import com.ixvitro.basketball.activity.chat.view.IChatItem;
import com.ixvitro.comm.thread.data.ChatMessage;

/**  
 * 描述:格式化ChatItemView工厂类
 */
public class ChatItemViewFactory{
	
	private static ChatItemViewFactory factory;
	
	public static ChatItemViewFactory getInstance(){
		if( factory == null){
			factory = new ChatItemViewFactory();
		}
		return factory;
	}
	
	/**
	 * 描述:根据聊天信息的类型创建ChatItemView
	 * @param chat 聊天信息
	 * @param isBQDataLinkFile
	 * @return
	 */
	public IChatItem createChatItemView(SingleChat chat, boolean isBQDataLinkFile){
		IChatItem item;
		// isTipMsg is checked before chatType, so a tip message renders as tip text whatever its
		// type.
		if(chat.isTipMsg){
			item = new ChatTipText(chat, isBQDataLinkFile);
		}else{
			switch (chat.chatType) {
			case ChatMessage.TYPE_TEXT: // 文本
				   item = new ChatTextItem(chat, isBQDataLinkFile);
				break;
			case ChatMessage.TYPE_PICMSG: // 单图文
				item = new ChatSinglePicTextItem(chat);
				break;
			case ChatMessage.TYPE_VOICE: // 语音
				item = new ChatAudioItem(chat, isBQDataLinkFile);
				break;
			case ChatMessage.TYPE_PIC: // 图片/视频
			// Full and small pictures share ChatImageItem.
			case ChatMessage.TYPE_SMALL_PIC:
				item = new ChatImageItem(chat, isBQDataLinkFile);
				break;
			case ChatMessage.TYPE_LOCATION: // 位置
				item = new ChatLocationItem(chat, isBQDataLinkFile);
				break;
			case ChatMessage.TYPE_FILE: // 文件
				item = new ChatFileItem(chat, isBQDataLinkFile);
				break;
			default:
				// Unmatched types fall back to a text row, so this method never returns null.
				item = new ChatTextItem(chat, isBQDataLinkFile);
				break;
			}
		}
		return item;
	}

	/**
	 * Always returns null.
	 */
	public IChatItem createChatSearchItemView(SingleChat bc){
		return null;
	}
}
