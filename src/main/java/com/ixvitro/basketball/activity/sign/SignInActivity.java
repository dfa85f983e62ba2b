/*
 * Shows the daily sign-in screen: a seven-day streak strip, the reward for each day, the user's
 * points and a task list. initView puts the day and reward labels into lists in index order,
 * starts the animated day images, sets up the task RecyclerView and asks the presenter for screen
 * data. The presenter answers through updataUI, which replays the streak onto the strip and
 * rebuilds the labels and tasks. A tap on the sign-in image moves the strip forward one day on
 * screen, shows the success popup with nextValue, and then asks the presenter to record the
 * sign-in. AllSignTime and nextValue hold the state that updataUI, initSignState and the click
 * handler share.
 */
package com.ixvitro.basketball.activity.sign;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.activity.integral.IntegralStoreMainActivity;
import com.ixvitro.basketball.adapter.before.TaskAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.sign.SignInConstract;
import com.ixvitro.basketball.data.signin.SignInUIBean;
import com.ixvitro.basketball.network.ApiAddress;
import com.ixvitro.basketball.presenter.sign.SignInPresenter;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.popwin.SignSuccessPop;

import java.util.ArrayList;
import java.util.List;

/**
 * @Purpose: 签到
 */
public class SignInActivity extends BaseMvpActivity<SignInPresenter> implements SignInConstract.View{
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_right) TextView tvRight;
    @BindView(R.id.img_bg) ImageView imgBg;
    @BindView(R.id.tv_signTime) TextView tvSignTime;
    @BindView(R.id.tv_time1) TextView tvTime1;
    @BindView(R.id.tv_time2) TextView tvTime2;
    @BindView(R.id.tv_time3) TextView tvTime3;
    @BindView(R.id.tv_time4) TextView tvTime4;
    @BindView(R.id.tv_time5) TextView tvTime5;
    @BindView(R.id.tv_time6) TextView tvTime6;
    @BindView(R.id.tv_time7) TextView tvTime7;
    @BindView(R.id.tv_time8) TextView tvTime8;
    @BindView(R.id.img_time1) ImageView imgTime1;
    @BindView(R.id.img_time2) ImageView imgTime2;
    @BindView(R.id.img_time3) ImageView imgTime3;
    @BindView(R.id.img_time4) ImageView imgTime4;
    @BindView(R.id.img_time5) ImageView imgTime5;
    @BindView(R.id.img_time6) ImageView imgTime6;
    @BindView(R.id.img_time7) ImageView imgTime7;
    @BindView(R.id.img_signIn) ImageView imgSignIn;
    @BindView(R.id.tv_signTip) TextView tvSignTip;
    @BindView(R.id.tv_integral) TextView tvIntegral;
    @BindView(R.id.tv_integralShop) TextView tvIntegralShop;
    @BindView(R.id.rlv) RecyclerView rlv;
    /**
     * Rows for the task list, with limit tasks first and then every-day tasks; updataUI clears and
     * refills it in place.
     */
    private List<SignInUIBean.CompleteTaskBean> dataList=new ArrayList<>();
    private TaskAdpter taskAdpter;
    /**
     * Null until the first updataUI call, which is why the sign-in tap checks it before doing
     * anything.
     */
    private SignInUIBean signInUIBean;//签到界面相关数据
    @BindView(R.id.tv_value1) TextView tvValue1;
    @BindView(R.id.tv_value2) TextView tvValue2;
    @BindView(R.id.tv_value3) TextView tvValue3;
    @BindView(R.id.tv_value4) TextView tvValue4;
    @BindView(R.id.tv_value5) TextView tvValue5;
    @BindView(R.id.tv_value6) TextView tvValue6;
    @BindView(R.id.tv_value7) TextView tvValue7;
    @BindView(R.id.tv_timeTip1) TextView tvTimeTip1;
    /**
     * Index i holds the date label for day i+1. It has eight entries; initSignState highlights at
     * most the first seven and only resets the eighth.
     */
    private List<TextView> tvList=new ArrayList<>();
    /**
     * Index i holds the reward label for day i+1; its seven entries line up by position with the
     * reward list.
     */
    private List<TextView> tvValueList=new ArrayList<>();
    /**
     * Number of days highlighted in the current seven-day cycle, from 0 to 7; the eighth step in
     * initSignState wraps it back to 1.
     */
    private int AllSignTime=0;
    /**
     * Set by updataUI and passed to SignSuccessPop when the user taps sign-in.
     */
    private String nextValue="";//下一天签到的价值rewardSet+“积分”/“金币”

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_in);
    }

    /**
     * Order matters here: the label lists and taskAdpter must exist before getSignInUI is called,
     * because updataUI indexes those lists and notifies the adapter.
     */
    @Override
    protected void initView() {
        //0-6对应时间tvList和tvValueList一样
        tvList.add(tvTime1);
        tvList.add(tvTime2);
        tvList.add(tvTime3);
        tvList.add(tvTime4);
        tvList.add(tvTime5);
        tvList.add(tvTime6);
        tvList.add(tvTime7);
        tvList.add(tvTime8);
        tvValueList.add(tvValue1);
        tvValueList.add(tvValue2);
        tvValueList.add(tvValue3);
        tvValueList.add(tvValue4);
        tvValueList.add(tvValue5);
        tvValueList.add(tvValue6);
        tvValueList.add(tvValue7);
        //初始化gif
        GlideUtils.loadGif(this, R.drawable.ic_sign, imgTime3, 3);
        // Days 3, 5 and 7 start as animated images; initSignState swaps each one for a static
        // drawable when that day is reached.
        GlideUtils.loadGif(this, R.drawable.ic_sign, imgTime5, 3);
        GlideUtils.loadGif(this, R.drawable.ic_sign, imgTime7, 3);
        //初始化任务列表
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        taskAdpter = new TaskAdpter(getContext(), dataList);
        rlv.setAdapter(taskAdpter);
        rlv.setNestedScrollingEnabled(false);//防止RecyclerView与NestedScrollView发生冲突
        //获取签到界面数据
        getP().getSignInUI();
    }

    @Override
    protected void initData() {

    }

    @Override
    public boolean isHasStatusBar() {
        return false;
    }

    /**
     * Taps on the back arrow, the rules link, the sign-in image and the points-store link all
     * arrive here and are told apart by view id.
     */
    @OnClick({R.id.img_back,R.id.img_signIn,R.id.tv_integralShop,R.id.tv_right})
    public void myClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right://积分规则
                MyWebviewActivity.startActivity(context, ApiAddress.integralAgreement,"积分规则");
                break;
            case R.id.img_signIn:
                try {
                    // Runs only after data has loaded and while the data says today is not yet
                    // signed. The strip and popup update before toSignIn is sent, and any
                    // exception in these steps is printed and swallowed.
                    if (null!=signInUIBean&&!signInUIBean.isSignStatus()){
                        initSignState();
                        new SignSuccessPop(getContext(), nextValue);
                        getP().toSignIn();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.tv_integralShop://积分商城
                IntegralStoreMainActivity.startActivity(this);
                break;
        }
    }

    //刷新7天签到的状态（每签到一次变色）
    private void initSignState() {
        // Each call highlights one more day. For example, from AllSignTime 2 it becomes 3, paints
        // tvList entries 0 to 2 and swaps imgTime3 to its static image.
        AllSignTime++;
        //如果连续签到了7天以上（day）后，
        if (8==AllSignTime){
            for (int i = 0; i < tvList.size(); i++) {
                tvList.get(i).setBackgroundColor(Color.parseColor("#fffff9e2"));
            }
            //重新从第一天开始
            AllSignTime = 1;
        }

        //改变时间变色
        for (int i = 0; i < AllSignTime; i++) {
            tvList.get(i).setBackgroundColor(Color.parseColor("#FD4B32"));
        }

        // Only the icon for the newly reached day changes; icons for earlier days keep whatever
        // earlier calls set.
        switch (AllSignTime){
            case 1:
                imgTime1.setImageResource(R.drawable.ic_circle_red);
                break;
            case 2:
                imgTime2.setImageResource(R.drawable.ic_circle_red);
                break;
            case 3:
                imgTime3.setImageResource(R.drawable.ic_sign_grey);
                break;
            case 4:
                imgTime4.setImageResource(R.drawable.ic_circle_red);
                break;
            case 5:
                imgTime5.setImageResource(R.drawable.ic_sign_grey);
                break;
            case 6:
                imgTime6.setImageResource(R.drawable.ic_circle_red);
                break;
            case 7:
                imgTime7.setImageResource(R.drawable.ic_sign_grey);
                break;
        }

    }

    /**
     * Called by the presenter with the loaded screen data. It replays the streak from zero: for
     * signNum 9 the loop calls initSignState nine times, wraps on the eighth, and ends with
     * AllSignTime 2 and the first two days highlighted.
     */
    @Override
    public void updataUI(SignInUIBean signInUIBean) {
        this.signInUIBean=signInUIBean;
        int signNum = signInUIBean.getSignNum();//已连续签到天数
        //已连续签到<font color='#f93e19'>2</font>天
        tvSignTime.setText(Html.fromHtml("已连续签到<font color=\'#f93e19\'>" + signInUIBean.getSignNum() + "</font>天"));
        // Reset before the replay so that a second updataUI call does not add onto the earlier
        // count.
        AllSignTime=0;
        //先重置所有状态，再依次签到
        for (int i = 0; i < signNum; i++) {
            initSignState();
        }
        //修改竖向7个签到价值
        List<SignInUIBean.SignRewardSetDtosBean> signRewardSetDtos = signInUIBean.getSignRewardSetDtos();
        // Reward labels for days 3, 5 and 7 carry a unit suffix, "积分" when rewardType is 1 and
        // "金币" otherwise; the other days show the bare value.
        for (int i = 0; i < signRewardSetDtos.size(); i++) {
            tvValueList.get(i).setText(signRewardSetDtos.get(i).getValue() + "");
            if (2==i||4==i||6==i){
                tvValueList.get(i).setText(signRewardSetDtos.get(i).getValue() + (signRewardSetDtos.get(i).getRewardType() == 1 ? "积分" : "金币"));
            }
        }
        //设置“下一天”签到价值
        int day=signNum%7;
        // The next day's reward is the entry at signNum mod 7. For example, a streak of 9 gives
        // index 2, the third day's value with its unit.
        nextValue = signRewardSetDtos.get(day).getValue() + (signRewardSetDtos.get(day).getRewardType() == 1 ? "积分" : "金币");
        //修改签到按钮的状态
        imgSignIn.setImageResource(signInUIBean.isSignStatus() ?  R.drawable.ic_sign_in_already: R.drawable.ic_sign_in);
        //修改当前积分
        tvIntegral.setText(signInUIBean.getReWard()+"积分");
        //刷新任务列表
        dataList.clear();
        // Limit tasks are marked with setLimitTask(true), and the first row of each group gets
        // setFirst(true).
        List<SignInUIBean.CompleteTaskBean> completeTaskLimitDtos = signInUIBean.getCompleteTaskLimitDtos();
        for (int i = 0; i < completeTaskLimitDtos.size(); i++) {
            completeTaskLimitDtos.get(i).setLimitTask(true);
            if (0==i)
            completeTaskLimitDtos.get(i).setFirst(true);
        }
        dataList.addAll(completeTaskLimitDtos);
        List<SignInUIBean.CompleteTaskBean> completeTaskEveryDayDtos = signInUIBean.getCompleteTaskEveryDayDtos();
        // The size check skips the first-row flag when the every-day list is empty.
        if (completeTaskEveryDayDtos.size()>0)
        signInUIBean.getCompleteTaskEveryDayDtos().get(0).setFirst(true);
        dataList.addAll(completeTaskEveryDayDtos);
        taskAdpter.notifyDataSetChanged();
    }
}
