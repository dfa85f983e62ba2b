/*
 * Wraps a picture-and-text article message as a chat item with a fixed type and layout that is
 * never treated as sent. It fills a title, summary and image from the message's article data and
 * can hand the article link to an overridable navigation hook.
 */
package com.ixvitro.basketball.activity.chat.item;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.util.DateUtil;

public class ChatSinglePicTextItem extends AbsChatItem {
    public static final int PIC_TEXT_MESSAGE_MARGIN = 40;

    public ChatSinglePicTextItem(SingleChat chatMessage) {
        super(chatMessage, false);
    }

    @Override
    public int getType() {
        // The type and layout do not depend on the sender, unlike the text and location items.
        return TYPE_SINGLE_PIC_MSG;
    }

    @Override
    public boolean isSend() {
        return false;
    }

    @Override
    public int getLayoutId(boolean isLeft) {
        return R.layout.chat_single_pic_msg;
    }

    public void setContent(Context context, TextView titleTv, ImageView picIv,
                           TextView summaryTv) {
        // Without article data the views are left untouched, keeping any earlier content.
        if (chatMessage.spm != null) {
            titleTv.setText(chatMessage.spm.getTitle());
            summaryTv.setText(chatMessage.spm.getSummary());
            // 设置图片

            ImageLoader.getInstance().displayImage(chatMessage.spm.getPicUrl(), picIv);
        }
    }

    /**
     * 打开文章，由子类实现跳转
     *
     * @param context
     */
    public void goShowArticle(Context context) {
        if (chatMessage.spm != null) {
            String url = chatMessage.spm.getUrl();
            // Navigation runs only when both the article data and its URL are non-null.
            if (url != null)
                goShowArticle(context, url);
        }
    }

    /**
     * 跳转
     */
    protected void goShowArticle(Context context, String uRLStr) {

    }

    private String getTime(Context context, long times) {
        return DateUtil.getChineseDateStr(times);
    }
}
