/*
 * A popup with one wheel of strings. The given TextView is recolored while the popup exists and
 * restored on dismiss. The Runnable handed to PickerPopwinHelper.setUp reports the selected index
 * to the listener.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.common.widget.wheelview.WheelView;
import com.lanqiuke.basketballer.R;

/**
 * 单列字符串选择;弹出期间textView高亮,确定时回调所选下标
 */
public class MatchStringPickPopWin extends PopupWindow {

	private final WheelView wv_string;
	private final TextView textView;
	private final Context context;
	private final HandleClickListener handleClickListener;

	public MatchStringPickPopWin(TextView textView, String[] dataSource, Context context,
			HandleClickListener handleClickListener, int defaultSelectedPos) {
		super(context);
		this.textView = textView;
		this.context = context;
		this.handleClickListener = handleClickListener;
		// setUp is asked for one wheel, so only element 0 is used.
		wv_string = PickerPopwinHelper.setUp(this, context, 1, new Runnable() {
			@Override
			public void run() {
				if (MatchStringPickPopWin.this.handleClickListener != null) {
					MatchStringPickPopWin.this.handleClickListener.onHandleClickListener(wv_string.getCurrentItem());
				}
			}
		})[0];
		wv_string.setAdapter(new StringWheelAdapter(dataSource));
		// An out-of-range default is ignored, because the wheel is not cyclic, so the selection
		// stays on the first item.
		wv_string.setCurrentItem(defaultSelectedPos);
		// The highlight is set when the popup is built, not when it is shown.
		textView.setTextColor(context.getResources().getColor(R.color.RUNING));
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Any dismissal through dismiss() restores the TextView's normal color.
		textView.setTextColor(context.getResources().getColor(R.color.text_color));
	}

	public interface HandleClickListener {
		void onHandleClickListener(int position);
	}
}
