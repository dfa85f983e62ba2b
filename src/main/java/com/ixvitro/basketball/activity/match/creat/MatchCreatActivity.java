/*
 * Builds the schedule-creation screen in one of two modes chosen by the int "type" extra. Type 0
 * picks a MajorToDo strategy and shows the tv_right action. Any other value picks EasyToDo, shows
 * the ellipsis menu and, when the stored first-time flag is true, opens a FirstCreatMatchPop.
 * initView then sets the title and fills a RecyclerView through MatchCreatAdapter from dataList.
 * myClick routes the four bound clicks to closing the screen, a confirm dialog, an action list
 * dialog, or a success popup that can open MatchMineActivity.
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
import com.ixvitro.basketball.adapter.match.MatchCreatAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchCreatContract;
import com.ixvitro.basketball.presenter.match.MatchCreatPresenter;
import com.ixvitro.basketball.presenter.match.creatToDo.EasyToDo;
import com.ixvitro.basketball.presenter.match.creatToDo.MajorToDo;
import com.ixvitro.basketball.util.SPUtils;
import com.ixvitro.basketball.widget.dialog.NomalListDialog;
import com.ixvitro.basketball.widget.dialog.NomalSureCancleDialog;
import com.ixvitro.basketball.widget.popwin.match.FirstCreatMatchPop;
import com.ixvitro.basketball.widget.popwin.match.MatchCreatSuccessPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建赛程
 */
public class MatchCreatActivity extends BaseMvpActivity<MatchCreatPresenter> implements MatchCreatContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.tv_ballTeamList)
    TextView tvBallTeamList;
    @BindView(R.id.tv_ballParkList)
    TextView tvBallParkList;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.img_ellipsis)
    ImageView imgEllipsis;
    /**
     * Backing list for the RecyclerView rows; it is handed to MatchCreatAdapter in initView.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Puts type under the "type" key that initView reads; pass 0 for the major mode and any other
     * value for the easy mode.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, MatchCreatActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_creat);
    }

    private int type;//0为专业赛程，其他为简易赛程
    private MatchCreatContract.ToDo baseToDo;

    @Override
    protected void initView() {
        // A missing extra reads as 0, so an intent without "type" opens the major mode.
        type = getIntent().getIntExtra("type", 0);
        //切换
        if (type == 0) {
            baseToDo = new MajorToDo();
            tvRight.setVisibility(View.VISIBLE);
        } else {
            baseToDo = new EasyToDo();
            imgEllipsis.setVisibility(View.VISIBLE);
            //是否首次创建赛程，默认true
            boolean isFirstCreatMatch = (boolean) SPUtils.get("isFirstCreatMatch", true);
            if (isFirstCreatMatch) {
                // post defers the popup to a later turn of the main thread's message queue instead
                // of opening it while initView is still running.
                imgEllipsis.post(() -> {
                    new FirstCreatMatchPop(getContext());
                });
            }
        }

        tvTitle.setText("创建赛程");
        dataList.add("test");
        // A RecyclerView lays out no rows without a layout manager; LinearLayoutManager defaults
        // to a vertical list.
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        MatchCreatAdapter matchCreatAdapter = new MatchCreatAdapter(getContext(), dataList);
        rlv.setAdapter(matchCreatAdapter);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.img_ellipsis, R.id.tv_finish})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // initView makes tv_right visible only in the type 0 branch, and img_ellipsis only in
            // the other branch.
            case R.id.tv_right:
                new NomalSureCancleDialog(getContext(), "清空赛程", "是否确认清空所有组别的赛程内容，清空后将无法恢复！", () -> {

                });
                break;
            case R.id.img_ellipsis:
                List<String> contentList = new ArrayList<>();
                contentList.add("其他操作");
                contentList.add("清空赛会所有赛程");
                contentList.add("编辑赛会信息");
                // pos is the index of the chosen entry in contentList; only index 0 is handled,
                // opening the same clear-schedule confirmation as tv_right, and other indexes do
                // nothing.
                new NomalListDialog(getContext(), contentList, (v, pos) -> {
                    switch (pos) {
                        case 0:
                            new NomalSureCancleDialog(getContext(), "清空赛程",
                                    "是否确认清空所有组别的赛程内容，清空后将无法恢复！",
                                    () -> {

                                    });
                            break;
                    }
                });
                break;
            case R.id.tv_finish:
                // Only position 1 from the success popup leads anywhere, starting
                // MatchMineActivity on top of this screen; other positions leave the screen as it
                // is.
                new MatchCreatSuccessPop(getContext(), pos -> {
                    switch (pos) {
                        case 1:
                            startActivity(new Intent(getContext(), MatchMineActivity.class));
                            break;
                    }
                });
                break;
        }
    }

    /**
     * Binds the annotated views and the myClick handler through MatchCreatActivity_ViewBinding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
