/*
 * Shows a message's content as a tip line with a fixed type and a single layout, whichever side
 * the caller asks for.
 */
package com.ixvitro.basketball.activity.chat.item;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;

public class ChatTipText extends AbsChatItem {

    public ChatTipText(SingleChat chatMessage, boolean isBQDataLink) {
        super(chatMessage, isBQDataLink);
    }

    @Override
    public int getType() {
        return TYPE_TIP_MSG;
    }

    @Override
    public int getLayoutId(boolean isLeft) {
        return R.layout.chat_item_tip;
    }

    public String getText() {
        return chatMessage.content;
    }

}
