/*
 * Shows one alliance's details and lets the user follow it, share it, view its logo and members,
 * and join or leave it with their own teams. doOnCreate reads the alliance id and initData wires
 * the views and registers the AllianceDetailModel on EventBus. Each onResume asks the model for
 * the detail, and the model answers through the public notify methods. notifyOK stores the
 * AllianceDTO, fills the views, then fetches the user's teams to split them into teams that can
 * join and teams that can leave. The click handlers act on those lists and on the stored DTO,
 * which stays null until the first notifyOK.
 */
package com.ixvitro.basketball.activity.alliance;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamBean;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.model.alliance.AllianceDetailModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.basketball.net.GetShareDetailManager;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类名 AllianceDetailActivity.java</br>
 * 类描述：联盟详情
 */

public class AllianceDetailActivity extends BaseActivity implements
        View.OnClickListener {

    private TextView title;
    private Button back;
    private ImageButton firstBtn;
    private ImageButton shareBtn;
    /**
     * The ids are crossed relative to the names: favoriteBTN is bound to match_share and shareBtn
     * to match_favorite, and onClick dispatches on these ids, so the follow action sits on
     * match_share.
     */
    private ImageButton favoriteBTN;
    private Button managerBtn;
    private ImageView pic;
    private TextView name;
    private TextView about;
    private TextView membersize;
    private Button apply_btn;
    private Button exist_btn;
    private RelativeLayout memberSizeRL;
    private LinearLayout rightLL;

    /**
     * Set to true once notifyOK finds the current user is the creator and never set back; it is
     * passed to the member screen to decide whether its manager button appears.
     */
    private boolean isCreate = false;
    private boolean isFavorite = false;
    /**
     * Filled by initTeamList: teamList holds all of the user's teams, exitTeamList the ones
     * already in the alliance, and addTeamList the rest.
     */
    private List<BBTeamDTO> teamList;
    private List<BBTeamDTO> exitTeamList;
    private List<BBTeamDTO> addTeamList;

    private AllianceDetailModel model;

    private long allianceId;
    private View mainView;

    /**
     * addTeamIds and exitTeamIds are rebuilt from addTeamList and exitTeamList on each click that
     * opens the team chooser.
     */
    private boolean isAdd;
    private List<Long> addTeamIds;
    private List<Long> exitTeamIds;

    private ShareInfoDTO shareDTO = new ShareInfoDTO();

    /**
     * SINGLE_TOP reuses an instance already on top of the stack instead of stacking a second copy
     * of this screen.
     */
    public static void startActivity(Context context, long allianceId) {
        Intent intent = new Intent(context, AllianceDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("allianceId", allianceId);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_alliance_detail);

        // A missing extra gives id 0, which is still sent to the model on each resume.
        allianceId = getIntent().getLongExtra("allianceId", 0L);
    }

    @Override
    protected void initView() {

        title = findViewById(R.id.common_titlebar_titleName);
        back = findViewById(R.id.common_titlebar_leftBtn);
        firstBtn = findViewById(R.id.match_entering);
        managerBtn = findViewById(R.id.fourth_btn);
        favoriteBTN = findViewById(R.id.match_share);
        shareBtn = findViewById(R.id.match_favorite);
        pic = findViewById(R.id.alliance_detail_pic);
        name = findViewById(R.id.alliance_detail_name);
        about = findViewById(R.id.alliance_detail_about);
        membersize = findViewById(R.id.alliance_detail_membersize);
        apply_btn = findViewById(R.id.alliance_detail_apply_btn);
        exist_btn = findViewById(R.id.alliance_detail_exist_btn);
        memberSizeRL = findViewById(R.id.member_size_rl);
        rightLL = findViewById(R.id.common_titlebar_right_ll);
        mainView = findViewById(R.id.activity_alliance_detail);
    }

    @Override
    protected void initData() {
        title.setText(R.string.alliance_detail_title);
        rightLL.setVisibility(View.VISIBLE);
        firstBtn.setVisibility(View.GONE);
        shareBtn.setBackgroundResource(R.drawable.icon_share_black);
        shareBtn.setVisibility(View.GONE);
        favoriteBTN.setBackgroundResource(R.drawable.top_guanzhu_icon_black);

        managerBtn.setText(R.string.manager);
        managerBtn.setVisibility(View.GONE);

        back.setOnClickListener(this);
        setBackBtnArea(back);

        managerBtn.setOnClickListener(this);
        favoriteBTN.setOnClickListener(this);
        shareBtn.setOnClickListener(this);

        apply_btn.setOnClickListener(this);
        exist_btn.setOnClickListener(this);
        memberSizeRL.setOnClickListener(this);
        pic.setOnClickListener(this);
        setBackBtnArea(pic);

        teamList = new ArrayList<>();
        exitTeamList = new ArrayList<>();
        addTeamList = new ArrayList<>();
        addTeamIds = new ArrayList<>();
        exitTeamIds = new ArrayList<>();

        model = new AllianceDetailModel(this);

        // The model receives EventBus events only while registered; onDestroy unregisters it, so
        // these two calls must stay paired.
        EventBus.getDefault().register(model);

        // The wait dialog stays up until notifyOK or notifyFail hides it.
        showWaitDialog(false);

        initShareDefualt();

        // The callback shows the popup at the bottom of mainView, so mainView must already be
        // found by initView.
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context, textIds, imgIds, shareDTO, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

    }

    /**
     * Reads allianceId into the share URL, so it only gives the right link after doOnCreate has
     * read the id.
     */
    private void initShareDefualt() {
        shareDTO.setTitle("篮球客");
        shareDTO.setContent("一大波篮球爱好者都在这里~~你还在等什么！");
        shareDTO.setForwardUrl("http://share.example/app/event/index/goAlliance?allianceId=" + allianceId);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK, which needs it to learn the outcome when a sharing
        // app returns here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * textIds and imgIds are parallel arrays: entry i pairs a label with an icon for the share
     * popup, so both must keep the same length and order.
     */
    private int[] textIds = new int[]{
            R.string.weixin, R.string.pengyouquan, R.string.qq,
            R.string.qqkongjian, R.string.xinlangweibo};
    private int[] imgIds = new int[]{
            R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq,
            R.drawable.qzone, R.drawable.sina_weibo};

    private ShareBottomPopwinGridView shareBottomPopwinGridView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.fourth_btn:
                // Opens the create screen in mode 1 with the loaded DTO; data is null if the
                // detail has not arrived yet.
                CreateAllianceActivity.startActivity(context, 1, data);
                break;
            case R.id.match_share:// 是否关注
                // Sends the opposite of the current state. isFavorite itself is flipped only when
                // notifyOKFavorite confirms, so a failed request leaves the icon unchanged.
                model.setFavorite(allianceId, isFavorite ? false : true);
                break;
            case R.id.match_favorite:// 分享
                if (data != null) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_ALLIANCE_DETAIL, allianceId);
                }
                break;
            case R.id.alliance_detail_apply_btn:// 加入
                // One joinable team is sent directly; with several, the chooser screen opens in
                // mode 2 with their ids; with none, nothing happens.
                if (addTeamList.size() == 1) {
                    List<Long> teamIdsAdd = new ArrayList<>();
                    teamIdsAdd.add(addTeamList.get(0).getId());
                    model.addAlliance(allianceId, teamIdsAdd);
                } else if (addTeamList.size() > 1) {
                    addTeamIds.clear();
                    for (BBTeamDTO d : addTeamList) {
                        addTeamIds.add(d.getId());
                    }
                    AllianceChooseTeamActivity.startActivity(context, 2,
                            addTeamIds, allianceId);
                }
                break;
            case R.id.alliance_detail_exist_btn:// 退出
                // One member team is asked to confirm and then leaves directly; several open the
                // chooser in mode 1. Leaving successfully ends this screen through notifyOKExit.
                if (exitTeamList.size() == 1) {
                    new AlertDialog.Builder(context).setTitle("温馨提示")
                            .setMessage("确定退出联盟？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                            List<Long> ids = new ArrayList<>();
                                            ids.add(exitTeamList.get(0).getId());
                                            model.exitAlliance(allianceId, ids);
                                        }
                                    }
                            ).setNegativeButton("取消", null).show();
                } else if (exitTeamList.size() > 1) {
                    exitTeamIds.clear();
                    for (BBTeamDTO d : exitTeamList) {
                        exitTeamIds.add(d.getId());
                    }
                    AllianceChooseTeamActivity.startActivity(context, 1,
                            exitTeamIds, allianceId);
                }
                break;
            case R.id.member_size_rl:// 成员
                if (data != null) {
                    // The member list opens only for an alliance whose review state is CHECKED.
                    if (data.getExamineState().equals("CHECKED")) {
                        AllianceMemberActivity.startActivity(context, allianceId, isCreate);
                    }
                }
                break;
            case R.id.alliance_detail_pic:
                if (data != null) {
                    showDialog(data.getLogoUrl());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-item gallery: the cut URL is the stored logo URL and the original URL is a
     * rewritten copy when the path is under the alliance logo folder, otherwise the same string.
     */
    private void showDialog(String url) {
        String url_ = url;

        // 联盟logo使用原图地址
        if (url_.startsWith("/files/AllianceLogo/")) {
            url_ = url_.replace("9x120x120", "0");
        }

        List<BBTeamPicDTO> list = new ArrayList<>();
        BBTeamPicDTO dto = new BBTeamPicDTO();
        dto.setCutUrl(url);
        dto.setOriginalUrl(url_);

        list.add(dto);
        TeamPhotoGalleryActivity.startActivity(context, list, 0);
    }

    /**
     * Null until the first notifyOK; every click branch that reads it checks for null first,
     * except the manager button.
     */
    private AllianceDTO data;

    /**
     * Called with a freshly loaded alliance. It sets the follow icon and visibility from the
     * review state, marks the creator, and then starts the team fetch that decides the join and
     * leave buttons.
     */
    public void notifyOK(AllianceDTO data) {
        hideWaitDialog();

        this.data = data;

        ImageLoader.getInstance().displayImage(
                URLSetting.WebUrl + data.getLogoUrl(), pic,
                ImageLoaderUtil.getAllianceDOsOp());

        name.setText(data.getAllianceName());
        about.setText(data.getAbout());

        if (data.getTeamIds() != null) {
            // With teamIds [4, 9, 12] the count shows as 3 followed by the unit; if teamIds is
            // null the previous text stays.
            membersize.setText(data.getTeamIds().size() + "个");
        }

        // 未审核
        if (data.getExamineState().equals("NOCHECK")) {
            favoriteBTN.setVisibility(View.GONE);
            managerBtn.setVisibility(View.GONE);
            apply_btn.setVisibility(View.GONE);
            exist_btn.setVisibility(View.GONE);
            rightLL.setVisibility(View.GONE);
        } else if (data.getExamineState().equals("CHECKED")) {
            favoriteBTN.setVisibility(View.VISIBLE);
            if (data.isFavorite()) {
                isFavorite = true;
                favoriteBTN.setBackgroundResource(R.drawable.top_guanzhu_icon2_black);
            } else {
                isFavorite = false;
                favoriteBTN.setBackgroundResource(R.drawable.top_guanzhu_icon_black);
            }
        }

        // Comparing the logged-in user's id with the creator id both shows the manager button and
        // sets isCreate, which is later passed to the member screen.
        if (GlobalData.myUserInfoDTO != null && GlobalData.myUserInfoDTO.getId().longValue() == data.getCreatorId()) {
            managerBtn.setVisibility(View.VISIBLE);
            isCreate = true;
        }

        initTeamList(data);

    }


    /**
     * 获取当前用户的球队列表，并据此显示加入/退出按钮
     */
    private void initTeamList(final AllianceDTO data) {


        Map<String, String> map = new HashMap<>();
        RetrofitUtil.init().getTeamList(GlobalData.token, StringUtil.getAuthorization("bbteams"), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamBean>() {

                    @Override
                    protected void onSuccees(BaseEntry<BBTeamBean> t) throws Exception {
                        if (t.getCode() == 0) {
                            List<BBTeamDTO> results = t.getData().getResults();
                            teamList.clear();
                            teamList.addAll(results);
                            if (teamList.size() == 0) {
                                apply_btn.setVisibility(View.GONE);
                                exist_btn.setVisibility(View.GONE);
                            } else {
                                // The lists are cleared before rebuilding because notifyOK runs
                                // again after every resume and every successful join.
                                addTeamList.clear();
                                exitTeamList.clear();

                                if (data.getTeamIds() != null) {
                                    for (int i = 0; i < teamList.size(); i++) {
                                        // Teams that have already applied are marked gray; they
                                        // still go to the join list if they are not yet members.
                                        if (data.getApplyTeamIds().contains(
                                                teamList.get(i).getId())) {
                                            teamList.get(i).setGrayCheck(true);
                                        }

                                        // Example: user teams A, B and C with alliance teamIds
                                        // containing only B give exitTeamList [B] and addTeamList
                                        // [A, C].
                                        if (data.getTeamIds().contains(
                                                teamList.get(i).getId())) {
                                            exitTeamList.add(teamList.get(i));
                                        } else {
                                            addTeamList.add(teamList.get(i));
                                        }
                                    }
                                } else {
                                    addTeamList.addAll(teamList);
                                }

                            }

                            if (addTeamList.size() == 0) {
                                apply_btn.setVisibility(View.GONE);
                            } else {
                                // Joining is offered only for a CHECKED alliance, while leaving is
                                // offered whenever the user has a member team.
                                if (data.getExamineState().equals(
                                        "CHECKED")) {
                                    apply_btn.setVisibility(View.VISIBLE);
                                } else {
                                    apply_btn.setVisibility(View.GONE);
                                }
                            }

                            if (exitTeamList.size() == 0) {
                                exist_btn.setVisibility(View.GONE);
                            } else {
                                exist_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }


    public void notifyFail(String reason) {
        hideWaitDialog();

        ToastUtil.showShortToast(context, reason);
    }

    public void notifyOKExit() {
        finish();
    }

    /**
     * Reloads the detail so notifyOK rebuilds the lists and the newly applied team is shown gray.
     */
    public void notifyOKAdd() {
        model.getAllianceDetail(allianceId);
        ToastUtil.showShortToast(context, "申请成功");
    }

    public void notifyOKFavorite() {
        setFavorite();
    }

    public void notifyFailFavotite(String msg) {
        ToastUtil.showShortToast(context, msg);
    }

    /**
     * Flips the cached follow state and swaps the icon; it runs only after the server has
     * confirmed the change.
     */
    private void setFavorite() {
        isFavorite = !isFavorite;

        if (isFavorite) {
            favoriteBTN.setBackgroundResource(R.drawable.top_guanzhu_icon2_black);
        } else {
            favoriteBTN.setBackgroundResource(R.drawable.top_guanzhu_icon_black);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads on every resume, so changes made in the chooser, create or member screens show
        // up when the user returns.
        model.getAllianceDetail(allianceId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(model);
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

}
