/*
 * Lets the user choose teams to invite to a basketball game request and then submits that request.
 * Two tabs, favourite teams and nearby teams, are swapped in one container by hiding the old
 * fragment and showing or adding the new one. The request and the chosen team ids sit in public
 * static fields that other classes can read and write; they are created in doOnCreate and cleared
 * in onDestroy. Submitting goes through the model, which reports back through notifyCreateOK or
 * notifyCreateFail.
 */
package com.ixvitro.basketball.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationReqDTO;
import com.ixvitro.basketball.fragment.before.InviteMyFavoriteTeamFragment;
import com.ixvitro.basketball.fragment.before.InviteNearbyTeamFragment;
import com.ixvitro.basketball.model.engagement.InviteEngagementTeamModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 约球，邀请球队界面
 */
public class InviteEngagementTeamActivity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener{
	private TextView title;
	private Button back,JumpBtn;
	
	private RadioGroup team_invite_group,team_invite_group_line;
	
	private FragmentManager manager;
	
	private int tabId = 0;
	
	private Button sendApplyBtn;
	private Fragment mCurrentFragment;
	
	private CustomDialog JumpSure;
	private Handler handler = new Handler();
	/** 开始界面 */
	public static void startActivity(Context context,BBInvitationReqDTO dto){
		Intent intent = new Intent (context,InviteEngagementTeamActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("reqDTO", JsonMapper.nonEmptyMapper().toJson(dto));
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_engagement_invite_team);
		// Each creation replaces the shared static request, selection set and map, and marks this
		// instance as their owner for onDestroy.
		reqDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("reqDTO"), BBInvitationReqDTO.class);
		owner = this;
		inviteIds = new HashSet<Long>();
		captianIds = new HashMap<Long, Long>();
	}

	@Override
	protected void initView() {
		title = (TextView)findViewById(R.id.common_titlebar_titleName);
		back = (Button)findViewById(R.id.common_titlebar_leftBtn);
		JumpBtn = (Button)findViewById(R.id.common_titlebar_right_iv_btn);
		
		team_invite_group = (RadioGroup)findViewById(R.id.team_invite_group);
		team_invite_group_line = (RadioGroup)findViewById(R.id.team_invite_group_line);
		sendApplyBtn = (Button)findViewById(R.id.send_invite_team_btn);
	}

	@Override
	protected void initData() {
		manager = getSupportFragmentManager();
		title.setText("邀请球队");
		setBackBtnArea(back);
		setBackBtnArea(JumpBtn);
		back.setOnClickListener(this);
		JumpBtn.setText("跳过");
		JumpBtn.setVisibility(View.VISIBLE);
		JumpBtn.setOnClickListener(this);
		sendApplyBtn.setOnClickListener(this);
		team_invite_group.setOnCheckedChangeListener(this);
		model = new InviteEngagementTeamModel(this);
		// The model stays registered on EventBus until onDestroy unregisters it; the call below
		// shows the tab for the current tabId, which starts at 0.
		EventBus.getDefault().register(model);
		replaceFragment(tabId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.send_invite_team_btn:
			// Checks the selection against the allowed count, e.g. with inviteCount 2: 3 teams
			// shows the "too many" toast, 0 shows the "please invite" toast, and 1 or 2 sends the
			// request.
			if(inviteIds.size()<=reqDTO.getInviteCount()){
				if(inviteIds.size()==0){
					ToastUtil.showShortToast(context, "请邀请球队");
				}else{
					reqDTO.setInviteIds(inviteIds);
					// The wait dialog is closed again by notifyCreateOK or notifyCreateFail.
					showWaitDialog(false);
					model.createBbinvitations(reqDTO);
				}
			}else{
				ToastUtil.showShortToast(context, "您的邀请队数超出应约队数");
			}
			break;
		case R.id.common_titlebar_right_iv_btn:
			showMyDialog();
			break;
		}
	}
	
	private void showMyDialog(){
		String Content = "确定不邀请球队一起打球，直接发送到约球大厅？";
		JumpSure = new CustomDialog(context,R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_center, Content,
				new CustomDialog.onCustomDialogLister() {
			
			@Override
			public void CustomDialogSeletor(boolean status, String content) {
				if(status){
					// This local set hides the static field of the same name, so the request is
					// sent with no invited teams while the user's selection stays untouched.
					Set<Long> inviteIds = new HashSet<Long>();
					reqDTO.setInviteIds(inviteIds);
					model.createBbinvitations(reqDTO);
				}
				
			}
		});
		JumpSure.show();
	}
	
	public static final String BrocastGetData = "InviteEngagementTeamActivity.getData";
	/**
	 * Broadcasts the "AddEngagementActivity.finish" action once creation succeeds.
	 */
	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("AddEngagementActivity.finish");
		sendBroadcast(intent);
		
	}

	
	// ========================================================= 切换
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// A checked id that matches neither case leaves tabId as it was, so the call below shows
		// the current tab again.
		switch (checkedId) {
			 case R.id.my_favorite_team:
				 tabId = 0;
				 team_invite_group_line.check(R.id.my_favorite_team_line);
				 // Each tab sends its own broadcast action, defined below.
				 sendbrocast(brocastNameUpdateFavorite);
				 break;
			 case R.id.nearby_team:
				 tabId = 1;
				 team_invite_group_line.check(R.id.nearby_team_line);
				 sendbrocast(brocastNameUpdateNearby);
				 break;
		}
		replaceFragment(tabId);
	}
	
	public static final String brocastNameUpdateFavorite = "InviteEngagementTeamActivity.update.favorite";
	public static final String brocastNameUpdateNearby = "InviteEngagementTeamActivity.update.narby";
	
	private void sendbrocast(String name) {
		Intent intent = new Intent();
		intent.setAction(name);
		sendBroadcast(intent);
	}

	// ---------------------------------------------- 不同fragment的切换
	
	protected void replaceFragment(int index) {
		
		// An index other than 0 or 1 gives null, and nothing changes.
		Fragment newFragment = createFragment(index);
		Fragment oldFragment = mCurrentFragment;
		
		if (newFragment != null) {
			boolean leftOrRight = false;
			replaceFragment(R.id.invite_team_fl, leftOrRight, newFragment, oldFragment);
			mCurrentFragment = newFragment;
		}
	}
	private Fragment createFragment(int index) {
		Fragment fragment = null;
		switch (index) {
			case 0:
				// Both tabs come from the fragments' own getInstance methods, which onDestroy
				// pairs with their clearing methods.
				fragment = InviteMyFavoriteTeamFragment.getInstance();
				break;
			case 1:
				fragment = InviteNearbyTeamFragment.getInstance();
				break;
		}
		return fragment;
	}
	private void replaceFragment(int homeFragment, boolean leftOrRight,
			Fragment newFragment, Fragment oldFragment) {
		
			// Fragments are hidden instead of removed, so a tab keeps its state when the user
			// returns to it. If the new fragment is the old one, it is hidden and then shown again
			// in the same transaction.
			FragmentTransaction tx = manager.beginTransaction();
			if (oldFragment != null) {
				tx.hide(oldFragment);
			}
			
			if (newFragment.isAdded()) {
				tx.show(newFragment);
			} else {
				tx.add(homeFragment, newFragment);
			}
		
		tx.commit();
	}

	private InviteEngagementTeamModel model;
	/**
	 * These are static, so they are shared beyond this instance. They are set in doOnCreate and
	 * nulled in onDestroy of the instance that last set them, so any read after its destruction sees null.
	 */
	private static InviteEngagementTeamActivity owner;
	public static BBInvitationReqDTO reqDTO;
	//邀请的队
	public static Set<Long> inviteIds;
	public static Map<Long, Long> captianIds;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The static fields are cleared only when this instance still owns them, so a newer
		// instance's data survives when an older one is destroyed.
		if (owner == this) {
			owner = null;
			inviteIds = null;
			reqDTO = null;
			captianIds = null;
		}
		EventBus.getDefault().unregister(model);
		InviteMyFavoriteTeamFragment.setNull();
		InviteNearbyTeamFragment.Setnull();
	}
	
	//----------------------------------------------------------- 申请邀请队视图界面
	
	public void notifyCreateOK(){
		hideWaitDialog();
		ToastUtil.showShortToast(context,"创建约球成功");
		 // Waits 1500 ms so the success toast is visible before the broadcast is sent and the
		 // screen closes.
		 handler.postDelayed(new Runnable() { 
		 public void run() { 
			 sendBrocast();
			 finish();
		 } 
		}, 1500);
	}
	
	public void notifyCreateFail(){
		// Leaves the screen open with the selection kept, so the user can send again.
		hideWaitDialog();
		ToastUtil.showShortToast(context,"创建约球失败");
	}
}
