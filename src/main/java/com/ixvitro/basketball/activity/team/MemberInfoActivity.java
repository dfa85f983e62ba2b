/*
 * Shows and edits one team member's profile as a nine-row list, where dataList holds, in order,
 * the avatar, name, sex, age, player number, card, role, height and weight as strings. The launch
 * intent's type picks the title, whether the right button shows, whether rows can be edited and
 * which presenter call loads the record. The presenter answers through updateInfo, which refills
 * dataList. Row taps open editors or presenter dialogs, and their results come back through
 * updaeList, either from the presenter or from EventBus messages. In some modes updaeList saves at
 * once; in the others the right button checks and submits the whole record.
 */
package com.ixvitro.basketball.activity.team;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.team.MemberInfoAdpter;
import com.ixvitro.basketball.base.mvp.BaseMvpActivity;
import com.ixvitro.basketball.contract.team.MemberInfoConstract;
import com.ixvitro.basketball.data.dto.user.TeamMemberDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.presenter.team.MemberInfoPresenter;
import com.ixvitro.basketball.util.CameraUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.util.adapter.recyclerview.itemdecoration.DefaultItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MemberInfoActivity extends BaseMvpActivity<MemberInfoPresenter> implements MemberInfoConstract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rlv)
    RecyclerView rlv;
    /**
     * Both ids come from the launch intent; userId is the key for every presenter load in
     * initView.
     */
    private String teamId, userId;
    private MemberInfoAdpter memberInfoAdpter;
    /**
     * Holds the last record passed to updateInfo, so fields not shown in the list carry over into
     * each DTO built by getTeamMemberDTO.
     */
    private TeamMemberDTO teamMemberDTO;

    /**
     * type should be one of the TYPE_ constants; ProgressStateActivity passes its timeline size
     * plus 2, so a timeline of 2 entries opens TYPE_PK_READ (4).
     */
    public static void startActivity(Context context, String teamId, String userId, int type) {
        Intent intent = new Intent(context, MemberInfoActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("userId", userId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_member_info);
    }

    @Override
    protected void initView() {
        teamId = getIntent().getStringExtra("teamId");
        userId = getIntent().getStringExtra("userId");
        // A missing type extra falls back to TYPE_ADD.
        TYPE = getIntent().getIntExtra("type", TYPE_ADD);
        switch (TYPE){
            case TYPE_ADD:
            case TYPE_ADD_OVER:
                tvTitle.setText("\u65b0\u589e\u961f\u5458\u8d44\u6599");
                tvRight.setText("\u4fdd\u5b58");
                break;
            case TYPE_EDIT:
            case TYPE_PK_READ_OVER:
                tvTitle.setText("\u7f16\u8f91\u961f\u5458\u8d44\u6599");
                tvRight.setVisibility(View.GONE);
                break;
            case TYPE_REFUSE:
                tvTitle.setText("\u6211\u7684\u62a5\u540d\u8d44\u6599");
                tvRight.setText("\u63d0\u4ea4");
                break;
            case TYPE_REFUSE_PK:
                tvTitle.setText("\u7f16\u8f91\u62a5\u540d\u8d44\u6599");
                tvRight.setVisibility(View.GONE);
                break;
            case TYPE_PK_READ:
            case TYPE_READ:
                tvTitle.setText("\u6211\u7684\u62a5\u540d\u8d44\u6599");
                tvRight.setVisibility(View.GONE);
                isCanEdit=false;
                break;
            case TYPE_READ_OVER:
                tvTitle.setText("\u961f\u5458\u8d44\u6599");
                tvRight.setVisibility(View.GONE);
                isCanEdit=false;
                break;

        }
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        memberInfoAdpter = new MemberInfoAdpter(getContext(), dataList, isCanEdit);
        rlv.addItemDecoration(new DefaultItemDecoration(14, 14, getResources().getColor(R.color.color_f5), 1));
        rlv.setAdapter(memberInfoAdpter);
        // Add and edit modes load the user by userId, TYPE_REFUSE loads the current user's
        // enrolment record, and every read or event-edit mode loads the event team member by
        // userId.
        switch (TYPE) {
            case TYPE_ADD:
            case TYPE_EDIT:
            case TYPE_ADD_OVER:
                getP().getUserInfo(userId);
                break;
            case TYPE_REFUSE:
                getP().getEnrollPlayerInfo();
                break;
            case TYPE_REFUSE_PK:
            case TYPE_PK_READ:
            case TYPE_READ:
            case TYPE_READ_OVER:
            case TYPE_PK_READ_OVER:
                getP().getEventTeamMember(userId);
                break;
        }
    }

    /**
     * Stays 0 until an avatar id is known, from an upload event or from a TYPE_REFUSE load;
     * getTeamMemberDTO only sends a non-zero value.
     */
    private long picId = 0;
    /**
     * Empty until updateInfo runs; the click handlers and getTeamMemberDTO read fixed indexes 0 to
     * 8, so they need all nine entries.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * True by default; only the read-only modes clear it.
     */
    private boolean isCanEdit = true;
    private static final int TYPE_ADD = 0;//新增队员
    private static final int TYPE_EDIT = 1;//编辑队员资料
    private static final int TYPE_REFUSE = 2;//编辑我的报名资料
    private static final int TYPE_REFUSE_PK = 3;//编辑报名资料
    private static final int TYPE_PK_READ = 4;//只读我的报名资料
    private static final int TYPE_READ = 5;//只读我的报名资料
    private static final int TYPE_READ_OVER = 6;//只读队员资料
    private static final int TYPE_PK_READ_OVER = 7;//编辑赛事队员资料
    private static final int TYPE_ADD_OVER = 8;//报名队员新增队员
    /**
     * Set in initView from the intent before any load; it decides which save call updaeList and
     * the right button make.
     */
    private int TYPE = 0;

    @Override
    protected void initData() {
        memberInfoAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions match the dataList order, so a tap on row 4 edits the player number.
                if (isCanEdit)
                    switch (position) {
                        case 0:
                            // The avatar upload runs only after the camera permission group is
                            // granted; the result returns as an uploadPictureSuccess event.
                            getPermission(Manifest.permission_group.CAMERA, () -> getP().uploadImage());
                            break;
                        case 1:
                            // The current value is passed to the text editor, or an empty string
                            // where StringUtil.isEmpty reports it empty; the edited text returns
                            // as an eidtName event.
                            TextEditActivity.startActivity(getContext(), TextEditActivity.TITLE_NAME, StringUtil.isEmpty(dataList.get(position)) ? "" : dataList.get(position));
                            break;
                        case 2:
                            // Passes the current sex text, which updateInfo set from the record.
                            getP().showSexDialog(dataList.get(2));
                            break;
                        case 3:
                            getP().showBirthdayDialog();
                            break;
                        case 4:
                            TextEditActivity.startActivity(getContext(), TextEditActivity.TITLE_PLAY_NO, StringUtil.isEmpty(dataList.get(position)) ? "" : dataList.get(position));
                            break;
                        case 5:
                            TextEditActivity.startActivity(getContext(), TextEditActivity.TITLE_ID_NO, StringUtil.isEmpty(dataList.get(position)) ? "" : dataList.get(position));
                            break;
                        case 6:
                            getP().showLocation();
                            break;
                        case 7:
                            getP().showHeightDialog();
                            break;
                        case 8:
                            getP().showWeightDialog();
                            break;
                    }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick({R.id.img_back, R.id.tv_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_right:
                // Checks name, then birth date, then player number, and stops at the first failure
                // with a message and no save.
                if (StringUtil.isEmpty(dataList.get(1))) {
                    show("\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if (StringUtil.isSameToZero((dataList.get(3)))) {
                    show("\u8bf7\u9009\u62e9\u51fa\u751f\u65e5\u671f");
                    return;
                }
                if (StringUtil.isEmpty(dataList.get(4))) {
                    show("\u7403\u8863\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                TeamMemberDTO teamMemberDTO = getTeamMemberDTO();
                // The right button is visible only in these three modes, because initView hides it
                // in every other mode.
                switch (TYPE) {
                    case TYPE_ADD:
                        getP().addNewMember(teamId, teamMemberDTO);
                        break;
                    case TYPE_REFUSE:
                        getP().applyPlayerEnrool(teamMemberDTO);
                        break;
                    case TYPE_ADD_OVER:
                        getP().addPlayerEnrool(teamMemberDTO);
                        break;
                }
                break;
        }
    }

    /**
     * Reuses the loaded record so its other fields survive; when no record was loaded it starts a
     * fresh one.
     */
    private TeamMemberDTO getTeamMemberDTO() {
        if (teamMemberDTO == null)
            teamMemberDTO = new TeamMemberDTO();
        // The event id comes from a static field on EventDetailActivity and is turned into a
        // string by appending "".
        teamMemberDTO.setEventId(EventDetailActivity.eventId + "");
        teamMemberDTO.setEventTeamId(teamId);
        if(picId!=0)
        teamMemberDTO.setPicId(picId);
        teamMemberDTO.setName(dataList.get(1));

        // Sex becomes 1 only when the text equals the string updateInfo uses for sex 1; any other
        // text gives 0.
        teamMemberDTO.setSex(dataList.get(2).equals("\u7537") ? 1 : 0);
        // Age and player number are parsed, so an entry that is not numeric throws
        // NumberFormatException here.
        teamMemberDTO.setAge(Long.parseLong(dataList.get(3)));
        teamMemberDTO.setPlayerNo(Integer.parseInt(dataList.get(4)));
        if (!StringUtil.isEmpty(dataList.get(5)))
            teamMemberDTO.setCard(dataList.get(5));
        if (!StringUtil.isEmpty(dataList.get(6)))
            teamMemberDTO.setPlayerRole(dataList.get(6));
        if (!StringUtil.isSameToZero(dataList.get(7)))
            teamMemberDTO.setHeight(dataList.get(7));
        if (!StringUtil.isSameToZero(dataList.get(8)))
            teamMemberDTO.setWeight(dataList.get(8));

        return teamMemberDTO;
    }

    @Override
    public void updateInfo(TeamMemberDTO teamMemberDTO) {
        this.teamMemberDTO = teamMemberDTO;
        // The list is rebuilt in place, not replaced, because the adapter was given this same list
        // object.
        dataList.clear();
        // A null record gives nine empty rows, except sex, which defaults to the sex-1 string.
        if (teamMemberDTO == null) {
            teamMemberDTO = new TeamMemberDTO();
            dataList.add("");
            dataList.add("");
            dataList.add("\u7537");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
            dataList.add("");
        } else {
            dataList.add(teamMemberDTO.getAvatarUrl());
            dataList.add(teamMemberDTO.getName());
            dataList.add(teamMemberDTO.getSex() == 1 ? "\u7537" : "\u5973");
            dataList.add(teamMemberDTO.getAge() + "");
            dataList.add(teamMemberDTO.getPlayerNo() + "");
            dataList.add(teamMemberDTO.getCard());
            dataList.add(teamMemberDTO.getPlayerRole());
            dataList.add(teamMemberDTO.getHeight());
            dataList.add(teamMemberDTO.getWeight());
        }
        // Only in TYPE_REFUSE does the loaded avatar id become picId, so a later submit keeps the
        // existing avatar.
        if (TYPE ==TYPE_REFUSE )
            picId = teamMemberDTO.getAvatarId();

        memberInfoAdpter.notifyDataSetChanged();
    }

    /**
     * Replaces one row and redraws the list; in edit modes the whole record is saved at once, with
     * no check on the fields.
     */
    @Override
    public void updaeList(int pos, String msg) {
        dataList.set(pos, msg);
        memberInfoAdpter.notifyDataSetChanged();
        if (TYPE == TYPE_EDIT)
            getP().updateMember(getTeamMemberDTO());
        //赛事队员编辑接口
        if (TYPE == TYPE_PK_READ_OVER || TYPE == TYPE_REFUSE_PK)
            getP().editTeamMember(getTeamMemberDTO());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to CameraUtils along with this activity.
        CameraUtils.onActivityResult(7, MemberInfoActivity.this, requestCode, resultCode, data);
    }


    @Override
    public boolean isUseEventBus() {
        return true;
    }

    public void onEventMainThread(MessageEvent messageEvent) {
        if (messageEvent.getMsg().equals("uploadPictureSuccess")) {
            //返回的data会包含图片的id和地址信息，用逗号隔开，现在用split拆分成数组
            String[] split = messageEvent.getData().split(",");
            picId = Long.parseLong(split[0]);
            updaeList(0, split[1]);
        }
        // Each text-editor message writes its row through updaeList, so the edit-mode save runs
        // for these as well.
        if (messageEvent.getMsg().equals("eidtName")) {
            updaeList(1, messageEvent.getData());
        }
        if (messageEvent.getMsg().equals("eidtPlayNo")) {
            updaeList(4, messageEvent.getData());
        }
        if (messageEvent.getMsg().equals("eidtIdNo")) {
            updaeList(5, messageEvent.getData());
        }

        // This lets another screen close every team screen that listens for this message.
        if (messageEvent.getMsg().equals("finishAllTeamActivity")) {
            finish();
        }



    }

}
