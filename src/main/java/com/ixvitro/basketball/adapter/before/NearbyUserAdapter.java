/*
 * Feeds a ListView with rows for nearby users, built from NearbyUserDTO items. Callers fill the
 * list through setDataList or addItems and must then call notifyDataSetChanged themselves, because
 * only clearDataList redraws. getView reuses rows through a tagged ViewHolder and fills the
 * avatar, name, rounded distance and a one-line signature. It then rebuilds the role badge row
 * with setViewImage, while Unit turns the raw distance into the range text shown.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.NearbyUserDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NearbyUserAdapter extends android.widget.BaseAdapter {
	
	/**
	 * Starts empty, so getCount is 0 until data arrives. setDataList swaps this reference for the
	 * caller's list, so later addItems calls append to that same caller-owned list.
	 */
	private List<NearbyUserDTO> dataList = new ArrayList<NearbyUserDTO>();
	private LayoutInflater inflater;
	private Context context;
	
	public NearbyUserAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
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
		dataList = new ArrayList<NearbyUserDTO>();
		this.notifyDataSetChanged();
	}

	public void setDataList(List<NearbyUserDTO> datas) {
		synchronized (dataList) {
			dataList = datas;
		}
	}
	
	public void addItems(List<NearbyUserDTO> items) {
		synchronized (dataList) {
			dataList.addAll(items);
		}
    }
	
	/**
	 * A single holder field is shared by every getView call; it only points at the row currently
	 * being bound.
	 */
	private ViewHolder holder;
	@Override
	public View getView(int po, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = inflater.inflate(R.layout.item_load_nearby_user, null);
			holder = new ViewHolder();
			holder.NameTv = (TextView) convertView.findViewById(R.id.item_load_nearby_user_name_Tv);
			holder.AvatarIv = (ImageView) convertView.findViewById(R.id.item_load_nearby_user_avatar_Iv);
			holder.DistanceTv = (TextView) convertView.findViewById(R.id.item_load_nearby_user_distance_Tv);
			holder.RoleLayout = (LinearLayout) convertView.findViewById(R.id.item_load_nearby_user_role_Layout);
			holder.SignatureTv = (TextView) convertView.findViewById(R.id.item_load_nearby_user_signature_Tv);
			Paint paint = holder.SignatureTv.getPaint();
			// Caps the signature width at the pixel width of the placeholder text, measured with
			// this view's own paint, so a longer honor or signature never grows wider than the
			// placeholder.
			holder.SignatureTv.setMaxWidth((int) paint.measureText("这个人很低调，什么都没有留下。"));
			convertView.setTag(holder);
			
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row still holds the previous user's badges, so the row is emptied before
		// setViewImage adds the new set.
		holder.RoleLayout.removeAllViews();
		GlideUtils.loadImageUser(context,URLSetting.WebUrl+dataList.get(po).getAvatarUrl(), holder.AvatarIv);
		holder.NameTv.setText(dataList.get(po).getAlias());
		holder.DistanceTv.setText(Unit(dataList.get(po).getDistance())+"");
		// Text precedence: a non-empty honor wins, then a non-empty sign, then the fixed
		// placeholder, which is the same string used for the width cap above.
		if(StringUtil.isNotEmpty(dataList.get(po).getHonor())){
			holder.SignatureTv.setText(dataList.get(po).getHonor());
		}else{
			if(StringUtil.isEmpty(dataList.get(po).getSign())){
				holder.SignatureTv.setText("这个人很低调，什么都没有留下。");
			}else {
				holder.SignatureTv.setText(dataList.get(po).getSign());
			}
		}
		setViewImage(holder.RoleLayout,po);
		return convertView;
	}
	
	/**
	 * Always adds the fan icon first, then adds the player, coach and referee icons in that order
	 * when their flags are true, each sized to its own content.
	 */
	private  void setViewImage(LinearLayout linear,int po){
		ImageView IsFan = new ImageView(context);
		IsFan.setImageResource(R.drawable.icon_list_fan);
		IsFan.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		linear.addView(IsFan);
		if(dataList.get(po).getIsPlayer()){
			ImageView IsPlayer = new ImageView(context);
			IsPlayer.setImageResource(R.drawable.icon_list_player);
			IsPlayer.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(IsPlayer);
		}
		if(dataList.get(po).getIsCoach()){
			ImageView IsCoach = new ImageView(context);
			IsCoach.setImageResource(R.drawable.icon_list_coach);
			IsCoach.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(IsCoach);
		}
		if(dataList.get(po).getIsReferee()){
			ImageView IsReferee = new ImageView(context);
			IsReferee.setImageResource(R.drawable.icon_list_refereer);
			IsReferee.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			linear.addView(IsReferee);
		}
	}
	
	/**
	 * Three bands. From 1000 up, the truncated value rounds up to the next tenth of a kilometre:
	 * 1234.7 → rang 1234 → ceil(12.34)=13 → 1.3, and exactly 1000 gives 1.0. From 100 to under
	 * 1000, it rounds up to the next hundred metres: 250 → ceil(2.5)*100 = 300. Anything below
	 * 100, including 0 or a negative value, gives the fixed 100-metre text.
	 */
	private Object Unit(double distance){
		int rang = (int)distance;
		if(distance >=1000){
			 return Math.ceil(rang / 100.0)/10 +"公里以内" ;
		}else if(distance < 1000 && distance >= 100){
			return (int)( Math.ceil(distance/100)*100 )+"米以内" ;
		}else{
			return "100米以内" ;
		}
	}
	
	
	
	class ViewHolder{
		TextView NameTv;
		TextView DistanceTv;
		TextView SignatureTv;
		ImageView AvatarIv;
		LinearLayout RoleLayout;
	}
}
