/*
 * Shows the detail of one engagement, which is either an individual pickup game or a team
 * challenge, fetched by the id passed in the launching intent. Each onResume asks the model for
 * the detail, and the model answers through notifyDetailOK. That method picks the type, builds the
 * list adapters once, and requests either user profiles or team summaries, which return through
 * notifyUserInfoListOK or notifyGetTeamListOK to be split into creator and joiners.
 * setBottomViewStatus then derives status, which fixes the button labels and decides what every
 * click, confirmation dialog and success callback does. A broadcast receiver lets other screens
 * close this one, ask to remove a member, or pass a group chat id.
 */
package com.ixvitro.basketball.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.adapter.before.PlayerEngagementDetailAdapter;
import com.ixvitro.basketball.adapter.before.PlayerEngagementDetailTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.SwipeListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.data.dto.user.GetUserPicAliasDto;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.before.TeamInfoFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.PlayerEngagementDetailModel;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own buttons and as the callback target of the broadcast
 * receiver, so taps and broadcasts both end in showDialog or in model requests.
 */
public class PlayerOrTeamEngagementDetailActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * These three actions are registered with the receiver in initData, and ActionId compares the
	 * incoming action against them; this one simply finishes the screen.
	 */
	public final static String ActionName = "PlayerEngagementDetailActivity.finish";  //统一对这个Action进行管理
	/**
	 * Carries a "position" extra naming the joined row to remove once the user confirms.
	 */
	public final static String ActionNameDelete = "PlayerEngagementDetailActivity.deldete";
	/**
	 * Carries a long "id" extra that is handed on to notifyOKsync.
	 */
	public final static String ActionNameSync = "PlayerEngagementDetailActivity.sync";
	private TextView timeTV, courtTV, memberTV, refreeTV, memberNameTV, create_person_tv, typeTV, matchTV, joind_team_tv;
	private ListView createLv;
	private SwipeListView joinedLv;
	private LinearLayout LvHeadView, LvFoodView;
	private View mainView;
	private RelativeLayout courtLocationRl, bottomRl, midView;
	private Button btn_first, btn_second, cancelBtn, shareBtn;
	private Button back;
	private PlayerEngagementDetailAdapter createAdapter, joinAdapter;
	private PlayerEngagementDetailTeamAdapter createTeamadapter, joinTeamadapter;
	private PlayerEngagementDetailModel model;
	/**
	 * Replaced by each notifyDetailOK call; until the first response arrives, handlers read this
	 * freshly constructed object.
	 */
	public BBInvitationDTO data = new BBInvitationDTO();
	/**
	 * Rebuilt in notifyUserInfoListOK: the creator's entry goes to createUserList and every other
	 * entry to joinUserList, whose indices are the positions used by showDialog and notifyDelOK.
	 */
	private List<GetUserPicAliasDto> createUserList = new ArrayList<GetUserPicAliasDto>(), joinUserList = new ArrayList<GetUserPicAliasDto>();
	/**
	 * Team counterparts of the user lists, split by createTeamId in notifyGetTeamListOK and passed
	 * to the team adapters by reference.
	 */
	private List<BatchTeamSummaryDTO> createTeamList = new ArrayList<BatchTeamSummaryDTO>(), joinTeamList = new ArrayList<BatchTeamSummaryDTO>();
	/**
	 * status keeps its default of 3 until setBottomViewStatus runs, type is set in notifyDetailOK,
	 * and position holds the row index from the last delete broadcast.
	 */
	private int status = 3/*0-未报名,1-我已报名,2-我要管理,3-活动已结束*/,type = 0/*0:个人约球，1：球队约球*/,position = 0;
	/**
	 * Set in doOnCreate and cleared in onDestroy, so it refers to a live screen or is null.
	 */
	public static PlayerOrTeamEngagementDetailActivity instance;
	private TextView title;
	/**
	 * Read from the "id" extra and 0 when that extra is absent; used for the detail fetch, member
	 * removal and engagement deletion.
	 */
	private long id = 0;//约球id
	private ShareBottomPopwinGridView shareBottomPopwinGridView;
	/**
	 * Posts the delayed finish after a cancel, exit or delete succeeds.
	 */
	private Handler handler = new Handler();
	/***
	 * 分享
	 */
	private int[] textIds = new int[]{
			R.string.weixin,
			R.string.pengyouquan,
			R.string.qq,
			R.string.qqkongjian,
			R.string.xinlangweibo,
	};
	/**
	 * Listed in the same order as textIds.
	 */
	private int[] imgIds = new int[]{
			R.drawable.wechat,
			R.drawable.share_wechat,
			R.drawable.qq,
			R.drawable.qzone,
			R.drawable.sina_weibo,
	};
	/***
	 * 分享结束
	 */
	public static void startActivity(Context context,long engagementId) {
		// With FLAG_ACTIVITY_CLEAR_TOP, an existing instance of this screen in the task has the
		// activities above it cleared rather than a new copy being stacked on top.
		Intent intent = new Intent(context, PlayerOrTeamEngagementDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("id", engagementId);
		
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_player_engagement_detail2);
		
		// Defaults to 0 when the caller passed no id.
		id = getIntent().getLongExtra("id", 0);
		
		instance = this;
	}
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		// The header is inflated separately, so its views must be looked up through LvHeadView
		// until initData adds it to joinedLv.
		LvHeadView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.activity_player_engagement_detail3, null);
		create_person_tv = (TextView) LvHeadView.findViewById(R.id.create_person_tv);
		joind_team_tv = (TextView) LvHeadView.findViewById(R.id.joind_team_tv);//应约人/应约球队
		
		typeTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_type);//比赛类型：个人约球/球队约球
		timeTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_time);
		courtTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_court);
		matchTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_match);
		memberTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_member);
		
		createLv = (ListView) LvHeadView.findViewById(R.id.engagement_detail_create_list);//发起人成员列表
		courtLocationRl = (RelativeLayout) LvHeadView.findViewById(R.id.goto_location);
		refreeTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_referee);
		memberNameTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_member_name);
		bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
		btn_first = (Button) findViewById(R.id.btn_first);
		btn_second = (Button) findViewById(R.id.btn_second);
		shareBtn = (Button) findViewById(R.id.common_titlebar_right_img_btn);
		midView = (RelativeLayout) findViewById(R.id.engagement_detail_rl);
		
		joinedLv = (SwipeListView) findViewById(R.id.joined_member_list);//应约成员列表
		mainView = findViewById(R.id.player_engagement_detail_mainview);

		// The footer holds cancelBtn, and its clicks reach onClick under the widget_button id.
		LvFoodView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.widget_button, null);
		cancelBtn = (Button) LvFoodView.findViewById(R.id.widget_button);
	}
	@Override
	protected void initData() {
		title.setText("约球详情");
		cancelBtn.setText("取消活动");
		// Kept hidden until setBottomViewStatus knows whether the user manages the engagement or
		// it has ended.
		cancelBtn.setVisibility(View.GONE);
		back.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		courtLocationRl.setOnClickListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		joinedLv.setPullRefreshEnable(false);
		joinedLv.setPullLoadEnable(false);
		setBackBtnArea(back);
		// The bottom bar stays hidden until the first detail response sets the status.
		bottomRl.setVisibility(View.GONE);
		model = new PlayerEngagementDetailModel(this);
		// Registered here and again in onResume if missing; onPause unregisters it so model events
		// only arrive while the screen is in front.
		EventBus.getDefault().register(model);
		
		// Header and footer are attached now, before initList gives joinedLv an adapter once the
		// detail arrives.
		joinedLv.addHeaderView(LvHeadView);
		joinedLv.addFooterView(LvFoodView);
		joinedLv.setPullRefreshEnable(false);
		joinedLv.setPullLoadEnable(false);
		joinedLv.setHeaderDividersEnabled(false);
		joinedLv.setFooterDividersEnabled(false);
		List<String> list = new ArrayList<String>();
		list.add(ActionName);
		list.add(ActionNameDelete);
		list.add(ActionNameSync);
		// Delivers the three actions to ActionId and is unregistered in onDestroy.
		broadcastReceiver = new MyBroadcastReceiver(context, list);
		broadcastReceiver.setMyReceiverCallbackListener(this);
		
		// Stays up until the first notify callback calls hideWaitDialog.
		showWaitDialog(false);
		
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setBackgroundResource(R.drawable.icon_share);

	}
	/**
	 * Adapters are created only on the first detail response for a type, so later refreshes reuse
	 * them and only swap their lists. The DTO and the show-phone flag reach the creator adapters
	 * only at creation. The swipe width is zeroed here and widened only for a manager in
	 * setBottomViewStatus.
	 */
	private void initList(int type){
		joinedLv.setRightViewWidth(ZzyUtil.dip2px(context, 0));
		switch (type) {
		case 0:
			if (createAdapter == null || joinAdapter == null) {
				createAdapter = new PlayerEngagementDetailAdapter(this);
				createAdapter.setData(data);
				createAdapter.setIsShowTel(data.getIsShowTel());
				createLv.setAdapter(createAdapter);
				
				joinAdapter = new PlayerEngagementDetailAdapter(this);
				joinedLv.setAdapter(joinAdapter);
				joinAdapter.setModel(model);
				joinedLv.setMshowrightViewId(R.id.contact_list_item_main);
			}
			break;
		case 1:
			if (createTeamadapter == null || joinTeamadapter == null) {
				createTeamadapter = new PlayerEngagementDetailTeamAdapter(context, createTeamList);
				createTeamadapter.setData(data);
				createTeamadapter.setIsshowTel(data.getIsShowTel());
				createLv.setAdapter(createTeamadapter);
				
				joinTeamadapter = new PlayerEngagementDetailTeamAdapter(context, joinTeamList);
				joinedLv.setAdapter(joinTeamadapter);
				joinedLv.setMshowrightViewId(R.id.team_item_ll);
				createTeamadapter.setModel(model);
				joinTeamadapter.setModel(model);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.goto_location:
			// Opens the map screen at the court's coordinates and address from the current detail.
			LocationDTO locationDTO = new LocationDTO();
			locationDTO.setLatitude(data.getLatitude());
	        locationDTO.setLongitude(data.getLongitude());
	        locationDTO.setAddress(data.getCourtAddress());
	        LocationActivity.startActivity(context, 0, locationDTO);
	        
			break;
		case R.id.btn_first:
			btnFirstClick();
			break;
		case R.id.btn_second:
			btnSecondClick();
			break;
		// The footer button cancels the engagement directly when managing (status 2), without a
		// dialog. When the engagement has ended (status 3) it asks first, and showDialog then
		// deletes the record.
		case R.id.widget_button:

			StringUtil.printLog("bbb", "activity,确定要删除约球活动记录");
			if (status == 2) {
				model.CancelOrExit(data.getId());
			}else if (status == 3) {
				showDialog("确定要删除约球活动记录？", 0);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * With status 0 an individual game confirms joining, while a team game opens the team picker
	 * to challenge with this id. Statuses 1 and 2 both start a group chat, and status 3 does
	 * nothing.
	 */
	private void btnFirstClick(){
		switch (status) {
		case 0:
			if (type == 0) {
				showDialog("确定要参加约球活动？", 0);
			}else {
				//发起挑战
				ChooseChallengeTeamActivity.startActivity(context, 1, id,data);
			}
			break;
		case 2:
			createGroupChat();
			break;
		case 1:
			createGroupChat();
			break;
		default:
			break;
		}
	}
	/**
	 * For a personal game the member list is the joined ids plus the creator minus the current
	 * user. For example, joined [5, 7], creator 3 and current user 7 give [5, 3], sent as the
	 * string "[5, 3]". Long.valueOf makes remove take the object overload, removing that id rather
	 * than the element at that index.
	 */
	private void createGroupChat(){
		showWaitDialog(false);
		if (type == 0) {//个人约球
			List<Long> joinedIds = data.getJoinedIds();
			joinedIds.add(data.getCreateUserId());
			if (joinedIds.contains(GlobalData.curAccount.getId())) {
				joinedIds.remove(Long.valueOf(GlobalData.curAccount.getId()));
			}
			model.createGroup(joinedIds.toString());
		}else {//球队约球
			// For a team game only the captains are invited, again leaving out the current user.
			List<Long> CaptainIds = data.getCaptainIds();
			if (CaptainIds.contains(GlobalData.curAccount.getId())) {
				CaptainIds.remove(Long.valueOf(GlobalData.curAccount.getId()));
			}
			model.createGroup(data.getCaptainIds().toString());
			
		}
	}
	private void launchGroupChat(long groupChatId){
	}
	
	/**
	 * Status 1 asks before exiting. Status 2 opens the end-match screen with 0 or 1 for the type
	 * and the matching joined list.
	 */
	private void btnSecondClick(){

		switch (status) {
		case 1:
			showDialog("确定要退出约球活动？", 0);
			break;
		case 2:
			if (type == 0) {
				EndEngagementMatchActivity.startActivity(context, data.getId(), 0, (ArrayList)joinUserList);
			}else {
				EndEngagementMatchActivity.startActivity(context, data.getId(), 1, (ArrayList)joinTeamList);
			}
			break;
		}
	}
	/***
	 * 弹出dialog
	 * @param msg
	 * @param position
	 */
	public void showDialog(String msg,final int position){
		// The confirm action depends on status at the moment of confirming: 0 joins with the
		// current user, 1 exits, 2 removes the joined user or team at position, and 3 deletes the
		// engagement. For example, a delete broadcast with position 2 in a personal game removes
		// joinUserList.get(2).
		CustomDialog dialog = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {
			@Override
			public void CustomDialogSeletor(boolean isSure, String content) {
				if (isSure) {
					if (status == 0) {

						model.postChallenge(data.getId(), GlobalData.curAccount.getId());
					}else if (status == 1) {

						model.CancelOrExit(data.getId());
					}else if (status == 2) {
						long memberid;
						if (type == 0) {
							memberid = joinUserList.get(position).getId();
						}else {
							memberid = joinTeamList.get(position).getId();
						}

						model.ManagerDeleteMember(id, memberid);
					}else if (status == 3) {

						model.DeleteEngagement(id);
					}
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * Runs on every detail response, including refreshes after joining. A null joined list is
	 * replaced by an empty one, so the size checks and copies below cannot fail.
	 */
	public void notifyDetailOK(BBInvitationDTO data){
		hideWaitDialog();
		this.data = data;
		if (data.getJoinedIds() == null) {
			data.setJoinedIds(new ArrayList<Long>());
		}
		// A positive creator user id marks an individual game; otherwise it is treated as a team
		// challenge.
		if (data.getCreateUserId() > 0) {//个人
			create_person_tv.setText("发起人");
			joind_team_tv.setText("应约人");
			type = 0;
			initList(type);
			getUsersByIDs(data);

		}else {//球队约球
			create_person_tv.setText("发起球队");
			joind_team_tv.setText("应约球队");
			type = 1;
			initList(type);
			// Joined teams and the creating team go out in one request, so notifyGetTeamListOK can
			// split the response by createTeamId.
			List<Long> joinedIdsss = new ArrayList<Long>();
			joinedIdsss.addAll(data.getJoinedIds());
			joinedIdsss.add(data.getCreateTeamId());
			model.getTeamSummaryList(joinedIdsss);
		}

		timeTV.setText(DateUtil.getLongTime(data.getPlayTime()));
		courtTV.setText(data.getCourtName());
		String matchStr;
		// Any format other than "HALF" is shown as full court; getFormat must not be null here.
		if (data.getFormat().equals("HALF")) {//HALF:半场，其余为全场
			matchStr = "半场";
		}else {
			matchStr = "全场";
		}
		matchTV.setText(matchStr);
		// Shows joined over invited, for example 3 joined of 10 invited gives "3/10"; the creator
		// is not counted.
		memberTV.setText(data.getJoinedIds().size()+"/"+data.getInviteCount());
		refreeTV.setText(data.getHasReferee()?"有":"没有");
		typeTV.setText((type == 0)?"个人约球":"球队约球");
		memberNameTV.setText((type == 0)?"人数":"队数");
		// Called last because it uses the adapters that initList has just made.
		setBottomViewStatus();
	}
	/**
	 * The checks run in a fixed order: ended outranks manager, and manager outranks joined, so a
	 * manager of an ended game gets status 3.
	 */
	private void setBottomViewStatus(){
		if (data.getIsover()) {//活动已结束
			status = 3;
			if (type == 0) {
				joinAdapter.setIsshowCancel(2);
			}else {
				joinTeamadapter.setIsshowCancel(2);
			}
			
		}else {
			if (data.getIsMy()) {//我可以管理
				status = 2;
				if (type == 0) {
					joinAdapter.setIsshowCancel(1);
				}else {
					joinTeamadapter.setIsshowCancel(1);
				}
			}else if (data.getIsjoined()) {//我已参加活动
				status = 1;

			}else {//未报名,或者同意挑战
				status = 0;

			}
		}
		// Visibilities are reset on every call, so a refresh that changes status does not keep the
		// previous layout.
		btn_first.setVisibility(View.VISIBLE);
		btn_second.setVisibility(View.VISIBLE);
		bottomRl.setVisibility(View.GONE);
		// The footer's cancel or delete button is only for the manager (2) and an ended activity (3).
		cancelBtn.setVisibility(status >= 2 ? View.VISIBLE : View.GONE);
		// Swiping to remove stays closed except for a manager, who gets a 50dp action area below.
		joinedLv.setRightViewWidth(ZzyUtil.dip2px(context, 0));
		// A 60dp bottom padding leaves room for the bottom bar; the cases that hide the bar set it
		// back to 0.
		midView.setPadding(0, 0, 0, ZzyUtil.dip2px(context, 60));
		switch (status) {
		case 0://未报名,或者同意挑战
			// With 9 joined of 10 invited the challenge bar shows, while 10 of 10 hides it; the
			// label is "挑战" for both types.
			if (data.getJoinedIds().size() < data.getInviteCount()) {//未满员
				btn_first.setText("挑战");
				btn_second.setVisibility(View.GONE);
				bottomRl.setVisibility(View.VISIBLE);
			}else {//已满员
				midView.setPadding(0, 0, 0, 0);
				bottomRl.setVisibility(View.GONE);
			}
			break;
		case 1:
			btn_first.setText("发起群聊");
			btn_second.setText("退出");
			bottomRl.setVisibility(View.VISIBLE);
			break;
		case 2:
			btn_first.setText("发起群聊");
			btn_second.setText("结束比赛");
			bottomRl.setVisibility(View.VISIBLE);
			joinedLv.setRightViewWidth(ZzyUtil.dip2px(context, 50));
			break;
		case 3://活动已结束
			// Relabels the footer button so its click leads to the delete confirmation.
			cancelBtn.setText("删除");
			midView.setPadding(0, 0, 0, 0);
			bottomRl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds repeated query parameters with the creator last; joined [5, 7] and creator 3 give
	 * "userIds=5&userIds=7&userIds=3". When nobody has joined, the string is "&userIds=3".
	 */
	private void getUsersByIDs(BBInvitationDTO data){
		String userIds = "";
		for (int i = 0; i < data.getJoinedIds().size(); i++) {
			if (i == 0) {
				userIds = "userIds="+data.getJoinedIds().get(i);
			}else {
				userIds += "&userIds="+data.getJoinedIds().get(i);

			}
		}
		userIds += "&userIds="+data.getCreateUserId();

		model.getAliasPic(userIds);
	}
	/**
	 * Hides the wait dialog and shows the model's message as a short toast.
	 */
	public void notifyDetailFail(String string){
		hideWaitDialog();
		ToastUtil.showShortToast(context, string);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers the model after onPause removed it, then reloads the detail, so returning
		// from another screen shows current data.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}
		model.setType(1);
		model.getEngagementDetail(id);
	}
	@Override
	protected void onPause() {
		super.onPause();
		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		broadcastReceiver.unregister();
		instance = null;
	}
	/**
	 * Entries are split by the creator's id; the response order of the remaining entries becomes
	 * the row order that delete positions refer to.
	 */
	public void notifyUserInfoListOK(List<GetUserPicAliasDto> data){
		hideWaitDialog();
		createUserList.clear();
		joinUserList.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getId() == this.data.getCreateUserId()) {
				createUserList.add(data.get(i));
			}else {
				joinUserList.add(data.get(i));
			}
		}
		createAdapter.UpdataList(createUserList);
		joinAdapter.UpdataList(joinUserList);
	}
	/**
	 * Reloads the detail so notifyDetailOK recomputes status and the member list after joining.
	 */
	public void notifyChallengeOK(String string){
		ToastUtil.showShortToast(context, string);
		//刷新参加成员
		model.getEngagementDetail(data.getId());
	}
	/**
	 * The message depends on the status when the call succeeds. The screen then closes 1500 ms
	 * later through handler.
	 */
	public void notifyCancalOrExitOK(){
		hideWaitDialog();
		String msg = "";
		if (status == 1) {
			msg = "退出比赛成功";
		}else if (status == 2) {
			msg = "取消活动成功";
		}else if (status == 4 || status == 3) {
			msg = "删除成功";
		}
		ToastUtil.showShortToast(context, msg);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 1500);
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		
		// The broadcast's pos argument is not used; only the action and its extras matter.
		if (intent.getAction().equals(ActionName)) {
			finish();
		}else if (intent.getAction().equals(ActionNameDelete)) {
			// Stored in the field so that notifyDelOK later removes the same index; it defaults to
			// 0.
			position = intent.getIntExtra("position", 0);
			String msg;
			if (type ==0) {
				msg = "确定不让该球员参加本活动？";
			}else {
				msg = "确定不让该球队参加本活动？";
			}
			showDialog(msg, position);
		}else if (intent.getAction().equals(ActionNameSync)) {
			notifyOKsync(intent.getLongExtra("id", 0));
		}
	}

	/**
	 * Removes the row locally at the stored position instead of reloading the detail.
	 */
	public void notifyDelOK(){
		if (type == 0) {
			joinUserList.remove(position);
			joinAdapter.UpdataList(joinUserList);
		}else {
			joinTeamList.remove(position);
			joinTeamadapter.upDataAdapter(joinTeamList);
		}
		joinedLv.setmIsDelete(false);
	}

	/**
	 * Teams are split by the creating team's id; the response order of the rest becomes the joined
	 * row order.
	 */
	public void notifyGetTeamListOK(List<BatchTeamSummaryDTO> data2){

		hideWaitDialog();
		createTeamList.clear();
		joinTeamList.clear();
		for (int i = 0; i < data2.size(); i++) {
			if (data2.get(i).getId() == data.getCreateTeamId()) {
				createTeamList.add(data2.get(i));
			}else {
				joinTeamList.add(data2.get(i));
			}
		}
		createTeamadapter.upDataAdapter(createTeamList);
		joinTeamadapter.upDataAdapter(joinTeamList);
	}
	

	public void notifyTeamDetailOK(BBTeamDTO data1){
		// Marks the team as captained when its id is among the current account's captain team ids
		// stored by TeamDao.
		List<Long> captainList = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(), "");
		boolean iscaptain = false;
		for (Long id : captainList) {
			if (data1.getId() == id) {
				iscaptain = true;
				break;
			}
		}
		data1.setCaptain(iscaptain);
		// This static flag is set before TeamDetailActivity opens; only the team id is passed to
		// it.
		TeamInfoFragment.showmemberRL = true;
		TeamDetailActivity.startActivity(context, data1.getId());
	}

	public void notifyOKsync(long groupChatId){
		hideWaitDialog();
		launchGroupChat(groupChatId);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result to the UMeng share API so it receives the outcome of the activities
		// it starts.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
