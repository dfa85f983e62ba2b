/*
 * Runs a feed screen: a pull-down list of feeds with refresh and load-more, plus a bottom comment
 * box with a face picker and @-mention tracking, and actions for praise, comment, delete and
 * resending failed feeds. The pull-down listener asks FeedCircleModel for data. Results come back
 * as messages to FreshHandler on the main looper, which rebuilds model data on a worker thread and
 * then posts REFRESH_ONREFRESH or REFRESH_ONMORE to update views and clear the GlobalData busy
 * flags. Those two flags keep refresh and load-more from overlapping. atIds mirrors every mention
 * in the comment text and is kept in step by ChatTextWatch. initData needs initView to have run
 * first, since it uses pointImgs, handler and the views set there.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.activity.chat.dialog.ZzySingleDialog;
import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.chat.update.IPersonChange;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.adapter.FeedCircleAdapter;
import com.ixvitro.basketball.feed.adapter.SysFacePageAdapter;
import com.ixvitro.basketball.feed.attach.FeedAttachFileMsg;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.cache.FeedMessageCache;
import com.ixvitro.basketball.feed.callback.CreateFeedMessageCallback;
import com.ixvitro.basketball.feed.callback.CreateNewCommentCallback;
import com.ixvitro.basketball.feed.callback.CreateNewPraiseCallback;
import com.ixvitro.basketball.feed.callback.DelFeedCallback;
import com.ixvitro.basketball.feed.callback.DelPraiseCallback;
import com.ixvitro.basketball.feed.db.FeedCommentDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.basketball.feed.item.FeedCommentItem;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.iupdate.IFeedMessageNotice;
import com.ixvitro.basketball.feed.iupdate.IFeedNotice;
import com.ixvitro.basketball.feed.manage.AuthorityManager;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;
import com.ixvitro.basketball.feed.model.FeedCircleModel;
import com.ixvitro.basketball.feed.view.FeedCirclePullDownView;
import com.ixvitro.basketball.feed.view.FeedCommentDelBottomPopwin;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class FeedCircleActivity extends BaseActivity implements IFeedNotice,IFeedFileUpdater,IFeedMessageNotice,IPersonChange
{
	/**
	 * Static handle to the live activity: set in doOnCreate, cleared in onDestroy, and read in
	 * initData and onResume to get the visible height for the face pager.
	 */
	public static FeedCircleActivity instance = null;
	//初始化view
	private InputMethodManager inputMethod;
    private View mainView;
	private RelativeLayout titleLayout;
	private TextView titleTv;
	private Button sendNewBtn;
	private Button backBtn,sendCommentBtn;
	private ImageView chooseAtBtn,chooseFaceBtn;
	private EditText commentEt;
	private RelativeLayout faceLayout;
	private FaceViewPager faceVp;
	public  LinearLayout commentLayout;
	private FeedCirclePullDownView pullDownView;
	private ListView dataLv;
	private SysFacePageAdapter pageAdapter;
	public TextView testTextView;
	
	//初始化表情view
	private LinearLayout pointLayout;
	/**
	 * One dot per face page; a disabled dot marks the current page (see setcurrentPoint).
	 */
	private ImageView[] pointImgs;
	private int currentPage;
	private int pageCount;
	
	//Popwindow
	private FeedCommentDelBottomPopwin commentDelPopWin;
	private FeedCopyPopwin copyPopwin;
	
    //初始化数据变量
	private FreshHandler handler;
	private FeedCircleModel model;
	private FeedCircleAdapter adapter;
	/**
	 * Draft comment being composed. setComment rebuilds it when the reply target changes, and the
	 * send button replaces it after each send.
	 */
	private FeedComment newcomment=new FeedComment();
	/**
	 * Mentions inserted into commentEt, each with its character position and length, kept sorted
	 * by position. The text watcher and sortAtIds shift or drop entries as the text is edited.
	 */
	private List<FeedAtItem> atIds=new ArrayList<FeedAtItem>();
	/**
	 * Set just before picked mention names are inserted, so the next beforeTextChanged skips its
	 * own position adjustment; sortAtIds has already made it.
	 */
	private boolean isChooseReturn=false;
	/**
	 * Counts window focus changes, so the title button sizing in onWindowFocusChanged runs only
	 * the first time.
	 */
	private int activityfocus;
	/**
	 * Feed currently being resent. The handler and file callbacks treat a feed id of -1 as no
	 * resend pending, and reset this to a new empty FeedItem when a resend ends.
	 */
	private FeedItem resendFeed=new FeedItem(new Feed());
	
	//提示Dialog
	private ZzySingleDialog tipDialog;
	
	/**
	 * Wait dialog, created lazily by showDialog on first use and reused afterwards.
	 */
	private Dialog pd;
	private ZzyDialog delDialog;
	
	//日志
	private Logger logger=Logger.getLogger("");
	
	//final变量
	public static final int LOAD_MORE_DATA_FEED_NUM=15;
	public static final int MAX_DATA_FEED_NUM=100;
	/**
	 * Comments are checked against twice this value, so a comment may have 256 characters once
	 * mention names are stripped.
	 */
	public static final int MAX_INPUT_TEXT_LENGTH=128;
	/**
	 * onTextChanged converts face codes only when at least this many characters arrive in one
	 * change, such as a paste or a face insert.
	 */
	public static final int MIN_FACE_LENGTH=5;
	
	//Handler变量
	public static final int LOAD_MORE_DATA_OVER=12;
	public static final int UPDATE_NEW_DATA_OVER=13;
	public static final int TO_LOAD_LATER=15;
	public static final int TO_REFRESH_LATER=16;
	public static final int FEED_LIST_SCROLL_DOWN=17;
	public static final int FEED_LIST_SCROLL_UP=18;
	public static final int TO_SHOW_MAIN_BOTTOM_VIEW=19;
	public static final int TO_CHOOSE_AT=10;
	public static final int REFRESH_ADAPTER=25;
	public static final int TO_SHOW_IMPUTMETHOD=45;
	public static final int TO_HIDE_BOTTOM_COMMENT_VIEW=50;
	public static final int REFRESH_ONREFRESH=30;
	public static final int REFRESH_ONMORE=31;
	
    /**
     * FLAG_ACTIVITY_CLEAR_TOP means an existing instance in the task is brought forward and any
     * activities above it are closed.
     */
    public static void startFeedCircleActivity(Context context)
    {
    	Intent toCircle=new Intent(context,FeedCircleActivity.class);
    	toCircle.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	context.startActivity(toCircle);
    }
    
	@Override
	protected void doOnCreate(Bundle paramBundle)
	{
		setContentView(R.layout.feed_circle_layout);
		instance=this;

		// Show time is stamped here and again in every onResume.
		GlobalData.feedCurrentShowTime=System.currentTimeMillis();
	}
	
	@Override
	protected void initView() 
	{
		inputMethod=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mainView          =findViewById(R.id.feed_circile_mainview);
		titleLayout       =(RelativeLayout)findViewById(R.id.titleLayout);
		titleTv           =(TextView)findViewById(R.id.common_titlebar_titleName);
		sendNewBtn        =(Button)findViewById(R.id.common_titlebar_rightBtn);
		backBtn           =(Button)findViewById(R.id.common_titlebar_leftBtn);
		testTextView      =(TextView)findViewById(R.id.testtextview);
		backBtn.setVisibility(View.VISIBLE);
		titleTv.setText(R.string.feed_circle);
		pullDownView      =(FeedCirclePullDownView)findViewById(R.id.recently_list);
		// The list view is owned by the pull-down view, not inflated separately.
		dataLv            =pullDownView.getListView();
		commentLayout     =(LinearLayout)findViewById(R.id.commentLayout);
		chooseAtBtn       =(ImageView)findViewById(R.id.toChooseAtBtn);
		chooseFaceBtn     =(ImageView)findViewById(R.id.toChooseFaceBtn);
		commentEt         =(EditText)findViewById(R.id.commentedit);
		sendCommentBtn    =(Button)findViewById(R.id.sendCommentbtn);
		faceLayout        =(RelativeLayout)findViewById(R.id.faceLayout);
		faceVp            =(FaceViewPager)findViewById(R.id.faceVp);
		pointLayout       =(LinearLayout)findViewById(R.id.faceTabLayout);
		
		//初始化表情页码界面
		pageCount   =FacesConverter.getInstance().getPageCount();
		pointImgs=new ImageView[pageCount];
		// Walks 24 child dots of the point layout. The first pageCount become enabled dots tagged
		// with their page index; the rest are hidden.
		for(int i=0;i<24;i++)
		{
			if(i<pageCount)
			{
				pointImgs[i]	=(ImageView)pointLayout.getChildAt(i);
				pointImgs[i].setEnabled(true);
				pointImgs[i].setTag(Integer.valueOf(i));
			}
			else
			{
				pointLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}

		//设置界面素材
		initSkin();
		
		//设置提示界面
		tipDialog                   =new ZzySingleDialog(this);
		// Shown instead of the publish screen when the user lacks publish authority.
		tipDialog.setContent(GlobalData.globalContext.getString(R.string.no_auth_publish_feed));
		tipDialog.setConfirmListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				tipDialog.dismiss();
			}
		});

		initListener();
	}

	private void initSkin()
    {
    	chooseAtBtn.setImageResource(skinManager.getiSkin().getCommentAtBottomBtnBg());
    	chooseFaceBtn.setImageResource(skinManager.getiSkin().getCommentFaceBottomBtnBg());
    	faceLayout.setBackgroundColor(getResources().getColor(skinManager.getiSkin().getChatFaceBg()));
    	pointLayout.setBackgroundColor(getResources().getColor(skinManager.getiSkin().getChatFaceBg()));
    	for(int i=0;i<pageCount;i++)
    	{
    		pointImgs[i].setImageResource(skinManager.getiSkin().getChatFacePageBtnBg());
    	}

    }

	private void initListener() 
	{
		// Created on the main looper, so handleMessage always runs on the UI thread, even when
		// worker threads post to it.
		handler=new FreshHandler(getMainLooper());
		
		//添加listener
		BtnOnClickListener bol=new BtnOnClickListener();
		sendNewBtn.setOnClickListener(bol);
	    backBtn.setOnClickListener(bol);
		sendCommentBtn.setOnClickListener(bol);
		chooseAtBtn.setOnClickListener(bol);
		chooseFaceBtn.setOnClickListener(bol);
		commentEt.setOnClickListener(bol);      
		
		PullDownListener pul=new PullDownListener();
		pullDownView.setOnPullDownListener(pul);//listview下拉刷新
		pullDownView.setIsNeedProgress(true);
		pullDownView.setScrollHandler(handler);
		// Any touch on the list closes the comment box. Returning false leaves scrolling and
		// clicks to the list.
		dataLv.setOnTouchListener(new OnListTouchlistener());
		commentEt.setOnClickListener(bol);
		commentEt.setOnFocusChangeListener(new OnEditFocusChangeListener());
		faceVp.setOnPageChangeListener(pageChangeListener);
		commentEt.addTextChangedListener(new ChatTextWatch());
		// Touching the edit box closes the face panel and raises the keyboard. Returning false
		// lets the EditText still handle the touch, including cursor placement.
		commentEt.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				faceLayout.setVisibility(View.GONE);
				inputMethod.showSoftInput(commentEt, 0);
				if(!commentEt.hasFocus())
					commentEt.requestFocus();
				return false;
			}
		});

		// Footer starts hidden; initData and refreshView show it once a full page of data exists.
		pullDownView.setHideFooter();
		pullDownView.setShowHeader();	
		
		titleTv.setOnClickListener(bol);   
		
	}
	
	private class OnEditFocusChangeListener implements View.OnFocusChangeListener
    {
		@Override
		public void onFocusChange(View v, boolean hasFocus) 
		{
			// Gaining focus collapses the face panel so it and the keyboard are not shown
			// together.
			if(hasFocus)
			{
				handleContentClick();
			}
		}		
    }

	
	/**
	 * Starts a reload only when neither a refresh nor a load-more is running. The list always
	 * jumps to the top, even when no reload starts.
	 */
	public void ClickTitleToRefresh()
	{
		if(!GlobalData.IS_LOADING_FEED_DATA&&!GlobalData.IS_FRESHING_FEED_DATA)
		{
			pullDownView.ChangeStateToRefreshing(2);
			FeedCache.getInstance().isFeedNoticeShow=false;
			model.reloadData();
		}
		dataLv.setSelection(0);
	}

	private class OnListTouchlistener implements View.OnTouchListener
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// Posted rather than run inline, so the hide happens on the handler's turn after the
			// touch is dispatched.
			handler.sendEmptyMessage(TO_HIDE_BOTTOM_COMMENT_VIEW);
			return false;
		}
	}
	
	//下拉刷新与加载更多
	private class PullDownListener implements FeedCirclePullDownView.OnPullDownListener
	{
		/**
		 * If a load-more is running, the refresh is cancelled through TO_REFRESH_LATER, which ends
		 * the header animation and shows a retry toast. If a refresh is already running, nothing
		 * happens.
		 */
		@Override
		public void onRefresh() 
		{
			if (GlobalData.IS_LOADING_FEED_DATA)
			{
				handler.sendEmptyMessage(TO_REFRESH_LATER);
				return;
			}
			else
			{
				if(!GlobalData.IS_FRESHING_FEED_DATA)
				{
					FeedCache.getInstance().isFeedNoticeShow=false;
					model.reloadData();
				}
			}

		}
		
		@Override
		public void onMore()
		{
			// Mirror of onRefresh: an active refresh cancels the load-more through TO_LOAD_LATER.
			if (GlobalData.IS_FRESHING_FEED_DATA)
	        {
				handler.sendEmptyMessage(TO_LOAD_LATER);
			}
			else 
			{
				// Caps the list at MAX_DATA_FEED_NUM. With 90 items, 90+15>100, so only 10 are
				// requested. With 85 items, 85+15 is not over 100, so 15 are requested and the
				// list reaches exactly 100.
				if(model.getDataList().size()+LOAD_MORE_DATA_FEED_NUM>MAX_DATA_FEED_NUM)
				{
					model.loadMoreData(model.getLastFeedUpdateTime(), MAX_DATA_FEED_NUM-model.getDataList().size());
				}
				else
				{
					model.loadMoreData(model.getLastFeedUpdateTime(),LOAD_MORE_DATA_FEED_NUM);
				}
			}
		}
	}//PullDownListener
	
	@Override
	protected void initData() 
	{
		activityfocus=0;
		currentPage=0;
		// Page 0 starts as current, so its dot is disabled.
		pointImgs[currentPage].setEnabled(false);
        pullDownView.ChangeStateToRefreshing(2);
        
		//表情adapter
		pageAdapter=new SysFacePageAdapter(this,commentEt,faceVp,instance.getVisiableHeight());
		faceVp.setAdapter(pageAdapter);
		
		// The model receives the handler so it can post load results back to this screen.
		model=new FeedCircleModel(this,handler);
		adapter=new FeedCircleAdapter(this,model.getDataList(),dataLv);
		dataLv.setAdapter(adapter);
		// The footer is offered only when the first batch fills a page; fewer than 15 items means
		// there is nothing more to load.
		if(model.getDataList().size()<LOAD_MORE_DATA_FEED_NUM)
		{
			pullDownView.setHideFooter();
			pullDownView.setShowHeader();
		}
		else
		{
			pullDownView.setShowFooter();
			pullDownView.setShowHeader();
		}
		// An empty list gets the main background colour and a non-empty one white. refreshView
		// repeats this after each update.
		if(model.getDataList().size()==0)
		{
			dataLv.setBackgroundColor(getResources().getColor(R.color.main_background));
			dataLv.setCacheColorHint(getResources().getColor(R.color.main_background));
		}
		else
		{
			dataLv.setBackgroundColor(getResources().getColor(R.color.white));
			dataLv.setCacheColorHint(getResources().getColor(R.color.white));
		}
		
		//注册Feed监听器
		FeedCache.getInstance().registerINotice(this);
		//注册文件下载监听器
		AttachRecvManage.getFeedAttachInstance().registerFeedINotice(this);
		//注册feed背景
		AttachRecvManage.getFeedBGInstance().registerFeedINotice(this);
		
		//注册新消息监听器
		FeedMessageManager.registerNotice(this);
		pullDownView.setUnreadText(FeedMessageCache.getInstance().getUnreadCount());
	}
	

	@Override
    protected void onActivityResult(int reqcode,int rescode,Intent backData)
    {
		// For each picked person id, inserts the mention name at the cursor. sortAtIds first
		// shifts later mentions by the name length and drops any mention the insert point falls
		// inside. The cursor is re-read after each insert so names follow one another. Example:
		// cursor 4, name length 6: a mention at 9 moves to 15, and one at 2 with length 5 is
		// dropped.
		switch(reqcode) 
		{
			case TO_CHOOSE_AT:
				if(backData!=null)
				{
					@SuppressWarnings("unchecked")
					List<Long> ids = ( List<Long>)backData.getSerializableExtra("atIds");
					int position=commentEt.getSelectionEnd();
					for(long id:ids)
					{
						FeedAtItem item=new FeedAtItem(position, id, true);
						String temp=item.getName();
						sortAtIds(position,item.getLength());
						atIds.add(item);
						Collections.sort(atIds);
						Editable edit=commentEt.getEditableText();
						isChooseReturn=true;
						if(position<0||position>=edit.length()) 
							edit.append(temp);
						else 
							edit.insert(position, temp);
						position=commentEt.getSelectionEnd();
					}
				}				
				break;
		}
    }

	/**
	 * Restamps the show time, resets the header to the current person and re-skins. When
	 * IS_NEED_CHECK_REFRESH_FEED is set, it clears the flag first so this runs once, rebuilds the
	 * face adapter, and reloads if nothing is loading.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		PersonCache.initData();
		pullDownView.setCurPersonId(0L);
		initSkin();
		//更改设置显示时间
		GlobalData.feedCurrentShowTime=System.currentTimeMillis();
		
		adapter.notifyDataSetChanged();
		if (GlobalData.IS_FRESHING_FEED_DATA)
			pullDownView.ChangeStateToRefreshing(2);
		else 
			pullDownView.ChangeStateToRefreshing(3);
		if (GlobalData.IS_NEED_CHECK_REFRESH_FEED)
		{
			GlobalData.IS_NEED_CHECK_REFRESH_FEED = false;
			pageAdapter=null;
			pageAdapter=new SysFacePageAdapter(this,commentEt,faceVp,instance.getVisiableHeight());
			faceVp.setAdapter(pageAdapter);
			if (!GlobalData.IS_FRESHING_FEED_DATA&&!GlobalData.IS_LOADING_FEED_DATA)
			{
				FeedCache.getInstance().isFeedNoticeShow=false;
				model.reloadData();
			}
		}
	}
	
	/**
	 * Called from the person-change callbacks on the UI thread to redraw the header for the
	 * current account.
	 */
	private void refreshHeaderView()
	{
		pullDownView.setCurPersonId(0L);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Decides footer visibility from the last result. After load-more, the footer shows only if
	 * the batch was full (at least 15) and the list is under 100. After refresh, it shows if at
	 * least 15 updates came and the list is non-empty. Otherwise it is hidden only when the list
	 * is empty. Example: load-more returns 10 items, so the footer is hidden.
	 */
	public void refreshView(boolean isRefresh, boolean isLoadMore) 
	{
		if(!isRefresh)
		{
			if(isLoadMore)
			{
				if(model.getAddDataList().size()>=LOAD_MORE_DATA_FEED_NUM&&model.getDataList().size()<MAX_DATA_FEED_NUM)
				{
					pullDownView.setShowFooter();
					pullDownView.setShowHeader();
				}
				else
				{
					pullDownView.setHideFooter();
					pullDownView.setShowHeader();
				}
			}
			else
			{
				if(model.getDataList().size()==0)
				{
					pullDownView.setHideFooter();
					pullDownView.setShowHeader();
				}
			}
		}
		else
		{
			if(model.getUpdateDataList().size()>=LOAD_MORE_DATA_FEED_NUM&&model.getDataList().size()>=1)//refresh时get大于等于数量就会覆盖~~~所以要判断
			{
				pullDownView.setShowFooter();
				pullDownView.setShowHeader();
			}
			else
			{
				pullDownView.setHideFooter();
				pullDownView.setShowHeader();
			}
		}
		
		if(model.getDataList().size()==0)
		{
			dataLv.setBackgroundColor(getResources().getColor(R.color.main_background));
			dataLv.setCacheColorHint(getResources().getColor(R.color.main_background));
		}
		else
		{
			dataLv.setBackgroundColor(getResources().getColor(R.color.white));
			dataLv.setCacheColorHint(getResources().getColor(R.color.white));
		}
	}
	
	/**
	 * Main-thread dispatcher for every asynchronous result: model loads, file uploads, feed and
	 * comment requests, and UI timing messages.
	 */
	private class FreshHandler extends Handler
	{
		public FreshHandler(Looper mainLooper) 
		{
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			 switch (msg.what) 
			 {
				 // model.refreshData runs on a new thread. REFRESH_ONMORE is then posted so the
				 // view work happens back on the main looper.
				 case LOAD_MORE_DATA_OVER:
					 new Thread(new Runnable() 
					 {
						@Override
						public void run()
						{
							model.refreshData();
							handler.sendEmptyMessage(REFRESH_ONMORE);
						} 
					 }).start(); 
					 break;
				case UPDATE_NEW_DATA_OVER:
					new Thread(new Runnable() 
					 {
						@Override
						public void run()
						{
							model.refreshData();
							adapter.setDataList(model.getDataList());
							handler.sendEmptyMessage(REFRESH_ONREFRESH);
						} 
					 }).start(); 
					break;
				 // Stops the footer's loading state, since onMore declined to load.
				 case TO_LOAD_LATER:
					pullDownView.notifyDidMore();
					AndroidUtil.showShortToast_All(FeedCircleActivity.this,R.string.feed_refresh_try_later_please);
					break;
				case TO_REFRESH_LATER:
					pullDownView.RefreshComplete();
					AndroidUtil.showShortToast_All(FeedCircleActivity.this,R.string.feed_refresh_try_later_please);
					break;				
				case REFRESH_ADAPTER:
					adapter.notifyDataSetChanged();
					break;
				// Clearing IS_FRESHING_FEED_DATA here is required. Without it, onRefresh,
				// ClickTitleToRefresh, onMore and notifyRefreshFeed would keep treating a refresh
				// as running.
				case REFRESH_ONREFRESH:
					adapter.refreshView(true, true);
					GlobalData.IS_FRESHING_FEED_DATA		=false;//已经刷新
					pullDownView.RefreshComplete();
					break;
				// Clears IS_LOADING_FEED_DATA for the same reason, so later refreshes are not
				// deferred forever.
				case REFRESH_ONMORE:
					adapter.refreshView(false, true);
					GlobalData.IS_LOADING_FEED_DATA=false;
					pullDownView.notifyDidMore();
					break;
				case TO_SHOW_IMPUTMETHOD:				
					inputMethod.showSoftInput(commentEt, 0);
					break;
				// Closes the keyboard, the face panel and the whole comment bar together.
				case  TO_HIDE_BOTTOM_COMMENT_VIEW:
					hideKeyboard();
					handleContentClick();
					commentLayout.setVisibility(View.GONE);
					break;
				// Posted by FeedCommentDelBottomPopwin, which receives this handler in
				// showDelCommentPopWin.
				case FeedCommentDelBottomPopwin.REFRESH_VIEW:
					adapter.refreshView(false, false);
					break;
				// Sends the feed request only if a resend is pending. Without a server connection
				// it posts 2004, which takes the failure path below. It locks resendFeed like the
				// file callbacks do.
				case 2001://文件全部发送成功
					synchronized (resendFeed)
					{
						if(resendFeed.getFeed().id!=-1)
						{
							if(FeedCache.getInstance().isConnectedFeedServer())
							{
								FeedHandlerManager fhm=new FeedHandlerManager();
								logger.info("feedCircleActivity resendFeed and feed = " + resendFeed.getFeed());
								IMessageCallBack cb=new CreateFeedMessageCallback(resendFeed.getFeed(),handler);
								try
								{
									fhm.sendNewFeedRequest(resendFeed.getFeed(),cb);					
								}
								catch (IOException e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								handler.sendEmptyMessage(2004);
							}
						}						
					}
					break;
				// These codes share one failure path. The pending feed is marked failed in the
				// cache, the pending slot is reset, and the wait dialog closes. It only acts when
				// a resend is pending.
				case 2002://文件发送失败					
				case 2004://没有连接服务器
				case 2005:
				case 2006:
					synchronized (resendFeed)
					{
						if(resendFeed.getFeed().id!=-1)
						{
							FeedCache.getInstance().changeFeedFailById(resendFeed.getFeed().id);
							resendFeed=new FeedItem(new Feed());
							hideDialog();
							AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.publish_feed_failure);
						}						
					}						
					break;
				// Unlike the failure path, this clears the pending feed without checking its id
				// first.
				case 2003://发送成功
					synchronized (resendFeed)
					{
						hideDialog();
						resendFeed=new FeedItem(new Feed());
						AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.publish_feed_success);
					}					
					break;
				case 2007://源任务不存在
					if(resendFeed.getFeed().id!=-1)
					{
						resendFeed=new FeedItem(new Feed());
						hideDialog();
						AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.publish_feed_source_feed_not_exist);
					}
					break;
				// Redraws the list so the missing comment's state is shown, then tells the user.
				case 2013://评论不存在
				case 2023:
					adapter.refreshView(false, false);
					AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.feed_comment_not_exist);					
					break;
				case 2031:
					hideDialog();
					adapter.notifyDataSetChanged();
					break;
				case 2032:
					hideDialog();
					AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.result_failure);
					break;
				case 2033://Feed不存在
					hideDialog();
					AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.feed_not_exist);
					break;
				// Drops the draft text and closes the comment bar along with the dialog.
				case 2034://权限错误
					commentEt.setText("");
					commentLayout.setVisibility(View.GONE);
					hideDialog();
					AndroidUtil.showShortToast(FeedCircleActivity.this,R.string.publish_feed_auth_wrong);
					break;
				// The model's update list is handed to the cache and the model rebuilt off the
				// main thread. The refresh ends through REFRESH_ONREFRESH.
				case 2051://刷新数据成功
					new Thread(new Runnable() 
					 {
						@Override
						public void run()
						{
							FeedCache.getInstance().getUpdateFeedItem(model.getUpdateDataList());
							model.refreshData();
							adapter.setDataList(model.getDataList());
							handler.sendEmptyMessage(REFRESH_ONREFRESH);
						} 
					 }).start(); 
					break;
				// No worker thread is needed here, so the flag is cleared and the header completed
				// directly.
				case 2052://刷新数据失败
					GlobalData.IS_FRESHING_FEED_DATA=false;
					AndroidUtil.showShortToast_All(FeedCircleActivity.this,R.string.organ_refresh_failure);
					pullDownView.RefreshComplete();
					break;
				// Same pattern as 2051, using the load list; ends through REFRESH_ONMORE.
				case 2056://加载更多成功
					new Thread(new Runnable() 
					 {
						@Override
						public void run()
						{
							FeedCache.getInstance().getLoadFeedItem(model.getLoadDataList());
							model.refreshData();
							handler.sendEmptyMessage(REFRESH_ONMORE);
						} 
					 }).start(); 
					break;
				case 2057://加载更多失败
					GlobalData.IS_LOADING_FEED_DATA = false;
					AndroidUtil.showShortToast_All(FeedCircleActivity.this,R.string.load_more_failure);
					pullDownView.notifyDidMore();
					break;
				default:
					break;
		   }//switch(msg.what)
		}//handleMessage(Message msg) 
	}//FreshHandler


	
