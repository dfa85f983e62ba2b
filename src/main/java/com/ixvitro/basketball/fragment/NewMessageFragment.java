/*
 * Shows friend-verification messages but does not fetch them itself. Refresh and load-more send a
 * broadcast with VerificationMessageActivity.actionName, and the data comes back through
 * setNewMessage. setNewMessage sets load-more from HasNext, adds the page to the temp list, and
 * then calls RefreshData. RefreshData builds a new adapter on refresh or appends on load-more. It
 * then shows either the list or the empty view, depending on the row count. A first refresh runs
 * 150 ms after the view is created. When the user is not logged in, the empty view is shown and
 * nothing is sent.
 */
package com.ixvitro.basketball.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.fragment.adapter.NewMessageFragmentAdapter;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import java.util.ArrayList;
import java.util.List;

public class NewMessageFragment extends BaseFragment implements XListView.IXListViewListener{

	private List<VerifyMsgDTO> newMessage = new ArrayList<VerifyMsgDTO>();
	private NewMessageFragmentAdapter adapter;
	private SimpleXListView newMessagelv;
	private static NewMessageFragment newMessageFragment;
	private boolean isRefresh = false;
	private Context context;

	/**
	 * Returns one shared instance kept in a static field.
	 */
	public static  Fragment getInstance(){
		if(newMessageFragment == null){
			newMessageFragment = new NewMessageFragment();
		}
		return newMessageFragment;
		
	}
	/**
	 * Accumulates every page received since the last siftingRefresh, which clears it.
	 */
	private List<VerifyMsgDTO> temp = new ArrayList<VerifyMsgDTO>();
	private View emptyView;
	private View noNetView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_new_message, container, false);
		emptyView = view.findViewById(R.id.emptyView);
		noNetView = view.findViewById(R.id.noNetView);
		newMessagelv = (SimpleXListView) view.findViewById(R.id.new_message_lv);
		newMessagelv.setXListViewListener(this);
		newMessagelv.setPullRefreshEnable(true);
		newMessagelv.setPullLoadEnable(false);
		newMessagelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position minus one gives the adapter index. ACCEPT rows open the contact detail
				// with flag 0; any other state passes flag 1 along with the message id, the index
				// and the message type.
				if(((VerifyMsgDTO) adapter.getItem(position-1)).getState().equals("ACCEPT")){
					ContactDetailInfoActivity.startActivity(context, ((VerifyMsgDTO) adapter.getItem(position-1)).getOrgId(),0);
				}else{
					VerifyMsgDTO dto = (VerifyMsgDTO) adapter.getItem(position-1);
					ContactDetailInfoActivity.startActivity(context, dto.getOrgId(),1,dto.getId(),position-1,dto.getMsgType());
				}
			}
		});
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
		if(GlobalData.checkIsLogin(true)){
			isRefresh = false;
			Intent intent = new Intent();
			intent.setAction(VerificationMessageActivity.actionName);
			intent.putExtra("isRefreshOrLoad", true);
			intent.putExtra("position", 0);
			// Asks for the page after the ones loaded, at 10 rows per page; for example, 20 or 25
			// rows give page 3.
			intent.putExtra("pageNume", adapter.getCount()/10+1);
			// context is only set by setNewMessage, so before any data arrives the broadcast goes
			// through the host activity.
			if (context ==null) {
				getActivity().sendBroadcast(intent);
			}else {
				context.sendBroadcast(intent);
			}
		}else{
			// A logged-out user gets the list cleared and the empty view.
			adapter.clearDataList();
			refreshView(1,true);
		}
	}
	public List<VerifyMsgDTO> getNewMessage() {
		return newMessage;
	}
	public void RefreshData() {
		// On refresh, a new adapter is built and replaces the old one. On load-more, the rows are
		// added to the current adapter. An adapter with no rows switches to the empty view.
		if(isRefresh){
			adapter = new NewMessageFragmentAdapter(context,newMessage);
			newMessagelv.setAdapter(adapter);
		}else{
			adapter.addData(newMessage);
		}
		if(adapter.getCount() == 0){
			refreshView(1,true);
		}else{
			refreshView(0,true);
		}
	}
	/**
	 * 设置好友添加消息的列表数据
	 * @param newMessage
	 * @param context
	 * @param isRefresh
	 * @param HasNext
	 */
	public void setNewMessage(List<VerifyMsgDTO> newMessage,Context context,boolean isRefresh,boolean HasNext) {
		// This context is used later by the click handler, the broadcasts and notifyChange, so
		// notifyChange needs this method to have run first.
		this.context = context;
		if(!HasNext){
			newMessagelv.setPullLoadEnable(false);
		}else{
			newMessagelv.setPullLoadEnable(true);
		}
		// Both branches add the page to temp. A load-more shows temp, while a refresh shows only
		// the new page.
		if(!isRefresh){
			temp.addAll(newMessage);
			this.newMessage = temp;
			newMessagelv.stopLoadMore();
		}else{
			temp.addAll(newMessage);
			this.newMessage = newMessage;
			newMessagelv.stopRefresh();
		}
		RefreshData();
	}
	/**
	 * 好友添加成功后，更新该条消息状态并通知刷新
	 * @param position 消息在列表中的位置
	 */
	public void notifyChange(int position){
		// Marks the row at this adapter position as ACCEPT locally, then broadcasts with isupdate
		// set so the message source is asked to send the list again.
		Toast.makeText(context, "添加好友成功", 3000).show();
		adapter.changeState("ACCEPT",position);
		Intent intent = new Intent();
		intent.setAction(VerificationMessageActivity.actionName);
		intent.putExtra("isRefreshOrLoad", true);
		intent.putExtra("position", 0);
		intent.putExtra("isupdate", true);
		context.sendBroadcast(intent);
	}
	
	public void siftingRefresh(){
		if(GlobalData.checkIsLogin(true)){
			temp.clear();
			isRefresh = true;
			// Scrolls to the top and shows the refresh spinner until setNewMessage stops it.
			newMessagelv.setSelection(0);
			newMessagelv.startRefresh();
			Intent intent = new Intent();
			intent.setAction(VerificationMessageActivity.actionName);
			intent.putExtra("isRefreshOrLoad", true);
			intent.putExtra("position", 0);
			if (context == null) {
				getActivity().sendBroadcast(intent);
			}else {
				context.sendBroadcast(intent);
			}
		}else{
			refreshView(1,true);
		}
	}
	/**
	 * @param type 网络-无消息-无网络  0,1,2
	 * @param isRefresh 是否刷新
	 */
	private void refreshView(int type,boolean isRefresh){
		// Type 0 shows the list and stops only the indicator chosen by isRefresh. Types 1 and 2
		// stop both indicators and show the empty view or the no-network view instead of the list.
		if(type == 0){
			newMessagelv.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.GONE);
			if(isRefresh){
				newMessagelv.stopRefresh();
			}else{
				newMessagelv.stopLoadMore();
			}
		}else if(type == 1){
			newMessagelv.stopRefresh();
			newMessagelv.stopLoadMore();
			newMessagelv.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			noNetView.setVisibility(View.GONE);
		}else{
			newMessagelv.stopRefresh();
			newMessagelv.stopLoadMore();
			newMessagelv.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
	}
}
