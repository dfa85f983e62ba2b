/*
 * Confirm/cancel dialog built on a chosen layout, optionally with a title, a message and a text
 * field. Either button reports its choice and the typed text to onCustomDialogLister, then
 * dismisses. Views are looked up only in onCreate, so methods that touch them work only after the
 * dialog has been shown.
 */
package com.ixvitro.basketball.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;

public class CustomDialog extends Dialog implements
		View.OnClickListener {
	public static final int TOAST_TIME = 1000;
	Context context;
	int layoutRes;
	private int check_count=0;
	/**
	 * Must be set by a constructor or by setonCustomDialogLister before a button is clicked,
	 * because onClick calls it without a null check.
	 */
	private onCustomDialogLister lister;
	private Button confirmBtn, cancelBtn;

	private TextView message, title;

	private EditText content;

	private String name=null;
	
	private String titileStr=null;

	public CustomDialog(Context context, int layoutRes) {
		super(context);
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public CustomDialog(Context context, int theme, int layoutRes,
			onCustomDialogLister lister) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.lister = lister;

	}
	public CustomDialog(Context context, int theme, int layoutRes,String name,
			onCustomDialogLister lister) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.lister = lister;
		this.name=name;
		
	}
	
	public CustomDialog(Context context, int theme, int layoutRes,String titile,String name,
			onCustomDialogLister lister) {
		super(context, theme);
		this.context = context;
		this.layoutRes = layoutRes;
		this.lister = lister;
		this.name=name;
		this.titileStr=titile;
	}
	

	public CustomDialog(Context context, onCustomDialogLister lister) {
		super(context);
		this.context = context;
		// Uses the default customdialog layout.
		this.layoutRes = R.layout.customdialog;
		this.lister = lister;
	}

	public void setonCustomDialogLister(onCustomDialogLister lister) {
		this.lister = lister;
	}

	public void setMessage(String messge) {
		// message is null until onCreate runs, so call this only after show.
		message.setText(messge + "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(layoutRes);

		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		message = (TextView) findViewById(R.id.message);
		title = (TextView) findViewById(R.id.title);
		content= (EditText) findViewById(R.id.reply_msg_Edt);
		// With no title, the title view is hidden and the message is centered with 10dip top
		// padding; with a title, the message is left-aligned under it.
		if (StringUtil.isEmpty(titileStr)) {
			title.setVisibility(View.GONE);
			message.setGravity(Gravity.CENTER);
			message.setPadding(0, ZzyUtil.dip2px(context, 10), 0, 0);
		}else {
			title.setVisibility(View.VISIBLE);
			title.setText(titileStr);
			message.setGravity(Gravity.LEFT);
		}
		if(name!=null){
			// Two specific prompt texts get grey confirm text; any other name, or none, gets blue.
			if(name.equals("确定不邀请好友一起打球，直接发送到约球大厅？")||name.equals("确定不邀请球队一起打球，直接发送到约球大厅？")){
				confirmBtn
				.setTextColor(android.graphics.Color
						.rgb(128, 128, 128));
			}else {
				confirmBtn
				.setTextColor((Color.rgb(30, 144, 255)));
			}
		}else{
			confirmBtn
			.setTextColor((Color.rgb(30, 144, 255)));
		}
		cancelBtn
				.setTextColor((Color.rgb(30, 144, 255)));

		confirmBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		// name, when given, replaces the message text from the layout.
		if(name!=null){
			message.setText(name);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			// Layouts without reply_msg_Edt leave content null, so an empty string is reported
			// instead.
			if (content!=null) {
				lister.CustomDialogSeletor(true, content.getText().toString());
			}else {
				lister.CustomDialogSeletor(true, "");
			}
			this.dismiss();
			break;
		case R.id.cancel_btn:
			if (content!=null) {
				lister.CustomDialogSeletor(false, content.getText().toString());
			}else {
				lister.CustomDialogSeletor(false, "");
			}
			this.dismiss();
			break;
		default:
			break;

		}
	}

	/**
	 * isSelected is true for confirm and false for cancel; content is the typed text or empty.
	 */
	public interface onCustomDialogLister {
		void CustomDialogSeletor(boolean isSelected,String content);
	}

}
