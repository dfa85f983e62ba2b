/*
 * Shows a list of courts, each with its first picture, name, a shortened "city.township" location
 * and, for type 1 lists, a review status label. The type given to the constructor decides whether
 * the status label is hidden (0) or filled (1), and it is also passed on when a row is tapped to
 * open the court's detail screen. Server status codes are turned into display text by
 * getExamineState.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.personal.court.CourtDetailActivity;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCourtAdapter extends BaseAdapter {

	private List<CourtFlowDTO> results;
	/**
	 * 0 hides the review state, 1 shows it; any other value leaves the label as the layout or a
	 * recycled cell left it.
	 */
	private int type=0;

	public MyCourtAdapter(Context c, ArrayList<CourtFlowDTO> dataList,int type) {
		super(c, dataList);
		this.type=type;
		results = dataList;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_court_list_item;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.pic = (ImageView) cellView.findViewById(R.id.court_pic);
		holder.name = (TextView) cellView.findViewById(R.id.name);
		holder.location = (TextView) cellView.findViewById(R.id.location);
		holder.examineState = (TextView) cellView.findViewById(R.id.examineState);
		holder.mainview = (LinearLayout) cellView.findViewById(R.id.mainview);
		return holder;
	}

	@Override
	protected View bindData(final int position, View cellView, ViewGroup parent,
			BeeCellHolder bHolder) {
		Holder holder = (Holder) bHolder;
		// Shows only the first picture, and only when the list exists and has at least one entry;
		// otherwise the image view is not touched.
		if(results.get(position).getCourtPicUrls()!=null && results.get(position).getCourtPicUrls().size()>0){
			ImageLoader.getInstance().displayImage("http://203.0.113.10" + results.get(position).getCourtPicUrls().get(0), holder.pic, BasketballApplication.defaultDisplayImageOptions);
		}
		holder.name.setText(results.get(position).getCourtName());
		String city = "";
		if (results.get(position).getCity() != null) {
			// Strips administrative suffixes so that, for example, city "杭州市" and township "西湖区"
			// give the location "杭州.西湖"; missing parts become empty, so both null give ".".
			city = results.get(position).getCity().replace("市", "");
		}
		String township = "";
		if (results.get(position).getTownship() !=null) {
			township = results.get(position).getTownship().replace("区", "").replace("县", "").replace("镇", "");
		}
		holder.location.setText(city + "." + township);
		if(type==0){
			holder.examineState.setVisibility(View.GONE);
		}else if(type==1){
			// The label is only updated when the item has a non-empty state; an unknown code maps
			// to an empty string.
			if(StringUtil.isNotEmpty(results.get(position).getExamineState())){
				holder.examineState.setText(getExamineState(results.get(position).getExamineState()));
			}
		}
		holder.mainview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads the item at tap time through the captured position and passes it with the
				// list type to the detail screen.
				CourtDetailActivity.startActivity(mContext,type,results.get(position));
			}
		});
		return cellView;
	}
	
	/**
	 * Maps NOCHECK, CHECKED and REFUSE to their display labels; any other code yields "".
	 */
	private String getExamineState(String status){
		String statusC="";
		if(status.equals("NOCHECK")){
			statusC="审核中";
		}else if(status.equals("CHECKED")){
			statusC="通过";
		}else if(status.equals("REFUSE")){
			statusC="不通过";
		}
		return statusC;
	}


	public class Holder extends BeeCellHolder {
		LinearLayout mainview;
        ImageView pic;
        TextView name;
        TextView location;
        TextView examineState;
	}
}
