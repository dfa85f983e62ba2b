/*
 * Shows one engagement, loaded by the id in the launching intent, and lets the viewer join,
 * challenge, leave, end, cancel or delete it, or remove joined members. initData registers the
 * model on EventBus and requests the detail, and results come back through the public notify
 * methods. notifyDetailOK picks individual or team mode and builds that mode's adapters once. It
 * then requests user aliases or team summaries and derives status, which decides both the bottom
 * buttons and which model call a confirmed dialog makes. A broadcast receiver lets other screens
 * close this one or ask to remove the joined row at a position.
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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlayerEngagementDetailActivity extends BaseActivity implements
		View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {
	/**
	 * Taken from the intent extra, or 0 if it is missing. Delete, challenge and member removal use
	 * this value; cancel, exit and end use data.getId() instead.
	 */
	private long id;
	private Button back;
	private TextView title, timeTV, create_person_tv, joind_team_tv, typeTV,
			courtTV, matchTV, memberTV;
	private ListView createLv;
	private SwipeListView joinedLv;
	private PlayerEngagementDetailModel model;
	private RelativeLayout bottomRl, courtLocationRl;
	private Button btn_first, btn_second, cancelBtn;
	/**
	 * Starts as an empty DTO and is replaced by each notifyDetailOK call.
	 */
	private BBInvitationDTO data = new BBInvitationDTO();
	private List<GetUserPicAliasDto> createUserList = new ArrayList<GetUserPicAliasDto>();
	private List<GetUserPicAliasDto> joinUserList = new ArrayList<GetUserPicAliasDto>();
	private PlayerEngagementDetailAdapter createAdapter, joinAdapter;
	/**
	 * Set by setBottomViewStatus: 0 when the viewer can sign up, 1 when they have joined, 2 when
	 * they own the engagement, 3 when it is over. 3 is also the value before any detail arrives.
	 */
	private int status = 3;// 0.可报名 1.可取消或退出 2.可结束赛事
	/**
	 * 0 for a person-created engagement, 1 for a team one; chosen in notifyDetailOK.
	 */
	private int type = 0;
	private LinearLayout LvHeadView;
	private RelativeLayout midView;
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * Both action names are matched against incoming broadcasts in ActionId.
	 */
	public static final String ActionName = "PlayerEngagementDetailActivity.finish";
	public static final String ActionNameDelete = "PlayerEngagementDetailActivity.deldete";
	/**
	 * Index of the joined row awaiting removal. ActionId sets it, and notifyDelOK reads it once
	 * the model reports success.
	 */
	private int position = 0;

	private PlayerEngagementDetailTeamAdapter createTeamadapter,
			joinTeamadapter;
	private List<BatchTeamSummaryDTO> createTeamList = new ArrayList<BatchTeamSummaryDTO>();
	private List<BatchTeamSummaryDTO> joinTeamList = new ArrayList<BatchTeamSummaryDTO>();

	public static void startActivity(Context context, long id) {
		Intent intent = new Intent(context, PlayerEngagementDetailActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, an instance already in the task has the activities above
		// it closed instead of another stacking on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	private Handler handler = new Handler();

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_player_engagement_detail2);
		id = getIntent().getLongExtra("id", 0);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		// Inflated with no parent because it becomes the header of joinedLv in initData, so its
		// child views are looked up on LvHeadView rather than on the activity.
		LvHeadView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_player_engagement_detail3, null);
		create_person_tv = (TextView) LvHeadView
				.findViewById(R.id.create_person_tv);
		joind_team_tv = (TextView) LvHeadView.findViewById(R.id.joind_team_tv);
		typeTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_type);
		timeTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_time);
		courtTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_court);
		matchTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_match);
		memberTV = (TextView) LvHeadView.findViewById(R.id.engagement_detail_member);
		createLv = (ListView) LvHeadView
				.findViewById(R.id.engagement_detail_create_list);
		courtLocationRl = (RelativeLayout) LvHeadView
				.findViewById(R.id.goto_location);
		bottomRl = (RelativeLayout) findViewById(R.id.bottom_rl);
		btn_first = (Button) findViewById(R.id.btn_first);
		btn_second = (Button) findViewById(R.id.btn_second);
		cancelBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		midView = (RelativeLayout) findViewById(R.id.engagement_detail_rl);

		joinedLv = (SwipeListView) findViewById(R.id.joined_member_list);

	}

	@Override
	protected void initData() {
		title.setText("约球详情");
		back.setOnClickListener(this);
		courtLocationRl.setOnClickListener(this);
		btn_first.setOnClickListener(this);
		btn_second.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		joinedLv.setPullRefreshEnable(false);
		joinedLv.setPullLoadEnable(false);
		setBackBtnArea(back);
		bottomRl.setVisibility(View.GONE);
		model = new PlayerEngagementDetailModel(this);
		// Paired with the unregister in onDestroy; the model must stay registered for as long as
		// this screen can receive results.
		EventBus.getDefault().register(model);
		// The header is added here, before notifyDetailOK runs initList and sets an adapter on
		// joinedLv.
		joinedLv.addHeaderView(LvHeadView);
		joinedLv.setPullRefreshEnable(false);
		joinedLv.setPullLoadEnable(false);
		joinedLv.setHeaderDividersEnabled(false);
		joinedLv.setFooterDividersEnabled(false);

		List<String> list = new ArrayList<String>();
		list.add(ActionName);
		list.add(ActionNameDelete);
		broadcastReceiver = new MyBroadcastReceiver(context, list);
		broadcastReceiver.setMyReceiverCallbackListener(this);
		model.getEngagementDetail(id);
		// The wait dialog is hidden by notifyDetailFail or by the later user or team list
		// callback, not by notifyDetailOK.
		showWaitDialog(false);
	}

	private void initList(int type) {
		// Swipe width is reset to 0 here; only setBottomViewStatus widens it, and only for the
		// owner.
		joinedLv.setRightViewWidth(ZzyUtil.dip2px(context, 0));
		switch (type) {
		case 0:
			// Adapters are built only on the first detail load for this type. Later reloads, such
			// as after a challenge, reuse them and only refill their lists.
			if (createAdapter != null && joinAdapter != null) {
				break;
			}
			createAdapter = new PlayerEngagementDetailAdapter(
					PlayerEngagementDetailActivity.this);
			createAdapter.setData(data);
			createAdapter.setIsShowTel(data.getIsShowTel());
			createLv.setAdapter(createAdapter);

			// Created empty; notifyUserInfoListOK fills it once the aliases arrive.
			joinAdapter = new PlayerEngagementDetailAdapter(
					PlayerEngagementDetailActivity.this);

			joinedLv.setAdapter(joinAdapter);
			joinedLv.setMshowrightViewId(R.id.contact_list_item_main);

			break;
		case 1:
			if (createTeamadapter != null && joinTeamadapter != null) {

				break;
			}
			// The team adapters are handed the list fields themselves, which notifyGetTeamListOK
			// clears and refills.
			createTeamadapter = new PlayerEngagementDetailTeamAdapter(context,
					createTeamList);
			createTeamadapter.setData(data);
			createTeamadapter.setIsshowTel(data.getIsShowTel());
			createLv.setAdapter(createTeamadapter);
			joinTeamadapter = new PlayerEngagementDetailTeamAdapter(context,
					joinTeamList);
			joinedLv.setAdapter(joinTeamadapter);
			joinedLv.setMshowrightViewId(R.id.team_item_ll);
			createTeamadapter.setModel(model);
			joinTeamadapter.setModel(model);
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
		case R.id.goto_location:// 位置
			LocationDTO location = new LocationDTO();
			location.setLatitude(data.getLatitude());
			location.setLongitude(data.getLongitude());
			location.setAddress(data.getCourtAddress());
			LocationActivity.startActivity(context, 0, location);
			break;
		case R.id.btn_first:
			btnFirstClick();
			break;
		case R.id.btn_second:
			btnSecondClick();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// With status 2 the owner cancels by data.getId(); with status 3 the engagement is
			// deleted by the intent id. Other statuses do nothing here.
			if (status == 2) {// 取消比赛
				model.CancelOrExit(data.getId());
			} else if (status == 3) {// 删除比赛
				model.DeleteEngagement(id);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Acts only in status 0. An individual engagement asks for confirmation; a team engagement
	 * opens the team-choosing screen with mode 1 and this id.
	 */
	private void btnFirstClick() {
		switch (status) {
		case 0:// 报名或挑战
			if (type == 0) {
				showDialog("确定要参加约球活动？", 0);
			} else {
				ChooseChallengeTeamActivity.startActivity(context, 1, id, null);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Status 1 asks to confirm leaving. Status 2 opens the end-match screen with the joined users
	 * or teams for the current type; the casts hold because both fields are ArrayList instances.
	 */
	private void btnSecondClick() {
		switch (status) {
		case 1:// 退出
			showDialog("确定要退出约球活动？", 0);
			break;
		case 2:// 结束
			if (type == 0) {
				EndEngagementMatchActivity.startActivity(context, data.getId(),
						type, (ArrayList<GetUserPicAliasDto>) joinUserList);
			} else {
				EndEngagementMatchActivity.startActivity(context, data.getId(),
						type, (ArrayList<BatchTeamSummaryDTO>) joinTeamList);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * The action is chosen from status when the user confirms, not when the dialog opens. position
	 * is read only in the status 2 branch, where it indexes joinUserList or joinTeamList.
	 */
	private void showDialog(String msg, final int position) {

		CustomDialog dialog = new CustomDialog(context, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_left, msg,
				new CustomDialog.onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean isSure,
							String content) {
						if (isSure) {
							if (status == 0) {
								model.postChallenge(data.getId(),
										GlobalData.curAccount.getId());
							} else if (status == 1) {

								model.CancelOrExit(data.getId());
							} else if (status == 2) {
								long memberid;
								if(type == 0){
									memberid =  joinUserList.get(position).getId();
								}else{
									memberid =  joinTeamList.get(position).getId();
								}
								model.ManagerDeleteMember(id, memberid);
							}
						}

					}
				});
		dialog.show();
	}

	/**
	 * A createUserId above 0 selects individual mode, e.g. 15 leads to an alias request for the
	 * joined ids plus 15. Otherwise team summaries are requested for the joined ids plus
	 * createTeamId: joined [4, 9] with team 2 gives [4, 9, 2].
	 */
	public void notifyDetailOK(BBInvitationDTO data) {
		this.data = data;
		if (data.getCreateUserId() > 0) {
			typeTV.setText("个人约球");
			create_person_tv.setText("发起人");
			joind_team_tv.setText("应约人");
			type = 0;
			initList(type);

			getUsersByIDs(data);
		} else {
			typeTV.setText("球队约球");
			create_person_tv.setText("发起球队");
			joind_team_tv.setText("应约球队");
			type = 1;
			initList(type);
			List<Long> joinedIdsss = new ArrayList<Long>();
			joinedIdsss.addAll(data.getJoinedIds());
			joinedIdsss.add(data.getCreateTeamId());
			model.getTeamSummaryList(joinedIdsss);
		}
		timeTV.setText(DateUtil.getLongTime5(data.getPlayTime()));
		courtTV.setText(data.getCourtName());
		String matchStr;
		// Any format other than "HALF" is shown as full court.
		if (data.getFormat().equals("HALF")) {
			matchStr = "半场";
		} else {
			matchStr = "全场";
		}
		matchTV.setText(matchStr);
		// Shows joined count over invite count, e.g. 3 joined of 5 invited gives "3/5".
		memberTV.setText(data.getJoinedIds().size() + "/"
				+ data.getInviteCount());

		// Runs after initList because the owner branch calls setJoinedLv on the adapters built
		// there.
		setBottomViewStatus();

	}

	/**
	 * Checks run in order of precedence: over gives 3, else owner gives 2, else joined gives 1,
	 * else 0. An owner of a finished engagement therefore gets 3.
	 */
	private void setBottomViewStatus() {
		if (data.getIsover()) {
			status = 3;
		} else {
			if (data.getIsMy()) {
				status = 2;
				if (type == 0) {
					joinAdapter.setJoinedLv(joinedLv);
				} else {
					joinTeamadapter.setJoinedLv(joinedLv);
				}
			} else {
				if (data.getIsjoined()) {
					status = 1;
				} else {
					status = 0;
				}
			}
		}
		// Every control is reset first so that repeated detail loads never keep state from an
		// earlier status.
		btn_first.setVisibility(View.VISIBLE);
		btn_second.setVisibility(View.VISIBLE);
		bottomRl.setVisibility(View.GONE);
		cancelBtn.setVisibility(View.GONE);
		joinedLv.setRightViewWidth(ZzyUtil.dip2px(context, 0));
		// The 60dp bottom padding keeps content clear of the bottom bar; the cases that hide the
		// bar remove it.
		midView.setPadding(0, 0, 0, ZzyUtil.dip2px(context, 60));
		switch (status) {
		case 0:
			// A challenge is offered only while places remain. With 5 joined of 5 invited the bar
			// is hidden and the padding removed.
			if (data.getJoinedIds().size() < data.getInviteCount()) {

				btn_first.setText("挑战");
				btn_second.setVisibility(View.GONE);
				bottomRl.setVisibility(View.VISIBLE);
			} else {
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
			cancelBtn.setVisibility(View.VISIBLE);
			// Only the owner gets a 50dp swipe area on joined rows.
			joinedLv.setRightViewWidth(ZzyUtil.dip2px(context, 50));
			break;
		case 3:
			cancelBtn.setVisibility(View.VISIBLE);
			cancelBtn.setText("删除");
			midView.setPadding(0, 0, 0, 0);
			bottomRl.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a repeated-key query, e.g. joined [4, 9] and creator 15 give
	 * "userIds=4&userIds=9&userIds=15". With no joined ids the result is "&userIds=15".
	 */
	private void getUsersByIDs(BBInvitationDTO data) {
		String userIds = "";
		for (int i = 0; i < data.getJoinedIds().size(); i++) {
			if (i == 0) {
				userIds = "userIds=" + data.getJoinedIds().get(i) + "";
			} else {
				userIds += "&userIds=" + data.getJoinedIds().get(i) + "";
			}
		}
		userIds += ("&userIds=" + data.getCreateUserId());
		model.getAliasPic(userIds);
	}

	public void notifyDetailFail(String message) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, message);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases both registrations made in initData.
		broadcastReceiver.unregister();
		EventBus.getDefault().unregister(model);
	}

	/**
	 * Splits the reply by creator id: the matching entry goes to createUserList, every other entry
	 * to joinUserList.
	 */
	public void notifyUserInfoListOK(List<GetUserPicAliasDto> data) {
		hideWaitDialog();
		createUserList.clear();
		joinUserList.clear();
		for (int i = 0; i < data.size(); i++) {
			if (data.get(i).getId() == this.data.getCreateUserId()) {
				createUserList.add(data.get(i));
			} else {
				joinUserList.add(data.get(i));
			}
		}
		createAdapter.UpdataList(createUserList);
		joinAdapter.UpdataList(joinUserList);
	}

	public void notifyChallengeOK(String message) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, message);
		// Reloads the detail so that status, counts and lists reflect the challenge; the adapters
		// are reused.
		model.getEngagementDetail(data.getId());
	}

	public void notifyCancalOrExitOK() {
		hideWaitDialog();
		String msg = "";
		// The message depends on the status at the time of the reply: 1 means the viewer left, 2
		// means the owner cancelled, 3 means the engagement was deleted.
		if (status == 1) {
			msg = "退出比赛成功";
		} else if (status == 2) {
			msg = "取消活动成功";
		} else if (status == 4 || status == 3) {
			msg = "删除成功";
		}

		StringUtil.printLog("aaa", status + "  " + msg);
		ToastUtil.showShortToast(context, msg);
		// Closes after 1500 ms so that the toast stays visible before the screen goes away.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 1500);
	}

	@Override
	public void ActionId(int pos, Intent intent) {
		// ActionName closes this screen. ActionNameDelete stores the row index (0 if absent) and
		// asks for confirmation; a confirm in status 2 then calls ManagerDeleteMember.
		if (intent.getAction().equals(ActionName)) {

			PlayerEngagementDetailActivity.this.finish();
		} else if (intent.getAction().equals(ActionNameDelete)) {
			position = intent.getIntExtra("position", 0);
			String msg;
			if(type == 0){
				msg = "确定不让该球员参加本活动？";
			}else{
				msg = "确定不让该球队参加本活动？";
			}
			showDialog(msg, position);
		}

	}

	/**
	 * Removes the stored row from joinUserList or joinTeamList according to type and takes the
	 * list out of delete mode.
	 */
	public void notifyDelOK() {

		// Uses the index stored by ActionId, which must still match the current list order.
		if (type == 0) {
			joinUserList.remove(position);
			joinAdapter.UpdataList(joinUserList);
		} else {
			joinTeamList.remove(position);
			joinTeamadapter.upDataAdapter(joinTeamList);
		}
		joinedLv.setmIsDelete(false);
	}

	/**
	 * Splits the summaries by createTeamId: the matching team is the creator, and every other team
	 * is a joined one.
	 */
	public void notifyGetTeamListOK(List<BatchTeamSummaryDTO> teamList) {
		hideWaitDialog();
		createTeamList.clear();
		joinTeamList.clear();
		for (int i = 0; i < teamList.size(); i++) {
			if (teamList.get(i).getId()==data.getCreateTeamId()) {
                createTeamList.add(teamList.get(i));
			}else{
				joinTeamList.add(teamList.get(i));
			}
		}
		createTeamadapter.upDataAdapter(createTeamList);
		joinTeamadapter.upDataAdapter(joinTeamList);
	}

	public void notifyTeamDetailOK(BBTeamDTO teamDTO) {
		// The captain flag comes from the locally stored captain team ids for the current account.
		List<Long> captainList = TeamDao.getIntance().getCaptainIDList(
				GlobalData.curAccount.getId(), "");
		boolean iscaptain = false;
		for (Long id : captainList) {
			if (teamDTO.getId() == id) {
				iscaptain = true;
				break;
			}
		}
		teamDTO.setCaptain(iscaptain);
		// The static flag is set before the team detail screen starts.
		TeamInfoFragment.showmemberRL = true;
		TeamDetailActivity.startActivity(context, teamDTO.getId());
	}
}
