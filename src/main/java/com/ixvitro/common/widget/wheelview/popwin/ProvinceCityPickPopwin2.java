/*
 * A province and city picker built like ProvinceCityPickPopwin, except its city adapter is created
 * with true. It also recolours a caller's TextView while the picker is alive. The constructor sets
 * the highlight colour, and the dismiss override restores the normal colour. Every close goes
 * through that override, because the helper's dismiss, cancel and confirm handlers all call
 * dismiss on this object. The listener receives the raw wheel positions.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvitro.common.widget.wheelview.CityWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.ProvinceWheelAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;
import com.lanqiuke.basketballer.R;

/**
 * 省、市两级联动选择,市的第 0 项为“所有市”(回调的cityId 0 表示全省,其余为城市下标加 1);
 * 弹出期间textView高亮
 */
public class ProvinceCityPickPopwin2 extends PopupWindow {

	private final WheelView wv_province;
	private final WheelView wv_city;
	private final TextView textView;
	/**
	 * Kept only so dismiss can look up the normal text colour resource.
	 */
	private final Context context;
	private final ProvinceCityListener2 listener;

	public ProvinceCityPickPopwin2(TextView textView, Context context, ProvinceCityListener2 listener,
			int provinceId, int cityId) {
		super(context);
		this.textView = textView;
		this.context = context;
		this.listener = listener;
		WheelView[] wheels = PickerPopwinHelper.setUp(this, context, 2, new Runnable() {
			@Override
			public void run() {
				if (ProvinceCityPickPopwin2.this.listener != null) {
					ProvinceCityPickPopwin2.this.listener.onProvinceCityChange(wv_province.getCurrentItem(),
							wv_city.getCurrentItem());
				}
			}
		});
		wv_province = wheels[0];
		wv_city = wheels[1];
		ProvinceUtil.getInstance().initCityData();
		wv_province.setAdapter(new ProvinceWheelAdapter());
		wv_province.setCurrentItem(provinceId);
		wv_city.setAdapter(new CityWheelAdapter(wv_province.getCurrentItem(), true));
		// There is no separate setData here; the initial positions are applied once, before the
		// change listener exists.
		wv_city.setCurrentItem(cityId);
		wv_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				wv_city.setAdapter(new CityWheelAdapter(newValue, true));
				wv_city.setCurrentItem(0);
			}
		});
		// Applied at construction, not when the window is shown, so building the pop-up already
		// highlights the text.
		textView.setTextColor(context.getResources().getColor(R.color.RUNING));
	}

	@Override
	public void dismiss() {
		// The text colour is restored after the window closes, whichever path closed it.
		super.dismiss();
		textView.setTextColor(context.getResources().getColor(R.color.text_color));
	}

	public interface ProvinceCityListener2 {
		void onProvinceCityChange(int provinceId, int cityId);
	}
}
