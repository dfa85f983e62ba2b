/*
 * Shows a popup with a year wheel and an event-name wheel built from a list of EventInfoDto. The
 * year wheel holds a catch-all entry followed by each distinct year in order of first appearance.
 * The name wheel holds a catch-all entry followed by the names of events whose year matches the
 * selected year entry. Turning the year wheel refills listSecond and resets the name wheel to
 * index 0. Confirm reports both indices; on API 24 and up, showAsDropDown limits the height before
 * showing.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.common.widget.wheelview.FirstWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class TwoStringPickPopwin2 extends PopupWindow {
	private View popView, araeView;
	private Button cancelBtn;
	private Button confirmBtn;
	private WheelView wv_string;
	private WheelView wv_string2;
	private StringListener stringListener;
	private int pos, pos2;
	private List<String> listFirst;
	private List<String> listSecond;
	/**
	 * Init and wheelListener_province iterate this without a null check, so it must be non-null.
	 */
	private List<EventInfoDto> dataSource;

	public TwoStringPickPopwin2(Context context, StringListener stringListener,
			List<EventInfoDto> datalist, int pos, int pos2) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.popView = inflater.inflate(
				R.layout.common_tow_stringpicker_layout, null);
		this.araeView = popView.findViewById(R.id.pop_arae_layout);
		this.cancelBtn = (Button) popView.findViewById(R.id.cancel_btn);
		this.confirmBtn = (Button) popView.findViewById(R.id.confirm_btn);
		this.wv_string = (WheelView) popView.findViewById(R.id.stringwheel);
		this.wv_string2 = (WheelView) popView.findViewById(R.id.stringwheel2);
		this.stringListener = stringListener;
		this.pos = pos;
		this.pos2 = pos2;
		this.dataSource = datalist;
		initListener();
		Init(context);
		this.setContentView(popView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		this.setFocusable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
	}

	private void Init(Context context) {
		listFirst = new ArrayList<String>();
		listFirst.add("所有年份");
		for (EventInfoDto dto : dataSource) {
			// Years are compared as strings, so duplicates collapse: years 2019, 2020, 2019 give
			// the catch-all, "2019", "2020".
			if (!listFirst.contains(dto.getYear() + "")) {
				listFirst.add(dto.getYear() + "");
			}
		}
		wv_string.setAdapter(new FirstWheelAdapter(listFirst));
		wv_string.setCyclic(false);
		wv_string.setCurrentItem(pos);
		wv_string.setLabel("");

		wv_string.addChangingListener(wheelListener_province);

		listSecond = new ArrayList<String>();
		listSecond.add("所有赛会");
		for (EventInfoDto dto : dataSource) {
			// The size check keeps an out-of-range pos from throwing. With pos 1 and listFirst
			// [catch-all, "2019", "2020"], only the 2019 events are added after the catch-all
			// name.
			if (listFirst.size() > pos
					&& listFirst.get(pos).equals(dto.getYear() + "")) {
				listSecond.add(dto.getName());
			}
		}
		wv_string2.setAdapter(new FirstWheelAdapter(listSecond));
		wv_string2.setCyclic(false);
		wv_string2.setCurrentItem(pos2);
		wv_string2.setLabel("");

	}

	OnWheelChangedListener wheelListener_province = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			listSecond.clear();
			listSecond.add("所有赛会");
			for (EventInfoDto dto : dataSource) {
				// Same matching as Init, but for newValue. It refills the same listSecond object,
				// then installs a new adapter over it.
				if (listFirst.size()>newValue && listFirst.get(newValue).equals(dto.getYear() + "")) {
					listSecond.add(dto.getName());
				}
			}
			wv_string2.setAdapter(new FirstWheelAdapter(listSecond));
			wv_string2.setCurrentItem(0);

		}

	};

	private void initListener() {
		BtnOnClickListener clickListener = new BtnOnClickListener();
		this.araeView.setOnClickListener(clickListener);
		this.cancelBtn.setOnClickListener(clickListener);
		this.confirmBtn.setOnClickListener(clickListener);
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * These are the live lists the wheels were built from; wheelListener_province clears and
	 * refills listSecond.
	 */
	public List<String> getListFirst() {
		return listFirst;
	}

	public void setListFirst(List<String> listFirst) {
		this.listFirst = listFirst;
	}

	public List<String> getListSecond() {
		return listSecond;
	}

	public void setListSecond(List<String> listSecond) {
		this.listSecond = listSecond;
	}

	public WheelView getWv_string() {
		return wv_string;
	}

	/**
	 * Confirm reads wv_string and wv_string2 at click time, so replacing them here changes which
	 * wheels are reported. The listeners and adapters set in Init stay on the original views.
	 */
	public void setWv_string(WheelView wv_string) {
		this.wv_string = wv_string;
	}

	public WheelView getWv_string2() {
		return wv_string2;
	}

	public void setWv_string2(WheelView wv_string2) {
		this.wv_string2 = wv_string2;
	}

	@Override
	public void showAsDropDown(View anchor) {
		// On API 24+ limit the height to the space below the anchor
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect rect = new Rect();
			anchor.getGlobalVisibleRect(rect);
			// For example, a 1920-pixel-high display with the anchor's visible bottom at 300 gives
			// a height of 1620. Below API 24, the MATCH_PARENT height from the constructor is
			// kept.
			int h = anchor.getResources().getDisplayMetrics().heightPixels
					- rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(anchor);
	}

	private class BtnOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.cancel_btn:
			case R.id.pop_arae_layout:
				TwoStringPickPopwin2.this.dismiss();
				break;
			case R.id.confirm_btn:

				if (stringListener != null) {
					// Both indices count the catch-all entry at 0, so a year index k refers to
					// listFirst.get(k), not to a dataSource position.
					stringListener.onStringChange(
							wv_string.getCurrentItem(),
							wv_string2.getCurrentItem());
				}
				TwoStringPickPopwin2.this.dismiss();
				break;
			default:
				break;
			}

		}
	}

	/*
	 * 监听点击事件
	 */
	public interface StringListener {
		/**
		 * 选择结果
		 */
		void onStringChange(int pos, int pos2);

	}

}
