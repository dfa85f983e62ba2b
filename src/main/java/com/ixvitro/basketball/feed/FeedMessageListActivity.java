/*
 * Shows the user's feed messages from FeedMessageModel and lets them delete one, clear all, or
 * load the rest, with outcomes posted as what-codes to a main-thread handler. initContent builds
 * the handler before the model, which is given it for posting updates, then fills the adapter,
 * adds a load-more footer when needed, registers for feed attachment downloads and marks messages
 * read on a background thread. Leaving through back trims stored messages to MAX_DATA_COUNT, and
 * onDestroy unregisters from attachment notices.
 */
package com.ixvitro.basketball.feed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.feed.adapter.FeedMessageAdapter;
import com.ixvitro.basketball.feed.cache.FeedMessageCache;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.feed.manage.FeedMessageManager;
import com.ixvitro.basketball.feed.model.FeedMessageModel;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.ConvertDataException;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @功能：动态的消息列表
 */
public class FeedMessageListActivity extends BaseActivity implements IFeedFileUpdater {
	//定义最大的消息列表数，为100条
	public static final int MAX_DATA_COUNT = 100;
	
	public ListView listView;
	private Button backBtn;
	private Button clearBtn;
	
	private TextView titleNameTv;
	private ViewGroup titleLayout;
	private ViewGroup footerView;
	private FeedMessageAdapter adapter;
	//消息管理模型对象
	private FeedMessageModel model;
	
