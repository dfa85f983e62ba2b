/*
 * Sets up a player ranking screen: a title bar with a back button and a share button, over a
 * SimpleXListView. The list allows pull-to-refresh but has load-more turned off. Of the title bar
 * buttons, onClick acts only on the back button, which closes the screen.
 */
package com.ixvitro.basketball.activity.personal.player;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.PlayerDataRankingAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

/**
 * @desc 球员数据排名
 */

public class PlayerDataRankingActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private TextView title;

    //返回按钮
    private Button back;
    // 分享
    private Button right;

    private SimpleXListView rankingLV; // 排名listView

    private PlayerDataRankingAdapter adapter;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_player_data_ranking);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        rankingLV = (SimpleXListView) findViewById(R.id.play_ranking_lv);
    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        back.setVisibility(View.VISIBLE);
        title.setText(R.string.player_my_ranking);
        back.setOnClickListener(this);
        right.setText(R.string.share);
        right.setVisibility(View.VISIBLE);
        // TextView.setTextSize(float) interprets the value in scaled pixels (sp).
        right.setTextSize(18);
        right.setOnClickListener(this);
        // Only pull-to-refresh is enabled; the list has no load-more.
        rankingLV.setPullLoadEnable(false);
        rankingLV.setPullRefreshEnable(true);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other view fall through the switch with no effect.
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
        }
    }
}
