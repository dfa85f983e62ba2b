/*
 * A URLSpan whose tap opens PopwinDialogActivity as the URL dialog instead of URLSpan's default
 * browsing behaviour. It carries two strings: the URL given to the superclass and a separate
 * content string. It drops the underline, uses the feed name colour, and hides the soft keyboard
 * before the dialog starts.
 */
package com.ixvitro.basketball.activity.chat.linkspan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.PopwinDialogActivity;
import com.ixvitro.basketball.data.GlobalData;

public class ClickableURLSpan extends URLSpan {
	private InputMethodManager inputMethod = null;
	/**
	 * Second string from the constructor. It is sent under INTENT_DIALOG_URL, while getURL() is
	 * sent under INTENT_DIALOG_CONTENT.
	 */
	private String content = "";

	public ClickableURLSpan(String url, String content) {
		super(url);
		this.content = content;
		inputMethod = (InputMethodManager) GlobalData.globalContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Replaces URLSpan's own click handling, so no view intent is fired for the URL.
	 */
	@Override
	public void onClick(View widget) {
		Context context = widget.getContext();
		// Needs an Activity context; the cast fails for any other context.
		hideKeyboard((Activity) context);
		Intent intent = new Intent(context, PopwinDialogActivity.class);
		// 3: url dialog
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_TYPE, 3);
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_CONTENT, getURL());
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_URL, content);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// ClickableSpan's default sets the link colour and an underline. The two calls after it
		// override both, so they must stay below this call.
		super.updateDrawState(ds);
		// 去掉下划线
		ds.setColor(GlobalData.globalContext.getResources().getColor(
				R.color.feed_detail_name_color));
		ds.setUnderlineText(false);
	}

	private void hideKeyboard(Activity context) {
		// Guards against a null focused view before reading its token.
		if (context.getCurrentFocus() != null) {
			inputMethod.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
