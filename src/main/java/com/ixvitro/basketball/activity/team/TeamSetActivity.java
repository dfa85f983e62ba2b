/*
 * Shows a team's settings and saves each edit to them. initView reads the launch extras and asks
 * the presenter for the team. The presenter answers through updateTeamInfo, which caches the team
 * DTO and fills six display rows. Each edit comes back by one of two routes: as an activity result
 * (location, emblem) or as an EventBus message (name, contact, about). Each edit changes the
 * cached DTO, and toUpdate then sends the whole DTO through modifyInfo. The TYPE extra switches
 * between the normal team and an enrolled cup team, which changes the title, the ids used for
 * sharing and QR codes, and the member-count text.
 */
package com.ixvitro.basketball.activity.team;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.location.NewLocationActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.before.TeamSetAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.TeamSetConstract;
import com.ixvitro.basketball.custom.QrPopwindow;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamReqDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.TeamSetPresenter;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.WechatShareUtils;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.itemdecoration.DefaultItemDecoration;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class TeamSetActivity extends BaseMvpActivity<TeamSetPresenter> implements TeamSetConstract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_qrCode)
    LinearLayout llQrCode;
    @BindView(R.id.tv_dissolutionTeam)
    TextView tvDissolutionTeam;
    @BindView(R.id.img_head)
    CircleImageViewNoBorder imgHead;
    @BindView(R.id.rl_logo)
    RelativeLayout rlLogo;
    @BindView(R.id.line_bottom)
    View lineBottom;

    private TeamSetAdpter teamSetAdpter;
    //球队id
    private long teamId;
    /**
     * Id of the team's cup enrollment. It replaces teamId for the member list, sharing and the QR
     * code when TYPE is not 0.
     */
    private long enrollTeamId;
    private int TYPE;//0 正常 1编辑杯赛队伍信息
    /**
     * Only used in the member-count row when TYPE is not 0.
     */
    private int playerNum;
    /**
     * Set by updateTeamInfo. Every edit path reads and changes it, so edits rely on the team info
     * having arrived first.
     */
    private BBTeamDTO myBbTeamDTO;

    /**
     * Zero means no emblem id is known, and getParams_2 then leaves the avatar id unset.
     */
    private long avatarId = 0;
    /**
     * Stays empty until an emblem is picked on this screen; updateTeamInfo checks it to decide
     * whether to load the server avatar.
     */
    private String url = "";
    /**
     * Six rows in fixed order: name, captain, member count, area, contact, about. The item click
     * positions and updateArea depend on this order.
     */
    private List<String> dataList = new ArrayList<>();

    public static void startActivity(Context context, int TYPE, long teamId, long enrollTeamId, int playerNum) {
        Intent intent = new Intent(context, TeamSetActivity.class);
        intent.putExtra("type", TYPE);
        intent.putExtra("teamId", teamId);
        intent.putExtra("enrollTeamId", enrollTeamId);
        intent.putExtra("playerNum", playerNum);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_team_set);
    }

    @Override
    protected void initView() {
        TYPE = getIntent().getIntExtra("type", 0);
        teamId = getIntent().getLongExtra("teamId", 0);
        enrollTeamId = getIntent().getLongExtra("enrollTeamId", 0);
        playerNum = getIntent().getIntExtra("playerNum", 0);
        switch (TYPE) {
            case 0:
                tvTitle.setText("球队设置");
                break;
            case 1:
                tvTitle.setText("球队编辑");
                lineBottom.setVisibility(View.GONE);
                tvDissolutionTeam.setVisibility(View.GONE);
                break;
        }
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        teamSetAdpter = new TeamSetAdpter(getContext(), dataList);
        // Separator decoration between rows; the arguments are passed through as given.
        rlv.addItemDecoration(new DefaultItemDecoration(14, 14, getResources().getColor(R.color.color_f5), 1));
        rlv.setAdapter(teamSetAdpter);

        // The reply arrives through updateTeamInfo, which fills the rows.
        getP().getTeamInfo(teamId + "");
    }

    @Override
    protected void initData() {
        teamSetAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        // Position 0 is the team name row, and its current text is passed to the
                        // editor.
                        TextEditActivity.startActivity(getContext(), TextEditActivity.TITLE_TEAM_NAME, dataList.get(position));
                        break;
                    case 1:
                        AppointCaptainActivity.startActivity(getContext(), teamId + "", TYPE);
                        break;
                    case 2:
                        // The member list is opened with the same TYPE, using teamId for normal
                        // teams and enrollTeamId otherwise.
                        TeamMemberActivity.startActivity(getContext(), TYPE == 0 ? teamId + "" : enrollTeamId + "", TYPE);
                        break;
                    //球队地址
                    case 3:
                        // The current coordinates seed the location picker. Its result is handled
                        // in onActivityResult under request code 1.
                        Intent intent = new Intent(getContext(), NewLocationActivity.class);
                        intent.putExtra("lat", myBbTeamDTO.getLatitude());
                        intent.putExtra("lon", myBbTeamDTO.getLongitude());
                        startActivityForResult(intent, 1);
                        break;
                    case 4:
                        ContactEditActivity.startActivity(getContext(), myBbTeamDTO.getLinkMan(), myBbTeamDTO.getTelNumber());
                        break;
                    case 5:
                        TeamAboutActivity.startActivity(getContext(), dataList.get(position));
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }


    @OnClick({R.id.img_back, R.id.ll_wechat, R.id.ll_qrCode, R.id.rl_logo, R.id.tv_dissolutionTeam})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_wechat:
                // Sharing uses the same TYPE and picks the id that matches it.
                new WechatShareUtils(getContext(), TYPE, TYPE == 0 ? teamId : enrollTeamId);
                break;
            case R.id.ll_qrCode:
                // For TYPE 0 the QR code carries the team id. Otherwise it carries the event id
                // and the enroll id, joined by a comma.
                if (TYPE == 0)
                    new QrPopwindow(getContext(), GlobalConstant.EwmTeam + teamId);
                else
                    new QrPopwindow(getContext(), GlobalConstant.EwmTeamEnroll + EventDetailActivity.eventId + "," + enrollTeamId);

                break;
            case R.id.rl_logo:
                // The emblem dialog opens only after the camera permission group has been granted.
                getPermission(Manifest.permission_group.CAMERA, () -> getP().showChangeDialog());
                break;
            case R.id.tv_dissolutionTeam:
                getP().showDissolutionDialog(teamId + "");
                break;
        }
    }

    @Override
    public void updateTeamInfo(BBTeamDTO bbTeamDTO) {
        this.myBbTeamDTO = bbTeamDTO;
        // Once an emblem has been picked here, url is non-empty, so later refreshes keep showing
        // the picked image instead of the server one.
        if (url.equals(""))
            GlideUtils.loadImageWithWebUrl(getContext(), bbTeamDTO.getAvatarUrl(), R.drawable.qiudui, imgHead);
        //获取原始头像id
        if (StringUtil.isNotEmpty(myBbTeamDTO.getAvatarUrl())) {
            String[] aa = bbTeamDTO.getAvatarUrl().split("/");
            if (aa.length == 5) {
                try {
                    avatarId = Long.parseLong(aa[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        dataList.clear();
        dataList.add(bbTeamDTO.getTeamName());
        dataList.add(bbTeamDTO.getCaptainName());
        // For TYPE 0 this shows the member size, such as "12人". Otherwise the playerNum extra
        // comes first, such as "8人/12人" for 8 and 12.
        dataList.add(TYPE == 0 ? bbTeamDTO.getMemberSize() + "人" : playerNum + "人/" + bbTeamDTO.getMemberSize() + "人");
        // A missing province or city becomes an empty string, so the row can be just the joining
        // space.
        dataList.add((StringUtil.isEmpty(bbTeamDTO.getProvince()) ? "" : bbTeamDTO.getProvince()) +
                " " + (StringUtil.isEmpty(bbTeamDTO.getCity()) ? "" : bbTeamDTO.getCity()));
        // The space after the contact name is added only when a name exists.
        dataList.add((StringUtil.isEmpty(bbTeamDTO.getLinkMan()) ? "" : bbTeamDTO.getLinkMan() + " ") +
                (StringUtil.isEmpty(bbTeamDTO.getTelNumber()) ? "" : bbTeamDTO.getTelNumber()));
        dataList.add(bbTeamDTO.getAbout());
        teamSetAdpter.notifyDataSetChanged();
    }

    @Override
    public void updateArea(String area) {
        // Replaces the area row in place, so the six rows must already have been filled by
        // updateTeamInfo.
        dataList.set(3, area);
        teamSetAdpter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CameraUtils gets every result first; the checks below handle only the codes they match.
        CameraUtils.onActivityResult(2, this, requestCode, resultCode, data);
        // Location and logo results both return with request code 1 and are told apart by their
        // result codes. Each change is saved at once.
        if (requestCode == 1 && resultCode == NewLocationActivity.RESULT_LOCATION) {
            // The picked location is copied into the cached DTO before saving, so the request
            // carries the new coordinates.
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            double lat = data.getDoubleExtra("lat", 0);
            double lon = data.getDoubleExtra("lon", 0);
            myBbTeamDTO.setProvince(province);
            myBbTeamDTO.setCity(city);
            myBbTeamDTO.setLatitude(lat);
            myBbTeamDTO.setLongitude(lon);
            toUpdate();
        }
        if (requestCode == TeamEmblemActivity.REQUEST_CODE && resultCode == TeamEmblemActivity.RESULT_CODE) {
            // Keeps the new emblem id and URL. The URL also blocks updateTeamInfo from reloading
            // the old avatar.
            avatarId = data.getLongExtra("avatarId", 0);
            url = data.getStringExtra("imgUrl");
            GlideUtils.loadImageWithWebUrl(context, url, R.drawable.qiudui, imgHead);
            toUpdate();
        }
    }

    @Override
    public boolean isUseEventBus() {
        // Enables EventBus delivery, which onEventMainThread depends on.
        return true;
    }

    /**
     * Edit screens report their changes as EventBus messages, dispatched here by message name.
     * Each change is written to the cached DTO and saved straight away.
     */
    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("changeTeamName")) {
            myBbTeamDTO.setTeamName(messageEvent.getData());
            toUpdate();
        }
        if (messageEvent.getMsg().equals("changeContect")) {
            // Expects the contact name and number joined by one comma, such as "name,number".
            String[] split = messageEvent.getData().split(",");
            myBbTeamDTO.setLinkMan(split[0]);
            myBbTeamDTO.setTelNumber(split[1]);
            toUpdate();
        }
        if (messageEvent.getMsg().equals("changeAbout")) {
            myBbTeamDTO.setAbout(messageEvent.getData());
            toUpdate();
        }
        // Closes this screen when a message asks for all team screens to finish.
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }
    }

    /**
     * Each save sends the full current DTO rather than only the changed field.
     */
    private void toUpdate() {
        BBTeamReqDTO bbTeamReqDTO = getParams_2();
        getP().modifyInfo(bbTeamReqDTO);
    }

    @NonNull
    private BBTeamReqDTO getParams_2() {
        BBTeamReqDTO bbTeamReqDTO = new BBTeamReqDTO();
        // The avatar id is set only when one is known. Otherwise the request leaves it unset.
        if (avatarId != 0)
            bbTeamReqDTO.setAvatarId(avatarId);
        bbTeamReqDTO.setId(myBbTeamDTO.getId());
        bbTeamReqDTO.setTeamName(myBbTeamDTO.getTeamName());
        bbTeamReqDTO.setProvince(myBbTeamDTO.getProvince());
        bbTeamReqDTO.setCity(myBbTeamDTO.getCity());
        bbTeamReqDTO.setLinkMan(myBbTeamDTO.getLinkMan());
        bbTeamReqDTO.setTelNumber(myBbTeamDTO.getTelNumber());
        bbTeamReqDTO.setAbout(myBbTeamDTO.getAbout());
        bbTeamReqDTO.setLatitude(myBbTeamDTO.getLatitude());
        bbTeamReqDTO.setLongitude(myBbTeamDTO.getLongitude());
        return bbTeamReqDTO;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
