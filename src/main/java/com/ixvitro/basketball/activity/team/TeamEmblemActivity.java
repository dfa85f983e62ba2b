/*
 * Shows a 4-column grid of team emblems loaded by the presenter and lets the user pick one,
 * returning its id and image URL to the caller. The caller starts the screen for a result with
 * REQUEST_CODE. Tapping a cell stores the position in the adapter. The right-hand button reads
 * that position back and finishes with RESULT_CODE, putting "avatarId" and "imgUrl" in the result
 * intent.
 */
package com.ixvitro.basketball.activity.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.team.TeamEmblemAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.TeamEmblemConstract;
import com.ixvitro.basketball.data.dto.team.TeamEmblemBean;
import com.ixvitro.basketball.presenter.team.TeamEmblemPresenter;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeamEmblemActivity extends BaseMvpActivity<TeamEmblemPresenter> implements TeamEmblemConstract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    private TeamEmblemAdpter teamEmblemAdpter;
    private List<TeamEmblemBean> dataList = new ArrayList<>();
    /**
     * The caller's onActivityResult should compare against these two codes and then read the
     * "avatarId" and "imgUrl" extras.
     */
    public static final int REQUEST_CODE = 1;    //跳转页面时用的请求码
    public static final int RESULT_CODE = 10;     //选择后返回用的结果码

    public static void startActivity(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException.
        Intent intent = new Intent(context, TeamEmblemActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_emblem);
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择队徽");
        rlv.setLayoutManager(new GridLayoutManager(this,4));
        teamEmblemAdpter = new TeamEmblemAdpter(this, dataList);
        rlv.setAdapter(teamEmblemAdpter);
        // The emblem request starts here, after the adapter is attached, so updateData can refresh
        // it.
        getP().getTeamEmblem();//请求队徽数据
    }

    @Override
    protected void initData() {
        teamEmblemAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the chosen position is recorded in the adapter; nothing is returned until
                // the right-hand button is pressed.
                teamEmblemAdpter.setSELET(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right://选择
                // A negative or out-of-range position leaves the screen open without setting a
                // result.
                int seletPos = teamEmblemAdpter.getSELET();
                if (seletPos < 0 || seletPos >= dataList.size()) {
                    break;
                }
                long avatarId=dataList.get(seletPos).getId();
                String imgUrl=dataList.get(seletPos).getImgUrl();

                Intent intent = new Intent();
                intent.putExtra("avatarId",avatarId);
                intent.putExtra("imgUrl",imgUrl);
                // The result carries the emblem's id and image URL and then closes the screen.
                setResult(RESULT_CODE,intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateData(List<TeamEmblemBean> list) {
        // Replaces the contents in place because the adapter holds this same list instance.
        dataList.clear();
        dataList.addAll(list);
        teamEmblemAdpter.notifyDataSetChanged();
    }

}