	private Dialog pd;
	private ZzyDialog dialog;
	private Handler handler;
	
	
	private View emptyView;
	private ImageView emptyTipIv;
	private TextView emptyTipTv;
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.feed_message_list_activity);
	}
	
	@Override
	protected void initView() {
		
		listView=(ListView)findViewById(R.id.fmListLv);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		clearBtn = (Button)findViewById(R.id.common_titlebar_rightBtn);
		
		titleNameTv = (TextView)findViewById(R.id.common_titlebar_titleName);
		titleLayout = (ViewGroup)findViewById(R.id.titleLayout);
		
		titleNameTv.setText(R.string.message);
		clearBtn.setText(R.string.check_friend_clearall);
		
		emptyView = findViewById(R.id.emptyViewLayout);
		emptyTipIv = (ImageView)emptyView.findViewById(R.id.emptyViewIv);
		emptyTipTv = (TextView)emptyView.findViewById(R.id.emptyViewTv);
		
		emptyTipIv.setBackgroundResource(R.drawable.feed_empty_list_icon);
		emptyTipTv.setText(R.string.feed_message_no_item);
		
		//列表为空时显示空白提示
		listView.setEmptyView(emptyView);
	}
	
	@Override
	protected void initData() {
		//设置监听事件
		initListeners();
		//初始化UI资源
		initContent();
	}
	
	//列表触碰时收回删除按钮
	public View.OnTouchListener ListOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			
			switch (view.getId()) {
			//对话项监听事件
			case R.id.conversation_list:
				handler.sendEmptyMessage(2101);
				break;
			}
			// Returning false lets the touch continue to the list's own handling; only a touch on
			// conversation_list posts 2101, which collapses the open delete button.
			return false;
		}
	};
	
	/**
	 * 设置按钮监听
	 */
	private void initListeners() {
		
		ClickListener listener = new ClickListener();
		backBtn.setOnClickListener(listener);
		clearBtn.setOnClickListener(listener);
	}
	
	/**
	 * 初始化UI资源
	 */
	private void initContent() {
		// The handler must exist before the model, which is constructed with it.
		handler = new FeedMessageListHandler();
		model = new FeedMessageModel(this,handler);
		model.initData();
		
		//adapter
		adapter = new FeedMessageAdapter(this);
		adapter.setItemList(model.getFmList());
		
		//有未读消息且还有更多消息时显示加载更多的footer
		if(FeedMessageCache.getInstance().getUnreadCount() > 0 && model.getFmList().size() > 0 && model.isHasMoreMessage()) {
			//listview底部的footer
			footerView = (ViewGroup)((ViewGroup)getLayoutInflater().inflate(R.layout.feed_message_list_footer, null)).findViewById(R.id.feedMessageListFootLayout);
			listView.addFooterView(footerView);
			
			//对footer设置点击事件
			ClickListener listener = new ClickListener();
			footerView.setOnClickListener(listener);
		}
		
		listView.setAdapter(adapter);
		setClearAllBtnState();
		
		// Paired with removeFeedINotice in onDestroy; while registered, attachment download
		// callbacks such as downLoadFileSuccess reach this screen.
		AttachRecvManage.getFeedAttachInstance().registerFeedINotice(this);
		
		//清除未读动态消息数目
		clearUnread();
	}
	
	/** 
	 * 响应点击事件的类
	 */
	public class ClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			
			switch(view.getId()) {
			//点击返回按钮，返回之前的界面
			case R.id.common_titlebar_leftBtn:
				FeedMessageListActivity.this.onBackPressed();
				break;
			//点击右上角“清空”按钮
			case R.id.common_titlebar_rightBtn:
				//对动态消息列表中的所有数据进行删除
				if(dialog==null) {
					dialog = new ZzyDialog(FeedMessageListActivity.this);
					dialog.setContentText(R.string.confirm_to_clear_msglist);
					dialog.setConfirmBtnListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View confirmView) {
							//关闭提示框并对数据进行删除
							dialog.cancel();
							//显示提示框
							showProgressDialog();
							// Deletion is bounded by the highest id loaded in the adapter; its
							// outcome comes back as 2102 or 2103, both of which close the progress
							// dialog.
							model.deleteAllFeedMessage(adapter.getMaxId());
						}
					});
				}
				dialog.show();
					
				break;
			//对listview的footview进行监听，点击之后进行更多的信息加载
			case R.id.feedMessageListFootLayout:
				//点击移除底部
				listView.removeFooterView(footerView);
				//加载数据
				model.loadAllData();
				setClearAllBtnState();
				break;
			}
		}
	}
	
	/**
	 * 处理回调的创建
	 */
	public class FeedMessageListHandler extends Handler {
		public FeedMessageListHandler() {
			super(getMainLooper());
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			// Re-reads the model's list into the adapter and updates the clear button.
			case 2100:
				adapter.setItemList(model.getFmList());					
				adapter.notifyDataSetChanged();
				setClearAllBtnState();
				break;
			//收回删除按钮
			case 2101:
				adapter.clearCurDel();
				break;
			case 2102:
				// arg1 0 empties the adapter and any other value is passed to deleteItem; both
				// paths cancel pd, so showProgressDialog must have created it first.
				if(msg.arg1 == 0) {
					adapter.deleteAllItems();
					adapter.notifyDataSetChanged();
					AndroidUtil.showShortToast(FeedMessageListActivity.this, R.string.delete_success);
				}else {
					adapter.deleteItem(msg.arg1);
					adapter.notifyDataSetChanged();
					AndroidUtil.showShortToast(FeedMessageListActivity.this, R.string.delete_success);
				}
				pd.cancel();
				setClearAllBtnState();
				break;
			case 2103:
				pd.cancel();
				AndroidUtil.showShortToast(FeedMessageListActivity.this, R.string.result_failure);
				break;
			}
		}
	}
	

	/**
	 * 删除一条记录的回调处理
	 */
	public class FeedmsgSingleDeleteCallback implements IMessageCallBack {
		//一条动态消息的ID
		private List<Long> delIds = new ArrayList<Long>();
		
		public FeedmsgSingleDeleteCallback(long delId) {
			this.delIds.add(delId);
		}
		
		@Override
		public void doSendSuccess(byte[] body) {
		}
		
		@Override
		public void doSendFailure() {
			handler.sendEmptyMessage(2103);
		}
		
		@Override
		public void handleResult(byte[] body) throws ConvertDataException {
			FeedMessageManager fmm = new FeedMessageManager();
			if(fmm.executeDelMyFeedMsg(body, delIds) == 0){
				//成功删除后返回成功 
				handler.sendEmptyMessage(2102);
			}else {
				handler.sendEmptyMessage(2103);
			}
		}
	}
	
	/**
	 * 删除一条动态消息的消息
	 * @param id
	 */
	public void deleteSingleFeedmsg(final long id) {
		
		// Progress shows on the calling thread, then the model deletion runs on a new thread and
		// reports back through the handler.
		showProgressDialog();
		new Thread() {
			public void run() {
				model.deleteSingleFeedMessage(id);
			}
		}.start();
	}
	
	/**
	 * 设置是否可以删除所有消息
	 */
	public void setClearAllBtnState() {
		// The clear button is enabled exactly when the model list holds at least one message.
		if(model.getFmList().size() > 0) {
			clearBtn.setEnabled(true);
		}else {
			clearBtn.setEnabled(false);
		}
	}
	
	/**
	 * 清除动态消息未读数目
	 */
	private void clearUnread() {
		new Thread() {
			@Override
			public void run() {
				//得到列表中的最大ID，根据最大ID确定已读哪些消息
				long maxLoadedId = adapter.getMaxId();
				//存储已读的消息
				FeedSetting.getInstance().setLastReadFeedMessageMaxId(maxLoadedId);
				//设置缓存中消息数目
				FeedMessageCache.getInstance().setUnreadCount();
				//如果有网络
				if(ZzyUtil.ToastForFeedNetState(FeedMessageListActivity.this, false)) {
					try {
						//发送消息已读包
						FeedMessageManager fmm = new FeedMessageManager();
						fmm.sendFeedMsgRead(maxLoadedId);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	/**
	 * 用户退出动态消息列表，同时清理动态消息表中的旧数据
	 */
	private void clearUnreadCountAndData(){
		new Thread() {
			@Override
			public void run() {
				// Keeps at most MAX_DATA_COUNT (100) stored messages, on its own thread, after
				// super.onBackPressed has begun finishing the activity.
				model.deleteOldFeedMessage(MAX_DATA_COUNT);
			}
		}.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		//用户退出动态消息列表，同时清理动态消息表中的旧数据
		clearUnreadCountAndData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AttachRecvManage.getFeedAttachInstance().removeFeedINotice(this);
	}
	
	private void showProgressDialog() {
		if(pd == null) {
			pd = AndroidUtil.createCustomeDialog(FeedMessageListActivity.this, R.string.please_wait);
		}
		pd.show();
	}
	
	@Override
	public void sendFileSuccess(long ftId) {
		
	}
	
	@Override
	public void sendFileFailure(long ftId) {
		
	}
	
	@Override
	public void downLoadFileSuccess(long ftId, String savePath, short fileAttachType) {
		
		//动态图片类型
		if(fileAttachType == 5) {
			// Only attachment type 5 updates the adapter, matched by ftId with the saved path; the
			// other IFeedFileUpdater callbacks do nothing here.
			adapter.updateFeedPicView(ftId,savePath);
		}
	}
	
	@Override
	public void downLoadProgressUpdate(long ftId, int progress, short fileType) {
		
	}
	
	@Override
	public void downLoadFileFailure(long ftId, short fileAttachType) {
		
	}
	
	@Override
	public void downLoadFeedBgSuccess(long feedUserId) {
		
	}
	
}
