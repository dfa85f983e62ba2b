/*
 * Shows a scrollable list of match summaries inside a pull-to-refresh layout and is opened through
 * the static startActivity helper. initView fills dataList with five default EventSummaryDTO
 * objects and hands that list to a MyMatchAdapter on a vertical LinearLayoutManager. initData
 * wires the refresh and load-more gestures, which only move the pageNum counter. The back arrow
 * finishes the screen.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixvitro.basketball.adapter.match.MyMatchAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchEasyContract;
import com.ixvitro.basketball.data.dto.match.event.EventSummaryDTO;
import com.ixvitro.basketball.presenter.match.MatchEasyPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchEasyActivity extends BaseMvpActivity<MatchEasyPresenter> implements MatchEasyContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    private MyMatchAdapter myMatchAdapter;
    /**
     * Page counter for the list. It starts at 1, is reset to 1 on pull-to-refresh and goes up by
     * one on each load-more, so after a refresh and two load-mores it is 3.
     */
    private int pageNum = 1;
    private List<EventSummaryDTO> dataList = new ArrayList<>();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MatchEasyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_easy);
    }

    @Override
    protected void initView() {
        tvTitle.setText("简易版");
        // Five default-constructed entries give the adapter five rows to draw before any data
        // arrives.
        for (int i = 0; i < 5; i++) {
            dataList.add(new EventSummaryDTO());
        }
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        myMatchAdapter = new MyMatchAdapter(getContext(), dataList, 1);
        rlv.setAdapter(myMatchAdapter);
    }

    @Override
    protected void initData() {
        srl.setOnRefreshListener(refreshLayout -> pageNum = 1).setOnLoadMoreListener(refreshLayout -> pageNum++);
    }

    @OnClick(R.id.img_back)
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
        // Binds the @BindView fields and the @OnClick handler to this activity's views once the
        // base class's onCreate has returned.
        ButterKnife.bind(this);
    }
}
