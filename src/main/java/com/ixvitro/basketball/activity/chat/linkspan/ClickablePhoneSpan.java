/*
 * Turns a phone number in chat text into a tappable span, drawn in the feed name colour with no
 * underline. A tap hides the soft keyboard, then opens PopwinDialogActivity as the phone dialog
 * with the number as its content. Unlike the email span, the activity is started from the
 * application-wide global context.
 */
package com.ixvitro.basketball.activity.chat.linkspan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PopwinDialogActivity;
import com.ixvitro.basketball.data.GlobalData;

public class ClickablePhoneSpan extends ClickableSpan {
	/**
	 * Number passed to the constructor, forwarded as-is in the intent.
	 */
	private String phoneStr = "";
	private InputMethodManager inputMethod = null;

	public ClickablePhoneSpan(String phone) {
		phoneStr = phone;
		inputMethod = (InputMethodManager) GlobalData.globalContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Runs on every draw. The resource colour replaces the default link colour.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		// 去掉下划线
		ds.setColor(GlobalData.globalContext.getResources().getColor(
				R.color.feed_detail_name_color));
		ds.setUnderlineText(false);
	}

	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		// The cast assumes the widget sits in an Activity; any other context throws here.
		hideKeyboard((Activity) context);
		Intent intent = new Intent(widget.getContext(),
				PopwinDialogActivity.class);
		// 1: phone dialog
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_TYPE, 1);
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_CONTENT, phoneStr);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity is started from a non-Activity global context. That only works because
		// FLAG_ACTIVITY_NEW_TASK is set on the line above.
		GlobalData.globalContext.startActivity(intent);
	}

	private void hideKeyboard(Activity context) {
		// Without a focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (context.getCurrentFocus() != null) {
			inputMethod.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
