/*
 * Screen for entering several players at once for either a team or a match, chosen by the type
 * extra passed through startActivity. It keeps an editable list of TeamMemberDTO rows shown in a
 * RecyclerView. The add button appends a blank row, and the confirm button hands the whole list to
 * BatchAddPlayerPresenter, which drops unnamed rows and posts the rest. The list starts with one
 * row, so the form is not empty when opened.
 */
package com.ixvitro.basketball.presenter.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.team.BatchAddPlaerAdapter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.BatchAddPlayerConstract;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加多个球员
 */
public class BatchAddPlaerActivity extends BaseMvpActivity<BatchAddPlayerPresenter> implements BatchAddPlayerConstract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;

    /**
     * teamId and type are read from the intent in initView. Together they decide which presenter
     * call the confirm button makes and for which id.
     */
    private String teamId;
    private int type;

    /**
     * @param type teamId type=0 战队 type=1 比赛
     */

    public static void startActivity(Context context, String teamId, int type) {
        Intent intent = new Intent(context, BatchAddPlaerActivity.class);
        // initView reads these extras back under the same key strings, so the keys here and there
        // must match.
        intent.putExtra("teamId", teamId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private BatchAddPlaerAdapter batchAddPlaerAdapter;

    /**
     * The same instance is given to the adapter and later to the presenter. Rows are appended to
     * it in place, so notifyDataSetChanged is enough to show a new row.
     */
    private List<TeamMemberDTO> dataList = new ArrayList<>();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_batch_add_plaer);
    }

    @Override
    protected void initView() {
        teamId = getIntent().getStringExtra("teamId");
        // Defaults to 0, so an intent without the extra is treated as the team case.
        type = getIntent().getIntExtra("type", 0);

        tvTitle.setText("批量添加球员");
        tvRight.setText("确定");

        // Seeds one blank row with the default role string, the same default used when the user
        // adds a row.
        TeamMemberDTO bean = new TeamMemberDTO();
        bean.setPlayerRole("大前锋");

        dataList.add(bean);

        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        batchAddPlaerAdapter = new BatchAddPlaerAdapter(getContext(), dataList);
        rlv.setAdapter(batchAddPlaerAdapter);
        rlv.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.ll_add})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // type 0 (team) goes to addNewMembers; any other value, such as 1 for a match,
                // goes to the in-match batch endpoint.
                if (type == 0) {
                    getP().addNewMembers(teamId, dataList);
                } else {
                    getP().batchAddTeamMember(teamId, dataList);
                }
                break;
            case R.id.ll_add:
                TeamMemberDTO bean = new TeamMemberDTO();
                bean.setPlayerRole("大前锋");
                dataList.add(bean);
                // The adapter is not told which position changed, so the whole list rebinds.
                batchAddPlaerAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
