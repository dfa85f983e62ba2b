/*
 * Menu screen for pushing ads into a live room. It offers a back button and three entries: a
 * search entry and a history entry that both open TaoLinkActivity, and a self-add entry that opens
 * SelfAddActivity.
 */
package com.ixvitro.basketball.activity.live.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;

/**
 * 功能：直播间广告推送
 */
public class LiveRoomAdSendActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_tao)
    RelativeLayout rlTao;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_live_room_ad_send);
    }

    @Override
    protected void initView() {
        // The title text is set here instead of in initData, which is left empty.
        tvTitle.setText("直播间广告推送");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * One handler serves all four ids, switching on the clicked view's id.
     */
    @OnClick({R.id.img_back, R.id.rl_tao, R.id.rl_add, R.id.rl_history})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_tao:
                // The Tao entry and the history entry open the same screen and differ only in the
                // state passed.
                TaoLinkActivity.startActivity(this,TaoLinkActivity.STATE_SEARCH);
                break;
            case R.id.rl_add:
                // The self-add entry opens its own screen with STATE_SELF_ADD_AD.
                SelfAddActivity.startActivity(this,SelfAddActivity.STATE_SELF_ADD_AD);
                break;
            case R.id.rl_history:
                TaoLinkActivity.startActivity(this,TaoLinkActivity.STATE_HISTORY);
                break;
            default:
                break;
        }
    }
}
