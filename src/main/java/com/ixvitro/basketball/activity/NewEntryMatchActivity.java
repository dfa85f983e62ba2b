/*
 * Opens a match-entry screen that inflates its layout, reads the shared match id from
 * DirectBroadcastingRoomActivity and finds the MatchRunningPanelLayout. The click handler, the
 * broadcast callback and the view and data setup hooks are empty.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;

import org.apmem.tools.layouts.MatchRunningPanelLayout;

public class NewEntryMatchActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener{

	private EventMatchInfoDTO data;
	private long matchId;
	private MatchRunningPanelLayout layout;
	
	/**
	 * SINGLE_TOP reuses an instance that is already on top; the match is attached as the
	 * serializable "data" extra.
	 */
	public static void startNewEntryMatchActivity(Context context,EventMatchInfoDTO data) {
		Intent intent = new Intent(context,NewEntryMatchActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", data);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	@Override
	public void ActionId(int pos, Intent intent) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_new_entry_match);
		
		// Read at creation time, so the value is whatever the room activity holds in its static
		// field at that moment.
		matchId = DirectBroadcastingRoomActivity.matchId;
		layout = (MatchRunningPanelLayout) findViewById(R.id.matchRunningPanel);
	}

	@Override
	protected void initView() {
		
	}

	@Override
	protected void initData() {
		
		
	}
	
}
