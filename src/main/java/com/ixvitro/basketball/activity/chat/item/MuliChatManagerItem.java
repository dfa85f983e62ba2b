/*
 * Manager-list entry for a multi-person chat, named after its creator plus a head count in
 * parentheses. The creator comes from the person cache at construction, the count from the persons
 * resolved from the record's partner id string, and the latest subject is shown behind the last
 * sender's name.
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
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;

public class MuliChatManagerItem extends BaseChatManagerItem {

    private static final long serialVersionUID = -1110884092304134078L;

    private Person createPerson;

    public MuliChatManagerItem(BaseChat bc) {
        super(bc);
        // getName reads this person's name without a null check.
        createPerson = PersonCache.getPersonNotNullById(bc.createId);
    }

    @Override
    public String getName() {
        return createPerson.name + getConverPartenerStr();
    }

    @Override
    public void setConverFaceRecentMessage(Context context, TextView tv) {
        String senderName = baseChat.lastPersonInfo + ":";
        if (baseChat.lastPersonInfo == GlobalData.currentAccount.id) {
            senderName = "";
        } else {
            Person person = PersonCache.getPersonById(baseChat.lastPersonInfo);
            if (person != null) {
                senderName = person.name + ":";
            }
        }
        SpannableString msg2 = FacesConverter.getInstance()
                .getFacesSpannableString(senderName + baseChat.subject,
                        context, tv.getLineHeight());
        tv.setText(msg2);
    }

    @Override
    public Intent getItemIntent(Context context) {
        Intent intent = null;
        if (!containsPartner(GlobalData.currentPersonId)) {
        }

        return intent;
    }

    /**
     * 获取(1人)
     *
     * @return
     */
    public String getConverPartenerStr() {
        // An empty partner string yields "(1人)"; otherwise the resolved partners are counted,
        // adding one when the current person is not among them. E.g. a partner string resolving to
        // 3 persons gives "(4人)" if the current person is absent and "(3人)" if present.
        return baseChat.currentPartner.length() < 1 ? "(1人)"
                : (!containsPartner(GlobalData.currentPersonId) ? ("("
                + ((PersonCache.getPersonsByIdString(
                baseChat.currentPartner)).size() + 1) + "人)")
                : "("
                + PersonCache
                .getPersonsByIdString(baseChat.currentPartner)
                .size() + "人)");
    }

    public boolean containsPartner(long pId) {
        // Matches the id as a decimal string within the partner string through StringUtil.
        return StringUtil.containsPerson(baseChat.currentPartner, pId + "");
    }

}
