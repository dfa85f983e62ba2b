/*
 * Turns an email address in chat text into a tappable span. The span is drawn without an
 * underline, in the feed name colour. On a tap it hides the soft keyboard and opens
 * PopwinDialogActivity as the email dialog, passing the address. The input method service is
 * fetched once, from the global context, when the span is built.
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

public class ClickableEmailSpan extends ClickableSpan {
	/**
	 * Address passed to the constructor; sent unchanged as the dialog content.
	 */
	private String emailStr = "";
	private InputMethodManager inputMethod = null;

	public ClickableEmailSpan(String mail) {
		emailStr = mail;
		inputMethod = (InputMethodManager) GlobalData.globalContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Called whenever the span is drawn. It replaces the paint colour with feed_detail_name_color,
	 * read through the global context's resources.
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
		// The widget's context must be an Activity, or this cast throws ClassCastException before
		// any dialog opens.
		hideKeyboard((Activity) context);
		Intent intent = new Intent(context, PopwinDialogActivity.class);
		// 2: email dialog
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_TYPE, 2);
		intent.putExtra(PopwinDialogActivity.INTENT_DIALOG_CONTENT, emailStr);
		// FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void hideKeyboard(Activity context) {
		// getCurrentFocus() returns null when no view has focus, so the window token is read only
		// after this check.
		if (context.getCurrentFocus() != null) {
			inputMethod.hideSoftInputFromWindow(context.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
