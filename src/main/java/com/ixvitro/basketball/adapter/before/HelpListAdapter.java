/*
 * Shows help topic titles from the given list. Tapping a row opens the help detail screen with
 * that topic's id and title.
 */
package com.ixvitro.basketball.adapter.before;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.HelpDetailActivity;
import com.ixvitro.basketball.data.dto.HelpListDTO;

import java.util.List;

/**
 * 帮助列表，点击进入帮助详情
 */
public class HelpListAdapter extends android.widget.BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<HelpListDTO> dataList;

	public HelpListAdapter(Context context, List<HelpListDTO> dataList) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_help_list, null);
		}
		final HelpListDTO dto = dataList.get(position);
		((TextView) convertView.findViewById(R.id.help_list_title_tv)).setText(dto.getTitle());
		// The listener is set again on every bind, so a recycled row opens the topic it now shows,
		// not the one it was first created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpDetailActivity.startActivity(context, dto.getId(), dto.getTitle());
			}
		});
		return convertView;
	}
}
