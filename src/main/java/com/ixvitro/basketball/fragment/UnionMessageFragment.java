/*
 * Lists alliance verification messages in a pull-to-refresh list returned as one static instance,
 * without loading them itself. siftingRefresh and onLoadMore send a broadcast with the
 * VerificationMessageActivity action and position 2, and results come back through
 * setAllianceMessage. That method merges or replaces the message list and calls RefreshData, which
 * either builds a new adapter or appends to the current one. The isRefresh field, set before each
 * broadcast, decides between these two paths. refreshView then switches between the list, the
 * empty view and the no-network view. When the user is not logged in, both request paths show the
 * empty view instead.
 */
package com.ixvitro.basketball.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.fragment.adapter.NewMessageFragmentAdapter;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联盟消息Fragment
 */
public class UnionMessageFragment extends BaseFragment implements
		XListView.IXListViewListener {
	private SimpleXListView unionMessagelv;
	private static UnionMessageFragment unionMessageFragment;
	private List<VerifyMsgDTO> AllianceMessage = new ArrayList<>();
	private NewMessageFragmentAdapter adapter;
	private Context context;
	/**
	 * Set true by siftingRefresh and false by onLoadMore, and read by RefreshData to choose
	 * between a new adapter and appending.
	 */
	private boolean isRefresh = false;
	/**
	 * Holds the accumulated pages between a refresh and later load-more results; siftingRefresh
	 * empties it.
	 */
	private List<VerifyMsgDTO> temp = new ArrayList<VerifyMsgDTO>();
	private View emptyView, noNetView;

	public static Fragment getInstance() {
		if (unionMessageFragment == null) {
			unionMessageFragment = new UnionMessageFragment();
		}
		return unionMessageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_union_message,
				container, false);
		emptyView = view.findViewById(R.id.emptyView);
		noNetView = view.findViewById(R.id.noNetView);
		unionMessagelv = (SimpleXListView) view
				.findViewById(R.id.union_message_lv);
		unionMessagelv.setXListViewListener(this);
		unionMessagelv.setPullRefreshEnable(true);
		unionMessagelv.setPullLoadEnable(false);
		// The first refresh is delayed by 150 ms, so it runs after this method has returned the
		// view.
		unionMessagelv.postDelayed(new Runnable() {
			@Override
			public void run() {
				siftingRefresh();
			}
		}, 150);
		return view;
	}

	@Override
	public void onRefresh() {
		siftingRefresh();

	}

	@Override
	public void onLoadMore() {
		if (GlobalData.checkIsLogin(true)) {
			isRefresh = false;
			Intent intent = new Intent();
			intent.setAction(VerificationMessageActivity.actionName);
			intent.putExtra("isRefreshOrLoad", true);
			intent.putExtra("position", 2);
			// Derives the next page from the rows shown, assuming 10 per page: 20 rows gives page
			// 20/10+1 = 3.
			intent.putExtra("pageNume", adapter.getCount() / 10 + 1);
			// context is only set once setAllianceMessage has run, so before that the hosting
			// activity sends the broadcast.
			if (context == null) {
				getActivity().sendBroadcast(intent);
			} else {
				context.sendBroadcast(intent);
			}
		} else {

			adapter.clearDataList();
			refreshView(1, true);
		}

	}

	public List<VerifyMsgDTO> getAllianceMessage() {
		return AllianceMessage;
	}

	// 刷新联盟消息数据
	public void RefreshData() {
		// Reads the field, not the parameter of setAllianceMessage, so the mode comes from
		// whichever request was last sent.
		if (isRefresh) {
			adapter = new NewMessageFragmentAdapter(context, AllianceMessage);
			unionMessagelv.setAdapter(adapter);
		} else {
			adapter.addData(AllianceMessage);
		}
		if (adapter.getCount() == 0) {
			refreshView(1, true);
		} else {
			refreshView(0, true);
		}

	}

	/**
	 * 
	 * @param allianceMessage
	 *            联盟消息list
	 * @param con
	 *            上下文
	 * @param isRefresh
	 *            是否刷新，true刷新，false加载
	 * @param HasNext
	 *            是否有下页数据
	 */
	public void setAllianceMessage(List<VerifyMsgDTO> allianceMessage,
			Context con, boolean isRefresh, boolean HasNext) {
		// The parameter isRefresh hides the field here, so the branch below follows the caller's
		// flag.
		this.context = con;
		if (!HasNext) {
			unionMessagelv.setPullLoadEnable(false);
		} else {
			unionMessagelv.setPullLoadEnable(true);
		}

		if (!isRefresh) {
			// Loading appends the new page to temp and uses the whole accumulation as the list, so
			// 10 old plus 10 new messages gives 20.
			temp.addAll(allianceMessage);
			AllianceMessage = temp;
			unionMessagelv.stopLoadMore();
		} else {
			// On refresh the previous list is copied into temp and the incoming list replaces it.
			temp.addAll(AllianceMessage);
			AllianceMessage = allianceMessage;
			unionMessagelv.stopRefresh();
		}
		RefreshData();

	}

	public void notifyChange(int position) {
		// context is only set by setAllianceMessage, so this depends on at least one result having
		// been delivered.
		Toast.makeText(context, "加入联盟成功", 3000).show();
		adapter.changeState("ACCEPT", position);
		Intent intent = new Intent();
		intent.setAction(VerificationMessageActivity.actionName);
		intent.putExtra("isRefreshOrLoad", true);
		intent.putExtra("position", 2);
		// Unlike a plain refresh, this broadcast carries isupdate true after the row at position
		// is marked ACCEPT.
		intent.putExtra("isupdate", true);
		context.sendBroadcast(intent);
	}

	public void siftingRefresh() {
		if (GlobalData.checkIsLogin(true)) {
			temp.clear();
			isRefresh = true;
			// Scrolls to the top and starts the refresh indicator before the broadcast asks for
			// fresh data.
			unionMessagelv.setSelection(0);
			unionMessagelv.startRefresh();
			Intent intent = new Intent();
			intent.setAction(VerificationMessageActivity.actionName);
			intent.putExtra("isRefreshOrLoad", true);
			intent.putExtra("position", 2);
			if (context == null) {
				getActivity().sendBroadcast(intent);
			} else {
				context.sendBroadcast(intent);
			}
		} else {
			refreshView(1, true);
		}
	}

	/**
	 * Type 0 shows the list, type 1 the empty view, and any other value the no-network view;
	 * isRefresh only matters for type 0, where it picks which indicator to stop.
	 */
	private void refreshView(int type, boolean isRefresh) {

		if (type == 0) {
			unionMessagelv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.GONE);
			if (isRefresh) {
				unionMessagelv.stopRefresh();
			} else {
				unionMessagelv.stopLoadMore();
			}
		} else if (type == 1) {
			unionMessagelv.stopRefresh();
			unionMessagelv.stopLoadMore();
			unionMessagelv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		} else {
			unionMessagelv.stopRefresh();
			unionMessagelv.stopLoadMore();
			unionMessagelv.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}

	}

}
