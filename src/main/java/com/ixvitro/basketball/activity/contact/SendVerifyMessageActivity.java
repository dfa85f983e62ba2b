/*
 * Lets the user edit a friend-request message and send the request. The target comes from
 * startActivity: its id as the "friendId" extra, read in doOnCreate, and the whole
 * FriendUserInfoDTO, read in initData. The box is prefilled with "我是" plus the user's alias, and a
 * counter shows how many of max characters remain. The send button calls
 * model.addFriends(friendId). notifyOK then shows a toast, passes the text to sendText, posts
 * ContactDetailFinishResult on EventBus and closes the screen.
 */
package com.ixvitro.basketball.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.ContactDetailFinishResult;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.model.SendVerifyMessageModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 填写验证信息界面(发送验证信息界面)
 */
public class SendVerifyMessageActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private Button back,right;//标题部分控件
	private EditText messageET;//验证信息内容编辑框
	private SendVerifyMessageModel model;
	/**
	 * Used only for the remaining-characters counter; typing is not cut off at this length.
	 */
	private int max = 20;
	private TextView num;
	private long friendId;

	private LoadMoreHandler handler;

	@Override
	protected void doOnCreate(Bundle paramBundle) {
		setContentView(R.layout.activity_send_verify_message);
		// Defaults to 0 when the extra is absent.
		friendId = getIntent().getLongExtra("friendId", 0);

	}

	public static void startActivity(Context context,FriendUserInfoDTO data) {
		Intent intent = new Intent(context, SendVerifyMessageActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 不在activity栈中重复开实例
		// The id travels both as its own long extra and inside the serialized DTO under "data".
		intent.putExtra("friendId", data.getId());
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName); //标题名称显示
		back = (Button) findViewById(R.id.common_titlebar_leftBtn); //标题左侧按钮
		right = (Button) findViewById(R.id.common_titlebar_right_iv_btn); //标题右侧按钮
		 messageET = (EditText) findViewById(R.id.message_et); //验证消息内容编辑框
		 num = (TextView) findViewById(R.id.text_num); //验证消息剩余可输入字数


	}
	@Override
	protected void initData() {
		setBackBtnArea(back);
		handler = new LoadMoreHandler(getMainLooper());
		
		back.setVisibility(View.VISIBLE); //显示左侧按钮
		title.setText(R.string.send_verify_message_title); //设置标题名称
		back.setOnClickListener(this);
		
		//设置右侧按钮
		right.setText(R.string.send);
		right.setVisibility(View.VISIBLE);
		right.setTextSize(15);
		right.setOnClickListener(this);
		
		String messageSTR = "我是"+GlobalData.myUserInfoDTO.getAlias();//验证消息
		// The counter is set by hand because the watcher is added after the prefill, so it does
		// not fire for it. Example: "我是" plus a 3-character alias is 5 characters, giving "15字".
		num.setText(max - messageSTR.toString().length()+"字");
		messageET.setText(messageSTR);
		messageET.addTextChangedListener(new NameETTextWatcher());

		model = new SendVerifyMessageModel(this);
		// Registered only here and unregistered in onDestroy.
		EventBus.getDefault().register(model);
		data = (FriendUserInfoDTO) getIntent().getSerializableExtra("data");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.common_titlebar_leftBtn: //标题左侧按钮
			finish();
			break;
		case R.id.common_titlebar_right_iv_btn://标题右侧按钮
				// Only the id is passed to the model when the request is sent.
				model.addFriends(friendId);

			break;

		default:
			break;
		}

	}
	private ContactDetailInfoActivity activity;
	/**
	 * Order matters: the message text is read before finish(), and the EventBus post notifies
	 * subscribers of ContactDetailFinishResult before this screen closes.
	 */
	public void notifyOK() {
		ToastUtil.showShortToast_All(context, "发送请求成功,请耐心等待对方回复");
		sendText(messageET.getText().toString(),false);
		EventBus.getDefault().post(new ContactDetailFinishResult());
		finish();
	}

	 public void notifyFail() {
		
	}
	 
	 
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);

	 }

	private class LoadMoreHandler extends Handler {

		public LoadMoreHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);


		}

	}

	private BaseChat startSingleChat(long createId, Context context, int type) {
		BaseChat bc = BaseChatCache
				.getBaseChatByCreateId(createId, (short) type);
		if (bc == null) {
			bc = new BaseChat();
			bc.createId = createId;
			bc.type = (short) type;
		}
		return bc;
	}
	
	private class NameETTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			// Recomputed after every edit from the full text length.
			num.setText(max - s.toString().length() + "字");
		}

	}
	private BaseChat mBaseChat;
	private FriendUserInfoDTO data;
	public void sendText(final String text,boolean isTipMsg) {

	}
	public void sendMessage(final SingleChat sc, final BaseChatMessage bcm) {

	}
	
}
