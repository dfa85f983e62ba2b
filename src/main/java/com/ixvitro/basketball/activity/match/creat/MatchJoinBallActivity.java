package com.ixvitro.basketball.activity.match.creat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.match.MatchJoinBallAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchJoinBallContract;
import com.ixvitro.basketball.presenter.match.MatchJoinBallPresenter;
import com.ixvitro.basketball.presenter.match.joinballToDo.BallParkToDo;
import com.ixvitro.basketball.presenter.match.joinballToDo.BallTeamToDo;

import java.util.ArrayList;
import java.util.List;

public class MatchJoinBallActivity extends BaseMvpActivity<MatchJoinBallPresenter> implements MatchJoinBallContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tv_searchAdd)
    TextView tvSearchAdd;
    @BindView(R.id.tv_creatAdd)
    TextView tvCreatAdd;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private MatchJoinBallAdapter matchJoinBallAdapter;
    /**
     * Starts empty. Nothing in this class adds to it.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * Values for the "type" extra read in initView. Callers pass one through startActivity.
     */
    public static final int TYPE_BALL_TEAM = 0;
    public static final int TYPE_BALL_PART = 1;
    /**
     * Strategy chosen once in initView. myClick dereferences it, so click handling depends on
     * initView having run.
     */
    private MatchJoinBallContract.ToDo baseTodo;


    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MatchJoinBallActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_join_ball);
    }

    @Override
    protected void initView() {


        // A missing extra defaults to TYPE_BALL_TEAM, which gives the team list. Every value other
        // than TYPE_BALL_TEAM, not only TYPE_BALL_PART, gets the court behaviour.
        int type = getIntent().getIntExtra("type", TYPE_BALL_TEAM);
        if (type == TYPE_BALL_TEAM) {
            // Both strategies are built with the presenter returned by getP.
            baseTodo = new BallTeamToDo(getP());
            tvTitle.setText("参赛球队列表");
        } else {
            baseTodo = new BallParkToDo(getP());
            tvTitle.setText("赛会球场列表");
        }

        // The right-hand header action gets the same label in both modes and goes to
        // baseTodo.remove.
        tvRight.setText("移除");
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        matchJoinBallAdapter = new MatchJoinBallAdapter(getContext(), dataList);
        rlv.setAdapter(matchJoinBallAdapter);
        // The empty view is built by the strategy against rlv, so each mode supplies its own
        // placeholder.
        matchJoinBallAdapter.setEmptyView(baseTodo.getEmptyView(getContext(), rlv));
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.tv_searchAdd, R.id.tv_creatAdd, R.id.tv_next})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Each action passes only the Context. The strategy decides what the action means for
            // teams or courts.
            case R.id.tv_right:
                baseTodo.remove(getContext());
                break;
            case R.id.tv_searchAdd:
                baseTodo.searchAdd(getContext());
                break;
            case R.id.tv_creatAdd:
                baseTodo.creatAdd(getContext());
                break;
            case R.id.tv_next:
                baseTodo.next(getContext());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
