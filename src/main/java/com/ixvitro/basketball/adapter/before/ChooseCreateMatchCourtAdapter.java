/*
 * Lists favorite courts for picking a match venue, with a picture, court name, city and township
 * on each row. Every shown value is read through each item's getCourtFlow, which therefore must
 * not be null. The choose button broadcasts the court id and name under the action "court" and
 * then finishes the hosting activity, which requires the context to be an Activity.
 */
package com.ixvitro.basketball.adapter.before;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.court.CourtFavoriteDTO;
import com.ixvitro.basketball.fragment.adapter.BaseAdapter;
import com.ixvitro.basketball.service.BasketballApplication;

import java.util.ArrayList;
import java.util.List;

public class ChooseCreateMatchCourtAdapter extends BaseAdapter {
	private List<CourtFavoriteDTO> results;

	public ChooseCreateMatchCourtAdapter(Context c, ArrayList<CourtFavoriteDTO> dataList) {
		super(c, dataList);
		this.results = dataList;
	}

	@Override
	public int createLayoutid() {
		return R.layout.adapter_choose_create_match_court;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		Holder holder = new Holder();
		holder.pic = (ImageView) cellView.findViewById(R.id.pic);
		holder.name = (TextView) cellView.findViewById(R.id.choose_court_name);
		holder.city = (TextView) cellView.findViewById(R.id.city);
		holder.towinship = (TextView) cellView.findViewById(R.id.township);
		holder.choose_btn = (Button) cellView.findViewById(R.id.choose_btn);
		return holder;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder bHolder) {
		Holder holder = (Holder) bHolder;
		final CourtFavoriteDTO dto = results.get(position);
		// A null picture list loads a fixed drawable uri. A non-null list loads its first url
		// behind the PhpWebUrl prefix, and an empty one loads nothing new.
		if (dto.getCourtFlow().getCourtPicUrls() != null) {
			if (dto.getCourtFlow().getCourtPicUrls().size() > 0) {
				ImageLoader.getInstance().displayImage(URLSetting.PhpWebUrl + dto.getCourtFlow().getCourtPicUrls().get(0), holder.pic, BasketballApplication.defaultDisplayImageOptions);
			}
		} else {
			ImageLoader.getInstance().displayImage("drawable://2130838437", holder.pic, BasketballApplication.defaultDisplayImageOptions);
		}
		holder.name.setText(dto.getCourtFlow().getCourtName());
		// A null city or township leaves that view with whatever text the recycled row last held.
		if (dto.getCourtFlow().getCity() != null) {
			// replace removes every 市 in the city name, not only a trailing one.
			String city = dto.getCourtFlow().getCity().replace("市", "");
			holder.city.setText(city);
		}
		if (dto.getCourtFlow().getTownship() != null) {
			// Every 区, 县 and 镇 is removed from the township before it is shown.
			String township = dto.getCourtFlow().getTownship().replace("区", "").replace("县", "").replace("镇", "");
			holder.towinship.setText(township);
		}
		holder.choose_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("court");
				intent.putExtra("courtId", dto.getCourtFlow().getCourtId());
				intent.putExtra("courtName", dto.getCourtFlow().getCourtName());
				// The broadcast goes out before finish, so receivers get the chosen court as the
				// chooser closes; mContext comes from the base adapter.
				mContext.sendBroadcast(intent);
				((Activity) mContext).finish();
			}
		});
		return cellView;
	}

	public class Holder extends BeeCellHolder {
		ImageView pic;
		TextView name, city, towinship;
		Button choose_btn;
	}

}
