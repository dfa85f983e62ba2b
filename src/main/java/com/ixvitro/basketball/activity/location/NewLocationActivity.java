/*
 * Collects a province and city from two text fields and returns them with a pair of coordinates.
 * The coordinates come from the intent's lat and lon extras when lat is present, otherwise from
 * GlobalData.locationDTO, which also prefills both fields, otherwise they stay at 0.0. They cannot
 * be edited here and are passed back unchanged; only the text fields are checked.
 */
package com.ixvitro.basketball.activity.location;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvitro.basketball.data.GlobalData;
import com.lanqiuke.basketballer.R;

/**
 * 选择球队所在地：省、市和坐标以结果码2返回（extra "province"、"city"、"lat"、"lon"）
 */
public class NewLocationActivity extends Activity implements View.OnClickListener {
	public static final int RESULT_LOCATION = 2;

	private EditText provinceEt;
	private EditText cityEt;
	private double lat;
	private double lon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_location);
		((TextView) findViewById(R.id.common_titlebar_titleName)).setText("选择地区");
		findViewById(R.id.common_titlebar_leftBtn).setOnClickListener(this);
		findViewById(R.id.location_confirm_btn).setOnClickListener(this);
		provinceEt = (EditText) findViewById(R.id.new_location_province_et);
		cityEt = (EditText) findViewById(R.id.new_location_city_et);
		Intent intent = getIntent();
		// Only lat is tested, so a caller passing lat without lon gets a lon of 0.
		if (intent.hasExtra("lat")) {
			lat = intent.getDoubleExtra("lat", 0);
			lon = intent.getDoubleExtra("lon", 0);
		} else if (GlobalData.locationDTO != null) {
			lat = GlobalData.locationDTO.getLatitude();
			lon = GlobalData.locationDTO.getLongitude();
			provinceEt.setText(GlobalData.locationDTO.getProvince());
			cityEt.setText(GlobalData.locationDTO.getCity());
		}
	}

	@Override
	public void onClick(View v) {
		// Back finishes without setResult, so the caller sees the default cancelled result; any
		// other registered click is the confirm button.
		if (v.getId() == R.id.common_titlebar_leftBtn) {
			finish();
			return;
		}
		String province = provinceEt.getText().toString().trim();
		String city = cityEt.getText().toString().trim();
		if (province.length() == 0 || city.length() == 0) {
			(province.length() == 0 ? provinceEt : cityEt).setError("请输入地区");
			return;
		}
		Intent data = new Intent();
		data.putExtra("province", province);
		data.putExtra("city", city);
		data.putExtra("lat", lat);
		data.putExtra("lon", lon);
		setResult(RESULT_LOCATION, data);
		finish();
	}
}
