/*
 * Conversation row for a one-to-one chat, resolving the partner person from the conversation's
 * creator id. It loads the head picture, names the row by the person's remark text, opens the chat
 * screen with the base chat and type 0, and builds a profile intent from the head picture.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.cache.PersonInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.model.conversation.AbsConversation;
import com.ixvitro.basketball.data.URLSetting;

public class SingalChatItem extends ConversationItem {

    private Person person;

    public SingalChatItem(AbsConversation conver) {
        super(conver);
        // A failed lookup is only printed and leaves person null, while getName needs a non-null
        // person.
        try {
            person = PersonCache.getPersonNotNullById(conver.getCreateId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHeadPicBitmap(Context context, ImageView iv) {
        try {
            iv.setPadding(0, 0, 0, 0);
            // A head picture path of "0" selects a bundled drawable URI; any other case loads the
            // web base URL plus the path, and errors such as a null person are only printed.
            if(person!=null&&person.headPic!=null && person.headPic.equals("0")){
                ImageLoader.getInstance().displayImage(
                        "drawable://2130840112",iv);
                Log.i("logRET", "加载篮球客团队头像");
            }else{
                ImageLoader.getInstance().displayImage(URLSetting.WebUrl + person.headPic, iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getName() {
        return person.getShowRemark();
    }

    @Override
    public Intent getItemIntent(Context context) {
        return new Intent(context, ChatActivity.class).putExtra("basechat", conver.getBc()).putExtra("type", 0);
    }

    @Override
    public Intent getHeadPicIntent(Context context) {
        Intent i = null;
        // Failures while building the profile intent are printed and null is returned.
        try {
            i = PersonInfo.getPersonInfoIntent(context, -1, person);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public Person getPerson() {
        return person;
    }

    public void setPerson(Person person) {
        this.person = person;
    }
}
