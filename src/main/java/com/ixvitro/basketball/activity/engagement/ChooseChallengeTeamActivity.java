/*
 * Lets the user pick a team, either to attach to a new engagement or to accept an existing
 * invitation. Each resume loads the ids of teams the account captains from TeamDao, or the
 * invitation's own team ids when it lists any. The model then fetches their summaries and calls
 * back notifyOKsummary, which rebuilds the list. Tapping a row opens a confirmation dialog. For
 * type 0 the chosen team is broadcast to AddEngagementActivity; for type 1 the model posts a
 * challenge and notifyChallengeOK closes the screen. The model stays registered on EventBus from
 * initData until onDestroy.
 */
package com.ixvitro.basketball.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.ShareActivity;
import com.ixvitro.basketball.activity.myteam.CreateTeamActivity;
import com.ixvitro.basketball.adapter.before.ChooseChallengeTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BatchTeamSummaryDTO;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.model.engagement.ChooseChallengeTeamModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择应战的球队
 */
public class ChooseChallengeTeamActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private SimpleXListView listView;
    private Button back;
    private TextView title;

    private ChooseChallengeTeamAdapter adapter;
    private List<BBTeamDTO> listData = new ArrayList<BBTeamDTO>();
    private ChooseChallengeTeamModel model;
    private int type = 0;// 0发布约球时 1应战时
    private long invitationId;
    private CustomDialog dialogChoose;
    private LinearLayout hasTeamLL;
    private LinearLayout noTeamLL;
    private Button createTeamBtn;
    private TextView no_team_tv;
    private BBInvitationDTO data;

    public static void startActivity(Context context, int type,
                                     long invitationId, BBInvitationDTO data) {
        Intent intent = new Intent(context, ChooseChallengeTeamActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("type", type);
        intent.putExtra("invitationId", invitationId);
        // The invitation is passed as JSON text and parsed back in doOnCreate, so a null
        // invitation goes through the mapper in both directions.
        intent.putExtra("data", JsonMapper.nonDefaultMapper().toJson(data));
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_choose_challenge_team);
        type = getIntent().getIntExtra("type", 0);
        invitationId = getIntent().getLongExtra("invitationId", 0);

        data = JsonMapper.nonDefaultMapper().fromJson(
                getIntent().getStringExtra("data"), BBInvitationDTO.class);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        listView = (SimpleXListView) findViewById(R.id.choose_challenge_team_listview);
        hasTeamLL = (LinearLayout) findViewById(R.id.engagement_hasteam_ll);
        noTeamLL = (LinearLayout) findViewById(R.id.engagement_no_team_ll);
        createTeamBtn = (Button) findViewById(R.id.create_team_btn);

        no_team_tv = (TextView) findViewById(R.id.no_team_tv);

    }

    @Override
    protected void initData() {
        title.setText("选择球队");
        back.setOnClickListener(this);
        createTeamBtn.setOnClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listData = new ArrayList<BBTeamDTO>();
        adapter = new ChooseChallengeTeamAdapter(context, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        model = new ChooseChallengeTeamModel(this);

        // The model, not the activity, is registered on EventBus, so it is the model that must be
        // unregistered in onDestroy.
        EventBus.getDefault().register(model);
    }

    private Handler handler = new Handler();
    private List<Long> CaptainList = new ArrayList<Long>();

    /**
     * True while the list shows the invitation's teams instead of the user's own captained teams;
     * it changes how an empty result and the bottom button behave.
     */
    private boolean isInviteTeam = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so teams created in CreateTeamActivity appear on return. The
        // invitation's team ids, when present, replace the captain list.
        CaptainList = TeamDao.getIntance().getCaptainIDList(
                GlobalData.curAccount.getId(), "");
        if (data != null && data.getInviteTeamIds() != null
                && data.getInviteTeamIds().size() > 0) {
            isInviteTeam = true;
            CaptainList = data.getInviteTeamIds();
        }
        if (CaptainList.size() > 0) {
            showWaitDialog(false);
            model.getTeamSummaryList(CaptainList);
            hasTeamLL.setVisibility(View.VISIBLE);
            noTeamLL.setVisibility(View.GONE);
        } else {
            noTeamLL.setVisibility(View.VISIBLE);
            hasTeamLL.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_team_btn:
                // In invite mode the bottom button means "choose another team": it switches to the
                // user's captained teams and clears isInviteTeam before fetching.
                if (isInviteTeam) {
                    CaptainList = TeamDao.getIntance().getCaptainIDList(
                            GlobalData.curAccount.getId(), "");
                    if (CaptainList.size() > 0) {
                        showWaitDialog(false);
                        isInviteTeam = false;
                        model.getTeamSummaryList(CaptainList);
                        hasTeamLL.setVisibility(View.VISIBLE);
                        noTeamLL.setVisibility(View.GONE);
                    } else {
                        noTeamLL.setVisibility(View.VISIBLE);
                        hasTeamLL.setVisibility(View.GONE);
                    }
                } else {
                    // Raised before creating a team, and reset in onDestroy.
                    ShareActivity.isshowMyTeam = true;
                    CreateTeamActivity.startActivity(context);
                }
                break;
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
        }
    }

    public void notifyOKsummary(List<BatchTeamSummaryDTO> data) {

        hideWaitDialog();
        // An empty result shows the deleted-team prompt in invite mode and the create-team prompt
        // otherwise. The list is still cleared below in both cases.
        if (data.size() == 0) {
            if (isInviteTeam) {
                showInviteTeamHasDel();
            } else {
                no_team_tv.setText("您还没组建任何球队，无法以球队名义进行约球比赛！");
                createTeamBtn.setText("组建球队");
                hasTeamLL.setVisibility(View.GONE);
                noTeamLL.setVisibility(View.VISIBLE);
            }
        }
        // 每次加载都是完整列表，先清掉旧数据
        listData.clear();
        for (int i = 0; i < data.size(); i++) {
            BBTeamDTO dto = new BBTeamDTO();
            dto.setId(data.get(i).getId());
            dto.setTeamName(data.get(i).getName());
            dto.setAvatarUrl(data.get(i).getAvatarUrl());
            // Each summary is copied into the BBTeamDTO form the adapter uses. The average height
            // is narrowed with intValue, so a fractional value such as 185.7 becomes 185.
            dto.setHeight(data.get(i).getAverageHeight().intValue());
            dto.setWinrate(data.get(i).getWinrate());
            dto.setHonor(data.get(i).getHonor());
            dto.setMemberSize((int) data.get(i).getMemberSize());
            listData.add(dto);
        }

        adapter.upDataAdapter(listData);
    }

    private void showInviteTeamHasDel() {
        hasTeamLL.setVisibility(View.GONE);
        noTeamLL.setVisibility(View.VISIBLE);
        no_team_tv.setText("该球队已被删除，是否选择其他球队应战？");
        createTeamBtn.setText("选择其他球队");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareActivity.isshowMyTeam = false;
        EventBus.getDefault().unregister(model);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        // The row position is reduced by one, and that value is later used directly as an index
        // into listData.
        showMyDialog(position - 1);
    }

    private void showMyDialog(final int position) {
        String msg = "确定要选择此球队应战？";
        dialogChoose = new CustomDialog(context, R.style.mystyle,
                R.layout.customdialog_groupchat_sure_delete_left, msg,
                new CustomDialog.onCustomDialogLister() {

                    @Override
                    public void CustomDialogSeletor(boolean status,
                                                    String content) {
                        if (status) {
                            // Type 0 only returns the team to the engagement form; type 1 sends a
                            // challenge for invitationId through the model. Any other type does
                            // nothing.
                            if (type == 0) {
                                sendBrocast(position);
                            } else if (type == 1) {
                                model.postChallenge(invitationId,
                                        listData.get(position).getId());
                            }
                        }
                    }
                });
        dialogChoose.show();
    }

    /**
     * Sends the whole team as JSON so AddEngagementActivity can read its id and name, then closes
     * so the user lands back on the form.
     */
    private void sendBrocast(int position) {
        Intent intent = new Intent();
        intent.setAction(AddEngagementActivity.BrocastActionName);
        intent.putExtra("data",
                JsonMapper.nonDefaultMapper().toJson(listData.get(position)));
        sendBroadcast(intent);
        finish();
    }

    public void notifyChallengeOK(String string) {
        ToastUtil.showShortToast(context, string);
        // The screen stays open for 1200 ms after the success toast before it closes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1200);
    }

    public void notifyFail(String msg) {
        // Closes the wait dialog opened before a fetch, so a failed request does not leave it
        // showing.
        hideWaitDialog();
        ToastUtil.showShortToast(context, msg);
    }

}
