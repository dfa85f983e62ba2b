/*
 * Lists items for removal and titles itself from the "type" extra passed through startActivity: 0
 * gives the team-removal title, and any other value gives the court-removal title. initView fills
 * dataList with five identical "sss" strings and shows them through MatchRemoveAdapter in a
 * vertical list, with a confirm label on the right of the top bar.
 */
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
import com.ixvitro.basketball.adapter.match.MatchRemoveAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchRemoveContract;
import com.ixvitro.basketball.presenter.match.MatchRemovePresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchRemoveActivity extends BaseMvpActivity<MatchRemovePresenter> implements MatchRemoveContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    private MatchRemoveAdapter matchRemoveAdapter;

    private List<String> dataList = new ArrayList<>();

    /**
     * Puts the "type" extra that initView reads; a launch without this extra falls back to 0,
     * which is the team title.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MatchRemoveActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_remove);
    }

    @Override
    protected void initView() {
        // Only exactly 0 picks the team branch, so 1, -1 or 7 all pick the court title.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tvTitle.setText("移除球队");
        } else {
            tvTitle.setText("移除球场");
        }
        tvRight.setText("确定");

        // dataList is a field, so each run of this loop appends five more rows to whatever the
        // list already holds.
        for (int i = 0; i < 5; i++) {
            dataList.add("sss");
        }
        // The adapter is created after the rows are added, so the list already has five entries
        // when the RecyclerView first binds it.
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        matchRemoveAdapter = new MatchRemoveAdapter(getContext(), dataList);
        rlv.setAdapter(matchRemoveAdapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
