/*
 * Shows the operation log of the current match and lets the user delete entries by swiping a row.
 * The match info and match id come from static fields on DirectBroadcastingRoomActivity rather
 * than from the intent extra. initData requests the first page of records, and doOnSuccess or
 * doOnFail receive the result. A delete request arrives either as an actionName broadcast carrying
 * a "position" extra or as a message to the handler published in GlobalData. Both paths store the
 * row position and log id and call deleteMatchRecord, and operationsuccess or operationfail end
 * the request. The model's EventBus registration follows onResume and onPause.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.adapter.ModifyMatchRecordAdapter;
import com.ixvitro.basketball.activity.match.entry.EntryMatchViewPagerManagerActivity;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.EventMatchOperInfoDTO;
import com.ixvitro.basketball.data.dto.EventMatchOperLogDto;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.model.MatchEventModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** 修改比赛记录 */
public class ModifyMatchRecordActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
	private TextView titleTv;
	private Button backBtn;
	//比赛
	private EventMatchInfoDTO data;
	private ImageView homeTeamAvatarIv;
	private TextView homeTeamNameTv;
	private ImageView visitingTeamAvatarIv;
	private TextView visitingTeamNameTv;
	//比赛记录
	private MatchEventModel matchRecordModel;
	private SwipeListView matchRecordSv;
	private List<EventMatchOperLogDto> matchRecordlist = new ArrayList<EventMatchOperLogDto>();
	private ModifyMatchRecordAdapter adapter;
	private MyBroadcastReceiver myBroadcastReceiver;
	private long id;
	/**
	 * Index of the row being deleted; operationsuccess removes exactly this row, so it must not
	 * change while a delete is pending, which the id guard ensures.
	 */
	int position = 0;
	/**
	 * Static flag shared across instances; when true the back button also broadcasts
	 * "EntryMatchViewPagerManagerActivity.finish". onDestroy resets it to false.
	 */
	public static boolean isViewPage = false;
	private long matchId;
	/*删除、更新记录的广播Action*/
	public static String actionName = "com.ixvitro.basketball.activity.ModifyMatchRecordActivity.delete";
	public static String actionNameUpdata = "com.ixvitro.basketball.activity.ModifyMatchRecordActivity.update";
	
	/**
	 * SINGLE_TOP means an instance already at the top of the task is reused instead of a new one
	 * being stacked.
	 */
	public static void startModifyMatchRecordActivity(Context context,EventMatchInfoDTO data){
		Intent intent = new Intent(context,ModifyMatchRecordActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_modify_match_record);
	}

	@Override
	protected void initView() {
		titleTv = (TextView)findViewById(R.id.common_titlebar_titleName);
		backBtn = (Button)findViewById(R.id.common_titlebar_leftBtn);
		
		homeTeamAvatarIv = (ImageView)findViewById(R.id.activity_modify_match_record_hometeam_avatar_Iv);
		homeTeamNameTv = (TextView)findViewById(R.id.activity_modify_match_record_hometeam_name_Tv);
		
		visitingTeamAvatarIv = (ImageView)findViewById(R.id.activity_modify_match_record_visitingteam_avatar_Iv);
		visitingTeamNameTv = (TextView)findViewById(R.id.activity_modify_match_record_visitingteam_name_Tv);
		
		matchRecordSv = (SwipeListView)findViewById(R.id.activity_modify_match_record_sv);
		matchRecordModel = new MatchEventModel(this,"ModifyMatchRecordActivity");
	
		matchRecordSv.setPullRefreshEnable(false);
		matchRecordSv.setPullLoadEnable(false);
		// The pager is a static field that may be null when this screen is opened on its own, so
		// the list is handed over only when it exists.
		if (EntryMatchViewPagerManagerActivity.pager!=null) {
			EntryMatchViewPagerManagerActivity.pager.setSwipeListView(matchRecordSv);
		}
		backBtn.setOnClickListener(this);
		// The handler runs on the main thread and is exposed through GlobalData, so other code can
		// post a delete request with the row position as msg.obj; RecordfHandler processes it.
		handler = new RecordfHandler(getMainLooper());
		GlobalData.matchRecordHandler = handler ;
		setBackBtnArea(backBtn);
	}
	
	@Override
	protected void initData() {
		// The boolean "title" extra only picks the heading (data entry vs. modify record); it
		// defaults to the modify heading.
		if (getIntent().getBooleanExtra("title", false)) {
			titleTv.setText("数据录入");
		}else {
			titleTv.setText("修改记录");
		}
		matchId = DirectBroadcastingRoomActivity.matchId;
		
		//获取比赛记录
		matchRecordModel.Submit(matchId, 1, 20);
		// Reveals a 50dp delete view on swipe; refresh narrows it to 0 for finished matches, and
		// only initData sets it back to 50dp.
		matchRecordSv.setRightViewWidth(ZzyUtil.dip2px(context, 50));
		matchRecordSv.setMshowrightViewId(R.id.item_load_modify_match_record_layout_Tv);
		adapter = new ModifyMatchRecordAdapter(this,matchRecordlist);
		matchRecordSv.setAdapter(adapter);
		
		List<String> list = new ArrayList<String>();
		list.add(actionName);
		list.add(actionNameUpdata);
		// initData also runs through RefreshData, so the previous receiver is unregistered before
		// a new one is created; otherwise each broadcast would be handled twice.
		if (myBroadcastReceiver != null) {
			myBroadcastReceiver.unregister();
		}
		myBroadcastReceiver = new MyBroadcastReceiver(context, list);
		myBroadcastReceiver.setMyReceiverCallbackListener(this);
		
		data = DirectBroadcastingRoomActivity.data;
		
		refresh();

	}

	private void refresh() {
		//设置比赛信息
		homeTeamNameTv.setText(data.getHostName());
		visitingTeamNameTv.setText(data.getGuestName());
		
		// The avatar getters return paths that are appended to a fixed server prefix.
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+data.getHostAvatarUrl(), 
				homeTeamAvatarIv, BasketballApplication.defaultDisplayImageOptions);
		ImageLoader.getInstance().displayImage("http://203.0.113.10"+data.getGuestAvatarUrl(), 
				visitingTeamAvatarIv, BasketballApplication.defaultDisplayImageOptions);
		
		// 比赛结束后不再显示删除按钮
		if (data.getIsover()) {
			matchRecordSv.setRightViewWidth(ZzyUtil.dip2px(context, 0));
		}
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		if (intent.getAction().equals(actionName)) {
			// Drops the request while another delete is still waiting for its result.
			if (id != 0L) {
				return;
			}
			// With no "position" extra this is -1, which is passed straight to adapter.getItem.
			position = intent.getIntExtra("position", -1);
			long logid = ((EventMatchOperLogDto) adapter.getItem(position)).getId();
			// id holds the log id whose delete is in flight. Any further request is dropped until
			// operationsuccess or operationfail resets id to 0.
			if (id != logid) {
				id = logid;
				matchRecordModel.deleteMatchRecord(id);
				// Closes any row that is swiped open so the list returns to its normal state while
				// the delete runs.
				if (matchRecordSv.ismIsShown()) {
					matchRecordSv.resetItems();
				}
			}
		}else if (intent.getAction().equals(actionNameUpdata)) {
			// An update broadcast re-reads the shared match info and redraws the header and delete
			// width.
			data = DirectBroadcastingRoomActivity.data;
			refresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			if (isViewPage) {
				sendBrocast();
			}
			finish();
			break;
		default:
			break;
		}
	}
	
	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("EntryMatchViewPagerManagerActivity.finish");
		sendBroadcast(intent);
	}
	
	//获取比赛记录 成功
	public void doOnSuccess(List<EventMatchOperLogDto> matchRecordlist) {
		// The global copy is cleared before it is filled, so it holds only the latest result,
		// while the adapter receives the items through addItems.
		GlobalData.matchRecordlist.clear();
		GlobalData.matchRecordlist.addAll(matchRecordlist);
		adapter.addItems(matchRecordlist);
		adapter.notifyDataSetChanged();
	}
	//获取比赛记录 失败
	public void doOnFail(String reason) {
		Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
	}
	//删除比赛数据失败
	public void operationfail(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		// Clearing id lets the user retry the delete.
		id = 0L;
	}
	//删除比赛数据成功
	public void operationsuccess() {
		Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
		// Removes the row recorded when the request started, then clears the list's delete state
		// and id so the next delete is accepted.
		adapter.removeItems(position);
		adapter.notifyDataSetChanged();
		matchRecordSv.setmIsDelete(false);
		id = 0L;
	}
	@Override
	protected void onDestroy() {
		// Resets the static flag so a later instance does not send the finish broadcast unless
		// something sets it again.
		myBroadcastReceiver.unregister();
		isViewPage = false;
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		StringUtil.printLog("aaa", "onBackPressed");
		Intent intent = new Intent();
		// Tells the EntryMatchActivity receiver that control came back from this screen through
		// the "whereFrom" extra.
		intent.setAction(EntryMatchActivity.actionName);
		intent.putExtra("whereFrom", "modifyMatchRecord");
		ModifyMatchRecordActivity.this.sendBroadcast(intent);
		finish();
	}
	//消息处理
	private Handler handler;
	public void RefreshData() {
		initData();
	}
	//获取比赛信息成功
	public void getMatchInfoSuccess(EventMatchOperInfoDTO matchOperInfo) {
		// Only replaces the cached match info; the header is updated only when refresh runs.
		data = matchOperInfo.getMatchInfo();
	}
	@Override
	protected void onResume() {
		// The check is needed because onPreviewResume can call onResume while the model is already
		// registered, and EventBus rejects a second registration of the same subscriber.
		if (!EventBus.getDefault().isRegistered(matchRecordModel)) {
			EventBus.getDefault().register(matchRecordModel);
		}
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(matchRecordModel);
		super.onPause();
	}

	/**
	 * These let a host call the pause and resume work directly, which registers or unregisters the
	 * model on EventBus.
	 */
	public void onPreviewPause() {
		onPause();
	}

	public void onPreviewResume() {
		onResume();
	}
	public class RecordfHandler extends Handler{
		public RecordfHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Same flow as the delete broadcast in ActionId, except the row position comes from
			// msg.obj as an Integer.
			if (id != 0L) {
				return;
			}
			position = (Integer) msg.obj;
			long logid = ((EventMatchOperLogDto) adapter.getItem(position)).getId();
			if (id != logid) {
				id = logid;
				matchRecordModel.deleteMatchRecord(id);
				if (matchRecordSv.ismIsShown()) {
					matchRecordSv.resetItems();
				}
			}
		}
	}
}
