/*
 * Shows sound and vibration reminder switches and a link to the do-not-disturb screen, backed by a
 * settings object loaded from the local database. Each switch change updates that object and sends
 * the whole object through MessageRemindModel. The model reports back through notifyOK or
 * notifyFail, and only notifyOK applies the values to SystemSetting and saves them. The model is
 * on EventBus only between onResume and onPause, so results arriving while the screen is in the
 * background are not delivered to it.
 */
package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.manager.GetOfflineMessageManager;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.OnChangedCallBack;
import com.ixvitro.basketball.custom.SlipButton;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.user.UserSettingDTO;
import com.ixvitro.basketball.datebase.base.SysSettingDao;
import com.ixvitro.basketball.model.MessageRemindModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * 消息提醒界面
 *
 */
public class MessageRemindActivity extends BaseActivity implements android.view.View.OnClickListener, OnChangedCallBack {

    private SlipButton soundSB;
    private SlipButton vibrateSB;
    private MessageRemindModel model;

    private Button back;
    private RelativeLayout disturbRL;
    private TextView title;
    /**
     * Reloaded from SysSettingDao on every onResume; switch changes write into it before it is
     * sent.
     */
    private UserSettingDTO dto;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_message_remind);
    }

    /**
     * 启动
     *
     * @param context
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MessageRemindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        this.soundSB = (SlipButton) findViewById(R.id.set_sound_slipbtn);
        this.vibrateSB = (SlipButton) findViewById(R.id.set_vibrate_slipbtn);
        this.disturbRL = (RelativeLayout) findViewById(R.id.message_disturb_rl);
    }

    @Override
    protected void initData() {
        back.setVisibility(View.VISIBLE);
        setBackBtnArea(back);
        title.setText(R.string.message_remind_title);
        back.setOnClickListener(this);
        this.soundSB.setOnChangedCallBack(this);
        this.vibrateSB.setOnChangedCallBack(this);
        this.disturbRL.setOnClickListener(this);
        // The model is built once with this screen and registered on EventBus from onResume
        // onward.
        this.model = new MessageRemindModel(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading again on each resume means changes made on the disturb screen are shown on
        // return.
        this.dto = SysSettingDao.getIntance().getSysSetting();
        this.soundSB.setChecked(this.dto.getSounds());
        this.vibrateSB.setChecked(this.dto.getVibrate());
        // Applies the loaded values to SystemSetting, saves them and requests offline messages on
        // every resume, not only after a change.
        this.setChatSysSetting();
        // Paired with the unregister in onPause, so the model is registered once for each time the
        // screen is in front.
        EventBus.getDefault().register(this.model);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this.model);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                this.finish();
                break;
            case R.id.message_disturb_rl:
                DisturbSettingActivity.startActivity(this.context);
                break;
            default:
                break;
        }
    }

    @Override
    public void OnChanged(View view, boolean checkState) {
        // The dialog stays open until the model calls notifyOK or notifyFail.
        this.showWaitDialog(false);
        switch (view.getId()) {
            case R.id.set_sound_slipbtn:
                this.soundSB.setChecked(checkState);
                this.dto.setSounds(checkState);
                break;
            case R.id.set_vibrate_slipbtn:
                this.vibrateSB.setChecked(checkState);
                this.dto.setVibrate(checkState);
                break;
            default:
                break;
        }

        // Sends the whole settings object, so the switch that did not change is sent again with
        // its current value.
        this.model.modifySetting(this.dto);
    }

    /**
     * 接口返回错误
     *
     * @param msg
     */
    public void notifyFail(String msg) {
        ToastUtil.showShortToast(this.context, msg);
        this.hideWaitDialog();
    }

    /**
     * 接口返回正确结果
     */
    public void notifyOK() {
        this.hideWaitDialog();
        // The changed values reach SystemSetting and the database only here, after the server
        // accepts them.
        this.setChatSysSetting(); // 设置接口设置状态
    }

    /**
     * 设置接口状态
     */
    private void setChatSysSetting() {
        // The ring flag is set, the settings are saved to the database, and then the vibrate flag
        // is set.
        SystemSetting.getInstance().setIsRingRemind(this.dto.getSounds()); // 是否响铃
        // 保存到本地数据库中
        SysSettingDao.getIntance().addFromBean(this.dto);
        SystemSetting.getInstance().setIsVibrateRemind(this.dto.getVibrate()); // 是否震动
        GetOfflineMessageManager manager = new GetOfflineMessageManager();
        try {
            // A failed request throws IOException, which is only logged; the settings applied
            // above stay in place.
            manager.sendRequest(18L, 0L);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this.model);
    }
}
