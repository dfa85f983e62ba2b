/*
 * Shows verification messages in a pull-to-refresh list and asks for data by sending broadcasts on
 * VerificationMessageActivity.actionName, not by calling a loader. siftingRefresh and onLoadMore
 * send these requests and set the isRefresh field. setNewMessage takes a page of results, keeps
 * the caller's Context and calls RefreshData, which either rebuilds the adapter or appends to it.
 * refreshView switches between the list, an empty view and a no-network view. A user who is not
 * logged in gets the empty view and no request is sent.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.adapter.before.NewMessageFragmentAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFragment extends BaseFragment implements XListView.IXListViewListener {
	private SimpleXListView newMessagelv;
	private List<VerifyMsgDTO> newMessage = new ArrayList<VerifyMsgDTO>();
	private NewMessageFragmentAdapter adapter;
	private Context context;
	private boolean isRefresh = false;
	private View emptyView;
	private View noNetView;
	/**
	 * One shared instance, created on the first getInstance call and reused.
	 */
	private static NewMessageFragment newMessageFragment;

	public static Fragment getInstance() {
		if (newMessageFragment == null) {
			newMessageFragment = new NewMessageFragment();
		}
		return newMessageFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_message, container, false);
		emptyView = view.findViewById(R.id.emptyView);
		noNetView = view.findViewById(R.id.noNetView);

		newMessagelv = (SimpleXListView) view.findViewById(R.id.new_message_lv);
		newMessagelv.setXListViewListener(this);
		newMessagelv.setPullRefreshEnable(true);
		newMessagelv.setPullLoadEnable(false);
		newMessagelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Positions are one ahead of adapter indexes. An accepted request opens the
					// contact with mode 0. Any other state opens it with mode 1, passing the
					// message id, its index and message type.
					if (((VerifyMsgDTO) adapter.getItem(position - 1)).getState().equals("ACCEPT")) {
						ContactDetailInfoActivity.startActivity(context,
								((VerifyMsgDTO) adapter.getItem(position - 1)).getOrgId(), 0);
					} else {
						VerifyMsgDTO dto = (VerifyMsgDTO) adapter.getItem(position - 1);
						ContactDetailInfoActivity.startActivity(context, dto.getOrgId(), 1, dto.getId(),
								position - 1,dto.getMsgType());
					}
			}
		});
		// The first refresh waits 150 ms after the view is built.
		newMessagelv.postDelayed(new Runnable() {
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
			intent.putExtra("position", 0);
			// The page number comes from VerificationMessageActivity.requstSize at 20 per page.
			// For example, a requstSize of 40 asks for page 3.
			intent.putExtra("pageNume", (VerificationMessageActivity.requstSize / 20) + 1);
			// context stays null until setNewMessage first runs, so early requests go through the
			// hosting activity.
			if (context == null) {
				this.getActivity().sendBroadcast(intent);
			} else {
				context.sendBroadcast(intent);
			}
		} else {
			adapter.clearDataList();
			refreshView(1, true);
		}

	}

	public List<VerifyMsgDTO> getNewMessage() {
		return newMessage;
	}

	public void RefreshData() {
		// This reads the field set by siftingRefresh or onLoadMore, not the isRefresh argument of
		// setNewMessage.
		if (isRefresh) {
			adapter = new NewMessageFragmentAdapter(context, newMessage);
			newMessagelv.setAdapter(adapter);
		} else {
			adapter.addData(newMessage);
		}

		if (adapter.getCount() == 0) {
			refreshView(1, true);
		} else {
			refreshView(0, true);
		}
	}

	/**
	 * The isRefresh parameter shadows the field. It only picks the branch below and which spinner
	 * stops.
	 */
	public void setNewMessage(List<VerifyMsgDTO> newMessage, Context context, boolean isRefresh, boolean HasNext) {
		this.context = context;
		if (!HasNext) {
			newMessagelv.setPullLoadEnable(false);
		} else {
			newMessagelv.setPullLoadEnable(true);
		}
		if (!isRefresh) {

			// On load-more, temp collects every page received since the last refresh, and that
			// whole list becomes newMessage. On refresh, temp still collects the page, but
			// newMessage is only the incoming list.
			temp.addAll(newMessage);
			this.newMessage = temp;
			this.newMessagelv.stopLoadMore();
		} else {
			temp.addAll(newMessage);
			this.newMessage = newMessage;
			this.newMessagelv.stopRefresh();
		}
		RefreshData();
	}

	/**
	 * Marks the row at position as accepted in the adapter, then broadcasts a refresh request with
	 * isupdate set. It uses the context stored by setNewMessage.
	 */
	public void notifyChange(int position) {
		ToastUtil.showShortToast(context, "添加好友成功");
		adapter.changeState("ACCEPT", position);
		Intent intent = new Intent();
		intent.setAction(VerificationMessageActivity.actionName);
		intent.putExtra("isRefreshOrLoad", true);
		intent.putExtra("position", 0);
		intent.putExtra("isupdate", true);
		context.sendBroadcast(intent);
	}

	/**
	 * Built up by setNewMessage and emptied at the start of each siftingRefresh.
	 */
	private List<VerifyMsgDTO> temp = new ArrayList<VerifyMsgDTO>();

	/**
	 * 查询数据刷新
	 */
	public void siftingRefresh() {
		if (GlobalData.checkIsLogin(true)) {
			temp.clear();
			isRefresh = true;
			// Jumps to the top and shows the refresh spinner before the request goes out.
			newMessagelv.setSelection(0);
			newMessagelv.startRefresh();
			Intent intent = new Intent();
			intent.setAction(VerificationMessageActivity.actionName);
			intent.putExtra("isRefreshOrLoad", true);
			intent.putExtra("position", 0);
			if (context == null) {
				this.getActivity().sendBroadcast(intent);
			} else {
				context.sendBroadcast(intent);
			}
		} else {
			refreshView(1, true);
		}
	}

	/**
	 * type 0 shows the list, type 1 the empty view, and any other value the no-network view.
	 * isRefresh only matters for type 0, where it picks which spinner to stop. The other types
	 * stop both.
	 */
	private void refreshView(int type, boolean isRefresh) {
		if (type == 0) {
			newMessagelv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.GONE);
			if (isRefresh) {
				newMessagelv.stopRefresh();
			} else {
				newMessagelv.stopLoadMore();
			}
		} else if (type == 1) {
			newMessagelv.stopRefresh();
			newMessagelv.stopLoadMore();
			newMessagelv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		} else {
			newMessagelv.stopRefresh();
			newMessagelv.stopLoadMore();
			newMessagelv.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
	}
}
