/*
 * Settings screen that sends taps on its rows to the message reminder, privacy and about screens,
 * and runs logout. Views are looked up in initView and wired in initData, which needs initView to
 * have run first. Logout first revokes the social login that matches GlobalData.platformName
 * through UMShareAPI. It then either sends a logout request or, with no current account, opens the
 * login screen. The activity subscribes to the default EventBus and closes itself when a
 * LogoutDTOResult event arrives; onDestroy drops the subscription.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ixvitro.basketball.activity.before.LoginActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.LogoutDTOResult;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.net.LogoutManager;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.LongClickUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.Map;

//设置
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Obtained in initView from the activity context and used by cancleAuthor to revoke a platform
	 * login.
	 */
	private UMShareAPI mShareAPI;
	private Button back;
	private TextView title;

	// 隐私设置
	private RelativeLayout savePrivacyRL;
	// 消息提提醒
	private RelativeLayout messageRemindRL;

	// 关于篮球客
	private RelativeLayout aboutBasketballRL;

	private ImageView about_basketball_iv;

	// 退出登录
	private Button logoutBTN;
	/**
	 * Version info read once in initData. Its isShowSetting flag controls the indicator icon on
	 * the about row and is cleared when that row is opened.
	 */
	private VersionDto versionDto;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		// SINGLE_TOP reuses the instance when this screen is already on top instead of stacking a
		// second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		savePrivacyRL = (RelativeLayout) findViewById(R.id.save_privacy_rl);
		messageRemindRL = (RelativeLayout) findViewById(R.id.message_remind_rl);
		aboutBasketballRL = (RelativeLayout) findViewById(R.id.about_basketball);
		logoutBTN = (Button) findViewById(R.id.logout_sumbmit);
		about_basketball_iv = (ImageView) findViewById(R.id.about_basketball_iv);
		
		mShareAPI = UMShareAPI.get(this.context);
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		title.setText(R.string.setting_title);
		// Holding the title for 5000 ms (5 * 1000) flips the application-wide debug flag. The
		// toasts tell the user that the new mode only applies after a restart.
		LongClickUtils.setLongClick(new Handler(), title, 5 * 1000,
				new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						if(BasketballApplication.isIsDebug()){
							BasketballApplication.setIsDebug(false);
							ToastUtil.showShortToast(SettingActivity.this.context, "请重启应用返回正常模式");
						}else{
							BasketballApplication.setIsDebug(true);
							ToastUtil.showShortToast(SettingActivity.this.context, "请重启应用进入debug模式");
						}
						return false;
					}
				});

		back.setOnClickListener(this);
		savePrivacyRL.setOnClickListener(this);
		aboutBasketballRL.setOnClickListener(this);
		messageRemindRL.setOnClickListener(this);
		logoutBTN.setOnClickListener(this);
		setBackBtnArea(back);
		
		versionDto = SystemSetting.getInstance().getVersonInfo();
		if (versionDto.isShowSetting) {
			about_basketball_iv.setVisibility(View.VISIBLE);
		} else {
			about_basketball_iv.setVisibility(View.GONE);
		}

		// The guard prevents a second registration of the same instance, which the default
		// EventBus rejects.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 顶部返回
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		// 消息提醒
		case R.id.message_remind_rl:
			MessageRemindActivity.startActivity(context);
			break;
		// 隐私设置
		case R.id.save_privacy_rl:
			SavePrivacyActivity.startActivity(context);
			break;
		// 关于篮球客
		case R.id.about_basketball:
			// Opening the about screen clears the flag, hides the icon at once and hands the
			// changed dto back to SystemSetting, so later reads of the version info see it
			// cleared.
			versionDto.isShowSetting = false;
			about_basketball_iv.setVisibility(View.GONE);
			SystemSetting.getInstance().setNewVerson(versionDto);
			AboutBasketballActivity.startActivity(SettingActivity.this.context);
			break;
		// 退出登录
		case R.id.logout_sumbmit:
			// Disabled straight away so that repeated taps don't start a second logout while the
			// first is running.
			logoutBTN.setClickable(false);
			
			// WECHAT maps to WEIXIN, QQ to QQ and WEIBO to SINA; any other name revokes nothing. A
			// null platformName throws on equals, which the catch prints before logout goes on.
			try {
				if(GlobalData.platformName.equals("WECHAT")){
					this.cancleAuthor(SHARE_MEDIA.WEIXIN);
				}else if(GlobalData.platformName.equals("QQ")){
					this.cancleAuthor(SHARE_MEDIA.QQ);
				}else if(GlobalData.platformName.equals("WEIBO")){
					this.cancleAuthor(SHARE_MEDIA.SINA);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// With an account, the screen stays open until a LogoutDTOResult event reaches
			// onEventMainThread. Without one, the login screen opens in a new task straight away.
			if (GlobalData.curAccount != null) {
				LogoutManager manager = new LogoutManager();
				manager.sendZzyHttprequest();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * 取消授权
	 * 
	 * @param platform 授权平台
	 */
	private void cancleAuthor(SHARE_MEDIA platform) {
		mShareAPI.release();
		// Only onComplete reacts, and it only logs; start, error and cancel do nothing, so logout
		// neither waits on the revoke nor depends on its outcome.
		mShareAPI.deleteOauth(this, platform,new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
					}
					
					@Override
					public void onComplete(SHARE_MEDIA platform, int action,Map<String, String> data) {
						StringUtil.printLog("tbc", "友盟删除授权成功");
					}
					
					@Override
					public void onError(SHARE_MEDIA platform, int action,Throwable t) {
					}
					
					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
					}
				});
	}

	/**
	 * EventBus calls this on the main thread for each posted LogoutDTOResult while the activity is
	 * registered, and it closes the settings screen.
	 */
	public void onEventMainThread(LogoutDTOResult result) {
		finish();
	}

	@Override
	protected void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
}
