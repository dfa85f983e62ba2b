/*
 * Room-management screen for a live room. It reads roomId, matchId and status from the starting
 * intent, shows the status as text, and routes taps to the blacklist screen, the status screen or
 * back. Its view fields are filled through ButterKnife, which isUseButterKnife turns on. Status
 * changes arrive as LiveStatusNotifyDTO events, which isUseEventBus enables. The forbidden-words
 * switch only flips a local flag and its icon.
 */
package com.ixvitro.basketball.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.live.LiveStatusNotifyDTO;

public class LiveRoomManagerActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.room_manager_black)
    RelativeLayout roomManagerBlack;
    @BindView(R.id.room_manager_live_status)
    TextView roomManagerLiveStatus;
    @BindView(R.id.room_manager_status)
    ImageView roomManagerStatus;
    @BindView(R.id.room_manager_status_rl)
    RelativeLayout roomManagerStatusRl;
    @BindView(R.id.rl_adSend)
    RelativeLayout rlAdSend;
    @BindView(R.id.img_switch)
    ImageView imgSwitch;

    private long roomId;
    private long matchId;
    /**
     * Live status code: 0 is shown as not started, 1 as live, and any other value as ended.
     */
    private int status;
    /**
     * Changed only by the switch tap and shown only through its icon; it starts false, so initView
     * shows the closed switch.
     */
    private boolean isForbiddenWords;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_room_manager);
        roomId = getIntent().getLongExtra("roomId", 0);
        matchId = getIntent().getLongExtra("matchId", 0);
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected void initView() {
        tvTitle.setText("房间管理");
        setStatus();
        if (isForbiddenWords) {
            imgSwitch.setImageResource(R.drawable.switch_open);
        } else {
            imgSwitch.setImageResource(R.drawable.switch_close);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Maps status to its label: 0 gives "未开始", 1 gives "直播中", and for example 2 or -1 gives "已结束".
     */
    private void setStatus() {
        if (status == 0) {
            roomManagerLiveStatus.setText("未开始");
        } else if (status == 1) {
            roomManagerLiveStatus.setText("直播中");
        } else {
            roomManagerLiveStatus.setText("已结束");
        }
    }

    /**
     * One handler for all bound clickable views, which branches on the clicked view's id.
     */
    @OnClick({R.id.img_back, R.id.room_manager_black, R.id.room_manager_status_rl, R.id.rl_adSend, R.id.img_switch})
    public void myClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_switch:
                // The new value is shown right away by swapping the switch image.
                isForbiddenWords = !isForbiddenWords;
                if (isForbiddenWords) {
                    imgSwitch.setImageResource(R.drawable.switch_open);
                } else {
                    imgSwitch.setImageResource(R.drawable.switch_close);
                }
                break;
            case R.id.room_manager_black:
                // The blacklist screen needs only the room id.
                intent = new Intent(this, LiveRoomBlacklistActivity.class);
                intent.putExtra("roomId", roomId);
                startActivity(intent);
                break;
            case R.id.room_manager_status_rl:
                // Passes the current status, which may have been updated by an event since the
                // screen opened.
                intent = new Intent(this, LiveRoomStatusActivity.class);
                intent.putExtra("roomId", roomId);
                intent.putExtra("matchId", matchId);
                intent.putExtra("status", status);
                startActivity(intent);
                break;
        }
    }

    /**
     * 改变直播间状态
     */
    public void onEventMainThread(LiveStatusNotifyDTO result) {
        // Keeps the stored status current, so the label and a later tap on the status row both use
        // the new value.
        status = result.getStatus();
        setStatus();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

}
