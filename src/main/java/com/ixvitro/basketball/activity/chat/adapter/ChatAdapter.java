/*
 * Shows the message list of ChatActivity: each IChatItem held in a ChatAdapterModel supplies its
 * view type and layout, and getView binds a per-type ChatHolder plus a shared time header, avatar
 * and bubble background. Even item types take the received-message path (left skin bubble, sender
 * label) and odd types the sent path (send-failure flag), and the long-press menu uses the same
 * split. Clicks and long presses go to small listener objects that store only the row position and
 * read the item back from the model when the event fires. Their handlers open viewers, play audio,
 * start downloads, resend or delete messages, write the DAOs and then call refreshAdapter. The
 * modelMode field, set from outside, picks how avatars are drawn and whether sender names appear.
 */
package com.ixvitro.basketball.activity.chat.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.ExifInterface;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.activity.chat.ChatGalleryImageActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.cache.IgnoreAutoReplyPersonCache;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.custom.GifTextView;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.FileTranslation;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.item.AbsChatFileItem;
import com.ixvitro.basketball.activity.chat.item.AbsChatItem;
import com.ixvitro.basketball.activity.chat.item.ChatAudioItem;
import com.ixvitro.basketball.activity.chat.item.ChatFileItem;
import com.ixvitro.basketball.activity.chat.item.ChatImageItem;
import com.ixvitro.basketball.activity.chat.item.ChatLocationItem;
import com.ixvitro.basketball.activity.chat.item.ChatSinglePicTextItem;
import com.ixvitro.basketball.activity.chat.item.ChatTextItem;
import com.ixvitro.basketball.activity.chat.item.ChatTipText;
import com.ixvitro.basketball.activity.chat.manager.OffLineFileManage;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.model.ChatAdapterModel;
import com.ixvitro.basketball.activity.chat.model.ChatModel;
import com.ixvitro.basketball.activity.chat.popwin.TransportChatPopupWin;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.activity.chat.view.ChatHolder;
import com.ixvitro.basketball.activity.chat.view.IChatItem;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

// 单聊/群聊界面的消息列表适配器，每条消息按其 item 类型显示
public class ChatAdapter extends BaseAdapter {
    /**
     * The hosting activity, used as the Context and as the target for playback, sending,
     * navigation and popup anchoring.
     */
    private ChatActivity context;
    private LayoutInflater inflater;
    /**
     * The single source of rows; every position passed to this adapter and its listeners is an
     * index into this model.
     */
    private ChatAdapterModel dataModel = new ChatAdapterModel();
    /**
     * Pixel values for 150dp and 90dp, computed once in the constructor; they are the two
     * reference widths in the audio bubble formula.
     */
    private int PX_LENGTH_OF_150;
    private int PX_LENGTH_OF_90;
    /**
     * Created on the first resend tap and then reused; only its confirm listener is replaced for
     * each tap.
     */
    private ZzyDialog resendDialog;
    /**
     * Holds the most recent long-press popup so the menu's click handler can dismiss it.
     */
    private TransportChatPopupWin repostPopwin;
    /**
     * Stays 0 until setModelMode is called; getView, bindHead and the resend path all read it at
     * the moment they run.
     */
    private int modelMode;

    public ChatAdapter(ChatActivity context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        PX_LENGTH_OF_150 = AndroidUtil.dip2px(context, 150);
        PX_LENGTH_OF_90 = AndroidUtil.dip2px(context, 90);
    }

    /**
     * BaseAdapter recycles views by this value, so every item type must lie in 0 to TYPE_COUNT
     * minus 1.
     */
    @Override
    public int getItemViewType(int position) {
        return dataModel.getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return IChatItem.TYPE_COUNT;
    }

    @Override
    public int getCount() {
        return dataModel.getSize();
    }

    @Override
    public Object getItem(int position) {
        return dataModel.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return dataModel.getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView always comes from an item of the same view type, so the
        // ChatHolder in its tag matches the fields that this layout has.
        IChatItem item = dataModel.getItem(position);
        int type = item.getType();
        ChatHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(item.getLayoutId(false), null);
            holder = createHolder(convertView, type);
            convertView.setTag(holder);
        } else {
            holder = (ChatHolder) convertView.getTag();
        }

        // Tip rows carry only text, so they skip the listeners, time header, avatar and bubble
        // styling below.
        if (type == IChatItem.TYPE_TIP_MSG) {
            holder.textTv.setText(((ChatTipText) item).getText());
            return convertView;
        }

