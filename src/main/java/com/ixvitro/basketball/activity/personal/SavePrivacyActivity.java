/*
 * A settings screen offering three confirmed clean-ups plus a link to change the password. The
 * clean-ups cover the image memory cache, the image disk caches together with media folders, and
 * chat history. Each clean-up shows a wait dialog and does its work either on a 500 ms delayed
 * main-thread post or, for chat history, on a new thread. It then reports through handler, whose
 * messages hide the dialog and toast the outcome. SavePrivacyModel is registered on the default
 * EventBus in initData and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.db.FileTranslationDao;
import com.ixvitro.basketball.activity.chat.db.SingleChatDao;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.model.SavePrivacyModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

public class SavePrivacyActivity extends BaseActivity implements  View.OnClickListener {

	private  TextView title;
	private  Button back;


	private  RelativeLayout changePwd;
	private RelativeLayout clear_cache_rl;
	private RelativeLayout clear_file_rl;
	private RelativeLayout message_remind_rl;

	private SavePrivacyModel model;
	private UserSettingDTO dto;

	/**
	 * Message codes for handler. Code 0, sent by the cache and file clean-ups, is a plain
	 * completion. The CLEAN_FILE_FAILD case only toasts and does not hide the wait dialog.
	 */
	public static final int CLEAN_TRACE_OVER_SUCCESS = 1;
	public static final int CLEAN_TRACE_FAILD = 2;
	public static final int CLEAN_FILE_FAILD = 3;

	/**
	 * Built on the main thread during activity construction, so it handles messages on the main
	 * looper. This lets the background chat clean-up update dialogs and toasts.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				hideWaitDialog();
				ToastUtil.showShortToast(SavePrivacyActivity.this,"清理完成");
				break;
			case CLEAN_TRACE_OVER_SUCCESS:
				hideWaitDialog();
				ToastUtil.showShortToast(SavePrivacyActivity.this,R.string.clean_success);
				break;
			case CLEAN_TRACE_FAILD:
				hideWaitDialog();
				ToastUtil.showShortToast(SavePrivacyActivity.this,R.string.clean_database_failure);
				break;
			case CLEAN_FILE_FAILD:
				ToastUtil.showShortToast(SavePrivacyActivity.this,R.string.clean_file_failure);
				break;
			default:
				break;
			}
		}
	};
	

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_save_privacy);
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, SavePrivacyActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		changePwd = (RelativeLayout) findViewById(R.id.change_pwd);
		clear_cache_rl = (RelativeLayout) findViewById(R.id.clear_cache_rl);
		clear_file_rl = (RelativeLayout) findViewById(R.id.clear_file_rl);
		message_remind_rl = (RelativeLayout)findViewById(R.id.message_remind_rl);
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		title.setText(R.string.save_privacy_title);
		back.setOnClickListener(this);
		setBackBtnArea(back);

		dto = SysSettingDao.getIntance().getSysSetting();

		model = new SavePrivacyModel(this);
		EventBus.getDefault().register(model);
		
		changePwd.setOnClickListener(this);
		clear_cache_rl.setOnClickListener(this);
		clear_file_rl.setOnClickListener(this);
		message_remind_rl.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.clear_cache_rl://清理缓存
			showMyDialog(0);
			break;
		// This row maps to type 2, the chat-history clean-up.
		case R.id.message_remind_rl://清理聊天记录
			showMyDialog(2);
			break;
		case R.id.clear_file_rl://清理文件夹
			showMyDialog(1);
			break;
		case R.id.change_pwd://修改密码
			ChangePasswordActivity.startLoginActivity(context);
			break;
		}
	}
	
	/**
	 * Runs deleteTraceAll on a new thread so the database deletes do not block the UI. The result
	 * returns through handler.
	 */
	public void cleanAllTrace(){
		showWaitDialog(false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				deleteTraceAll();
			}
		}).start();
		
	}
	
	/**
	 * Clears the in-memory chat cache before the transaction, so that cache stays cleared even if
	 * the deletes fail. Three tables are then emptied inside one transaction opened on
	 * SingleChatDao. It is marked successful only after all three deletes return, and
	 * endTransaction runs in finally either way.
	 */
	public void deleteTraceAll() {
		//内存也删除
		BaseChatCache.clear();
		SingleChatDao.getIntance().beginTransaction();
		try {
			FileTranslationDao.getIntance().deleteAllRecord();
			SingleChatDao.getIntance().deleteAllSingleChat();
			BaseChatDao.getIntance().deleteAllBaseChat2();
			SingleChatDao.getIntance().setTransactionSuccessful();
			handler.sendEmptyMessage(CLEAN_TRACE_OVER_SUCCESS);
		} catch (Exception e) {
			e.printStackTrace();
			handler.sendEmptyMessage(CLEAN_TRACE_FAILD);
		}finally{
			SingleChatDao.getIntance().endTransaction();
		}
	}
	
	/**
	 * notifyOK and notifyFail both close the wait dialog; notifyFail also toasts msg.
	 */
	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
	}
	
	public void notifyOK() {
		hideWaitDialog();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}
	
	/**
	 * The type selects both the prompt and the action: 0 clears the memory cache, 1 the disk
	 * caches and files, 2 chat history. Nothing runs unless the dialog reports status true.
	 */
	private void showMyDialog(final int type){
		String msg = "";
		if(type == 0){
			msg = "您确定清理缓存吗？";
		}else if(type == 1){
			msg = "您确定清除个人文件夹吗？";
		}else if(type == 2){
			msg = "您确定清除聊天记录吗？";
		}
		new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister(){

			@Override
			public void CustomDialogSeletor(boolean status, String content) {
				if(status){
					if (type == 0){
						cleanCache();
					}else if (type == 1){
						delFile();
					}else if (type == 2){
						cleanAllTrace();
					}
				}
			}
		}).show();
	}
	
	/**
	 * The clear runs on the main thread after 500 ms, once the wait dialog is up. Message 0 then
	 * hides the dialog.
	 */
	private void cleanCache() {
		showWaitDialog(false);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageLoader.getInstance().clearMemoryCache();
				handler.sendEmptyMessage(0);
			}
		}, 500);
	}
	
	/**
	 * Clears both image disk caches, then deletes the image, audio, video and other folders
	 * through DataUtil. Message 0 is sent whether or not a delete threw.
	 */
	private void delFile() {
		showWaitDialog(false);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageLoader.getInstance().clearDiscCache();
				ImageLoader.getInstance().clearDiskCache();

				// 删除文件
				try {
					DataUtil.deleteFile("image", false);
					DataUtil.deleteFile("audio", false);
					DataUtil.deleteFile("video", false);
					DataUtil.deleteFile("other", false);
				} catch (Exception e) {
					handler.sendEmptyMessage(0);
					e.printStackTrace();
				}

				handler.sendEmptyMessage(0);

			}
		}, 500);
	}
}
