/*
 * Shows the user's group chats from the local database and keeps them current through a sync
 * helper and a per-member picture fetch. Work runs on background threads that report back by
 * broadcasting UPDATE_ACTION_NAME with a "type" extra, which MyBroadcastReceiver delivers to
 * ActionId on the activity. Type 0 pushes the loaded results into the adapter, type 1 starts the
 * picture fetch, type 2 counts a finished page and type 3 asks the model for one page. onResume
 * registers the model on EventBus and queues a group sync; on success the list reloads and
 * pictures are refreshed. A "sync" broadcast does the same, but only while the activity is
 * resumed.
 */
package com.ixvitro.basketball.activity.groupchat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.GroupChatContactAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.event.group.EventGroupChatDTOResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.helper.SyncGroupHelper;
import com.ixvitro.basketball.model.GroupChatContactModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupChatContactActivity extends BaseActivity implements
		View.OnClickListener,MyBroadcastReceiver.MyReceiverCallbackListener {
	
	public static final String UPDATE_ACTION_NAME = "GroupChatContactActivity.update";
	private TextView title;
	private Button back, right;
	private SimpleXListView listView;
	/**
	 * Filled by the loader thread under its own lock and handed to the adapter on a type 0
	 * broadcast.
	 */
	private List<GroupChatDTO> results;
	private GroupChatContactAdapter adapter;
	private GroupChatContactModel model;
	private MyBroadcastReceiver receiver;
	/**
	 * A snapshot of member user ids, cut into pages of 30; ActionId uses its size to know how many
	 * page replies to wait for.
	 */
	private List<Long> list2 = new ArrayList<>();
	private int flag = 0;   //计数同步完一页userId的pic

	public static void startActivity (Context context){
		Intent intent = new Intent(context, GroupChatContactActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_group_chat_contact);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) findViewById(R.id.common_titlebar_right_img_btn);
		listView = (SimpleXListView) findViewById(R.id.group_chat_list);
	}

	@Override
	protected void initData() {
		right.setVisibility(View.VISIBLE);
		right.setBackgroundResource(R.drawable.main_icon_top_add);
		right.setOnClickListener(this);
		title.setText(R.string.group_chat_title);
		back.setOnClickListener(this);
		setBackBtnArea(back);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		results = new ArrayList<GroupChatDTO>();
		model = new GroupChatContactModel(this);
		adapter = new GroupChatContactAdapter(context, model);
		listView.setAdapter(adapter);

		List<String> list = new ArrayList<>();
		list.add(UPDATE_ACTION_NAME);
		list.add("sync");
		receiver = new MyBroadcastReceiver(context, list);
		receiver.setMyReceiverCallbackListener(this);
		// Shows whatever is already stored before any sync finishes.
		setData(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_titlebar_right_img_btn:
				LaunchGroupChatActivity.startActivity(context, 0, 0L);
				break;
			case R.id.common_titlebar_leftBtn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Reloads with type 1 only when the result has at least one entry, so the picture fetch starts
	 * once the list has been read again.
	 */
	public void notifyOK(EventGroupChatDTOResult result) {
		if (result.getData() != null && result.getData().getResults() != null
				&& result.getData().getResults().size() > 0) {
			setData(1);
		}
	}

	/**
	 * Holds the list2 lock for the whole run, so the id snapshot cannot change while pages are
	 * still being built.
	 */
	private void getGroupMembersPic() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (list2) {
					Set<Long> list = GroupMemberDAO.getIntance().getUserId();
					list2.clear();
					for (Long l:list){
						list2.add(l);
					}
					int size = list2.size();
					int num = size / 30;    //每批最多30个id
					// Runs size/30 + 1 times: 65 ids give pages 0–29, 30–59 and 60–64, while 60
					// ids leave the third pass empty, so it sends nothing.
					for (int i = 0; i < num+1; i++) {
						String uids = "";
						int a = 0;
						for (int j = i * 30; j < 30 * (i + 1) && j < size; j++) {
							a = j;
							if (j==i*30) {
								// The first id of a page starts the query and later ids are
								// appended, e.g. "userIds=5&userIds=9".
								uids = "userIds=" + list2.get(j);
							} else {
								uids = uids + "&userIds="+list2.get(j);
							}
						}
						if (StringUtil.isNotEmpty(uids)){
							Intent intent = new Intent();
							intent.setAction(GroupChatContactActivity.UPDATE_ACTION_NAME);
							intent.putExtra("type",3);
							intent.putExtra("data",uids);
							// a ends on the last index the inner loop visited, so this carries
							// that page's final user id.
							intent.putExtra("id",list2.get(a));
							sendBroadcast(intent);
						}
						try {
							Thread.sleep(10);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();

	}

	public void notifyFail() {

	}
	/**
	 * Set to 0 in onResume and to 1 in onPause; ActionId only acts on "sync" broadcasts while it
	 * is 0.
	 */
	private int brocast_flag = 0;
	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(model)){
			EventBus.getDefault().register(model);
		}
		brocast_flag = 0;
		

		long now = System.currentTimeMillis();
		// The same timestamp is passed to init and to pushQueque below.
		SyncGroupHelper.getInstance().init(now, this, new SyncGroupHelper.CallBack() {
			@Override
			public void success() {
				setData(0);
				getGroupMembersPic();
			}
			
			@Override
			public void failed() {
				ToastUtil.showShortToast(GroupChatContactActivity.this.context, "同步群聊失败");
			}
		});
		SyncGroupHelper.getInstance().pushQueque(GroupDAO.getIntance().getLastUpdateTime(), 1, 50, 0, 0, now);
		SyncGroupHelper.getInstance().notifyCheck(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(model)){
			EventBus.getDefault().unregister(model);
		}
		brocast_flag = 1;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver stays registered until destroy, so UPDATE_ACTION_NAME broadcasts from
		// background threads still reach ActionId while the activity is paused.
		receiver.unregister();
	}

	/**
	 * type is passed through the broadcast: 0 only shows the list, and 1 also starts the picture
	 * fetch once the list has loaded.
	 */
	private void setData(final int type){
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (results) {
					results.clear();
					results.addAll(GroupDAO.getIntance().getGroupList());
					Intent intent = new Intent();
					intent.setAction(GroupChatContactActivity.UPDATE_ACTION_NAME);
					intent.putExtra("type",type);
					// Sent only after results is refilled, so the adapter never gets a
					// half-cleared list from this thread.
					sendBroadcast(intent);
				}
			}
		}).start();
    }

	@Override
	public void ActionId(int id, Intent intent) {
		if (intent.getAction().equals(UPDATE_ACTION_NAME)){
			int type = intent.getIntExtra("type",0);
			if (type == 0) {           //显示群聊界面所有内容
				adapter.UpdateList(results);
			} else if (type == 1){      //获取pic和别名，进行分页查询( uids)
				getGroupMembersPic();
			} else if (type == 2){      //一页数据返回后计数
				flag++;
				// Waits for one type 2 broadcast per page of 30 ids, e.g. 65 ids gives (65+29)/30 = 3
				// pages before the list reloads; flag then resets for the next round.
				if (flag==(list2.size()+29)/30){   //所有页pic数据返回后更新界面
					setData(0);
					flag = 0;
				}
			} else if (type == 3){
				String uids = intent.getStringExtra("data");
				long lastId = intent.getLongExtra("id",0);
				// Passes one page's query string and its last user id to the model, which requests
				// pictures and aliases for that page.
				model.getpicAndAlias(uids, lastId);
			}
		}
		if (intent.getAction().equals("sync") && brocast_flag == 0) {
				boolean isSync = intent.getBooleanExtra("sync", false);
				// Missing or false extras do nothing; true reloads the list and refreshes member
				// pictures.
				if (isSync) {
					setData(0);
					getGroupMembersPic();
			}
		} 
	}
}
