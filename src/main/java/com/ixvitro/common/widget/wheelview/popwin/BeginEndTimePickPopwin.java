/*
 * A popup with two hour wheels for a begin and end time, both indexing the BeginEndTimeUtil hour
 * arrays. Moving the begin wheel pushes the end wheel later whenever the end would not come after
 * the begin. The Runnable handed to PickerPopwinHelper.setUp reports both indexes to the listener.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.BeginEndTimeUtil;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.WheelView;

/**
 * 开始、结束时间选择,结束时间总在开始时间之后
 */
public class BeginEndTimePickPopwin extends PopupWindow {

	private final WheelView wv_begin;
	private final WheelView wv_end;
	private final BeginEndTimeListener listener;

	/**
	 * @param begin BeginEndTimeUtil.BEGIN_TIME_STR 的下标
	 * @param end   BeginEndTimeUtil.END_TIME_STR 的下标
	 */
	public BeginEndTimePickPopwin(Context context, BeginEndTimeListener listener, int begin, int end) {
		super(context);
		this.listener = listener;
		// The Runnable reads the wheels only when it runs, after the constructor has assigned
		// them.
		WheelView[] wheels = PickerPopwinHelper.setUp(this, context, 2, new Runnable() {
			@Override
			public void run() {
				if (BeginEndTimePickPopwin.this.listener != null) {
					BeginEndTimePickPopwin.this.listener.onBeginEndTimeChange(wv_begin.getCurrentItem(),
							wv_end.getCurrentItem());
				}
			}
		});
		wv_begin = wheels[0];
		wv_end = wheels[1];
		wv_begin.setAdapter(new StringWheelAdapter(BeginEndTimeUtil.BEGIN_TIME_STR));
		wv_begin.setCurrentItem(begin);
		wv_end.setAdapter(new StringWheelAdapter(BeginEndTimeUtil.END_TIME_STR));
		wv_end.setCurrentItem(end);
		// The listener is added after the first selections, so the starting begin and end values
		// are taken as given.
		wv_begin.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if (wv_end.getCurrentItem() <= newValue) {
					// For example, if begin moves to 10 while end is 8, end becomes 11. It never
					// goes past the last index, 24.
					wv_end.setCurrentItem(Math.min(newValue + 1, BeginEndTimeUtil.END_TIME_STR.length - 1));
				}
			}
		});
	}

	public interface BeginEndTimeListener {
		void onBeginEndTimeChange(int beginSelectId, int endSelectId);
	}
}
