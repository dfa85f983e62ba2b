/*
 * Shows the profile of the user whose userId comes in the intent, filled by a
 * TeamMemberDetailModel that is registered on EventBus from doOnCreate until onDestroy. initData
 * asks the model for the details and keeps the model's person record, whose state decides whether
 * the friend button deletes the user or sends an add request. notifyOK with user info fills and
 * reveals the views, notifyOK without arguments closes the screen, and notifyFail shows a toast.
 * Other buttons open the user's teams, a QR popup and a report dialog.
 */
package com.ixvitro.basketball.activity.myteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.contact.SendVerifyMessageActivity;
import com.ixvitro.basketball.activity.personal.player.MyBasketballTeamActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.QrPopwindow;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.model.team.TeamMemberDetailModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

public class TeamMemberDetailActivity extends BaseActivity implements View.OnClickListener {
    private Button back, right, addOrAcceptFriendBTN, showReplyBTN, sendMessageBTN;
    private TextView title, nameTV, tabsTV, palyerAgeTV, areaTV, birthdayTV, signTV, heightTV, weightTV, schoolTV;
    private LinearLayout palyerAgeLL, areaLL, birthdayLL, signLL, photoLL, schoolLL, verificationLL, playInfoLL, linlay;
    private RelativeLayout honorRL, hisBallTeamRL;
    private ScrollView mainView;
    private CircleImageView headPic;
    private ImageView sexImgIV, team_member_ewm_iv;
    private Results person;
    private CustomDialog dialogReply;
    private long memberId, userId;
    private TeamMemberDetailModel model;
    private FriendUserInfoDTO data;
    private CustomDialog dialogSureDelete;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_member_detail);
        // A missing userId reads as 0.
        userId = getIntent().getLongExtra("userId", 0);
        memberId = getIntent().getLongExtra("memberId", 0);
        model = new TeamMemberDetailModel(TeamMemberDetailActivity.this);
        // Registered before initData sends the request, and removed in onDestroy.
        EventBus.getDefault().register(model);//注册事件（Result 获取）
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_img_btn);
        addOrAcceptFriendBTN = (Button) findViewById(R.id.add_or_accept_friend);//添加好友或确认别人的好友请求
        showReplyBTN = (Button) findViewById(R.id.detail_info_reply_btn);//回复别人的好友请求
        headPic = (CircleImageView) findViewById(R.id.img_head);
        linlay = (LinearLayout) findViewById(R.id.ball_team_btn_linlay);//球队编辑或发信息按钮容器
        nameTV = (TextView) findViewById(R.id.name_tv);
        sexImgIV = (ImageView) findViewById(R.id.sex_img_iv);
        tabsTV = (TextView) findViewById(R.id.tabs_tv);
        palyerAgeTV = (TextView) findViewById(R.id.play_age_tv);
        areaTV = (TextView) findViewById(R.id.area_tv);
        birthdayTV = (TextView) findViewById(R.id.birthday_tv);
        signTV = (TextView) findViewById(R.id.sign_tv);
        heightTV = (TextView) findViewById(R.id.height_tv);
        weightTV = (TextView) findViewById(R.id.weight_tv);
        schoolTV = (TextView) findViewById(R.id.school_tv);
        palyerAgeLL = (LinearLayout) findViewById(R.id.play_age_ll);
        areaLL = (LinearLayout) findViewById(R.id.area_ll);
        birthdayLL = (LinearLayout) findViewById(R.id.birthday_ll);
        signLL = (LinearLayout) findViewById(R.id.sign_ll);
        photoLL = (LinearLayout) findViewById(R.id.photo_ll);
        schoolLL = (LinearLayout) findViewById(R.id.schole_ll);
        sendMessageBTN = (Button) findViewById(R.id.send_message_btn);//发送信息按钮
        verificationLL = (LinearLayout) findViewById(R.id.verification_ll);//认证信息
        honorRL = (RelativeLayout) findViewById(R.id.honor_rl);
        playInfoLL = (LinearLayout) findViewById(R.id.play_info_ll);//球员信息
        hisBallTeamRL = (RelativeLayout) findViewById(R.id.his_ball_team_rl);//他的队伍
        team_member_ewm_iv = (ImageView) findViewById(R.id.team_member_ewm_iv);//二维码
        mainView = (ScrollView) findViewById(R.id.team__member_detail_mainview);

    }

    @Override
    protected void initData() {
        back.setVisibility(View.VISIBLE);
        title.setText(R.string.contact_deatail_info_title);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        right.setText(null);
        right.setBackgroundResource(R.drawable.report_icon);
        right.setVisibility(View.VISIBLE);
        showReplyBTN.setOnClickListener(this);
        right.setOnClickListener(this);
        addOrAcceptFriendBTN.setOnClickListener(this);
        sendMessageBTN.setOnClickListener(this);
        hisBallTeamRL.setOnClickListener(this);//查看对方球队信息
        team_member_ewm_iv.setOnClickListener(this);
        // getinfo starts the detail request for userId. person is taken from the model right
        // after, and both onClick and notifyOK read its state.
        model.getinfo(userId, 0, 0);//获取球队成员详细资料
        person = model.getPersonInfo(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.detail_info_reply_btn:
                dialogReply = new CustomDialog(context, R.style.mystyle, R.layout.customdialog
                        , new CustomDialog.onCustomDialogLister() {//回复
                    @Override
                    public void CustomDialogSeletor(boolean isSelect, String text) {
                    }
                });
                dialogReply.show();
                break;
            case R.id.his_ball_team_rl:
                Intent intent = new Intent(context, MyBasketballTeamActivity.class);
                // SINGLE_TOP reuses a MyBasketballTeamActivity that is already on top instead of
                // stacking another one; type 1 and userId go along as extras.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("type", 1);
                intent.putExtra("userId", userId);
                startActivity(intent);

                break;
            case R.id.add_or_accept_friend:
                // In the NORMAL state this button deletes the contact by its user id; any other
                // state opens the verification-message screen to add them. notifyOK labels the
                // button to match.
                if (person.getState().equals("NORMAL")) {
                    model.delete(person.getUserInfoDTO().getId());
                } else {
                    SendVerifyMessageActivity.startActivity(context, person.getUserInfoDTO());
                }
                break;
            case R.id.common_titlebar_right_img_btn:
                remove();
                break;
            case R.id.team_member_ewm_iv:
                // The QR popup gets the constant prefix followed by userId.
                new QrPopwindow(context, GlobalConstant.EwmPerson + userId);
                break;
        }
    }

    /**
     * Always starts with the fan label and appends each role found, separated by tabs; a referee
     * counts only when the examine state is CHECKED. Example: a player who is also an unchecked
     * referee gives 球迷\t球员. Reads data, so it must run after notifyOK has set it.
     */
    private String getBallTabName() {
        String ballTabName = "球迷";
        //区分当前人在队里的角色——教练、球员、裁判
        if (data.getPlayer() != null) {
            ballTabName = ballTabName + "\t球员";
        }
        if (data.getCoach() != null) {
            ballTabName = ballTabName + "\t教练";
        }
        if (data.getReferee() != null) {
            if (data.getReferee().getExamineState().equals("CHECKED")) {
                ballTabName = ballTabName + "\t裁判";
            }
        }
        return ballTabName;
    }


    public void notifyOK(FriendUserInfoDTO userInfo) {
        //参与年限-球龄
        data = userInfo;
        if (StringUtil.isEmpty("" + userInfo.getTrainyear())) {
            palyerAgeLL.setVisibility(View.GONE);
        } else if (userInfo.getTrainyear() <= 30 && userInfo.getTrainyear() >= 0) {
            palyerAgeTV.setText(GlobalConstant.BallAge[userInfo.getTrainyear()] + "");
        }
        if (StringUtil.isEmpty(userInfo.getProvince())) {
            areaLL.setVisibility(View.GONE);
        } else {
            // Province and city are joined by a tab; the row is hidden only when the province is
            // empty.
            areaTV.setText(userInfo.getProvince() + "\t" + userInfo.getCity());
        }
        if (StringUtil.isEmpty(userInfo.getBirthday())) {
            birthdayLL.setVisibility(View.GONE);
        } else {
            birthdayTV.setText(userInfo.getBirthday());
        }
        if (StringUtil.isEmpty(userInfo.getSchool())) {
            schoolLL.setVisibility(View.GONE);
        } else {
            schoolTV.setText(userInfo.getSchool());
        }
        if (StringUtil.isEmpty(userInfo.getSign())) {
            signLL.setVisibility(View.GONE);
        } else {
            signTV.setText(userInfo.getSign());
        }
        //暂不显示相册
        photoLL.setVisibility(View.GONE);
        //图片
        if (StringUtil.isNotEmpty(userInfo.getAvatarUrl())) {
            // Relative avatar paths are prefixed with URLSetting.WebUrl; with no avatar the view
            // keeps its layout image.
            ImageLoader.getInstance().displayImage(URLSetting.WebUrl + userInfo.getAvatarUrl(), headPic, ImageLoaderUtil.getDefaultOp());
        }
        //姓名
        nameTV.setText(userInfo.getAlias());
        //性别处理
        if (userInfo.isSex()) {
            sexImgIV.setImageResource(R.drawable.man_icon);
        } else {
            sexImgIV.setImageResource(R.drawable.women_icon);
        }

        //球迷球员教练裁判
        tabsTV.setText(getBallTabName());

        if (userInfo.getPlayer() != null) {
            // A height or weight of 0 counts as unset and leaves that text untouched; without a
            // player record the whole block is hidden.
            if (userInfo.getPlayer().getHeight() != 0) {
                heightTV.setText(userInfo.getPlayer().getHeight() + "CM");//身高
            }
            if (userInfo.getPlayer().getWeight() != 0) {
                weightTV.setText(userInfo.getPlayer().getWeight() + "KG");//体重
            }
        } else {
            playInfoLL.setVisibility(View.GONE);//球员信息
        }
        // Matches the branch taken in onClick: NORMAL means delete, otherwise add.
        if (person.getState().equals("NORMAL")) {
            addOrAcceptFriendBTN.setText("删除");
        } else {
            addOrAcceptFriendBTN.setText("添加好友");
        }
        // Compared case-insensitively with the signed-in account, so the edit and message buttons
        // are hidden on one's own profile.
        if (userInfo.getLoginName().equalsIgnoreCase(GlobalData.curAccount.getLoginName())) {
            linlay.setVisibility(View.GONE);
        } else {
            linlay.setVisibility(View.VISIBLE);
        }
        // Shown only after every field above has been set.
        mainView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy, pairing the registration in doOnCreate.
        EventBus.getDefault().unregister(model);//注销事件（Result 获取）
    }

    public void notifyOK() {
        // The no-argument form closes the screen; notifyOK(FriendUserInfoDTO) above fills the
        // screen instead.
        finish();
    }

    public void notifyFail(String result) {
        ToastUtil.showShortToast(context, result);
    }

    //舉報
    public void remove() {
        // Asks for confirmation before reporting the user, with this prompt shown in the dialog.
        String title_right = "您确定要举报该用户吗？";
        dialogSureDelete = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, title_right, new CustomDialog.onCustomDialogLister() {
            @Override
            public void CustomDialogSeletor(boolean state, String content) {
            }
        });
        dialogSureDelete.show();
    }
}
