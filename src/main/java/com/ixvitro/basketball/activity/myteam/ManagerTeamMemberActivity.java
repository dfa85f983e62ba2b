/*
 * Shows a team's member list from one of two sources, picked by the static
 * TeamDetailActivity.type. When type is 0 it uses the paged team member request; otherwise it
 * fetches the event roster in one piece. Either request runs on every onResume and every
 * pull-to-refresh, and the two onEventMainThread overloads take the replies, fill listdata and
 * redraw the adapter. Event roster entries are converted to BBTeamMemberDTO so that one adapter
 * serves both sources. The team id comes from TeamDetailActivity.teamId, and the BBTeamDTO passed
 * in supplies the captain flag.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.ManagerTeamMemberAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTOResult;
import com.ixvitro.basketball.data.dto.team.EventTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.EventTeamMembersResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.team.GetEventTeamMembersManager;
import com.ixvitro.basketball.net.team.GetMemberListManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 队员管理界面
 */
public class ManagerTeamMemberActivity extends BaseActivity implements
		View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener
{


	private TextView title;
	private Button back;

	private SimpleXListView listView;

	/**
	 * Parsed from the "jsonstr" extra in doOnCreate; initData reads its captain flag.
	 */
	private BBTeamDTO bbTeamDTO ;

	/**
	 * Created for three actions in initData and unregistered in onDestroy.
	 */
	private MyBroadcastReceiver receiver;
	
	/**
	 * Handed to the adapter when it is built and only changed in place, so notifyDataSetChanged
	 * shows the updates.
	 */
	private List<BBTeamMemberDTO> listdata = new ArrayList<BBTeamMemberDTO>();
	private ManagerTeamMemberAdapter adapter;
	private MyIXListViewListener listViewListener ;

	/**
	 * Starts from bbTeamDTO and is set to false when an ActionName broadcast arrives.
	 */
	private boolean iscaptain = false;
	
	public static final String ActionName = "com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity";
	public static final String BC_UP_DATA  = "ManagerTeamMemberActivity.update" ;

	/**
	 * Paging applies only to the team member request; the event roster request takes no page
	 * arguments.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Set before a reload so the next response replaces listdata instead of appending to it.
	 */
	private boolean isRefresh = false;

	// 启动
	public static void startActivity(Context context, BBTeamDTO bbTeamDTO) {

		Intent intent = new Intent(context,
				ManagerTeamMemberActivity.class);

		// If this activity is already in the task, the activities above it are cleared and it
		// comes to the front.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		String jsonstr = JsonMapper.nonDefaultMapper().toJson(bbTeamDTO);
		intent.putExtra("jsonstr", jsonstr);

		context.startActivity(intent);

	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_manager_team_member);

		bbTeamDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("jsonstr"), BBTeamDTO.class) ;
		 

	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		listView = (SimpleXListView) findViewById(R.id.manager_member_list);
	}

	@Override
	protected void initData() {

		List<String> list = new ArrayList<String>();
		list.add("sync");
		list.add(ActionName);
		list.add(BC_UP_DATA);

		receiver = new MyBroadcastReceiver(context, list);
		receiver.setMyReceiverCallbackListener(this);

		 
		title.setText(R.string.manager_team_member_title);
		 
		back.setOnClickListener(this);

		setBackBtnArea(back);
		
		iscaptain = bbTeamDTO.isCaptain() ;
		
		// The adapter gets the shared listdata, the static team id and the captain flag.
		adapter = new ManagerTeamMemberAdapter(context, listdata, TeamDetailActivity.teamId , iscaptain);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false) ;
		listView.setAdapter(adapter) ;

		listViewListener = new MyIXListViewListener() ;
		listView.setXListViewListener(listViewListener);
		listView.setAdapter(adapter) ;
		
		// The guard keeps the activity registered on EventBus at most once.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
			}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;

		default:
			break;
		}
	}

	// 消息 fail
	public void notifyFail()
	{

	}
	

	@Override
	protected void onResume()
	{
		super.onResume();
		// The list is reloaded on every resume. Type 0 takes the paged refresh path; otherwise
		// isRefresh is set by hand so the refetched roster replaces the list.
		if (TeamDetailActivity.type == 0)
		{
			listViewListener.onRefresh() ;
		}
		else
		{
			isRefresh = true ;
			getEventTeamMembers() ;
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// Pairs with the receiver created in initData.
		receiver.unregister();

		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
			}
	}

	// 广播监听
	@Override
	public void ActionId(int pos, Intent intent) {
		if (intent.getAction().equals("sync")) {

		} else if (intent.getAction().equals(ActionName)) {
			// The adapter gets the new flag too, so its rows use the demoted status; nothing in
			// this screen sets it back to true.
			iscaptain = false ;
			adapter.setIscaptain(iscaptain);

		}
		else if (intent.getAction().equals(BC_UP_DATA)) {
			

		}
	 

	}

	/**
	 * 
	 * 获取球队成员
	 * 
	 * @param teamId
	 *            球队id
	 * @param updateTime
	 *            更新时间(类型为long;第一次更新填0)
	 * @param pageNumber
	 *            的页数
	 * @param pageSize
	 *            每页记录数
	 */
	private void getTeamMemberList(long teamId, long updateTime,
			int pageNumber, int pageSize) {
		// Nothing is returned here; the reply is handled by
		// onEventMainThread(BBTeamMemberDTOResult).
		GetMemberListManager manager = new GetMemberListManager(teamId,
				updateTime, pageNumber, pageSize);
		manager.sendZzyHttprequest();
	}

	public void onEventMainThread(BBTeamMemberDTOResult result) {
		// The spinners stop and, on a refresh, the old list is cleared before the result code is
		// checked, so a failed refresh leaves the list empty.
		stopLoad();
		if (isRefresh) {
			isRefresh = false;
			listdata.clear();
		}

		if (result != null && result.getCode() == 0) {

			listdata.addAll(result.getData().getResults()) ;
			
			
			
			// hasNext decides whether load-more is offered for the next page.
			listView.setPullLoadEnable(result.getData().isHasNext());
		} else {
			ToastUtil.showShortToast(context, result.getMsg());
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 赛事的获取球员名单列表
	 */
	private void getEventTeamMembers()
	{
		// Fetches the whole roster for TeamDetailActivity.teamId;
		// onEventMainThread(EventTeamMembersResult) handles the reply.
		GetEventTeamMembersManager manager = new GetEventTeamMembersManager(TeamDetailActivity.teamId) ;
		manager.sendZzyHttprequest() ;
	}

	public void onEventMainThread(EventTeamMembersResult result)
	{
		stopLoad() ;
		if (isRefresh)
		{
			isRefresh = false ;
			listdata.clear() ;
		}
		if (result.getCode() == 0)
		{
			for (int i = 0 ; i < result.getData().size() ; i++)
			{
				// Each roster entry is copied field by field. The name becomes the alias, playerNo
				// is cast to int, and the captain flag is true only when isCaptain is exactly 1.
				BBTeamMemberDTO bbTeamMemberDTO = new BBTeamMemberDTO() ;
				EventTeamMemberDTO eventTeamMemberDTO = result.getData().get(i) ;
				bbTeamMemberDTO.setAvatarUrl(eventTeamMemberDTO.getAvatarUrl()) ;
				bbTeamMemberDTO.setAlias(eventTeamMemberDTO.getName()) ;
				bbTeamMemberDTO.setPlayerNo((int) eventTeamMemberDTO.getPlayerNo()) ;
				bbTeamMemberDTO.setPlayerRole(eventTeamMemberDTO.getPlayerRole()) ;
				bbTeamMemberDTO.setIsCaptain(eventTeamMemberDTO.getIsCaptain() == 1) ;
				listdata.add(bbTeamMemberDTO) ;
			}
		}
		else
		{
			ToastUtil.showShortToast(context, result.getMsg()) ;
		}
		adapter.notifyDataSetChanged() ;
	}

	/**
	 * 旋转 刷新 停止
	 */
	private void stopLoad() {
		// Both indicators are stopped because a response may answer either a refresh or a
		// load-more.
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	// list刷新加载 监听
	private class MyIXListViewListener implements XListView.IXListViewListener {
		@Override
		public void onRefresh() {
			// A refresh restarts at page 1 with 20 rows and sets isRefresh so the response
			// replaces the list.
			pageNumber = 1;
			pageSize = 20;
			isRefresh = true;
			if (TeamDetailActivity.type == 0)
			{
				getTeamMemberList(TeamDetailActivity.teamId, 0L, pageNumber, pageSize);
			}
			else
			{
				getEventTeamMembers() ;
			}
		}

		@Override
		public void onLoadMore() {
			// Each load-more asks for the next page. For example, after page 1 (rows 1–20) it
			// requests page 2, rows 21–40.
			pageNumber++ ;
			// Later pages use the same 20 rows as the first.
			pageSize = 20;
			// In event mode the whole roster is requested again, and the page fields are not used.
			if (TeamDetailActivity.type == 0)
			{
				getTeamMemberList(TeamDetailActivity.teamId, 0L, pageNumber, pageSize);
			}
			else
			{
				getEventTeamMembers() ;
			}
		}
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

}
