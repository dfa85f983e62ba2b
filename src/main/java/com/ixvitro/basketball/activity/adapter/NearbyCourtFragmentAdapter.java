/*
 * Binds nearby-court records from the list given to the constructor into rows of a project list
 * adapter. The base class calls createLayoutid for the row layout, createCellHolder to look up a
 * row's views, and bindData for each position. Each row shows the court name, a rounded distance,
 * a picture, type and floor labels, and charge and light badges. Tapping a row's choose button
 * broadcasts that court's id and name under action "court" and then closes the hosting screen, so
 * this adapter works as a court picker.
 */
package com.ixvitro.basketball.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.dto.NearbyCourtsDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.service.BasketballApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NearbyCourtFragmentAdapter extends BaseAdapter {

	private List<NearbyCourtsDTO>dataList;
	DecimalFormat df = new DecimalFormat("#.0"); // 保留一位小数
	
	private DisplayImageOptions options;		

	/**
	 * The same list goes to the base class and is also kept here, so bindData reads the records
	 * the base adapter holds. options is the app-wide shared image setting.
	 */
	public NearbyCourtFragmentAdapter(Context c, ArrayList<NearbyCourtsDTO> datalist) {
		super(c, datalist);
		this.dataList = datalist;
		options=BasketballApplication.defaultDisplayImageOptions;
	}

	@Override
	public int createLayoutid() {
		return R.layout.item_load_nearby_courts;
	}

	@Override
	protected BeeCellHolder createCellHolder(View convertView) {
		Holder holder=new Holder();
		holder.NameTv=(TextView)convertView.findViewById(R.id.item_load_nearby_courts_name_Tv);
		holder.AvatarIv=(ImageView)convertView.findViewById(R.id.item_load_nearby_courts_avatar_Iv);
		holder.DistanceTv=(TextView)convertView.findViewById(R.id.item_load_nearby_courts_distance_Tv);
		holder.TypeLayout=(LinearLayout) convertView.findViewById(R.id.item_load_nearby_courts_type_Layout);
		holder.typeTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_type_tv);
		holder.floortypeTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_floortype_tv);
		holder.haschargeTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_hascharge_tv);
		holder.hasLightTv=(TextView) convertView.findViewById(R.id.item_load_nearby_courts_haslight_tv);
		holder.chooseBtn = (Button)convertView.findViewById(R.id.choose_btn);
		return holder;
	}

	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
		Holder holder=(Holder) bHolder;
		
		holder.NameTv.setText(dataList.get(position).getCourtName());
		holder.DistanceTv.setText(""+Unit(dataList.get(position).getDistance()));
		// A non-null picture list must hold at least one entry, because only the first path is
		// shown, joined to the fixed host prefix. A null list falls back to a bundled drawable
		// that uses the shared options.
		if(dataList.get(position).getCourtPicUrls()!=null){
			ImageLoader.getInstance().displayImage("http://203.0.113.10"+dataList.get(position).getCourtPicUrls().get(0),holder.AvatarIv,options);
		}else{
			ImageLoader.getInstance().displayImage("drawable://2130838437",holder.AvatarIv,options);
		}
		
		// Type and floor must be non-null, since equals is called on them. Only the listed codes
		// set a label (indoor or outdoor, then wood, cement or plastic). Any other code leaves the
		// text the reused row last had.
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
		// Both visibilities are set on every bind because rows are reused; setting only GONE would
		// leave the badge hidden for a later court that has it.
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
		
		holder.chooseBtn.setVisibility(View.VISIBLE);
		// position is final and captured, so the listener reads this row's record when clicked.
		// Each bind replaces the listener left by the row's earlier binding.
		holder.chooseBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("courtId", dataList.get(position).getId());
				intent.putExtra("courtName", dataList.get(position).getCourtName());
				intent.setAction("court");
				// mContext must be an Activity or the cast below throws. The broadcast goes out
				// before finish, so receivers get the chosen court while the picker closes.
				mContext.sendBroadcast(intent);
				((Activity) mContext).finish();
			}
		});
		
		return cellView;
	}
	public class Holder extends BeeCellHolder{

		TextView NameTv;
		ImageView AvatarIv;
		TextView DistanceTv;
		LinearLayout TypeLayout;
		TextView typeTv;
		TextView floortypeTv;
		TextView haschargeTv;
		TextView hasLightTv;
		Button chooseBtn;
    }
	/**
	 * Rounds a distance in metres up to a coarse "within" label. For example, 1234.5 becomes 1234,
	 * then 12.34 hundreds, which rounds up to 13 and divides to 1.3, giving "1.3公里以内" (within 1.3
	 * km). 250 gives ceil(2.5)=3, times 100, so "300米以内". Anything under 100, including negatives,
	 * gives "100米以内".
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
