/*
 * Android list adapter for nearby users, showing an alias, rounded distance, a one-line signature
 * and a row of role icons for each user. Unlike the team and court adapters, it rebinds every row
 * on every getView call with no id check. It also rebuilds the role icons from scratch each time
 * through setViewImage. Data arrives through clearDataList, setDataList and addItems, and only
 * clearDataList notifies the list.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserAdapter extends BaseAdapter {

	private List<NearbyUserDTO> dataList = new ArrayList<NearbyUserDTO>();
	private LayoutInflater inflater;
	/**
	 * Kept so setViewImage can create new icon views for each row.
	 */
	private Context context;
	
	private DisplayImageOptions options;

	public NearbyUserAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		options=BasketballApplication.defaultDisplayImageOptions;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clearDataList() {
		this.dataList = new ArrayList<NearbyUserDTO>();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the list reference without notifying, so addItems then appends into the caller's
	 * own list.
	 */
	public void setDataList(java.util.List<NearbyUserDTO> datas) {
		synchronized (dataList) {
			this.dataList = datas;
		}
	}

	public void addItems(java.util.List<NearbyUserDTO> items) {
		synchronized (dataList) {
			this.dataList.addAll(items);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_load_nearby_user, null);
			holder = new ViewHolder();
			holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_user_name_Tv);
			holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_user_avatar_Iv);
			holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_user_distance_Tv);
			holder.RoleLayout = (LinearLayout) convertView.findViewById(R.id.item_load_nearby_user_role_Layout);
			holder.SignatureTv = (TextView) convertView.findViewById(R.id.item_load_nearby_user_signature_Tv);
			// The signature label is capped at the pixel width of the placeholder phrase, measured
			// with the label's own paint. Longer text is held to that width. The measurement runs
			// once per inflated row.
			Paint paint = holder.SignatureTv.getPaint();
			holder.SignatureTv.setMaxWidth((int) paint.measureText("这个人很低调，什么都没有留下。"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// A reused row still holds the previous user's icons. Clearing first keeps setViewImage's
		// additions from piling up on each rebind.
		holder.RoleLayout.removeAllViews();
		holder.NameTv.setText(dataList.get(position).getAlias());
		holder.DistanceTv.setText("" + Unit(dataList.get(position).getDistance()));
		// The honor takes priority over the personal signature. With neither, the placeholder
		// phrase ("this person is low-key and left nothing behind") is shown.
		if(StringUtil.isNotEmpty(dataList.get(position).getHonor())){
			holder.SignatureTv.setText(dataList.get(position).getHonor());
		}else{
			if (StringUtil.isEmpty(dataList.get(position).getSign())) {
				holder.SignatureTv.setText("这个人很低调，什么都没有留下。");
			} else {
				holder.SignatureTv.setText(dataList.get(position).getSign());
			}
		}
		// Remote avatars use the loader defaults; only the bundled fallback passes the shared
		// options.
		if (dataList.get(position).getAvatarUrl() != null) {
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + dataList.get(position).getAvatarUrl(), holder.AvatarIv);
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130838437", holder.AvatarIv, options);
		}
		setViewImage(holder.RoleLayout, position);
		return convertView;
	}

	/**
	 * Adds one icon per role to the layout that getView has just cleared. The fan icon is always
	 * added first, then the player, coach and referee icons in that order when their flags are
	 * true. A user who is both player and coach therefore gets three icons.
	 */
	private void setViewImage(LinearLayout layout, int position) {

		ImageView roleIv = new ImageView(context);
		roleIv.setImageResource(R.drawable.icon_list_fan);
		// Wrap-content params keep each icon at its drawable's own size.
		roleIv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.addView(roleIv);

		if (dataList.get(position).getIsPlayer()) {
			ImageView IsPlayer = new ImageView(context);
			IsPlayer.setImageResource(R.drawable.icon_list_player);
			IsPlayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(IsPlayer);
		}
		if (dataList.get(position).getIsCoach()) {
			ImageView IsCoach = new ImageView(context);
			IsCoach.setImageResource(R.drawable.icon_list_coach);
			IsCoach.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(IsCoach);
		}
		if (dataList.get(position).getIsReferee()) {
			ImageView IsReferee = new ImageView(context);
			IsReferee.setImageResource(R.drawable.icon_list_refereer);
			IsReferee.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layout.addView(IsReferee);
		}

	}

	class ViewHolder {
		TextView NameTv;
		ImageView AvatarIv;
		TextView DistanceTv;
		LinearLayout RoleLayout;
		TextView SignatureTv;
	}

	/**
	 * Same rounding as the other adapters. 99 gives "100米以内", and 101 gives ceil(1.01)=2, times
	 * 100, so "200米以内".
	 */
	private Object Unit(double meter) {
		int Meter = (int) meter;
		String str;
		if (meter >= 1000) {
			str = (Math.ceil(Meter / 100.0) / 10.0) + "公里以内";
		} else {
			if (meter < 1000 && meter >= 100) {
				str = ((int) Math.ceil(meter / 100) * 100) + "米以内";
			} else {
				str = "100米以内";
			}
		}
		return str;
	}
}
