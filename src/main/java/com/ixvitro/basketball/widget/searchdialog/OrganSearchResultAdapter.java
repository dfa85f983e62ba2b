/*
 * Renders contact search results as list rows, each showing an avatar loaded by URL and the
 * contact's alias, with the checkbox hidden. Rows are recycled through a holder stored as the view
 * tag, and tapping a row opens the contact's detail screen. Items are read through the inherited
 * getItem, so the base result list must hold Results objects.
 */
package com.ixvitro.basketball.widget.searchdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.List;

/**
 * 通讯录搜索适配器
 * 
 */
public class OrganSearchResultAdapter extends SearchResultAdapter {

	protected Context context;
	private LayoutInflater inflater;
	private OrganSearchHolder holder;
	private List<Results> results;


	/**
	 * Passes the list to the base constructor, which starts with an empty result list; the list is
	 * also kept here.
	 */
	public OrganSearchResultAdapter(List<Results> results, Context context){
		super(results, context);
		this.context = context;
		this.results = results;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Uses the base no-argument constructor, so resultList starts empty until a search fills it.
	 */
	public OrganSearchResultAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Row views are inflated and looked up only for a new row; a recycled row already carries
		// its holder as its tag.
		if (null == convertView) {
			holder = new OrganSearchHolder();
			convertView = inflater.inflate(R.layout.search_item, null);
			holder.typeTv = (TextView) convertView.findViewById(R.id.searchItemTypeTv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.searchItemNameTv);
			holder.headIv = (CircleImageViewNoBorder) convertView.findViewById(R.id.searchItemIv);
			holder.accountTv = (TextView) convertView.findViewById(R.id.searchItemAccountTv);
			holder.itemChb = (CheckBox) convertView.findViewById(R.id.searchItemChb);
			convertView.setTag(holder);
		} else {
			holder = (OrganSearchHolder) convertView.getTag();
		}
		final Results results = (Results) this.getItem(position);
		if (results.getUserInfoDTO() != null) {
			if (results.getUserInfoDTO().getAvatarUrl() != null) {
				// The full image URL is URLSetting.WebUrl followed by the avatar path; with no
				// path, no image request is made.
				ImageLoader.getInstance().displayImage(
						URLSetting.WebUrl + results.getUserInfoDTO().getAvatarUrl(),
						holder.headIv, ImageLoaderUtil.getDefaultOp());
			}
		}
		
		String item = results.getUserInfoDTO() != null ? results.getUserInfoDTO().getAlias() : null;
		
		holder.nameTv.setText(item);
		holder.itemChb.setVisibility(View.GONE);
		
		// A new listener is set on each bind so that a recycled row opens the contact now bound to
		// it.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (results.getUserInfoDTO() != null)
					ContactDetailInfoActivity.startActivity(context, results.getUserInfoDTO().getId(), 0);
			}
		});
		return convertView;
	}

	private class OrganSearchHolder {
		public TextView typeTv;
		public TextView nameTv;
		public TextView accountTv;
		public CircleImageViewNoBorder headIv;
		public CheckBox itemChb;
	}

}
