/*
 * A general-purpose dialog built on R.layout.custom_dialog whose constructor finds all views at
 * once, so every setter works before show(). Optional parts are switched on by their setters,
 * which make them VISIBLE: the title, the divider line, a second content line, a custom content
 * view and an edit box. By default the cancel button dismisses, while the confirm button has no
 * default action. The dialog also watches its own edit box and enables confirm only while the box
 * holds non-blank text.
 */
package com.ixvitro.basketball.activity.chat.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;

/**
 * General dialog custom class
 * 
 */
public class ZzyDialog extends Dialog implements TextWatcher {
	
	private TextView titleTv, contentTv, contentTwoTv;
	private View lineView;
	private Button cancelBtn, confirmBtn;
	
	/**
	 * Holds a custom content view.
	 */
	private LinearLayout contentLayout;
	private RelativeLayout rejectlayout;
	private EditText contentEt;

	public ZzyDialog(Context context) {
	
		super(context, R.style.custom_dialog);
		
		setContentView(R.layout.custom_dialog);
		titleTv = (TextView) findViewById(R.id.customDialogTitleTv);
		lineView = findViewById(R.id.titleline);
		contentTv = (TextView) findViewById(R.id.customDialogContentTv);
		contentTwoTv = (TextView) findViewById(R.id.customDialogContentTwoTv);
		contentEt = (EditText) findViewById(R.id.customDialogEt);
		cancelBtn = (Button) findViewById(R.id.customDialogCancelBtn);
		confirmBtn = (Button) findViewById(R.id.customDialogConfirmBtn);
		contentLayout = (LinearLayout) findViewById(R.id.customDialogContentView);
		rejectlayout = (RelativeLayout) findViewById(R.id.add_friend_reject);
		
		// setCancelBtnListener replaces this listener, because a view keeps only one click
		// listener. A replacement must call dismiss itself if the dialog should close.
		cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				ZzyDialog.this.dismiss();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void setContentText(CharSequence content) {
		contentTv.setText(content);
	}
	
	public void setContentTwoText(CharSequence content) {
		contentTwoTv.setVisibility(View.VISIBLE);
		contentTwoTv.setText(content);
	}
	
	/**
	 * Turns the dialog into the reject notice: one close button and the reject layout, with the
	 * main content hidden. Confirm still has no default action, so a confirm listener is needed to
	 * close it.
	 */
	public void setAddFriendRejectDialog() {
		cancelBtn.setVisibility(View.GONE);
		
		confirmBtn.setText(R.string.close);
		rejectlayout.setVisibility(View.VISIBLE);
		contentTv.setVisibility(View.GONE);
		
	}
	
	public void setContentMaxLines(int maxlines) {
		// Both branches cut overflow with a trailing ellipsis. A value of 1 uses setSingleLine
		// instead of setMaxLines(1).
		if (maxlines == 1) {
			contentTv.setSingleLine();
			contentTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
		}else {
			contentTv.setMaxLines(maxlines);
			contentTv.setEllipsize(android.text.TextUtils.TruncateAt.END);
		}
	}
	
	public void setContentText(int contentId) {
		contentTv.setText(contentId);
	}
	
	public void hideContentText() {
		contentTv.setVisibility(View.GONE);
	}
	
	public void setContentTwoText(int contentId) {
		contentTwoTv.setVisibility(View.VISIBLE);
		contentTwoTv.setText(contentId);
	}

	public void setConfirmBtnListener(android.view.View.OnClickListener ock) {
		confirmBtn.setOnClickListener(ock);
	}
	
	public void setContentColor(int colorId) {
		// setTextColor takes a packed color value, so pass a resolved color, not a resource id.
		contentTv.setTextColor(colorId);
		contentTwoTv.setTextColor(colorId);
	}

	public void setCancelBtnListener(android.view.View.OnClickListener ock) {
		cancelBtn.setOnClickListener(ock);
	}
	
	public void setTitleLine() {
		lineView.setVisibility(View.VISIBLE);
	}
	
	public void setConfirmText(String str) {
		confirmBtn.setText(str);
	}
	
	public void setCancelText(String str) {
		cancelBtn.setText(str);
	}
	
	public void setTitleText(String str) {
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(str);
	}

	public void setConfirmText(int resId) {
		confirmBtn.setText(resId);
	}
	
	public void setCancelText(int resId) {
		cancelBtn.setText(resId);
	}

	public void hideCancelBtn() {
		cancelBtn.setVisibility(View.GONE);
	}
	
	public void setTitleText(int resId) {
		titleTv.setVisibility(View.VISIBLE);
		titleTv.setText(resId);
	}

	public void setContentLayout(View view) {
		// Existing children are removed first, so only the most recent view is shown.
		contentLayout.setVisibility(View.VISIBLE);
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}

	public void setConfirmBtnText(int textId) {
		confirmBtn.setText(textId);
	}

	public void setContentEt(String content) {
		contentEt.setVisibility(View.VISIBLE);
		// The text is set before the watcher is added, so the initial text does not change the
		// confirm button's enabled state. Each call adds the watcher again. content must be
		// non-null because its length places the cursor at the end.
		contentEt.setText(content);
		contentEt.addTextChangedListener(this);
		contentEt.setSelection(content.length());
	}

	public String getContentEtText() {
		return contentEt.getText().toString().trim();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Text that is only whitespace counts as empty. For example, "  " disables confirm.
		if(s.toString().trim().length() > 0) {
			confirmBtn.setEnabled(true);
		} else {
			confirmBtn.setEnabled(false);

		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
