/*
 * Lets the user choose how to create a match. Tapping the professional row opens
 * MatchInfoEditActivity with 0, the easy row opens a WhereChoosePop, and the novice-tutorial row
 * opens a TimeChoosePop with an empty string and 1. Each row also has a question icon: pressing it
 * shows an IntegralNoticePop with a short description, and lifting the finger dismisses it. The
 * three icons share one integralNoticePop field.
 */
package com.ixvitro.basketball.activity.match.creat;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.match.MatchStyleChooseContract;
import com.ixvitro.basketball.presenter.match.MatchStyleChoosePresenter;
import com.ixvitro.basketball.widget.popwin.IntegralNoticePop;
import com.ixvitro.basketball.widget.popwin.TimeChoosePop;
import com.ixvitro.basketball.widget.popwin.WhereChoosePop;

public class MatchStyleChooseActivity extends BaseMvpActivity<MatchStyleChoosePresenter> implements MatchStyleChooseContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_majorDoubt)
    ImageView imgMajorDoubt;
    @BindView(R.id.rl_major)
    RelativeLayout rlMajor;
    @BindView(R.id.img_EasyDoubt)
    ImageView imgEasyDoubt;
    @BindView(R.id.rl_easy)
    RelativeLayout rlEasy;
    @BindView(R.id.rl_match_novice_tutorial)
    RelativeLayout rlMatchNoviceTutorial;
    @BindView(R.id.img_noviceTutorialDoubt)
    ImageView imgNoviceTutorialDoubt;

    /**
     * Holds the popup from the latest ACTION_DOWN on any of the three icons; each ACTION_UP
     * dismisses whatever is stored here.
     */
    private IntegralNoticePop integralNoticePop;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_match_style_choose);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Returning true on ACTION_DOWN claims the gesture, so this view receives the later
        // ACTION_UP; if it returned false, the release would not reach this listener and the
        // dismiss branch would not run.
        imgMajorDoubt.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    integralNoticePop = new IntegralNoticePop(getContext(), view, "包含积分、阶段、组别");
                    return true;
                // Only ACTION_UP dismisses the popup; moves and any other action fall through to
                // return false and leave it showing.
                case MotionEvent.ACTION_UP:
                    if (integralNoticePop != null) {
                        integralNoticePop.getPopupWindow().dismiss();
                    }
                    break;
            }
            return false;
        });
        // Same press-to-show, release-to-hide handling as the professional icon, using the easy
        // mode's description.
        imgEasyDoubt.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    integralNoticePop = new IntegralNoticePop(getContext(), view, "不含积分、阶段、组别");
                    return true;
                case MotionEvent.ACTION_UP:
                    if (integralNoticePop != null) {
                        integralNoticePop.getPopupWindow().dismiss();
                    }
                    break;
            }
            return false;
        });
        // Same handling again, using the tutorial's description.
        imgNoviceTutorialDoubt.setOnTouchListener((view, motionEvent) -> {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    integralNoticePop = new IntegralNoticePop(getContext(), view, "自带系统数据,快捷了解操作核心");
                    return true;
                case MotionEvent.ACTION_UP:
                    if (integralNoticePop != null) {
                        integralNoticePop.getPopupWindow().dismiss();
                    }
                    break;
            }
            return false;
        });
    }

    @OnClick({R.id.img_back, R.id.rl_major, R.id.rl_easy, R.id.rl_match_novice_tutorial})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_major:
                MatchInfoEditActivity.startActivity(getContext(),0);
                break;
            case R.id.rl_easy:
                // Both popups are created without being stored, so this activity keeps no handle
                // to them.
                new WhereChoosePop(getContext());
                break;
            case R.id.rl_match_novice_tutorial:
                new TimeChoosePop(getContext(), "", 1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
