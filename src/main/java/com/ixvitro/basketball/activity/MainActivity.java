/*
 * Hosts the five-tab home screen: a HomeMenu bar picks an index from 0 to 4. createFragment maps
 * that index to a singleton fragment, and replaceFragment hides the previous fragment and shows or
 * adds the new one in R.id.home_fragment. doOnCreate registers a heartbeat receiver, starts the
 * push SDK, may start a LoginThread and may request a location. initData then syncs contacts
 * through SynchronizationDataModel and registers MainModel on EventBus. doUpVersionOK can post a
 * message to LoginHandler that leads to an update dialog, a background APK download, a signature
 * check and the system installer. onDestroy undoes the registrations.
 */
package com.ixvitro.basketball.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.ConversationFragment;
import com.ixvitro.basketball.activity.chat.service.AlarmReceiver;
import com.ixvitro.basketball.activity.contact.ContactNewListActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.fragment.before.MainMatchFragment;
import com.ixvitro.basketball.fragment.MainScheduleFragment;
import com.ixvitro.basketball.fragment.main.DiscoverFragment;
import com.ixvitro.basketball.fragment.main.EngagementFragment;
import com.ixvitro.basketball.fragment.main.MatchFragment;
import com.ixvitro.basketball.fragment.main.MineFragment;
import com.ixvitro.basketball.model.MainModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.SynchronizationDataModel;
import com.ixvitro.basketball.service.NetworkStateService;
import com.ixvitro.basketball.thread.LoginThread;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.DownLoadManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.CustomDialog;
import com.ixvitro.basketball.widget.before.HomeMenu;
import com.ixvitro.basketball.widget.before.MainFriendPopWin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示5个按钮(比赛、约球、资讯信息、消息中心、我的)
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener{

	private Button leftBtn; // 左导航Button
	private RelativeLayout home_title;
	private TextView title; // 标题
	private Button rightBtn; // 右面Button
	private Button rightImgBtn;// 右边image 按钮
	public LoginThread loginThread;
	private MyBroadcastReceiver receiver;
	private MainModel mainModel;
	private FragmentManager mFragmentManager;
	private AlarmReceiver alarmReceiver;
	/**
	 * Tab index shown first; doOnCreate reads it from the "mHomeMenuId" extra and defaults to 2,
	 * which createFragment maps to MatchFragment.
	 */
	private int mHomeMenuId = 0;

	private Handler handler;
	/**
	 * Time of the last back press that showed the exit toast; 0 means no pending press (see
	 * backToDesktop).
	 */
	private long exitTime = 0;
	/**
	 * Broadcast action added to the receiver's list in initData; when it arrives, ActionId
	 * finishes this activity.
	 */
	public static final String actionName = "com.ixvitro.basketball.activity.MainActivity";
	private VersionDto versionDto;
	/**
	 * what codes handled by LoginHandler: update shows the progress dialog, length shows the
	 * update dialog with msg.obj as its text, and down_fail shows a failure toast.
	 */
	protected final static int update = 9999;
	private final static int length = 9997;
	private final static int down_fail = 9998;
	/**
	 * Created only in downLoadApk and handed to DownLoadManager together with handler.
	 */
	private ProgressDialog pd;
	private Fragment mCurrentFragment;
	private int mCurrentIndex; // 当前fragment的下标
	private HomeMenu mHomeMenu;	

	private CustomDialog dialog;
	private long updateTime = 0;
	/**
	 * Paging for the contact sync in initData: page 1, 50 contacts per page.
	 */
	private int pageNumber=1;
	private int pageSize=50;
	private SynchronizationDataModel dataModel;// 发请求联系人
	private HomeMenu.OnMenuChangeListener mOnMenuChangeListener;
	private boolean isNeedSend = false;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		mHomeMenuId = getIntent().getIntExtra("mHomeMenuId", 2);
		alarmReceiver = new AlarmReceiver();
		// Unregistered in onDestroy; the register/unregister pair must stay matched, since
		// unregisterReceiver throws IllegalArgumentException for a receiver that was never
		// registered.
		registerReceiver(alarmReceiver, new IntentFilter(AlarmReceiver.HEART_BEAT_ACTION));
		// Bound to the main looper so messages posted from LoginThread or the download thread run
		// their UI work on the main thread.
		handler = new LoginHandler(getMainLooper());
		PushManager.getInstance().initialize(this.getApplicationContext());

		// Automatic login runs only when the global online flag is nonzero; otherwise loginThread
		// stays null.
		if (GlobalData.IS_ACCOUNT_ONLINE != 0) {
			loginThread = new LoginThread(GlobalData.curAccount, handler, true);
			loginThread.start();
		}
		// No cached location yet, so a broadcast asks for the location service to be started.
		if(GlobalData.locationDTO == null){
			//发送广播启动定位服务
			Intent intent = new Intent();
			intent.setAction("LocationService.updata");
			this.sendBroadcast(intent);
		}
	}

	/**
	 * 跳转到首页
	 * @param context 
	 * @param mHomeMenuId 停靠到哪个模块,默认应该传 Home_Menu_Match
	 */
	public static void startMainActivity(Context context,int mHomeMenuId){
		Intent intent = new Intent(context,MainActivity.class);
		// CLEAR_TOP removes any activities stacked above an existing MainActivity in the task.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("mHomeMenuId", mHomeMenuId);
		context.startActivity(intent);
	}
	
	/**
	 * Switches tabs from code: it moves the menu highlight itself and, unlike the menu listener,
	 * leaves the title bar alone.
	 */
	public void changeView(int menuId) {
		mHomeMenu.setSelected(menuId);
		replaceFragment(menuId);
	}

	protected void replaceFragment(int index) {
		Fragment newFragment = createFragment(index);
		Fragment oldFragment = mCurrentFragment;
		// Indexes outside 0–4 give null, so the current fragment and mCurrentIndex stay unchanged.
		if (newFragment != null) {
			boolean isAddToBackStack = false;
			replaceFragment(R.id.home_fragment,isAddToBackStack,newFragment, oldFragment);
			mCurrentFragment = newFragment;
			mCurrentIndex = index;
		}
	}
	/**
	 * 隐藏旧的Fragment并显示新的Fragment
	 * @param containerViewId fragment_container
	 * @param isAddToBackStack 默认 false
	 * @param newFragment 新的Fragment
	 * @param oldFragment 旧的Fragment
	 */
	private void replaceFragment(int containerViewId,boolean isAddToBackStack,Fragment newFragment, Fragment oldFragment) {
		// Any exception from building or committing the transaction is swallowed, so a failed
		// switch leaves the screen as it was instead of crashing.
		try{
			// Fragments are hidden and shown rather than replaced, so every visited tab stays
			// attached and keeps its views and state.
			FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
			if (oldFragment != null) {
				mFragmentTransaction.hide(oldFragment);
			}
			// getInstance returns the same fragment each time, so a tab visited before is already
			// added and only needs show.
			if (newFragment.isAdded()) {
				mFragmentTransaction.show(newFragment);
			} else {
				mFragmentTransaction.add(containerViewId, newFragment);
			}
			mFragmentTransaction.commit();
		}catch(Exception e){
		}
	}

	/**
	 * 根据下标获取对应页面
	 * 
	 */
	private Fragment createFragment(int index) {
		Fragment fragment = null;
		if(index == 0){
			fragment = EngagementFragment.getInstance();
		}else if (index == 1) {
			fragment = ConversationFragment.getInstance();
		}else if (index == 2) {
			// The MatchFragment broadcast is sent on every switch to tab 2, including when the
			// fragment already exists.
			sendBrocast();
			fragment = MatchFragment.getInstance();
		}else if (index == 3) {
			fragment = DiscoverFragment.getInstance();
		}else if (index == 4) {
			fragment = MineFragment.getInstance();
		}

		return fragment;
	}

	/**
	 * 隐藏标题栏并记录当前下标
	 * 
	 * @param index 一级Menu
	 */
	private void changeTitleView(int index) {
		// Every index gets the same result: the shared title bar and all three of its buttons are
		// hidden.
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);
		rightImgBtn.setVisibility(View.GONE);
		home_title.setVisibility(View.GONE);
		mCurrentIndex = index;
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		StringUtil.printLog("bbb", "mainactivity:onKeyDown"+keyCode);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出程序
			return backToDesktop();
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			StringUtil.printLog("bbb", "mainactivity:onKeyDown");
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Back must be pressed twice within 2300 ms. The first press shows a toast and returns true.
	 * The second moves the task to the background without finishing it and returns false. Example:
	 * presses at 0 ms and 1500 ms leave the app; presses at 0 ms and 3000 ms each show the toast.
	 */
	private boolean backToDesktop() {
		if (System.currentTimeMillis() - exitTime > 2300) {
			ToastUtil.showShortToast(this,R.string.double_click);
			exitTime = System.currentTimeMillis();
		} else {
			// Reset so that a later press starts a new two-press cycle.
			exitTime = 0;
			moveTaskToBack(true);
			return false;
		}
		return true;
	}

	@Override
	protected void initView() {
		mHomeMenu = (HomeMenu)findViewById(R.id.home_menu);
		title = (TextView) findViewById(R.id.common_frgment_titlebar_titleName);
		title.setText(R.string.home_menu_engagement);
		leftBtn = (Button)findViewById(R.id.common_frgment_titlebar_leftBtn);
		rightBtn = (Button)findViewById(R.id.common_frgment_titlebar_rightbtn);
		home_title = (RelativeLayout)findViewById(R.id.home_title);
		rightImgBtn = (Button)findViewById(R.id.common_frgment_titlebar_right_iv_btn);
		// The listener switches the fragment and hides the title bar; initData attaches it after
		// mFragmentManager is set.
		mOnMenuChangeListener = new HomeMenu.OnMenuChangeListener() {
			
			@Override
			public void change(int menuId) {
				replaceFragment(menuId);
				changeTitleView(menuId);
			}
		};
	}

	@Override
	protected void initData() {
		setBackBtnArea(leftBtn);
		setBackBtnArea(rightImgBtn);
		dataModel = new SynchronizationDataModel(this);
		// Registered before the request is sent so that the sync result can reach dataModel;
		// notifyOK or onDestroy unregisters it.
		EventBus.getDefault().register(dataModel);
		if(GlobalData.curAccount!=null){
			// Hidden again by notifyOK or notifyFail.
			showWaitDialog(false);
			// Incremental sync: requests contacts changed since the last update time stored by
			// PersonDAO, page 1 of size 50.
			dataModel.getContactList(	PersonDAO.getIntance().getLastUpdateTime(),pageNumber, pageSize);
		}
		List<String> menus = new ArrayList<String>();
		menus.add("发起群聊");
		menus.add("添加朋友");
		List<Integer> pics = new ArrayList<Integer>();
		pics.add(R.drawable.main_friend_drop_chat);
		pics.add(R.drawable.mian_friend_add);
		leftBtn.setOnClickListener(this);
		rightBtn.setOnClickListener(this);
		rightImgBtn.setOnClickListener(this);
		// Must be set before replaceFragment below, which begins a transaction on it.
		mFragmentManager = getSupportFragmentManager();
		mHomeMenu.setSelected(mHomeMenuId);
		mHomeMenu.setOnMenuChangeListener(mOnMenuChangeListener);
		replaceFragment(mHomeMenuId);
		changeTitleView(mHomeMenuId);
		// menus, with actionName appended, goes to MyBroadcastReceiver; ActionId acts only on
		// actionName.
		menus.add(actionName);
		receiver = new MyBroadcastReceiver(this, menus);
		receiver.setMyReceiverCallbackListener(this);
		mainModel = new MainModel(this);
		EventBus.getDefault().register(mainModel);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_frgment_titlebar_right_iv_btn:
			//这里标题栏的坐标有问题，具体哪里问题不清楚，目前这样算
			int[] location = new int[2];
			home_title.getLocationOnScreen(location);
			int w = 138;
			// Places the popup a fixed 143 px left of screen centre; for example, a width of 1080
			// gives x = 540 - 138 - 5 = 397.
			int x = GlobalData.getScreenWidth(false)/2 -w-5;
			MainFriendPopWin pop = new MainFriendPopWin(context);
			pop.showAsDropDown(home_title, x, 0);
			break;

		case R.id.common_frgment_titlebar_leftBtn:
			ContactNewListActivity.startActivity(context);
			break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops NetworkStateService when the home screen is destroyed.
		stopService(new Intent(GlobalData.globalContext, NetworkStateService.class));
		handler.removeCallbacks(loginThread);
		handler = null;
		mOnMenuChangeListener = null;
		MainMatchFragment.setNull();
		MainScheduleFragment.setNull();
		EventBus.getDefault().unregister(dataModel);
		EventBus.getDefault().unregister(mainModel);
		unregisterReceiver(alarmReceiver);
		receiver.unregister();
	}
	public class LoginHandler extends Handler {
		public LoginHandler(Looper looper) {
			super(looper);
		}
		@Override
		public void handleMessage(final Message msg) {
			ZzyUtil.printMessage("handleMessage:" + msg);
			switch (msg.what) {
			case length:
				showDialog(msg.obj.toString());
				break;
			case update:
				pd.show();
				break;
			case down_fail:
				ToastUtil.showShortToast_All(context, "下载失败");
				break;
			}
		}
	}

	/**
	 * Contact-sync success: hides the wait dialog and unregisters dataModel so it gets no further
	 * events.
	 */
	public void notifyOK(){
		hideWaitDialog();
		EventBus.getDefault().unregister(dataModel);
	}
	public void notifyFail(){
		hideWaitDialog();
	}
	public void notifyOkQS(){
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(isNeedSend){
			isNeedSend = false;
		}
		StringUtil.printLog("bbb", "main:onStart");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void sendBrocast(){
		Intent intent = new Intent();
		intent.setAction("com.ixvitro.basketball.fragment.main.MatchFragment");
		sendBroadcast(intent);
	}

	@Override
	public void ActionId(int ActionId,Intent i) {
		// For actionName only, setNull is called on the three fragment classes and then the
		// activity finishes; other actions are ignored.
		if(i.getAction().equals(actionName)){
			MatchFragment.setNull();
			MainMatchFragment.setNull();
			MainScheduleFragment.setNull();
			finish();
		}
	}

	/**
	 * Acts only when the server version is non-empty and differs from the installed version
	 * string. It then copies the new version, level, info and url into the stored VersionDto, sets
	 * its mine, settings and about flags, and saves it. A "HIGH" level also posts a length message
	 * so that LoginHandler shows the update dialog.
	 */
	public void doUpVersionOK(final VersionDto data) {
		if(StringUtil.isNotEmpty(data.getVersion())){
			versionDto = SystemSetting.getInstance().getVersonInfo();
			//添加版本判断，从服务器获取的版本号和自身的版本号不一致，才进行升级
			String phoneVersion = AndroidUtil.getVersion(context);
			if(!data.getVersion().equals(phoneVersion)){
				versionDto.setIsShowMine(true);
				versionDto.setIsShowSetting(true);
				versionDto.setIsShowAbout(true);
				versionDto.setVersion(data.getVersion());
				versionDto.setUpdateLevel(data.getUpdateLevel());
				versionDto.setInfo(data.getInfo());
				versionDto.setUrl(data.getUrl());
				SystemSetting.getInstance().setNewVerson(versionDto);
				if(data.getUpdateLevel().equals("HIGH")){
					Message msg = new Message();
					msg.obj = data.getInfo();;
					msg.what = length;
					handler.sendMessage(msg);
				}
			}
		}
	}
	public void doUpVersionFail() {
	}


	private void showDialog(String i) {
		dialog = new CustomDialog(context, R.style.mystyle, R.layout.custom_dialog_sure_, "新版本", i, new CustomDialog.onCustomDialogLister() {
			@Override
			public void CustomDialogSeletor(boolean action, String txt) {
				if (action) {
					downLoadApk();
				}
			}
		});
		// Not cancelable, so the dialog closes only through its own choice; confirming starts
		// downLoadApk.
		dialog.setCancelable(false);
		dialog.show();
	}
	protected void downLoadApk() {
		pd = new ProgressDialog(this);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		// Cancelling the download exits the whole app through ActivityManagerUtil.
		pd.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
				ActivityManagerUtil.getInstance().exit();
			}
		});

		// The download runs off the main thread; results go back to the UI only as messages on
		// handler.
		new Thread() {
			@Override
			public void run() {
				try {
					File file = DownLoadManager.getFileFromServer(versionDto.getUrl(), pd, versionDto.getVersion(),handler);
					// 关闭进度框
					pd.dismiss();
					sleep(1000);
					if (file != null) {
						// The file is installed only when hasSameSignature passes; otherwise it is
						// deleted and down_fail is posted. A null file posts nothing.
						if (hasSameSignature(file)) {
							installApk(file);
						} else {
							file.delete();
							Message msg=new Message();
							msg.what=down_fail;
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					Message msg=new Message();
					msg.what=down_fail;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}.start();
	}
	/**
	 * 下载的apk需与当前应用包名及签名一致
	 */
	private boolean hasSameSignature(File file) {
		// Returns true only when the archive parses, has at least one signature, has this app's
		// package name, and its signature array equals the installed app's element by element;
		// every other outcome, including NameNotFoundException, gives false.
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * 安装apk
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		// 执行动作
		intent.setAction(Intent.ACTION_VIEW);
		// 执行的数据类型
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

}
