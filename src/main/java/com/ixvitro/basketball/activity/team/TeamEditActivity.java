/*
 * Shows one team's header (logo, blurred background, name, area and member count) above a paged
 * member list with a checkbox per row, so the user can pick players to enter into an event group.
 * The presenter loads team info and the first page in onResume. Later pages arrive through the
 * refresh layout's load-more callback, and both kinds of result return through updateTeamInfo and
 * updateTeamMemberList. Selections live in selectList, which stays index-aligned with dataList and
 * is shared with the adapter. The commit button joins the chosen member ids into one request for
 * the presenter. EventBus messages can close the screen or resync the select-all label.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.team.TeamEditAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.TeamEditConstract;
import com.ixvitro.basketball.data.dto.match.event.EventTeamReqDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.TeamEditPresenter;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class TeamEditActivity extends BaseMvpActivity<TeamEditPresenter> implements TeamEditConstract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_logo)
    CircleImageViewNoBorder imgLogo;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.img_addOrEditGroup)
    ImageView imgAddOrEditGroup;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_teamName)
    TextView tvTeamName;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.ll_edit)
    LinearLayout llEdit;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    /**
     * Rows shown by the adapter. The same list instance is passed to TeamEditAdpter, so it is
     * cleared and appended in place, never reassigned.
     */
    private List<BBTeamMemberDTO> dataList = new ArrayList<>();
    /**
     * One flag per row of dataList, at the same index; every loop over dataList.size() indexes
     * into it, so the two lists must stay the same length.
     */
    private List<Boolean> selectList = new ArrayList<>();
    /**
     * Both ids fall back to 0 when the launching intent lacks the extra.
     */
    private long teamId = 0;
    private long groupId=0;
    private TeamEditAdpter teamEditAdpter;
    /**
     * Page last requested from the presenter; updateTeamMemberList reads it to decide between
     * replacing and appending.
     */
    private int pageNum = 1;

    /**
     * The extras are read back under the same keys in initView.
     */
    public static void startActivity(Context context, long teamId,long groupId) {
        Intent intent = new Intent(context, TeamEditActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_edit);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        teamId = intent.getLongExtra("teamId", 0);
        groupId = intent.getLongExtra("groupId", 0);

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        teamEditAdpter = new TeamEditAdpter(getContext(), dataList, selectList);
        rlv.setAdapter(teamEditAdpter);
    }

    @Override
    protected void initData() {
        // Pull-to-refresh is off because onResume already reloads page 1; only load-more is wired
        // here.
        srl.setEnableRefresh(false)
                .setOnLoadMoreListener(refreshLayout -> {
                    // The counter is raised before the request, so the response sees pageNum > 1
                    // and appends instead of clearing.
                    pageNum++;
                    getP().getTeamList(teamId + "", pageNum);
                });
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.img_logo, R.id.img_edit, R.id.img_addOrEditGroup,R.id.tv_commit})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // The right-hand label doubles as state: when it shows the select-all text, every
                // flag is set and the label switches; otherwise every flag is cleared and the
                // label switches back.
                if(tvRight.getText().equals("全选")){
                    for(int i=0;i<dataList.size();i++){
                        selectList.set(i,true);
                    }
                    tvRight.setText("全不选");
                }else{
                    for(int i=0;i<dataList.size();i++){
                        selectList.set(i,false);
                    }
                    tvRight.setText("全选");
                }
                teamEditAdpter.notifyDataSetChanged();
                break;
            case R.id.img_logo:
            case R.id.img_edit:
                // Opens team settings for this team; the other arguments are passed as zero.
                TeamSetActivity.startActivity(context, 0, teamId, 0L, 0);
                break;
            case R.id.img_addOrEditGroup:
                TeamMemberActivity.startActivity(context, teamId + "", 0);
                break;
            case R.id.tv_commit:

                EventTeamReqDTO eventTeamReqDTO=new EventTeamReqDTO();
                // The event id is read from a static field on EventDetailActivity, not from this
                // screen's intent.
                eventTeamReqDTO.setEventId(EventDetailActivity.eventId);
                eventTeamReqDTO.setEventGroupId(groupId);
                eventTeamReqDTO.setOrgId(teamId);
                eventTeamReqDTO.setIsAlliance(false);

                // Builds a comma-separated id list from the selected rows: if rows with ids 7 and
                // 12 are checked, memberIds ends as "7,12", with no leading comma because the
                // first id is appended bare.
                String memberIds="";
                for(int i=0;i<dataList.size();i++){
                    if(selectList.get(i)){
                        if(memberIds.equals("")){
                            memberIds=memberIds+dataList.get(i).getId();
                        }else{
                            memberIds=memberIds+","+dataList.get(i).getId();
                        }

                    }
                }

                // With nothing selected, a message is shown and no request is sent.
                if(memberIds.equals("")){
                    show("请选择参赛球员");
                }else{
                    eventTeamReqDTO.setMemberIds(memberIds);
                    getP().commit(eventTeamReqDTO);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the settings or member screens opened in myClick
        // reloads both header and list.
        getP().getTeamInfo(teamId + "");
        // Reset before the request so the response replaces the list instead of appending to it.
        pageNum = 1;
        getP().getTeamList(teamId + "", pageNum);
    }

    @Override
    public boolean isHasStatusBar() {
        return false;
    }

    @Override
    public void updateTeamInfo(BBTeamDTO bbTeamDTO) {
        GlideUtils.loadImageWithWebUrl(context, bbTeamDTO.getAvatarUrl(), R.drawable.qiudui, imgLogo);
        GlideUtils.loadImageWithWebUrlAndGaoSi(context, bbTeamDTO.getAvatarUrl(), R.drawable.qiudui, imgBg);
        tvTeamName.setText(bbTeamDTO.getTeamName());
        // Missing province or city parts are dropped but the space stays: province "A", empty city
        // and 12 members give "A 12人".
        tvArea.setText((StringUtil.isEmpty(bbTeamDTO.getProvince()) ? "" : bbTeamDTO.getProvince()) + (StringUtil.isEmpty(bbTeamDTO.getCity()) ? "" : bbTeamDTO.getCity()) + " " + bbTeamDTO.getMemberSize() + "人");
    }

    @Override
    public void updateTeamMemberList(BBmemberResults bbTeamMemberDTOS) {
        List<BBTeamMemberDTO> results = bbTeamMemberDTOS.getResults();
        // Page 1 replaces the rows; for example, a 10-row page 1 followed by a 5-row page 2 leaves
        // 15 rows.
        if (pageNum == 1)
            dataList.clear();
        dataList.addAll(results);
        // selectList is reset on page 1 and extended with false for appended rows, so it stays
        // the same length as dataList. Earlier selections are kept across appended pages.
        if (pageNum == 1)
            selectList.clear();
        for(int i=selectList.size();i<dataList.size();i++){
            selectList.add(false);
        }
        // Ends the load-more animation, then allows further loading only while the server reports
        // another page.
        srl.finishLoadMore();
        srl.setEnableLoadMore(bbTeamMemberDTOS.isHasNext());
        teamEditAdpter.notifyDataSetChanged();
    }

    @Override
    public void changePlayNo(int pos) {
        BBTeamMemberDTO bbTeamMemberDTO = dataList.get(pos);
        getP().updateMemberNum(bbTeamMemberDTO);
    }


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * EventBus subscriber for plain string messages. One message closes the screen; the other
     * recounts the selection.
     */
    public void onEventMainThread(MessageEvent messageEvent) {

        if (messageEvent.getMsg().equals("finishAllTeamActivity"))
            finish();

        if (messageEvent.getMsg().equals("SelectChange")) {
            // Counts checked rows. If any row is checked, the label offers deselect-all; otherwise
            // it offers select-all.
            int Select = 0;
            for (int i = 0; i < dataList.size(); i++) {
                if (selectList.get(i))
                    Select++;
            }
            if (Select > 0)
                tvRight.setText("全不选");
            else
                tvRight.setText("全选");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds @BindView fields and @OnClick handlers after super.onCreate. ButterKnife looks
        // views up in the content view, so the layout must already be set by then.
        ButterKnife.bind(this);
    }
}
