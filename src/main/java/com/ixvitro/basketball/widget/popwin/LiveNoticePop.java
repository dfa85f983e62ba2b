/*
 * Builds the notice view in code, puts it in a PopupWindow 80% of the screen wide, shows it
 * centred and dims the activity through StringUtil.backgroundAlpha. The dismiss listener restores
 * alpha 1, so the dimming is undone whichever way the popup closes.
 */
package com.ixvitro.basketball.widget.popwin;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvitro.basketball.util.StringUtil;

/**
 * 直播间公告弹窗:创建即在屏幕中央显示标题和内容,点“知道了”或外部关闭
 */
public class LiveNoticePop {

	public LiveNoticePop(final Activity activity, String title, String content) {
		float density = activity.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setBackgroundColor(Color.WHITE);
		view.setPadding(pad, pad, pad, pad);
		TextView titleTv = new TextView(activity);
		titleTv.setText(title);
		titleTv.setTextSize(17);
		titleTv.setTextColor(Color.parseColor("#333333"));
		titleTv.setGravity(Gravity.CENTER);
		view.addView(titleTv);
		ScrollView scrollView = new ScrollView(activity);
		TextView contentTv = new TextView(activity);
		contentTv.setText(content);
		contentTv.setTextColor(Color.parseColor("#666666"));
		contentTv.setPadding(0, pad, 0, pad);
		// Long content scrolls inside this container.
		scrollView.addView(contentTv);
		view.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		TextView okTv = new TextView(activity);
		okTv.setText("知道了");
		okTv.setGravity(Gravity.CENTER);
		okTv.setTextColor(Color.parseColor("#3399ff"));
		view.addView(okTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (40 * density)));

		// e.g. 864px on a 1080px-wide screen.
		int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
		final PopupWindow popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		// On older platform versions, outside touches dismiss the popup only when a background is
		// set; a transparent one keeps that background unseen.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		okTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				StringUtil.backgroundAlpha(activity, 1f);
			}
		});
		// Needs the activity window to be attached; the decor view only supplies the window token
		// and the area to centre in.
		popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		// The activity is dimmed after showing; the dismiss listener sets it back.
		StringUtil.backgroundAlpha(activity, 0.5f);
	}
}
