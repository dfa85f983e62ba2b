/*
 * Conversation row for a multi-person chat built over a MultichatConversation. It always shows the
 * skin's multi-chat background, names the row after the creator plus the conversation's partner
 * count text, opens the creator's profile from the head picture, and puts the last sender's name
 * before the latest subject.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.cache.PersonInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.model.conversation.AbsConversation;
import com.ixvitro.basketball.activity.chat.model.conversation.MultichatConversation;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

public class MultiChatItem extends ConversationItem {

    private Person createPerson;

    private MultichatConversation multiConver;

    public MultiChatItem(AbsConversation conver) {
        super(conver);
        // The cast throws ClassCastException unless the conversation is a MultichatConversation,
        // so only such conversations may be passed in.
        multiConver = (MultichatConversation) conver;
        createPerson = PersonCache.getPersonNotNullById(conver.getCreateId());
    }

    @Override
    public void setHeadPicBitmap(Context context, ImageView iv) {
        iv.setPadding(0, 0, 0, 0);
        iv.setImageResource(SkinManager.getInstance().getiSkin()
                .getMuliChatBg());
    }

    @Override
    public String getName() {
        return createPerson.name + multiConver.getConverPartenerStr();
    }

    @Override
    public Intent getItemIntent(Context context) {
        return null;
    }

    @Override
    public Intent getHeadPicIntent(Context context) {
        return PersonInfo.getPersonInfoIntent(context, -1, createPerson);
    }

    @Override
    public void setConverFaceRecentMessage(Context context, TextView tv) {
        // Starts from the raw sender id plus a colon, cleared for own messages and replaced by the
        // cached name when known; e.g. unknown sender 42 with subject hello gives "42:hello".
        String senderName = conver.getBc().lastPersonInfo + ":";
        if (conver.getBc().lastPersonInfo == GlobalData.currentAccount.id) {
            senderName = "";
        } else {
            Person person = PersonCache
                    .getPersonById(conver.getBc().lastPersonInfo);
            if (person != null) {
                StringUtil.printLog("fff", "MultiChat");
                senderName = person.name + ":";
            }
        }
        String msg = conver.getBc().subject;
        SpannableString msg2 = FacesConverter.getInstance()
                .getFacesSpannableString(senderName + msg, context,
                        tv.getLineHeight());
        tv.setText(msg2);
    }

}
