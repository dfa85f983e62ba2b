/*
 * Manager-list entry for a group chat, looking up its group once by the record's creator id in the
 * group cache. The name falls back to that id when no group is cached, and the latest subject is
 * shown behind the last sender's name.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.TextView;

import com.ixvitro.basketball.activity.chat.cache.GroupCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.Group;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;

public class GroupChatManagerItem extends BaseChatManagerItem {

    private static final long serialVersionUID = -1110884092304134078L;

    private Group group;

    public GroupChatManagerItem(BaseChat bc) {
        super(bc);
        // The lookup runs only at construction, so a group cached later is not picked up by this
        // item.
        group = GroupCache.getInstance().findGroupById(bc.createId);
    }

    @Override
    public String getName() {
        // E.g. an uncached group with creator id 7 is named "7".
        return group != null ? group.name : ("" + baseChat.createId);
    }

    @Override
    public void setConverFaceRecentMessage(Context context, TextView tv) {
        // Own messages get no prefix; others get the cached name, or the raw id when the person is
        // unknown.
        String senderName = baseChat.lastPersonInfo + ":";
        if (baseChat.lastPersonInfo == GlobalData.currentAccount.id) {
            senderName = "";
        } else {
            Person person = PersonCache.getPersonById(baseChat.lastPersonInfo);
            if (person != null) {
                senderName = person.name + ":";
            }
        }
        String msg = baseChat.subject;
        SpannableString msg2 = FacesConverter.getInstance()
                .getFacesSpannableString(senderName + msg, context,
                        tv.getLineHeight());
        tv.setText(msg2);
    }

    @Override
    public Intent getItemIntent(Context context) {
        Intent intent = null;

        if (group != null && group.isDeleted()) {
        }
        return intent;
    }

}
