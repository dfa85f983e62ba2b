/*
 * Shows one feed post, loaded by id, with its author, text, images, location, praises and
 * comments. From this screen the user can praise, cancel a praise, comment, reply, repost, delete
 * the feed and open related screens. doOnCreate reads the id, initView and initListener bind the
 * views, and initData loads the feed on a worker thread. FeedDetailHandler then fills the views on
 * the main looper and, after the scroll reset, registers the activity for feed and attachment
 * notices, which onDestroy removes. Praise, comment and repost are written to FeedCommentDB or
 * FeedDB first, then applied to the in-memory FeedItem and adapters, and are sent only when
 * FeedCache reports a server connection.
 */
package com.ixvitro.basketball.feed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.chat.custom.LinkTextView;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.manager.SkinManager;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.chat.view.MeasureListView;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.feed.adapter.FeedDetailCommentAdapter;
import com.ixvitro.basketball.feed.adapter.FeedImageGridAdapter;
import com.ixvitro.basketball.feed.adapter.FeedPraisePersonsAdapter;
import com.ixvitro.basketball.feed.adapter.SysFacePageAdapter;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.callback.CreateFeedMessageCallback;
import com.ixvitro.basketball.feed.callback.CreateNewCommentCallback;
import com.ixvitro.basketball.feed.callback.CreateNewPraiseCallback;
import com.ixvitro.basketball.feed.callback.DelFeedCallback;
import com.ixvitro.basketball.feed.callback.DelPraiseCallback;
import com.ixvitro.basketball.feed.callback.FeedSelectCallback;
import com.ixvitro.basketball.feed.comparator.FeedCommentComparator;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.db.FeedDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.iupdate.IFeedNotice;
import com.ixvitro.basketball.feed.manage.AuthorityManager;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.timer.FeedInactivityTimer;
import com.ixvitro.basketball.feed.view.FeedCommentDelBottomPopwin;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Of the interface callbacks overridden here, only notifyUpdateFeedComment and downLoadFileSuccess
 * have bodies. The first merges comment and praise notices for the shown feed. The second stores
 * downloaded small-picture paths. All other notices are ignored by this screen.
 */
