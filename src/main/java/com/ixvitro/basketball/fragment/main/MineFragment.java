package com.ixvitro.basketball.fragment.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.before.CertificationActivity;
import com.ixvitro.basketball.activity.before.HelpListActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.MyMatchActivity;
import com.ixvitro.basketball.activity.before.MyPurseActivity;
import com.ixvitro.basketball.activity.before.SystomMessageActivity;
import com.ixvitro.basketball.activity.datacliam.DataClaimActivity;
import com.ixvitro.basketball.activity.live.activecode.SeeCodeActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.activity.personal.FeedbackActivity;
import com.ixvitro.basketball.activity.personal.MyEventActivity;
import com.ixvitro.basketball.activity.personal.PersonInfoActivity;
import com.ixvitro.basketball.activity.personal.SettingActivity;
import com.ixvitro.basketball.activity.personal.court.MyCourtActivity;
import com.ixvitro.basketball.activity.personal.player.MinePlaperActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTOResult;
import com.ixvitro.basketball.data.dto.SysnoticeUnreadResult;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.net.GetSysnoticeUnreadManager;
import com.ixvitro.basketball.net.GetUserAccountManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.dialog.EWMDialog;

import de.greenrobot.event.EventBus;

/**
 * 我的Fragment
 */
public class MineFragment extends MainBaseFragment implements View.OnClickListener {
	
	private static MineFragment mineFragment;
	private CircleImageView headPic;
	private TextView nameTV; // 我的账号名称
	private TextView fansTabTV; // 成为球迷
	private TextView playerTabTV; // 成为球员
	private TextView coachTabTV; // 成为教练
	private TextView refereeTabTV;// 成为裁判
	private TextView shimingTV; // 我的实名认证
	private ImageView ewmIV; // 二维码
	private RelativeLayout personinfoLL;
	private ImageButton mine2SetIBTN;

	private RelativeLayout hasAccountRL;// 用户已经登录时显示的布局

	private RelativeLayout playerRL;// 球员
	private RelativeLayout teamRL;// 球队
	private RelativeLayout allianceRL;// 联盟
	private RelativeLayout matchRL;// 赛事
	private RelativeLayout courtRL;// 球场
	private RelativeLayout eventRL;// 活动
	private RelativeLayout feedIdeaRL;// 反馈意见
	private RelativeLayout shimingRL;// 实名认证
	private RelativeLayout moneyRL;//我的钱夹
	private RelativeLayout helpRL;//帮助
	private RelativeLayout systomMessageRL;//系统消息
	private ImageView sysUnreadIV;//系统消息未读标记
	private RelativeLayout dataClaimRL;//数据认领

	RelativeLayout guansaijuanRL;
	private TextView moneyTV;//余额
	private String url = GlobalConstant.EwmPerson;
	private VersionDto dVersionDto = null;

	public static Fragment getInstance() {
		if (null == mineFragment) {
			mineFragment = new MineFragment();
		}
		return mineFragment;
	}

	@Override
	protected void initComponent() {
		nameTV = (TextView) mRoot.findViewById(R.id.mine_name);
		fansTabTV = (TextView) mRoot.findViewById(R.id.fragment_mine_fans);
		playerTabTV = (TextView) mRoot
				.findViewById(R.id.fragment_mine_player);
		coachTabTV = (TextView) mRoot.findViewById(R.id.fragment_mine_coach);
		refereeTabTV = (TextView) mRoot
				.findViewById(R.id.fragment_mine_referee);
		ewmIV = (ImageView) mRoot.findViewById(R.id.mine_ewm_iv);
		personinfoLL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_2_personinfo);
		mine2SetIBTN = (ImageButton) mRoot
				.findViewById(R.id.mine_2_setting);
		hasAccountRL = (RelativeLayout) mRoot.findViewById(R.id.has_login);
		headPic = (CircleImageView) mRoot.findViewById(R.id.mine_head_pic222);

		playerRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_player_rl);
		teamRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_my_team_rl);
		allianceRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_my_alliance_rl);
		matchRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_match_rl);
		courtRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_court_rl);
		eventRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_event_rl);
		feedIdeaRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_feed_idea_rl);
		shimingTV = (TextView) mRoot
				.findViewById(R.id.mine_fragment_shiming_state_tv);
		moneyRL = (RelativeLayout) mRoot
				.findViewById(R.id.mine_fragment_money_rl);
		shimingRL = (RelativeLayout) mRoot.findViewById(R.id.mine_fragment_shiming_rl);
		moneyTV  = (TextView) mRoot.findViewById(R.id.mine_fragment_myaccount_money_tv);
		helpRL = (RelativeLayout) mRoot.findViewById(R.id.mine_fragment_feed_help_rl);
		systomMessageRL = (RelativeLayout) mRoot.findViewById(R.id.mine_fragment_systom_message_rl);
		sysUnreadIV = (ImageView) mRoot.findViewById(R.id.mine_vertical_select_unread_point);
		dataClaimRL = (RelativeLayout) mRoot.findViewById(R.id.mine_fragment_data_rl);
		guansaijuanRL = (RelativeLayout) mRoot.findViewById(R.id.mine_fragment_guansaijuan_rl);
		
		ewmIV.setOnClickListener(this);
		headPic.setOnClickListener(this);
		mine2SetIBTN.setOnClickListener(this);
		playerRL.setOnClickListener(this);
		teamRL.setOnClickListener(this);
		allianceRL.setOnClickListener(this);
		matchRL.setOnClickListener(this);
		courtRL.setOnClickListener(this);
		eventRL.setOnClickListener(this);
		feedIdeaRL.setOnClickListener(this);
		moneyRL.setOnClickListener(this);
		shimingRL.setOnClickListener(this);
		helpRL.setOnClickListener(this);
		systomMessageRL.setOnClickListener(this);
		dataClaimRL.setOnClickListener(this);
		guansaijuanRL.setOnClickListener(this);

		expandViewTouchDelegate(ewmIV, 30, 30, 30, 30);
		expandViewTouchDelegate(mine2SetIBTN, 30, 30, 30, 30);
		GlideUtils.loadCircleImage(getActivity(), URLSetting.WebUrl
				+ GlobalData.myUserInfoDTO.getAvatarUrl(), headPic, R.drawable.touxiang);
	}

	@Override
	protected void initData() {
		if (GlobalData.curAccount != null) {
			url = GlobalConstant.EwmPerson + GlobalData.curAccount.getId();
		}
		if (!EventBus.getDefault().isRegistered(mineFragment) && null != mineFragment) {
			EventBus.getDefault().register(mineFragment);
		}
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.fragment_mine;
	}

	@Override
	public void onClick(View view) {
		try {
			Intent intent;
			switch (view.getId()) {
			case R.id.mine_head_pic222: // 点击头像
				intent = new Intent(getActivity(), PersonInfoActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((MainActivity)getActivity()).startActivity(intent);
				break;
			case R.id.mine_ewm_iv: // 二维码
				showDialog();
				break;
			case R.id.mine_2_setting: // 系统设置
				mine2SetIBTN.setImageResource(R.drawable.mine_icon_top_settings);
				if(null != dVersionDto){
					dVersionDto.isShowMine = false;
					SystemSetting.getInstance().setNewVerson(dVersionDto);
				}
				SettingActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_player_rl:
				intent = new Intent(getActivity(), MinePlaperActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((MainActivity)getActivity()).startActivity(intent);
				break;
			case R.id.mine_fragment_my_team_rl:
				MyTeamActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_my_alliance_rl:
				// 我的联盟
				MyAllianceActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_money_rl:
				// 我的钱包
				MyPurseActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_shiming_rl:
				// 实名认证
				CertificationActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_match_rl:
				// 我的赛事
				MyMatchActivity.startMyMatchActivity(getActivity());
				break;
			case R.id.mine_fragment_court_rl:
				// 我的球场
				intent = new Intent(getActivity(), MyCourtActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((MainActivity)getActivity()).startActivity(intent);
				break;
			case R.id.mine_fragment_event_rl:
				MyEventActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_guansaijuan_rl:
				intent = new Intent(getActivity(), SeeCodeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((MainActivity)getActivity()).startActivity(intent);
				break;
			case R.id.mine_fragment_data_rl:
				intent = new Intent(getActivity(), DataClaimActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				((MainActivity)getActivity()).startActivity(intent);
				break;
			case R.id.mine_fragment_systom_message_rl:
				// 系统消息
				SystomMessageActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_feed_help_rl:
				// 帮助
				HelpListActivity.startActivity(getActivity());
				break;
			case R.id.mine_fragment_feed_idea_rl:
				FeedbackActivity.startActivity(getActivity());
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showDialog() {
		final EWMDialog dialog = new EWMDialog(mActivity, url,
				null);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		hasAccountRL.setVisibility(View.VISIBLE);
		nameTV.setVisibility(View.VISIBLE);
		fansTabTV.setVisibility(View.VISIBLE);
		ewmIV.setVisibility(View.VISIBLE);
		if (null != GlobalData.myUserInfoDTO) {
			nameTV.setText(GlobalData.myUserInfoDTO.getAlias());
			getBallTabName();
			setCertify();
		} 
		dVersionDto = SystemSetting.getInstance().getVersonInfo();
		if(null != dVersionDto && dVersionDto.isShowMine ){
			mine2SetIBTN.setImageResource(R.drawable.icon_top_settings_red);
		} else {
			mine2SetIBTN.setImageResource(R.drawable.mine_icon_top_settings);
		}
		
		getMyAccount();
		new GetSysnoticeUnreadManager().sendZzyHttprequest();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(mineFragment)) {
			EventBus.getDefault().unregister(mineFragment);
		}
	}

	private String getBallTabName() {
		String returnValue = "球迷";
		fansTabTV.setVisibility(View.VISIBLE);
		if (null != GlobalData.myUserInfoDTO.getPlayer()) {
			returnValue += "\t球员";
			playerTabTV.setVisibility(View.VISIBLE);
		}
		if (null != GlobalData.myUserInfoDTO.getCoach()) {
			returnValue += "\t教练";
			coachTabTV.setVisibility(View.VISIBLE);
		}
		if (null != GlobalData.myUserInfoDTO.getReferee() && GlobalData.myUserInfoDTO.getReferee().getExamineState().equals("CHECKED")) {
			returnValue += "\t裁判";
			refereeTabTV.setVisibility(View.VISIBLE);
		}
		return returnValue;
	}

	private void setCertify() {
		String state = "";
		if (GlobalData.myUserInfoDTO.getIsCertify() == 1) {
			state = "通过";
		} else if (GlobalData.myUserInfoDTO.getCertify() != null) {
			if (GlobalData.myUserInfoDTO.getCertify().examineState
					.equals("UNCOMMITTE")) {
				state = "未认证";
			} else if(GlobalData.myUserInfoDTO.getCertify().examineState
					.equals("NOCHECK")){
				state = "审核中";
			}else if (GlobalData.myUserInfoDTO.getCertify().examineState
					.equals("CHECKED")) {
				state = "通过";
			} else {
				state = "拒绝";
			}
		} else {
			state = "未认证";
		}
		shimingTV.setText(state);
	}
	
	//用来获取账户钱包金额
	private void getMyAccount(){
		new GetUserAccountManager().sendZzyHttprequest();
		
	}
	//监听获取账户金额返回
	public void onEventMainThread(MyAccountDTOResult myAccountDTOResult) {
		if(myAccountDTOResult != null && myAccountDTOResult.getCode() == 0){
			if(myAccountDTOResult.getData().size() >0 ){
				double balance = 0.0;
				if(moneyTV != null){
					//货币类型为GB的账户余额
					for(MyAccountDTO dto:myAccountDTOResult.getData()){
						if(dto.getCurrencyCode().equals("GB")){
							balance = dto.getBalance();
							if(balance < 0){
								balance = 0.00;
							}
							moneyTV.setText("余额：" +balance+ dto.getCurrencyName());
							break;
						}
					}
					
				}
			}
			
		}
	}
	//监听系统消息  是否有未读的消息
	public void onEventMainThread(SysnoticeUnreadResult sysnoticeUnreadResult) {
		if(null != sysnoticeUnreadResult && sysnoticeUnreadResult.getCode() == 0){
			int unreader = sysnoticeUnreadResult.getData();
			if(unreader > 0){
				sysUnreadIV.setVisibility(View.VISIBLE);
			} else {
				sysUnreadIV.setVisibility(View.GONE);
			}
		} else {
			sysUnreadIV.setVisibility(View.GONE);
		}
	}
	
}
