/*
 * Shows a location and, in the pick modes, lets the user edit its address and return it. onCreate
 * builds the LocationDTO from one of four sources, in order: the JSON extra, separate coordinate
 * extras, a copy of GlobalData.locationDTO, or an empty DTO. It then shows either an editable
 * field with a confirm button, or read-only text with an optional navigation button. confirm
 * writes the trimmed address back and returns the location as a result or as a broadcast,
 * depending on type.
 */
package com.ixvitro.basketball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixvitro.basketball.activity.chat.entity.PositionInfo;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.lanqiuke.basketballer.R;

/**
 * 地点：type 0/3 查看地点，type 1 选择地点（以"Location"广播返回，extra "location"为LocationDTO的JSON），
 * type 2 选择地点发送到聊天（setResult，extra "PositionInfo"）。
 */
public class LocationActivity extends Activity implements View.OnClickListener {
	/** 查看时是否显示导航按钮 */
	public static boolean isShowNavigation = false;

	private int type;
	private LocationDTO locationDTO;
	private EditText addressEt;

	public static void startActivity(Context context, int type, LocationDTO locationDTO) {
		Intent intent = new Intent(context, LocationActivity.class);
		intent.putExtra("type", type);
		// A null DTO adds no "location" extra, so onCreate falls back to its other sources.
		if (locationDTO != null) {
			intent.putExtra("location", new Gson().toJson(locationDTO));
		}
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_location);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		String json = intent.getStringExtra("location");
		if (json != null) {
			locationDTO = new Gson().fromJson(json, LocationDTO.class);
		} else if (intent.hasExtra("latitude")) {
			locationDTO = new LocationDTO();
			locationDTO.setLatitude(intent.getDoubleExtra("latitude", 0));
			locationDTO.setLongitude(intent.getDoubleExtra("lontitude", 0));
			locationDTO.setAddress(intent.getStringExtra("locationStr"));
		} else if (GlobalData.locationDTO != null) {
			// Round-tripped through Gson to get a separate copy, so setAddress in confirm leaves
			// the shared GlobalData object unchanged.
			locationDTO = new Gson().fromJson(new Gson().toJson(GlobalData.locationDTO), LocationDTO.class);
		} else {
			// With no source at all, an empty DTO is still created so the page can open.
			locationDTO = new LocationDTO();
		}
		boolean isPick = type == 1 || type == 2;

		((TextView) findViewById(R.id.common_titlebar_titleName)).setText(isPick ? "选择位置" : "位置");
		findViewById(R.id.common_titlebar_leftBtn).setOnClickListener(this);
		TextView addressTv = (TextView) findViewById(R.id.location_address_tv);
		addressTv.setText(locationDTO.getAddress() == null ? "" : locationDTO.getAddress());
		((TextView) findViewById(R.id.location_coordinate_tv))
				.setText(locationDTO.getLatitude() + ", " + locationDTO.getLongitude());
		addressEt = (EditText) findViewById(R.id.location_address_et);
		addressEt.setText(addressTv.getText());
		// Pick modes (1 and 2) show the editable field and the confirm button. Other types show
		// read-only text, and the navigation button appears only when isShowNavigation is set.
		addressEt.setVisibility(isPick ? View.VISIBLE : View.GONE);
		addressTv.setVisibility(isPick ? View.GONE : View.VISIBLE);
		Button confirmBtn = (Button) findViewById(R.id.location_confirm_btn);
		confirmBtn.setVisibility(isPick ? View.VISIBLE : View.GONE);
		confirmBtn.setOnClickListener(this);
		Button navigationBtn = (Button) findViewById(R.id.location_navigation_btn);
		navigationBtn.setVisibility(!isPick && isShowNavigation ? View.VISIBLE : View.GONE);
		navigationBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.common_titlebar_leftBtn) {
			finish();
		} else if (id == R.id.location_confirm_btn) {
			confirm();
		} else if (id == R.id.location_navigation_btn) {
			// Builds a geo URI with the encoded address as the query; for example, 31.2, 121.5 and
			// "A B" give "geo:31.2,121.5?q=A%20B". Nothing happens if no installed app can handle
			// it.
			Uri uri = Uri.parse("geo:" + locationDTO.getLatitude() + "," + locationDTO.getLongitude()
					+ "?q=" + Uri.encode(locationDTO.getAddress() == null ? "" : locationDTO.getAddress()));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);
			}
		}
	}

	private void confirm() {
		String address = addressEt.getText().toString().trim();
		// A blank or whitespace-only address blocks the confirm and marks the field with an error.
		if (address.length() == 0) {
			addressEt.setError("请输入位置");
			return;
		}
		locationDTO.setAddress(address);
		// Type 2 returns a PositionInfo, with the coordinates as strings, through setResult. Type
		// 1 broadcasts the updated DTO as JSON under the action "Location".
		if (type == 2) {
			PositionInfo positionInfo = new PositionInfo();
			positionInfo.latitude = String.valueOf(locationDTO.getLatitude());
			positionInfo.longitude = String.valueOf(locationDTO.getLongitude());
			positionInfo.locationStr = address;
			Intent data = new Intent();
			data.putExtra("PositionInfo", positionInfo);
			setResult(RESULT_OK, data);
		} else {
			Intent broadcast = new Intent("Location");
			broadcast.putExtra("location", new Gson().toJson(locationDTO));
			sendBroadcast(broadcast);
		}
		finish();
	}
}