//***********聊天编辑内容区*************************	
	//查看表情
	private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() 
	{
		@Override
		public void onPageSelected(int position) 
		{
			setcurrentPoint(position);
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
			
		}
		
		@Override
		public void onPageScrollStateChanged(int state) 
		{
			
		}
	};
	
  
	//处理表情点
	private void setcurrentPoint(int position)
	{
		// Ignores indexes outside 0..pageCount-1 and the current page. It then re-enables the old
		// dot and disables the new one.
		if(position<0||position>pageCount-1||currentPage==position)
			return;
		pointImgs[currentPage].setEnabled(true);
		pointImgs[position].setEnabled(false);
		currentPage =position;
	}
	
	private class BtnOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			   case R.id.feed_circle_titlebar_titleTv: 
			   {
				   ClickTitleToRefresh();
				   break;
			   }
				case R.id.common_titlebar_leftBtn:
					finish();
					break;
				// Opens the publish screen only when both authority checks pass; otherwise shows
				// tipDialog.
				case R.id.common_titlebar_rightBtn:
				{
					hideKeyboard();
					handleContentClick();
					if(AuthorityManager.getAuthSendFriendCircle() && AuthorityManager.getCircleAbility())
					{
						Intent i = new Intent(FeedCircleActivity.this, PublishFeedMsgActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(i);
					}
					else
					{
						tipDialog.show();
					}
										
					break;
				}
				case R.id.toChooseAtBtn:
				{
					hideKeyboard();
					handleContentClick();
					// At most 10 mentions per comment. The shared GlobalData picker state is reset
					// before launching the picker, and the current count is passed along.
					if (atIds.size() >= 10)
						AndroidUtil.showShortToast_All(FeedCircleActivity.this,
								R.string.feed_at_had_be_max);
					else
					{
						GlobalData.IS_NEED_GROUP_CHECK = true;
						GlobalData.chooseChatAddHeads = new ArrayList<>();
						GlobalData.chooseChatMemberNum = 0;

						Intent toChooseAt = new Intent(FeedCircleActivity.this,LaunchGroupChatActivity.class);
						toChooseAt.putExtra("from_conver",4);
						toChooseAt.putExtra("hadAtCount",atIds.size());
						instance.startActivityForResult(toChooseAt, TO_CHOOSE_AT);
					}
						
					break;
				}
				case R.id.toChooseFaceBtn:
				{
					hideKeyboard();
					// Acts as a toggle. When the panel is closed, it is shown 200 ms later, after
					// the keyboard hide request above.
					if(faceLayout.getVisibility()==View.VISIBLE) 
					{
						handleContentClick();							
					}
					else
					{
						faceLayout.postDelayed(new Runnable()
						  {
						      public void run()
						      {
						          faceLayout.setVisibility(View.VISIBLE);
						      }
						  }, 200);
					}					
					break;
				}
				case R.id.sendCommentbtn:
				{
					hideKeyboard();
					handleContentClick();
					String contentStr=commentEt.getText().toString();
					// Whitespace-only input just closes the bar and sends nothing.
					if(contentStr==null||commentEt.getText().toString().trim().length()<1)
					{
						commentLayout.setVisibility(View.GONE);
						handler.sendEmptyMessage(TO_SHOW_MAIN_BOTTOM_VIEW);
						break;
					}
					// Mention names are stripped before the length check, so they do not count
					// toward the limit.
					newcomment.content=getChangeEtStr(contentStr);
					if(newcomment.content.length()>(MAX_INPUT_TEXT_LENGTH*2))
					{
						AndroidUtil.showShortToast_All(FeedCircleActivity.this,R.string.feed_comment_max_length);
						break;
					}
					logger.info("FeedCircleActivity...onClick...sendCommentBtn");
					// Mention positions are recomputed against the stripped text; see
					// changeAtToSend.
					newcomment.setAtIdList(changeAtToSend());
					newcomment.getAtStr();
					newcomment.updateTime = System.currentTimeMillis();
					// The comment is saved locally first and gets its local id from the insert.
					// The draft already carries the send-failure state set in setComment. If the
					// server is not connected, no request is made and the saved row keeps that
					// state.
					FeedCommentDB fcdb=new FeedCommentDB();
					fcdb.beginTransaction();
					try
					{
						newcomment.id=fcdb.addItem(newcomment);
						fcdb.setTransactionSuccessful();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
					finally
					{
						fcdb.endTransaction();
					}
					commentEt.setText("");
					commentLayout.setVisibility(View.GONE);
					handler.sendEmptyMessage(TO_SHOW_MAIN_BOTTOM_VIEW);
					//加入缓存
					FeedCache.getInstance().addNewCommentById(newcomment);
					adapter.refreshView(false, false);
					
					if(FeedCache.getInstance().isConnectedFeedServer())
					{
						FeedHandlerManager fhm=new FeedHandlerManager();
						IMessageCallBack cb=new CreateNewCommentCallback(newcomment,handler);
						try
						{
							fhm.sendFeedCommentRequest(newcomment, cb);					
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					// A fresh draft and mention list prevent the sent comment from being edited or
					// resent by later typing.
					newcomment=new FeedComment();
					atIds=new ArrayList<FeedAtItem>();	
					break;
				}
				case R.id.commentedit:
				{
					handleContentClick();
					break;
				}
				default:
					break;
			}
		}			
	}
	
	/**
	 * The hide is posted, so it runs after the current event finishes. Callers can invoke this
	 * from touch, focus and click handlers.
	 */
	public void handleContentClick()
	{
		//处理表情区域
		if(faceLayout.getVisibility()==View.VISIBLE)
		{
		    faceLayout.post(new Runnable()
		    {
		        public void run()
		        {
		            faceLayout.setVisibility(View.GONE);
		        }
		    });
		}
	}	
	
//************转换功能*********************	
	private class ChatTextWatch implements TextWatcher
	{
		private boolean isChanged=false;
		private FeedAtItem delAtItem=null;
		
		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			if(!isChanged)
			{
				if(!isChooseReturn)
				{
					// A single-character delete goes to delOneAt, which deletes the whole mention.
					// Every other edit goes to changeAtIdsBytext.
					if(count==1&&after==0)
					{
						delAtItem=delOneAt(start,count,after);
					}
					else
					{
						changeAtIdsBytext(start,count,after);
					}
				}
				isChooseReturn=false;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if(isChanged)
			{
				isChanged=false;
			}
			else
			{
				if(delAtItem!=null)
				{
					isChanged=true;
					int delstart=delAtItem.getPosition();
					// The keystroke has already removed one character, so the rest of the mention
					// is length-1 characters starting at its position. Example: mention at 3,
					// length 5; after backspace, replace(3, 7) removes the remaining 4 characters.
					int delend=delAtItem.getPosition()+delAtItem.getLength()-1;
					delAtItem=null;
					commentEt.getText().replace(delstart, delend, "");
				}
				if(count>=MIN_FACE_LENGTH)
				{
					isChanged=true;
					// Only the inserted range is converted and replaced in place with the
					// spannable face images, sized to the edit box's line height.
					SpannableString text=FacesConverter.getInstance().getFacesSpannableString(s.subSequence(start, start+count).toString(),FeedCircleActivity.this, commentEt.getLineHeight());
					commentEt.getText().replace(start, start+count, text);
				}
			}
		}
	}
	
	/**
	 * Handles three edit kinds. count>1 replaces several characters: a mention whose start or end
	 * lies in the range is dropped, and later ones move by after-count. count==1 with after>0
	 * replaces one character. count==0 is a pure insert: a mention straddling start is dropped,
	 * and those at or after start move right by after. Example: inserting 2 characters at 5 moves
	 * a mention at 5 to 7 and drops one at 3 with length 4.
	 */
	private void changeAtIdsBytext(int start,int count,int after)
	{
		List<FeedAtItem> delList=new ArrayList<FeedAtItem>();
		for(FeedAtItem item:atIds)
		{
			if(count>1) 
			{
				if((item.position>=start&&item.position<start+count)||(item.position+item.getLength()>start&&item.position+item.getLength()<=start+count)) 
				{
					delList.add(item);
				}
				else if(item.position>=start+count)
				{
					if(count-after>=0) 
					{
						item.position-=count-after;
					}
					else
					{
						item.position+=after-count;
					}
				}
			}
		    else if(count==1)//简单的点击[]符号
			{
		    	// A one-character replace inside a mention drops it. The end test excludes the
		    	// mention's last character.
		    	if(item.position<=start&&item.position+item.getLength()-1>start) 
		    	{
		    		delList.add(item);
		    	}
		    	else if(item.position>=start+count) 
		    	{
		    		if(count-after>=0)
					{
						item.position-=count-after;
					}
		    		else 
		    		{
		    			item.position+=after-count;
					}
		    	}
				
			}
			else 
			{
				if(item.position<start&&item.position+item.getLength()>start)
				{
					delList.add(item);
				}
				else if(item.position>=start)
					item.position+=after;
			}
		}
		atIds.removeAll(delList);
		Collections.sort(atIds);
	}
	//简单键盘输入，,一格一格的删除
	private FeedAtItem delOneAt(int start,int count,int after)
	{
		FeedAtItem delitem=null;
		for(FeedAtItem item:atIds) 
		{
			if(item.position<=start&&item.position+item.getLength()-1>=start)
			{
				delitem=item;
			}
		}
		for(FeedAtItem item:atIds)
		{
			if(item.position>=start+count)
			{
				if(delitem==null)
					item.position--;
				else
					item.position-=delitem.getLength();
			}
		}
		atIds.remove(delitem);
		Collections.sort(atIds);
		return delitem;
	}
	
	//列表插入符号信息
	private void sortAtIds(int position,int length)
	{
		List<FeedAtItem> delList=new ArrayList<FeedAtItem>();
		for(FeedAtItem item:atIds)
		{
			if(item.getPosition()>=position)
			{
				item.position+=length;
			}
			else if(item.getPosition()<position&&item.getPosition()+item.getLength()>position)
			{
				delList.add(item);
			}
		}
		atIds.removeAll(delList);
		Collections.sort(atIds);
	}
	
	//计算发送时@的位置
	private List<FeedAtItem> changeAtToSend()
	{
		List<FeedAtItem> result=new ArrayList<FeedAtItem>();
		for(int i=0;i<atIds.size();i++)
		{
			FeedAtItem item=new FeedAtItem(atIds.get(i).position-getChangeAtPos(i-1), atIds.get(i).personId,true);
			result.add(item);
		}		
		return result;
	}
	
	//获取[]中信息总数，只保存Position
	private int getChangeAtPos(int pos)
	{
		int offset=0;
		for(int i=pos;i>=0;i--) 
		{
			offset+=atIds.get(i).getLength();
		}
		return offset;
	}
	
	/**
	 * Removes each mention's text, working from the last mention to the first so earlier positions
	 * stay valid. Example: 12 characters with a mention at 3 of length 4 keeps 0..2 and 7..11.
	 */
	private String getChangeEtStr(String content)
	{
		for(int i=atIds.size()-1;i>=0;i--)
		{
			FeedAtItem item=atIds.get(i);
			if(item.position==0)
			{
				if(item.getLength()==content.length())
				{
					content="";
				}
				else
					content=content.substring(item.getLength());
			}
			else if(item.position+item.getLength()==content.length())
			{
				content=content.substring(0, item.position);
			}
			else
			{
				content=content.substring(0, item.position)+content.substring(item.position+item.getLength());
			}
		}
		return content;
	}
//***************  实现FeedCircle Activity主view的逻辑***********************	
	public void setComment(long feedId,long replyCommentId,long replyId,String replyName )
	{
		commentLayout.setVisibility(View.VISIBLE);	
		//回复评论，本评论部件未被初始化，进行评论初始化
		if(newcomment.replyCommentId!=replyCommentId||feedId!=newcomment.feedId||newcomment.replyId!=replyId)
		{
			newcomment=new FeedComment();
			commentEt.setText("");
			atIds=new ArrayList<FeedAtItem>();
			newcomment.personId=GlobalData.currentAccount.id;
			newcomment.feedId=feedId;
			newcomment.replyCommentId=replyCommentId;
			newcomment.type=FeedComment.TYPE_COMMENT;
			newcomment.state=FeedComment.STATE_SEND_FAILURE;
			newcomment.replyId=replyId;
			if(replyCommentId!=0L)
			{
				commentEt.setHint(getResources().getString(R.string.reply)
						+ " " + replyName+"：");
			}
			else
			{
				commentEt.setHint("");
			}
			commentEt.requestFocus();
		}
		else
		{
			commentEt.requestFocus();
		}			
		Message msg=new Message();
		msg.what=TO_SHOW_IMPUTMETHOD;
		handler.sendMessageDelayed(msg, 100);
	}

	//判断是否有正在回复的对话
	public boolean isCommenting()
	{
		if(commentLayout.getVisibility()==View.VISIBLE)
		{
			handler.sendEmptyMessage(TO_HIDE_BOTTOM_COMMENT_VIEW);
			return true;
		}
		return false;
	}
	
	//点赞
	public void doPraiseFeed(FeedComment praise)
	{
		hideKeyboard();
		handleContentClick();
		commentEt.setText("");
		commentLayout.setVisibility(View.GONE);
		
		FeedCommentDB fcdb=new FeedCommentDB();
		fcdb.beginTransaction();
		try
		{
			FeedComment temp=fcdb.isExistPraise(praise.feedId, praise.personId);
			if(temp!=null) 
			{
				praise.id=temp.id;//补上本地标识
				praise.commentId=temp.commentId;//补上服务器标识
				fcdb.setStateById(praise);
			}
			else
			{
				praise.id=fcdb.addItem(praise);
			}
			fcdb.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			fcdb.endTransaction();
		}
		//加入缓存
		FeedCache.getInstance().addNewPraiseById(praise);
		adapter.refreshView(false, false);
				
		if(FeedCache.getInstance().isConnectedFeedServer())
		{
			FeedHandlerManager fhm=new FeedHandlerManager();
			IMessageCallBack cb=new CreateNewPraiseCallback(praise,handler);
			try
			{
				fhm.sendGoodRequest(praise, cb);					
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	//取消赞
	public void doDelPraiseFeed(FeedComment praise)
	{
		hideKeyboard();
		handleContentClick();
		commentEt.setText("");
		commentLayout.setVisibility(View.GONE);

		praise.state=FeedComment.STATE_DEL_FAILURE;
		FeedCommentDB fcdb=new FeedCommentDB();
		fcdb.beginTransaction();
		try
		{
			fcdb.setStateById(praise);
			fcdb.setTransactionSuccessful();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			fcdb.endTransaction();
		}
		//更新缓存
		FeedCache.getInstance().delFailPraiseById(praise);
		adapter.refreshView(false, false);
				
		if(FeedCache.getInstance().isConnectedFeedServer()&&praise.commentId>0L)
		{
			FeedHandlerManager fhm=new FeedHandlerManager();
			IMessageCallBack cb=new DelPraiseCallback(praise.id);
			try
			{
				fhm.sendCancelComment(praise.commentId, cb);					
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	} 
	
	public void showDelCommentPopWin(FeedCommentItem delcomment)
	{
		hideKeyboard();
		handleContentClick();
		// The popup gets the handler so it can post REFRESH_VIEW after a delete.
		commentDelPopWin=new FeedCommentDelBottomPopwin(FeedCircleActivity.this,delcomment,handler);
		commentDelPopWin.showAtLocation(mainView, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void changeFeedHeaderBg(Bitmap bm)
	{
		pullDownView.setRefreshViewBg(bm);
	}
	
	/**
	 * Marks the feed as sending and stores it as the pending resend. With a network, each
	 * attachment not yet isDown is uploaded, and completion arrives through sendFileSuccess or
	 * sendFileFailure. If nothing needs uploading, 2001 is posted at once. Without a network, 2002
	 * fails the resend.
	 */
	public void doResendFeed(FeedItem feeditem)
	{
		logger.info("FeedCircleAdatper...onClick...send_failure_layout");
		FeedCache.getInstance().changeFeedSendById(feeditem.getFeed().id);
		resendFeed=feeditem;
		if(ZzyUtil.ToastForNetState(this,false))
		{
			showDialog();				
			if(feeditem.getFeed().feedAttachs.size()>0)
			{
				boolean isNeedSendAttach=false;
				for(FeedAttach item:feeditem.getFeed().feedAttachs)
				{
					if(!item.isDown)
					{
						isNeedSendAttach=true;
						FeedAttachFileMsg.sendFeedAttach(item);
					}						
				}
				if(!isNeedSendAttach)
				{
					logger.info("resend feed with pic had send success");
					handler.sendEmptyMessage(2001);
				}
			}
			else
			{
				logger.info("resend feed without pic");
				handler.sendEmptyMessage(2001);
			}				
		}
		else
		{
			handler.sendEmptyMessage(2002);
		}
	}
	
	private void showDialog()
	{
		if(pd==null)
		{
			pd=AndroidUtil.createCustomeDialogDisCancle(this, R.string.please_wait);	
		}
		pd.show();
	}
	
	private void hideDialog()
	{
		if(pd!=null) 
		{
			if(pd.isShowing())
			{
				pd.dismiss();
			}
		}
	}
	
	public void showCopyPopwin(String content,FeedCopyPopwin.IFeedCopyListener listener)
	{
		isCommenting();//输入框显示每一个都要调用这个
		if(copyPopwin==null)
			copyPopwin=new FeedCopyPopwin(this);
		copyPopwin.setContent(content);
		copyPopwin.setListener(listener);
		copyPopwin.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * The dialog is built once, but the confirm listener is rebound on each call, so it acts on
	 * the feedItem passed this time. A feed with state 0 is deleted through a server request whose
	 * result comes back to the handler. Any other state is removed only from the local cache.
	 */
	public void showConfirmDialog(final FeedItem feedItem)
	{
		if(delDialog==null)
		{
			delDialog=new ZzyDialog(this);
			delDialog.setContentText(R.string.feed_confirm_to_del);
			delDialog.setCancelBtnListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					delDialog.dismiss();
				}
			});
			
		}
		delDialog.setConfirmBtnText(R.string.loginout_dialog_confirm);
		delDialog.setConfirmBtnListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				delDialog.dismiss();
				if(feedItem.getFeed().state==0)
				{
					if(FeedCache.getInstance().isConnectedFeedServer())
					{
						showDialog();
						FeedHandlerManager fhm=new FeedHandlerManager();
						IMessageCallBack cb=new DelFeedCallback(feedItem.getId(),handler);
						try
						{
							fhm.sendDelFeed(feedItem.getId(), cb);					
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						AndroidUtil.showShortToast_All(FeedCircleActivity.this, R.string.connect_server_fail);
					}
				}
				else
				{
					FeedCache.getInstance().deleteFailureFeed(feedItem.getFeed().id);
					adapter.refreshView(false, false);
				}
			}
		});
		delDialog.show();
	}

	@Override
	public void onBackPressed()
	{
		if(faceLayout.getVisibility()==View.VISIBLE)
		{
			faceLayout.setVisibility(View.GONE);
		}
		else if(commentLayout.getVisibility()==View.VISIBLE) 
		{
			hideKeyboard();
			handleContentClick();
			commentEt.setText("");
			commentLayout.setVisibility(View.GONE);
			handler.sendEmptyMessage(TO_SHOW_MAIN_BOTTOM_VIEW);
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		instance=null;
		adapter.clear();
		//去除Feed消息通知
		FeedCache.getInstance().removeINotice(this);
		//注销FeedMessage通知
		FeedMessageManager.removeNotice(this);
		//移除文件下载监听器
		AttachRecvManage.getFeedAttachInstance().removeFeedINotice(this);
		AttachRecvManage.getFeedBGInstance().removeFeedINotice(this);
		super.onDestroy();
	}

	@Override
	public void notifyUpdateFeed()
	{
		// Posts rather than notifying the adapter directly, so the adapter update runs on the main
		// looper.
		handler.sendEmptyMessage(REFRESH_ADAPTER);
	}

	@Override
	public void notifyUpdateFeeds(List<Feed> infos)
	{
		
	}

	@Override
	public void notifyUpdateFeedComment(long feedid, List<FeedComment> comments,short which)
	{
		
	}

	@Override
	public void notifyDelFeedComment(long feedid, List<FeedComment> delComments)
	{
		
	}

	@Override
	public void notifyDeleteFeeds(List<Feed> infos)
	{
		
	}
	
	@Override
	public void notifyRefreshFeed(List<Long> personIds)
	{
		if(!GlobalData.IS_FRESHING_FEED_DATA) 
		{
			if(GlobalData.IS_LOADING_FEED_DATA)
			{
				handler.sendEmptyMessage(TO_REFRESH_LATER);//上拉刷新，不可以下拉
			}
			else
			{
				if(!GlobalData.IS_FRESHING_FEED_DATA)
				model.reloadData();//单独一条Feed刷新，支持无论何时进来
			}
		}
	}
	
	@Override
	public void sendFileSuccess(long ftId)
	{
		// Marks the matching attachment uploaded. isfinish stays true only if every other
		// attachment is already uploaded. Example: with three attachments, two done, the third's
		// success posts 2001.
		synchronized (resendFeed)
		{
			if(resendFeed.getFeed().id!=-1)
			{
				boolean isfinish=true;
				for(FeedAttach item:resendFeed.getFeedAttachs())
				{
					if(item.fileId==ftId)
						item.isDown=true;
					else if(!item.isDown)
						isfinish=false;
				}
				if(isfinish)
				{
					logger.info("resend feed pic success");
					handler.sendEmptyMessage(2001);
				}
			}			
		}		
	}

	@Override
	public void sendFileFailure(long ftId)
	{
		// The first attachment matching the id is marked not uploaded, and 2002 aborts the whole
		// resend.
		synchronized (resendFeed)
		{
			if(resendFeed.getFeed().id!=-1)
			{
				for(FeedAttach item:resendFeed.getFeedAttachs())
				{
					if(item.fileId==ftId)
					{
						item.isDown=false;
						handler.sendEmptyMessage(2002);
						break;
					}
				}
			}			
		}						
	}

	public void scrollToView(Rect rect)
	{
		adapter.scrollToView(rect);
	}
	
	@Override
    public void downLoadFileSuccess(final long id, final String path, short type)
    {
		// Only small-picture downloads are handled. The path is set on each attachment with this
		// id; break leaves only the inner loop, so other feeds are still searched.
		if(type==FeedAttach.TYPE_SMALL_PIC_PATH)
		{
			for(FeedItem feedItem:model.getDataList())
			{
				for(FeedAttach item:feedItem.getFeedAttachs())
				{
					if(item.id==id)
					{
						item.smallPicPath=path;
						handler.sendEmptyMessage(REFRESH_ADAPTER);
						break;
					}
				}
			}
		}

    }

    @Override
    public void downLoadProgressUpdate(long id, int progress, short type)
    {
       
    }

    @Override
    public void downLoadFileFailure(long id, short type)
    {
       
    }

	@Override
	public void notifyRefreshFeedMessage()
	{
		// Switches to the UI thread before touching the header's unread badge.
		this.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				final int count=FeedMessageCache.getInstance().getUnreadCount();
				pullDownView.setUnreadText(count);
			}
		});
	}

	@Override
	public void downLoadFeedBgSuccess(final long personId)
	{
		// Only a background download for the current account changes the header.
		if(personId==GlobalData.currentAccount.id)
		{
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					pullDownView.setFeedBgByPersonId(personId);
					adapter.refreshView(false, false);
				}
			});
		}
	}

	@Override
	public void allUpdate()
	{
	}

	@Override
	public void update(final Person person, final boolean isStateChange)
	{
		// Only changes to the current account redraw the header; other people are ignored.
		if(person.personId==GlobalData.currentAccount.id)
		{
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					refreshHeaderView();
				}
			});
		}
	}

	@Override
	public void update(final Person person, final ContactInfo info)
	{
		if(person.personId==GlobalData.currentAccount.id)
		{
			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					refreshHeaderView();
				}
			});
		}
	}

	public Handler getHandler()
	{
		return handler;
	}


    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus)  
    {  
        // Views have no measured size until layout has run, so sizing sendNewBtn to match backBtn
        // waits for the first window focus change instead of initView.
        if(activityfocus==0)
        {  
        	setViewHeightAndWidth(backBtn.getHeight(),backBtn.getWidth(),sendNewBtn);
        	sendNewBtn.setBackgroundResource(R.drawable.icon_top_release);
        	sendNewBtn.setVisibility(View.VISIBLE);
        	activityfocus ++;  
        }  
        super.onWindowFocusChanged(hasWindowFocus);  
    }

    /**
     * Sets fixed pixel width and height on the view's existing layout params.
     */
    public void setViewHeightAndWidth(final int Height, final int Width, View view)
    {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = Width;
        lp.height = Height;
        view.setLayoutParams(lp);
    }
	
}//FeedCircleActivity