        // A new pair of listeners is built on every bind and captures only the position; the item
        // is looked up again when the event fires.
        ChatAdapterClickListener listener = new ChatAdapterClickListener(position);
        ChatItemLongClickListener longClickListener = new ChatItemLongClickListener(position);
        if (holder.totallayout != null) {
            // Touching anywhere on the row calls hideAll on the activity; returning false lets the
            // touch keep going to the children and the list.
            holder.totallayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    context.hideAll();
                    return false;
                }
            });
        }
        if (holder.contentLayout != null) {
            holder.contentLayout.setOnLongClickListener(longClickListener);
        }

        // 时间栏：同一分钟内的消息只显示一次
        if (position == 0 || !DateUtil.isSameMinute(item.getTime(), dataModel.getItem(position - 1).getTime())) {
            holder.timeTv.setVisibility(View.VISIBLE);
            // The message's date string is compared with the strings for today and yesterday;
            // equal strings pick the today or yesterday label, and any other date gets its Chinese
            // date form, followed by the time from DateToString2.
            String day = DateUtil.DateToString(item.getTime());
            String prefix;
            if (day.compareTo(DateUtil.getNow()) == 0) {
                prefix = context.getResources().getString(R.string.chat_today);
            } else if (day.compareTo(DateUtil.getYesterday()) == 0) {
                prefix = context.getResources().getString(R.string.chat_yestoday);
            } else {
                prefix = DateUtil.getChineseDateStr2(day);
            }
            holder.timeTv.setText(prefix + " " + DateUtil.DateToString2(item.getTime()));
        } else {
            holder.timeTv.setVisibility(View.GONE);
        }

        switch (type) {
            case IChatItem.TYPE_TEXT_LEFT:
            case IChatItem.TYPE_TEXT_RIGHT: {
                ChatTextItem ctItem = (ChatTextItem) item;
                // Text flagged as a tip message gets a fixed Chinese prefix in front of its
                // content before the spannable text is set.
                holder.textTv.setSpannableText(ctItem.isTipMsg() ? "提示消息:" + ctItem.getContent() : ctItem.getContent());
                holder.textTv.setOnLongClickListener(longClickListener);
                if (type == IChatItem.TYPE_TEXT_LEFT && holder.notTipButton != null) {
                    // 自动回复消息显示“不再提示”按钮
                    if (!ctItem.getChatMessage().isAutoReply) {
                        holder.notTipButton.setVisibility(View.GONE);
                    } else {
                        holder.notTipButton.setVisibility(View.VISIBLE);
                        holder.notTipButton.setTextColor(context.getResources()
                                .getColorStateList(SkinManager.getInstance().getiSkin().getChatTextNoTipTextColor()));
                        holder.notTipButton.setOnClickListener(listener);
                        // The button stays clickable only while the item's clickAble flag is true
                        // and the sender is not yet in the ignore cache, so it turns disabled
                        // after the not-tip handler below has run.
                        holder.notTipButton.setEnabled(ctItem.clickAble
                                && !IgnoreAutoReplyPersonCache.isInIgnorePersonIds(ctItem.getChatMessage().sender));
                    }
                }
                break;
            }
            case IChatItem.TYPE_IMAGE_LEFT:
            case IChatItem.TYPE_IMAGE_RIGHT: {
                ChatImageItem ciItem = (ChatImageItem) item;
                // The item is given the recycled progress bar, and the views are tagged with the
                // item, so a running download can update whichever row currently shows this item.
                ciItem.pb = holder.downloadPb;
                holder.downloadPb.setTag(ciItem);
                ciItem.setImage(holder.imageIv, holder.SourceImgSizeTv);
                holder.imageIv.setTag(ciItem);
                holder.contentLayout.setOnClickListener(listener);
                break;
            }
            case IChatItem.TYPE_AUDIO_LEFT:
            case IChatItem.TYPE_AUDIO_RIGHT: {
                ChatAudioItem caItem = (ChatAudioItem) item;
                // A playing clip gets the live animation resource and starts it when the drawable
                // is an AnimationDrawable; otherwise the static background is shown.
                if (caItem.isPlaying) {
                    holder.imageIv.setImageResource(caItem.getLiveAnimation());
                    if (holder.imageIv.getDrawable() instanceof AnimationDrawable) {
                        ((AnimationDrawable) holder.imageIv.getDrawable()).start();
                    }
                } else {
                    holder.imageIv.setImageResource(caItem.getLiveBackground());
                }
                holder.audioTimeTv.setText(caItem.getFileTimeLength() + "\"");
                // 语音气泡宽度随时长变长
                ViewGroup.LayoutParams lp = holder.contentLayout.getLayoutParams();
                if (lp != null) {
                    // Width grows linearly from 90dp at 0 s to 150dp at 60 s. At a density of 2
                    // (180 px and 300 px), a 30 s clip gives 180 + 30 × 120 / 60 = 240 px.
                    lp.width = (int) (PX_LENGTH_OF_90 + caItem.getFileTimeLength() * (PX_LENGTH_OF_150 - PX_LENGTH_OF_90) / 60);
                    holder.contentLayout.setLayoutParams(lp);
                }
                holder.contentLayout.setOnClickListener(listener);
                if (type == IChatItem.TYPE_AUDIO_LEFT && holder.unreadFileIv != null) {
                    // The unread dot appears only when a file record exists and its isread flag is
                    // false; markRead clears it.
                    boolean unread = caItem.getFileTrans() != null && !caItem.getFileTrans().isread;
                    holder.unreadFileIv.setVisibility(unread ? View.VISIBLE : View.GONE);
                }
                caItem.setProgressBar(holder.downloadPb);
                break;
            }
            case IChatItem.TYPE_FILE_LEFT:
            case IChatItem.TYPE_FILE_RIGHT: {
                ChatFileItem fItem = (ChatFileItem) item;
                FileTranslation ft = fItem.getFileTrans();
                // Without a file record, this branch binds only the click listener.
                if (ft != null) {
                    fItem.setFileImage(holder.imageIv);
                    holder.fileNameTv.setText(ft.name);
                    fItem.setSuffixText(holder.fileSuffixTv);
                    fItem.setStateString(holder.fileStateTv);
                    fItem.setProgress(holder.downloadPb);
                    holder.imageIv.setTag(fItem);
                }
                holder.contentLayout.setOnClickListener(listener);
                break;
            }
            case IChatItem.TYPE_LOCATION_LEFT:
            case IChatItem.TYPE_LOCATION_RIGHT: {
                ChatLocationItem pItem = (ChatLocationItem) item;
                holder.positionStrTv.setText(pItem.getPositionStr());
                holder.imageIv.setImageBitmap(pItem.getPositionBm());
                holder.imageIv.setTag(pItem);
                holder.contentLayout.setOnClickListener(listener);
                break;
            }
            case IChatItem.TYPE_SINGLE_PIC_MSG: {
                ((ChatSinglePicTextItem) item).setContent(context, holder.titleTv, holder.picIv, holder.summaryTv);
                holder.contentLayout.setOnClickListener(listener);
                break;
            }
            default:
                break;
        }

        // Avatar binding runs after the content is bound and uses the same click listener, which
        // switches on the view id.
        bindHead(holder, item, type, listener);

        if (type % 2 == 0) {
            // 收到的消息用皮肤的左侧气泡，换背景后恢复原内边距
            int left = holder.contentLayout.getPaddingLeft();
            int top = holder.contentLayout.getPaddingTop();
            int right = holder.contentLayout.getPaddingRight();
            int bottom = holder.contentLayout.getPaddingBottom();
            // Setting a background drawable can replace the view's padding with the drawable's
            // own, which is why the four values are read before this call and put back after it.
            holder.contentLayout.setBackgroundResource(SkinManager.getInstance().getiSkin().getChatLeftItemBg());
            holder.contentLayout.setPadding(left, top, right, bottom);
            if (holder.senderTv != null) {
                // 群聊显示发送者名称
                boolean showSender = modelMode != ChatModel.MODEL_TYPE_BQDATALINE && modelMode != ChatModel.MODEL_TYPE_SINGLE;
                // The sender label is hidden in data-line and single-chat modes and shown in every
                // other mode.
                holder.senderTv.setVisibility(showSender ? View.VISIBLE : View.GONE);
                holder.senderTv.setText(item.getSenderName());
            }
        } else if (holder.sendFlagIv != null) {
            // A failed send shows the flag and hides the progress bar; tapping the flag opens the
            // resend dialog through the shared listener.
            if (item.isSendSuccess()) {
                holder.sendFlagIv.setVisibility(View.GONE);
            } else {
                holder.sendFlagIv.setVisibility(View.VISIBLE);
                if (holder.downloadPb != null) {
                    holder.downloadPb.setVisibility(View.GONE);
                }
                holder.sendFlagIv.setOnClickListener(listener);
            }
        }
        return convertView;
    }

    /**
     * Looks up every child id no matter which layout was inflated; ids missing from that layout
     * come back null, which is why getView checks several fields for null first.
     */
    private ChatHolder createHolder(View view, int type) {
        ChatHolder holder = new ChatHolder();
        holder.textTv = (GifTextView) view.findViewById(R.id.chatTextTv);
        holder.notTipButton = (Button) view.findViewById(R.id.chatNotTipbutton);
        holder.imageIv = (ImageView) view.findViewById(R.id.chatImageIv);
        holder.downloadPb = (ProgressBar) view.findViewById(R.id.chatImagePb);
        holder.SourceImgSizeTv = (TextView) view.findViewById(R.id.SourceImageSizeTv);
        holder.audioTimeTv = (TextView) view.findViewById(R.id.chatAudioTimeTv);
        holder.unreadFileIv = (ImageView) view.findViewById(R.id.chatUnreadFileIv);
        holder.fileNameTv = (TextView) view.findViewById(R.id.chatFileNameTv);
        holder.fileSuffixTv = (TextView) view.findViewById(R.id.chatFileSuffixTv);
        holder.fileStateTv = (TextView) view.findViewById(R.id.chatFileStateTv);
        holder.positionStrTv = (TextView) view.findViewById(R.id.chatPositionTv);
        holder.titleTv = (TextView) view.findViewById(R.id.titleTv);
        holder.picIv = (ImageView) view.findViewById(R.id.picIv);
        holder.summaryTv = (TextView) view.findViewById(R.id.summaryTv);
        // The article picture's height is set only once, when the holder is created, and recycled
        // views of this type keep it.
        if (type == IChatItem.TYPE_SINGLE_PIC_MSG && holder.picIv != null) {
            setImageViewSize(holder.picIv);
        }
        // Received (even) types get the sender label and sent types get the failure flag, so on
        // any row one of the two fields is always null.
        if (type % 2 == 0) {
            holder.senderTv = (TextView) view.findViewById(R.id.chatSendTv);
        } else {
            holder.sendFlagIv = (ImageView) view.findViewById(R.id.chatSendFlagIv);
        }
        holder.headPicIv = (CircleImageViewNoBorder) view.findViewById(R.id.chatHeadPicIv);
        holder.totallayout = (RelativeLayout) view.findViewById(R.id.totallayout);
        holder.contentLayout = (ViewGroup) view.findViewById(R.id.chatContentLayout);
        holder.timeTv = (TextView) view.findViewById(R.id.chatTimeTv);
        return holder;
    }

    /**
     * Rows whose layout has no avatar view return at once.
     */
    private void bindHead(ChatHolder holder, IChatItem item, int type, View.OnClickListener listener) {
        if (holder.headPicIv == null) {
            return;
        }
        if (modelMode == ChatModel.MODEL_TYPE_BQDATALINE) {
            // 数据线模式：电脑端与手机端使用内置图标
            try {
                // Even (received) types get the PC icon and others get the phone icon; if decoding
                // throws IOException, the view keeps whatever image it already had.
                holder.headPicIv.setImageBitmap(BitmapUtil.decodeAssertFile(
                        type % 2 == 0 ? "bq_data_link_pc_icon.jpg" : "bq_data_link_phone_icon.jpg"));
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }
        // The URL is the web base plus the cached person's headPic; if the sender is not in
        // PersonCache, an empty string is passed to the image loader.
        String url = "";
        if (PersonCache.getPersonById(item.getChatMessage().sender) != null) {
            url = URLSetting.PhpWebUrl + PersonCache.getPersonById(item.getChatMessage().sender).headPic;
        }
        ImageLoader.getInstance().displayImage(url, holder.headPicIv, BasketballApplication.chatPersonDO);
        // A tap on the avatar reaches the listener's chatHeadPicIv case, which opens the contact
        // page.
        holder.headPicIv.setOnClickListener(listener);
    }

    /**
     * Height = (screen width − 40dp) × 200 / 360; the width is left to the layout. On a 1080 px
     * screen at density 3: 1080 − 120 = 960, and 960 × 200 / 360 = 533 px.
     */
    private void setImageViewSize(ImageView picIv) {
        int picWidth = Math.abs(GlobalData.screenWidth - ZzyUtil.dip2px(context, 40.0F));
        ViewGroup.LayoutParams lp = picIv.getLayoutParams();
        if (lp != null) {
            lp.height = (int) (picWidth * 200.0F / 360.0F);
            picIv.setLayoutParams(lp);
        }
    }

    /**
     * One instance serves every clickable view of a row and branches on the id of the view that
     * was clicked.
     */
    private class ChatAdapterClickListener implements View.OnClickListener {
        private int position;

        public ChatAdapterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            IChatItem item = dataModel.getItem(position);
            switch (v.getId()) {
                case R.id.chatHeadPicIv:
                    // The contact page opens only for a positive sender id.
                    if (item.getChatMessage().sender > 0) {
                        ContactDetailInfoActivity.startActivity(context, item.getChatMessage().sender, 0);
                    }
                    break;
                case R.id.chatContentLayout:
                    clickContent(item);
                    break;
                case R.id.chatSendFlagIv:
                    if (resendDialog == null) {
                        resendDialog = new ZzyDialog(context);
                        resendDialog.setContentText(R.string.chat_resend_msg);
                    }
                    // The confirm listener is replaced on each tap so that the shared dialog
                    // resends the row that was just tapped.
                    resendDialog.setConfirmBtnListener(new ReSendConfirmListener(position));
                    resendDialog.show();
                    break;
                case R.id.chatNotTipbutton:
                    if (item.getType() == 0) {
                        // 忽略该发送者的自动回复，列表中的按钮全部置为不可点
                        IgnoreAutoReplyPersonCache.addIgnorePersonId(item.getChatMessage().sender);
                        // addIgnorePersonId comes before the loop and the refresh, so the next
                        // getView pass sees the sender in the ignore cache and every type-0 item
                        // with clickAble false.
                        for (IChatItem itemData : dataModel.getItemList()) {
                            if (itemData.getType() == 0) {
                                ((ChatTextItem) itemData).clickAble = false;
                            }
                        }
                        refreshAdapter();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Routes a content tap by item type; the audio, file and image paths first call
     * setListViewTranscriptModel(0) on the activity.
     */
    private void clickContent(IChatItem item) {
        switch (item.getType()) {
            case IChatItem.TYPE_IMAGE_LEFT:
            case IChatItem.TYPE_IMAGE_RIGHT:
                downloadBm((ChatImageItem) item);
                break;
            case IChatItem.TYPE_AUDIO_LEFT:
            case IChatItem.TYPE_AUDIO_RIGHT: {
                context.setListViewTranscriptModel(0);
                ChatAudioItem caItem = (ChatAudioItem) item;
                FileTranslation ft = caItem.getFileTrans();
                if (ft == null) {
                    break;
                }
                // When the file is no longer on the server, a toast is shown and the item is still
                // marked read, so its unread dot goes away.
                if (!ft.isOnServer) {
                    AndroidUtil.showShortToast(context, R.string.chat_file_not_exist);
                    markRead(ft);
                    break;
                }
                // Playback needs a non-empty local path and either our own sent clip or a finished
                // download; otherwise the file is requested through AttachRecvManage with the
                // sender id.
                if (ft.filePath != null && ft.filePath.length() > 0 && (caItem.isSend() || ft.isDonwloaded)) {
                    context.playAudio(caItem);
                    markRead(ft);
                } else {
                    AttachRecvManage.getAttachInstance().recv(ft, caItem.getChatMessage().sender);
                }
                break;
            }
            case IChatItem.TYPE_FILE_LEFT:
            case IChatItem.TYPE_FILE_RIGHT:
                context.setListViewTranscriptModel(0);
                ((ChatFileItem) item).click(context, context.getModel().getBaseChat());
                // The file item handles the click itself using the current base chat, and the
                // redraw then shows any state it changed.
                refreshAdapter();
                break;
            case IChatItem.TYPE_LOCATION_LEFT:
            case IChatItem.TYPE_LOCATION_RIGHT: {
                ChatLocationItem pItem = (ChatLocationItem) item;
                // Latitude and longitude are stored as strings; if either fails to parse, the
                // NumberFormatException is logged and no map screen opens.
                try {
                    LocationDTO locationDTO = new LocationDTO();
                    locationDTO.setAddress(pItem.getPositionStr());
                    locationDTO.setLatitude(Double.parseDouble(pItem.getLatitude()));
                    locationDTO.setLongitude(Double.parseDouble(pItem.getLontitude()));
                    LocationActivity.startActivity(context, 3, locationDTO);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            }
            case IChatItem.TYPE_SINGLE_PIC_MSG:
                ((ChatSinglePicTextItem) item).goShowArticle(context);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the flag is already set, so repeated taps write nothing. Otherwise it sets
     * the flag, redraws, and then persists the record.
     */
    private void markRead(FileTranslation ft) {
        if (!ft.isread) {
            ft.isread = true;
            refreshAdapter();
            FileTranslationDao.getIntance().updateFileTranslation(ft);
        }
    }

    /**
     * Long press picks a menu kind and a horizontal dp offset for the item type, then shows a
     * TransportChatPopupWin above the pressed view.
     */
    private class ChatItemLongClickListener implements View.OnLongClickListener {
        private int position;

        public ChatItemLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            IChatItem item = dataModel.getItem(position);
            int type = item.getType();
            // 菜单种类：0 文本，1 图片，2 语音，3 文件，4 位置
            int choice;
            // Dp subtracted from the view's horizontal centre so the popup sits roughly centred
            // over the bubble; each menu kind has its own value.
            int offsetDp;
            switch (type) {
                case IChatItem.TYPE_TEXT_LEFT: case IChatItem.TYPE_TEXT_RIGHT: choice = TransportChatPopupWin.POPWIN_TYPE_TEXT; offsetDp = 50; break;
                case IChatItem.TYPE_IMAGE_LEFT: choice = TransportChatPopupWin.POPWIN_TYPE_IMAGE; offsetDp = 80; break;
                case IChatItem.TYPE_IMAGE_RIGHT: choice = TransportChatPopupWin.POPWIN_TYPE_IMAGE; offsetDp = 130; break;
                case IChatItem.TYPE_AUDIO_LEFT: case IChatItem.TYPE_AUDIO_RIGHT: choice = TransportChatPopupWin.POPWIN_TYPE_AUDIO; offsetDp = 40; break;
                case IChatItem.TYPE_FILE_LEFT: case IChatItem.TYPE_FILE_RIGHT: choice = TransportChatPopupWin.POPWIN_TYPE_FILE; offsetDp = 30; break;
                case IChatItem.TYPE_LOCATION_LEFT: case IChatItem.TYPE_LOCATION_RIGHT: choice = TransportChatPopupWin.POPWIN_TYPE_LOCATION; offsetDp = 40; break;
                default: return true;
            }
            // The menu's enable flag is true for received rows and for sent rows that went
            // through, and false for failed sends.
            boolean enable = type % 2 == 0 || item.isSendSuccess();
            // A received image with neither a complete original nor a usable thumbnail consumes
            // the press without opening a menu.
            if (type == IChatItem.TYPE_IMAGE_LEFT && !isImageAvailable(((ChatImageItem) item).getFileTrans())) {
                return true;
            }
            // Received audio and file rows need a finished download before the menu opens;
            // returning true still consumes the press, so no click follows it.
            if ((type == IChatItem.TYPE_AUDIO_LEFT || type == IChatItem.TYPE_FILE_LEFT) && !((AbsChatFileItem) item).getFileTrans().isDonwloaded) {
                return true;
            }
            Rect viewRect = new Rect();
            v.getGlobalVisibleRect(viewRect);
            repostPopwin = new TransportChatPopupWin(context, true, new PopDialogItemClickListener(choice, position),
                    choice, enable, 1);
            // x = view centre − offset, y = view top − 45dp. Example: left 100, right 500, density
            // 2, text menu: 300 − 100 = 200 px, and y = top − 90 px.
            repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT,
                    (viewRect.right + viewRect.left) / 2 - AndroidUtil.dip2px(context, offsetDp),
                    viewRect.top - AndroidUtil.dip2px(context, 45));
            return true;
        }
    }

    // 收到的图片：原图完整下载或缩略图存在时才可操作
    private boolean isImageAvailable(FileTranslation ft) {
        // The original counts only when its file length equals the recorded size. For example,
        // with size 20480 and 10000 bytes on disk it falls back to the thumbnail, which must exist
        // and be non-empty.
        if (ft.isDonwloaded && ft.filePath.length() > 0 && new File(ft.filePath).length() == ft.size) {
            return true;
        }
        File thumb = new File(ft.thumbFilePath);
        return ft.thumbFilePath.length() > 0 && thumb.exists() && thumb.length() > 0;
    }

    /**
     * Handles one tap in the long-press menu; the popup is dismissed after any item, including ids
     * this switch does not handle.
     */
    private class PopDialogItemClickListener implements View.OnClickListener {
        private int position;
        private int choice;

        public PopDialogItemClickListener(int choice, int position) {
            this.position = position;
            this.choice = choice;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.chat_item_dialog_copy: {
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copy only acts for text content and location strings; other menu kinds copy
                    // nothing.
                    if (choice == TransportChatPopupWin.POPWIN_TYPE_TEXT) {
                        cmb.setText(((ChatTextItem) dataModel.getItem(position)).getContent());
                    } else if (choice == TransportChatPopupWin.POPWIN_TYPE_LOCATION) {
                        cmb.setText(((ChatLocationItem) dataModel.getItem(position)).getPositionStr());
                    }
                    break;
                }
                case R.id.chat_item_dialog_addToCustomFace:
                    if (choice == TransportChatPopupWin.POPWIN_TYPE_IMAGE) {
                        addToCustomFace(((ChatImageItem) dataModel.getItem(position)).getFileTrans());
                    }
                    break;
                case R.id.chat_item_dialog_delete: {
                    IChatItem iItem = dataModel.getItem(position);
                    // This must be computed before the removal shrinks the count. With 5 rows and
                    // position 4 it is true, so the conversation subject is rebuilt from what
                    // remains.
                    boolean isLast = getCount() == position + 1;
                    removeOldMsg(iItem);
                    if (isLast) {
                        updateBaseChatSubj(iItem.getBaseChatId());
                    }
                    refreshAdapter();
                    break;
                }
                default:
                    break;
            }
            if (repostPopwin != null) {
                repostPopwin.dismiss();
            }
        }
    }

    private void addToCustomFace(FileTranslation ft) {
        // Stops with a toast once the stored custom faces reach the count checked here.
        if (BitmapUtil.getCustomFaceFromPath().size() >= 191) {
            AndroidUtil.showShortToast_All(context, R.string.custom_face_is_full);
            return;
        }
        // Uses the original only if it exists at its full recorded size; otherwise the thumbnail
        // is used, and if that is missing or empty nothing is added.
        File file = new File(ft.filePath);
        if (!file.exists() || file.length() != ft.size) {
            file = new File(ft.thumbFilePath);
            if (!file.exists() || file.length() == 0) {
                AndroidUtil.showShortToast(context, R.string.image_not_exist);
                return;
            }
        }
        // The name joins the logged-in account's login name with the current millisecond time, so
        // adding the same image again makes a new file.
        String customName = "custom_face_" + GlobalData.currentAccount.loginName + "_" + System.currentTimeMillis();
        try {
            // GIF files and any image that getCustomBm returns null for are copied byte for byte;
            // all others are re-encoded as JPEG at quality 90. Any exception shows the failure
            // toast.
            Bitmap customFaceBm = GifImgHelperUtil.isGif(file.getAbsolutePath()) ? null : getCustomBm(file);
            if (customFaceBm != null) {
                FileOutputStream out = new FileOutputStream(new File(DataUtil.getCustomFacePath() + customName));
                customFaceBm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.close();
            } else {
                FileUtil.copyFile(file, DataUtil.getCustomFacePath(), customName);
            }
            AndroidUtil.showShortToast_All(context, R.string.add_custom_face_success);
            context.refreshCustomFace();
        } catch (Exception e) {
            e.printStackTrace();
            AndroidUtil.showShortToast_All(context, R.string.add_custom_face_failure);
        }
    }

    private Bitmap getCustomBm(File file) throws IOException {
        // The EXIF orientation tag reads as -1 when it is absent, which leaves degree at 0.
        int orc = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        int degree = 0;
        if (orc == ExifInterface.ORIENTATION_ROTATE_90) {
            degree = 90;
        } else if (orc == ExifInterface.ORIENTATION_ROTATE_180) {
            degree = 180;
        } else if (orc == ExifInterface.ORIENTATION_ROTATE_270) {
            degree = 270;
        }
        // Unrotated images are decoded with 960 by 960 bounds; rotated ones are decoded with 480
        // by 480 and then rotated by the EXIF angle with the same bounds.
        if (degree == 0) {
            return BitmapUtil.converBitmap(file, 960, 960);
        }
        Bitmap bm = BitmapUtil.converBitmap(file, 480, 480);
        return BitmapUtil.rotate(file.getAbsolutePath(), bm, degree, 480, 480);
    }

    /**
     * Runs when the resend dialog is confirmed, for the position captured when the failure flag
     * was tapped.
     */
    private class ReSendConfirmListener implements View.OnClickListener {
        private int position;

        public ReSendConfirmListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            IChatItem iItem = dataModel.getItem(position);
            SingleChat sc = iItem.getChatMessage();
            int type = iItem.getType();
            // A failed file is resent in place: the message is marked sent in memory and in the
            // database, the file goes again to the model's recipient ids using the base chat's
            // type, and the item resets its transfer state.
            if (type == IChatItem.TYPE_FILE_RIGHT) {
                if (!context.isAllowSendFile(false)) {
                    return;
                }
                ChatFileItem cItem = (ChatFileItem) iItem;
                if (!cItem.getChatMessage().state) {
                    cItem.getChatMessage().state = true;
                    SingleChatDao.getIntance().updateSuccessChat(cItem.getId());
                }
                BaseChat bc = BaseChatDao.getIntance().getGroupChatById(cItem.getChatMessage().baseChatId);
                OffLineFileManage.getOffLineFileManageInstance()
                        .send(bc.type, sc.fileTrans, context.getModel().getFileRecvIds(), modelMode == ChatModel.MODEL_TYPE_BQDATALINE);
                cItem.resetState();
                refreshAdapter();
            } else if (type == IChatItem.TYPE_TEXT_RIGHT || type == IChatItem.TYPE_IMAGE_RIGHT || type == IChatItem.TYPE_AUDIO_RIGHT || type == IChatItem.TYPE_LOCATION_RIGHT) {
                // 失败的消息先删除，再作为新消息重新发送
                if (!context.isAllowSendMessage(false)) {
                    return;
                }
                // The old row and its database records are removed before the new send, so the
                // list does not show both the failed copy and the new one.
                removeOldMsg(iItem);
                try {
                    if (type == IChatItem.TYPE_TEXT_RIGHT) {
                        context.sendText(sc.content, false);
                    } else if (type == IChatItem.TYPE_IMAGE_RIGHT) {
                        context.sendAttachMessage(sc, context.getModel()
                                .getPicBaseChatMessage(sc.fileTrans.fileid, sc.fileTrans.filePath));
                    } else if (type == IChatItem.TYPE_AUDIO_RIGHT) {
                        // Playback of this clip is stopped before it is resent. The new message
                        // reuses the old file id, path and content, and the chat then points at
                        // the new message's first file record.
                        context.stopPlayItem(iItem);
                        BaseChatMessage bcm = context.getModel()
                                .getRecordBaseChatMessage(sc.fileTrans.fileid, sc.fileTrans.filePath);
                        bcm.setContent(sc.content);
                        context.sendAttachMessage(sc, bcm);
                        // Location messages are resent only when positionInfo is present.
                        sc.fileTrans = bcm.getFileTrans().get(0);
                    } else if (sc.positionInfo != null) {
                        context.sendPosition(sc.positionInfo);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                refreshAdapter();
            }
            resendDialog.dismiss();
        }
    }

    private void removeOldMsg(IChatItem iItem) {
        // The item leaves the list at once; the chat row and the file records keyed by the same id
        // are then deleted inside one DAO transaction.
        dataModel.removeItem(iItem);
        long scId = iItem.getId();
        SingleChatDao.getIntance().beginTransaction();
        SingleChatDao.getIntance().deleteSingleChatById(scId);
        FileTranslationDao.getIntance().deleteFileTranslationByBaseChatId(scId);
        SingleChatDao.getIntance().setTransactionSuccessful();
        SingleChatDao.getIntance().endTransaction();
    }

    // 删除最后一条消息后，用剩下的最新一条更新会话摘要
    private void updateBaseChatSubj(long baseChatId) {
        // Loads one row from offset 0 for the conversation; its display content becomes the
        // subject, or an empty string when nothing is left.
        List<SingleChat> list = SingleChatDao.getIntance().loadSingleChatByBasechat(baseChatId, 0, 1);
        BaseChatCache.reSetSubject(baseChatId, list != null && list.size() > 0 ? list.get(0).getShowContent() : "");
    }

    /**
     * Called from clickContent for image rows.
     */
    private void downloadBm(ChatImageItem cItem) {
        context.setListViewTranscriptModel(0);
        FileTranslation ft = cItem.getFileTrans();
        if (ft == null) {
            return;
        }
        // When a thumbnail or the original is on disk, the gallery opens for this conversation and
        // message with request code 3. Otherwise, if the chat is enabled, the small picture is
        // requested from the sender.
        if (ft.isThumbFile() != null || ft.isSourceFile() != null) {
            try {
                Intent toGallery = new Intent(context, ChatGalleryImageActivity.class);
                toGallery.putExtra("basechat", context.getModel().getBaseChat());
                toGallery.putExtra("singlepicchat", cItem.getChatMessage());
                context.startActivityForResult(toGallery, 3);
            } catch (ActivityNotFoundException e) {
                AndroidUtil.showShortToast(context, R.string.chat_cannot_view_pic);
            }
        } else if (context.getModel().getBaseChat().isBasechatEnable()) {
            ft.type = "5";
            AttachRecvManage.getAttachInstance().recvSmallPic(ft, cItem.getChatMessage().sender);
        }
    }

    public int getMsgListSize() {
        return dataModel.getSize();
    }

    public void setMsgList(List<SingleChat> msgList, boolean isBQDataLink) {
        dataModel.setMsgList(msgList, isBQDataLink);
    }

    public void refreshAdapter() {
        notifyDataSetChanged();
    }

    // 按时间插入；已存在的消息不重复添加
    public void addChatMessage(SingleChat sc, boolean isBQDataLink) {
        // The duplicate check passes the message id cast to int to the model's lookup.
        if (sc != null && dataModel.getPosByChatId((int) sc.id) < 0) {
            dataModel.insertItem(sc, isBQDataLink);
        }
    }

    /**
     * Uses the same duplicate guard as addChatMessage but calls appendItem instead of insertItem.
     */
    public void appendChatMessage(SingleChat sc, boolean isBQDataLink) {
        if (sc != null && dataModel.getPosByChatId((int) sc.id) < 0) {
            dataModel.appendItem(sc, isBQDataLink);
        }
    }

    /**
     * Finds the file row by file id. A rate of 0 redraws the whole list; any other rate goes
     * straight to that item's own progress view.
     */
    public void updateProgress(long ftId, int rate, int start, int end) {
        int pos = dataModel.getFileItemPosByfileId(ftId);
        if (pos >= 0) {
            if (rate == 0) {
                refreshAdapter();
            } else {
                ((AbsChatFileItem) dataModel.getItem(pos)).updateProgress(rate);
            }
        }
    }

    /**
     * The matching item takes the new file record, and then the list is redrawn; an unknown file
     * id changes nothing.
     */
    public void updateFileView(FileTranslation ft) {
        int pos = dataModel.getFileItemPosByfileId(ft.id);
        if (pos >= 0) {
            ((AbsChatFileItem) dataModel.getItem(pos)).updateFileView(ft);
            refreshAdapter();
        }
    }

    /**
     * modelMode is read only at bind and click time, so a change shows on rows only after they are
     * bound again or refreshAdapter is called.
     */
    public void setModelMode(int modelMode) {
        this.modelMode = modelMode;
    }
}
