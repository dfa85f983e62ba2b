/*
 * Shows the enrolment progress of one event team, for either the team or one player, loading it by
 * the eventTeamId from the intent. The presenter calls updateInfo with an EnrollProgressBean, and
 * the size of its time list together with isIsTeam decides the status text, how many timeline rows
 * are shown and a stage number, STATE. STATE is the team's time-list size minus 1 or a player's
 * size plus 1; it chooses the cancel button's label and action and is passed to the team-info
 * screen. The my-info row instead opens MemberInfoActivity with the size plus 2 as its mode. Until
 * data arrives, only the back button acts.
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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.team.ProgressStateAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.ProgressStateConstract;
import com.ixvitro.basketball.data.dto.team.EnrollProgressBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.ProgressStatePresenter;
import com.ixvitro.basketball.widget.dialog.NomalSureCancleDialog;

import java.util.ArrayList;
import java.util.List;

public class ProgressStateActivity extends BaseMvpActivity<ProgressStatePresenter> implements ProgressStateConstract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;//回退按钮
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.img_cup)
    ImageView imgCup;//奖杯
    @BindView(R.id.tv_state)
    TextView tvState;//报名状态
    @BindView(R.id.tv_content)
    TextView tvContent;//报名状态描述
    @BindView(R.id.rlv)
    RecyclerView rlv;//进度列表
    @BindView(R.id.rl_teamInfo)
    RelativeLayout rlTeamInfo;//球队信息
    @BindView(R.id.rl_myInfo)
    RelativeLayout rlMyInfo;//我的资料
    @BindView(R.id.tv_cancle)
    TextView tvCancle;//放弃报名按钮，默认是没有的
    private long eventTeamId;
    private ProgressStateAdapter progressStateAdapter;
    private List<String> dataList = new ArrayList<>();
    /**
     * Null until updateInfo; myClick reads it for each action other than back.
     */
    private EnrollProgressBean data;
    /**
     * Stage number shared by updateInfo and the click handlers, recomputed from the time list each
     * time it is used.
     */
    private int STATE;

    public static void startActivity(Context context, long eventTeamId) {
        Intent intent = new Intent(context, ProgressStateActivity.class);
        intent.putExtra("eventTeamId", eventTeamId);
        context.startActivity(intent);
    }

    @Override
    public boolean isHasStatusBar() {
        return false;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_progress_state);
    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which is still sent to the presenter as "0".
        eventTeamId = getIntent().getLongExtra("eventTeamId", 0);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        progressStateAdapter = new ProgressStateAdapter(getContext(), dataList);
        rlv.setAdapter(progressStateAdapter);
        rlv.setNestedScrollingEnabled(false);
        getP().getEnrollProgress(eventTeamId + "");
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.img_back, R.id.tv_cancle, R.id.rl_myInfo, R.id.rl_teamInfo})
    public void myClick(View view) {
        // Ignores every tap except back until the first updateInfo, so the branches below can read
        // data.
        if (data == null && view.getId() != R.id.img_back) return;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_cancle:
                // Same formula as STATE: a team with one time entry gives 0, and a player with one
                // or two entries gives 2 or 3. Any other value, such as a team with two entries
                // giving 1, matches no case and does nothing.
                int num = 0;//0是取消报名，2是取消申请，3是退出球队
                if (data.isIsTeam())
                    num = data.getTimeList().size() - 1;
                else num = data.getTimeList().size() + 1;
                switch (num) {
                    case 0://取消报名
                        new NomalSureCancleDialog(getContext(), "\u53d6\u6d88\u62a5\u540d", "\u7403\u961f\u662f\u5426\u653e\u5f03\u62a5\u540d\u8be5\u8d5b\u4f1a\uff1f",
                                () -> getP().delTeamMember(eventTeamId + ""))
                        ;
                        break;
                    case 2://取消申请
                        new NomalSureCancleDialog(getContext(), "\u53d6\u6d88\u7533\u8bf7", "\u662f\u5426\u786e\u5b9a\u53d6\u6d88\u7533\u8bf7\u52a0\u5165\u8be5\u7403\u961f\uff1f",
                                () -> getP().cancleTeamMemberApply(data.getMemberId() + ""))
                        ;
                        break;
                    case 3://退出球队
                        new NomalSureCancleDialog(getContext(), "\u9000\u51fa\u7403\u961f", "\u9000\u51fa\u7403\u961f\u540e\u5982\u8fd8\u8981\u62a5\u540d\u8d5b\u4f1a\uff0c\u9700\u91cd\u65b0\u9009\u62e9\u52a0\u5165\u4e00\u652f\u7403\u961f\u3002",
                                () -> getP().exitTeamMember(data.getMemberId() + ""))
                        ;
                        break;
                }
                break;
            case R.id.rl_teamInfo:
                // The stage goes along with the member id so the team screen can match the shown
                // progress.
                STATE = data.isIsTeam() ? data.getTimeList().size() - 1 : data.getTimeList().size() + 1;
                JoinDetailActivity.startActivity(getContext(), STATE, eventTeamId, data.getMemberId());
                break;
            case R.id.rl_myInfo:
                // For example, a player with one time entry opens member info as TYPE_REFUSE_PK
                // (3), and with three entries as TYPE_READ (5).
                STATE = data.getTimeList().size() + 2;
                MemberInfoActivity.startActivity(getContext(), data.getEventTeamId() + "", data.getMemberId() + "", STATE);
                break;

        }
    }


    @Override
    public void updateInfo(EnrollProgressBean data) {
        this.data = data;
        List<Long> timeList = data.getTimeList();
        // The status text covers a team with 1 or 2 time entries and a player with 1 to 3; other
        // sizes leave the layout's text unchanged.
        if (data.isIsTeam()) {
            switch (timeList.size()) {
                case 1:
                    tvState.setText("\u7b49\u5f85\u8d5b\u4f1a\u5ba1\u6279");
                    tvContent.setText("\u60a8\u7684\u7403\u961f\u62a5\u540d\u8868\u5df2\u63d0\u4ea4\u7ed9\n\u8d5b\u4f1a\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
                    break;
                case 2:
                    tvState.setText("\u7b49\u5f85\u8d5b\u4e8b\u5f00\u542f");
                    tvContent.setText("\u60a8\u7684\u7403\u961f\u5df2\u901a\u8fc7\u8d5b\u4f1a\u5ba1\u6279\uff0c\n\u8bf7\u7b49\u5f85\u8d5b\u4e8b\u6b63\u5f0f\u5f00\u542f");
                    break;
            }
        } else
            switch (timeList.size()) {
                case 1:
                    tvState.setText("\u7b49\u5f85\u7403\u961f\u5ba1\u6279");
                    tvContent.setText("\u60a8\u7684\u4e2a\u4eba\u62a5\u540d\u8868\u5355\u5df2\u63d0\u4ea4\u7ed9\n\u7403\u961f\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
                    break;
                case 2:
                    tvState.setText("\u7b49\u5f85\u8d5b\u4f1a\u5ba1\u6279");
                    tvContent.setText("\u60a8\u5df2\u901a\u8fc7\u7403\u961f\u5ba1\u6838\uff0c\u8bf7\u7b49\u5f85\n\u8d5b\u4f1a\u5ba1\u6279\u60a8\u6240\u5728\u7684\u7403\u961f");
                    break;
                case 3:
                    tvState.setText("\u7b49\u5f85\u8d5b\u4e8b\u5f00\u542f");
                    tvContent.setText("\u60a8\u6240\u5728\u7684\u7403\u961f\u5df2\u901a\u8fc7\u8d5b\u4f1a\u5ba1\u6279\uff0c\n\u8bf7\u7b49\u5f85\u8d5b\u4e8b\u6b63\u5f0f\u5f00\u542f");
                    break;
            }

        // Pads the timeline to 3 rows for a team or 4 for a player, and the loop below fills the
        // first rows with the timestamps in order. The time list must not be longer than this
        // padding, or set throws IndexOutOfBoundsException.
        for (int i = 0; i < (data.isIsTeam() ? 3 : 4); i++)
            dataList.add("");
        for (int i = 0; i < timeList.size(); i++) {
            dataList.set(i, timeList.get(i) + "");
        }
        progressStateAdapter.notifyDataSetChanged();
        // A member id of 0 hides the my-info row, and that row is the only way into
        // MemberInfoActivity from here.
        rlMyInfo.setVisibility(data.getMemberId() == 0 ? View.GONE : View.VISIBLE);
        STATE = data.isIsTeam() ? data.getTimeList().size() - 1 : data.getTimeList().size() + 1;//0：球队报名待赛会审批，2：个人报名待球队审批，3：个人报名待赛会审批
        // Stage 0 keeps the button's layout text, and stages 2 and 3 relabel it. Any other stage
        // leaves the button as the layout set it.
        switch (STATE) {
            case 0:
                tvCancle.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvCancle.setVisibility(View.VISIBLE);
                tvCancle.setText("\u53d6\u6d88\u7533\u8bf7");
                break;
            case 3:
                tvCancle.setVisibility(View.VISIBLE);
                tvCancle.setText("\u9000\u51fa\u7403\u961f");
                break;
        }
    }


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    /**
     * The only message handled is the shared signal that closes all team screens.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }

    }

    /**
     * Binds the annotated views and click handlers to this activity once super.onCreate has
     * returned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
