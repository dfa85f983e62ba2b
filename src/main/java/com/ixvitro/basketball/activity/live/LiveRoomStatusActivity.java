/*
 * Lets the user pick a new status for a live room and send it to the server. doOnCreate reads
 * roomId, matchId and the current status from the intent, initView finds the views, and initData
 * preselects the matching radio button and wires the back and confirm taps, so it relies on both
 * having run first. Confirm shows a wait dialog and sends a ChangeRoomStatusManager request; the
 * reply arrives as a ChangeRoomStatusResult on onEventMainThread, which hides the dialog and
 * either closes the screen or shows the server's message.
 */
package com.ixvitro.basketball.activity.live;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.live.ChangeRoomStatusResult;
import com.ixvitro.basketball.net.live.ChangeRoomStatusManager;
import com.ixvitro.basketball.util.ToastUtil;

/**
 * 直播间状态：0未开始 1直播中 2已结束；选中后点"确定"提交
 */
public class LiveRoomStatusActivity extends BaseActivity {
    private ImageView back;
    private TextView title;
    private TextView sure;
    private RadioGroup statusGroup;
    private long roomId;
    private long matchId;
    private int status;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_live_room_status);
        // Missing extras fall back to 0, so a launch without a status extra preselects the
        // not-started button.
        roomId = getIntent().getLongExtra("roomId", 0);
        matchId = getIntent().getLongExtra("matchId", 0);
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected void initView() {
        back = (ImageView) findViewById(R.id.img_back);
        title = (TextView) findViewById(R.id.tv_title);
        sure = (TextView) findViewById(R.id.tv_right);
        statusGroup = (RadioGroup) findViewById(R.id.live_room_status_group);
    }

    @Override
    protected void initData() {
        title.setText("直播状态");
        sure.setText("确定");
        sure.setVisibility(View.VISIBLE);
        // Any status other than 0 or 1, for example -1 or 5, selects the ended button.
        if (status == 0) {
            statusGroup.check(R.id.live_room_status_not_start_rb);
        } else if (status == 1) {
            statusGroup.check(R.id.live_room_status_living_rb);
        } else {
            statusGroup.check(R.id.live_room_status_end_rb);
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedId = statusGroup.getCheckedRadioButtonId();
                // Maps the checked id back to a code; anything that is neither of the first two
                // buttons, including -1 when nothing is checked, is sent as 2.
                int newStatus = checkedId == R.id.live_room_status_not_start_rb ? 0
                        : checkedId == R.id.live_room_status_living_rb ? 1 : 2;
                showWaitDialog(false);
                new ChangeRoomStatusManager(roomId, matchId, newStatus).sendZzyHttprequest();
            }
        });
    }

    public void onEventMainThread(ChangeRoomStatusResult result) {
        // The dialog is hidden before the code check so it closes on both success and failure.
        hideWaitDialog();
        // Only code 0 counts as success; on any other code the screen stays open so the user can
        // try again.
        if (result.getCode() == 0) {
            ToastUtil.showShortToast(context, "修改成功");
            finish();
        } else {
            ToastUtil.showShortToast(context, result.getMsg());
        }
    }

    @Override
    public boolean isUseEventBus() {
        // Returning true asks the base class for event-bus use, which onEventMainThread depends on
        // to receive the status result.
        return true;
    }
}
