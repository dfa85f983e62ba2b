/*
 * Lets the user enroll teams of one alliance into the event in EventDetailActivity.eventId by
 * picking a competition group for each team. initData registers the model on the EventBus and
 * requests the list, and the model answers through notifyGetListOK or notifyGetListFail.
 * notifyGetListOK fills teamEnrolls and the stored groups. showChoosePop reads those groups, so it
 * needs a successful load first, and it writes the picked group straight into teamEnrolls.
 * Submitting sends the adapter's team and group ids, and notifySubmitOK closes the screen a second
 * after the success toast.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.EventApplyAlianceTeamChooseAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.match.event.AllianceEnrollInfo;
import com.ixvitro.basketball.data.dto.match.event.BBTeamEnrollDTO;
import com.ixvitro.basketball.data.dto.match.event.EventGroupDTO;
import com.ixvitro.basketball.model.event.EventApplyAlianceTeamChooseModel;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称:赛事报名-联盟球队选择
 *
 */

public class EventApplyAlianceTeamChooseActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Set in doOnCreate and reset to null in onDestroy.
	 */
	public static EventApplyAlianceTeamChooseActivity Instance;

	private Button back, submit;

	private TextView title;

	private EventApplyAlianceTeamChooseAdapter adapter;

	private View mainView;

	private ListView listView;

	/**
	 * Rows in display order: teams not yet joined first, then joined ones. showChoosePop edits
	 * entries here by row position.
	 */
	private List<BBTeamEnrollDTO> teamEnrolls = new ArrayList<BBTeamEnrollDTO>();

	private EventApplyAlianceTeamChooseModel model;

	/**
	 * Competition groups from the last successful load; null until notifyGetListOK runs, and
	 * showChoosePop iterates it.
	 */
	private List<EventGroupDTO> groups;
    /**
     * Parallel lists rebuilt on every popup: index i holds an option's name and group id, and
     * index 0 is always the 不参加 option with id 0.
     */
    private List<String> canChooseStr = new ArrayList<String>();
    private List<Long> canChooseId = new ArrayList<Long>();

	private long allianceId;
	
	public static void startActivity(Context context,long allianceId){
		Intent intent = new Intent(context, EventApplyAlianceTeamChooseActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("allianceId", allianceId);
		context.startActivity(intent);
	}
	@Override
	protected void doOnCreate(Bundle arg0) {
		setContentView(R.layout.activity_event_apply_aliance_team_choose);
		// Falls back to 0 when the extra is missing.
		allianceId = getIntent().getLongExtra("allianceId", 0);
		Instance = this;
	}

	@Override
	protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        submit = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        listView = (ListView) findViewById(R.id.aliance_team_choose);
        mainView = findViewById(R.id.event_apply_aliance_team_choose);
	}

	@Override
	protected void initData() {
        title.setText("联盟内球队报名");
        setBackBtnArea(back);
        back.setOnClickListener(this);
        submit.setText("提交");
        submit.setVisibility(View.VISIBLE);
        submit.setOnClickListener(this);

        adapter = new EventApplyAlianceTeamChooseAdapter(context);
        listView.setAdapter(adapter);

        model = new EventApplyAlianceTeamChooseModel(this);
        // Unregistered again in onDestroy; the list response comes back through notifyGetListOK or
        // notifyGetListFail.
        EventBus.getDefault().register(model);
        model.getApplyAllianceTeamList(EventDetailActivity.eventId, allianceId);
	}

	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.common_titlebar_leftBtn:
            finish();
            break;
        case R.id.common_titlebar_right_iv_btn:
            // 球队加入赛事报名队伍
            if (adapter.getGroupId().size() == 0) {
                ToastUtil.showShortToast(context, "请为球队选择竞赛组");
                return;
            }
            // notifySubmitOK hides this dialog again.
            showWaitDialog(false);
            model.submitEnrollTeam(EventDetailActivity.eventId, allianceId, adapter.getTeamId(), adapter.getGroupId());
            break;
        default:
            break;
        }
	}
	public void showChoosePop(final int position){
        canChooseStr.clear();
        canChooseId.clear();
        canChooseStr.add("不参加");
        canChooseId.add(0L);
        // 把已经选过的去掉,然后放入pop框
        for (EventGroupDTO dto : groups) {
            if (!adapter.getGroupName(position).contains(dto.getGroupName())) {
                canChooseStr.add(dto.getGroupName());
                canChooseId.add(dto.getId());
            }
        }

        final String[] chooseStr = new String[canChooseStr.size()];
        int poc = 0;
        // Preselects the row's current group name. If no option matches, poc stays 0 and the
        // picker opens on 不参加.
        for (int i = 0; i < canChooseStr.size(); i++) {
            if (canChooseStr.get(i).equals(((BBTeamEnrollDTO) adapter.getItem(position)).getGroupName())) {
                poc = i;
            }
            chooseStr[i] = canChooseStr.get(i);
        }

        StringPickPopwin choose = new StringPickPopwin(context, new StringPickPopwin.StringListener() {
            @Override
            public void onStringChange(int position2) {
                // position is the row, position2 the chosen option index; picking 不参加 stores group
                // id 0.
                teamEnrolls.get(position).setGroupName(chooseStr[position2]);
                teamEnrolls.get(position).setGroupId(canChooseId.get(position2));
                adapter.updateListView(teamEnrolls);
            }
        }, chooseStr, poc);
        choose.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void notifyGetListOK(AllianceEnrollInfo data){
        this.groups = data.getGroups();

        // 把可以跟不可以的球队分开
        List<BBTeamEnrollDTO> canApply = new ArrayList<BBTeamEnrollDTO>();
        List<BBTeamEnrollDTO> hasApply = new ArrayList<BBTeamEnrollDTO>();
        // One pass fills two lists, so each team keeps its original order within its part.
        for (BBTeamEnrollDTO dto : data.getTeamEnrolls()) {
            if (dto.getIsJoin()) {
                hasApply.add(dto);
            } else {
                canApply.add(dto);
            }
        }
        teamEnrolls.clear();
        teamEnrolls.addAll(canApply);
        teamEnrolls.addAll(hasApply);
        adapter.updateListView(teamEnrolls);
    }

    public void notifyGetListFail(String message){
        hideWaitDialog();
        ToastUtil.showShortToast(context, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Instance = null;
        // Stops the model receiving bus events once the screen is gone.
        EventBus.getDefault().unregister(model);
    }

    public void notifySubmitOK(){
        hideWaitDialog();
        ToastUtil.showShortToast(context, "报名成功");
        Handler handler = new Handler();
        // Finishes 1000 ms after the toast instead of at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }
}
