/*
 * Splash screen that starts the network-state and location services, then tries to log in with the
 * last saved account. The login name comes from SharedPreferences and the account from
 * LoginUserDao; when both name and password are present, LoginModel.login runs and its result
 * arrives in doOnLoginSuccess or doOnLoginFail, otherwise LoginActivity opens after the delay.
 * Both paths keep the splash up for at least ADVERTISEMENT_DELAY (2000 ms) counted from start.
 * LoginModel is registered with EventBus while the screen lives.
 */
package com.ixvitro.basketball.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.entity.Account;
import com.ixvitro.basketball.datebase.LoginUserDao;
import com.ixvitro.basketball.model.LoginModel;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.basketball.service.NetworkStateService;
import com.ixvitro.basketball.util.StringUtil;

import de.greenrobot.event.EventBus;

public class LoadingActivity extends BaseActivity {
	public  static AMapLocationClientOption mLocationOption;
	public static AMapLocationClient mlocationClient;
	public static String latitude;
	private static final int ADVERTISEMENT_DELAY = 2 * 1000;
	private Handler handler = new Handler();
	private long start;
	private LoginModel loginModel;
	private SharedPreferences preferences;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_loading);
		// 开启后台服务，监听网络状态变化
		Intent networkStateservice = new Intent(this,NetworkStateService.class);
		startService(networkStateservice);
		// 开启后台服务定位
		Intent localtionService = new Intent(this,LocationService.class);
		startService(localtionService);

		preferences = getSharedPreferences(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, MODE_PRIVATE);
		loginModel = new LoginModel(this);
		EventBus.getDefault().register(loginModel);
		autoLogin();
	}
	
	private void autoLogin() {
		// An empty default is used when no name was stored; getLastAccount receives it as is.
		String loginName = preferences.getString(GlobalConstant.SP_ACCOUNT_LOGIN_NAME, "");
		Account account = LoginUserDao.getInstance().getLastAccount(loginName);
		// Taken before the login request; both result callbacks measure the elapsed time from
		// here.
		start = System.currentTimeMillis();
		if (account != null  &&    StringUtil.isNotEmpty(account.getLoginName())&&StringUtil.isNotEmpty(account.getPassword())) {
			StringUtil.printLog("autoLogin", account.getLoginName());
			loginModel.login(account.getLoginName(), account.getPassword(), 1);
			
		} else {
			toDelayed(ADVERTISEMENT_DELAY);
		}
	}

	private void toDelayed(int advertisementDelay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				LoginActivity.startLoginActivity(context);
				finish();
			}
		}, advertisementDelay);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing here removes the splash once another activity covers it, so Back does not
		// return to it.
		EventBus.getDefault().unregister(loginModel);
		finish();
	}

	@Override
	protected void initView() {}

	@Override
	protected void initData() {}
	
	public void doOnLoginSuccess() {
		long end=System.currentTimeMillis();
		// Example: a login answered after 800 ms opens the main screen after the remaining 1200
		// ms, with argument 2; one answered after 2500 ms opens it at once, with argument 0.
		if(end-start>=ADVERTISEMENT_DELAY){
			MainActivity.startMainActivity(context,0);
			finish();
		}else{
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					MainActivity.startMainActivity(context,2);
					finish();
				}
			}, ADVERTISEMENT_DELAY-(end-start));
		}
		
	}

	public void doOnLoginFail(String msg) {
		long end=System.currentTimeMillis();
		// Unregisters before navigating so the model gets no further events for this screen.
		EventBus.getDefault().unregister(loginModel);
		if(end-start>=ADVERTISEMENT_DELAY){
			LoginActivity.startLoginActivity(context);
		}else{
			// The remaining time is below 2000 ms here, so the cast to int cannot overflow.
			toDelayed((int) (ADVERTISEMENT_DELAY-(end-start)));
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(loginModel);
	}
}
