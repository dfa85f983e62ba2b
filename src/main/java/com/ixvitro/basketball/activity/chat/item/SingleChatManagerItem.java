/*
 * Manager-list entry for a one-to-one chat, resolving the partner from the person cache by the
 * record's creator id at construction. The name comes from that person's remark text, and the
 * summary shows the latest subject with face images and no sender prefix.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.TextView;

import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;

public class SingleChatManagerItem extends BaseChatManagerItem {

    private static final long serialVersionUID = -1110884092304134078L;

    private Person person;

    public SingleChatManagerItem(BaseChat bc) {
        super(bc);
        person = PersonCache.getPersonNotNullById(bc.createId);
    }

    @Override
    public String getName() {
        return person.getShowRemark();
    }

    @Override
    public void setConverFaceRecentMessage(Context context, TextView tv) {
        SpannableString msg2 = FacesConverter.getInstance()
                .getFacesSpannableString(baseChat.subject, context,
                        tv.getLineHeight());
        tv.setText(msg2);
    }

    @Override
    public Intent getItemIntent(Context context) {
        Intent intent = null;
        // A fresh cache lookup is made here instead of reusing the field, and a missing person
        // leaves the intent null.
        Person person = PersonCache.getPersonById(baseChat.createId);
        if (person == null) {
            intent = null;
        } else {
            if (person != null && person.type) {

            }
        }
        return intent;
    }

}
