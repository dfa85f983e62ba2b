/*
 * Lets the user pick a province and a city on two linked wheels in an AlertDialog, then reports
 * the choice to AreaCallback. All the work runs in the constructor: it loads the city data, maps
 * the current user's province and city names to wheel indexes, and makes the province wheel reload
 * the city wheel. It then shows the dialog at once. The 省 and 市 suffixes are stripped from the
 * names before lookup and added back to the result.
 */
package com.ixvitro.basketball.widget.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.common.widget.wheelview.CityWheelAdapter;
import com.ixvitro.common.widget.wheelview.OnWheelChangedListener;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.ProvinceWheelAdapter;
import com.ixvitro.common.widget.wheelview.WheelView;

public class AreaDialog {
	//################ CALLBACK ###############
	public interface AreaCallback {
		void setArea(String provinceName, String cityName);
	}
	
	public AreaDialog(final Context mContext, final AreaCallback mAreaCallback) {
		// An empty title leaves the title text from the layout unchanged.
		this(mContext, "", mAreaCallback);
	}
	
	public AreaDialog(final Context mContext, String title, final AreaCallback mAreaCallback) {
		// 初始化省市数据
		ProvinceUtil.getInstance().initCityData();
		// 获取当前省市
		String province = GlobalData.myUserInfoDTO.getProvince();
		String city = GlobalData.myUserInfoDTO.getCity();
		
		if (StringUtil.isNotEmpty(province)) {
			// replace removes every 省 in the name, not only a trailing one, so the bare name can
			// match the wheel data; 市 is removed from the city in the same way.
			province = province.replace("省", "");
		}
		if (StringUtil.isNotEmpty(city)) {
			city = city.replace("市", "");
		}
		// 获取当前省市在list的ID下标
		int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province);
		// The city index is looked up within the chosen province, so it depends on provinceId.
		final int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId, city);
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_area, null);
		if (!title.equals("")) {
			((TextView) view.findViewById(R.id.tv_title)).setText(title);
		}
		final WheelView whellProvince = (WheelView) view.findViewById(R.id.whellProvince);
		final WheelView whellCity = (WheelView) view.findViewById(R.id.whellCity);
		
		whellProvince.setAdapter(new ProvinceWheelAdapter());
		whellProvince.setCyclic(false);
		whellProvince.setCurrentItem(provinceId);
		
		whellCity.setAdapter(new CityWheelAdapter(provinceId, false));
		whellCity.setCyclic(false);
		whellCity.setCurrentItem(cityId);
		
		whellProvince.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// A new province gets its own city adapter, and the city wheel resets to the first
				// entry because the old city index may not exist in the new province.
				whellCity.setAdapter(new CityWheelAdapter(newValue, false));
				whellCity.setCurrentItem(0);
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.setView(view).show();
		
		view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Reads both wheel indexes at confirm time, so the result matches what is on
				// screen, and appends 省 and 市 to the names passed to the callback.
				String province = ProvinceUtil.getInstance().getProvinceById(whellProvince.getCurrentItem());
				String city = ProvinceUtil.getInstance().getCityById(whellProvince.getCurrentItem(), whellCity.getCurrentItem());
				mAreaCallback.setArea(province + "省", city + "市");
			}
		});
	}
}
