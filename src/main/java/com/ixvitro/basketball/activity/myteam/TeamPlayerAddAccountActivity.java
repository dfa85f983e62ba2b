/*
 * Lists the team player accounts passed in as a serializable "data" extra, under a title bar whose
 * left button closes the screen. Each time initData runs it also sends a broadcast with action
 * "TeamPlayerAddAccountActivity.sync", so receivers registered for that action elsewhere are
 * notified.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.TeamPlayerAddAccountAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.team.AddTeamPlayerDto;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamPlayerAddAccountActivity extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private Button back;
	private ListView listView;
	private TeamPlayerAddAccountAdapter adapter;
	private LinearLayout headLL;
	
	private List<AddTeamPlayerDto> dataJson=new ArrayList<AddTeamPlayerDto>();
	
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_team_player_add_account);
		// Unchecked cast; it relies on the extra being a List of AddTeamPlayerDto, as
		// startActivity puts it.
		dataJson = (List<AddTeamPlayerDto>) getIntent().getSerializableExtra("data");
		
	}

	public static void startActivity(Context c, List<AddTeamPlayerDto> dataJson) {
        Intent intent = new Intent(c, TeamPlayerAddAccountActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The cast needs the passed list to be Serializable, such as an ArrayList; otherwise it
        // throws ClassCastException.
        intent.putExtra("data", (Serializable) dataJson);
        c.startActivity(intent);
        
    }
	@Override
	public boolean isChangeTop(){
		return true;
	}
	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		listView=(ListView) this.findViewById(R.id.add_account_player_lv);
		headLL = (LinearLayout) findViewById(R.id.head_ll);
	}
	
	@Override
	protected void initData() {
		title.setText("队员帐号");
		back.setOnClickListener(this);
		setBackBtnArea(back);
		adapter = new TeamPlayerAddAccountAdapter(this, dataJson);
		listView.setAdapter(adapter);
		
		sendBrocast();
	}
	
	private void sendBrocast() {
	
		// The broadcast carries only the action, with no extras.
		Intent intent = new Intent();
		intent.setAction("TeamPlayerAddAccountActivity.sync");
		sendBroadcast(intent);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		default:
			break;
		}
	}
	
}
