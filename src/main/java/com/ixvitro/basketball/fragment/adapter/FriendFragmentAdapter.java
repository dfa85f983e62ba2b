/*
 * Adapter for a friend list whose first position is a search header and whose other positions are
 * friend rows. Position 0 inflates the header and wires its button to the fragment's
 * doSearchPerson. Every other position inflates a fresh row and shows list.get(position) as the
 * name. The count equals the list size, so the list's first element sits in the header slot and is
 * not shown as a name. Rows are inflated on every call because the recycled view argument is never
 * used.
 */
package com.ixvitro.basketball.fragment.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.fragment.main.FriendFragment;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import java.util.List;

public class FriendFragmentAdapter extends android.widget.BaseAdapter {

	private FriendFragment fragment;
	private List<String> list;
	private SimpleXListView listView;
	private GroupHolder holder;
	private View mainview;
	private LayoutInflater inflater;
	private Button searchBtn;
	private View searchView;

	public FriendFragmentAdapter(SimpleXListView parentView,
			FriendFragment fragment, List<String> list) {
		// These static fields are shared by every instance, and each constructor call overwrites
		// them.
		PADDING_RIGHT = AndroidUtil.dip2px(fragment.getActivity(), 0);
		INDENTATION = AndroidUtil.dip2px(fragment.getActivity(), 0);
		this.listView = parentView;
		this.fragment = fragment;
		this.list = list;
	}

	public static final int DIP_VALUE = 0;

	public static int PADDING_RIGHT = 0;

	public static int INDENTATION = 0;

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private int moveOffset = 1;

	public Dialog pd;

	public View getView(int position, View arg1, ViewGroup arg2) {
		// A new view is inflated on every call, so no row is reused from the recycled view
		// argument.
		View view = null;
		if (position == 0) {
			// 第一项为搜索头部
			searchView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.search_list_header_view, null);
			view = searchView;
			searchBtn = (Button) view.findViewById(R.id.refreshSearchBtn);
			searchBtn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					fragment.doSearchPerson();
				}
			});
		} else {
			view = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.fragment_friend_listview_item, null);
			mainview = view;
			// A new holder is filled for each row, but only the name view receives text here.
			holder = new GroupHolder();
			holder.headPicIv = (ImageView) view.findViewById(R.id.img);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.message = (TextView) view.findViewById(R.id.message);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.name.setText(list.get(position));
		}
		return view;
	}

	private class ClickListener implements View.OnClickListener {
		private String name;
		private View mainview;

		private ClickListener(String name) {
			this.name = name;
		}

		/**
		 * Opens a chat with the stored name, passing 0 as the third argument.
		 */
		@Override
		public void onClick(View arg0) {
			ChatActivity.startActivity(fragment.getActivity(), name, 0);
		}
	}

	/**
	 * Fields are filled in getView from the friend row layout.
	 */
	public class GroupHolder {
		public ImageView headPicIv;
		public TextView name;
		public TextView message;
		public TextView time;
	}

}
