/*
 * Lists courts with the first court photo, the name, a shortened city.township location and, when
 * type is 1, a review-status label. Tapping a row opens CourtDetailActivity with the court id and
 * the whole court serialized to JSON.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.personal.court.CourtDetailActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourtAdapter extends BaseAdapter {

	/**
	 * 0 hides the review state and 1 shows it. Other values leave the view unchanged.
	 */
	private int type = 0;
	private List<CourtFlowDTO> results;

	public MyCourtAdapter(Context c, ArrayList<CourtFlowDTO> dataList, int type) {
		super(c, dataList);
		this.type = type;
		results = dataList;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_court_list_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.pic=(ImageView)cellView.findViewById(R.id.court_pic);
		holder.name=(TextView)cellView.findViewById(R.id.name);
		holder.location=(TextView)cellView.findViewById(R.id.location);
		holder.examineState=(TextView)cellView.findViewById(R.id.examineState);
		holder.mainview=(LinearLayout)cellView.findViewById(R.id.mainview);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent,
			BeeCellHolder bHolder) {
		Holder holder=(Holder)bHolder;
		// An image is loaded only when there is at least one photo URL. Otherwise the image view
		// is left unchanged.
		if(results.get(position).getCourtPicUrls() !=null &&
				results.get(position).getCourtPicUrls().size()>0){
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl+results.get(position).getCourtPicUrls().get(0),
					holder.pic, ImageLoaderUtil.getDefaultOp());
		}
		holder.name.setText(results.get(position).getCourtName());
		String city="";
		if(results.get(position).getCity() !=null){
			// Each replace removes every occurrence of the character, not just a suffix, and a
			// null field becomes an empty part.
			city=results.get(position).getCity().replace("市", "");
		}
		String township="";
		if(results.get(position).getTownship() !=null){
			township=results.get(position).getTownship().replace("区", "").replace("县", "").replace("镇", "");
		}
		// The dot is always added, so two empty parts display as ".".
		holder.location.setText(city+"."+township);
		if(type==0){
			holder.examineState.setVisibility(View.GONE);
		}else if(type==1){
			// An empty state leaves the label text unchanged.
			if(StringUtil.isNotEmpty(results.get(position).getExamineState())){
				holder.examineState.setText(getExamineState(results.get(position).getExamineState()));
			}
		}

		// A new listener is set on each bind, and it reads the court at the captured position when
		// clicked.
		holder.mainview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				StringUtil.printLog("fff", "传过去的数据："+JsonMapper.nonDefaultMapper().toJson(results.get(position)));
				// The detail screen gets both the id and the JSON, so it needs no second lookup of
				// the list.
				CourtDetailActivity.startActivity(mContext,results.get(position).getId(),JsonMapper.nonDefaultMapper().toJson(results.get(position)));
				
			}
		});
		return cellView;
	}
	
	public class Holder extends BeeCellHolder{
		ImageView pic;
		TextView name;
		TextView location;
		TextView examineState;
		LinearLayout mainview;
	}

	/**
	 * Maps NOCHECK, CHECKED and REFUSE to labels; any other value gives an empty string.
	 */
	private String getExamineState(String status) {
		String statusC = "";
		if (status.equals("NOCHECK")) {
			statusC = "审核中";
		} else if (status.equals("CHECKED")) {
			statusC = "通过";
		} else if (status.equals("REFUSE")) {
			statusC = "不通过";
		}
		return statusC;
	}

}
