/*
 * Edits one player's shirt number and court position for the current match. startActivity puts the
 * team list and the player's index into the intent, and doOnCreate takes that player out of the
 * list so the remaining teammates serve for the duplicate check. Save validates the input and
 * calls ChangePlayerNoRoleModel.ModifyPlayerInfo. On notifyModifyOK the screen waits one second,
 * broadcasts the new number and position together with the original index and type, then closes.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.model.event.ChangePlayerNoRoleModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChangePlayerNoRoleActivity extends BaseActivity implements
        View.OnClickListener {
    private TextView title;
    private Button back, save;
    private ChangePlayerNoRoleModel model;
    private List<MatchMemberDTO> list;
    private long matchId;
    private EditText PlaynoET;
    private String[] array;
    private MatchMemberDTO dto;
    private int position;
    private String location;
    private int num;
    private Spinner locationSP;

    private int type;
    private Handler handler = new Handler();
    private List<Long> listNum = new ArrayList<Long>();

    /**
     * SINGLE_TOP reuses the screen if it is already on top; the cast to Serializable throws if the
     * list's runtime class is not serializable.
     */
    public static void startActivity(Context context, long matchId,
                                     List<MatchMemberDTO> list, int position, int type) {
        Intent i = new Intent(context, ChangePlayerNoRoleActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("data", (Serializable) list);
        i.putExtra("matchId", matchId);
        i.putExtra("position", position);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_player_no_role);
        position = getIntent().getIntExtra("position", 0);
        list = (List<MatchMemberDTO>) getIntent().getSerializableExtra("data");
        dto = list.get(position);
        // With the edited player removed, only teammates remain, so keeping one's own number is
        // not reported as a duplicate.
        list.remove(position);
        // matchId comes from the static field of DirectBroadcastingRoomActivity, not from the
        // intent extra.
        matchId = DirectBroadcastingRoomActivity.matchId;
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        save = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        locationSP = (Spinner) findViewById(R.id.change_player_role);
        PlaynoET = (EditText) findViewById(R.id.change_player_num);

    }

    @Override
    protected void initData() {
        title.setText("编辑球员当场资料");
        setBackBtnArea(back);
        back.setOnClickListener(this);

        save.setVisibility(View.VISIBLE);
        save.setText("保存");
        save.setOnClickListener(this);

        // Preselects the spinner entry whose text equals the player's role; a null role or no
        // match leaves index 0 selected.
        array = getResources().getStringArray(R.array.date);
        if (dto.getPlayerRole() != null) {
            for (int i = 0; i < array.length; i++) {
                if (dto.getPlayerRole().equals(array[i])) {
                    locationSP.setSelection(i, true);
                    break;
                } else {
                    locationSP.setSelection(0, true);
                }
            }
        } else {
            locationSP.setSelection(0, true);
        }

        PlaynoET.setText(dto.getPlayno() + "");
        model = new ChangePlayerNoRoleModel(this);
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(model);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;

            case R.id.common_titlebar_right_iv_btn:
                String PlaynoStr = PlaynoET.getText().toString();
                if (StringUtil.isEmpty(PlaynoStr)) {
                    ToastUtil.showShortToast(context, "请输入球员号数");
                    break;
                }
                // A selection whose item id is 0 is rejected as no position chosen.
                if (locationSP.getSelectedItemId() == 0) {
                    ToastUtil.showShortToast(context, "请选择球员位置");
                    break;
                }

                listNum.clear();
                for (MatchMemberDTO dto : list) {
                    listNum.add(dto.getPlayno());
                }
                // Compared as numbers, so "07" matches a teammate's 7.
                if (listNum.contains(Long.parseLong(PlaynoStr))) {
                    ToastUtil.showShortToast(context, "球员号数已存在,请重新输入");
                    break;
                }
                showWaitDialog(false);
                // num and location are kept for the broadcast sent after success.
                num = Integer.parseInt(PlaynoStr);
                location = locationSP.getSelectedItem().toString();
                model.ModifyPlayerInfo(matchId, dto.getId(),
                        Integer.parseInt(PlaynoStr), locationSP
                                .getSelectedItem().toString());
                break;
        }
    }


    public void notifyModifyOK() {
        hideWaitDialog();
        ToastUtil.showShortToast(context, "修改成功");

        // The one-second delay lets the success toast show before the broadcast and finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendBrocast();
                finish();
            }
        }, 1000);
    }

    private void sendBrocast() {
        Intent intent = new Intent();
        // Receivers get position and type back unchanged, together with the new number and
        // location.
        intent.setAction("SeleteStartingPlayersActivity.update");
        intent.putExtra("position", position);
        intent.putExtra("num", num);
        intent.putExtra("location", location);
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }

    public void notifyModifyFail(String msg) {
        hideWaitDialog();
        ToastUtil.showShortToast(context, msg);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
    }
}
