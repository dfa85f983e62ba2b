/*
 * Renders the live-room chat feed, where each row is either a gift notice or a text message,
 * depending on the DTO. updateList swaps in the list and redraws. setBannedInfoDTO supplies the
 * current user's rights. A click listener attached once per inflated row reads the row position
 * stored in the ViewHolder at click time. When an admin taps another user's name on a text
 * message, a popup is opened through the hosting LiveRoomActivity2. The host context must be that
 * activity.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.emoji.views.EmojiTextView;

import java.util.ArrayList;
import java.util.List;

public class HotChatAdapter extends android.widget.BaseAdapter {

    /**
     * Starts empty so getCount works before the first updateList call.
     */
    private List<HotChatDTO> dataList = new ArrayList<HotChatDTO>();

    private Context ctx;

    private LayoutInflater inflater;

    private LinearLayout.LayoutParams params;

    /**
     * Name colours: blue for the current user's own messages, grey for everyone else.
     */
    private int mineColor, otherColor;

    /**
     * Stays null until setBannedInfoDTO is called; while it is null, taps on names do nothing.
     */
    private UserBannedInfoDTO bannedInfoDTO;

    public HotChatAdapter(Context ctx) {
        this.ctx = ctx;
        inflater = LayoutInflater.from(ctx);
        // Wrap-content params that are reapplied to the text container every time a text row is
        // bound.
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mineColor = Color.parseColor("#2493FD");
        otherColor = Color.parseColor("#AAAAAA");

    }

    /**
     * Keeps the caller's list object itself rather than a copy, then asks the list to redraw.
     */
    public void updateList(List<HotChatDTO> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public HotChatDTO getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_hot_chat, null);
            holder = new ViewHolder();
            //文本框
            holder.name = (TextView) convertView.findViewById(R.id.hot_chat_chat_name);
            holder.message = (EmojiTextView) convertView.findViewById(R.id.hot_chat_chat_message);
            holder.textLL = (RelativeLayout) convertView.findViewById(R.id.hot_chat_text_ll);
            // Sizes emoji at 16dp, converted to pixels for this device.
            holder.message.setEmojiconSize(ZzyUtil.dip2px(ctx, 16));
            //礼物框
            holder.giftLL = (LinearLayout) convertView.findViewById(R.id.hot_chat_gift_ll);
            holder.sendName = (TextView) convertView.findViewById(R.id.hot_chat_chat_send);
            holder.receiverName = (TextView) convertView.findViewById(R.id.hot_chat_chat_receive);
            holder.giftPic = (ImageView) convertView.findViewById(R.id.hot_chat_chat_gift_pic);
            holder.giftName = (TextView) convertView.findViewById(R.id.hot_chat_chat_gift_name);
            holder.giftNum = (TextView) convertView.findViewById(R.id.hot_chat_chat_gift_num);
            // One listener per inflated row. It holds the holder rather than a fixed index, so
            // updating holder.position on reuse keeps clicks pointed at the row currently shown.
            holder.position = position;
            MyOnClickListener onClickListener = new MyOnClickListener(holder);
            holder.name.setOnClickListener(onClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            holder.position = position;
        }
        holder = (ViewHolder) convertView.getTag();
        HotChatDTO dto = dataList.get(position);
        // Gift and text rows share one layout, and only one of the two containers is visible. Each
        // branch sets both visibilities, so recycled rows switch correctly.
        if (dto.getIsGift()) {
            //礼物
            holder.giftLL.setVisibility(View.VISIBLE);
            holder.textLL.setVisibility(View.GONE);
            holder.sendName.setText(dto.getSendGiftName());
            holder.receiverName.setText(dto.getReceiverName());
            // The gift logo is a path relative to URLSetting.WebUrl and is loaded asynchronously
            // with the default image options.
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getGiftLogo(), holder.giftPic, ImageLoaderUtil.getDefaultOp());
            holder.giftName.setText(dto.getGiftName());
            // A gift count of 3 is shown as "X3".
            holder.giftNum.setText("X" + dto.getGiftnumber());
        } else {
            //文字
            holder.giftLL.setVisibility(View.GONE);
            holder.textLL.setVisibility(View.VISIBLE);
            holder.textLL.setLayoutParams(params);
            // A sender name "abc" gives the prefix "abc : ". That prefix is used in the message
            // span and also in the separate name view.
            String name = dto.getUn() + " : ";
            try {
                SpannableStringBuilder span = new SpannableStringBuilder(name + dto.getCnt());
                // The colour span covers only the name prefix, from 0 to name.length(), and leaves
                // the message body with the view's own colour.
                span.setSpan(new ForegroundColorSpan(0), 0, name.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.message.setText(span);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.name.setText(name);
            // Set in both cases so a recycled row does not keep another sender's colour.
            if (dto.getIsMine()) {
                holder.name.setTextColor(mineColor);
            } else {
                holder.name.setTextColor(otherColor);
            }
        }
        return convertView;
    }


    private class MyOnClickListener implements View.OnClickListener {

        private ViewHolder viewHolder;

        private MyOnClickListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            // The position is read when the tap happens, not when the listener was made, so it
            // matches the row currently bound.
            int position = viewHolder.position;
            switch (v.getId()) {
                case R.id.hot_chat_chat_name:
                    try {
                        //管理员且不是自己
                        if (bannedInfoDTO != null && !dataList.get(position).getIsGift() && GlobalData.myUserInfoDTO.getId() != dataList.get(position).getUserId()) {
                            if (bannedInfoDTO.isAdmin()) {
                                ((LiveRoomActivity2) ctx).liveRoomNewModel.showPopwin(dataList.get(position));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class ViewHolder {

        private TextView name;

        private EmojiTextView message;

        private RelativeLayout textLL;

        private LinearLayout giftLL;

        private TextView sendName, receiverName, giftName, giftNum;

        private ImageView giftPic;

        /**
         * The adapter position this row last bound; it is updated on every getView.
         */
        private int position;

    }

    public UserBannedInfoDTO getBannedInfoDTO() {
        return bannedInfoDTO;
    }

    /**
     * Must be called before name taps can open the admin popup; passing null turns that off again.
     */
    public void setBannedInfoDTO(UserBannedInfoDTO bannedInfoDTO) {
        this.bannedInfoDTO = bannedInfoDTO;
    }
}