public class FeedDetailActivity extends BaseActivity implements IFeedNotice,
		IFeedFileUpdater {
	/**
	 * FeedDetailHandler switches on these message codes, alongside the numeric codes that the
	 * network callbacks send. TO_CHOOSE_AT is instead the request code passed to
	 * startActivityForResult for the @-chooser. MIN_FACE_LENGTH and MAX_INPUT_TEXT_LENGTH are
	 * length limits, not messages.
	 */
	public static final int SCROLL_DATA_OVER = 3;
	public static final int REFRESH_PRAISE_ADAPTER = 4;
	public static final int FEED_HAD_NOT_EXIST = 5;
	public static final int LOAD_FEED_DATA_SUCCESS = 1;
	public static final int LOAD_FEED_DATA_FAILURE = 2;
	public static final int TO_SHOW_IMPUTMETHOD = 45;
	public static final int TO_HIDE_BOTTOM_COMMENT_VIEW = 50;
	public static final int FEED_ATTACH_REFRESH = 20;
	public static final int TO_CHOOSE_AT = 10;
	public static final int FEED_DETAIL_REFRESH_TIME = 15;
	/**
	 * ChatTextWatch.onTextChanged passes any single insertion of at least this many characters
	 * through FacesConverter. Typing one character at a time is therefore never converted, while a
	 * 5-character insertion is.
	 */
	public static final int MIN_FACE_LENGTH = 5;
	/**
	 * These colours are static and are set in doOnCreate. LOAD_FEED_DATA_SUCCESS paints
	 * transport_view_bg behind a repost's quoted area and nomal_view_bg for an ordinary post.
	 */
	private static int nomal_view_bg;
	private static int transport_view_bg;
	public static final int MAX_INPUT_TEXT_LENGTH = 128;
	private View mainView;
	private RelativeLayout titleLayout;
	private TextView titleTv;
	private Button rightBtn;
	private Button backBtn;
	private ScrollView totalScrollView;
	// feed detail
	private CircleImageViewNoBorder headIv;
	private TextView nameTv;
	private LinkTextView transportMsgTv;
	private LinearLayout transportView;
	private LinearLayout contentLayout;
	private LinkTextView contentTv;

	private ImageView imageSingelView;
	private MeasureGridView imageMuliView;
	private FeedImageGridAdapter imageadapter;
	private LinearLayout locationLayout;
	private TextView locationTv;
	private TextView delBtn;
	private TextView timeTv;
	// feed tool btn
	private LinearLayout toCommentBtn;
	private ImageView toCommentIv;
	private TextView toCommentTv;
	private LinearLayout toTransportBtn;
	private ImageView toTransportIv;
	private TextView toTransportTv;
	private LinearLayout toPraiseBtn;
	private ImageView toPraiseIv;
	private TextView toPraiseTv;
	// comment view
	private LinearLayout commentLayout;
	private ImageView chooseAtBtn;
	private ImageView chooseFaceBtn;
	private EditText commentEt;
	private Button sendCommentBtn;
	// tool bar
	private LinearLayout bottomToolLayout;
	// comment adapter
	private FeedDetailCommentAdapter commentAdapter;
	private MeasureListView commentList;
	// praise persons
	private ViewGroup praiseLayout;
	private GridView praiseGv;
	private FeedPraisePersonsAdapter fppAdapter;
	// timer
	private FeedInactivityTimer inactivityTimer;
	private FeedDetailHandler handler;
	// copy popwin
	private FeedCopyPopwin copyPopwin;
	// params
	private FeedItem feedDetail;
	/**
	 * Draft comment being composed. setComment keeps it while the target (feed, replied comment
	 * and replied person) is unchanged, and sending replaces it with a fresh instance.
	 */
	private FeedComment comment = new FeedComment();
	/**
	 * @-mentions in the edit box, each holding the start index and length of its inserted name.
	 * The list is re-sorted after every change, and changeAtToSend and getChangeEtStr walk it as
	 * if it were in text order.
	 */
	private List<FeedAtItem> atIds = new ArrayList<FeedAtItem>();
	/**
	 * Set just before onActivityResult inserts a chosen name. beforeTextChanged then skips its
	 * position bookkeeping for that one edit, because sortAtIds has already shifted the other
	 * mentions.
	 */
	private boolean isChooseReturn = false;
	/**
	 * True while the box composes a comment and false while it composes a repost. The send button
	 * picks its path from this flag, and the repost button clears the draft only when switching
	 * over from comment mode.
	 */
	private boolean isComment = true;
	// image sizes
	private int dip95px;
	private int dip125px;
	private int dip190px;
	private Logger logger = Logger.getLogger("");
	// comment del
	private FeedCommentDelBottomPopwin commentDelPopWin;
	/**
	 * Id from the launching intent. It is compared with incoming notices in
	 * notifyUpdateFeedComment and becomes the feedId of new top-level comments.
	 */
	private long feedId;
	// face show
	private RelativeLayout faceLayout;
	private FaceViewPager faceVp;
	private LinearLayout pointLayout;
	/**
	 * pageCount comes from FacesConverter and sizes pointImgs, which holds one dot view per face
	 * page.
	 */
	private int pageCount;
	private ImageView[] pointImgs;
	private SysFacePageAdapter pageAdapter;
	/**
	 * Index of the face page whose dot is disabled to mark it as current. setcurrentPoint moves
	 * it.
	 */
	private int currentPage;
	private InputMethodManager inputMethod;
	private ZzyDialog delDialog;
	private Dialog pd;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.feed_detail_layout);
		// A missing extra gives 0, and that value is what initData passes to
		// FeedCache.getFeedByIdAndRefresh.
		feedId = getIntent().getLongExtra("feedId", 0);
		dip95px = AndroidUtil.dip2px(this, 95);
		dip125px = AndroidUtil.dip2px(this, 125);
		dip190px = AndroidUtil.dip2px(this, 190);
		// Because the colours are static, each newly created instance overwrites them for every
		// instance.
		nomal_view_bg = getResources().getColor(R.color.scan_transparent);
		transport_view_bg = getResources().getColor(
				R.color.feed_long_content_bg);
	}

	@Override
	protected void initView() {
		inputMethod = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mainView = findViewById(R.id.feed_detail_mainview);
		// titlebar
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		rightBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		// INVISIBLE rather than GONE, so the hidden right button still takes up its space in the
		// title bar.
		rightBtn.setVisibility(View.INVISIBLE);
		titleTv.setText(R.string.feed_detail_title);
		// feed detail
		totalScrollView = (ScrollView) findViewById(R.id.total_scroll_view);
		headIv = (CircleImageViewNoBorder) findViewById(R.id.feed_detail_head_iv);
		nameTv = (TextView) findViewById(R.id.feed_detail_msg_name);

		transportMsgTv = (LinkTextView) findViewById(R.id.transport_msg);
		transportView = (LinearLayout) findViewById(R.id.transport_view_bg);

		contentLayout = (LinearLayout) findViewById(R.id.feed_detail_msg_layout);
		contentTv = (LinkTextView) findViewById(R.id.feed_detail_msg);

		imageSingelView = (ImageView) findViewById(R.id.feed_detail_msg_image_single);
		imageMuliView = (MeasureGridView) findViewById(R.id.feed_detail_msg_image_muli);
		locationLayout = (LinearLayout) findViewById(R.id.location_str_layout);
		locationTv = (TextView) findViewById(R.id.location_str_tv);
		
		timeTv = (TextView) findViewById(R.id.feed_time_tv);
		delBtn = (TextView) findViewById(R.id.feed_del_btn);
		commentList = (MeasureListView) findViewById(R.id.feed_detail_comment_list);
		// btn
		bottomToolLayout = (LinearLayout) findViewById(R.id.bottom_toolbar_view);
		toCommentBtn = (LinearLayout) findViewById(R.id.feed_detail_comment);
		toCommentIv = (ImageView) findViewById(R.id.feed_detail_comment_iv);
		toCommentTv = (TextView) findViewById(R.id.feed_detail_comment_tv);
		toTransportBtn = (LinearLayout) findViewById(R.id.feed_detail_transport);
		toTransportIv = (ImageView) findViewById(R.id.feed_detail_transport_iv);
		toTransportTv = (TextView) findViewById(R.id.feed_detail_transport_tv);
		toPraiseBtn = (LinearLayout) findViewById(R.id.feed_detail_praise);
		toPraiseIv = (ImageView) findViewById(R.id.feed_detail_praise_iv);
		toPraiseTv = (TextView) findViewById(R.id.feed_detail_praise_tv);
		// comment view
		commentLayout = (LinearLayout) findViewById(R.id.to_comment_view);
		chooseAtBtn = (ImageView) findViewById(R.id.toChooseAtBtn);
		chooseFaceBtn = (ImageView) findViewById(R.id.toChooseFaceBtn);
		commentEt = (EditText) findViewById(R.id.commentedit);
		sendCommentBtn = (Button) findViewById(R.id.sendCommentbtn);
		// praise gv
		praiseGv = (GridView) findViewById(R.id.feed_detail_praise_persons_gv);
		praiseLayout = (ViewGroup) findViewById(R.id.feed_detail_praise_layout);
		// face layout
		faceLayout = (RelativeLayout) findViewById(R.id.feedFaceLayout);
		faceVp = (FaceViewPager) findViewById(R.id.feedFaceVp);
		pointLayout = (LinearLayout) findViewById(R.id.feedFaceTabLayout);
		// The loop walks the first 24 children of pointLayout. The first pageCount children become
		// page dots, enabled and tagged with their index, and the rest are hidden. pointLayout
		// must therefore hold at least 24 children, and pageCount must not exceed 24, or pointImgs
		// keeps null slots that initSkin would dereference.
		pageCount = FacesConverter.getInstance().getPageCount();
		pointImgs = new ImageView[pageCount];
		for (int j = 0; j < 8 * 3; j++) {
			if (j < pageCount) {
				pointImgs[j] = (ImageView) pointLayout.getChildAt(j);
				pointImgs[j].setEnabled(true);
				pointImgs[j].setTag(j);
			} else {
				pointLayout.getChildAt(j).setVisibility(View.GONE);
			}
		}
		// skin
		initSkin();
		// listener
		initListener();
	}

	/**
	 * Swaps the comment box for the bottom tool bar. The delete button is shown when
	 * feedDetail.isSend() is true, or when both AuthorityManager checks pass. This method reads
	 * feedDetail, so it assumes the feed has been loaded.
	 */
	private void showBottomTool() {
		commentLayout.setVisibility(View.GONE);
		bottomToolLayout.setVisibility(View.VISIBLE);
		if (feedDetail.isSend() || (AuthorityManager.getAuthDeleteCircle() && AuthorityManager.getCircleAbility())) {
			delBtn.setVisibility(View.VISIBLE);
		} else {
			delBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies the current skin's drawables and colours to the @ and face buttons, the three bottom
	 * buttons, the face panel, the page dots and the send button. It must run after the views and
	 * pointImgs are bound.
	 */
	private void initSkin() {
		chooseAtBtn.setImageResource(skinManager.getiSkin()
				.getCommentAtBottomBtnBg());
		chooseFaceBtn.setImageResource(skinManager.getiSkin()
				.getCommentFaceBottomBtnBg());
		toCommentTv.setTextColor(getResources()
				.getColorStateList(
						skinManager.getiSkin().getFeedDetailBottomTextColor()));
		toPraiseTv.setTextColor(getResources().getColorStateList(
				skinManager.getiSkin().getFeedDetailBottomTextColor()));
		toTransportTv.setTextColor(getResources().getColorStateList(
				skinManager.getiSkin().getFeedDetailBottomTextColor()));
		toCommentIv.setImageResource(skinManager.getiSkin()
				.getFeedCommentTextIconBigBg());
		toPraiseIv.setImageResource(skinManager.getiSkin()
				.getFeedCommentPraiseIconBigBg());
		toTransportIv.setImageResource(skinManager.getiSkin()
				.getFeedTransportIconBg());
		faceLayout.setBackgroundColor(getResources().getColor(
				skinManager.getiSkin().getChatFaceBg()));
		pointLayout.setBackgroundColor(this.getResources().getColor(
				skinManager.getiSkin().getChatFaceBg()));
		for (int i = 0; i < pageCount; i++) {
			pointImgs[i].setImageResource(skinManager.getiSkin()
					.getChatFacePageBtnBg());
		}
		sendCommentBtn.setBackgroundResource(skinManager.getiSkin()
				.getChatSendBtnBg());
	}

	/**
	 * Inserts the names returned by the @-chooser at the cursor. For each returned id, a
	 * FeedAtItem is built at the cursor and later mentions are shifted by its length through
	 * sortAtIds. The item is then added, and its name is inserted with isChooseReturn set so the
	 * text watcher does not shift positions a second time.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A TO_CHOOSE_AT request passes this check whatever its resultCode, as long as data is
		// present.
		if ((resultCode == RESULT_OK || requestCode == TO_CHOOSE_AT)
				&& data != null) {
			@SuppressWarnings("unchecked")
			List<Long> list = (List<Long>) data
					.getSerializableExtra("atIds");
			int position = commentEt.getSelectionEnd();
			for (long at : list) {
				FeedAtItem item = new FeedAtItem(position, at, true);
				String temp = item.getName();
				sortAtIds(position, item.getLength());
				atIds.add(item);
				Collections.sort(atIds);
				Editable edit = commentEt.getEditableText();
				isChooseReturn = true;
				// getSelectionEnd can be -1 or sit at the end of the text, and both cases append
				// instead of inserting. The cursor is re-read after each insert, so two ids chosen
				// at cursor 3 with names of length 4 and 5 land at 3 and 7.
				if (position >= 0 && position < edit.length()) {
					edit.insert(position, temp);// 光标所在位置插入文字
				} else {
					edit.append(temp);
				}
				position = commentEt.getSelectionEnd();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 初始化事件
	 */
	private void initListener() {
		// 初始化所有的点击事件
		handler = new FeedDetailHandler(getMainLooper());
		// The timer receives the main-looper handler created just above. The handler's load and
		// FEED_DETAIL_REFRESH_TIME branches call onActivity on it, and onDestroy shuts it down.
		inactivityTimer = new FeedInactivityTimer(handler);
		BtnOnClickListener listener = new BtnOnClickListener();
		backBtn.setOnClickListener(listener);
		headIv.setOnClickListener(listener);
		nameTv.setOnClickListener(listener);
		// Any touch on the scroll view posts TO_HIDE_BOTTOM_COMMENT_VIEW, which closes the
		// keyboard, the face panel and the comment box. Returning false lets the scroll view still
		// scroll.
		totalScrollView.setOnTouchListener(new OnListTouchlistener());
		locationLayout.setOnClickListener(listener);
		delBtn.setOnClickListener(listener);
		imageSingelView.setOnClickListener(listener);
		toCommentBtn.setOnClickListener(listener);
		toPraiseBtn.setOnClickListener(listener);
		toTransportBtn.setOnClickListener(listener);
		transportView.setOnClickListener(listener);
		contentLayout.setOnClickListener(listener);
		sendCommentBtn.setOnClickListener(listener);
		chooseAtBtn.setOnClickListener(listener);
		chooseFaceBtn.setOnClickListener(listener);
		commentEt.setOnClickListener(listener);
		commentEt.setOnClickListener(listener);
		commentEt.setOnFocusChangeListener(new OnEditFocusChangeListener());
		faceVp.setOnPageChangeListener(pageChangeListener);
		imageMuliView.setOnItemClickListener(new ImageItemOnClickListener());
		commentEt.addTextChangedListener(new ChatTextWatch());
		// Touching the edit box hides the face panel, requests the keyboard and focuses the box.
		// Returning false lets the EditText still handle the touch and place the cursor.
		commentEt.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				faceLayout.setVisibility(View.GONE);
				inputMethod.showSoftInput(commentEt, 0);
				if (!commentEt.hasFocus()) {
					commentEt.requestFocus();
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		// The wait dialog stays up until SCROLL_DATA_OVER or a load failure. feedDetail is
		// assigned on the worker thread, and views only read it after LOAD_FEED_DATA_SUCCESS is
		// handled on the main looper.
		showDialog();
		new Thread(new Runnable() {
			@Override
			public void run() {
				feedDetail = FeedCache.getInstance()
						.getFeedByIdAndRefresh(feedId);
				if (feedDetail != null) {
					handler.sendEmptyMessage(LOAD_FEED_DATA_SUCCESS);
				} else {
					handler.sendEmptyMessage(LOAD_FEED_DATA_FAILURE);
				}
			}
		}).start();
	}

	/**
	 * 按钮点击事件处理类
	 */
	private class BtnOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// One listener serves every button and is dispatched by view id. Most branches first
			// call isCommenting, which closes an open comment box. The praise, comment and repost
			// branches then stop, while the delete, location, author and source branches carry on
			// regardless.
			switch (v.getId()) {
			case R.id.common_titlebar_leftBtn:
				FeedDetailActivity.this.finish();
				break;
			case R.id.toChooseAtBtn:
				hideKeyboard();
				handleContentClick();
				// A draft holds at most 10 mentions. At 10 a toast is shown instead of the
				// chooser. Otherwise the chooser's group-selection state in GlobalData is reset,
				// so an earlier selection is not carried into this launch.
				if (atIds.size() >= 10) {
					AndroidUtil.showShortToast_All(FeedDetailActivity.this,
							R.string.feed_at_had_be_max);
				} else {
					GlobalData.IS_NEED_GROUP_CHECK = true;
					GlobalData.chooseChatAddHeads = new ArrayList<>();
					GlobalData.chooseChatMemberNum = 0;
					Intent toChooseAt = new Intent(FeedDetailActivity.this,
							LaunchGroupChatActivity.class);
					toChooseAt.putExtra("from_conver", 4);
					toChooseAt.putExtra("hadAtCount", atIds.size());
					startActivityForResult(toChooseAt, TO_CHOOSE_AT);
				}
				break;
			case R.id.commentedit:
				handleContentClick();
				break;
			case R.id.toChooseFaceBtn:
				hideKeyboard();
				// The face button toggles the panel. An open panel is closed. A closed panel is
				// shown 200 ms later, after hideKeyboard has been asked to dismiss the keyboard.
				if (faceLayout.getVisibility() == View.VISIBLE) {
					handleContentClick();
				} else {
					faceLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							faceLayout.setVisibility(View.VISIBLE);
						}
					}, 200);
				}
				break;
			case R.id.feed_praise_iv:
			case R.id.feed_detail_praise:
				if (isCommenting()) {
					break;
				}
				// When already praised, only the current user's praise in STATE_NOMAL or
				// STATE_SEND_FAILURE is cancelled. The cancel also needs an open FeedCircleActivity that is not
				// commenting; otherwise the tap does nothing.
				if (!feedDetail.isHadPraise()) {
					doPraiseFeed();
				} else {
					// Searches for the current user's cancellable praise. The check that rejects a
					// state-1 feed runs only once such a praise is found, and the tap does nothing
					// when none matches.
					for (FeedComment praise : feedDetail.getPraiseComments()) {
						if (praise.personId == GlobalData.currentAccount.id
								&& (praise.state == FeedComment.STATE_NOMAL || praise.state == FeedComment.STATE_SEND_FAILURE)
								&& FeedCircleActivity.instance != null
								&& !FeedCircleActivity.instance.isCommenting()) {
							if (feedDetail.getFeed().state == 1) {
								AndroidUtil
										.showShortToast_All(
												FeedDetailActivity.this,
												R.string.feed_not_exist);
								return;
							}
							doDelPraiseFeed(praise);
							return;
						}
					}
				}
				break;
			case R.id.feed_detail_comment://点击评论
				if (isCommenting()) {
					break;
				}
				// Reply ids of 0 open a top-level comment on this feed.
				setComment(feedId, 0, 0);
				break;
			case R.id.feed_detail_transport:// 转帖
				if (isCommenting()) {
					break;
				}
				// A feed with state 1 is treated here, and in setComment, doPraiseFeed and
				// doDelPraiseFeed, as one that no longer exists. The tool bar stays and a
				// feed_not_exist toast is shown.
				if (feedDetail.getFeed().state == 1) {
					showBottomTool();
					AndroidUtil.showShortToast_All(FeedDetailActivity.this,
							R.string.feed_not_exist);
					break;
				}
				// Switching from comment mode clears the draft text and the mentions. Tapping
				// repost again while already in repost mode keeps what was typed.
				if (!isComment) {
					commentLayout.setVisibility(View.VISIBLE);
					commentEt.setHint(R.string.chat_item_repost);
					bottomToolLayout.setVisibility(View.GONE);
					commentEt.requestFocus();
				} else {
					isComment = false;
					commentLayout.setVisibility(View.VISIBLE);
					commentEt.setHint(R.string.chat_item_repost);
					bottomToolLayout.setVisibility(View.GONE);
					commentEt.setText("");
					atIds = new ArrayList<FeedAtItem>();
					commentEt.requestFocus();
				}
				// The keyboard is requested 100 ms later through TO_SHOW_IMPUTMETHOD, after the
				// box has been made visible and focused.
				Message msg = new Message();
				msg.what = TO_SHOW_IMPUTMETHOD;
				handler.sendMessageDelayed(msg, 100);
				break;
			case R.id.feed_detail_msg_image_single:
				// The gallery reads its images from GlobalData.galleryImageData, so that field is
				// set before the activity starts.
				GlobalData.galleryImageData = feedDetail.getFeedAttachs();
				GalleryImageActivity.startGalleryImageActivity(
						FeedDetailActivity.this, 0,
						currentPage, feedDetail
								.getSourcePersonId(), true,
						true);
				break;
			case R.id.feed_del_btn:
				isCommenting();
				showConfirmDialog();
				break;
			case R.id.location_str_layout:
				isCommenting();
				Intent toGaodeMap = new Intent(FeedDetailActivity.this,
						LocationActivity.class);
				// xPosition is passed as latitude and yPosition as lontitude, both parsed from the
				// feed's strings.
				toGaodeMap.putExtra("latitude", Double.parseDouble(feedDetail.getFeed().xPosition));
				toGaodeMap.putExtra("lontitude", Double.parseDouble(feedDetail.getFeed().yPosition));
				toGaodeMap.putExtra("locationStr", feedDetail.getFeed().locationStr);
				startActivity(toGaodeMap);
				break;
			case R.id.feed_detail_head_iv:
			case R.id.feed_detail_msg_name:
				isCommenting();
				// With a known author, the author's feed list opens with FLAG_ACTIVITY_CLEAR_TOP.
				// An existing instance of that list is brought forward, and the activities above
				// it are closed.
				if (feedDetail.getPerson() != null) {
					Intent toMyList = new Intent(FeedDetailActivity.this,
							MyFeedListActivity.class);
					toMyList.putExtra("personId",
							feedDetail.getPerson().personId);
					toMyList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(toMyList);
				} else {
					AndroidUtil.showShortToast_All(FeedDetailActivity.this,
							R.string.person_not_exist);
					FeedCache.getInstance().deletePersonFeedAndComment(
							feedDetail.getPerson().personId);
				}
				break;
			case R.id.transport_view_bg:
			case R.id.feed_detail_msg_layout:
				isCommenting();
				// Only type-1 feeds react to this tap. A source in state 0 opens its own detail
				// screen, a source in state 1 shows a toast, and any other state does nothing.
				if (feedDetail.getType() == 1) {
					if (feedDetail.getSourceFeed().state == 0) {
						Intent toDetail = new Intent(FeedDetailActivity.this,
								FeedDetailActivity.class);
						toDetail.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						toDetail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						toDetail.putExtra("feedId", feedDetail.getSourceFeed().feedId);
						startActivity(toDetail);
					} else if (feedDetail.getSourceFeed().state == 1) {
						AndroidUtil.showShortToast_All(FeedDetailActivity.this,
								R.string.source_feed_not_exist);
					}
				}
				break;
			case R.id.sendCommentbtn:
				hideKeyboard();
				handleContentClick();
				// Comment path. The text minus the mention names goes into comment, the mentions
				// are rebased, and the row is saved to FeedCommentDB. The item is then appended to
				// the shown list, and the request goes out only when connected. Offline, the
				// comment keeps the STATE_SEND_FAILURE that setComment gave it.
				if (isComment) {
					String contentStr = commentEt.getText().toString();
					// Whitespace-only input sends nothing and just closes the box.
					if (contentStr != null
							&& commentEt.getText().toString().trim().length() >= 1) {
						comment.content = getChangeEtStr(contentStr);
						// The 256-character limit applies to the text after the mention names have
						// been removed.
						if (comment.content.length() > 256) {
							AndroidUtil.showShortToast_All(
									FeedDetailActivity.this,
									R.string.feed_comment_max_length);
							break;
						}
						comment.setAtIdList(changeAtToSend());
						comment.getAtStr();
						comment.updateTime = System.currentTimeMillis();
						FeedCommentDB fcdb = new FeedCommentDB();
						fcdb.beginTransaction();
						try {
							// addItem returns the local row id, which is kept in comment.id. If it
							// throws, the transaction ends without being marked successful.
							comment.id = fcdb.addItem(comment);
							fcdb.setTransactionSuccessful();
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							fcdb.endTransaction();
						}
						showBottomTool();
						commentEt.setText("");
						synchronized (feedDetail.getCommentComments()) {
							feedDetail.getCommentComments().add(
									new FeedCommentItem(comment));
						}
						commentAdapter.notifyDataSetChanged();
						if (FeedCache.getInstance().isConnectedFeedServer()) {
							FeedHandlerManager fhm = new FeedHandlerManager();
							IMessageCallBack cb = new CreateNewCommentCallback(
									comment, handler);
							try {
								fhm.sendFeedCommentRequest(comment, cb);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// A fresh draft has zero ids, so the next setComment for this feed sees a
						// different target and re-initialises the draft.
						comment = new FeedComment();
						isComment = true;
						atIds = new ArrayList<FeedAtItem>();
					} else {
						showBottomTool();
					}
				} else {
					// Repost path. A new Feed pointing at the original post is built and saved to
					// FeedDB. It is added to FeedCache and to any open MyFeedListActivity, then
					// sent when connected, with the wait dialog shown until a callback code
					// arrives. Offline, message 2004 reports failure at once.
					if (feedDetail.getFeed().state == 1) {
						showBottomTool();
						AndroidUtil.showShortToast_All(FeedDetailActivity.this,
								R.string.feed_not_exist);
						break;
					}
					String contentStr = commentEt.getText().toString();
					Feed transFeed = new Feed();
					if ((contentStr == null || commentEt.getText().toString()
							.trim().length() < 1) && (atIds.size() < 1)) {
						transFeed.content = getResources().getString(
								R.string.feed_circle_transport);
					}
					transFeed.content = getChangeEtStr(contentStr);
					if (transFeed.content.length() > 256) {
						AndroidUtil.showShortToast_All(FeedDetailActivity.this,
								R.string.feed_comment_max_length);
						break;
					}
					transFeed.personId = GlobalData.currentAccount.id;
					transFeed.updateTime = System.currentTimeMillis();
					transFeed.isDown = 1;
					transFeed.state = 3;
					transFeed.sourceType = 2L;
					transFeed.recv_type = 0;
					// When the shown feed is itself a repost, its sourceFeedId is reused. The new
					// repost therefore points at the first post rather than at the intermediate
					// one.
					if (feedDetail.getType() != 0) {
						transFeed.sourceFeedId = feedDetail.getFeed().sourceFeedId;
					} else {
						transFeed.sourceFeedId = feedDetail.getId();
					}
					transFeed.sourcePersonId = feedDetail.getPerson().personId;
					transFeed.xPosition = "";
					transFeed.yPosition  = "";
					transFeed.locationStr = "";
					transFeed.setAtIdList(changeAtToSend());
					transFeed.getAtStr();// 拼成字符串
					FeedDB fdb = new FeedDB();
					fdb.beginTransaction();
					try {
						transFeed.id = fdb.addItem(transFeed);
						fdb.setTransactionSuccessful();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						fdb.endTransaction();
					}
					FeedItem item = new FeedItem(transFeed);
					FeedCache.getInstance().addNewFeed(item);
					if (MyFeedListActivity.instance != null) {
						MyFeedListActivity.instance.addNewFeed(item);
					}
					if (FeedCache.getInstance().isConnectedFeedServer()) {
						logger.info("feedDetailActivity transport feed and feed = " + transFeed);
						// A transFeed with id -1 is not sent, and no dialog is shown for it.
						if (transFeed != null && transFeed.id != -1) {
							showDialog();
							FeedHandlerManager fhm = new FeedHandlerManager();
							IMessageCallBack cb = new CreateFeedMessageCallback(
									transFeed, handler);
							try {
								fhm.sendNewFeedRequest(transFeed, cb);
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} else {
						// not connected: report transport failure
						handler.sendEmptyMessage(2004);
					}
					// Returning to comment mode with an empty draft means the next repost tap
					// clears the text and mentions again.
					isComment = true;
					comment = new FeedComment();
					commentEt.setText("");
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 刷新点赞的信息
	 */
	private void refreshPraiseIv() {
		if (feedDetail.getPraiseComments().size() < 1) {
			praiseLayout.setVisibility(View.GONE);
		} else {
			praiseLayout.setVisibility(View.VISIBLE);
		}
		if (!feedDetail.isHadPraise()) {
			toPraiseIv.setImageResource(SkinManager.getInstance().getiSkin()
					.getFeedCommentPraiseIconBigBg());
		} else {
			toPraiseIv.setImageResource(SkinManager.getInstance().getiSkin()
					.getFeedCommentPraiseIconBigIv());
		}
	}

	@Override
	public void notifyUpdateFeed() {
	}

	@Override
	public void notifyUpdateFeeds(List<Feed> feeds) {

	}

	/**
	 * Merges a batch of comments and praises from a notice into feedDetail. Notices for other
	 * feeds are ignored, and feed state 1 closes the screen through FEED_HAD_NOT_EXIST. The merge
	 * runs on the caller's thread under a lock on feedDetail. Registration happens in
	 * SCROLL_DATA_OVER, after loading, so feedDetail is set when notices arrive.
	 */
	@Override
	public void notifyUpdateFeedComment(long feedId,
			List<FeedComment> feedcomments, short feedstate) {
		if (this.feedId == feedId) {
			if (feedstate == 1) {
				handler.sendEmptyMessage(FEED_HAD_NOT_EXIST);
				return;
			}
			synchronized (feedDetail) {
				for (FeedComment item : feedcomments) {
					// TYPE_COMMENT is matched by commentId. An unknown one is added unless its
					// state is STATE_DEL, and a known one in STATE_DEL is removed.
					if (item.type == FeedComment.TYPE_COMMENT) {
						boolean isContain = false;
						FeedCommentItem delItem = null;
						for (FeedCommentItem commentItem : feedDetail
								.getCommentComments()) {
							if (commentItem.getId() == item.commentId) {
								isContain = true;
								if (item.state == FeedComment.STATE_DEL) {
									delItem = commentItem;
								}
								break;
							}
						}
						// Example: comment id 42, not yet in the list, is appended. The same id
						// arriving later with STATE_DEL is removed. An unknown id that already
						// carries STATE_DEL is ignored.
						if (!isContain && item.state != FeedComment.STATE_DEL) {
							feedDetail.getCommentComments().add(
									new FeedCommentItem(item));
						} else {
							if (delItem != null) {
								feedDetail.getCommentComments().remove(delItem);
							}
						}
					} else {
						boolean isContain = false;
						FeedComment delItem = null;
						List<FeedComment> fcList = feedDetail
								.getPraiseComments();
						// Other people's praises are matched by commentId. The current user's
						// praise is matched by personId, because one added in doPraiseFeed can
						// lack a commentId. A local praise in STATE_SEND_FAILURE is kept even when the
						// notice carries STATE_DEL.
						if (item.personId != GlobalData.currentAccount.id) {
							for (FeedComment praiseItem : fcList) {
								if (praiseItem.commentId == item.commentId) {
									isContain = true;
									if (item.state == FeedComment.STATE_DEL) {
										delItem = praiseItem;
									}
									break;
								}
							}
						} else {
							for (FeedComment praiseItem : fcList) {
								if (praiseItem.personId == GlobalData.currentAccount.id) {
									isContain = true;
									if (item.state == FeedComment.STATE_DEL
											&& praiseItem.state != FeedComment.STATE_SEND_FAILURE) {
										delItem = praiseItem;
									}
									break;
								}
							}
						}
						if (!isContain && item.state != FeedComment.STATE_DEL) {
							feedDetail.getPraiseComments().add(item);
							fppAdapter.addPerson(item.personId);
						} else {
							if (delItem != null) {
								feedDetail.getPraiseComments().remove(delItem);
								fppAdapter.removePerson(item.personId);
							}
						}
						// Each praise update re-sorts the list by FeedCommentComparator. The
						// praise grid and icon are then refreshed on the main thread through
						// REFRESH_PRAISE_ADAPTER.
						synchronized(fcList){
							Collections.sort(fcList,FeedCommentComparator.getInstance());
						}
						handler.sendEmptyMessage(REFRESH_PRAISE_ADAPTER);
					}
				}
			}
		}
	}

	@Override
	public void notifyDelFeedComment(long feedId,
			List<FeedComment> feedcomments) {

	}

	@Override
	public void notifyDeleteFeeds(List<Feed> feeds) {
	}

	@Override
	public void notifyRefreshFeed(List<Long> personIds) {

	}

	@Override
	public void sendFileSuccess(long ftId) {

	}

	@Override
	public void sendFileFailure(long ftId) {

	}

	/**
	 * Only small-picture downloads are handled. The matching attachment gets its path, and
	 * FEED_ATTACH_REFRESH redraws on the main thread. Ids that are not in this feed change
	 * nothing.
	 */
	@Override
	public void downLoadFileSuccess(long id, String path, short type) {
		if (type == FeedAttach.TYPE_SMALL_PIC_PATH) {
			for (FeedAttach item : feedDetail.getFeedAttachs()) {
				if (item.id == id) {
					item.smallPicPath = path;
					handler.sendEmptyMessage(FEED_ATTACH_REFRESH);
					break;
				}
			}
		}
	}

	@Override
	public void downLoadProgressUpdate(long id, int progress, short type) {

	}

	@Override
	public void downLoadFileFailure(long id, short type) {

	}

	@Override
	public void downLoadFeedBgSuccess(long personId) {
	}

	/**
	 * Keeps the page dots in step with the face pager.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			setcurrentPoint(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/**
	 * Runs on the main looper. Results from the loader thread, the network callbacks (numeric
	 * codes in the 2000s), the notices and the delayed UI steps all reach the views through this
	 * handler.
	 */
	private class FeedDetailHandler extends Handler {
		public FeedDetailHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case LOAD_FEED_DATA_SUCCESS:
				// A non-ordinary feed whose source feed could not be resolved is treated as a
				// failed load, and the screen closes.
				if (feedDetail.getType() != 0
						&& feedDetail.getSourceFeed() == null) {
					AndroidUtil.showShortToast_All(FeedDetailActivity.this,
							R.string.feed_get_failure);
					finish();
					return;
				}
				// The adapters are created here rather than in initView because they need the
				// loaded feed and its praisers.
				fppAdapter = new FeedPraisePersonsAdapter(FeedDetailActivity.this);
				fppAdapter.setPersons(feedDetail.getFeed().getPraisePersons());
				praiseGv.setOnItemClickListener(new PraiseItemClickListener());
				praiseGv.setAdapter(fppAdapter);
				currentPage = 0;
				// Page 0's dot is disabled to mark it as current, which needs pageCount to be at
				// least 1.
				pointImgs[currentPage].setEnabled(false);
				pageAdapter = new SysFacePageAdapter(FeedDetailActivity.this, commentEt, faceVp, getVisiableHeight());
				faceVp.setAdapter(pageAdapter);
				ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + feedDetail.getHeadPic(), headIv, BasketballApplication.defaultDisplayImageOptions);
				nameTv.setText(feedDetail.getName());
				SpannableString content = feedDetail.getContent();
				if (content == null || content.length() < 1) {
					contentTv.setVisibility(View.GONE);
				} else {
					contentTv.setVisibility(View.VISIBLE);
					contentTv.setText(content);
				}
				// For a non-ordinary feed, transportMsgTv shows contentSs, or the default repost
				// label when contentSs is empty. The content area below sits in transportView with
				// the highlight colour and 10 px padding.
				if (feedDetail.getType() != 0) {
					transportMsgTv.setVisibility(View.VISIBLE);
					if (feedDetail.contentSs.length() > 0) {
						transportMsgTv.setText(feedDetail.contentSs);
					} else {
						transportMsgTv.setText(R.string.chat_item_repost);
					}
					transportView.setBackgroundColor(transport_view_bg);
					transportView.setPadding(10, 10, 10, 10);
				} else {
					transportMsgTv.setVisibility(View.GONE);
					transportView.setBackgroundColor(nomal_view_bg);
					transportView.setPadding(0, 0, 0, 0);
				}
				// For a forwarded feed, long-pressing the content copies the source feed's text,
				// and long-pressing transportMsgTv copies the forwarder's own text. Otherwise the
				// content copies the feed's own text.
				if (feedDetail.getFeed().isForward()) {
					View.OnLongClickListener ol = new FeedContentLongClickListener(
							feedDetail, true);
					contentLayout.setOnLongClickListener(ol);
					contentTv.setOnLongClickListener(ol);
					ol = new FeedContentLongClickListener(feedDetail, false);
					transportMsgTv.setOnLongClickListener(ol);
				} else {
					View.OnLongClickListener ol = new FeedContentLongClickListener(
							feedDetail, false);
					contentLayout.setOnLongClickListener(ol);
					contentTv.setOnLongClickListener(ol);
				}
				// With zero attachments both image views are hidden. One attachment uses the
				// single view, scaled to fit within 95 dp. More attachments use the grid: 4 images
				// get 2 columns 125 dp wide, and any other count gets 3 columns 190 dp wide.
				if (feedDetail.getFeedAttachs().size() == 0) {
					imageSingelView.setVisibility(View.GONE);
					imageMuliView.setVisibility(View.GONE);
				} else if (feedDetail.getFeedAttachs().size() == 1) {
					imageSingelView.setVisibility(View.VISIBLE);
					Bitmap image = feedDetail.getFeedAttachs().get(0).getSmallBitmap(feedDetail.getSourcePersonId());
					int width = image.getWidth();
					int height = image.getHeight();
					ViewGroup.LayoutParams params = imageMuliView.getLayoutParams();
					params.height = height;
					params.width = width;
					// The longer side is capped at 95 dp while keeping the aspect ratio. With
					// dip95px = 190, a 400×200 bitmap becomes 190×95, and a 60×80 bitmap under the
					// cap keeps its size.
					if (height > width) {
						if (height > dip95px) {
							params.height = dip95px;
							params.width = dip95px * width / height;
						}
					} else {
						if (width > dip95px) {
							params.height = dip95px * height / width;
							params.width = dip95px;
						}
					}
					imageSingelView.setLayoutParams(params);
					imageSingelView.setImageBitmap(image);
					imageMuliView.setVisibility(View.GONE);
				} else {
					imageSingelView.setVisibility(View.GONE);
					imageMuliView.setVisibility(View.VISIBLE);
					imageadapter = new FeedImageGridAdapter(
							FeedDetailActivity.this);
					imageadapter.setData(feedDetail.getFeedAttachs(),
							feedDetail.getSourcePersonId());
					if (feedDetail.getFeedAttachs().size() != 4) {
						imageMuliView.setImageNumColumns(3);
						ViewGroup.LayoutParams params = imageMuliView.getLayoutParams();
						params.height = ViewGroup.LayoutParams.MATCH_PARENT;
						params.width = dip190px;
						imageMuliView.setLayoutParams(params);
					} else {
						imageMuliView.setImageNumColumns(2);
						ViewGroup.LayoutParams params = imageMuliView.getLayoutParams();
						params.height = ViewGroup.LayoutParams.MATCH_PARENT;
						params.width = dip125px;
						imageMuliView.setLayoutParams(params);
					}
					imageMuliView.setAdapter(imageadapter);
				}
				// locate
				if (feedDetail.getIsLocateion()) {
					locationLayout.setVisibility(View.VISIBLE);
					locationTv.setText(feedDetail.getFeed().locationStr);
				} else {
					locationLayout.setVisibility(View.GONE);
				}
				timeTv.setText(feedDetail.getTime(true));
				refreshPraiseIv();
				commentAdapter = new FeedDetailCommentAdapter(
						FeedDetailActivity.this,
						feedDetail.getCommentComments());
				commentList.setAdapter(commentAdapter);
				commentList.setOnItemClickListener(new commentItemClick());
				
				// The inactivity timer is only started once the data is on screen.
				if (inactivityTimer != null) {
					inactivityTimer.onActivity();
				}
				showBottomTool();
				
				// 200 ms later the view scrolls back to the top, and SCROLL_DATA_OVER then hides
				// the dialog and registers for notices. No notice is therefore merged before the
				// screen has been filled.
				totalScrollView.postDelayed(new Runnable() {
					@Override
					public void run() {
						totalScrollView.scrollTo(0, 0);
						handler.sendEmptyMessage(SCROLL_DATA_OVER);
					}
				}, 200);

				break;
			// A load failure hides the dialog, shows a toast and closes the screen.
			case LOAD_FEED_DATA_FAILURE:
				hideDialog();
				AndroidUtil.showShortToast_All(FeedDetailActivity.this,
						R.string.feed_get_failure);
				finish();
				break;
			case SCROLL_DATA_OVER:
				hideDialog();
				FeedCache.getInstance().registerINotice(FeedDetailActivity.this);
				AttachRecvManage.getFeedAttachInstance().registerFeedINotice(FeedDetailActivity.this);
				break;
			case REFRESH_PRAISE_ADAPTER:
				fppAdapter.notifyDataSetChanged();
				refreshPraiseIv();
				break;
			case 2003:// transport feed succeeded
				logger.info("FeedDetailActivity.class create new feed success");
				hideDialog();
				showBottomTool();
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.transport_feed_success);
				break;
			case 2004:// transport feed failed
				logger.info("PublishFeedMsgActivity.class create new feed failure");
				hideDialog();
				showBottomTool();
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.transport_feed_failure);
				break;
			case 2005:
				hideDialog();
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.publish_feed_location_wrong);
				break;
			case 2006:
			case 2014:
			case 2024:
			case 2034:// no authority
				hideDialog();
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.publish_feed_auth_wrong);
				break;
			case 2007:
				hideDialog();
				showBottomTool();
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.publish_feed_source_feed_not_exist);
				break;
			case TO_SHOW_IMPUTMETHOD:
				inputMethod.showSoftInput(commentEt, 0);
				break;
			case TO_HIDE_BOTTOM_COMMENT_VIEW:
				hideKeyboard();
				handleContentClick();
				commentLayout.setVisibility(View.GONE);
				showBottomTool();
				break;
			// When connected, the feed is re-queried from the server and FeedSelectCallback
			// answers on this handler. The inactivity timer is re-armed whether or not the request
			// was sent.
			case FEED_DETAIL_REFRESH_TIME:
				if (FeedCache.getInstance().isConnectedFeedServer()) {
					List<Feed> updateList = new ArrayList<Feed>();
					updateList.add(feedDetail.getFeed());
					FeedHandlerManager fhm = new FeedHandlerManager();
					IMessageCallBack callback = new FeedSelectCallback(false,
							handler);
					try {
						fhm.sendFeedSelectRequest(updateList, callback);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inactivityTimer != null) {
					inactivityTimer.onActivity();
				}
				break;
			case FeedCommentDelBottomPopwin.REFRESH_VIEW:
			case 2056:// refresh comment list
				commentAdapter.notifyDataSetChanged();
				break;
			case FEED_ATTACH_REFRESH:
				// A single attachment redraws the single image from its small bitmap. Several
				// attachments refresh the grid adapter.
				if (feedDetail.getFeedAttachs().size() == 1) {
					imageSingelView.setImageBitmap(feedDetail.getFeedAttachs()
							.get(0).getSmallBitmap(feedDetail.getSourcePersonId()));
				} else {
					imageadapter.notifyDataSetChanged();
				}
				break;
			case FEED_HAD_NOT_EXIST:
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.feed_had_be_del);
				finish();
				break;
			case 2013:// comment no longer exists
				AndroidUtil.showShortToast(FeedDetailActivity.this,
						R.string.feed_comment_not_exist);
				commentAdapter.notifyDataSetChanged();
				break;
			case 2023:
				AndroidUtil.showShortToast(FeedDetailActivity.this, R.string.feed_not_exist);
				refreshPraiseIv();
				break;
			// The deleted feed's id arrives in msg.obj and is removed from any open
			// MyFeedListActivity before this screen closes.
			case 2031:// feed deleted, msg.obj is its id
				hideDialog();
				if(MyFeedListActivity.instance != null){
					MyFeedListActivity.instance.removeDelFeed((Long) msg.obj);
				}
				finish();
				break;
			case 2032:
				hideDialog();
				AndroidUtil.showShortToast(FeedDetailActivity.this, R.string.result_failure);
				break;
			case 2033:
				hideDialog();
				AndroidUtil.showShortToast(FeedDetailActivity.this, R.string.feed_not_exist);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 图片列表的点击事件
	 */
	private class ImageItemOnClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			GlobalData.galleryImageData = feedDetail.getFeedAttachs();
			GalleryImageActivity.startGalleryImageActivity(
					FeedDetailActivity.this, 0, position,
					feedDetail.getSourcePersonId(), true, true);
		}
	}

	/**
	 * 滚动事件监听
	 */
	private class OnListTouchlistener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			handler.sendEmptyMessage(TO_HIDE_BOTTOM_COMMENT_VIEW);
			return false;
		}
	}

	/**
	 * 弹出面板开启btn
	 * 
	 * @param feedId
	 * @param replyCommentId
	 *            为0时候,则为普通评论
	 * @param replyId
	 */
	public void setComment(long feedId, final long replyCommentId,
			final long replyId) {
		// Opens the comment box for a top-level comment (replyCommentId 0) or for a reply. The
		// hint names the person replied to: the feed author when replyId is 0, otherwise a cached
		// name, otherwise the raw id. The draft is reset only when its feed, replied comment or
		// replied person differs, so reopening the box on the same target keeps the typed text and
		// mentions.
		if (feedDetail.getFeed().state == 1) {
			showBottomTool();
			AndroidUtil.showShortToast_All(FeedDetailActivity.this,
					R.string.feed_not_exist);
			return;
		}
		isComment = true;
		commentLayout.setVisibility(View.VISIBLE);
		bottomToolLayout.setVisibility(View.GONE);
		if (replyCommentId != 0) {
			if (replyId == 0) {
				commentEt.setHint(getResources().getString(R.string.reply)
						+ " " + feedDetail.getName() + "：");
			} else {
				Person p = PersonCache.getPersonById(replyId);
				if (p != null) {
					commentEt.setHint(getResources().getString(R.string.reply)
							+ " " + p.name + "：");
				} else {
					commentEt.setHint(getResources().getString(R.string.reply)
							+ " " + replyId + "：");
				}
			}
		} else {
			commentEt.setHint("");
		}
		if (comment.replyCommentId != replyCommentId
				|| feedId != comment.feedId || comment.replyId != replyId) {
			comment = new FeedComment();
			commentEt.setText("");
			atIds = new ArrayList<FeedAtItem>();
			comment.personId = GlobalData.currentAccount.id;
			comment.feedId = feedId;
			comment.replyCommentId = replyCommentId;
			comment.replyId = replyId;
			comment.type = FeedComment.TYPE_COMMENT;
			// A new draft starts in STATE_SEND_FAILURE, so a comment saved while offline stays
			// marked as not sent.
			comment.state = FeedComment.STATE_SEND_FAILURE;
			commentEt.requestFocus();
		} else {
			commentEt.requestFocus();
		}
		Message msg = new Message();
		msg.what = TO_SHOW_IMPUTMETHOD;
		handler.sendMessageDelayed(msg, 100);
	}

	/**
	 * 点赞事件的响应
	 */
	public void doPraiseFeed() {
		// Adds the current user's praise. It is saved locally first in STATE_SEND_FAILURE, reusing
		// an existing row for this feed and person, with its id and commentId, when there is one.
		// It is then added to feedDetail and the praiser grid and sent only when connected. A
		// second praise of the same feed therefore updates the row instead of inserting another.
		if (isCommenting()) {
			return;
		}
		if (feedDetail.getFeed().state == 1) {
			AndroidUtil.showShortToast_All(FeedDetailActivity.this,
					R.string.feed_not_exist);
			return;
		}
		// 隐藏键盘
		hideKeyboard();
		// 隐藏表情
		handleContentClick();
		// 显示底部工具栏
		showBottomTool();
		// 操作SQL
		FeedComment praise = new FeedComment();
		praise.feedId = feedDetail.getId();
		praise.updateTime = System.currentTimeMillis();
		praise.type = FeedComment.TYPE_PRAISE;
		praise.state = FeedComment.STATE_SEND_FAILURE;
		praise.personId = GlobalData.currentAccount.id;
		FeedCommentDB fcdb = new FeedCommentDB();
		fcdb.beginTransaction();
		try {
			FeedComment temp = fcdb.isExistPraise(praise.feedId,
					praise.personId);
			if (temp != null) {
				praise.id = temp.id;
				praise.commentId = temp.commentId;
				fcdb.setStateById(praise);
			} else {
				praise.id = fcdb.addItem(praise);
			}
			fcdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fcdb.endTransaction();
		}
		// 数据处理
		synchronized (feedDetail.getPraiseComments()) {
			feedDetail.getPraiseComments().add(praise);
			// initPraisePersons is called after the add, inside the same lock on the praise list.
			feedDetail.initPraisePersons();
		}
		fppAdapter.addPerson(GlobalData.currentAccount.id);
		fppAdapter.notifyDataSetChanged();
		refreshPraiseIv();
		// 发送
		if (FeedCache.getInstance().isConnectedFeedServer()) {
			FeedHandlerManager fhm = new FeedHandlerManager();
			IMessageCallBack cb = new CreateNewPraiseCallback(praise, handler);
			try {
				fhm.sendGoodRequest(praise, cb);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 删除赞的响应
	 * 
	 * @param praise
	 */
	public void doDelPraiseFeed(FeedComment praise) {
		// Cancels a praise. The row is marked STATE_DEL_FAILURE locally, the praise leaves
		// feedDetail and the grid, and FeedCache drops it. The server is told only when connected
		// and the praise has a commentId above 0, so a praise with commentId 0 is only dropped
		// locally.
		if (isCommenting()) {
			return;
		}
		if (feedDetail.getFeed().state == 1) {
			AndroidUtil.showShortToast_All(FeedDetailActivity.this,
					R.string.feed_not_exist);
			return;
		}
		// 隐藏键盘
		hideKeyboard();
		// 隐藏表情
		handleContentClick();
		// 显示底部工具栏
		showBottomTool();
		// 操作SQL
		praise.state = FeedComment.STATE_DEL_FAILURE;
		// Cancelling writes STATE_DEL_FAILURE to the row instead of deleting it.
		FeedCommentDB fcdb = new FeedCommentDB();
		fcdb.beginTransaction();
		try {
			fcdb.setStateById(praise);
			fcdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			fcdb.endTransaction();
		}
		// 数据处理
		synchronized (feedDetail.getPraiseComments()) {
			// remove matches by FeedComment equality. The click handler passes the instance taken
			// from this same list.
			feedDetail.getPraiseComments().remove(praise);
			feedDetail.initPraisePersons();
		}
		fppAdapter.removePerson(GlobalData.currentAccount.id);
		fppAdapter.notifyDataSetChanged();
		refreshPraiseIv();
		FeedCache.getInstance().delFailPraiseById(praise);
		// 发送
		if (FeedCache.getInstance().isConnectedFeedServer()
				&& praise.commentId > 0) {
			FeedHandlerManager fhm = new FeedHandlerManager();
			IMessageCallBack cb = new DelPraiseCallback(praise.id);
			try {
				fhm.sendCancelComment(praise.commentId, cb);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 展示评论或者转帖的copy
	 * 
	 * @param content
	 */
	public void showCopyPopwin(String content, FeedCopyPopwin.IFeedCopyListener listener) {
		// A single popup is created lazily and reused. Its content and listener are replaced on
		// each call, and it is anchored at the bottom of the root view.
		hideKeyboard();
		if (copyPopwin == null) {
			copyPopwin = new FeedCopyPopwin(FeedDetailActivity.this);
		}
		copyPopwin.setContent(content);
		copyPopwin.setListener(listener);
		copyPopwin.showAtLocation(titleLayout.getRootView(), Gravity.BOTTOM, 0,
				0);
	}

	/**
	 * 长按的事件监听器初始化
	 * 
	 * @param item
	 * @param isForwardText
	 */
	private class FeedContentLongClickListener implements View.OnLongClickListener,
			FeedCopyPopwin.IFeedCopyListener {

		private FeedItem item;
		private boolean isForwardText;

		public FeedContentLongClickListener(FeedItem item,
				boolean isForwardText) {
			this.item = item;
			this.isForwardText = isForwardText;
		}

		/**
		 * isForwardText selects the source feed's text. Otherwise the feed's own text is used,
		 * with the default repost label when a forward has no text of its own. Returning true
		 * consumes the long press, so no click follows.
		 */
		@Override
		public boolean onLongClick(View v) {
			String text;
			if (isForwardText) {
				text = item.getSourceFeed().content;
			} else {
				text = item.getFeed().content;
				if (item.getFeed().isForward() && text.length() <= 0) {
					text = getString(R.string.chat_item_repost);
				}
			}
			showCopyPopwin(text, this);
			return true;
		}

		@Override
		public void doDissmiss() {
		}
	}

	/**
	 * Moves the disabled-dot marker. Out-of-range positions and the current page are ignored, so
	 * with 3 pages, positions -1 and 3 do nothing.
	 */
	private void setcurrentPoint(int position) {
		if (position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}

		pointImgs[currentPage].setEnabled(true);
		pointImgs[position].setEnabled(false);
		currentPage = position;
	}

	/**
	 * Hides the face panel through a posted runnable, so the change runs after the current event.
	 * Nothing happens when the panel is not visible.
	 */
	public void handleContentClick() {
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.post(new Runnable() {
				@Override
				public void run() {
					faceLayout.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 改变输入框内的内容时 处理 atIds的内容
	 * 
	 * @param start
	 * @param count
	 * @param after
	 */
	private void changeAtIdsBytext(int start, int count, int after) {
		// Keeps mention ranges aligned with an edit about to replace count characters at start
		// with after characters. For count > 1, a mention starting or ending inside the replaced
		// range is dropped, and later ones shift by after - count. For count == 1, a mention
		// covering start, except at its last character, is dropped. For a pure insertion, a
		// mention strictly containing start is dropped and later ones move right by after.
		// Example: a mention at 5 of length 4 moves to 7 when 2 characters are typed at 2, and is
		// dropped when they are typed at 7.
		List<FeedAtItem> delList = new ArrayList<FeedAtItem>();
		for (FeedAtItem item : atIds) {
			if (count > 1) {
				if ((item.position >= start && item.position < start + count)
						|| ((item.position + item.getLength()) > start && (item.position
								+ item.getLength() <= start + count))) {
					delList.add(item);
				} else if (item.position >= start + count) {
					if (count - after >= 0) {
						item.position -= count - after;
					} else {
						item.position += (after - count);
					}
				}
			} else if (count == 1) {
				if ((item.position <= start && (item.position
						+ item.getLength() - 1) > start)) {
					delList.add(item);
				} else if (item.position >= start + count) {
					if (count - after >= 0) {
						item.position -= count - after;
					} else {
						item.position += (after - count);
					}
				}
			} else {
				if ((item.position < start && (item.position
						+ item.getLength()) > start)) {
					delList.add(item);
				} else if (item.position >= start) {
					item.position += after;
				}
			}
		}
		atIds.removeAll(delList);
		Collections.sort(atIds);
	}

	/**
	 * 删除一个at 并且返回该at块
	 * 
	 * @param start
	 * @param count
	 * @param after
	 * @return
	 */
	private FeedAtItem delOneAt(int start, int count, int after) {
		// Handles a one-character deletion. It finds the mention covering start, removes it from
		// atIds and returns it, so onTextChanged can erase the rest of the name. Later mentions
		// shift left by that mention's length, or by 1 when no mention was hit. Example: with
		// mentions at 2 (length 5) and 10, deleting index 6 removes the first and moves the second
		// to 5.
		FeedAtItem delitem = null;
		for (FeedAtItem item : atIds) {
			if (item.position <= start
					&& (item.position + item.getLength() - 1) >= start) {
				delitem = item;
			}
		}
		for (FeedAtItem item : atIds) {
			if (item.position >= start + count) {
				if (delitem == null) {
					item.position--;
				} else {
					item.position -= delitem.getLength();
				}
			}
		}
		atIds.remove(delitem);
		Collections.sort(atIds);
		return delitem;
	}

	/**
	 * 添加进atId时排序
	 * 
	 * @param position
	 * @param length
	 */
	private void sortAtIds(int position, int length) {
		// Prepares for inserting length characters at position. Mentions at or after it move right
		// by length, and a mention that the insertion point splits is dropped. Example: with
		// mentions at 0 (length 4) and 6, inserting 3 characters at 2 drops the first and moves
		// the second to 9.
		List<FeedAtItem> delList = new ArrayList<FeedAtItem>();
		for (FeedAtItem item : atIds) {
			if (item.getPosition() >= position) {
				item.position += length;
			} else if ((item.getPosition() < position && (item.getPosition()
					+ item.getLength() > position))) {
				delList.add(item);
			}
		}
		atIds.removeAll(delList);
		Collections.sort(atIds);
	}

	/**
	 * 发送艾特时的转换
	 * 
	 * @return
	 */
	private List<FeedAtItem> changeAtToSend() {
		// 将集合内容转换掉
		List<FeedAtItem> result = new ArrayList<FeedAtItem>();
		// Rebases mention positions onto the text that getChangeEtStr produces, where every
		// mention name has been removed. Each position is reduced by the total length of the
		// mentions before it, so mentions at 3 (length 4) and 10 (length 5) become 3 and 6.
		for (int i = 0; i < atIds.size(); i++) {
			FeedAtItem item = new FeedAtItem(atIds.get(i).position
					- getChangeAtPos(i - 1), atIds.get(i).personId, true);
			result.add(item);
		}
		return result;
	}

	/**
	 * 根据pos返回需要的长度的总值
	 * 
	 * @param pos
	 * @return
	 */
	private int getChangeAtPos(int pos) {
		// Sums the lengths of atIds entries 0 to pos. A pos of -1 gives 0.
		int offset = 0;
		for (int i = pos; i >= 0; i--) {
			offset += atIds.get(i).getLength();
		}
		return offset;
	}

	/**
	 * 根据被@的情况去掉输入内容中的@部分
	 * 
	 * @param content
	 * @return
	 */
	private String getChangeEtStr(String content) {
		// Cuts each mention name out of the text, walking from the last mention to the first so
		// the earlier positions stay valid as the string shortens. Example: text of length 10 with
		// one mention at 3 of length 4 keeps characters 0–2 and 7–9.
		for (int i = atIds.size() - 1; i >= 0; i--) {
			FeedAtItem item = atIds.get(i);
			if (item.position == 0) {
				if (item.getLength() == content.length()) {
					content = "";
				} else {
					content = content.substring(item.getLength());
				}
			} else {
				if ((item.position + item.getLength()) == content.length()) {
					content = content.substring(0, item.position);
				} else {
					content = content.substring(0, item.position)
							+ content.substring(item.position
									+ item.getLength());
				}
			}
		}
		return content;
	}

	/**
	 * 输入框焦点变化监听
	 */
	private class OnEditFocusChangeListener implements View.OnFocusChangeListener {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Gaining focus closes the face panel.
			if (hasFocus) {
				handleContentClick();
			}
		}
	}

	/**
	 * 输入内容变化时处理@和表情
	 */
	private class ChatTextWatch implements TextWatcher {
		/**
		 * Set while this watcher makes its own replace call, so the nested beforeTextChanged skips
		 * its bookkeeping. The nested onTextChanged clears the flag.
		 */
		private boolean isChanged = false;
		/**
		 * Mention removed by delOneAt in beforeTextChanged. It is held until onTextChanged erases
		 * the rest of its name.
		 */
		private FeedAtItem delAtItem = null;

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Adjusts atIds before the edit lands. A one-character deletion goes to delOneAt, and
			// any other change goes to changeAtIdsBytext. Edits made by onActivityResult are
			// skipped, and the flag is cleared here so that only that one edit is skipped.
			if (!isChanged) {
				if (!isChooseReturn) {
					if (count == 1 && after == 0) {
						delAtItem = delOneAt(start, count, after);
					} else {
						changeAtIdsBytext(start, count, after);
					}
				}
				isChooseReturn = false;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (isChanged) {
				isChanged = false;
			} else {
				// 删除艾特 再改变字符
				if (delAtItem != null) {
					isChanged = true;
					int delstart = delAtItem.getPosition();
					int delend = delAtItem.getPosition()
							+ delAtItem.getLength() - 1;
					delAtItem = null;
					Editable edit = commentEt.getText();
					edit.replace(delstart, delend, "");
				}
				// An insertion of MIN_FACE_LENGTH or more characters is replaced in place by
				// FacesConverter's spannable, sized to the edit's line height.
				if (count >= MIN_FACE_LENGTH) {
					isChanged = true;// 这里可以 优化一下
					SpannableString text = FacesConverter.getInstance()
							.getFacesSpannableString(
									s.subSequence(start, start + count)
											.toString(), FeedDetailActivity.this,
									commentEt.getLineHeight());
					Editable edit = commentEt.getText();
					edit.replace(start, start + count, text);
				}
			}
		}
	}

	/**
	 * 点赞人的点击事件
	 */
	private class PraiseItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// The adapter's item id is used as the personId. The application context needs
			// FLAG_ACTIVITY_NEW_TASK to start an activity.
			Intent toMyList = new Intent(GlobalData.globalContext,
					MyFeedListActivity.class);
			toMyList.putExtra("personId", id);
			toMyList.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			toMyList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			GlobalData.globalContext.startActivity(toMyList);
		}
	}

	/**
	 * 评论列表的点击事件
	 */
	private class commentItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			FeedCommentItem item = feedDetail.getCommentComments().get(position);
			if (isCommenting()) {
				return;
			}
			// Tapping someone else's comment starts a reply, unless its state is STATE_DEL, which is
			// shown as deleted. Tapping your own comment in STATE_NOMAL opens the delete popup.
			if (!item.isSend()) {
				if (item.getFeedComment().state == FeedComment.STATE_DEL) {
					AndroidUtil.showShortToast_All(FeedDetailActivity.this,
							R.string.feed_comment_not_exist);
				} else if (!isCommenting()) {
					// The tapped row's on-screen rectangle is kept so toScrollView can bring that
					// row just above the comment box.
					Rect rect = new Rect();
					view.getGlobalVisibleRect(rect);
					setComment(item.getFeedComment().feedId, item.getId(),
							item.getPerson().personId);
					toScrollView(rect);
				}
			} else if (item.getFeedComment().state == FeedComment.STATE_NOMAL) {
				// 如果是自己的回复点击 则弹出菜单 提供删除按钮
				showDelCommentPopWin(item);
			}
		}
	}

	/**
	 * 是否正在评论, 是则收起评论框
	 */
	public boolean isCommenting() {
		// Besides reporting the state, this also closes an open comment box through
		// TO_HIDE_BOTTOM_COMMENT_VIEW. The message is posted rather than run, so the box is still
		// visible right after the call.
		if (commentLayout.getVisibility() == View.VISIBLE) {
			handler.sendEmptyMessage(TO_HIDE_BOTTOM_COMMENT_VIEW);
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		// Back first closes the face panel, then the comment box (discarding its text but keeping
		// the draft's target), and only after that leaves the screen.
		if (faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.setVisibility(View.GONE);
		} else if (isCommenting()) {
			hideKeyboard();
			handleContentClick();
			commentEt.setText("");
			showBottomTool();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and unregisters from the FeedCache and attachment notices, undoing the
		// registration made in SCROLL_DATA_OVER.
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}
		inactivityTimer = null;
		FeedCache.getInstance().removeINotice(this);
		AttachRecvManage.getFeedAttachInstance().removeFeedINotice(this);
		super.onDestroy();
	}

	/**
	 * 回复的时候的滑动事件
	 * 
	 * @param rect
	 */
	public void toScrollView(final Rect rect) {
		// After 400 ms, scrolls by the gap between the tapped row's bottom and the comment box's
		// top, so the row ends just above the box. Example: a row bottom of 900 and a box top of
		// 600 scroll down by 300.
		totalScrollView.postDelayed(new Runnable() {
			@Override
			public void run() {
				Rect rectEt = new Rect();
				commentLayout.getGlobalVisibleRect(rectEt);
				totalScrollView.scrollBy(0, rect.bottom - rectEt.top);
			}
		}, 400);
	}

	/**
	 * 删除评论的弹出菜单展示
	 * 
	 * @param delcomment
	 */
	public void showDelCommentPopWin(FeedCommentItem delcomment) {
		// A new popup is built on each call. It receives the handler, whose REFRESH_VIEW case
		// refreshes the comment list.
		hideKeyboard();
		handleContentClick();
		commentDelPopWin = new FeedCommentDelBottomPopwin(FeedDetailActivity.this,
				delcomment, handler);
		commentDelPopWin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 弹出提示的dialog
	 */
	private void showConfirmDialog() {
		// The dialog is built once and reused, while the confirm listener is replaced on every
		// call. Confirming sends the delete only when connected, and DelFeedCallback answers on
		// the handler with codes 2031 to 2033.
		if (delDialog == null) {
			delDialog = new ZzyDialog(FeedDetailActivity.this);
			delDialog.setContentText(R.string.feed_confirm_to_del);
			delDialog.setCancelBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					delDialog.dismiss();
				}
			});
		}
		delDialog.setConfirmBtnText(R.string.loginout_dialog_confirm);
		delDialog.setConfirmBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				delDialog.dismiss();
				if (FeedCache.getInstance().isConnectedFeedServer()) {
					showDialog();
					FeedHandlerManager fhm = new FeedHandlerManager();
					IMessageCallBack cb = new DelFeedCallback(feedDetail.getId(), handler);
					try {
						fhm.sendDelFeed(feedDetail.getId(), cb);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					AndroidUtil.showShortToast_All(FeedDetailActivity.this,
							R.string.connect_server_fail);
				}
			}
		});
		delDialog.show();
	}
	
	/**
	 * The wait dialog is created on first use and reused by every showDialog call in this screen.
	 */
	private void showDialog(){
		if (pd == null) {
			pd = AndroidUtil.createCustomeDialogDisCancle(
					FeedDetailActivity.this, R.string.please_wait);
		}
		pd.show();
	}
	
	private void hideDialog(){
		// Does nothing when the dialog was never created or is already hidden.
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
	}
}
