/*
 * Builds the invitee list for a new engagement from two tabs, my players and nearby players, then
 * asks the model to create the invitation. The request arrives as JSON in the intent. Selected ids
 * live in the static inviteIds set, which the send button checks against the request's invite
 * count before attaching it. The skip button instead sends the request with an empty set after a
 * confirm dialog. On success the screen broadcasts an action so the creation screen can close,
 * then finishes after a delay.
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
import com.ixvitro.basketball.fragment.before.InviteMyPlayersFragment;
import com.ixvitro.basketball.fragment.before.InviteNearbyPlayersFragment;
import com.ixvitro.basketball.model.engagement.InvitePlayerEngagementModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.HashSet;
import java.util.Set;

public class InviteEngagementPlayerActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private Button back, JumpBtn, sendApplyBtn;
	private TextView title;
	private RadioGroup player_invite_group, player_invite_group_line;
	private Fragment mCurrentFragment;
	private FragmentManager manager;
	private int tabId = 0;
	/**
	 * Decoded from the intent JSON in doOnCreate; the invite ids are set on it just before
	 * sending.
	 */
	public BBInvitationReqDTO reqDTO;
	private CustomDialog JumpSure;
	/**
	 * Sent when the matching tab is selected so that tab's fragment can refresh.
	 */
	public static final String brocastNameUpdateMy = "InviteEngagementPlayerActivity.update.my";
	public static final String brocastNameUpdateNearby = "InviteEngagementPlayerActivity.update.nearby";
	private InvitePlayerEngagementModel model;
	/**
	 * This set is shared through a static field. It is created in doOnCreate and set to null in
	 * onDestroy of the instance that last created it, so it is null whenever no instance is alive.
	 */
	public static Set<Long> inviteIds;
	/**
	 * Records which instance created inviteIds, so destroying an older instance cannot clear a
	 * newer instance's selection.
	 */
	private static InviteEngagementPlayerActivity owner;
	private Handler handler = new Handler();

	public static void startActivity(Context context, BBInvitationReqDTO reqDTO) {
		Intent intent = new Intent(context, InviteEngagementPlayerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Written with nonEmptyMapper and read back in doOnCreate with nonDefaultMapper.
		intent.putExtra("reqDTO", JsonMapper.nonEmptyMapper().toJson(reqDTO));
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_invite_player);
		reqDTO = JsonMapper.nonDefaultMapper().fromJson(this.getIntent().getStringExtra("reqDTO"), BBInvitationReqDTO.class);
		// Every creation starts from an empty selection and drops whatever an earlier instance
		// had.
		inviteIds = new HashSet<>();
		owner = this;
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		JumpBtn = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		player_invite_group = (RadioGroup) this.findViewById(R.id.player_invite_group);
		player_invite_group_line = (RadioGroup) this.findViewById(R.id.player_invite_group_line);
		sendApplyBtn = (Button) this.findViewById(R.id.send_invite_btn);
	}

	@Override
	protected void initData() {
		manager = this.getSupportFragmentManager();

		title.setText("邀请球友");
		setBackBtnArea(back);
		setBackBtnArea(JumpBtn);

		back.setOnClickListener(this);

		JumpBtn.setText("跳过");
		JumpBtn.setVisibility(View.VISIBLE);
		JumpBtn.setOnClickListener(this);

		sendApplyBtn.setOnClickListener(this);

		player_invite_group.setOnCheckedChangeListener(this);

		model = new InvitePlayerEngagementModel(this);
		EventBus.getDefault().register(model);

		replaceFragment(tabId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_titlebar_leftBtn:
				this.finish();
				break;
			case R.id.send_invite_btn:
				// The limit includes the invite count itself: with a count of 3, three ids pass
				// and four give the over-limit toast. An empty set gets a prompt instead.
				if (inviteIds.size() <= reqDTO.getInviteCount()) {
					if (inviteIds.size() == 0) {
						ToastUtil.showShortToast(context, "请邀请球友");
						return;
					}
					// The static set itself is handed to the request, not a copy made here.
					reqDTO.setInviteIds(inviteIds);
					showWaitDialog(false);
					model.createBbinvitations(reqDTO);
				} else {
					ToastUtil.showShortToast(context, "您的邀请人数超出应约人数");
				}
				break;
			case R.id.common_titlebar_right_iv_btn:
				showMyDialog();
				break;
			default:
				break;
		}
	}

	private void sendbrocast(String actionName) {
		Intent intent = new Intent();
		intent.setAction(actionName);
		sendBroadcast(intent);
	}

	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("AddEngagementActivity.finish");
		sendBroadcast(intent);
	}

	private void showMyDialog() {
		String msg = "确定不邀请好友一起打球，直接发送到约球大厅？";
		JumpSure = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_center, msg, new CustomDialog.onCustomDialogLister() {
			@Override
			public void CustomDialogSeletor(boolean status, String content) {
				if (status) {
					// This local set hides the static field: the skipped invitation carries no
					// ids, and the user's selection stays as it was.
					Set<Long> inviteIds = new HashSet<>();
					reqDTO.setInviteIds(inviteIds);
					model.createBbinvitations(reqDTO);
				}
			}
		});
		JumpSure.show();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The keyboard is hidden before the switch, since a fragment may have had input focus.
		hideKeyboard();
		switch (checkedId) {
			case R.id.my_player:
				tabId = 0;
				player_invite_group_line.check(R.id.my_player_line);
				sendbrocast(brocastNameUpdateMy);
				break;
			case R.id.nearby_player:
				tabId = 1;
				player_invite_group_line.check(R.id.nearbye_player_line);
				sendbrocast(brocastNameUpdateNearby);
				break;
		}
		// An unmatched checkedId keeps the previous tabId, so the current fragment is shown again.
		replaceFragment(tabId);
	}

	protected void replaceFragment(int index) {
		Fragment newFragment = createFragment(index);
		Fragment oldFragment = mCurrentFragment;
		if (newFragment != null) {
			replaceFragment(R.id.invite_player_fl, false, newFragment, oldFragment);
			mCurrentFragment = newFragment;
		}
	}

	/**
	 * Any index other than 0 or 1 gives null, which replaceFragment(int) ignores.
	 */
	private Fragment createFragment(int index) {
		return index == 0 ? InviteMyPlayersFragment.getInstance() : index == 1 ? InviteNearbyPlayersFragment.getInstance() : null;
	}

	/**
	 * Hides rather than removes the old fragment, and adds the new one only on first use, so both
	 * tabs keep their state between switches.
	 */
	private void replaceFragment(int homeFragment, boolean leftOrRight, Fragment newFragment, Fragment oldFragment) {
		FragmentTransaction transaction = manager.beginTransaction();
		if (oldFragment != null) {
			transaction.hide(oldFragment);
		}
		if (newFragment.isAdded()) {
			transaction.show(newFragment);
		} else {
			transaction.add(homeFragment, newFragment);
		}
		transaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		// Only the owning instance clears the shared state, so once no instance is alive inviteIds
		// is null.
		if (owner == this) {
			owner = null;
			inviteIds = null;
		}
		// Resetting the singletons makes the next launch create fresh fragments.
		InviteMyPlayersFragment.setNull();
		InviteNearbyPlayersFragment.setNull();
	}

	public void notifyCreateOK() {
		hideWaitDialog();
		ToastUtil.showShortToast(context, "创建约球成功");
		// The 1500 ms delay lets the toast show before the broadcast closes the creation screen
		// and this one finishes.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				sendBrocast();
				finish();
			}
		}, 1500);

	}

	public void notifyCreateFail() {
		hideWaitDialog();
		ToastUtil.showShortToast(context, "创建约球失败");
	}
}
