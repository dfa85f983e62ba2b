/*
 * Lists a team's members in one of several modes chosen by an int passed at launch, and lets the
 * user pick members and save the picked set. The launch type sets the title, whether the add icon
 * shows, which presenter call loads the list, and which mode a tapped member's detail screen opens
 * in. Every resume reloads the list. The presenter answers through updateMemberInfo, which refills
 * the shared dataList that the adapter renders. While the adapter is in selection mode, taps
 * toggle rows instead of opening details, and saving sends the member ids of rows marked as
 * joined.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.adapter.team.TeamMemberAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.TeamMemberConstract;
import com.ixvitro.basketball.data.dto.team.MyTeammberBean;
import com.ixvitro.basketball.presenter.team.TeamMemberPresenter;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class TeamMemberActivity extends BaseMvpActivity<TeamMemberPresenter> implements TeamMemberConstract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.rl_chooseMember)
    RelativeLayout rlChooseMember;

    private TeamMemberAdpter teamMemberAdpter;
    private String teamId;
    /**
     * Launch mode. The code handles 0 to 5; any other value leaves the title unchanged and makes
     * loadData request nothing.
     */
    private int TYPE;
    /**
     * The adapter holds this same list instance, so the list is cleared and refilled in place
     * rather than replaced.
     */
    private List<MyTeammberBean> dataList = new ArrayList<>();

    /**
     * The extra keys "teamId" and "type" must match the keys that initView reads back.
     */
    public static void startActivity(Context context, String teamId, int TYPE) {
        Intent intent = new Intent(context, TeamMemberActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("type", TYPE);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_member);
    }


    @Override
    protected void initView() {
        teamId = getIntent().getStringExtra("teamId");
        TYPE = getIntent().getIntExtra("type", 0);
        // Types 0 and 1 are management views that show the add icon; types 2 to 5 are plain member
        // lists with the icon hidden.
        switch (TYPE) {
            case 0:
            case 1:
                tvTitle.setText("队员管理");
                imgRight.setImageResource(R.drawable.ic_add_black);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                tvTitle.setText("队员");
                imgRight.setVisibility(View.GONE);
                break;
        }
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter also receives TYPE, so it can only be built after TYPE has been read from
        // the intent.
        teamMemberAdpter = new TeamMemberAdpter(getContext(), dataList, TYPE);
        rlv.setAdapter(teamMemberAdpter);
    }

    @Override
    protected void initData() {
        srl.setEnableRefresh(false).setEnableLoadMore(false);
        // Uses the adapter that initView created, so initView must have run first.
        teamMemberAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // In selection mode a tap toggles the row's selection and never opens the detail
                // screen.
                if (teamMemberAdpter.isISCHANGE()) {
                    teamMemberAdpter.setSELECT(position);
                } else
                    switch (TYPE) {
                        case 0:
                            MemberInfoActivity.startActivity(getContext(), teamId, dataList.get(position).getId() + "", 1);
                            break;
                        case 1:
                            // Type 1 opens the detail in mode 7 for members already marked as
                            // joined, and in mode 1 otherwise.
                            MemberInfoActivity.startActivity(getContext(), teamId, dataList.get(position).getId() + "", dataList.get(position).isJoin() ? 7 : 1);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            MemberInfoActivity.startActivity(getContext(), teamId, dataList.get(position).getId() + "", 6);
                    }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made on the detail or add screens after
        // returning from them.
        loadData();
    }

    private void loadData() {
        switch (TYPE) {
            case 0:
                getP().getTeamMember(teamId);
                break;
            case 1:
                getP().getTeamMemberSummary(teamId);
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                getP().getEnterTeamMember(teamId);
                break;
        }
    }

    @OnClick({R.id.img_back, R.id.tv_cancle, R.id.tv_save, R.id.img_right})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_cancle:
                // Cancel leaves selection mode and reloads the list, which discards selections
                // that were never saved.
                changeJoinMember(false);
                break;
            case R.id.tv_save:
                Map<String, String> map = new HashMap<>();
                map.put("eventGroupId", "1");
                String ids = "";
                // Builds a comma-separated string of memberId values for joined rows. For example,
                // joined members 5 and 9 give "5,9", and no joined rows give an empty string.
                for (int i = 0; i < dataList.size(); i++) {
                    if (dataList.get(i).isJoin()) {
                        if (ids.equals(""))
                            ids += dataList.get(i).getMemberId();
                        else
                            ids += "," + dataList.get(i).getMemberId();
                    }
                }
                map.put("memberIds", ids);
                // The map is serialized to JSON and wrapped as the body passed to
                // submitTeamMember.
                String json = JsonMapper.nonDefaultMapper().toJson(map);
                RequestBody requestBody = StringUtil.getRequestBody(json);
                getP().submitTeamMember(teamId, requestBody);
                break;
            case R.id.img_right:
                getP().showAddMemberDialog(teamId, "", TYPE);
                break;
        }
    }

    @Override
    public void updateMemberInfo(List<MyTeammberBean> infoList) {
        //队长排在第一位
        switch (TYPE) {
            case 2:
            case 3:
            case 4:
            case 5:
                // For types 2 to 5, the first member with isCaptain equal to 1 is swapped into
                // position 0. For example, [A, B, C] with C as captain becomes [C, B, A]. Only the
                // first captain found is moved, and an empty list is skipped.
                if (infoList.size() > 0) {
                    MyTeammberBean myTeammberBean_tmp = infoList.get(0);
                    for (int i = 0; i < infoList.size(); i++) {
                        if (infoList.get(i).getIsCaptain() == 1) {
                            infoList.set(0, infoList.get(i));
                            infoList.set(i, myTeammberBean_tmp);
                            break;
                        }
                    }
                }
                break;
        }
        // infoList may already have been reordered in place; its contents are copied into the list
        // that the adapter shares.
        dataList.clear();
        dataList.addAll(infoList);
        teamMemberAdpter.notifyDataSetChanged();

    }

    @Override
    public void changeJoinMember(boolean isShow) {
        // Showing the bar turns on selection mode and redraws the rows. Hiding it reloads through
        // loadData, and the redraw then comes from updateMemberInfo.
        if (isShow) {
            rlChooseMember.setVisibility(View.VISIBLE);
            teamMemberAdpter.setISCHANGE(true);
            teamMemberAdpter.notifyDataSetChanged();
        } else {
            rlChooseMember.setVisibility(View.GONE);
            teamMemberAdpter.setISCHANGE(false);
            loadData();
        }
    }

    @Override
    public void updateChangeMember() {
        // Called after a successful save: closes the selection bar, leaves selection mode and
        // reloads the list to show the saved state.
        show("保存成功");
        rlChooseMember.setVisibility(View.GONE);
        teamMemberAdpter.setISCHANGE(false);
        loadData();
    }


}
