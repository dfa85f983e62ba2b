package com.ixvitro.basketball.activity.match.creat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.match.MatchSearchAddAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchSearchAddContract;
import com.ixvitro.basketball.presenter.match.MatchSearchAddPresenter;
import com.ixvitro.basketball.presenter.match.searchAddToDo.BallParkToDo;
import com.ixvitro.basketball.presenter.match.searchAddToDo.BallTeamToDo;
import com.ixvitro.basketball.widget.popwin.match.MatchJoinedTeamPop;

import java.util.ArrayList;
import java.util.List;

public class MatchSearchAddActivity extends BaseMvpActivity<MatchSearchAddPresenter> implements MatchSearchAddContract.View {
    /**
     * Assigned once in initView and null before that, so myClick depends on initView having run
     * before tv_search or tv_finish can be clicked.
     */
    private MatchSearchAddContract.ToDo baseToDo;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.img_clear)
    ImageView imgClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_searchResult)
    TextView tvSearchResult;
    @BindView(R.id.tv_creatTeam)
    TextView tvCreatTeam;
    @BindView(R.id.ll_searchResult)
    LinearLayout llSearchResult;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.img_box)
    ImageView imgBox;
    @BindView(R.id.tv_boxResult0)
    TextView tvBoxResult0;
    @BindView(R.id.tv_ballNum)
    TextView tvBallNum;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    /**
     * Starts empty and is handed to the adapter in initView.
     */
    private List<String> dataList = new ArrayList<>();

    private MatchSearchAddAdapter matchSearchAddAdapter;

    /**
     * Uses the same "type" contract that initView reads: 0 for teams, anything else for courts.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MatchSearchAddActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_search_add);
    }

    @Override
    protected void initView() {
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            baseToDo = new BallTeamToDo(getP());
            editSearch.setHint("请输入要添加的球队名");
        } else {
            baseToDo = new BallParkToDo(getP());
            editSearch.setHint("请输入要添加的球场名");
        }

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        matchSearchAddAdapter = new MatchSearchAddAdapter(getContext(), dataList);
        rlv.setAdapter(matchSearchAddAdapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_search, R.id.tv_finish, R.id.img_box})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_search:
                baseToDo.search();
                break;
            case R.id.tv_finish:
                baseToDo.finish();
                break;
            case R.id.img_box:
                // The popup is not stored in a field, so this activity keeps no reference with
                // which to close it later.
                new MatchJoinedTeamPop(getContext());
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
