/*
 * Abstract base for conversation list rows built over a conversation model; subclasses supply the
 * head picture, name and intents. It keeps per-row check, group index and delete-visibility state,
 * formats the last update date and renders the latest subject with face images. Static day bounds
 * are computed at class load and can be recomputed with resetTime.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.model.conversation.AbsConversation;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.util.DateUtil;

import java.util.Date;

public abstract class ConversationItem implements IConversationItem {

    protected AbsConversation conver;

    private boolean checked;

    private int groupIndex;

    // 意义存疑
    private boolean isShowDelete;

    /**
     * Both bounds start at zero and are filled by the static block, in local-time milliseconds.
     */
    public static long MAX_YESTERDAY = 0L;

    public static long MAX_TODAY = 0L;

    public static long ONE_DAY_TIME = 24 * 60 * 60 * 1000;

    /**
     * One Date is reused for both ends: first the day start, then 23:59:59 plus one second, which
     * is the start of the next day; e.g. called at 15:20 it gives today 00:00:00 and tomorrow
     * 00:00:00, to the second. The static block runs once, so the values stay fixed until this is
     * called again.
     */
    public static void resetTime() {
        Date date = new Date();
        date.setHours(0);
        date.setMinutes(0);
        date.setSeconds(0);

        MAX_YESTERDAY = date.getTime();

        date.setHours(23);
        date.setMinutes(59);
        date.setSeconds(59);

        MAX_TODAY = date.getTime() + 1000;
    }

    static {
        resetTime();
    }

    public String getShowDateString() {
        String _return;
        // The last update date formatted by DateToString is compared with DateUtil.getNow(); equal
        // strings mean today and select the DateToString2 form, any other date keeps the
        // DateToString form.
        if (DateUtil.DateToString(
                new Date(conver.getBc().lastUpdateTime)).compareTo(
                DateUtil.getNow()) == 0) {
            _return = DateUtil
                    .DateToString2(new Date(conver.getBc().lastUpdateTime));

        } else {
            _return = DateUtil.DateToString(new Date(conver
                    .getBc().lastUpdateTime));
        }
        return _return;
    }

    public ConversationItem(AbsConversation conver) {
        this.conver = conver;
        checked = false;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getType() {
        return CHAT_ITEM_TYPE_CONVERASATION;
    }

    public abstract Intent getHeadPicIntent(Context context);

    /**
     * 设置头像
     *
     * @param iv
     */
    public abstract void setHeadPicBitmap(Context context, ImageView iv);

    public abstract Intent getItemIntent(Context context);

    /**
     * 设置内容概要
     *
     * @param tv
     */
    public void setConverFaceRecentMessage(Context context, TextView tv) {
        // Any failure while converting or setting the subject is only printed, leaving the text
        // view as it was.
        try {
            String msg = conver.getBc().subject;
            SpannableString msg2 = FacesConverter.getInstance()
                    .getFacesSpannableString(msg, context, tv.getLineHeight());

            tv.setText(msg2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public long getTime() {
        return conver.getLastUpdateTime();
    }

    public int getUnreadCount() {
        return conver.getUnreadCount();
    }

    @Override
    public long getId() {
        return conver.getId();
    }

    public void setGroupIndex(int index) {
        groupIndex = index;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public boolean isShowDelete() {
        return isShowDelete;
    }

    public void setShowDelete(boolean isShowDelete) {
        this.isShowDelete = isShowDelete;
    }

    public BaseChat getBasechat() {
        return conver.getBc();
    }
}
