/*
 * Wraps a location chat message as a list item whose bubble side follows the sender. The getters
 * read the message's position info and, when it is null, fall back to a placeholder string, a
 * bundled drawable and fixed coordinate and zoom strings, so callers need no null check on the
 * position info itself.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.data.GlobalData;

public class ChatLocationItem extends AbsChatItem {

    public ChatLocationItem(SingleChat chatMessage, boolean isBQDataLink) {
        super(chatMessage, isBQDataLink);
        // The logged-in account's own messages get the right-side type; any other sender gets the
        // left one.
        if (chatMessage.sender == GlobalData.currentAccount.id) {
            type = TYPE_LOCATION_RIGHT;
        } else {
            type = TYPE_LOCATION_LEFT;
        }
    }

    @Override
    public int getLayoutId(boolean isLeft) {
        // The right layout is used only when isLeft is false and the type is not left; isLeft true
        // forces the left layout even for own messages.
        return !isLeft && type != TYPE_LOCATION_LEFT ? R.layout.chat_item_location_right
                : R.layout.chat_item_location_left;
    }

    public PositionInfo getPosition() {
        return chatMessage.positionInfo;
    }

    public String getPositionStr() {
        return chatMessage.positionInfo != null ? chatMessage.positionInfo.locationStr
                : GlobalData.appContext.getResources().getString(
                R.string.chat_position_msg_content);
    }

    public Bitmap getPositionBm() {
        return chatMessage.positionInfo != null ? chatMessage.positionInfo
                .getPositiomBm() : BitmapFactory.decodeResource(
                GlobalData.appContext.getResources(), R.drawable.loca_no);
    }

    public String getLatitude() {
        return chatMessage.positionInfo != null ? chatMessage.positionInfo.latitude
                : "24";
    }

    public String getLontitude() {
        return chatMessage.positionInfo != null ? chatMessage.positionInfo.longitude
                : "118";
    }

    public String getZoomsize() {
        return chatMessage.positionInfo != null ? chatMessage.positionInfo.zoomsize
                : "16";
    }
}
