/*
 * Conversation row for a group chat backed by a Group entity. It picks the head image from the
 * group type and picture path, opens the chat screen with the base chat and type 1, and puts the
 * last sender's name before the latest subject.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.model.conversation.AbsConversation;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.util.StringUtil;

public class GroupChatItem extends ConversationItem {

    private Group group;

    public GroupChatItem(AbsConversation conver, Group group) {
        super(conver);
        this.group = group;
    }

    @Override
    public void setHeadPicBitmap(Context context, ImageView iv) {
        iv.setPadding(0, 0, 0, 0);
        // Groups of type 1 use the skin's group background; other groups load their picture from
        // the web base URL plus the path, falling back to that background when the path is empty.
        if (group.groupType == 1L) {
            iv.setImageResource(SkinManager.getInstance().getiSkin()
                    .getGroupChatBg());
        } else {
            if (StringUtil.isNotEmpty(group.headPic)) {
                ImageLoader.getInstance().displayImage(URLSetting.WebUrl + group.headPic, iv);
            } else {
                iv.setImageResource(SkinManager.getInstance().getiSkin()
                        .getGroupChatBg());
            }
        }
    }

    @Override
    public String getName() {
        return group.name;
    }

    @Override
    public Intent getItemIntent(Context context) {
        Intent intent = new Intent(context, ChatActivity.class).putExtra("basechat", conver.getBc()).putExtra("type", 1);
        if (group.isDeleted()) {
        }
        return intent;
    }

    @Override
    public Intent getHeadPicIntent(Context context) {
        if (group.isDeleted()) {
        }
        return null;
    }

    @Override
    public void setConverFaceRecentMessage(Context context, TextView tv) {
        // The prefix starts as the raw sender id plus a colon; it becomes empty for the current
        // account's own messages and becomes the cached person's name when one is found, so an
        // unknown sender with id 42 shows as "42:" before the subject.
        String senderName = conver.getBc().lastPersonInfo + ":";
        if (conver.getBc().lastPersonInfo == GlobalData.currentAccount.id) {
            senderName = "";
        } else {
            Person person = PersonCache
                    .getPersonById(conver.getBc().lastPersonInfo);
            if (person != null) {
                senderName = person.name + ":";
            }
        }
        String msg = conver.getBc().subject;
        // The view's line height is passed as the size limit for face images.
        SpannableString msg2 = FacesConverter.getInstance()
                .getFacesSpannableString(senderName + msg, context,
                        tv.getLineHeight());
        tv.setText(msg2);
    }

    public long getGroupId() {
        return group.sId;
    }

    public Group getGroup() {
        return group;
    }
}
