/*
 * Shows one video comment and its replies, page by page: getDetail fires
 * GetVideoCommentDetailManager for videoCommentId, and the result arrives on the main thread
 * through the EventBus handler for VideoCommentDetailDTOResult. On page 1 the parent comment
 * itself is put first in dataList, followed by its children, so index 0 is always the parent once
 * data has loaded. pageNuber and isRefresh are shared between the request side and that handler.
 * Replies go out through PostCommentMsgManager and a success triggers a full refresh; likes go
 * through PostCommentFavoriteManager and are applied to the local list without reloading. On
 * destroy the first item is broadcast back under ACTION_UPDATA.
 */
package com.ixvitro.basketball.activity.live;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.HotChatMessageBoardAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.PostCommentFavoriteResult;
import com.ixvitro.basketball.data.dto.live.PostCommentMsgResult;
import com.ixvitro.basketball.data.dto.live.VideoCommentDTO;
import com.ixvitro.basketball.data.dto.live.VideoCommentDetailDTOResult;
import com.ixvitro.basketball.net.live.GetVideoCommentDetailManager;
import com.ixvitro.basketball.net.live.PostCommentFavoriteManager;
import com.ixvitro.basketball.net.live.PostCommentMsgManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.emoji.views.EmojiEditText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论消息列表
 */
public class CommentMessageActivity extends BaseActivity {
    /**
     * Action of the broadcast sent in onDestroy; its "data" extra is the JSON of getFirst(), the
     * parent comment, which is null when nothing has loaded.
     */
    public static final String ACTION_UPDATA = "CommentMessageActivity,updata";

    private TextView title;
    private Button back;

    /**
     * Falls back to 0 when the intent has no extra; it is used only when posting a reply.
     */
    private long roomId;

    private LinearLayout sendMessageBoardLL;

    private TextView btnSendMessageBoardTV;

    private EmojiEditText messageBoardET;

    private SimpleXListView xListView;
    private HotChatMessageBoardAdapter adapter;
    private List<VideoCommentDTO> dataList = new ArrayList<>();
    private LinearLayout noMessageLL;
    /**
     * 点击评论消息列表的其中某条评论
     * 视频评论id
     */
    private long videoCommentId;
    /**
     * Set by onRefresh and cleared by the next detail result, which then stops the pull animation
     * and empties dataList before adding the new page.
     */
    private boolean isRefresh;

