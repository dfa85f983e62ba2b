/*
 * Shows the user's alliances under three tabs, managed, joined and followed, each backed by a
 * fragment that is created on first use and kept in a field for reuse. The radio group picks the
 * tab, mirrors the choice on an underline group and swaps the fragment into the container. The
 * message button's icon tracks unread alliance verification messages in three ways: a server check
 * on every resume, a broadcast that turns it red, and a click that opens the messages, resets the
 * icon and clears the stored unread flag. The add button opens alliance creation and tells it
 * whether the managed tab lists any alliance.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.UnreadDTO;
import com.ixvitro.basketball.datebase.base.UnReadDao;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/** 
 * 我的联盟页  
 *  
 */

public class MyAllianceActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private Button back;
	private RadioGroup radioGroup;
	private RadioGroup radioGroupLine;
	private LinearLayout titleRightLL;
	private ImageButton rightMessageBTN;//消息按钮
	private ImageButton addAllianceBTN;//添加按钮
	private ImageButton nouseBTN;
	
	/**
	 * Values 0, 1 and 2 select the managed, joined and followed tab; initView shows tab 0 before
	 * any check change.
	 */
	private int tabId = 0;

	/**
	 * The fragment currently placed in the container; it keeps the previous one when tabId matches
	 * none of the three values.
	 */
	private Fragment fragment;
	private MyAllianceMyManagerFragment managerFragment;
	private MyAllianceMyJoinFragment myJoinFragment;
	private MyAllianceMyFavoriteFragment favoriteFragment;
	private MyBroadcastReceiver receiver;

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance forward and removes the pages stacked
	 * above it, which is how the creation success page returns here.
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyAllianceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.activity_my_alliance);
	}

	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		radioGroup = (RadioGroup) findViewById(R.id.group_alliance);
		radioGroupLine = (RadioGroup) findViewById(R.id.group_line_alliance);
		
		titleRightLL = (LinearLayout) findViewById(R.id.common_titlebar_right_ll);
		rightMessageBTN = (ImageButton) findViewById(R.id.match_entering);
		addAllianceBTN = (ImageButton) findViewById(R.id.match_favorite);
		nouseBTN = (ImageButton) findViewById(R.id.match_share);
		
		// The shared title bar's right buttons are reused: the entering button becomes messages,
		// the favorite button becomes add, and the share button is hidden.
		titleRightLL.setVisibility(View.VISIBLE);
		nouseBTN.setVisibility(View.GONE);
		rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
		rightMessageBTN.setOnClickListener(this);
		setBackBtnArea(rightMessageBTN);
		addAllianceBTN.setBackgroundResource(R.drawable.main_icon_top_add_black);
		addAllianceBTN.setOnClickListener(this);
		setBackBtnArea(addAllianceBTN);
		
		// The receiver listens for VerificationMessageActivity.actionName2 and is unregistered in
		// onDestroy.
		receiver = new MyBroadcastReceiver(context, VerificationMessageActivity.actionName2);
		receiver.setMyReceiverCallbackListener(new ReceiverCallbackListener());
		initFragment(tabId);
	}

	@Override
	protected void initData() {
		title.setText(R.string.my_alliance_title);
		back.setOnClickListener(this);
		// 设置返回区域
		this.setBackBtnArea(back);
		
		radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
	}

	private class ReceiverCallbackListener implements MyBroadcastReceiver.MyReceiverCallbackListener {
		@Override
		public void ActionId(int type, Intent intent) {
			if (intent.getAction().equals(
					VerificationMessageActivity.actionName2)) {
				// A type of 2 turns the icon red; any other value, or a missing extra read as -1,
				// leaves the icon unchanged.
				long type1 = intent.getLongExtra("type", -1);
				if (type1 == 2) {
					rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_red);
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.match_entering:
			VerificationMessageActivity.startActivity(context, 2);
			// Opening the messages resets the icon and clears the stored unread flag for the
			// current account; with no logged-in account, only the icon changes.
			rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
			if (GlobalData.curAccount != null) {
				UnReadDao.getIntance().updateNewAlliance(GlobalData.curAccount.getId(), false);
			}
			break;
		case R.id.match_favorite:
			// Nothing happens unless the managed tab's fragment exists, which initView ensures.
			// The flag passed is true when that fragment lists at least one alliance.
			if (managerFragment != null) {
				AddAllianceActivity.startActivity(context, managerFragment.getDataList().size() > 0 ? true : false);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the icon from the server each time the page becomes visible again.
		this.initIsNewMsg();
	}
	
	private void initIsNewMsg() {
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "ALLIANCE");

		Observable<BaseEntry<Map<String, Integer>>> requestInfo = RetrofitUtil
				.init().isNewMsg(GlobalData.token, StringUtil.getAuthorization("verify/isNewMsg"), params);

		// The request runs on the IO scheduler and its result is handled on the main thread, where
		// the icon can be changed; failures are ignored and leave the icon as it is.
		requestInfo.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Map<String, Integer>>() {
					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
						
					}

					@Override
					protected void onSuccees(BaseEntry<Map<String, Integer>> t) throws Exception {
						Integer isNew = t.getData().get("isNew");
						// An isNew of 0 shows the plain icon, and any other value shows the
						// red-black drawable, which differs from the red one set by the broadcast.
						if (isNew == 0) {
							rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
						} else {
							rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_red_black);
						}
					}
				});


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		receiver.unregister();
	}

	/**
	 * MyAllianceModel 已把联盟列表存入 AllianceDao
	 */
	public void notifyOK(boolean data) {
		hideWaitDialog();
	}

	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
	}

	private void initMessageBtn() {
		if (GlobalData.curAccount != null) {
			UnreadDTO dto = UnReadDao.getIntance().getUnred(GlobalData.curAccount.getId());
			if (dto.isShowNewAlliance()) {//联盟
				rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_red);
			} else {
				rightMessageBTN.setBackgroundResource(R.drawable.top_message_icon_black);
			}
		}
	}

	/**
	 * 标签切换监听
	 */
	private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each tab also checks its matching underline item so the two groups stay in step; an
			// unknown id keeps the previous tabId and places that fragment again.
			switch (checkedId) {
			case R.id.my_create_rb:
				tabId = 0;
				radioGroupLine.check(R.id.my_create_rb_line);
				break;
			case R.id.team_add_rb:
				tabId = 1;
				radioGroupLine.check(R.id.team_add_rb_line);
				break;
			case R.id.team_attention_rb:
				tabId = 2;
				radioGroupLine.check(R.id.team_attention_rb_line);
				break;

			default:
				break;
			}
			initFragment(tabId);
		}
	}
	
	private void initFragment(int tabId) {
		try {
			if (tabId == 0) {
				if (managerFragment == null) {
					managerFragment = new MyAllianceMyManagerFragment();
				}
				fragment = managerFragment;
			} else if (tabId == 1) {
				if (myJoinFragment == null) {
					myJoinFragment = new MyAllianceMyJoinFragment();
				}
				fragment = myJoinFragment;
			} else if (tabId == 2) {
				if (favoriteFragment == null) {
					favoriteFragment = new MyAllianceMyFavoriteFragment();
				}
				fragment = favoriteFragment;
			}
			if (fragment != null) {
				FragmentManager manager = getSupportFragmentManager();
				FragmentTransaction tran = manager.beginTransaction();
				// replace removes whatever fragment is in the container and adds the chosen one.
				// Because the cached instance is reused, its fields survive tab switches.
				tran.replace(R.id.my_alliance_fragmentll, fragment);
				// commit runs asynchronously; an exception it throws, such as one after the state
				// is saved, is caught and only printed.
				tran.commit();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
