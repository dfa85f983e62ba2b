/*
 * Shows a two-wheel picker for province and city. The wheels come from PickerPopwinHelper. The
 * city wheel's adapter is rebuilt for whichever province is selected. Confirm reports the two
 * wheel positions to the listener.
 */
package com.ixvitro.common.widget.wheelview.popwin;

import android.content.Context;
import android.widget.PopupWindow;

import com.ixvitro.common.widget.wheelview.CityWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.ProvinceWheelAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

/**
 * 省、市两级联动选择;换省时市回到第一项
 */
public class ProvinceCityPickPopwin extends PopupWindow {

	private final WheelView wv_province;
	private final WheelView wv_city;
	private final ProvinceCityListener listener;

	public ProvinceCityPickPopwin(Context context, ProvinceCityListener listener, int provinceId, int cityId) {
		super(context);
		this.listener = listener;
		// The callback reads the wheel fields assigned just below. This works because it only runs
		// on a confirm click, after construction has finished.
		WheelView[] wheels = PickerPopwinHelper.setUp(this, context, 2, new Runnable() {
			@Override
			public void run() {
				// A null listener is allowed; confirm then only dismisses.
				if (ProvinceCityPickPopwin.this.listener != null) {
					ProvinceCityPickPopwin.this.listener.onProvinceCityChange(wv_province.getCurrentItem(),
							wv_city.getCurrentItem());
				}
			}
		});
		wv_province = wheels[0];
		wv_city = wheels[1];
		ProvinceUtil.getInstance().initCityData();
		wv_province.setAdapter(new ProvinceWheelAdapter());
		// Runs before the changing listener is registered, so this first positioning cannot reset
		// the city to item 0 through it.
		setData(provinceId, cityId);
		wv_province.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Each province change swaps in that province's city list and goes back to its
				// first city, so a city index never outlives its province.
				wv_city.setAdapter(new CityWheelAdapter(newValue, false));
				wv_city.setCurrentItem(0);
			}
		});
	}

	/** 重新定位到指定的省、市 */
	public void setData(int provinceId, int cityId) {
		wv_province.setCurrentItem(provinceId);
		// The adapter is built from the wheel's current item rather than the argument, so the city
		// list matches the province the wheel actually shows. This also overwrites any reset the
		// province change listener made during setCurrentItem.
		wv_city.setAdapter(new CityWheelAdapter(wv_province.getCurrentItem(), false));
		wv_city.setCurrentItem(cityId);
	}

	public interface ProvinceCityListener {
		void onProvinceCityChange(int provinceId, int cityId);
	}
}
