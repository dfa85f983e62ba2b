/*
 * Feeds a list view with live-broadcast chat rows held in a ChatAdapterModel of IChatItem entries.
 * getView inflates one layout per item type, caches its child views in a ChatHolder stored as the
 * view's tag, and on every bind fills content, the time header, the avatar and the send-failure
 * flag. Each bind creates fresh listeners that keep only the row position and look the item up in
 * dataModel when they fire, so taps, long presses and popup buttons always act on whatever sits at
 * that position then. Deleting or resending removes the row from the model and its stored
 * SingleChat and FileTranslation records in one database transaction. The owning
 * DirectLiveChatFragment pushes data in through setMsgList, addChatMessage, appendChatMessage and
 * the progress and file-state methods, and modelMode, read on every bind, switches avatars between
 * loaded head pictures and fixed data-line icons.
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
import com.ixvitro.basketball.activity.DirectLiveChatFragment;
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
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

// Chat list adapter for the live broadcast chat
public class DirectLiveAdapter extends BaseAdapter
{
    /**
     * Used only for the error and warning lines written when an image or audio row has no
     * FileTranslation and when the gallery preview cannot be started.
     */
    private final static Logger logger = Logger.getLogger("");
    /**
     * Holds the holder of the row currently being bound; every getView call overwrites it, and the
     * listeners never read it, so it has no meaning outside getView.
     */
    private ChatHolder holder;
    private LayoutInflater inflater;
    /**
     * The fragment supplies the activity, the root view for popups, the chat model and every send,
     * playback and permission method used here.
     */
    private DirectLiveChatFragment context;
    private ChatAdapterModel dataModel;
    /**
     * Starts false and is only ever set to true, by refreshStateAdapter; from then on every bind
     * of a file row that has a FileTranslation calls resetState on its item before drawing it.
     */
    private boolean resetState = false;
    /**
     * 150dp in pixels, computed once in the constructor; it is the width an audio bubble reaches
     * at 60 seconds, e.g. 300 px at a density of 2.
     */
    public int PX_LENGTH_OF_150;
    /**
     * 90dp in pixels, the width of an audio bubble for a zero-length clip.
     */
    private int PX_LENGTH_OF_90;
    /**
     * Created on the first tap of a send-failure flag and reused afterwards; only its confirm
     * listener is replaced on each tap so it resends the row that was tapped.
     */
    private ZzyDialog resendDialog;
    /**
     * The popup from the latest long press; PopDialogItemClickListener dismisses it after any of
     * its buttons is handled.
     */
    private TransportChatPopupWin repostPopwin;
    /**
     * Compared with ChatModel.MODEL_TYPE_BQDATALINE and MODEL_TYPE_SINGLE while binding and passed
     * to the offline file resend; it keeps the int default of 0 until setModelMode is called.
     */
    private int modelMode;

    /**
     * Converts the two dp widths to pixels once and starts with an empty model, so the list shows
     * nothing until setMsgList or one of the add methods fills it.
     */
    public DirectLiveAdapter(DirectLiveChatFragment context)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context.activity);
        dataModel = new ChatAdapterModel();
        PX_LENGTH_OF_150 = AndroidUtil.dip2px(context.activity, 150);
        PX_LENGTH_OF_90 = AndroidUtil.dip2px(context.activity, 90);
    }

    /**
     * The list view recycles a convertView only into rows of the same view type, which is what
     * lets getView trust that a recycled view's ChatHolder already has the fields that this item's
     * type needs.
     */
    @Override
    public int getItemViewType(int position)
    {
        return dataModel.getItem(position).getType();
    }

    /**
     * Every value returned by getItemViewType has to be below this count, or the list view's
     * recycler fails when it stores that view.
     */
    @Override
    public int getViewTypeCount()
    {
        return IChatItem.TYPE_COUNT;
    }

    @Override
    public int getCount()
    {
        return dataModel.getSize();
    }

    @Override
    public Object getItem(int position)
    {
        return dataModel.getItem(position);
    }

    /**
     * The item id is the stored SingleChat id, the same value removeOldMsg uses to delete the
     * database record.
     */
    @Override
    public long getItemId(int position)
    {
        return dataModel.getItem(position).getId();
    }

    /**
     * A fresh view first has its child views looked up once by type, then every bind, fresh or
     * recycled, attaches new listeners for this position and fills the row; tip messages skip all
     * of that and only set their text.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        IChatItem item = dataModel.getItem(position);
        int type;

        // Only freshly inflated views look up child views; a recycled view gets its holder back
        // from its tag, and fields that do not belong to its type stay null.
        if (convertView == null)
        {
            convertView = inflater.inflate(item.getLayoutId(true), null);
            holder = new ChatHolder();
            // 初始化内容布局
            type = item.getType();
            switch (type)
            {
                // Text and tip rows share one GifTextView; tip rows later take the plain-text
                // branch at the end of getView.
                case IChatItem.TYPE_TEXT_LEFT:
                case IChatItem.TYPE_TEXT_RIGHT:
                case IChatItem.TYPE_TIP_MSG:
                {
                    holder.textTv = (GifTextView) convertView.findViewById(R.id.chatTextTv);
                    // Only incoming text rows have the button for auto-reply messages, so
                    // holder.notTipButton stays null for the other two types and the bind step
                    // checks for null before using it.
                    if (type == IChatItem.TYPE_TEXT_LEFT)
                    {
                        holder.notTipButton = (Button) convertView.findViewById(R.id.chatNotTipbutton);
                    }
                    break;
                }
                case IChatItem.TYPE_IMAGE_LEFT:
                case IChatItem.TYPE_IMAGE_RIGHT:
                {
                    // The progress bar and the size label are handed to the ChatImageItem on every
                    // bind so a download can update them directly.
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.chatImageIv);
                    holder.downloadPb = (ProgressBar) convertView.findViewById(R.id.chatImagePb);
                    holder.SourceImgSizeTv = (TextView) convertView.findViewById(R.id.SourceImageSizeTv);
                    break;
                }
                case IChatItem.TYPE_AUDIO_LEFT:
                case IChatItem.TYPE_AUDIO_RIGHT:
                {
                    holder.audioTimeTv = (TextView) convertView.findViewById(R.id.chatAudioTimeTv);
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.chatImageIv);
                    holder.downloadPb = (ProgressBar) convertView.findViewById(R.id.chatImagePb);

                    // Only incoming audio rows carry the unread dot; outgoing audio leaves
                    // holder.unreadFileIv null, and the bind step reads it only for
                    // TYPE_AUDIO_LEFT.
                    if (type == IChatItem.TYPE_AUDIO_LEFT)
                    {
                        holder.unreadFileIv = (ImageView) convertView.findViewById(R.id.chatUnreadFileIv);
                    }
                    break;
                }
                case IChatItem.TYPE_FILE_LEFT:
                case IChatItem.TYPE_FILE_RIGHT:
                {
                    // File rows reuse the chatImageIv and chatImagePb ids for the file icon and
                    // transfer progress.
                    holder.downloadPb = (ProgressBar) convertView.findViewById(R.id.chatImagePb);
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.chatImageIv);
                    holder.fileNameTv = (TextView) convertView.findViewById(R.id.chatFileNameTv);
                    holder.fileSuffixTv = (TextView) convertView.findViewById(R.id.chatFileSuffixTv);
                    holder.fileStateTv = (TextView) convertView.findViewById(R.id.chatFileStateTv);
                    break;
                }
                case IChatItem.TYPE_LOCATION_LEFT:
                case IChatItem.TYPE_LOCATION_RIGHT:
                {
                    // The location snapshot bitmap and its address text are the only views a
                    // location row needs besides the common ones.
                    holder.imageIv = (ImageView) convertView.findViewById(R.id.chatImageIv);
                    holder.positionStrTv = (TextView) convertView.findViewById(R.id.chatPositionTv);
                    break;
                }
                case IChatItem.TYPE_SINGLE_PIC_MSG:
                {
                    holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                    holder.picIv = (ImageView) convertView.findViewById(R.id.picIv);
                    holder.summaryTv = (TextView) convertView.findViewById(R.id.summaryTv);
                    // The picture height depends only on screen width, so it is sized once at
                    // inflation and kept when the view is recycled.
                    setImageViewSize(holder.picIv);
                    break;
                }
                default:
                {
                    break;
                }
            }
            // Even type values get the sender label and odd values the send-failure flag; the same
            // parity test later picks the left bubble background and, in data-line mode, which of
            // the two icons to draw.
            if (type % 2 == 0)
            {
                holder.senderTv = (TextView) convertView.findViewById(R.id.chatSendTv);
            }
            else
            {
                holder.sendFlagIv = (ImageView) convertView.findViewById(R.id.chatSendFlagIv);
            }
            // These lookups run for every type; the touch and long-press setup below checks
            // totallayout and contentLayout for null, since not every layout has to contain them.
            holder.headPicIv = (CircleImageViewNoBorder) convertView.findViewById(R.id.chatHeadPicIv);
            holder.totallayout = (RelativeLayout) convertView.findViewById(R.id.totallayout);
            holder.contentLayout = (ViewGroup) convertView.findViewById(R.id.chatContentLayout);
            holder.timeTv = (TextView) convertView.findViewById(R.id.chatTimeTv);
            holder.senderName = (TextView) convertView.findViewById(R.id.chatSendTv_live);
            // Storing the holder in the tag is what lets a recycled view skip all the findViewById
            // calls above.
            convertView.setTag(holder);
        }
        else
        {
            holder = (ChatHolder) convertView.getTag();
        }

        // The type is read again because the branch above only sets it when a new view was
        // inflated.
        type = item.getType();
        // New listeners are made on every bind and keep only the position; they read dataModel
        // when they fire, so after the model changes the adapter has to be refreshed for positions
        // and rows to match again.
        ChatAdapterClickListener listener = new ChatAdapterClickListener(position);
        ChatItemLongClickListener itemLongClick = new ChatItemLongClickListener(position);
        ChatLayoutTouchListener touchListener = new ChatLayoutTouchListener(position);
        if (holder.totallayout != null)
        {
            // A touch anywhere on the row asks the fragment to hide its open panels.
            holder.totallayout.setOnTouchListener(touchListener);
        }
        if (holder.contentLayout != null)
        {
            holder.contentLayout.setOnLongClickListener(itemLongClick);
        }
        if ((type == IChatItem.TYPE_TEXT_LEFT) || (type == IChatItem.TYPE_TEXT_RIGHT))
        {
            // Text rows also put the long-press on the text view itself, so pressing right on the
            // text opens the same popup as pressing the bubble.
            holder.textTv.setOnLongClickListener(itemLongClick);
        }
        // Tip messages skip all of this block; for the others a header text is built only for the
        // first row or when the message falls in a different minute from the row above, e.g.
        // 10:01:59 followed by 10:02:00 builds one for the second row but not for a third row at
        // 10:02:40.
        if (type != IChatItem.TYPE_TIP_MSG)
        {

            // 时间栏显示
            if (position == 0 || !DateUtil.isSameMinute(item.getTime(), dataModel.getItem(position - 1).getTime()))
            {
                holder.timeTv.setVisibility(View.GONE);
                // The message's date string is compared with today's and yesterday's, giving
                // "today" or "yesterday" from string resources plus the time; any other day uses
                // the Chinese date form from DateUtil plus the time.
                if (DateUtil.DateToString(item.getTime()).compareTo(DateUtil.getNow()) == 0)
                {

                    holder.timeTv.setText(context.getResources()
                        .getString(R.string.chat_today) + " " + DateUtil.DateToString2(item.getTime()));

                }
                else if (DateUtil.DateToString(item.getTime()).compareTo(DateUtil.getYesterday()) == 0)
                {

                    holder.timeTv.setText(context.getResources()
                        .getString(R.string.chat_yestoday) + " " + DateUtil.DateToString2(item.getTime()));

                }
                else
                {
                    holder.timeTv.setText(DateUtil.getChineseDateStr2(DateUtil.DateToString(item.getTime()))
                                          + " " + DateUtil.DateToString2(item.getTime()));
                }
            }
            else
            {
                holder.timeTv.setVisibility(View.GONE);
            }

            // 填充内容
            switch (type)
            {
                // Text rows show the content through setSpannableText, which handles the emoticon
                // spans of GifTextView; a message flagged as a tip gets a fixed Chinese prefix
                // first.
                case IChatItem.TYPE_TEXT_LEFT:
                case IChatItem.TYPE_TEXT_RIGHT:
                {
                    ChatTextItem ctItem = (ChatTextItem) item;

                    if (ctItem.isTipMsg())
                    {
                        holder.textTv.setSpannableText("提示消息:" + ctItem.getContent());
                    }
                    else
                    {
                        holder.textTv.setSpannableText(ctItem.getContent());
                    }
                    // Debug print of the auto-reply flag; it does not change what is drawn.
                    ZzyUtil.printMessage("antoReply2:" + ((ChatTextItem) item).getChatMessage().isAutoReply);
                    // 是否是自动回复消息
                    if (type == IChatItem.TYPE_TEXT_LEFT && holder.notTipButton != null)
                    {
                        // The auto-reply button is hidden for ordinary messages and shown for
                        // auto-replies, with its text colour taken from the current skin on every
                        // bind since the view may be recycled from another row.
                        if (ctItem.getChatMessage().isAutoReply == false)
                        {
                            holder.notTipButton.setVisibility(View.GONE);
                        }
                        else
                        {
                            // 如果是自动回复消息，显示设置按钮
                            holder.notTipButton.setVisibility(View.VISIBLE);
                            holder.notTipButton.setTextColor(context.getResources()
                                .getColorStateList(SkinManager.getInstance().getiSkin().getChatTextNoTipTextColor()));
                            // A tap reaches the chatNotTipbutton case of ChatAdapterClickListener,
                            // which adds the sender to the ignore list.
                            holder.notTipButton.setOnClickListener(listener);
                            // 是否是忽略发送者
                            if (IgnoreAutoReplyPersonCache.isInIgnorePersonIds(ctItem.getChatMessage().sender))
                            {
                                // A sender already on the ignore list always gets a disabled
                                // button; for any other sender the item's clickAble flag decides,
                                // and the button tap clears that flag on every incoming text row.
                                holder.notTipButton.setEnabled(false);
                            }
                            else
                            {
                                if (ctItem.clickAble)
                                {
                                    holder.notTipButton.setEnabled(true);
                                }
                                else
                                {
                                    holder.notTipButton.setEnabled(false);
                                }
                            }
                        }
                    }
                    break;
                }
                case IChatItem.TYPE_AUDIO_LEFT:
                case IChatItem.TYPE_AUDIO_RIGHT:
                {
                    ChatAudioItem caItem = (ChatAudioItem) item;
                    // A playing clip shows the animation resource and starts it; the cast needs
                    // getLiveAnimation to name an animation-list drawable, while a clip that is
                    // not playing shows the still background.
                    if (caItem.isPlaying)
                    {
                        holder.imageIv.setImageResource(caItem.getLiveAnimation());
                        AnimationDrawable anim = (AnimationDrawable) holder.imageIv.getDrawable();
                        anim.start();
                    }
                    else
                    {
                        holder.imageIv.setImageResource(caItem.getLiveBackground());
                    }
                    // The duration is shown with a trailing double quote as the seconds mark.
                    holder.audioTimeTv.setText(caItem.getFileTimeLength() + "\"");

                    ViewGroup.LayoutParams backgroundLp = holder.contentLayout.getLayoutParams();
                    // Bubble width grows linearly from 90dp to 150dp over the first 60 seconds; at
                    // a density of 2, PX_LENGTH_OF_90 is 180, the span is 120, and a 30 second
                    // clip gives 180 + 30 * 120 / 60 = 240 px; there is no upper clamp, so longer
                    // clips grow past 150dp.
                    int maxLength = PX_LENGTH_OF_150 - PX_LENGTH_OF_90;
                    ZzyUtil.printMessage("max length:" + maxLength);
                    backgroundLp.width = (int) (PX_LENGTH_OF_90 + caItem.getFileTimeLength() * maxLength / 60);
                    // The width is set again on every bind because the content layout is recycled
                    // between audio rows of different lengths.
                    holder.contentLayout.setLayoutParams(backgroundLp);

                    holder.contentLayout.setOnClickListener(listener);

                    if (item.getType() == IChatItem.TYPE_AUDIO_LEFT)
                    {
                        // The unread dot shows only while the clip's FileTranslation exists and
                        // isread is still false; a tap that plays the clip or finds it gone sets
                        // isread and hides the dot on the next bind.
                        if (caItem.getFileTrans() != null && !caItem.getFileTrans().isread)
                            holder.unreadFileIv.setVisibility(View.VISIBLE);
                        else
                            holder.unreadFileIv.setVisibility(View.GONE);
                    }
                    // The item keeps this progress bar so download progress can be drawn without
                    // rebinding the row.
                    caItem.setProgressBar(holder.downloadPb);

                    break;
                }
                case IChatItem.TYPE_IMAGE_LEFT:
                case IChatItem.TYPE_IMAGE_RIGHT:
                {
                    ChatImageItem ciItem = (ChatImageItem) item;
                    // The item takes the current progress bar and both views are tagged with the
                    // item, so loading code can reach the row's item from its views and the item
                    // can draw into the recycled views.
                    ciItem.pb = holder.downloadPb;
                    holder.downloadPb.setTag(ciItem);
                    ciItem.setImage(holder.imageIv, holder.SourceImgSizeTv);
                    holder.imageIv.setTag(ciItem);
                    holder.contentLayout.setOnClickListener(listener);
                    break;
                }
                case IChatItem.TYPE_FILE_LEFT:
                case IChatItem.TYPE_FILE_RIGHT:
                {
                    // Only a file row with a FileTranslation has its icon, name, suffix, state
                    // text and progress filled; without one, just the click listener is attached.
                    ChatFileItem fItem = (ChatFileItem) item;
                    FileTranslation ft = fItem.getFileTrans();

                    if (ft != null)
                    {
                        // Once refreshStateAdapter has run, the item's transfer state is reset
                        // before the views are filled from it.
                        if (resetState)
                        {
                            fItem.resetState();
                        }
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
                case IChatItem.TYPE_LOCATION_RIGHT:
                {
                    // The address text and the map bitmap both come from the location item; the
                    // item is also set as the image's tag.
                    ChatLocationItem pItem = (ChatLocationItem) item;
                    holder.positionStrTv.setText(pItem.getPositionStr());
                    holder.imageIv.setImageBitmap(pItem.getPositionBm());
                    holder.imageIv.setTag(pItem);
                    holder.contentLayout.setOnClickListener(listener);
                    break;
                }
                case IChatItem.TYPE_SINGLE_PIC_MSG:
                {
                    ChatSinglePicTextItem chatSinglePicTextItem = (ChatSinglePicTextItem) item;
                    // The item fills title, picture and summary itself using the activity.
                    chatSinglePicTextItem.setContent(context.activity, holder.titleTv, holder.picIv, holder.summaryTv);
                    holder.contentLayout.setOnClickListener(listener);
                }
                default:
                {
                    break;
                }
            }

            // Outside data-line mode the avatar comes from the cached person for the sender id, a
            // fixed drawable when the sender name is "0", or a call with an empty URI in any other
            // case, all through ImageLoader with the chat display options.
            if (modelMode != ChatModel.MODEL_TYPE_BQDATALINE)
            {
                // 如果是隐形人的 则显示数据线的icon
                if (PersonCache.getPersonById(item.getChatMessage().sender) != null)
                {
                    // PersonCache is looked up twice with the same id, once for the null check and
                    // once for the head picture path appended to the base URL.
                    ImageLoader.getInstance()
                        .displayImage(URLSetting.PhpWebUrl + PersonCache.getPersonById(item.getChatMessage().sender).headPic,
                            holder.headPicIv,
                            BasketballApplication.chatPersonDO);
                }
                else if (item.getSenderName().equals("0"))
                {
                    // Only used when no cached person exists and the sender name is exactly "0".
                    ImageLoader.getInstance()
                        .displayImage("drawable://2130837973", holder.headPicIv, BasketballApplication.chatPersonDO);
                }
                else
                {
                    ImageLoader.getInstance().displayImage("", holder.headPicIv, BasketballApplication.chatPersonDO);

                }
                holder.senderName.setVisibility(View.VISIBLE);
                // The name label is blanked only when the sender name is "0" and no cached person
                // exists, the same case that shows the fixed avatar.
                if (item.getSenderName().equals("0") && PersonCache.getPersonById(item.getChatMessage().sender) == null)
                {
                    holder.senderName.setText("");
                }
                else
                {
                    holder.senderName.setText(item.getSenderName());
                }

                // A tap on the avatar goes to viewPersonContact, which acts only for positive
                // sender ids.
                holder.headPicIv.setOnClickListener(listener);
            }
            else
            {
                // In data-line mode avatars are two fixed asset images chosen by type parity; if
                // decoding throws, the stack trace is printed and the view keeps whatever image it
                // had.
                if (type % 2 == 0)
                {
                    try
                    {
                        holder.headPicIv.setImageBitmap(BitmapUtil.decodeAssertFile("bq_data_link_pc_icon.jpg"));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    try
                    {
                        holder.headPicIv.setImageBitmap(BitmapUtil.decodeAssertFile("bq_data_link_phone_icon.jpg"));
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }

            }

            // To 与 From 背景颜色差异
            if (type % 2 == 0 && type != IChatItem.TYPE_TIP_MSG)
            {
                // The padding is read first and restored after setBackgroundResource, because a
                // new background drawable replaces the view's padding with the drawable's own.
                int bottom = holder.contentLayout.getPaddingBottom();
                int top = holder.contentLayout.getPaddingTop();
                int right = holder.contentLayout.getPaddingRight();
                int left = holder.contentLayout.getPaddingLeft();
                // Incoming friend cards get a fixed selector; every other even type uses the left
                // bubble from the current skin.
                if (type == IChatItem.TYPE_FRIENDCARD_LEFT)
                {
                    holder.contentLayout.setBackgroundResource(R.drawable.chat_left_bg_selector_g);
                }
                else
                {
                    holder.contentLayout.setBackgroundResource(SkinManager.getInstance().getiSkin().getChatLeftItemBg());
                }
                holder.contentLayout.setPadding(left, top, right, bottom);
                // senderTv is hidden in both branches; the first one, for modes other than
                // data-line and single chat, also sets the sender name on it.
                if (modelMode != ChatModel.MODEL_TYPE_BQDATALINE && modelMode != ChatModel.MODEL_TYPE_SINGLE)
                {
                    holder.senderTv.setVisibility(View.GONE);
                    holder.senderTv.setText(item.getSenderName());
                }
                else
                {
                    holder.senderTv.setVisibility(View.GONE);
                }

            }
            else
            {
                // Odd types read the send-failure flag; it is hidden for a successful send and,
                // for a failed one, shown with the progress bar hidden, and a tap on it opens the
                // resend dialog.
                if (holder.sendFlagIv != null)
                {
                    if (item.isSendSuccess())
                    {
                        holder.sendFlagIv.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.sendFlagIv.setVisibility(View.VISIBLE);
                        if (holder.downloadPb != null)
                        {
                            holder.downloadPb.setVisibility(View.GONE);
                        }
                        holder.sendFlagIv.setOnClickListener(listener);
                    }
                }
            }

        }
        else
        {
            // Tip rows must hold a ChatTipText, since only that cast provides the text.
            holder.textTv.setText(((ChatTipText) item).getText());
        }

        return convertView;
    }

    /**
     * Routes a tap by the id of the view that was clicked, using the position captured when the
     * row was bound.
     */
    private class ChatAdapterClickListener implements View.OnClickListener
    {
        private int position;

        public ChatAdapterClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The same listener object is set on the avatar, the content layout, the send flag and
            // the auto-reply button, so the view id is the only way to tell them apart.
            switch (v.getId())
            {
                case R.id.chatHeadPicIv:
                {
                    viewPersonContact();
                    break;
                }
                case R.id.chatContentLayout:
                {
                    // The content tap looks the item up again by position, so it acts on the row
                    // that sits there now.
                    IChatItem item = dataModel.getItem(position);
                    int type = item.getType();
                    switch (type)
                    {
                        case IChatItem.TYPE_IMAGE_LEFT:
                        case IChatItem.TYPE_IMAGE_RIGHT:
                        {
                            ChatImageItem mChatImageItem = ((ChatImageItem) item);
                            downloadBm(mChatImageItem);
                            break;
                        }
                        case IChatItem.TYPE_FILE_LEFT:
                        case IChatItem.TYPE_FILE_RIGHT:
                        {
                            // Set to 0 before the file action, as the audio branch and downloadBm
                            // also do.
                            context.setListViewTranscriptModel(0);
                            ChatFileItem fItem = (ChatFileItem) item;
                            // The file item runs its own open or transfer action with the current
                            // base chat; the refresh then redraws its new state.
                            fItem.click(context.activity, context.getModel().getBaseChat());
                            refreshAdapter();
                            break;
                        }
                        case IChatItem.TYPE_AUDIO_LEFT:
                        case IChatItem.TYPE_AUDIO_RIGHT:
                        {
                            context.setListViewTranscriptModel(0);
                            ChatAudioItem ciItem = (ChatAudioItem) item;
                            // A missing FileTranslation only logs an error and the tap does
                            // nothing.
                            FileTranslation ft = ((ChatAudioItem) item).getFileTrans();
                            if (ft != null)
                            {
                                // A file no longer on the server shows a toast and counts as read;
                                // the in-memory flag is set first and refreshed, then persisted,
                                // and the second tap skips all three.
                                if (!ft.isOnServer)
                                {
                                    AndroidUtil.showShortToast(context.activity, R.string.chat_file_not_exist);
                                    if (!ft.isread)
                                    {
                                        ft.isread = true;
                                        refreshAdapter();
                                        FileTranslationDao.getIntance().updateFileTranslation(ft);
                                    }
                                    break;
                                }
                                // filePath is used as non-null here; an empty path always goes to
                                // the download.
                                String path = ft.filePath;
                                if (path.length() > 0)
                                {
                                    // Outgoing clips and downloaded incoming clips play straight
                                    // away and are marked read; an incoming clip that is not
                                    // downloaded is fetched through AttachRecvManage for its
                                    // sender instead, without being played or marked read.
                                    if (ciItem.isSend() || ft.isDonwloaded)
                                    {
                                        context.playAudio(ciItem);
                                        if (!ft.isread)
                                        {
                                            ft.isread = true;
                                            refreshAdapter();
                                            FileTranslationDao.getIntance().updateFileTranslation(ft);
                                        }
                                    }
                                    else
                                    {
                                        AttachRecvManage.getAttachInstance()
                                            .recv(ft,
                                                ((AbsChatItem) item).getChatMessage().sender);

                                    }
                                }
                                else
                                {
                                    AttachRecvManage.getAttachInstance()
                                        .recv(ft,
                                            ((AbsChatItem) item).getChatMessage().sender);
                                }
                            }
                            else
                            {
                                logger.error("ft is null:" + ciItem);
                            }
                            break;
                        }
                        case IChatItem.TYPE_LOCATION_LEFT:
                        case IChatItem.TYPE_LOCATION_RIGHT:
                        {
                            ChatLocationItem pItem = (ChatLocationItem) item;

                            // The latitude and longitude strings are parsed with
                            // Double.parseDouble, so a non-numeric string throws
                            // NumberFormatException out of onClick before LocationActivity starts.
                            LocationDTO locationDTO = new LocationDTO();
                            locationDTO.setAddress(pItem.getPositionStr());
                            locationDTO.setLatitude(Double.parseDouble(pItem.getLatitude()));
                            locationDTO.setLongitude(Double.parseDouble(pItem.getLontitude()));
                            LocationActivity.startActivity(context.activity, 3, locationDTO);

                            break;
                        }
                        case IChatItem.TYPE_SINGLE_PIC_MSG:
                        {
                            // The article opens from the item at the position when tapped.
                            ChatSinglePicTextItem chatSinglePicTextItem = ((ChatSinglePicTextItem) dataModel.getItem(position));
                            chatSinglePicTextItem.goShowArticle(context.activity);
                        }
                    }
                    break;
                }
                case R.id.chatSendFlagIv:
                {
                    // The dialog is built once; the confirm listener is replaced on every tap so
                    // it always holds the current row's position.
                    if (resendDialog == null)
                    {
                        resendDialog = new ZzyDialog(context.activity);
                        resendDialog.setContentText(R.string.chat_resend_msg);
                    }
                    resendDialog.setConfirmBtnListener(new reSendConfirmListener(position));
                    resendDialog.show();
                    break;
                }
                case R.id.chatNotTipbutton:
                {
                    // The auto-reply button only acts for incoming text rows; any other type at
                    // this position does nothing.
                    IChatItem item = dataModel.getItem(position);
                    if (item.getType() == IChatItem.TYPE_TEXT_LEFT)
                    {
                        ChatTextItem ctItem = (ChatTextItem) item;
                        // Adding the sender makes every later bind of that sender's auto-replies
                        // show a disabled button.
                        IgnoreAutoReplyPersonCache.addIgnorePersonId(ctItem.getChatMessage().sender);
                        // 整个ListView中可以点击的都变为无法点击
                        List<IChatItem> itemList = dataModel.getItemList();
                        // Every incoming text item in the list loses clickAble, whatever its
                        // sender, so all auto-reply buttons turn disabled on the refresh below.
                        for (int i = 0; i < itemList.size(); i++)
                        {
                            IChatItem itemData = itemList.get(i);
                            if (itemData.getType() == IChatItem.TYPE_TEXT_LEFT)
                            {
                                itemData = (ChatTextItem) itemData;
                                ((ChatTextItem) itemData).clickAble = false;
                            }
                        }
                        refreshAdapter();
                    }
                    break;
                }
                default:
                {
                    break;
                }
            }
        }

        /**
         * Opens the contact page only for a positive sender id; zero or negative ids, such as
         * system senders, are ignored.
         */
        private void viewPersonContact()
        {
            IChatItem item = dataModel.getItem(position);
            AbsChatItem item1 = (AbsChatItem) item;
            if (item.getChatMessage().sender > 0)
            {
                ContactDetailInfoActivity.startActivity(context.activity, item.getChatMessage().sender, 0);
            }
        }
    }

    /**
     * Opens a TransportChatPopupWin above the pressed view; which types get a popup and where it
     * sits depend on the item type and, for incoming media, on whether the file is present.
     */
    private class ChatItemLongClickListener implements View.OnLongClickListener
    {
        private int position;

        public ChatItemLongClickListener(int position)
        {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v)
        {
            // The popup is placed from the view's on-screen rectangle: x is its horizontal centre
            // minus a per-type offset and y is 45dp above its top; e.g. left 100 and right 300 at
            // density 2 with the 50dp text offset give x = 200 - 100 = 100, and top 500 gives y =
            // 500 - 90 = 410.
            Rect viewRect = new Rect();
            v.getGlobalVisibleRect(viewRect);
            switch (dataModel.getItem(position).getType())
            {
                case IChatItem.TYPE_TEXT_LEFT:
                    // Incoming rows always pass true as the fifth constructor argument, while
                    // outgoing rows pass isSendSuccess; each popup gets a
                    // PopDialogItemClickListener carrying the popup type and position.
                    PopDialogItemClickListener textLClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_TEXT, position);
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, textLClickListener, TransportChatPopupWin.POPWIN_TYPE_TEXT,
                            true,
                            1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 50),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
                case IChatItem.TYPE_TEXT_RIGHT:
                    PopDialogItemClickListener textRClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_TEXT, position);
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, textRClickListener, TransportChatPopupWin.POPWIN_TYPE_TEXT,
                            dataModel.getItem(position).isSendSuccess(),
                            1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 50),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
                case IChatItem.TYPE_IMAGE_LEFT:
                    PopDialogItemClickListener imageLClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_IMAGE, position);
                    // An incoming image gets a popup when its full file is downloaded and its
                    // length on disk equals the recorded size, or else when its thumbnail exists
                    // and is not empty; with neither, the long press shows nothing.
                    if (!((ChatImageItem) dataModel.getItem(position)).getFileTrans().isDonwloaded
                        || ((ChatImageItem) dataModel.getItem(position)).getFileTrans().filePath.length() <= 0
                        || new File(((ChatImageItem) dataModel.getItem(position)).getFileTrans().filePath)
                            .length() != ((ChatImageItem) dataModel.getItem(position)).getFileTrans().size)
                    {
                        // thumbFilePath is used as non-null; an empty path or an empty thumbnail
                        // file means no popup.
                        if (((ChatImageItem) dataModel.getItem(position)).getFileTrans().thumbFilePath.length() > 0)
                        {
                            File tempFile =
                                new File(((ChatImageItem) dataModel.getItem(position)).getFileTrans().thumbFilePath);
                            if (tempFile.exists() && tempFile.length() > 0)
                            {
                                repostPopwin =
                                    new TransportChatPopupWin(context.activity, true, imageLClickListener,
                                        TransportChatPopupWin.POPWIN_TYPE_IMAGE, true,
                                        1);
                                repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT,
                                    (viewRect.right + viewRect.left) / 2 -
                                                              AndroidUtil.dip2px(context.activity, 80),
                                    viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                            }
                        }
                    }
                    else
                    {
                        repostPopwin =
                            new TransportChatPopupWin(context.activity, true, imageLClickListener, TransportChatPopupWin.POPWIN_TYPE_IMAGE,
                                true,
                                1);
                        repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                                   - AndroidUtil.dip2px(context.activity, 80),
                            viewRect.top - AndroidUtil.dip2px(context.activity,
                                45));
                    }
                    break;
                case IChatItem.TYPE_IMAGE_RIGHT:
                    PopDialogItemClickListener imageRClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_IMAGE, position);
                    // Outgoing images use a larger 130dp shift to the left than incoming images,
                    // which use 80dp.
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, imageRClickListener, TransportChatPopupWin.POPWIN_TYPE_IMAGE,
                            dataModel.getItem(position).isSendSuccess(), 1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 130),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
                case IChatItem.TYPE_AUDIO_LEFT:
                    PopDialogItemClickListener audioLClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_AUDIO, position);
                    // Incoming audio and incoming files only get a popup once downloaded; outgoing
                    // audio and files always get one.
                    if (((ChatAudioItem) dataModel.getItem(position)).getFileTrans().isDonwloaded)
                    {
                        repostPopwin =
                            new TransportChatPopupWin(context.activity, true, audioLClickListener, TransportChatPopupWin.POPWIN_TYPE_AUDIO,
                                true,
                                1);
                        repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                                   - AndroidUtil.dip2px(context.activity, 40),
                            viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    }
                    break;
                case IChatItem.TYPE_AUDIO_RIGHT:
                    PopDialogItemClickListener audioRClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_AUDIO, position);
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, audioRClickListener, TransportChatPopupWin.POPWIN_TYPE_AUDIO,
                            dataModel.getItem(position).isSendSuccess(), 1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 40),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
                case IChatItem.TYPE_FILE_LEFT:
                    PopDialogItemClickListener fileLClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_FILE, position);
                    if (((ChatFileItem) dataModel.getItem(position)).getFileTrans().isDonwloaded)
                    {
                        repostPopwin =
                            new TransportChatPopupWin(context.activity, true, fileLClickListener, TransportChatPopupWin.POPWIN_TYPE_FILE,
                                true,
                                1);
                        repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                                   - AndroidUtil.dip2px(context.activity, 30),
                            viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    }
                    break;
                case IChatItem.TYPE_FILE_RIGHT:
                    PopDialogItemClickListener fileRClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_FILE, position);
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, fileRClickListener, TransportChatPopupWin.POPWIN_TYPE_FILE,
                            dataModel.getItem(position).isSendSuccess(), 1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 30),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
                case IChatItem.TYPE_LOCATION_LEFT:
                    PopDialogItemClickListener locationLClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_LOCATION, position);
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, locationLClickListener,
                            TransportChatPopupWin.POPWIN_TYPE_LOCATION, true,
                            1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 40),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
                case IChatItem.TYPE_LOCATION_RIGHT:
                    PopDialogItemClickListener locationRClickListener = new PopDialogItemClickListener(TransportChatPopupWin.POPWIN_TYPE_LOCATION, position);
                    repostPopwin =
                        new TransportChatPopupWin(context.activity, true, locationRClickListener,
                            TransportChatPopupWin.POPWIN_TYPE_LOCATION, dataModel.getItem(position).isSendSuccess(),
                            1);
                    repostPopwin.showAtLocation(context.mainView, Gravity.TOP | Gravity.LEFT, (viewRect.right + viewRect.left) / 2
                                                                               - AndroidUtil.dip2px(context.activity, 40),
                        viewRect.top - AndroidUtil.dip2px(context.activity, 45));
                    break;
            }
            // Returning true consumes the long press, so the click listener on the same view does
            // not also fire when the finger lifts.
            return true;
        }

    }

    /**
     * Handles the buttons of the long-press popup; choice is the popup type passed when the popup
     * was made, and the popup is dismissed after any button.
     */
    public class PopDialogItemClickListener implements View.OnClickListener
    {
        private int position;
        private int choice;

        public PopDialogItemClickListener(int choice, int position)
        {
            this.position = position;
            this.choice = choice;
        }

        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.chat_item_dialog_copy:
                    // Copy puts the message text or, for locations, the address string on the
                    // system clipboard through the text-only ClipboardManager.
                    if (choice == TransportChatPopupWin.POPWIN_TYPE_TEXT)
                    {
                        ClipboardManager cmb =
                            (ClipboardManager) context.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(((ChatTextItem) dataModel.getItem(position)).getContent());
                    }
                    else if (choice == TransportChatPopupWin.POPWIN_TYPE_IMAGE)
                    {

                    }
                    else if (choice == TransportChatPopupWin.POPWIN_TYPE_LOCATION)
                    {
                        ClipboardManager cmb =
                            (ClipboardManager) context.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(((ChatLocationItem) dataModel.getItem(position)).getPositionStr());
                    }
                    break;
                case R.id.chat_item_dialog_addToCustomFace:
                    if (choice == TransportChatPopupWin.POPWIN_TYPE_IMAGE)
                    {
                        // A new custom face is accepted only while fewer than 191 are stored, so
                        // at most 191 exist after this add.
                        if (BitmapUtil.getCustomFaceFromPath().size() < 191)
                        {
                            // The full image is preferred; when it is missing or its length
                            // differs from the recorded size, the thumbnail is used, and if that
                            // is missing or empty the toast is shown and nothing is saved.
                            String content =
                                ((ChatImageItem) dataModel.getItem(position)).getFileTrans().filePath;
                            File file = new File(content);
                            if (!file.exists()
                                || file.length() != ((ChatImageItem) dataModel.getItem(position)).getFileTrans().size)
                            {
                                content =
                                    ((ChatImageItem) dataModel.getItem(position)).getFileTrans().thumbFilePath;
                                file = new File(content);
                                if (!file.exists() || file.length() == 0)
                                {
                                    AndroidUtil.showShortToast(context.activity, R.string.image_not_exist);
                                    break;
                                }
                            }
                            // The name joins the logged-in account's login name with the current
                            // time in milliseconds, so two adds in the same account get different
                            // names unless they fall in the same millisecond.
                            String customName =
                                "custom_face_"
                                                   + GlobalData.currentAccount.loginName + "_" + System.currentTimeMillis();
                            try
                            {
                                // GIFs are copied byte for byte into the custom face folder so
                                // their frames survive; other images are decoded, turned upright
                                // and saved as JPEG.
                                boolean isGif = GifImgHelperUtil.isGif(file.getAbsolutePath());
                                if (!isGif)
                                {
                                    customName = DataUtil.getCustomFacePath() + customName;

                                    // getCustomBm returns a bitmap no larger than 960 by 960, or
                                    // 480 by 480 when it had to be rotated.
                                    Bitmap customFaceBm = getCustomBm(file);
                                    if (customFaceBm != null)
                                    {
                                        File customFile = new File(customName);
                                        FileOutputStream out = new FileOutputStream(customFile);
                                        // JPEG at quality 90 is written to the full custom face
                                        // path built two lines above.
                                        customFaceBm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                                        out.close();
                                    }
                                    else
                                    {
                                        // When decoding gives no bitmap, the original file is
                                        // copied unchanged instead.
                                        FileUtil.copyFile(file, DataUtil.getCustomFacePath(), customName);
                                    }
                                }
                                else
                                {
                                    FileUtil.copyFile(file, DataUtil.getCustomFacePath(), customName);
                                }
                                // The fragment reloads its custom face list only after a
                                // successful save.
                                AndroidUtil.showShortToast_All(context.activity, R.string.add_custom_face_success);
                                context.refreshCustomFace();
                            }
                            catch (Exception e)
                            {
                                // Any failure, including an EXIF read error from getCustomBm,
                                // shows the failure toast and nothing else.
                                e.printStackTrace();
                                AndroidUtil.showShortToast_All(context.activity, R.string.add_custom_face_failure);
                                break;
                            }
                        }
                        else
                        {
                            AndroidUtil.showShortToast_All(context.activity, R.string.custom_face_is_full);
                        }
                    }
                    break;
                case R.id.chat_item_dialog_delete:
                    IChatItem iItem = dataModel.getItem(position);
                    boolean isReset = false;
                    // Whether the last row is being deleted must be checked before removeOldMsg,
                    // since the count drops by one afterwards; e.g. with 5 rows, position 4 gives
                    // 5 == 4 + 1.
                    if (getCount() == position + 1)
                    {
                        isReset = true;
                    }
                    // The row leaves the model and the database before the chat subject is
                    // recomputed from what is left in storage.
                    removeOldMsg(iItem);
                    if (isReset)
                    {
                        // Only deleting the last row changes the chat's subject, which is rebuilt
                        // from the stored messages that remain.
                        updateBaseChatSubj(iItem.getBaseChatId());
                    }
                    refreshAdapter();
                    break;
                default:
                    break;
            }
            // Runs after every button, including the ones whose branch broke out early.
            if (repostPopwin != null)
            {
                repostPopwin.dismiss();
            }
        }
    }

    /**
     * Resends the failed outgoing message at the stored position once the dialog is confirmed;
     * text, image, audio and location rows are removed and sent again as new messages, while file
     * rows are resent in place.
     */
    private class reSendConfirmListener implements View.OnClickListener
    {
        private int position;

        public reSendConfirmListener(int position)
        {
            this.position = position;
        }

        @Override
        public void onClick(View v)
        {
            // The row is looked up again when confirm is pressed; its SingleChat holds the
            // content, file and position used for the new message.
            IChatItem iItem = dataModel.getItem(position);
            SingleChat sc = ((AbsChatItem) iItem).getChatMessage();
            // When the fragment refuses to send, each branch returns before the dismiss at the
            // end, so the dialog stays shown.
            if (iItem.getType() == IChatItem.TYPE_AUDIO_RIGHT)
            {
                if (!context.isAllowSendMessage(false))
                {
                    return;
                }
                // The failed row and its stored records are removed before the new message is
                // built, so a later exception does not bring the old row back.
                removeOldMsg(iItem);
                BaseChatMessage bcm = null;
                try
                {
                    // Playback of this item is stopped before its recording is reused.
                    context.stopPlayItem(iItem);
                    bcm = context.getModel()
                        .getRecordBaseChatMessage(sc.fileTrans.fileid, sc.fileTrans.filePath);
                    bcm.setContent(sc.content);
                    context.sendAttachMessage(sc, bcm);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                // bcm is non-null only when building the message succeeded; then the message keeps
                // the new FileTranslation in place of the old one.
                if (bcm != null)
                {
                    sc.fileTrans = bcm.getFileTrans().get(0);
                }
            }
            else if (iItem.getType() == IChatItem.TYPE_TEXT_RIGHT)
            {
                if (!context.isAllowSendMessage(false))
                {
                    return;
                }
                removeOldMsg(iItem);
                // The text goes through the normal send path with the same content, which adds a
                // fresh row.
                context.sendText(sc.content, false);
            }
            else if (iItem.getType() == IChatItem.TYPE_IMAGE_RIGHT)
            {
                if (!context.isAllowSendMessage(false))
                {
                    return;
                }
                removeOldMsg(iItem);
                try
                {
                    // The image message is rebuilt from the item's file id and the stored local
                    // path.
                    BaseChatMessage bcm =
                        context.getModel()
                            .getPicBaseChatMessage(((ChatImageItem) iItem).getFileTrans().fileid, sc.fileTrans.filePath);
                    context.sendAttachMessage(sc, bcm);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else if (iItem.getType() == IChatItem.TYPE_FILE_RIGHT)
            {
                // Files use the file-send permission check rather than the message check used by
                // the other types.
                if (!context.isAllowSendFile(false))
                {
                    return;
                }
                ChatFileItem cItem = (ChatFileItem) iItem;
                // A failed file is not removed. It is marked successful in memory and in the
                // database, resent through the offline file manager with the chat's type, and its
                // row state is reset. modelMode == ChatModel.MODEL_TYPE_BQDATALINE is passed along
                // as a flag.
                if (!cItem.getChatMessage().state)
                {
                    cItem.getChatMessage().state = true;
                    SingleChatDao.getIntance().updateSuccessChat(cItem.getId());
                    refreshAdapter();
                }
                // The base chat is loaded only to pass its type to the offline file manager along
                // with the file and the receiver ids.
                BaseChat bcBaseChat =
                    BaseChatDao.getIntance().getGroupChatById(cItem.getChatMessage().baseChatId);
                OffLineFileManage.getOffLineFileManageInstance()
                    .send(bcBaseChat.type, sc.fileTrans,
                        context.getModel().getFileRecvIds(),
                        modelMode == ChatModel.MODEL_TYPE_BQDATALINE);

                cItem.resetState();
                refreshAdapter();
            }
            else if (iItem.getType() == IChatItem.TYPE_FRIENDCARD_RIGHT)
            {

            }
            else if (iItem.getType() == IChatItem.TYPE_LOCATION_RIGHT)
            {
                if (!context.isAllowSendMessage(false))
                {
                    return;
                }
                removeOldMsg(iItem);
                // The row is removed even when no position info is stored; a new location message
                // is sent only if it exists.
                if (sc.positionInfo != null)
                {
                    context.sendPosition(sc.positionInfo);
                }
            }

            // Reached by every type once the send work is done, including friend cards, which do
            // nothing.
            resendDialog.dismiss();
        }
    }

    /**
     * Loads at most one stored message for the base chat, offset 0 and limit 1, and makes its show
     * content the chat's subject in BaseChatCache; with none left, the subject becomes an empty
     * string.
     */
    private void updateBaseChatSubj(long baseChatId)
    {
        List<SingleChat> singleChatList =
            SingleChatDao.getIntance().loadSingleChatByBasechat(baseChatId, 0, 1);
        if (singleChatList != null && singleChatList.size() > 0)
        {
            SingleChat singleChat = singleChatList.get(0);
            BaseChatCache.reSetSubject(baseChatId, singleChat.getShowContent());
        }
        else
        {
            BaseChatCache.reSetSubject(baseChatId, "");
        }
    }

    /**
     * Reads the EXIF orientation to decide on rotation; a missing tag gives -1, which like any
     * value besides the three rotations means no rotation.
     */
    private Bitmap getCustomBm(File file) throws IOException
    {
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        int orc = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
        int degree = 0;
        if (orc == ExifInterface.ORIENTATION_ROTATE_90)
        {
            degree = 90;
        }
        else if (orc == ExifInterface.ORIENTATION_ROTATE_180)
        {
            degree = 180;
        }
        else if (orc == ExifInterface.ORIENTATION_ROTATE_270)
        {
            degree = 270;
        }
        Bitmap customFaceBm;
        // Unrotated images are decoded within 960 by 960; rotated ones are decoded within 480 by
        // 480 and then rotated by BitmapUtil with the same bounds, e.g. ORIENTATION_ROTATE_90
        // gives degree 90 and the smaller size.
        if (degree == 0)
        {
            customFaceBm = BitmapUtil.converBitmap(file, 960, 960);
        }
        else
        {
            customFaceBm =
                BitmapUtil.converBitmap(file, 480, 480);
            customFaceBm =
                BitmapUtil.rotate(file.getAbsolutePath(), customFaceBm, degree, 480,
                    480);
        }
        return customFaceBm;
    }

    /**
     * Removes the row from the in-memory model first and then deletes its stored records inside
     * one transaction; it does not refresh the view, so callers do that.
     */
    private void removeOldMsg(IChatItem iItem)
    {
        dataModel.removeItem(iItem);
        SingleChatDao.getIntance().beginTransaction();
        long scId = iItem.getId();
        SingleChatDao.getIntance().deleteSingleChatById(scId);
        FileTranslationDao.getIntance().deleteFileTranslationByBaseChatId(scId);
        // The transaction commits only because it is marked successful before endTransaction.
        SingleChatDao.getIntance().setTransactionSuccessful();
        SingleChatDao.getIntance().endTransaction();
    }

    /**
     * Replaces the whole model; the flag tells the model whether the messages belong to the
     * data-line chat.
     */
    public void setMsgList(List<SingleChat> msgList, boolean isBQDataLink)
    {
        dataModel.setMsgList(msgList, isBQDataLink);
    }

    public void addMsgList(SingleChat msg, boolean isBQDataLink)
    {
        dataModel.addItem(msg, isBQDataLink);
    }

    /**
     * The size of the model's list, the same value as getCount.
     */
    public int getMsgListSize()
    {
        return dataModel.getItemList().size();
    }

    /**
     * Opens the gallery with the current base chat and this image message as extras, request code
     * 3; if no activity can handle the intent, a toast is shown and a warning is logged.
     */
    private void toPreview(ChatImageItem item)
    {
        try
        {
            Intent toGallery =
                new Intent(context.activity,
                    ChatGalleryImageActivity.class);
            toGallery.putExtra("basechat",
                context.getModel().getBaseChat());
            toGallery.putExtra("singlepicchat", item.getChatMessage());

            context.startActivityForResult(toGallery, 3);
        }
        catch (ActivityNotFoundException e)
        {
            AndroidUtil.showShortToast(context.activity, R.string.chat_cannot_view_pic);
            logger.warn("cannot open image ...");
        }
    }

    /**
     * A local thumbnail or full image opens the gallery; with neither, the small picture is
     * requested for the sender, but only while the base chat is enabled.
     */
    public void downloadBm(final ChatImageItem cItem)
    {
        context.setListViewTranscriptModel(0);

        FileTranslation ft = cItem.getFileTrans();
        if (ft != null)
        {
            // Either a local thumbnail or a local source file is enough to preview.
            File file = ft.isThumbFile();
            File file1 = ft.isSourceFile();
            if (file != null || file1 != null)
            {
                toPreview(cItem);
            }
            else
            {
                if (context.getModel().getBaseChat().isBasechatEnable())
                {
                    final FileTranslation tempft = ft;
                    // tempft is the item's own FileTranslation, so setting type here changes the
                    // item's record before the small picture request.
                    tempft.type = "5";
                    AttachRecvManage.getAttachInstance().recvSmallPic(tempft, cItem.getChatMessage().sender);
                }
            }
        }
        else
        {
            logger.error("ft is null..." + cItem);
        }
    }

    private void setImageViewSize(ImageView picIv)
    {
        // The picture width is the screen width less 40dp and its height keeps a 360 by 200 ratio;
        // e.g. a 1080 px screen at density 3 gives 1080 - 120 = 960 and 960 * 200 / 360 = 533 px.
        int picTvWidth = Math.abs(GlobalData.screenWidth - ZzyUtil.dip2px(context.activity, 40.0F));
        int picHeight = (int) (picTvWidth * 200.0F / 360.0F);
        ViewGroup.LayoutParams layoutParams = picIv.getLayoutParams();
        // A view with no layout params yet is left at its layout's size.
        if (layoutParams != null)
        {
            layoutParams.height = picHeight;
            picIv.setLayoutParams(layoutParams);
        }
    }

    public void refreshAdapter()
    {
        // Rebinding is what turns changes to items, such as isread or clickAble, into changes on
        // screen.
        notifyDataSetChanged();
    }

    public void refreshStateAdapter()
    {
        // Sets the flag that makes each later bind of a file row reset its item's state, then
        // rebinds.
        resetState = true;
        notifyDataSetChanged();
    }

    public void addChatMessage(SingleChat sc, boolean isBQDataLink)
    {
        // The long id is cast to int for the lookup; a message already in the model is only
        // reported on the console and not inserted twice.
        if (dataModel.getPosByChatId((int) sc.id) < 0)
        {
            dataModel.insertItem(sc, isBQDataLink);
        }
        else
        {
            System.out.println("已经存在的消息");
        }
    }

    public void updateSingleChatResort(long scId)
    {
        dataModel.updateSingleChatResort(scId);
    }

    public void appendChatMessage(SingleChat sc, boolean isBQDataLink)
    {
        // Same duplicate check as addChatMessage, but a duplicate is ignored silently and a new
        // message goes through appendItem rather than insertItem.
        if (dataModel.getPosByChatId((int) sc.id) < 0)
        {
            dataModel.appendItem(sc, isBQDataLink);
        }
    }

    public void updateProgress(long ftId, int rate, int start, int end)
    {
        // A file id that is not in the model gives a negative position and the update is dropped.
        int pos = dataModel.getFileItemPosByfileId(ftId);
        if (pos >= 0)
        {
            AbsChatFileItem acfItem = (AbsChatFileItem) dataModel.getItem(pos);
            if (acfItem != null)
            {
                ZzyUtil.printMessage("进度刷新" + rate);
                // A rate of 0 rebinds the whole list; any other rate only moves the item's own
                // progress bar, which is cheaper during a transfer.
                if (rate == 0)
                {
                    refreshAdapter();
                }
                else
                {
                    acfItem.updateProgress(rate);
                }
            }
        }
    }

    public void updateAudioReadState(int id)
    {
        // Only the in-memory read flag of an audio item with a FileTranslation is set; any other
        // id or type is ignored and nothing is written to the database here.
        IChatItem acfItem = dataModel.getItemById(id);
        if (acfItem != null)
        {
            if (acfItem instanceof ChatAudioItem)
            {
                ChatAudioItem caItem = (ChatAudioItem) acfItem;
                if (caItem.getFileTrans() != null)
                {
                    caItem.getFileTrans().isread = true;
                    refreshAdapter();
                }
            }
        }
    }

    public void updateFileView(FileTranslation ft)
    {
        // The item takes the new FileTranslation state, then the list is rebound to show it.
        int pos = dataModel.getFileItemPosByfileId(ft.id);
        if (pos >= 0)
        {
            AbsChatFileItem acfItem = (AbsChatFileItem) dataModel.getItem(pos);
            if (acfItem != null)
            {
                acfItem.updateFileView(ft);
                refreshAdapter();
            }
        }
    }

    public int getPosByChatId(int chatId)
    {
        // An unknown chat id gives getCount(), one past the last row, instead of a negative
        // position.
        int pos = dataModel.getPosByChatId(chatId);
        if (pos < 0)
        {
            pos = getCount();
        }
        return pos;
    }

    private class ChatLayoutTouchListener implements View.OnTouchListener
    {

        /**
         * The position is accepted but not kept.
         */
        public ChatLayoutTouchListener(int position)
        {

        }

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            // Every touch on the row hides the fragment's open panels, and returning true consumes
            // the touch at that layout.
            context.hideAll();
            return true;
        }
    }

    public void setModelMode(int modelMode)
    {
        // The new mode is read on the next bind of each row, so a refresh is needed for rows
        // already on screen.
        this.modelMode = modelMode;
    }

}
