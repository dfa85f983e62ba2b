/*
 * Lets the user pick the starting players of both teams, and edit their jersey numbers and names,
 * before score entry begins. The player list is fetched through SeleteStartingPlayersModel on
 * every resume and split into host and guest lists, each sorted by jersey number and shown in its
 * own grid adapter. The ids selected before the fetch are kept in SeleteId and applied again once
 * the data arrives. Edits are saved in one batch through the model, and the reply triggers a fresh
 * fetch. The start button checks both sides and sends the starters to the model; notifySetFirstOK
 * then moves on to the entry screen.
 */
package com.ixvitro.basketball.activity.match.entry;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.match.event.DirectBroadcastingRoomActivity;
import com.ixvitro.basketball.adapter.before.SeleteStartingPlayersAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.BatchPlaynoDto;
import com.ixvitro.basketball.data.dto.match.entry.ModifyMemberPlaynoResult;
import com.ixvitro.basketball.data.dto.match.event.EventMatchInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.MatchMemberDTO;
import com.ixvitro.basketball.model.event.SeleteStartingPlayersModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.AlwaysMarqueeTextView;
import com.ixvitro.basketball.widget.before.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 *         在录入比分之前， 选择两支队伍的首发球员
 */
public class SeleteStartingPlayersActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleTv;
    private Button backBtn;
    private Button next;
    private ImageView hometeamAvatarIv;
    private ImageView visitteamAvatarIv;
    private AlwaysMarqueeTextView host_team_name;            //主队名称
    private AlwaysMarqueeTextView guest_team_name;            //客队名称
    private MyGridView teamAGridView;
    private MyGridView teamBGridView;
    private EventMatchInfoDTO data;
    private SeleteStartingPlayersModel model;
    private TextView hostTeamNameGVtv;
    private TextView guestTeamNameGBtv;
    private long matchId;
    private SeleteStartingPlayersAdapter adapterLeft;
    private SeleteStartingPlayersAdapter adapterRight;
    private MemberComparator comparator;                    //按球员号码排序
    /**
     * Host and guest players from the last fetch, sorted by jersey number. They are cleared and
     * refilled on each notifyGetPlayersOK.
     */
    private List<MatchMemberDTO> hostDataList = new ArrayList<>();
    private List<MatchMemberDTO> guestDataList = new ArrayList<>();
    private TextView editATv;
    private TextView editBTv;
    /**
     * Ids selected in either adapter just before the last fetch, so the refreshed lists can keep
     * the user's selection.
     */
    private List<Long> SeleteId = new ArrayList<>();    //保存已选中ID
    private List<BatchPlaynoDto> playnoList = new ArrayList<>();
    /**
     * Read from the intent in doOnCreate, with 1 as the default; it sets the required starter
     * count in onClick.
     */
    private int matchFormat = 1;  //比赛赛制（1 - 五人制；2 - 四人制；3 - 三人制）

    @Override
    public void onClick(View view) {
        // Each rejected check uses break, which leaves the switch, so model.setFirst is never
        // reached.
        switch (view.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:    //下一步
                // Numbers typed in a grid that is still in edit state have not been sent yet, so
                // starting is blocked until both grids are saved.
                if (adapterLeft.getIsEditState() || adapterRight.getIsEditState()) {
                    ToastUtil.showShortToast(context, "请先保存主队或客队的球衣号");
                } else {
                    Set<Long> hostSet = new HashSet<>();
                    Set<Long> juestSet = new HashSet<>();
                    List<MatchMemberDTO> hostALL = new ArrayList<>();
                    List<MatchMemberDTO> hostMembersList = new ArrayList<>();
                    hostALL.addAll(adapterLeft.getResults());
                    List<MatchMemberDTO> guestALL = new ArrayList<>();
                    List<MatchMemberDTO> guestMembersList = new ArrayList<>();
                    guestALL.addAll(adapterRight.getResults());
                    StringUtil.printLog("tbc", "客队的大小：" + guestALL.size());
                    for (MatchMemberDTO ma : hostALL) {
                        if (ma.getId() > 0) {
                            hostSet.add(ma.getPlayno());
                            hostMembersList.add(ma);
                        }
                    }
                    // Only entries with a positive id have their number collected. The check
                    // passes only when the count of distinct numbers equals the list size minus
                    // one. For example, six entries with one non-positive id and five distinct
                    // numbers pass, while a repeated number shrinks the set and fails.
                    if (hostSet.size() != hostALL.size() - 1) {
                        ToastUtil.showShortToast(context, "主队的球员号数重复，请修改");
                        break;
                    }

                    // Same check for the guest grid, using the right adapter's results.
                    for (MatchMemberDTO ma : guestALL) {
                        if (ma.getId() > 0) {
                            juestSet.add(ma.getPlayno());
                            guestMembersList.add(ma);
                        }
                    }
                    if (juestSet.size() != guestALL.size() - 1) {
                        ToastUtil.showShortToast(context, "客队的球员号数重复，请修改");
                        break;
                    }
                    //判断下选择的人数必须一样
                    if (adapterLeft.getSelect().size() == 0 && adapterRight.getSelect().size() == 0) {
                        ToastUtil.showShortToast(context, "请选择首发球员");
                        break;
                    }

                    int leftNumber = adapterLeft.getSelect().size();
                    int rightNumber = adapterRight.getSelect().size();
                    // Each team's starter count comes from its adapter's current selection.
                    if (leftNumber != rightNumber) {
                        ToastUtil.showShortToast_All(context, "双方首发人数需要相同");
                        break;
                    }

                    // The counts are already known to be equal here, so "neither side is 5" is the
                    // same as "the count is not 5". Format 1 therefore demands exactly 5 starters,
                    // format 2 demands 4 and format 3 demands 3.
                    if (matchFormat == 1 && (leftNumber != 5 && rightNumber != 5)) {
                        ToastUtil.showShortToast_All(context, "五人制赛制需设置5人首发");
                        break;
                    }

                    if (matchFormat == 2 && (leftNumber != 4 && rightNumber != 4)) {
                        ToastUtil.showShortToast_All(context, "四人制赛制需设置4人首发");
                        break;
                    }

                    if (matchFormat == 3 && (leftNumber != 3 && rightNumber != 3)) {
                        ToastUtil.showShortToast_All(context, "三人制赛制需设置3人首发");
                        break;
                    }

                    // Sends both teams' selections for this match; success is reported back
                    // through notifySetFirstOK.
                    model.setFirst(matchId, adapterLeft.getSelect(), adapterRight.getSelect());
                }
                break;
            case R.id.activity_change_person_editA_tv:
                checkHostNum(true);                //主队的编辑保存
                break;
            case R.id.activity_change_person_editB_tv:
                checkHostNum(false);            //客队的编辑保存
                break;

            default:
                break;
        }
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_starting_players_selete);
        // The match info carries team names and avatar paths, and initData reads them, so this
        // extra must be present.
        data = (EventMatchInfoDTO) getIntent().getSerializableExtra("data");
        StringUtil.printLog("cjw", "SeleteStartingPlayersActivity");
        matchFormat = getIntent().getIntExtra("matchFormat", 1);
    }

    @Override
    protected void initView() {
        titleTv = (TextView) this.findViewById(R.id.common_titlebar_titleName);
        backBtn = (Button) this.findViewById(R.id.common_titlebar_leftBtn);
        next = (Button) this.findViewById(R.id.common_titlebar_right_iv_btn);
        hometeamAvatarIv = (ImageView) this.findViewById(R.id.hometeam_avatar_Iv);
        visitteamAvatarIv = (ImageView) this.findViewById(R.id.visitingteam_avatar_Iv);
        host_team_name = (AlwaysMarqueeTextView) this.findViewById(R.id.host_team_name);
        guest_team_name = (AlwaysMarqueeTextView) this.findViewById(R.id.guest_team_name);
        teamAGridView = (MyGridView) this.findViewById(R.id.activity_change_person_playerA_gv);
        teamBGridView = (MyGridView) this.findViewById(R.id.activity_change_person_playerB_gv);
        hostTeamNameGVtv = (TextView) this.findViewById(R.id.host_team_name_gv_tv);
        guestTeamNameGBtv = (TextView) this.findViewById(R.id.guest_team_name_gv_tv);
        editATv = (TextView) this.findViewById(R.id.activity_change_person_editA_tv);
        editBTv = (TextView) this.findViewById(R.id.activity_change_person_editB_tv);
        backBtn.setOnClickListener(this);
        editATv.setOnClickListener(this);
        editBTv.setOnClickListener(this);
        next.setOnClickListener(this);
        // The model is given this activity for its callbacks. It is registered on EventBus here
        // and unregistered in onDestroy.
        model = new SeleteStartingPlayersModel(this);
        EventBus.getDefault().register(model);
    }

    @Override
    protected void initData() {
        comparator = new MemberComparator();
        // The match id is read from a static field of the live room activity, not from this
        // screen's intent.
        matchId = DirectBroadcastingRoomActivity.matchId;
        titleTv.setText("设置首发");
        setBackBtnArea(backBtn);
        setBackBtnArea(editATv);
        setBackBtnArea(editBTv);
        next.setVisibility(View.VISIBLE);
        next.setText("开始录入");
        // The boolean tells the adapter whether it holds the host (true) or the guest (false)
        // players. checkHostNum relies on the same split.
        adapterLeft = new SeleteStartingPlayersAdapter(context, true, matchId);
        adapterRight = new SeleteStartingPlayersAdapter(context, false, matchId);
        teamAGridView.setAdapter(adapterLeft);
        teamBGridView.setAdapter(adapterRight);
        host_team_name.setText(data.getHostName());
        guest_team_name.setText(data.getGuestName());
        hostTeamNameGVtv.setText(data.getHostName());
        guestTeamNameGBtv.setText(data.getGuestName());
        //主队图片
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getHostAvatarUrl(), hometeamAvatarIv, ImageLoaderUtil.getDefaultOp());
        //客队图片
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getGuestAvatarUrl(), visitteamAvatarIv, ImageLoaderUtil.getDefaultOp());

        List<String> types = new ArrayList<>();
        types.add(actionUpdata);
        types.add("ModifyRulesActivity.finish");
    }

    /**
     * Failure callback: hides the wait dialog and shows the error text as a long toast.
     */
    public void doOnFail(String errorString) {
        hideWaitDialog();
        Toast.makeText(context, errorString, Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes a snapshot of the current selection before fetching again, because
        // notifyGetPlayersOK replaces the adapters' lists.
        SeleteId.clear();
        SeleteId.addAll(adapterLeft.getSelect());
        SeleteId.addAll(adapterRight.getSelect());
        // Fetches the players for this match; the result arrives in notifyGetPlayersOK.
        model.getPlayersList(matchId, 1, 50, 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so the model stops receiving events once the
        // screen is gone.
        EventBus.getDefault().unregister(model);
    }

    /**
     * 设置队员首发OK
     */
    public void notifySetFirstOK() {
        ToastUtil.showShortToast(context, "设置首发成功");
        // Waits 1000 ms so the success toast can be seen before the screen changes.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(context, EntryMatchViewPagerManagerActivity.class);
                // With CLEAR_TOP, an entry activity already in the back stack is brought forward
                // and the activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                startActivity(intent);

                //关闭上个改变比赛规则的页面
                Intent it = new Intent();
                // Broadcasts the same action string that initData lists, so that the rules screen
                // can close itself.
                it.setAction("ModifyRulesActivity.finish");
                context.sendBroadcast(it);

                finish();
            }
        }, 1000);
    }

    /**
     * 所有的数据，区分哪些是主队，哪些是客队
     *
     * @param dataList
     */
    public void notifyGetPlayersOK(List<MatchMemberDTO> dataList) {
        // Splits the combined list by getIsHost; each player lands in exactly one of the two
        // lists.
        hostDataList.clear();
        guestDataList.clear();
        for (MatchMemberDTO dto : dataList) {
            if (dto.getIsHost()) {
                hostDataList.add(dto);
            } else {
                guestDataList.add(dto);
            }
        }
        //对球队号码排序
        Collections.sort(hostDataList, comparator);
        Collections.sort(guestDataList, comparator);

        for (int i = 0; i < hostDataList.size(); i++) {
            // When SeleteId is empty, as on the first load, the flag keeps the value that came
            // with the data. Otherwise only the ids in the snapshot stay selected and all others
            // are cleared.
            if (SeleteId.contains(hostDataList.get(i).getId())) {
                hostDataList.get(i).setIsSelected(true);
            } else if (SeleteId.size() > 0) {
                hostDataList.get(i).setIsSelected(false);
            }
        }

        for (int i = 0; i < guestDataList.size(); i++) {
            if (SeleteId.contains(guestDataList.get(i).getId())) {
                guestDataList.get(i).setIsSelected(true);
            } else if (SeleteId.size() > 0) {
                guestDataList.get(i).setIsSelected(false);
            }
        }
        // Hands the sorted and marked lists to the grids.
        adapterLeft.updateListView(hostDataList);
        adapterRight.updateListView(guestDataList);
    }

    /**
     * 修改成OK
     *
     * @param results
     */
    public void notifyUpdataPlayNoCallBack(ModifyMemberPlaynoResult results) {
        // A non-zero code means the batch update failed, and the server message is shown. The list
        // is reloaded either way.
        if (results.getCode() != 0) {
            ToastUtil.showShortToast(context, results.getMsg());
        }
        // Calling onResume repeats the selection snapshot and the player fetch, so the grids show
        // the server's numbers.
        onResume();
    }

    /**
     * 验证球员号码
     *
     * @param isHost true 主队 false 客队
     */
    private void checkHostNum(boolean isHost) {
        // Any exception is only printed, including a failed number parse. Because the edit state
        // may already have been flipped by then, the grid can leave edit mode without updatePlayNo
        // being called.
        try {
            List<MatchMemberDTO> list = new ArrayList<>();
            boolean isCanChange = false;
            boolean ishow = false;
            // If the grid is in edit state, this click is a save: validate first, then leave edit
            // mode and send. Otherwise the click only enters edit mode.
            if (isHost) {
                ishow = adapterLeft.getIsEditState();
            } else {
                ishow = adapterRight.getIsEditState();
            }

            //  如果为true,则进行信息保存，并切换为编辑
            if (ishow) {
                // Closes the soft keyboard before the typed values are read.
                hideKeyboard();

                List<MatchMemberDTO> listALL = new ArrayList<>();
                StringUtil.printLog("ttt", "");
                Set<String> hostALLSet = new HashSet<>();
                boolean isNull = false;
                if (isHost) {
                    listALL.addAll(adapterLeft.getResults());
                } else {
                    listALL.addAll(adapterRight.getResults());
                }
                // Only entries with a positive id are checked. If the first such entry has an
                // empty number or name, the loop stops at once and the save is refused.
                for (int i = 0; i < listALL.size(); i++) {
                    MatchMemberDTO ma = listALL.get(i);
                    if (ma.getId() > 0) {
                        if (!StringUtil.isEmpty(ma.getPreparePlayno()) && !StringUtil.isEmpty(ma.getPrepareName())) {
                            hostALLSet.add(ma.getPreparePlayno());
                            list.add(ma);
                        } else {
                            isNull = true;
                            break;
                        }
                    }
                }

                // Validation failed, so the method returns early and the grid stays in edit state,
                // leaving the input for the user to fix.
                if (isNull) {
                    String teamTag = "";
                    if (isHost) {
                        teamTag = "主队";
                    } else {
                        teamTag = "客队";
                    }
                    ToastUtil.showShortToast(context, teamTag + "号码或姓名不能为空");
                    return;
                }
                //对球队号码排序
                Collections.sort(list, comparator);
                StringUtil.printLog("ttt", "主队的号码" + hostALLSet.toString());
                // The number set holds the typed strings. Two players with the same string
                // collapse into one entry, so the set becomes smaller than the list.
                if (hostALLSet.size() != list.size()) {
                    if (isHost) {
                        ToastUtil.showShortToast(context, "主队的球员号数重复，请修改");
                    } else {
                        ToastUtil.showShortToast(context, "客队的球员号数重复，请修改");
                    }
                    isCanChange = false;

                } else {
                    isCanChange = true;
                }
            } else {
                isCanChange = true;
            }

            // Flips the edit state and relabels the button: "保存" while editing, "编辑" otherwise.
            if (isCanChange) {
                if (isHost) {
                    adapterLeft.setIsEditState(!adapterLeft.getIsEditState());
                    editATv.setText(adapterLeft.getIsEditState() ? "保存" : "编辑");
                } else {
                    adapterRight.setIsEditState(!adapterRight.getIsEditState());
                    editBTv.setText(adapterRight.getIsEditState() ? "保存" : "编辑");
                }
                //  保存信息
                if (ishow) {
                    // Builds one BatchPlaynoDto per valid player from the typed number and name,
                    // then sends them all to updatePlayNo in a single call.
                    playnoList = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        MatchMemberDTO ma = list.get(i);
                        BatchPlaynoDto dto = new BatchPlaynoDto();
                        dto.id = ma.getId();
                        // "00" would parse as 0, so it is sent as 100 instead. Any other text must
                        // parse as a long, or the catch below is reached.
                        if (ma.getPreparePlayno().equals("00")) { //处理为00的球员号
                            dto.playno = 100;
                        } else {
                            dto.playno = Long.parseLong(ma.getPreparePlayno());
                        }
                        dto.name = ma.getPrepareName();
                        playnoList.add(dto);
                    }
                    // The reply comes back in notifyUpdataPlayNoCallBack, which then reloads the
                    // list.
                    model.updatePlayNo(matchId, playnoList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Orders players by ascending jersey number. It never returns 0, so two players with the same
     * number still come out in some order.
     */
    public class MemberComparator implements Comparator<MatchMemberDTO> {
        @Override
        public int compare(MatchMemberDTO arg0, MatchMemberDTO arg1) {
            return arg0.getPlayno() > arg1.getPlayno() ? 1 : -1;
        }
    }

    /**
     * Handler with no message handling of its own. It is used only for the delayed navigation in
     * notifySetFirstOK.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

    /**
     * Action string added to the types list in initData, next to the rules-screen finish action.
     */
    public static final String actionUpdata = "SeleteStartingPlayersActivity.update";


}
