/*
 * Lists teams for one competition group so the user can pick one to take part with. The type extra
 * sets the mode. In TYPE_TEAM, onResume pages through the user's own teams. In the other mode it
 * fetches the group's enrolled teams. updateMyBallList uses pageNum to decide whether to replace
 * or extend the shared list, and it lets load-more follow the server's hasNext flag. A tap on a
 * team opens the edit page or the detail page, depending on the mode. The screen also closes when
 * a finishAllTeamActivity event arrives.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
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
import com.ixvitro.basketball.adapter.team.MyBallListAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.JoinConstract;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.JoinPresenter;

import java.util.ArrayList;
import java.util.List;

//加入球队页面，用于赛会选择球队
public class JoinActivity extends BaseMvpActivity<JoinPresenter> implements JoinConstract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_banner)
    ImageView imgBanner;
    @BindView(R.id.ll_myBall)
    LinearLayout llMyBall;
    @BindView(R.id.rlv_myBall)
    RecyclerView rlvMyBall;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_creatBall)
    TextView tvCreatBall;
    @BindView(R.id.rl_creat)
    RelativeLayout rlCreat;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    private int type;
    /**
     * The groupId comes from the intent and defaults to 0 when absent. It is passed on to
     * TeamEditActivity, JoinSearchActivity and getEnrollTeam.
     */
    private long groupId;

    /**
     * This list is handed to the adapter at creation. updateMyBallList changes it in place and
     * then calls notifyDataSetChanged.
     */
    private List<BBTeamDTO> ballInfoList = new ArrayList<>();
    private MyBallListAdpter myBallListAdpter;
    /**
     * Page numbers start at 1. Refresh and onResume reset the number to 1, and load-more raises it
     * before the request. updateMyBallList reads it to choose between clearing the list and
     * appending to it.
     */
    private int pageNum = 1;
    /**
     * The empty placeholder is inflated once, on the first result, and then reused.
     */
    private View emptyView;

    public static void startActivity(Context context, int type, long groupId, String groupName) {
        Intent intent = new Intent(context, JoinActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", ChooseCompetitionGroupActivity.TYPE_TEAM);//0创建赛事选择球队，1赛会
        groupId = getIntent().getLongExtra("groupId", 0);
        String groupName = getIntent().getStringExtra("groupName");
        // Long titles are cut to their first 10 characters followed by "..". A 12-character group
        // name therefore shows 10 characters and "..".
        if (groupName.length() > 10) groupName = groupName.substring(0, 10) + "..";
        tvTitle.setText(groupName);
        imgRight.setImageResource(R.drawable.ic_title_search_black);

        rlvMyBall.setLayoutManager(new LinearLayoutManager(getContext()));
        myBallListAdpter = new MyBallListAdpter(getContext(), ballInfoList);
        rlvMyBall.setAdapter(myBallListAdpter);
        rlvMyBall.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        //刷新
        srl.setEnableRefresh(false).setEnableLoadMore(false).setOnRefreshListener(refreshLayout -> {
            pageNum = 1;
            getP().getMyBallList(pageNum);
        }).setOnLoadMoreListener(refreshLayout -> {
            pageNum++;
            getP().getMyBallList(pageNum);
        });

        // TYPE_TEAM edits the user's own team for this group. Otherwise the detail page opens in
        // state -1 (not joined) for the event team, with no memberId.
        myBallListAdpter.setOnClickListener((teamId, eventTeamId) -> {
            if (type == ChooseCompetitionGroupActivity.TYPE_TEAM)
                TeamEditActivity.startActivity(getContext(), teamId, groupId);
            else
                JoinDetailActivity.startActivity(getContext(), -1, eventTeamId, 0);
        });
    }

    @OnClick({R.id.img_back, R.id.tv_creatBall, R.id.img_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_creatBall: //创建球队
                // TeamCreatActivity is started from the callback handed to getPermission, not
                // directly.
                getPermission("android.permission-group.LOCATION", () -> {
                    TeamCreatActivity.startActivity(context);
                });
                break;
            case R.id.img_right://搜索
                // The search page gets the same type and groupId, so it can act in the same mode
                // as this list.
                JoinSearchActivity.startActivity(getContext(), type, groupId);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (type == ChooseCompetitionGroupActivity.TYPE_TEAM) {
            tvTips.setText("选择我的球队参与赛会");
            rlCreat.setVisibility(View.VISIBLE);
        } else
            tvTips.setText("加入他人球队参与赛会");
        pageNum = 1;
        // Only TYPE_TEAM pages through the user's own teams. TYPE_PERSON fetches the group's
        // enrolled teams in one call with no page number.
        if (type == ChooseCompetitionGroupActivity.TYPE_TEAM)
            getP().getMyBallList(pageNum);
        else
            getP().getEnrollTeam(groupId + "");
    }


    @Override
    public void updateMyBallList(BBTeamDTOData data) {
        List<BBTeamDTO> resutls = data.getResults();
        if (pageNum == 1)
            ballInfoList.clear();
        ballInfoList.addAll(resutls);
        setEmptyView();
        myBallListAdpter.notifyDataSetChanged();
        srl.finishRefresh().finishLoadMore().setEnableLoadMore(data.isHasNext());
    }

    private void setEmptyView() {
        if (emptyView == null) {
            // The list is given as the parent with attach set to false. Its layout parameters then
            // apply without the view being added to it directly.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_join_team, rlvMyBall, false);
            TextView tvCreat = (TextView) emptyView.findViewById(R.id.tv_creatBall);
            // In TYPE_TEAM the placeholder's create button is only recoloured and gets no listener
            // here. In TYPE_PERSON it asks for location permission and then opens team creation.
            if (type == ChooseCompetitionGroupActivity.TYPE_TEAM)
                tvCreat.setTextColor(getContext().getResources().getColor(R.color.AA));
            else
                tvCreat.setOnClickListener(v -> getPermission("android.permission-group.LOCATION", () -> {
                    TeamCreatActivity.startActivity(context);
                }));
            // The placeholder is attached to the adapter only once, because emptyView is no longer
            // null on later calls.
            myBallListAdpter.setEmptyView(emptyView);
        }

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        // ImageActivity posts this message after a submission, and this screen closes in response.
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
