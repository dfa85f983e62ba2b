/*
 * Lets the user rename a group chat (type 0) or set their own nickname inside that group (type 1),
 * with a label showing how many of 16 characters remain. The name, group id and type come in as
 * intent extras, which doOnCreate reads and initData then uses to pick the hint, title and
 * prefilled text. On save, onClick checks the text and passes it to a ChangeNameModel that is
 * registered on EventBus for the activity's lifetime. notifyOK writes the accepted value into the
 * local group or member table and closes the screen; notifyFail only shows the message.
 */
package com.ixvitro.basketball.activity.groupchat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.model.ChangeNameModel;
import com.ixvitro.basketball.util.CheckInputStr;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class ChangeNameActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Starts as the name passed in, then is replaced with the edited text on save; notifyOK writes
	 * this field to the database, so it must still hold the text that was submitted.
	 */
	private String name = "";
	private long groupChatId = 0;
	private TextView titleView;
	private Button back, saveBTN;
	private EditText nameET;
	private ChangeNameModel model;
	/**
	 * max only feeds the remaining-count label, e.g. a 3-character name shows 13字.
	 */
	private int type,max=16;//0 修改群名称，1 修改群内自己的昵称
	private TextView num;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_change_name);
		// Missing extras fall back to 0, so by default the screen edits the group name.
		name = getIntent().getStringExtra("Name");
		groupChatId = getIntent().getLongExtra("groupChatId", 0);
		type = getIntent().getIntExtra("type", 0);
	}

	/**
	 * The extra keys written here must match the ones read in doOnCreate.
	 */
	public static void startActivity(Context context, String Name ,long groupChatId ,int type) {
		Intent intent = new Intent(context, ChangeNameActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("Name", Name);
		intent.putExtra("groupChatId", groupChatId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}
	@Override
	protected void initView() {
		saveBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		nameET = (EditText) findViewById(R.id.change_name_et);
		titleView = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		num  =(TextView) findViewById(R.id.group_change_num);
	}
	@Override
	protected void initData() {
		if(type == 0){
			nameET.setHint("请输入群名称");
			titleView.setText(R.string.modify_group_name);
		}else if(type == 1){
			titleView.setText(R.string.modify_nickname);
		}
		setBackBtnArea(back);
		back.setOnClickListener(this);
		saveBTN.setVisibility(View.VISIBLE);
		saveBTN.setText(R.string.complete);
		saveBTN.setOnClickListener(this);
		nameET.addTextChangedListener(new NameETTextWatcher());
		model = new ChangeNameModel(this);
		// Unregistered in onDestroy, so the model receives events only while this activity exists.
		EventBus.getDefault().register(model);

		if (StringUtil.isNotEmpty(name)) {
			nameET.setText(name);
		}
		//显示剩余字数
		num.setText((max-nameET.getText().toString().length())+"字");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_titlebar_right_iv_btn:
				name = nameET.getText().toString();
				if (type == 0){
					// Accepted only when checkStr returns false, the text is non-empty and it has
					// at least 2 characters; otherwise nothing is sent and a toast explains the
					// rule.
					if (!CheckInputStr.checkStr(name) && !StringUtil.isEmpty(name) && name.length() >= 2){
						model.changeName(groupChatId, name);
					} else {
						ToastUtil.showShortToast(context, "群名称2-16个字，只能输入中文、英文（大小写）、数字、下划线");
					}
				}else if(type == 1){
					if (!CheckInputStr.checkStr(name) && !StringUtil.isEmpty(name) && name.length() >= 2){
						model.changeNickName(groupChatId,name);
					} else {
						ToastUtil.showShortToast(context, "群昵称2-16个字，只能输入中文、英文（大小写）、数字、下划线");
					}
				}
				break;
			case R.id.common_titlebar_leftBtn:
				finish();
			break;
			case R.id.clear_name_btn:
				nameET.setText("");
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}
	/**
	 * For type 0 it updates the group row's name by groupId; for any other type it updates the
	 * alias on the member row matching both the current account id and groupId.
	 */
	public void notifyOK(String msg) {
		ToastUtil.showShortToast(GlobalData.globalContext, msg);
		ContentValues values = new ContentValues();
		if (type == 0){
			values.put("name", name);
			GroupDAO.getIntance().Update(values, "groupId=?", new String[]{groupChatId + ""});
		} else {
			values.put("alias", name);
			GroupMemberDAO.getIntance().Update(values,
					"personId=? and groupId=?", new String[]{GlobalData.curAccount.getId() + "",
							groupChatId + ""});

		}

		finish();
	}

	public void notifyFail(String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	private class NameETTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			num.setText((max-s.toString().length())+"字");
		}
	}
}
