/*
 * Shows the confirmation screen after a signup is submitted. On start it posts a
 * finishAllTeamActivity event on the default EventBus, which JoinActivity and JoinDetailActivity
 * answer by finishing. It then picks one of two message pairs from the int "type" extra, and the
 * confirm button closes the screen.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.event.message.MessageEvent;

import de.greenrobot.event.EventBus;

public class ImageActivity extends BaseActivity {
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private int type;


    /**
     * The type given here becomes the "type" extra that initView reads to choose the wording.
     */
    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, ImageActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_image);
    }

    @Override
    protected void initView() {
        // The event is posted before any text is set, so the team screens that led here are
        // already closing. Pressing Back from this screen therefore skips past them.
        EventBus.getDefault().post(new MessageEvent("finishAllTeamActivity"));
        // Type 2 (a team's entry, TeamEditPresenter) shows the team-registration wording. Any other
        // value, 1 from a player's entry (MemberInfoPresenter) or 0 when the extra is absent, shows
        // the individual-signup wording.
        type = getIntent().getIntExtra("type", 0);
        if (type == 2) {
            tv1.setText("您已成功提交球队报名信息");
            tv2.setText("请耐心等待赛会审批");
        } else {
            tv1.setText("您已成功提交您的报名信息");
            tv2.setText("请耐心等待球队审核");
        }

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_sure})
    public void myClick(View view) {
        // The @OnClick registers only tv_sure, so the default branch is never reached through that
        // binding.
        switch (view.getId()) {
            case R.id.tv_sure:
                finish();
                break;
            default:
                break;
        }
    }
}
