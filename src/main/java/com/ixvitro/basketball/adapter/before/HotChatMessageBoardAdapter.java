/*
 * Shows message-board comments in a live room, with avatar, alias, time, like count, reply count
 * and content for each comment. The type value set at construction decides who handles a like tap.
 * For type 0 it is the LiveRoomHotChatFragment; for any other value it is the host
 * CommentMessageActivity. Type 1 also hides the reply button and turns the first row into a header
 * with the total reply count. A reply tap opens CommentMessageActivity for that comment, but only
 * from a LiveRoomActivity2 host.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.live.CommentMessageActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.VideoCommentDTO;
import com.ixvitro.basketball.fragment.before.LiveRoomHotChatFragment;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.emoji.views.EmojiTextView;

import java.util.List;

public class HotChatMessageBoardAdapter extends android.widget.BaseAdapter {

    //0 点赞交给fragment处理  其他交给CommentMessageActivity处理
    private int type = 0;

    /**
     * Only the fragment constructor sets this; with the Context constructor it stays 0 and is
     * still passed to CommentMessageActivity.
     */
    long roomId;

    private List<VideoCommentDTO> dataList;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Set only by the fragment constructor; like taps with type 0 call through it.
     */
    private LiveRoomHotChatFragment fragment;

    /**
     * Takes the inflater and context from the fragment's activity, so the fragment must already be
     * attached.
     */
    public HotChatMessageBoardAdapter(LiveRoomHotChatFragment fragment, List<VideoCommentDTO> dataList, int type, long roomId) {
        this.inflater = LayoutInflater.from(fragment.getActivity());
        this.dataList = dataList;
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.type = type;
        this.roomId = roomId;
    }

    /**
     * Leaves fragment null and roomId 0; like taps then go to the context as a
     * CommentMessageActivity unless type is 0.
     */
    public HotChatMessageBoardAdapter(Context context, List<VideoCommentDTO> dataList, int type) {
        this.inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
        this.type = type;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_hotchat_message_board, null);
            holder = new ViewHolder();
            holder.headImg = (CircleImageViewNoBorder) view.findViewById(R.id.message_board_user_iv);
            holder.aliasTV = (TextView) view.findViewById(R.id.message_board_user_alias_tv);
            holder.timeTV = (TextView) view.findViewById(R.id.message_board_time_tv);
            holder.dianzanIV = (ImageView) view.findViewById(R.id.message_board_dianzan_iv);
            holder.dianzanTV = (TextView) view.findViewById(R.id.message_board_dianzan_tv);
            holder.pinglunTV = (TextView) view.findViewById(R.id.message_board_pinglun_tv);
            holder.contentETV = (EmojiTextView) view.findViewById(R.id.message_board_content_etv);
            holder.dianzanLL = (LinearLayout) view.findViewById(R.id.message_board_dianzan_ll);
            holder.pinglunLL = (LinearLayout) view.findViewById(R.id.message_board_pinglun_ll);
            holder.contentView = view.findViewById(R.id.message_board_content_line_view);
            holder.contentNumTV = (TextView) view.findViewById(R.id.message_board_all_pinglun_tv);
            // One listener is shared by the like and reply buttons of a row. It tells them apart
            // by view id and reads the position from the holder when tapped.
            MyOnClickListener myOnClickListener = new MyOnClickListener(holder);
            holder.dianzanLL.setOnClickListener(myOnClickListener);
            holder.pinglunLL.setOnClickListener(myOnClickListener);
            holder.position = i;
            // Applied only at inflate time. That is enough because type never changes for an
            // adapter, so all its recycled rows agree.
            if (type == 1) {
                //type为1时不显示评论按钮
                holder.pinglunLL.setVisibility(View.GONE);
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
            // Reused rows get the new position so taps act on the comment now shown.
            holder.position = i;
        }
        VideoCommentDTO dto = dataList.get(i);
        holder.aliasTV.setText(dto.getAlias());
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), holder.headImg, ImageLoaderUtil.getUserOp());

        // The comment time is formatted by DateUtil.getLongHourTime from the DTO's value.
        holder.timeTV.setText(DateUtil.getLongHourTime(dto.getCommentTime()));
        // Chooses the filled or plain like icon; it is set in both cases so recycled rows stay
        // correct.
        if (dto.isFavorites()) {
            holder.dianzanIV.setImageResource(R.drawable.message_board_dianzan_s);
        } else {
            holder.dianzanIV.setImageResource(R.drawable.message_board_dianzan);
        }
        holder.dianzanTV.setText("" + dto.getFavoriteCount());
        holder.pinglunTV.setText("" + dto.getChildrenSize());
        holder.contentETV.setText(dto.getCommentContent());
        // On a type-1 board the first row is the opened comment itself. It shows "all replies
        // (n)", for example with 5 replies it shows the count 5, in place of its divider line.
        if (i == 0 && type == 1) {
            //头部显示全部评论
            holder.contentNumTV.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.GONE);
            holder.contentNumTV.setText("全部评论（" + dto.getChildrenSize() + "）");
        } else {
            // Every other row shows the divider and hides the count, resetting a recycled former
            // header row.
            holder.contentView.setVisibility(View.VISIBLE);
            holder.contentNumTV.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        private CircleImageViewNoBorder headImg;
        private TextView aliasTV, timeTV, dianzanTV, pinglunTV;
        private EmojiTextView contentETV;
        private ImageView dianzanIV;
        private LinearLayout dianzanLL, pinglunLL;
        private View contentView;
        private TextView contentNumTV;
        private int position;
    }

    private class MyOnClickListener implements View.OnClickListener {
        private ViewHolder viewHolder;

        private MyOnClickListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onClick(View v) {
            int position = viewHolder.position;
            switch (v.getId()) {
                case R.id.message_board_dianzan_ll:
                    // Passes the comment id with the opposite of its current liked state. The DTO
                    // is not changed here, so the icon only changes when the list is refreshed by
                    // the caller.
                    if (type == 0) {
                        fragment.commentFavorite(dataList.get(position).getId(), !dataList.get(position).isFavorites());
                    } else {
                        ((CommentMessageActivity) context).commentFavorite(dataList.get(position).getId(), !dataList.get(position).isFavorites());
                    }
                    break;
                case R.id.message_board_pinglun_ll:
                    // SINGLE_TOP reuses an existing CommentMessageActivity at the top of the stack
                    // instead of stacking a second one.
                    Intent intent = new Intent(context, CommentMessageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("roomId", roomId);
                    intent.putExtra("videoCommentId", dataList.get(position).getId());
                    // The activity is started only when the host is LiveRoomActivity2; from any
                    // other host a reply tap does nothing.
                    if (context instanceof LiveRoomActivity2) {
                        ((LiveRoomActivity2) context).startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
