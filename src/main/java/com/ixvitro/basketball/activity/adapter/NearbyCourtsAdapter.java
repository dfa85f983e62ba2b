/*
 * Android list adapter that shows nearby courts from a mutable list filled by clearDataList,
 * setDataList or addItems. It uses the same row layout and labels as the picker adapter but has no
 * choose button. getView inflates a row once, keeps its views in a ViewHolder stored as the row's
 * tag, and skips rebinding when a reused row already shows the same court id. Only clearDataList
 * notifies the list, so callers of setDataList and addItems call notifyDataSetChanged themselves.
 */
package com.ixvitro.basketball.activity.adapter;

import android.content.Context;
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
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.service.BasketballApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyCourtsAdapter extends BaseAdapter{

	private List<NearbyCourtsDTO>dataList=new ArrayList<NearbyCourtsDTO>();
	private LayoutInflater inflater; 
	/**
	 * Holds whichever row getView handled last. It is reassigned on every call, so it carries no
	 * state from one row to the next.
	 */
	private ViewHolder holder;
	DecimalFormat df = new DecimalFormat("#.0"); // 保留一位小数
	
	private DisplayImageOptions options;		

	public NearbyCourtsAdapter(Context context){
		inflater=LayoutInflater.from(context);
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
		// The item id is the position, not the court id.
		return position;
	}

	public void clearDataList(){
		this.dataList=new ArrayList<NearbyCourtsDTO>();
		notifyDataSetChanged();
	}	
	
	/**
	 * Keeps the caller's list itself rather than a copy, so later addItems calls append into that
	 * same list.
	 */
	public void setDataList(java.util.List<NearbyCourtsDTO> datas){
		synchronized (dataList) {
			this.dataList=datas;
		}		
	}
	
	public void addItems(java.util.List<NearbyCourtsDTO> items){
		synchronized (dataList) {
			this.dataList.addAll(items);		
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if( convertView == null ){
			convertView=inflater.inflate(R.layout.item_load_nearby_courts, null);	
			holder=new ViewHolder();
			holder.NameTv=(TextView)convertView.findViewById(R.id.item_load_nearby_courts_name_Tv);
			holder.AvatarIv=(ImageView)convertView.findViewById(R.id.item_load_nearby_courts_avatar_Iv);
			holder.DistanceTv=(TextView)convertView.findViewById(R.id.item_load_nearby_courts_distance_Tv);
			holder.TypeLayout=(LinearLayout) convertView.findViewById(R.id.item_load_nearby_courts_type_Layout);
			holder.typeTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_type_tv);
			holder.floortypeTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_floortype_tv);
			holder.haschargeTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_hascharge_tv);
			holder.hasLightTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_haslight_tv);
			convertView.setTag(holder);
		}else{
			// A reused row whose stored id matches this court is returned as it is, with no text
			// or image set again. A new holder starts with id 0 but is always bound, since this
			// check runs only for reused rows.
			holder=(ViewHolder) convertView.getTag();
			if(holder.id==dataList.get(position).getId()){
				return convertView;
			}
		}
		// Recorded before binding so the next reuse of this row can be compared against it.
		holder.id=dataList.get(position).getId();
		holder.NameTv.setText(dataList.get(position).getCourtName());
		holder.DistanceTv.setText(""+Unit(dataList.get(position).getDistance()));
		if(dataList.get(position).getCourtPicUrls()!=null){
			// Remote pictures use the image loader's default settings; only the bundled fallback
			// passes the shared options.
			ImageLoader.getInstance().displayImage("http://203.0.113.10"+dataList.get(position).getCourtPicUrls().get(0),holder.AvatarIv);
		}else{
			ImageLoader.getInstance().displayImage("drawable://2130838437",holder.AvatarIv,options);
		}
		if(dataList.get(position).getType().equals("INDOOR")){
			holder.typeTv.setText("室内");
		}
		if(dataList.get(position).getType().equals("OUTDOOR")){
			holder.typeTv.setText("室外");
		}
		if(dataList.get(position).getFloor().equals("WOOD")){
			holder.floortypeTv.setText("木质");
		}
		if(dataList.get(position).getFloor().equals("CEMENT")){
			holder.floortypeTv.setText("水泥 ");
		}
		if(dataList.get(position).getFloor().equals("PLASTIC")){
			holder.floortypeTv.setText("塑胶 ");
		}
		if(!dataList.get(position).getHascharge()){
			holder.haschargeTv.setVisibility(View.GONE);
		}else{
			holder.haschargeTv.setVisibility(View.VISIBLE);
		}
		if(!dataList.get(position).getHaslight()){
			holder.hasLightTv.setVisibility(View.GONE);
		}else{
			holder.hasLightTv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	class ViewHolder{
		TextView NameTv;
		ImageView AvatarIv;
		TextView DistanceTv;
		LinearLayout TypeLayout;
		TextView typeTv;
		TextView floortypeTv;
		TextView haschargeTv;
		TextView hasLightTv;
		
		long id;
	}
	/**
	 * Uses the same rounding as the picker. 999.2 gives ceil(9.992)=10, times 100, so "1000米以内".
	 * Exactly 1000 takes the kilometre branch and gives "1.0公里以内".
	 */
	private Object Unit(double meter){
		int Meter =(int) meter; 
		String str;
		if(meter>=1000){
			str=(Math.ceil(Meter/100.0)/10.0)+"公里以内";
		}else{
			if(meter<1000&&meter>=100){
				str=((int)Math.ceil(meter/100)*100)+"米以内";
			}else{
				str="100米以内";
			}
		}
		return str;
	}
}
