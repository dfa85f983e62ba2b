/*
 * Shows one team's enrolment status page. The state extra decides which controls initView reveals.
 * Each onResume asks the presenter for the team's details by teamId. updateTeamInfo fills the
 * header and keeps the result, which the edit button needs. Taps lead to the member list, WeChat
 * sharing and a QR popup, or to confirmation dialogs that call the presenter to cancel or leave.
 * The page finishes when a finishAllTeamActivity event arrives.
 */
package com.ixvitro.basketball.activity.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.JoinDetailCostract;
import com.ixvitro.basketball.custom.QrPopwindow;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.dto.team.EnrollTeamBean;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.JoinDetailPresenter;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.WechatShareUtils;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.dialog.NomalSureCancleDialog;

//赛会选择球队，队长报名，队员报名的状态页
public class JoinDetailActivity extends BaseMvpActivity<JoinDetailPresenter> implements JoinDetailCostract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_logo)
    CircleImageViewNoBorder imgLogo;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.tv_teamName)
    TextView tvTeamName;
    @BindView(R.id.ll_center)
    LinearLayout llCenter;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_signUpName)
    TextView tvSignUpName;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_teamNum)
    TextView tvTeamNum;
    @BindView(R.id.rl_teamMember)
    RelativeLayout rlTeamMember;
    @BindView(R.id.ll_wechatAndQr)
    LinearLayout llWechatAndQr;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_qrCode)
    LinearLayout llQrCode;
    @BindView(R.id.tv_cancleSignUp)
    TextView tvCancleSignUp;
    @BindView(R.id.tv_cancleApply)
    TextView tvCancleApply;
    @BindView(R.id.img_joinTeam)
    ImageView imgJoinTeam;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    /**
     * When the intent has no state extra, this stays 0 and the page opens in the management
     * layout.
     */
    private int STATE = 0;//0--管理 -1--未参加  1--报名中,2--申请加入， 3--已加入球队
    /**
     * teamId is used for the fetch, the member list, sharing, the QR code and joining. memberId is
     * used only by the cancel-application and leave-team dialogs.
     */
    private long teamId, memberId;
    private int playerNumber;//球队人数
    /**
     * This stays null until the first updateTeamInfo, which is why the edit click checks it.
     */
    private EnrollTeamBean bbTeamDTO;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_join_detail);
    }

    /**
     * @param state
     * @param teamId
     * @param memberId //申请中的状态页需要
     */
    public static void startActivity(Context context, int state, long teamId, long memberId) { //-1--未参加  1--报名中,2--申请加入， 3--已加入球队
        Intent intent = new Intent(context, JoinDetailActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("teamId", teamId);
        intent.putExtra("memberId", memberId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        STATE = getIntent().getIntExtra("state", 0);
        teamId = getIntent().getLongExtra("teamId", 0);
        memberId = getIntent().getLongExtra("memberId", 0);
        // Only states 0 and -1 change visibility here. States 1, 2 and 3 keep the layout's
        // defaults.
        switch (STATE) {
            case 0: //讲友（如管理员）点进去
                tvRight.setText("编辑");
                tvRight.setVisibility(View.VISIBLE);
                llWechatAndQr.setVisibility(View.VISIBLE);
                break;
            case -1: //适用于队员去选择球队,点击加入页面
                imgJoinTeam.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The team is fetched again on every resume, so changes made on TeamSetActivity appear
        // when the user comes back.
        getP().getTeamInfo(teamId + "");
    }

    @Override
    public boolean isHasStatusBar() {
        return false;
    }

    @OnClick({R.id.img_back, R.id.tv_right, R.id.rl_teamMember, R.id.ll_wechat, R.id.ll_qrCode, R.id.tv_cancleSignUp, R.id.tv_cancleApply, R.id.img_joinTeam})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right: //编辑
                if (bbTeamDTO != null)
                    TeamSetActivity.startActivity(getContext(), 1, bbTeamDTO.getTeamId(), teamId, bbTeamDTO.getPlayerNumber());
                break;
            case R.id.rl_teamMember:
                if (STATE == -1) {
                    // The member list mode comes from STATE: -1 becomes 5 and the rest shift by
                    // one. So 0 gives 1, 1 gives 2, 2 gives 3 and 3 gives 4.
                    TeamMemberActivity.startActivity(getContext(), teamId + "", 5);
                } else
                    TeamMemberActivity.startActivity(getContext(), teamId + "", STATE + 1);
                break;
            case R.id.ll_wechat:
                new WechatShareUtils(getContext(), 1, teamId);
                break;
            case R.id.ll_qrCode:
                // The QR content is the prefix constant, then EventDetailActivity's static
                // eventId, a comma and teamId. With eventId 7 and teamId 42 it is the prefix
                // followed by "7,42", so it depends on that static field having been set.
                new QrPopwindow(getContext(), GlobalConstant.EwmTeamEnroll + EventDetailActivity.eventId + "," + teamId);
                break;
            case R.id.tv_cancleSignUp://取消报名
                // The presenter call is the lambda handed to the dialog, not a direct call.
                new NomalSureCancleDialog(getContext(), "取消报名", "球队是否放弃报名该赛会？", () -> getP().delTeamMember(teamId + ""));
                break;
            case R.id.tv_cancleApply://取消申请
                // This button acts only in states 2 and 3. In any other state the tap does
                // nothing.
                if (STATE == 2)
                    new NomalSureCancleDialog(getContext(), "取消申请", "是否确定取消申请加入该球队？", () -> getP().cancleTeamMemberApply(memberId + ""));
                else if (STATE == 3)
                    new NomalSureCancleDialog(getContext(), "退出球队", "退出球队后如还要报名赛会，需重新选择加入一支球队。", () -> getP().exitTeamMember(memberId + ""));
                break;
            case R.id.img_joinTeam://加入球队
                MemberInfoActivity.startActivity(this, teamId + "", "0", 2);
                break;
        }
    }


    @Override
    public void updateTeamInfo(EnrollTeamBean bbTeamDTO) {
        this.bbTeamDTO = bbTeamDTO;
        // The same avatar URL fills both the round logo and the background image, and each falls
        // back to the qiudui drawable.
        GlideUtils.loadImageWithWebUrl(context, bbTeamDTO.getAvatarUrl(), R.drawable.qiudui, imgLogo);
        GlideUtils.loadImageWithWebUrlAndGaoSi(context, bbTeamDTO.getAvatarUrl(), R.drawable.qiudui, imgBg);
        tvTeamName.setText(bbTeamDTO.getTeamName());
        // Empty parts are dropped. Province "A" and city "B" give "A B", a city alone gives "B",
        // and neither gives "". The contact line below is built the same way.
        tvArea.setText((StringUtil.isEmpty(bbTeamDTO.getProvince()) ? "" : bbTeamDTO.getProvince() + " ") + (StringUtil.isEmpty(bbTeamDTO.getCity()) ? "" : bbTeamDTO.getCity()));
        tvType.setText((StringUtil.isEmpty(bbTeamDTO.getLinkMan()) ? "" : bbTeamDTO.getLinkMan() + " ") + (StringUtil.isEmpty(bbTeamDTO.getTelNumber()) ? "" : bbTeamDTO.getTelNumber()));
        tvSignUpName.setText(bbTeamDTO.getGroupName());
        tvTeamNum.setText(bbTeamDTO.getPlayerNumber() + "人");
        playerNumber = bbTeamDTO.getPlayerNumber();
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        // ImageActivity posts this message after a submission, so this status page closes along
        // with the other team screens.
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
