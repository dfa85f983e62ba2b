/*
 * Wraps a plain text chat message as a list item, picks its bubble side from the sender and turns
 * the text into a spannable with face images, caching the result.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.text.SpannableString;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;

public class ChatTextItem extends AbsChatItem {
    private SpannableString cacheString;
    public boolean clickAble = true;

    public ChatTextItem(SingleChat chatMessage, boolean isBQDataLink) {
        super(chatMessage, isBQDataLink);
        // The click flag is copied from the message at construction, so later changes on the
        // message do not reach this item.
        clickAble = chatMessage.clickAble;
        if (chatMessage.sender == GlobalData.currentAccount.id) {
            type = TYPE_TEXT_RIGHT;
        } else {
            type = TYPE_TEXT_LEFT;
        }
    }

    public SpannableString getText(int limitHeight) {
        // The spannable is built once; later calls return the cached copy even when a different
        // limitHeight is passed.
        if (cacheString == null) {
            cacheString = FacesConverter.getInstance()
                    .getFacesSpannableString(chatMessage.content,
                            GlobalData.globalContext, limitHeight);
        }
        return cacheString;
    }

    public String getContent() {
        return chatMessage.content;
    }

    public boolean isTipMsg() {
        return chatMessage.isTipMsg;
    }

    @Override
    public int getLayoutId(boolean isLeft) {
        return !isLeft && type != TYPE_TEXT_LEFT ? R.layout.chat_item_text_right
                : R.layout.chat_item_text_left;
    }
}
