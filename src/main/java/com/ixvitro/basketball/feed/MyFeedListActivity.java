/*
 * Shows the feed list of one person, taken from the "personId" extra and defaulting to the current
 * account, in a list with a pull-down header and a load-more footer. MyFeedListModel holds the
 * data and reports back through LoadMoreHandler messages on the main looper. The handler runs each
 * model refresh or fetch on a worker thread, then posts REFRESH_ONREFRESH or REFRESH_ONMORE to
 * redraw the adapter and reset the header or footer. Resending a failed feed is spread across
 * doResendFeed, the attachment upload callbacks and handler messages, all sharing the resendFeed
 * field, where id -1 means no resend is pending. The screen registers with FeedCache and two
 * AttachRecvManage listeners on create and removes itself from the same three on destroy.
 */
package com.ixvitro.basketball.feed;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.cache.PersonCache;
import com.ixvitro.basketball.activity.chat.dialog.ZzySingleDialog;
import com.ixvitro.basketball.activity.chat.entity.ContactInfo;
import com.ixvitro.basketball.activity.chat.entity.Person;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.chat.update.IPersonChange;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.feed.adapter.MyFeedListAdapter;
import com.ixvitro.basketball.feed.attach.FeedAttachFileMsg;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.callback.CreateFeedMessageCallback;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedComment;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.iupdate.IFeedNotice;
import com.ixvitro.basketball.feed.manage.AuthorityManager;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.model.MyFeedListModel;
import com.ixvitro.basketball.feed.view.FeedCirclePullDownView;
import com.ixvitro.basketball.feed.view.FeedCopyPopwin;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.IOException;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Several of the callbacks below do not touch views directly: they post a message to handler or
 * use runOnUiThread.
 */
public class MyFeedListActivity extends BaseActivity implements IFeedFileUpdater,IFeedNotice,IPersonChange {
	
	private FeedCirclePullDownView pullDownView;
	private ListView dataLv;
	private LoadMoreHandler handler;
	private MyFeedListAdapter adapter;
	private MyFeedListModel model;

	private static final Logger logger = Logger.getLogger("");
	
	private View mainView;
	private RelativeLayout titleLayout;
	private TextView titleTv;
	private Button sendNewBtn ;
	private Button backBtn;

	private long personId = 0;//所显示个人的id
	/**
	 * Stays true until the first refresh ends, whether it succeeds or fails. While it is true,
	 * pull-to-refresh does nothing and load-more is refused.
	 */
	private boolean isInitData = true;
	private Dialog pd;
	
	private FeedCopyPopwin copyPopwin; 
	
	/**
	 * Holds the feed being resent and is also the lock for the resend steps. After each outcome it
	 * is replaced by a fresh placeholder, and the code treats an id of -1 as meaning nothing is
	 * pending.
	 */
	private FeedItem resendFeed = new FeedItem(new Feed());
	
	public TextView testTextView;
	
	private ZzySingleDialog tipDialog;
	
	/**
	 * Points at the live screen between doOnCreate and onDestroy and is null otherwise, so other
	 * code that uses it must check for null.
	 */
	public static MyFeedListActivity instance = null;
	
	public static final int INIT_DATA_OVER = 1;
	public static final int LOAD_MORE_OVER = 2;
	public static final int FEED_ATTACH_REFRESH = 20;
	public static final int REFRESH_ONREFRESH = 30;
	public static final int REFRESH_ONMORE = 31;
	public static final int REFRESH_ADAPTER = 25;
	