    /**
     * One-based: onRefresh resets it to 1 and onLoadMore increments it, and the value 1 is what
     * tells the result handler to put the parent comment at the head of the list.
     */
    private int pageNuber = 1;
    private int pageSize = 10;

    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_comment_message);
        roomId = getIntent().getLongExtra("roomId", 0);
        videoCommentId = getIntent().getLongExtra("videoCommentId", 0);
    }

    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        xListView = (SimpleXListView) findViewById(R.id.comment_message_slv);
        btnSendMessageBoardTV = (TextView) findViewById(R.id.comment_message_send_message_tv_message);
        sendMessageBoardLL = (LinearLayout) findViewById(R.id.comment_message_send_ll_message);
        messageBoardET = (EmojiEditText) findViewById(R.id.comment_message_et_message);
    }

    protected void initData() {
        title.setText("评论消息");

        back.setOnClickListener(myOnClickListener);


        setBackBtnArea(back);

        xListView.setPullRefreshEnable(true);
        // Load-more stays off until a result reports that more children exist.
        xListView.setPullLoadEnable(false);
        xListView.setXListViewListener(myIXListViewListener);

        // The adapter works on dataList itself, so every change to the list is followed by
        // notifyDataSetChanged.
        adapter = new HotChatMessageBoardAdapter(context, dataList, 1);
        xListView.setAdapter(adapter);

        setSendBtn(false, btnSendMessageBoardTV);
        sendMessageBoardLL.setOnClickListener(myOnClickListener);
        messageBoardET.addTextChangedListener(textWatcherMessageBoard);
        messageBoardET.setOnEditorActionListener(new MyOnEditorActionListener());

        xListView.setOnItemClickListener(itemClickListener);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The first load runs with pageNuber 1 and isRefresh false; nothing is cleared, and that
        // is fine because the list is still empty.
        getDetail();

    }

    private class MyOnEditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Done, Send, Next and Search actions, as well as a hardware Enter key, all submit the
            // text; returning true consumes the event so the keyboard does not act on it as well.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_SEARCH) {
                sendMessageBoard();
                return true;
            }
            return false;
        }
    }

    private View.OnClickListener myOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.common_titlebar_leftBtn:
                    finish();
                    break;
                case R.id.comment_message_send_ll_message:// 发送留言
                    sendMessageBoard();
                    break;

            }

        }
    };

    private XListView.IXListViewListener myIXListViewListener = new XListView.IXListViewListener() {

        @Override
        public void onRefresh() {
            isRefresh = true;
            pageNuber = 1;
            getDetail();
        }

        @Override
        public void onLoadMore() {
            pageNuber++;
            getDetail();
        }
    };

    private TextWatcher textWatcherMessageBoard = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Only the colour of the send label changes; the send area stays clickable, and an
            // empty text is then ignored in sendMessageBoard.
            if (!s.toString().equals("") && s.toString() != null) {
                setSendBtn(true, btnSendMessageBoardTV);
            } else {
                setSendBtn(false, btnSendMessageBoardTV);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    private void setSendBtn(boolean issend, TextView textView) {
        if (issend) {
            textView.setTextColor(Color.parseColor("#fd5133"));
        } else {
            textView.setTextColor(Color.parseColor("#8a8a8a"));
        }

    }

    /**
     * 消息板发送
     */
    private void sendMessageBoard() {

        try {
            String msg = messageBoardET.getText().toString();

            // Tapping a row sets a hint such as "回复 X", and the hint is then put in front of the
            // text, so "hi" is sent as "回复 X：hi"; with the default hint the text is sent as typed.
            String hit = messageBoardET.getHint().toString();
            if (StringUtil.isNotEmpty(msg)) {

                if(hit.startsWith("回复")){
                    msg = hit+"："+msg;
                }

                // Every message is posted under videoCommentId, the parent comment, so the reply
                // target exists only as that text prefix.
                postMsg(msg, videoCommentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs even when the text was empty or an exception was thrown, so
            // the input, its tag and its hint always return to a plain comment, the list jumps to
            // the top and the keyboard closes.
            messageBoardET.setText("");
            messageBoardET.setTag("");
            messageBoardET.setHint("请输入评论内容");
            xListView.setSelectionAfterHeaderView();

            hideKeyboard();
        }
    }


    private void getDetail() {
        new GetVideoCommentDetailManager(videoCommentId, pageNuber, pageSize).sendZzyHttprequest();

    }

    /**
     * On a refresh, the list is emptied before the code is checked, so a failed refresh leaves an
     * empty list; rows are added only when the code is 0 and both the data and its children are
     * non-null.
     */
    public void onEventMainThread(VideoCommentDetailDTOResult result) {
        if (isRefresh) {
            isRefresh = false;
            xListView.stopRefresh();
            dataList.clear();
        }
        if (result.getCode() == 0 && result.getData() != null) {
            List<VideoCommentDTO> results;

            if (result.getData().getChildren() != null) {
                if (pageNuber == 1) {
                    dataList.add(result.getData());
                }
                results = result.getData().getChildren().getResults();
                dataList.addAll(results);
                xListView.setPullLoadEnable(result.getData().getChildren().isHasNext());
            }
        }

        // A size of at most 1 means only the parent, or nothing at all, is shown. The count checks
        // treat one footer as already present, so the no-reply view is added only while the count
        // is at most 1 and removed only when it is 2 or more.
        if (dataList.size() <= 1) {
            if (xListView.getFooterViewsCount() <= 1) {
                xListView.addFooterView(getNoMessageLL());
            }
        } else {
            if (xListView.getFooterViewsCount() >= 2) {
                xListView.removeFooterView(getNoMessageLL());
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Inflated once and cached, so addFooterView and removeFooterView always work on the same
     * instance and removal can find it.
     */
    private LinearLayout getNoMessageLL() {
        if (noMessageLL == null) {
            noMessageLL = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.fragment_liveroom_hotchat_messagebroad_nodata, null);
        }

        return noMessageLL;
    }

    /**
     * 发送评论消息
     *
     * @param msg            消息内容
     * @param videoCommentId 视频评论id
     */
    private void postMsg(String msg, long videoCommentId) {
        new PostCommentMsgManager(roomId, msg, videoCommentId).sendZzyHttprequest();
    }

    /**
     * After a successful post, scrolling to the top and calling onRefresh reloads page 1, which is
     * how the new reply appears.
     */
    public void onEventMainThread(PostCommentMsgResult result) {
        if (result.getCode() == 0) {
            xListView.setSelection(0);
            myIXListViewListener.onRefresh();
        } else {
            ToastUtil.showShortToast(context, result.getMsg());
        }
    }

    /**
     * 点赞
     *
     * @param videoCommentId 视频评论id
     * @param isFavorite     是否点赞
     */
    public void commentFavorite(long videoCommentId, boolean isFavorite) {
        new PostCommentFavoriteManager(videoCommentId, isFavorite).sendZzyHttprequest();
    }

    /**
     * Only the first row whose id matches is updated. Its liked flag is flipped, and the count
     * goes up by one when liked or down by one when unliked, never below 0: unliking with a count
     * of 0 leaves 0.
     */
    public void onEventMainThread(PostCommentFavoriteResult result) {
        if (result.getCode() == 0) {
            for (int i = 0; i < dataList.size(); i++) {
                if (result.getVideoCommentId() == dataList.get(i).getId()) {
                    dataList.get(i).setFavorites(!dataList.get(i).isFavorites());
                    if (dataList.get(i).isFavorites()) {
                        dataList.get(i).setFavoriteCount(dataList.get(i).getFavoriteCount() + 1);
                    } else {
                        long price = dataList.get(i).getFavoriteCount() - 1;
                        if (price < 0) {
                            price = 0;
                        }
                        dataList.get(i).setFavoriteCount(price);
                    }


                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            ToastUtil.showShortToast(context, result.getMsg());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The broadcast is sent after super.onDestroy, with whatever dataList held at that moment.
        Intent intent = new Intent();
        intent.setAction(ACTION_UPDATA);
        intent.putExtra("data", JsonMapper.nonDefaultMapper().toJson(getFirst()));
        sendBroadcast(intent);

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // position - 1 skips the header row that the list view holds at position 0; a tap
                // there produces index -1, and the catch absorbs the resulting exception.
                messageBoardET.setHint("回复 "+dataList.get(position - 1).getAlias());

                showKeyboard(messageBoardET);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    /**
     * 获取回复中的第一条回复内容
     */
    private VideoCommentDTO getFirst() {
        return dataList.size() > 0 ? dataList.get(0) : null;
    }
}
