/*
 * Binds live-room chat entries into a recycler row that uses one of three layouts: a notice bell,
 * a gift line or a plain text line. Each bind hides the two layouts it does not use, so a recycled
 * row never shows a stale section. A text message shows the sender prefix and the content as one
 * spannable; a banned user gets a ban notice in the name slot instead. Tapping a name can open a
 * moderation popup on the hosting LiveRoomActivity2, but only after setBannedInfoDTO has supplied
 * the viewer's admin info.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.CommonAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class NewChatAdapter extends CommonAdapter<HotChatDTO> {


    /**
     * Null until setBannedInfoDTO is called; while it is null, tapping a name does nothing.
     */
    private UserBannedInfoDTO bannedInfoDTO;

    public NewChatAdapter(Context context, List<HotChatDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.adapter_hot_chat;
    }

    @Override
    protected void convert(com.ixvitro.basketball.util.adapter.recyclerview.base.ViewHolder holder, HotChatDTO hotChatDTO, int position) {
        // The "name : " prefix, whose length sets the span range below; for example, a sender "Bo"
        // gives a 5-character prefix.
        String ff = hotChatDTO.getUn() + " : ";
        SpannableStringBuilder ssb = null;
        try {
            ssb = new SpannableStringBuilder(ff + hotChatDTO.getCnt());
            int fsp = ff.length();
            // The colour span covers only the prefix characters, so the content after it keeps the
            // view's default colour.
            ssb.setSpan(new ForegroundColorSpan(0), 0, fsp, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Notice rows show only the bell layout, with the content indented by a fixed run of
        // leading spaces.
        if (hotChatDTO.isNotice()) {
            holder.setVisible(R.id.hot_chat_gift_ll, false)
                    .setVisible(R.id.hot_chat_text_ll, false)
                    .setVisible(R.id.rl_bell, true)
                    .setText(R.id.tv_bellContent, "                " + hotChatDTO.getCnt());
        } else {
            if (hotChatDTO.getIsGift()) {
                holder.setVisible(R.id.hot_chat_gift_ll, true)
                        .setVisible(R.id.hot_chat_text_ll, false)
                        .setVisible(R.id.rl_bell, false)
                        .setText(R.id.hot_chat_chat_send, hotChatDTO.getSendGiftName())
                        .setText(R.id.hot_chat_chat_receive, hotChatDTO.getReceiverName())
                        .setText(R.id.hot_chat_chat_gift_name, hotChatDTO.getGiftName())
                        .setText(R.id.hot_chat_chat_gift_num, "X" + hotChatDTO.getGiftnumber());
                ImageView imgGift = holder.getView(R.id.hot_chat_chat_gift_pic);
                GlideUtils.loadImageWithWebUrl(mContext, hotChatDTO.getGiftLogo(), imgGift);
            } else {
                // Normal messages put the prefix in the name view and the spannable in the message
                // view. A banned entry instead empties the message view and replaces the name with
                // the ban notice plus the remaining minutes.
                String chatName = ff;
                if (hotChatDTO.isBanned()) {
                    chatName = "[" + hotChatDTO.getUn() + "]" + "因不当发言，已被禁言" + getMinutes(hotChatDTO.getCountDownSecond());
                }
                // Name colour precedence: a banned entry comes first, then the viewer's own
                // message, then everyone else.
                holder.setVisible(R.id.hot_chat_gift_ll, false)
                        .setVisible(R.id.hot_chat_text_ll, true)
                        .setVisible(R.id.rl_bell, false)
                        .setText(R.id.hot_chat_chat_message, hotChatDTO.isBanned() ? "" : ssb)
                        .setText(R.id.hot_chat_chat_name, chatName)
                        .setTextColor(R.id.hot_chat_chat_name, hotChatDTO.isBanned() ? Color.parseColor("#F93E19") : hotChatDTO.getIsMine() ? Color.parseColor("#2493FD") : Color.parseColor("#AAAAAA"));
            }
        }
        // The popup needs all four conditions: admin info has been set, the entry is not a gift,
        // the sender is not the signed-in user, and the viewer is an admin. mContext must be a
        // LiveRoomActivity2 for the cast to succeed.
        holder.setOnClickListener(R.id.hot_chat_chat_name, view -> {
            if (bannedInfoDTO != null && !hotChatDTO.getIsGift()) {
                if (GlobalData.myUserInfoDTO.getId() != hotChatDTO.getUserId() && bannedInfoDTO.isAdmin()) {
                    ((LiveRoomActivity2) mContext).liveRoomNewModel.showPopwin(hotChatDTO);
                }
            }
        });
    }

    public void setBannedInfoDTO(UserBannedInfoDTO userBannedInfoDTO) {
        this.bannedInfoDTO = userBannedInfoDTO;
    }

    /**
     * Rounds seconds up to whole minutes: 90 → 1.5 → 2, 60 → 1, and 0 → 0.
     */
    private String getMinutes(long second) {
        double minute = second / 60.0;
        double ceil = Math.ceil(minute);
        long l = (long) ceil;
        return l + "分钟";
    }

}
