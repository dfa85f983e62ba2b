/*
 * Builds a wrap-content popup from popwin_main_friends with three rows: one opens the group-chat
 * launch screen, one opens the add-contact screen, and the rl2 row has no action of its own. The
 * constructor registers this object as the click listener on all three rows. onClick picks the
 * action by view id and then dismisses the popup.
 */
package com.ixvitro.basketball.widget.before;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.AddContactActivity;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;

/**
 * 主界面中当前栏(contact,chat,group)右边的加号弹出框
 */
public class MainFriendPopWin extends PopupWindow implements View.OnClickListener {

	private Context context;
	private View popView;
	private LinearLayout group_ll, add_friends;
	private RelativeLayout rl2;
	
	public MainFriendPopWin(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(
				R.layout.popwin_main_friends, null);
		group_ll = (LinearLayout) popView.findViewById(R.id.group_ll);
		add_friends = (LinearLayout) popView.findViewById(R.id.add_friends);
		
		//加一个分割器
		rl2 = (RelativeLayout) popView.findViewById(R.id.rl2);
				
		// All three rows share this listener, and onClick tells them apart by their view id.
		group_ll.setOnClickListener(this);
		add_friends.setOnClickListener(this);
		rl2.setOnClickListener(this);
		
		this.setContentView(popView);
		
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT); 
		/**
		 * 当PopupWindow的显示和隐藏和输入法(输入时键盘弹出)交互时,
		 * 
		 * INPUT_METHOD_NOT_NEEDED时很方便实现点击弹出框外部关闭该弹出框，
		 * 但是输入法却不能自动被显示。
		 */  
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);  
		// Being focusable lets the popup take key events, so the back key can close it.
		this.setFocusable(true);
		
		// Outside touches close the popup only when a background drawable is set, so an empty
		// BitmapDrawable is set as that background.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	
	}
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			case R.id.group_ll:
				LaunchGroupChatActivity.startActivity(context, 0, 0L);
				break;
			case R.id.add_friends:
				AddContactActivity.startActivity(context);
				break;
			// The divider row starts nothing, but its click still reaches dismiss below.
			case R.id.rl2:
				 break;  
		}
		
		// Runs after every routed click, so any row closes the popup.
		this.dismiss();
	
	}
	
}