	/**
	 * Page size for each load-more request. MAX_DATA_FEED_NUM caps the total list length.
	 */
	public static final int LOAD_MORE_DATA_FEED_NUM = 15 ;
	public static final int MAX_DATA_FEED_NUM = 100 ;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {

		setContentView(R.layout.my_feed_list_layout);
		instance = this;
		StringUtil.printLog("aaa", "是否为空"+(GlobalData.currentAccount == null));
		// If the extra is missing, the screen shows the current account's own feeds.
		// GlobalData.currentAccount must already be set, or this line fails.
		personId = getIntent().getLongExtra("personId", GlobalData.currentAccount.id);
		
		FeedCache.getInstance().registerINotice(this);
		AttachRecvManage.getFeedAttachInstance().registerFeedINotice(this);
		AttachRecvManage.getFeedBGInstance().registerFeedINotice(this);
	}

	@Override
	protected void initView() {
		mainView = findViewById(R.id.mainView);
		titleLayout = (RelativeLayout)findViewById(R.id.titleLayout);
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		sendNewBtn = (Button) findViewById(R.id.common_titlebar_rightBtn);
		backBtn = (Button)findViewById(R.id.common_titlebar_leftBtn);
		
		pullDownView = (FeedCirclePullDownView)findViewById(R.id.recently_list);
		testTextView = (TextView)findViewById(R.id.testtextview);
		
		// When viewing someone else, the publish button is hidden and the title uses their cached
		// name. If the person is not in PersonCache, the raw numeric id is shown instead.
		if(personId != GlobalData.currentAccount.id) {
			sendNewBtn.setVisibility(View.INVISIBLE);
			Person person = PersonCache.getPersonById(personId);
			if(person != null){
				titleTv.setText(person.name);
			} else {
				titleTv.setText(""+personId);
			}
		} else {
			sendNewBtn.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams params = sendNewBtn.getLayoutParams();
			params.height = ZzyUtil.dip2px(context, 22);
			params.width = ZzyUtil.dip2px(context, 22);
			sendNewBtn.setLayoutParams(params);
			sendNewBtn.setBackgroundResource(R.drawable.icon_top_release);
			titleTv.setText(R.string.my_feed_circle);
		}
		
		backBtn.setVisibility(View.VISIBLE);
		dataLv = pullDownView.getListView();

		pullDownView.setCurPersonId(personId);
		tipDialog = new ZzySingleDialog(this) ;
		tipDialog.setContent(GlobalData.globalContext.getString(R.string.no_auth_publish_feed));
		tipDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss() ;
			}
		});
		
		initListener();
		initSkin();
		
		setBackBtnArea(backBtn);
	}
	
	private void initSkin(){
	}

	private void initListener(){
		
		BtnOnClickListener clickListener = new BtnOnClickListener();

		sendNewBtn.setOnClickListener(clickListener);
		backBtn.setOnClickListener(clickListener);
		
		PullDownListener pullDownListener = new PullDownListener();
		pullDownView.setOnPullDownListener(pullDownListener);
		pullDownView.setIsNeedProgress(false);
		
		titleTv.setOnTouchListener(new TitleTvTouchListener());
	}
	
	/**
	 * Creates the popup on first use and reuses it afterwards, replacing its content and listener
	 * on each call.
	 */
	public void showCopyPopwin(String content,FeedCopyPopwin.IFeedCopyListener listener){
		hideKeyboard();
		if(copyPopwin == null){
			copyPopwin = new FeedCopyPopwin(this);
		}
		copyPopwin.setContent(content);
		copyPopwin.setListener(listener);
		copyPopwin.showAtLocation(mainView, Gravity.BOTTOM, 0, 0);
	}
	
	@Override
	protected void initData() {

		// The handler is bound to the main looper, so handleMessage runs on the UI thread even
		// when the model or the worker threads post to it.
		handler = new LoadMoreHandler(getMainLooper());
		model = new MyFeedListModel(this,personId,handler);
		
		// The adapter starts with the model's own list, so model changes show up once the adapter
		// is notified.
		adapter = new MyFeedListAdapter(this,model.getDataList());
		dataLv.setAdapter(adapter);
		
		pullDownView.setShowHeader();
		// The footer is shown only when at least one full page is present. For example, 14 items
		// hide it and 15 show it.
		if(model.getDataList().size()<LOAD_MORE_DATA_FEED_NUM){
			pullDownView.setHideFooter();
		}else{
			pullDownView.setShowFooter();
		}
		if(model.getDataList().size() == 0){
			dataLv.setBackgroundColor(getResources().getColor(R.color.main_background));
			dataLv.setCacheColorHint(getResources().getColor(R.color.main_background));
		} else {
			dataLv.setBackgroundColor(getResources().getColor(R.color.white));
			dataLv.setCacheColorHint(getResources().getColor(R.color.white));
		}
		// loadData runs off the main thread. After it returns, the header is switched into its
		// refreshing state from the worker thread.
		new Thread(new Runnable() {
			public void run() {
				model.loadData();
				pullDownView.ChangeStateToRefreshing(2);
			}
		}).start();
	}
	
	/**
	 * With isFirst true, the footer depends on the size of the last loaded batch: fewer than 15,
	 * or an empty list, hides it. Otherwise it hides once nothing was added or the list has
	 * reached 100 items. For example, 100 items hide it even if 15 were just added.
	 */
	public void refreshView(boolean isFirst){
		if(!isFirst){
			if(model.getAddSize()<1 || model.getDataList().size() >= MAX_DATA_FEED_NUM){
				pullDownView.setHideFooter();
				pullDownView.setShowHeader();
			}else{
				pullDownView.setShowFooter();
				pullDownView.setShowHeader();
			}
		}else{
			if(model.getLoadDataList().size()<LOAD_MORE_DATA_FEED_NUM || model.getDataList().size()<1){
				pullDownView.setHideFooter();
				pullDownView.setShowHeader();
			}else{
				pullDownView.setShowFooter();
				pullDownView.setShowHeader();
			}
		}
		
		// An empty list gets the page background colour and a non-empty one gets white. initData
		// and onResume apply the same rule.
		if(model.getDataList().size() == 0){
			dataLv.setBackgroundColor(getResources().getColor(R.color.main_background));
			dataLv.setCacheColorHint(getResources().getColor(R.color.main_background));
		} else {
			dataLv.setBackgroundColor(getResources().getColor(R.color.white));
			dataLv.setCacheColorHint(getResources().getColor(R.color.white));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(model.getDataList().size() == 0){
			dataLv.setBackgroundColor(getResources().getColor(R.color.main_background));
			dataLv.setCacheColorHint(getResources().getColor(R.color.main_background));
		} else {
			dataLv.setBackgroundColor(getResources().getColor(R.color.white));
			dataLv.setCacheColorHint(getResources().getColor(R.color.white));
		}
	}

	private void refreshHeaderView(){
		pullDownView.setCurPersonId(personId);
		adapter.notifyDataSetChanged();
	}
	public void changeFeedHeaderBg(Bitmap bm){
		pullDownView.setRefreshViewBg(bm);
	}

	/**
	 * Feeds by any other author are ignored. The redraw goes through the handler so it happens on
	 * the main thread.
	 */
	public void addNewFeed(FeedItem item){
		if(item.getPerson().personId == personId){
			model.addNewFeed(item);
			handler.sendEmptyMessage(FEED_ATTACH_REFRESH);
		}
	}
	
	/**
	 * Unlike addNewFeed, this resets the adapter's list from the model and redraws immediately,
	 * without going through the handler.
	 */
	public void removeDelFeed(long id){
		model.removeDelFeed(id);
		adapter.setDataList(model.getDataList());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Marks the feed as sending in the cache and remembers it as resendFeed. With no network,
	 * message 2002 marks it failed. Otherwise every attachment not yet uploaded is sent. If none
	 * needed sending, 2001 sends the feed at once; if some did, sendFileSuccess posts 2001 after
	 * the last upload.
	 */
	public void doResendFeed(FeedItem feeditem){
		
		FeedCache.getInstance().changeFeedSendById(feeditem.getFeed().id);
		
		resendFeed = feeditem;
		
		if(ZzyUtil.ToastForNetState(this, false)){
			showDialog();
			if(feeditem.getFeed().feedAttachs.size() > 0){
				boolean isNeedSendAttach = false;
				for(FeedAttach item : feeditem.getFeed().feedAttachs){
					if(!item.isDown){
						isNeedSendAttach = true;
						FeedAttachFileMsg.sendFeedAttach(item);					
					} 
				}
				if(!isNeedSendAttach){
					handler.sendEmptyMessage(2001);
				}
			} else {
				handler.sendEmptyMessage(2001);
			}
		} else {
			handler.sendEmptyMessage(2002);
		}
	}
	
	/**
	 * The wait dialog is created once and reused for later resends.
	 */
	private void showDialog(){
		if(pd == null){
			pd = AndroidUtil.createCustomeDialogDisCancle(this, R.string.please_wait);
		}
		pd.show();
	}
	
	private void hideDialog(){
		if(pd != null && pd.isShowing()){
			pd.dismiss(); 
		}
	}
	
	/**
	 * 按钮点击事件
	 * */
	private class BtnOnClickListener implements View.OnClickListener{
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_titlebar_rightBtn : {
				
				// Publishing needs both permissions; if either is missing, the tip dialog is shown
				// instead.
				if (AuthorityManager.getAuthSendFriendCircle() && AuthorityManager.getCircleAbility()) {
					Intent intent = new Intent(MyFeedListActivity.this,PublishFeedMsgActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				} else {
					tipDialog.show() ;
				}
				
				break;
			}
			
			case R.id.common_titlebar_leftBtn : {
				finish();
				break;
			}
			
			default : break;
			}
		}
	}

	private class LoadMoreHandler extends Handler{
		public LoadMoreHandler(Looper looper){
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case FEED_ATTACH_REFRESH:{
				adapter.notifyDataSetChanged();
				break;
			}
			case REFRESH_ONREFRESH:{
				// Ends the header refresh and clears isInitData, which unlocks pull-to-refresh and
				// load-more.
				adapter.refreshView(true);
				pullDownView.RefreshComplete();
				isInitData = false;
				break;
			}
			case REFRESH_ONMORE:{
				adapter.refreshView(false);
				pullDownView.notifyDidMore();
				break;
			}
			// Both codes rebuild the full list on a worker thread, hand it to the adapter, and
			// then post REFRESH_ONREFRESH to redraw on the main thread.
			case INIT_DATA_OVER:
			case 2051:{
				new Thread(new Runnable() {
					public void run() {
						model.refreshData();
						adapter.setDataList(model.getDataList());
						handler.sendEmptyMessage(REFRESH_ONREFRESH);
					}
				}).start();
				break;
			}
			// Both codes fetch the newly added items on a worker thread, then post REFRESH_ONMORE
			// to redraw and reset the footer.
			case 2056 :
			case LOAD_MORE_OVER:{
				new Thread(new Runnable() {
					public void run() {
						model.getAddDataList();
						handler.sendEmptyMessage(REFRESH_ONMORE);
					}
				}).start();
				break;
			}
			// Clears isInitData even on failure, so the list does not stay locked.
			case 2052:{
				AndroidUtil.showShortToast_All(MyFeedListActivity.this, R.string.organ_refresh_failure);
				pullDownView.RefreshComplete();
				isInitData = false;
				break;
			}
			case 2057 :{
				AndroidUtil.showShortToast_All(MyFeedListActivity.this, R.string.load_more_failure);
				pullDownView.notifyDidMore();
				break;
			}
			// Posted by notifyUpdateFeed. It redraws the list and briefly cycles the header
			// through refreshing and complete.
			case REFRESH_ADAPTER :{
				adapter.notifyDataSetChanged();
				pullDownView.ChangeStateToRefreshing(2);
				pullDownView.RefreshComplete();
				break;
			}
			// Resets the matching list item's feed state to 0, clears the pending resend, hides
			// the wait dialog and reports success.
			case 2003: {
				synchronized (resendFeed) {
					for(FeedItem item : model.getDataList()){
						if(item.getFeed().id == resendFeed.getFeed().id){
							item.getFeed().state = 0;
							break;
						}
					}
					hideDialog();
					resendFeed = new FeedItem(new Feed());
					adapter.notifyDataSetChanged();
					pullDownView.ChangeStateToRefreshing(2);
					pullDownView.RefreshComplete();
					AndroidUtil.showShortToast(MyFeedListActivity.this, R.string.publish_feed_success);
				}
				break;
			}
			// Acts only while a resend is pending. The callback gets the handler, so later results
			// of the request can come back as messages to this handler. If the feed server is not
			// connected, the flow goes to the 2004 failure path.
			case 2001: {
				synchronized (resendFeed) {
					if(resendFeed.getFeed().id != -1){
						if(FeedCache.getInstance().isConnectedFeedServer()){
							FeedHandlerManager fhm = new FeedHandlerManager();
							logger.info("MyFeedListActivity resendFeed and resendfeed = " + resendFeed.getFeed());
							IMessageCallBack cb = new CreateFeedMessageCallback(resendFeed.getFeed(),handler);
							try {
								fhm.sendNewFeedRequest(resendFeed.getFeed(),cb);
							} catch (IOException e) {
								e.printStackTrace();								
							}
						} else {
							handler.sendEmptyMessage(2004);
						}
					}
				}
				break;
			}
			// Every failure code marks the pending feed failed in the cache, clears the pending
			// resend, hides the dialog and shows a failure toast.
			case 2002 : 
			case 2004 :
			case 2005 :
			case 2006  : {
				synchronized (resendFeed) {
					if(resendFeed.getFeed().id != -1){
						FeedCache.getInstance().changeFeedFailById(resendFeed.getFeed().id);
						resendFeed = new FeedItem(new Feed());
						hideDialog();
						AndroidUtil.showShortToast(MyFeedListActivity.this, R.string.publish_feed_failure);
					}
				}
				break;
			}
			// Ends the pending resend with a toast saying the source feed no longer exists.
			case 2007 : {
				if(resendFeed.getFeed().id != -1){
					resendFeed = new FeedItem(new Feed());
					hideDialog();
					AndroidUtil.showShortToast(MyFeedListActivity.this, R.string.publish_feed_source_feed_not_exist);
				}
				break;
			}
			}
		}
	}
	
	private class PullDownListener implements FeedCirclePullDownView.OnPullDownListener{

		@Override
		public void onRefresh() {
			// Pulling down does not reload anything. Once the initial load is done it just closes
			// the header; before that, it leaves the header refreshing.
			if(!isInitData) {
				pullDownView.RefreshComplete();
			}
		}

		@Override
		public void onMore() {
			if(!isInitData) {
				// Keeps the list at most 100 items. For example, with 90 items 90+15=105 exceeds
				// 100, so 10 are requested; with 30 items, 15 are requested.
				if (model.getDataList().size()+LOAD_MORE_DATA_FEED_NUM > MAX_DATA_FEED_NUM) {
					model.loadMoreData(MAX_DATA_FEED_NUM - model.getDataList().size());
				} else {
					model.loadMoreData(LOAD_MORE_DATA_FEED_NUM);
				}
			} else {
				// Load-more is refused during the initial load. Message 2057 shows a toast and
				// resets the footer.
				handler.sendEmptyMessage(2057);
			}
			
		}
		
	}

	
	private class TitleTvTouchListener implements View.OnTouchListener{
		/**
		 * Time of the previous ACTION_DOWN; secClick holds the latest one.
		 */
		private long firClick = 0;
		private long secClick = 0;
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean result = true;
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				firClick = secClick;
				secClick = System.currentTimeMillis();
				// 双击标题回到列表顶部
				if (secClick - firClick < 500) {
					dataLv.setSelection(0);
				} else {
					// A single tap returns false so the touch is not consumed. Only a second tap
					// within 500 ms is consumed and scrolls to the top.
					result = false;
				}
			}
			return result;
		}

	}
	
	@Override
	protected void onDestroy() {
		// Mirrors the registrations in doOnCreate so the caches stop calling back into a destroyed
		// screen.
		instance = null;
		FeedCache.getInstance().removeINotice(this);
		AttachRecvManage.getFeedAttachInstance().removeFeedINotice(this);
		AttachRecvManage.getFeedBGInstance().removeFeedINotice(this);
		super.onDestroy();
	}
	
	@Override
	public void sendFileSuccess(long ftId) {
		synchronized (resendFeed) {
			if(resendFeed.getFeed().id != -1){
				boolean isfinish = true;
				for(FeedAttach item : resendFeed.getFeedAttachs()){
					if(item.fileId == ftId){
						item.isDown = true;
					}else if(!item.isDown){
						isfinish = false;
					} 
				}
				if(isfinish){
					handler.sendEmptyMessage(2001);
				}
			}
		}
	}

	@Override
	public void sendFileFailure(long ftId) {
		synchronized (resendFeed) {
			if(resendFeed.getFeed().id != -1){
				for(FeedAttach item : resendFeed.getFeedAttachs()){
					if(item.fileId == ftId){
						item.isDown = false;
						handler.sendEmptyMessage(2002);
						break;
					}
				}
			}
		}
	}

	@Override
	public void downLoadFileSuccess(long id, String path, short type) {
			if(type == FeedAttach.TYPE_SMALL_PIC_PATH){
				for(FeedItem feedItem : model.getDataList()){
					for(FeedAttach item : feedItem.getFeedAttachs()){
						if(item.id == id){
							item.smallPicPath = path ;
							handler.sendEmptyMessage(FEED_ATTACH_REFRESH);
							break;
						}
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
	public void notifyUpdateFeed() { //有新的Feed 注意是全部通知库里有新的feed
		// The redraw is posted rather than done here, so it runs on the main thread.
		handler.sendEmptyMessage(REFRESH_ADAPTER);
	}
	@Override
	public void notifyUpdateFeeds(List<Feed> feeds) {
	}
	@Override
	public void notifyUpdateFeedComment(long feedId,
			List<FeedComment> feedcomments, short feedstate) { //本界面不涉及评论
	}
	@Override
	public void notifyDelFeedComment(long feedId,
			List<FeedComment> feedcomments) {
	}
	@Override
	public void notifyDeleteFeeds(List<Feed> feeds) {
	}
	@Override
	public void notifyRefreshFeed(List<Long> personIds) {//所显示个人在列表中时重新加载Feeds
		for(long id : personIds){
			if(id == personId){
				new Thread(new Runnable() {
					public void run() {
						model.loadData();
					}
				}).start();
				break;
			}
		}
	}
	
	@Override
	public void downLoadFeedBgSuccess(final long personId) {
		if(personId == this.personId){
			
			this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					pullDownView.setFeedBgByPersonId(personId);
					adapter.notifyDataSetChanged();
				}
			});
			
		}
		
	}
	
	@Override
	public void update(Person person, boolean isStateChange) {
		// Updates about other people are ignored. For the shown person, the header is redrawn on
		// the UI thread.
		if(person.personId == this.personId){
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshHeaderView();
				}
			});
		}
	}
	
	@Override
	public void allUpdate() {}
	
	@Override
	public void update(final Person person, ContactInfo info) {//刷新
		if(person.personId == this.personId){
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refreshHeaderView();
					
				}
			});
		}
	}

}
