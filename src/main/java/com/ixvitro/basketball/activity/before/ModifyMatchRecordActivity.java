/*
 * Shows the event log of one match: a header with both teams' names and avatars, and a swipe list
 * of log entries, with the match id and match info read from static fields of
 * DirectBroadcastingRoomActivity. Pages are requested through MatchEventModel, and the results are
 * applied by doOnSuccess or doOnFail. A delete can start from a broadcast or from a message posted
 * to RecordfHandler. It stores the entry's log id in id and its row in position until
 * operationsuccess or operationfail clears id. The model is on EventBus only between onResume and
 * onPause.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.entry.EntryMatchViewPagerManagerActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.ModifyMatchRecordAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;
import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.model.MatchEventModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.result.match.MatchRecordData;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ModifyMatchRecordActivity extends BaseActivity implements View.OnClickListener,MyBroadcastReceiver.MyReceiverCallbackListener,XListView.IXListViewListener {

	private Button backBtn;
	private TextView titleTv;
	private ImageView homeTeamAvatarIv;
	private TextView homeTeamNameTv;
	private ImageView visitingTeamAvatarIv;
	private TextView visitingTeamNameTv;
	private SwipeListView matchRecordSv;

	private MatchEventModel matchRecordModel;
	private ModifyMatchRecordAdapter adapter;
	private Handler handler;
	private long matchId;
	
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * The three broadcast actions below are the ones the receiver built in initView listens for;
     * ActionId picks the branch by comparing the intent action with each.
     */
    public static String actionName = "com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity.delete";
    public static String actionNameUpdata = "com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity.update";
    public static String actionNameENTRYBU = "com.ixvitro.basketball.activity.before.ModifyMatchRecordActivity.entrybu";
    private EventMatchInfoDTO data;
    /**
     * Log id of the delete request now in flight, or 0 when there is none; both delete paths and
     * both reply methods read or reset it.
     */
    private long id;
    /**
     * Adapter row of the entry being deleted; operationsuccess removes this row from the adapter.
     */
    int position = 0;
    
    public static boolean isViewPage = false;

	public static void startModifyMatchRecordActivity(Context context, EventMatchInfoDTO data) {
		Intent intent = new Intent(context, ModifyMatchRecordActivity.class);
		intent.putExtra("data", data);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	/**
	 * Paging state: isRefresh decides whether the next reply replaces the list (pull-to-refresh)
	 * or appends to it (load more).
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	private boolean isRefresh = false;

    private List<EventMatchOperLogDto> dataList = new ArrayList<EventMatchOperLogDto>();
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_match_record);
	}

	@Override
	protected void initView() {
		//初始化："修改比赛记录"（不编辑：查看比赛记录）窗口（界面）
		titleTv = (TextView) findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button) findViewById(R.id.common_titlebar_leftBtn);
		homeTeamAvatarIv = (ImageView) findViewById(R.id.activity_modify_match_record_hometeam_avatar_Iv);
		homeTeamNameTv = (TextView) findViewById(R.id.activity_modify_match_record_hometeam_name_Tv);
		visitingTeamAvatarIv = (ImageView) findViewById(R.id.activity_modify_match_record_visitingteam_avatar_Iv);
		visitingTeamNameTv = (TextView) findViewById(R.id.activity_modify_match_record_visitingteam_name_Tv);
		matchRecordSv = (SwipeListView) findViewById(R.id.activity_modify_match_record_sv);
		matchRecordModel = new MatchEventModel(this, "ModifyMatchRecordActivity");//创建匹配记录的model
		matchRecordSv.setPullRefreshEnable(true);//允许刷新
		matchRecordSv.setPullLoadEnable(false);//不允许加载更多
		// pager is a static field and can be null when the pager activity is not up, so the list
		// is only handed to it when it exists.
		if (EntryMatchViewPagerManagerActivity.pager!=null) {
			EntryMatchViewPagerManagerActivity.pager.setSwipeListView(matchRecordSv);
		}
		backBtn.setOnClickListener(this);
		matchRecordSv.setXListViewListener(this);
		handler = new RecordfHandler(getMainLooper());
		// Published globally so other code can post a delete request to this handler, with the row
		// index as msg.obj.
		GlobalData.matchRecordHandler = handler;

		setBackBtnArea(backBtn);
		adapter = new ModifyMatchRecordAdapter(this);
		matchRecordSv.setAdapter(adapter);
		List<String> list = new ArrayList<String>();
		list.add(actionName);
		list.add(actionNameUpdata);
		list.add(actionNameENTRYBU);
		// Listens for the three actions above and reports each to ActionId; it is unregistered in
		// onDestroy.
		myBroadcastReceiver = new MyBroadcastReceiver(context, list);
		myBroadcastReceiver.setMyReceiverCallbackListener(this);
	}

	@Override
	protected void initData() {
		matchId = DirectBroadcastingRoomActivity.matchId;//使（修改）比赛记录窗口的逻辑Id等于（比赛查看窗口中的比赛逻辑Id）

		isRefresh = true;//刷新（记录数据）
		pageNumber = 1;
		pageSize = 20;
		// onResume registers the model as well, so the check keeps it from being registered twice.
		if(!EventBus.getDefault().isRegistered(matchRecordModel)){
			EventBus.getDefault().register(matchRecordModel);
		}
	    matchRecordModel.Submit(matchId,pageNumber, pageSize);//请求比赛记录数据
		
	    // The swipe list reveals a 50dp right-hand view on each row; refresh shrinks it to 0 when
	    // the match does not allow editing the log.
	    matchRecordSv.setRightViewWidth(ZzyUtil.dip2px(context, 50));
	    matchRecordSv.setMshowrightViewId(R.id.item_load_modify_match_record_layout_Tv);
		data = DirectBroadcastingRoomActivity.data;
		//设置窗体的title
		settitle(EntryMatchNewActivity.isEntryBu);
		refresh();
	}

    private void refresh(){
        homeTeamNameTv.setText(data.getHostName());//显示主队名字
        visitingTeamNameTv.setText(data.getGuestName());//显示客队名字
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getHostAvatarUrl(), homeTeamAvatarIv, ImageLoaderUtil.getTeamOp());//显示主队头像
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getGuestAvatarUrl(), visitingTeamAvatarIv, ImageLoaderUtil.getTeamOp());
        // A width of 0 leaves nothing to swipe open, so rows show no delete control.
        if(!data.getIsCanOperlog()){
        	matchRecordSv.setRightViewWidth(ZzyUtil.dip2px(context, 0));
        }
    }
	@Override
	public void ActionId(int postion, Intent intent) {
        // A missing position extra gives -1, which is passed straight to adapter.getItem.
        if (intent.getAction().equals(actionName)) {
            position = intent.getIntExtra("position", -1);
            EventMatchOperLogDto vo = (EventMatchOperLogDto)adapter.getItem(position);
            long logid = vo.id;
            // Sends the delete only when this log id differs from the one stored last. Asking
            // twice in a row for the same entry sends one request. Unlike the handler path, this
            // path does not check canDelete.
            if (id != logid) {
                id = logid;
                matchRecordModel.deleteMatchRecord(id);//发送删除匹配记录（比赛事件）的请求
                if(matchRecordSv.ismIsShown()){
                    matchRecordSv.resetItems();
                }
            }
        }else if(intent.getAction().equals(actionNameUpdata)) {
            // The update action reloads the header from the static match info rather than from the
            // intent.
            data = DirectBroadcastingRoomActivity.data;
            refresh();
        }else if(intent.getAction().equals(actionNameENTRYBU)) {
            boolean isEntryBu = intent.getBooleanExtra("isEntryBu", false);
        	settitle(isEntryBu);
        }
	}
	public static boolean isLook = false;
    /**
     * The title is the same text whatever isEntryBu is.
     */
    private void settitle(boolean isEntryBu) {
    	titleTv.setText("查看事件");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			try {
				if (isLook) {
					isLook = false;
				}
				settitle(EntryMatchNewActivity.isEntryBu);
				// Switches the shared pager to page 1; any exception here, a null pager included,
				// is printed and ignored.
				EntryMatchViewPagerManagerActivity.pager.setCurrentItem(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	public class RecordfHandler extends Handler {
		
		public RecordfHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);//点“删除”按钮，一步步地传递，最后给handleMessage()方法，让他来处理
            // A delete in flight keeps id and position until its reply; a further one is dropped.
            if (id != 0) {
                return;
            }
            // msg.obj must be an Integer row index, or the cast throws.
            position = (Integer)msg.obj;
			EventMatchOperLogDto vo = (EventMatchOperLogDto)adapter.getItem(position);
			long logid = vo.id;
			// Only entries marked canDelete get a request; for the others id stays 0, so a later
			// delete can still go out.
			if(vo.canDelete){
				id = logid;
				matchRecordModel.deleteMatchRecord(id);//发送删除匹配记录的请求（按“删除”按钮，发送删除请求）
			}else{
				ToastUtil.showShortToast(context, "该操作不允许删除。");
			}
            //判断listview item有没有展开
            if(matchRecordSv.ismIsShown()){
                matchRecordSv.resetItems();
            }
        }
    }

	/**
	 * Passes the now-empty list to the adapter so the screen clears as well.
	 */
	public void clearDataList() {
		if (dataList != null && adapter != null) {
			dataList.clear();
			adapter.addItems(dataList);
			adapter.notifyDataSetChanged();
		}
		return;
	}
	
	public void doOnSuccess(MatchRecordData res){
		StringUtil.printLog("tbc", "运行到这里了");

		// After a refresh the list is cleared before the new page is added. A 20-item first page
		// therefore replaces the old rows, while a load-more reply is appended after them.
		if (isRefresh) {
			isRefresh = false;
			dataList.clear();
			matchRecordSv.stopRefresh();
		} else {
			matchRecordSv.stopLoadMore();
		}
		// Load more is enabled only while the server reports a next page.
		matchRecordSv.setPullLoadEnable(res.getHasNext());

		dataList.addAll(res.getResults());

		// The adapter is given the whole accumulated list each time, not just the new page.
		adapter.addItems(dataList);
		adapter.notifyDataSetChanged();		
	}
	public void doOnFail(String string){
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
		if (isRefresh) {
			isRefresh = false;
			matchRecordSv.stopRefresh();
		} else {
			matchRecordSv.stopLoadMore();
		}
	}

	public void operationfail(String reason) {
		Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
		// Resetting id lets the user try the same or another delete again.
		id = 0;
	}
	public void operationsuccess() {
		Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
		// Removes the row stored in position when the delete was sent.
		adapter.removeItems(position);
		adapter.notifyDataSetChanged();
		matchRecordSv.setmIsDelete(false);
		// Clearing id lets the next delete go out. Until then, a further delete is ignored.
		id = 0;
	}

	@Override
	protected void onDestroy() {
        myBroadcastReceiver.unregister();
		isViewPage = false;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Tells EntryMatchNewActivity through a broadcast that the user came back from this
		// screen, and then finishes.
		super.onBackPressed();
		StringUtil.printLog("aaa", "onBackPressed");//只有物理按键能调用
        Intent intent = new Intent();
        intent.setAction(EntryMatchNewActivity.actionName);
        intent.putExtra("whereFrom", "modifyMatchRecord");
        sendBroadcast(intent);
		finish();
	}
	public void RefreshData() {
		initData();
	}
	/**
	 * Only stores the match info; the header shows it the next time refresh runs.
	 */
	public void getMatchInfoSuccess(EventMatchOperInfoDTO res) {
		data = res.matchInfo;
	}
	
	@Override
	protected void onResume() {
		if(!EventBus.getDefault().isRegistered(matchRecordModel)){
			EventBus.getDefault().register(matchRecordModel);
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		// Off the bus while paused, so the model gets no events while this screen is not in front.
		EventBus.getDefault().unregister(matchRecordModel);
		super.onPause();
	}

	/**
	 * These two let a host that keeps this screen inside a pager run its pause and resume steps
	 * directly.
	 */
	public void onPreviewPause() {
		onPause();
	}

	public void onPreviewResume() {
		onResume();
	}
	
	@Override
	public void onRefresh() {
		//重新加载
		pageNumber = 1;
		pageSize = 20;
		isRefresh = true;
		matchRecordModel.Submit(matchId, pageNumber, pageSize);		
	}

	@Override
	public void onLoadMore() {
		//加载更多
		if (pageNumber == 1) {
			pageNumber = 2;
		}
		pageNumber ++;
		pageSize = 10;
		matchRecordModel.Submit(matchId, pageNumber, pageSize);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Back is consumed only when the shared pager exists: it is unlocked for swiping and moved
		// to page 1. Otherwise the method returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点击返回键时
			if (isLook) {
				isLook = false;
			}
			settitle(EntryMatchNewActivity.isEntryBu);
			if (EntryMatchViewPagerManagerActivity.pager != null) {
				EntryMatchViewPagerManagerActivity.pager.setCanScroll(true);
				EntryMatchViewPagerManagerActivity.pager.setCurrentItem(1);
				res = true;
			}
		}
		return res;
	}

}
