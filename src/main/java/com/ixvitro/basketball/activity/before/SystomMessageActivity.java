package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgBean;
import com.ixvitro.basketball.activity.notice.AuditingActivity;
import com.ixvitro.basketball.activity.notice.MatchFollwActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.MessageNumBean;
import com.ixvitro.basketball.data.dto.SysNoticeListDTO;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SystomMessageActivity extends BaseActivity {


    private Badge badgeFollow,badgeAuditing,badgeSystem;

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_isRead)
    TextView tvIsRead;
    @BindView(R.id.img_comment)
    ImageView imgComment;
    @BindView(R.id.tv_commentTime)
    TextView tvCommentTime;
    @BindView(R.id.img_good)
    ImageView imgGood;
    @BindView(R.id.tv_goodTime)
    TextView tvGoodTime;
    @BindView(R.id.img_follow)
    ImageView imgFollow;
    @BindView(R.id.tv_followTime)
    TextView tvFollowTime;
    @BindView(R.id.img_auditing)
    ImageView imgAuditing;
    @BindView(R.id.tv_auditingTime)
    TextView tvAuditingTime;
    @BindView(R.id.img_system)
    ImageView imgSystem;
    @BindView(R.id.tv_systemTime)
    TextView tvSystemTime;
    @BindView(R.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R.id.rl_good)
    RelativeLayout rlGood;
    @BindView(R.id.rl_follow)
    RelativeLayout rlFollow;
    @BindView(R.id.rl_auditing)
    RelativeLayout rlAuditing;
    @BindView(R.id.rl_system)
    RelativeLayout rlSystem;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystomMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_systom_message);
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initView() {
        tvTitle.setText("消息中心");
        rlComment.setVisibility(View.GONE);
        rlGood.setVisibility(View.GONE);
        initBadge();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        initMsg();
    }


    @OnClick({R.id.img_back, R.id.tv_isRead, R.id.rl_comment, R.id.rl_good, R.id.rl_follow, R.id.rl_auditing, R.id.rl_system})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_isRead:
                allRead();
                break;
            case R.id.rl_comment:
                break;
            case R.id.rl_good:
                break;
            case R.id.rl_follow:
                MatchFollwActivity.startActivity(context, "赛事关注");
                break;
            case R.id.rl_auditing:
                AuditingActivity.startActivity(context);
                break;
            case R.id.rl_system:
                MatchFollwActivity.startActivity(context, "系统消息");
                break;
            default:
                break;
        }
    }

    /**
     * 初始化红点
     */
    private void initBadge() {
        badgeFollow = new QBadgeView(this).bindTarget(imgFollow);
        badgeFollow.setBadgeBackgroundColor(getResources().getColor(R.color.F93)).setShowShadow(false);
        badgeFollow.setBadgeTextSize(11, true).setBadgeGravity(Gravity.BOTTOM | Gravity.END);
        badgeFollow.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                if(dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED){
                    initMatchFollow();
                }
            }
        });

        badgeAuditing = new QBadgeView(this).bindTarget(imgAuditing);
        badgeAuditing.setBadgeBackgroundColor(getResources().getColor(R.color.F93)).setShowShadow(false);
        badgeAuditing.setBadgeTextSize(11, true).setBadgeGravity(Gravity.BOTTOM | Gravity.END);
        badgeAuditing.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                if(dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED){
                    initAuditing();
                }
            }
        });

        badgeSystem = new QBadgeView(this).bindTarget(imgSystem);
        badgeSystem.setBadgeBackgroundColor(getResources().getColor(R.color.F93)).setShowShadow(false);
        badgeSystem.setBadgeTextSize(11, true).setBadgeGravity(Gravity.BOTTOM | Gravity.END);
        badgeSystem.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
                if(dragState == Badge.OnDragStateChangedListener.STATE_SUCCEED){
                    initSystem();
                }
            }
        });
    }

    /**
     * 消息
     */
    private void initMsg() {
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init().getMessageNum(GlobalData.token, StringUtil.getAuthorization("verify/getMsgCore"), paramMap)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new BaseObserver<MessageNumBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<MessageNumBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            MessageNumBean messageNumBean = t.getData();
                            badgeFollow.setBadgeNumber(messageNumBean.getEventCount());
                            badgeAuditing.setBadgeNumber(messageNumBean.getVerifyCount());
                            badgeSystem.setBadgeNumber(messageNumBean.getSystemCount());
                            tvFollowTime.setText(StringUtil.isSameToZero(messageNumBean.getEventTime()+"")?"":DateUtil.getDateToString(messageNumBean.getEventTime(), "yyyy.MM.dd"));
                            tvAuditingTime.setText(StringUtil.isSameToZero(messageNumBean.getVerifyTime()+"")?"":DateUtil.getDateToString(messageNumBean.getVerifyTime(), "yyyy.MM.dd"));
                            tvSystemTime.setText(StringUtil.isSameToZero(messageNumBean.getSystemTime()+"")?"":DateUtil.getDateToString(messageNumBean.getSystemTime(), "yyyy.MM.dd"));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 全部已读
     */
    private void allRead() {
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init().readAll(GlobalData.token, StringUtil.getAuthorization("verify/allRead"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccees(BaseEntry<Object> t) throws Exception {
                            badgeFollow.setBadgeNumber(0);
                            badgeAuditing.setBadgeNumber(0);
                            badgeSystem.setBadgeNumber(0);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }



    /**
     * 赛事关注
     */
    private void initMatchFollow() {
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init().getMatchFollow(GlobalData.token, StringUtil.getAuthorization("common/user/getEventNoticeList"), paramMap)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new BaseObserver<SysNoticeListDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<SysNoticeListDTO> t) throws Exception {
                            badgeFollow.setBadgeNumber(0);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 未读审核消息
     */
    private void initAuditing() {
        Map<String, String> paramMap = new ArrayMap<String, String>();
        RetrofitUtil.init().getAuditingMsg(GlobalData.token, StringUtil.getAuthorization("verify/getMsgList"), paramMap)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new BaseObserver<VerifyMsgBean>() {
                    @Override
                    protected void onSuccees(BaseEntry<VerifyMsgBean> t) throws Exception {
                            badgeAuditing.setBadgeNumber(0);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    /**
     * 未读系统消息
     */
    private void initSystem() {
        Map<String, String> paramMap = new HashMap<>();
        RetrofitUtil.init().getSystemMsg(GlobalData.token, StringUtil.getAuthorization("common/user/sysnoticelist"), paramMap)
                .subscribeOn(Schedulers.io())//在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new BaseObserver<SysNoticeListDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<SysNoticeListDTO> t) throws Exception {
                            badgeSystem.setBadgeNumber(0);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });


    }



}
