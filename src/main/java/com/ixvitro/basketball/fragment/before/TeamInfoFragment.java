/*
 * Shows one basketball team's profile inside TeamDetailActivity. It reads that activity's static
 * type and teamId to decide what to load and which controls to show. On every resume it sends a
 * network request for the team (or the event-team form when type is not 0) and for the first page
 * of photos. The answers come back as greenrobot EventBus events handled by the onEventMainThread
 * overloads, which fill mybbTeamDTO and redraw the views. Taps either open other activities or
 * send apply, favorite and quit requests whose results arrive the same way. A local broadcast
 * receiver reloads the photos or re-applies the apply-button state on request.
 */
package com.ixvitro.basketball.fragment.before;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.before.PersonalHonorActivity;
import com.ixvitro.basketball.activity.before.SponsorsListActivity;
import com.ixvitro.basketball.activity.before.TeamPhotoActivity;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.match.entry.AddMatchPlayerActivity;
import com.ixvitro.basketball.activity.myteam.InvitedPlayersActivity2;
import com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity;
import com.ixvitro.basketball.activity.myteam.ModifyTeamInfoActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.activity.personal.EWMActivity;
import com.ixvitro.basketball.adapter.before.TeamInfoFragmentAdapter;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.FinishChatResult;
import com.ixvitro.basketball.data.dto.team.ApplyTeamResult;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOList;
import com.ixvitro.basketball.data.dto.team.EventTeamDTO;
import com.ixvitro.basketball.data.dto.team.EventTeamDTOResult;
import com.ixvitro.basketball.data.dto.team.FavoriteTeamDataResult;
import com.ixvitro.basketball.data.event.EventOutBallTeamResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamDTODetailResult;
import com.ixvitro.basketball.data.event.team.EventBBTeamPicDTOListResult;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.team.ApplyTeamManager;
import com.ixvitro.basketball.net.team.GetEventTeamInfoManager;
import com.ixvitro.basketball.net.team.GetTeamDetailManager;
import com.ixvitro.basketball.net.team.GetTeamPhotoManager;
import com.ixvitro.basketball.net.team.IsFavoriteTeamManager;
import com.ixvitro.basketball.net.team.OutBallTeamManager;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.before.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one team snapshot in mybbTeamDTO, which stays null until the first detail or event-team
 * response arrives. onClick runs inside try/catch, so a tap that reads the snapshot before it is
 * loaded only prints a stack trace.
 */
public class TeamInfoFragment extends GeneralBaseFragment implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private GridView gridView;
    private RelativeLayout memberRL, teamPhotoRL;
    private CircleImageViewNoBorder pic;
    private TextView nameTV, aboutTV, sponsorsTV, numberTV, favoriteTV, team_honor_tv;
    private Button applyBTN, favoriteBtn, modifyInfoBtn, inviteItn, createPlayerBtn;
    private LinearLayout honorLL, sponsorsLL, favoriteLL, captianLL;
    private ImageView ewmIV;
    /**
     * Replaced as a whole on each successful detail or event-team response. The favorite and apply
     * handlers change it in place so the views update before the next reload.
     */
    private BBTeamDTO mybbTeamDTO;
    /**
     * Holds at most the first three photos of page one and is handed to the adapter as the same
     * instance. Its size decides whether tapping the photo row shows a toast or opens the photo
     * page.
     */
    private List<BBTeamPicDTO> results = new ArrayList<BBTeamPicDTO>();
    private TeamInfoFragmentAdapter adapter;
    /**
     * Used only to delay the join request by 500 ms after the apply button is tapped.
     */
    private Handler handler = new Handler();
    private CustomDialog dialogSureDelete;
    public static boolean showmemberRL;
    /**
     * These action names, plus ManagerTeamMemberActivity's class name, are the four actions given
     * to the receiver in initData. ActionId dispatches on them.
     */
    public static final String actionNameTeam = "TeamInfoFragment.teammember";
    public static final String actionNameTeamPhoto = "TeamInfoFragment.photo";
    public static final String actionNameUpdata = "TeamInfoFragment.updata";
    /**
     * Created in initData and unregistered in onDestroy. This pairing keeps callbacks from
     * reaching a destroyed fragment.
     */
    private MyBroadcastReceiver receiver;

    @Override
    protected void initComponent() {
        // Each view field is looked up from mRoot here. initData attaches listeners to these
        // fields, so this lookup has to happen first.
        memberRL = (RelativeLayout) mRoot.findViewById(R.id.member_rl);
        pic = (CircleImageViewNoBorder) mRoot.findViewById(R.id.team_pic);
        nameTV = (TextView) mRoot.findViewById(R.id.name);
        aboutTV = (TextView) mRoot.findViewById(R.id.about);
        applyBTN = (Button) mRoot.findViewById(R.id.apply_add_btn);
        numberTV = (TextView) mRoot.findViewById(R.id.number_tv);
        honorLL = (LinearLayout) mRoot.findViewById(R.id.honor_ll);
        ewmIV = (ImageView) mRoot.findViewById(R.id.ewm_iv);
        teamPhotoRL = (RelativeLayout) mRoot.findViewById(R.id.team_detail_photo_ll);
        gridView = (GridView) mRoot.findViewById(R.id.team_detail_photo_gridview);
        favoriteBtn = (Button) mRoot.findViewById(R.id.team_is_favorite_btn);
        sponsorsLL = (LinearLayout) mRoot.findViewById(R.id.team_sponsors_ll);
        sponsorsTV = (TextView) mRoot.findViewById(R.id.sponsors_name_iv);
        modifyInfoBtn = (Button) mRoot.findViewById(R.id.team_modify_info_btn);
        inviteItn = (Button) mRoot.findViewById(R.id.team_invite_btn);
        createPlayerBtn = (Button) mRoot.findViewById(R.id.team_create_player_btn);
        team_honor_tv = (TextView) mRoot.findViewById(R.id.team_honor_tv);
        favoriteTV = (TextView) mRoot.findViewById(R.id.team_detail_favorite_num_tv);
        favoriteLL = (LinearLayout) mRoot.findViewById(R.id.team_detail_favorite_ll);
        captianLL = (LinearLayout) mRoot.findViewById(R.id.teamdetail_info_captian_ll);

    }

    @Override
    protected void initData() {
        // The receiver is built with exactly these four actions. An intent with any other action
        // never reaches ActionId.
        List<String> actions = new ArrayList<String>();
        actions.add(ManagerTeamMemberActivity.class.getName());
        actions.add(actionNameTeam);
        actions.add(actionNameTeamPhoto);
        actions.add(actionNameUpdata);
        receiver = new MyBroadcastReceiver(getActivity(), actions);
        receiver.setMyReceiverCallbackListener(this);
        memberRL.setOnClickListener(this);
        ewmIV.setOnClickListener(this);
        applyBTN.setOnClickListener(this);
        teamPhotoRL.setOnClickListener(this);
        favoriteBtn.setOnClickListener(this);
        sponsorsLL.setOnClickListener(this);
        modifyInfoBtn.setOnClickListener(this);
        inviteItn.setOnClickListener(this);
        createPlayerBtn.setOnClickListener(this);
        honorLL.setOnClickListener(this);
        pic.setOnClickListener(this);
        // The adapter starts empty and is filled by notifyOKPhotoList once the photo request
        // returns.
        adapter = new TeamInfoFragmentAdapter(getActivity());
        gridView.setAdapter(adapter);

        // Only when type is 0 does the whole grid act as one tap target. Otherwise the grid keeps
        // its default touch handling.
        if (TeamDetailActivity.type == 0) {
            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // swallow moves so the grid does not scroll; a press opens the photo page
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        }
                        // Opens the photo page on the press itself, not on release, passing the
                        // captain and exited flags. Before any team data arrives the press does
                        // nothing.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mybbTeamDTO != null)
                                TeamPhotoActivity.startTeamPhotoActivity(mActivity, mybbTeamDTO.isCaptain(), mybbTeamDTO.isExit());
                        }
                        // Returning false for events other than move lets the grid still process
                        // down and up events normally.
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Reached only if opening the photo page throws. The event is then reported as
                    // consumed.
                    return true;
                }
            });
        }
        // The favorite-count row stays hidden until setFavoriteNumAndLayout sees a count above
        // zero.
        favoriteLL.setVisibility(View.GONE);

        // The isRegistered check guards against a second registration, which EventBus rejects with
        // an exception if initData runs again on the same instance.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);


    }


    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_team_info;
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.ewm_iv://获取二维码
                    Intent intent1 = new Intent(mActivity, EWMActivity.class);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The QR page receives the EwmTeam prefix with the static team id appended.
                    // For example, team 42 gives the prefix followed by "42".
                    intent1.putExtra("url", GlobalConstant.EwmTeam + TeamDetailActivity.teamId);
                    ((TeamDetailActivity) mActivity).startActivity(intent1);

                    break;
                case R.id.honor_ll://球队荣誉
                    PersonalHonorActivity.startActivity(getActivity(), mybbTeamDTO.getId(), false);
                    break;
                case R.id.team_pic://查看球队头像
                    if (mybbTeamDTO != null) {
                        String url = mybbTeamDTO.getAvatarUrl();
                        // For avatars stored under "/files/TeamAvatar/", the larger image URL is
                        // derived by replacing the "9x120x120" segment with "0". For example,
                        // "/files/TeamAvatar/a_9x120x120.jpg" becomes "/files/TeamAvatar/a_0.jpg".
                        // Other paths are used unchanged.
                        if (url.startsWith("/files/TeamAvatar/"))
                            url = url.replace("9x120x120", "0");
                        // A one-item list opened at index 0 makes the gallery show the avatar. The
                        // cut URL keeps the avatar path and the original URL gets the derived one.
                        List<BBTeamPicDTO> result = new ArrayList<BBTeamPicDTO>();
                        BBTeamPicDTO teamPicDTO = new BBTeamPicDTO();
                        teamPicDTO.setCutUrl(mybbTeamDTO.getAvatarUrl());
                        teamPicDTO.setOriginalUrl(url);
                        result.add(teamPicDTO);
                        TeamPhotoGalleryActivity.startActivity(getActivity(), result, 0);
                    }
                    break;
                case R.id.team_detail_photo_ll://查看球队所有图片
                    if (TeamDetailActivity.type == 0) {
                        // results is never null because the field is initialised at declaration.
                        // An empty list therefore means the last photo response had no pictures,
                        // or none has arrived yet.
                        if (results != null && results.size() == 0) {
                            ToastUtil.showShortToast(getActivity(), "队长还没上传图片喔");
                            return;
                        }
                        // Captain status here is computed by comparing ids directly, not read from
                        // the DTO's captain flag.
                        TeamPhotoActivity.startTeamPhotoActivity(mActivity, mybbTeamDTO.getCaptainId() == GlobalData.curAccount.getId(), mybbTeamDTO.isExit());
                    }
                    break;
                case R.id.team_sponsors_ll:
                    SponsorsListActivity.startActivity(getActivity(), mybbTeamDTO.getId(), 1);
                    break;
                case R.id.member_rl:
                    ManagerTeamMemberActivity.startActivity(mActivity, mybbTeamDTO);
                    break;
                case R.id.apply_add_btn:
                    // The button text doubles as its state. setIsCaotain and doApplySuc write one
                    // of three labels. The quit label opens a confirmation dialog, the apply label
                    // sends a join request, and the pending label "申请中" matches neither branch, so
                    // tapping it does nothing.
                    if (applyBTN.getText().equals("退出球队")) {
                        remove();
                    } else {
                        if (applyBTN.getText().equals("申请加入")) {
                            // The request is posted 500 ms later. applyTeam reads
                            // TeamDetailActivity.teamId when it runs, not when it is posted.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    applyTeam(TeamDetailActivity.teamId);
                                }
                            }, 500);

                        }
                    }
                    break;
                case R.id.team_enter_groupchat_btn:
                    mybbTeamDTO.setCaptain(mybbTeamDTO.getCaptainId() == GlobalData.curAccount.getId());
                    String bbtString = JsonMapper.nonDefaultMapper().toJson(mybbTeamDTO);
                    List<Long> bbTeamDTOs = TeamDao.getIntance().getDBIdList();
                    if (StringUtil.isNotEmpty(mybbTeamDTO.getState()))
                        if (mybbTeamDTO.getState().equals("NORMAL"))
                            if (bbTeamDTOs.contains(mybbTeamDTO.getId())) {
                            }
                    break;
                case R.id.team_is_favorite_btn: //关注
                    // Sends the opposite of the current favorite flag. The local flag only flips
                    // when the server reports success, in doFavoriteSuccess.
                    isFavorite(TeamDetailActivity.teamId, !mybbTeamDTO.isFav());

                    break;
                case R.id.team_modify_info_btn://修改球队资料
                    ModifyTeamInfoActivity.startActivity(getActivity(), mybbTeamDTO);
                    break;
                case R.id.team_invite_btn: //邀请球队成员加入球队
                    InvitedPlayersActivity2.startActivity(getActivity(), 1, null, TeamDetailActivity.teamId);
                    break;
                case R.id.team_create_player_btn://创建球员
                    AddMatchPlayerActivity.startActivity(getActivity(), true, mybbTeamDTO.getId(), false);
                    break;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyFail(String msg) {
        // Uses the application-wide context held in GlobalData instead of the fragment's activity.
        ToastUtil.showShortToast(GlobalData.globalContext, msg);
    }


    private void setData() {
        // The avatar path in the DTO is relative and is prefixed with URLSetting.WebUrl before
        // loading.
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + mybbTeamDTO.getAvatarUrl(), pic, ImageLoaderUtil.getTeamOp());
        nameTV.setText(mybbTeamDTO.getTeamName());
        aboutTV.setText(mybbTeamDTO.getAbout());
        // For example, a member size of 12 is shown as "共12人".
        numberTV.setText("共" + mybbTeamDTO.getMemberSize() + "人");
        setFavoriteNumAndLayout();
        setIsCaotain();

    }


	//是否有编辑球队和邀请的权限

    private void setIsCaotain() {
        // Apply-button state applies only when type is 0. The captain never sees the button. For
        // everyone else, exited and applied gives "申请中", exited without applying gives "申请加入", and
        // not exited gives "退出球队".
        if (TeamDetailActivity.type == 0) {
            //创建的球队是我的
            if (mybbTeamDTO.getCaptainId() == GlobalData.curAccount.getId()) {
                applyBTN.setVisibility(View.GONE);
            }//创建的球队不是我的
            else {
                applyBTN.setVisibility(View.VISIBLE);
                if (mybbTeamDTO.isExit()) {
                    if (mybbTeamDTO.isApply()) {
                        applyBTN.setText("申请中");
                    } else {
                        applyBTN.setText("申请加入");
                    }
                } else {
                    applyBTN.setText("退出球队");
                }
            }
            //退出之后
            if (mybbTeamDTO.isExit()) {
                modifyInfoBtn.setVisibility(View.GONE);
                inviteItn.setVisibility(View.GONE);
                createPlayerBtn.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (TeamDetailActivity.type == 0) {
            // Both buttons are made visible before data arrives. setIsCaotain may hide the apply
            // button again once the detail response is handled.
            favoriteBtn.setVisibility(View.VISIBLE);
            applyBTN.setVisibility(View.VISIBLE);
            getTeamDetail();
        } else {
            // For the non-zero type, the captain row, favorite button, apply button and QR icon
            // are hidden for good, and the event-team endpoint is used instead of team detail.
            captianLL.setVisibility(View.GONE);
            favoriteBtn.setVisibility(View.GONE);
            applyBTN.setVisibility(View.GONE);
            ewmIV.setVisibility(View.GONE);
            getEventTeamInfo();
        }
        // Always asks for page 1 with 10 items. notifyOKPhotoList keeps only three of them.
        getTeamPhotoList(TeamDetailActivity.teamId, 1, 10);
    }

    @Override
    public void onDestroy() {
        // Unregisters both channels registered in initData, so late network events or broadcasts
        // do not reach this fragment after destruction.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        receiver.unregister();
    }

    public void notifyOK(BBTeamDTO data) {
        // Writes the id into TeamDetailActivity's static teamId2 so other code reading that field
        // sees the loaded team.
        mybbTeamDTO = data;
        TeamDetailActivity.teamId2 = data.getId();//球队id
        refresh();
    }

    private void refresh() {
        // The captain flag is recomputed from the current account id on every refresh. Whatever
        // value the server sent in the DTO is overwritten.
        mybbTeamDTO.setCaptain(mybbTeamDTO.getCaptainId() == GlobalData.curAccount.getId());//是否有属于自己的球队
        setFavoriteState();
        sponsorsTV.setText(mybbTeamDTO.getSponsor());
        setData();
        // The honor text is shown only when splitting on ";" gives exactly two parts. For example,
        // "Champion;City League" is shown as "Champion City League". A one- or three-part string
        // leaves the row visible with its previous text.
        if (StringUtil.isEmpty(mybbTeamDTO.getHonor()))
            honorLL.setVisibility(View.GONE);
        else {
            honorLL.setVisibility(View.VISIBLE);
            String[] honorStr = mybbTeamDTO.getHonor().split(";");
            if (honorStr.length == 2) {
                team_honor_tv.setText(honorStr[0] + " " + honorStr[1]);
            }
        }
        // Captains see the edit and create-player buttons. Non-captains, and every event-team
        // view, have all three management buttons hidden.
        if (TeamDetailActivity.type == 0) {
            if (mybbTeamDTO.isCaptain()) { //是自己的球队
                modifyInfoBtn.setVisibility(View.VISIBLE);
                createPlayerBtn.setVisibility(View.VISIBLE);
            } else {
                modifyInfoBtn.setVisibility(View.GONE);
                inviteItn.setVisibility(View.GONE);
                createPlayerBtn.setVisibility(View.GONE);
            }
        } else {
            modifyInfoBtn.setVisibility(View.GONE);
            inviteItn.setVisibility(View.GONE);
            createPlayerBtn.setVisibility(View.GONE);
        }
    }

    public void doSuccess(String msg) {
        // Shows a fixed text; the msg argument is not displayed.
        ToastUtil.showShortToast(GlobalData.globalContext, "退出成功");
        TeamDao.getIntance().openDBConnect();
        // The cached group chat is read before it is removed from the cache, so its id is still
        // available for deleting the stored row below.
        BaseChat bc = BaseChatCache.getBaseChat(mybbTeamDTO
                .getGroupChatId(), (short) 2);
        BaseChatCache.delBaseChat(mybbTeamDTO
                .getGroupChatId(), (short) 2);
        if (bc != null) {
            BaseChatDao.getIntance().deleteBaseChatById(bc.id);
        }
        ContentValues values = new ContentValues();
        // The local team row is kept but marked with state "DELETED".
        values.put("state", "DELETED");
        TeamDao.getIntance().Update(values, "teamId=?", new String[]{mybbTeamDTO.getId() + ""});
        // Posts FinishChatResult so any subscriber can react to leaving the team.
        EventBus.getDefault().post(new FinishChatResult());
    }

    public void doFilure(String msg) {
        ToastUtil.showShortToast(mActivity, msg);
    }

    public void remove() {
        // Only a confirmed dialog, one reporting status true, sends the quit request. The result
        // returns through the EventOutBallTeamResult handler.
        String msg = "是否确定要退出球队？";
        dialogSureDelete = new CustomDialog(mActivity, R.style.mystyle,
                R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {

            @Override
            public void CustomDialogSeletor(boolean status, String content) {
                if (status) {
                    outBallTeam(mybbTeamDTO.getId());
                }
            }
        });
        dialogSureDelete.show();
    }


    @Override
    public void ActionId(int pos, Intent intent) {
        // For the ManagerTeamMemberActivity action, the captain flag is cleared and the
        // apply-button state is re-applied. setIsCaotain decides from captainId, not from that
        // flag.
        if (intent.getAction().equals(ManagerTeamMemberActivity.class.getName())) {
            mybbTeamDTO.setCaptain(false);
            setIsCaotain();
        } else if (intent.getAction().equals(actionNameTeam)) {

        } else if (intent.getAction().equals(actionNameTeamPhoto)) {
            // The photo action reloads page one, replacing the three shown photos.
            getTeamPhotoList(TeamDetailActivity.teamId, 1, 10);
        } else if (intent.getAction().equals(actionNameUpdata)) {

        }
    }

    public void doFavoriteSuccess(String msg) {
        // The flag is flipped first, so the button and the count below both follow the new value.
        mybbTeamDTO.setFav(!mybbTeamDTO.isFav());
        setFavoriteState();
        if (mybbTeamDTO.isFav()) {
            // The count moves by one and never goes below zero. For example, 5 becomes 6 on
            // favorite, and 0 stays 0 on unfavorite.
            mybbTeamDTO.setFavoriteNum(mybbTeamDTO.getFavoriteNum() + 1);
        } else {
            if (mybbTeamDTO.getFavoriteNum() > 0) {
                mybbTeamDTO.setFavoriteNum(mybbTeamDTO.getFavoriteNum() - 1);
            }
        }
        setFavoriteNumAndLayout();
        ContentValues values = new ContentValues();
        // Stores the new flag in the local team table, keyed by the team id converted to a string.
        values.put("isFavorite", mybbTeamDTO.isFav());
        TeamDao.getIntance().Update(values, "teamId=?", new String[]{mybbTeamDTO.getId() + ""});
    }

    public void notifyOKPhotoList(BBTeamPicDTOList data) {
        // Clears and refills the list the adapter already holds. For example, 7 results leave 3
        // and 2 results leave 2.
        results.clear();
        for (int i = 0; i < data.getResults().size() && i < 3; i++) {
            results.add(data.getResults().get(i));
        }
        adapter.UpdataList(results);
    }

    /**
     * 申请加入球队成功
     */
    public void doApplySuc() {
        // The pending label makes later taps on the button do nothing. The apply flag makes
        // setIsCaotain keep that label until a reload brings the server's value.
        ToastUtil.showShortToast(mContext, "已提交申请，请等待队长审核");
        applyBTN.setText("申请中");
        mybbTeamDTO.setApply(true);

    }


    //如果关注数为零，则不显示
    private void setFavoriteNumAndLayout() {
        if (mybbTeamDTO.getFavoriteNum() > 0) {
            favoriteLL.setVisibility(View.VISIBLE);
            // The count passes through StringUtil.getChangetypeString as a decimal string before
            // it is shown.
            favoriteTV.setText(StringUtil.getChangetypeString(mybbTeamDTO.getFavoriteNum() + ""));
        } else {
            favoriteLL.setVisibility(View.GONE);
        }
    }

    //是关注还是取消界面
    private void setFavoriteState() {
        // Only the type-0 view has a favorite button. It is re-shown here in case it was hidden,
        // then the label and background are chosen from the favorite flag.
        if (TeamDetailActivity.type == 0) {
            if (favoriteBtn.getVisibility() == View.GONE) {
                favoriteBtn.setVisibility(View.VISIBLE);
            }
            favoriteBtn.setText(mybbTeamDTO.isFav() ? "取消关注" : "关注");
            favoriteBtn.setBackgroundResource(mybbTeamDTO.isFav() ? R.drawable.general_btn_dark_bg_shape_6r : R.drawable.general_btn_light_orange_bg_shape_6r);
        }
    }


//    ================================================请求===============================================

    /**
     * 获取球队
     */

    private void getTeamDetail() {
        // The 0 passed here is checked by getType() == 0 in the handler below, so detail results
        // carrying another type value are ignored.
        new GetTeamDetailManager(TeamDetailActivity.teamId, 0).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamDTODetailResult result) {
        // Only responses of type 0 are handled. Success fills the snapshot through notifyOK, and
        // failure shows a fixed toast.
        if (result.getType() == 0) {
            if (result.isSuccess())
                notifyOK(result.getData());
            else
                notifyFail("获取球队信息失败");
        }
    }


    /**
     * 获取球队图片
     */
    private void getTeamPhotoList(long teamId, int pageNumber, int pageSize) {
        // The trailing 0 is the same type tag the photo handler requires.
        new GetTeamPhotoManager(teamId, pageNumber, pageSize, 0).sendZzyHttprequest();
    }

    public void onEventMainThread(EventBBTeamPicDTOListResult result) {
        // Only page 1 with type 0 is handled, which matches the only request this fragment sends.
        if (result.getPageNumber() == 1) {
            if (result.getType() == 0) {
                if (result.isSuccess()) {
                    notifyOKPhotoList(result.getData());
                } else {
                    doFilure(result.getMsg());
                }
            }
        }
    }

    /**
     * 申请加入球队
     */
    private void applyTeam(long teamId) {
        // The outcome arrives as an ApplyTeamResult. A code of 0 means success.
        new ApplyTeamManager(teamId).sendZzyHttprequest();
    }

    public void onEventMainThread(ApplyTeamResult result) {
        // A code of 0 marks the button as pending. Any other code shows the server message.
        if (result != null && result.getCode() == 0) {
            doApplySuc();
        } else
            doFilure(result.getMsg());

    }


	/*
     * 关注球队
	 */

    private void isFavorite(long teamId, boolean favorite) {
        // favorite is the state being requested: true to follow, false to unfollow.
        new IsFavoriteTeamManager(teamId, favorite).sendZzyHttprequest();
    }

    public void onEventMainThread(FavoriteTeamDataResult result) {
        // On success the local flag and count are adjusted at once, then the detail is fetched
        // again and notifyOK replaces the snapshot with the server's values.
        if (result != null && result.getCode() == 0) {
            doFavoriteSuccess("关注成功");
            getTeamDetail();
        } else
            doFilure(result.getMsg());
    }

    /**
     * 申请退出球队
     */
    private void outBallTeam(long bbteamId) {
        // The outcome arrives as an EventOutBallTeamResult and is handled below.
        new OutBallTeamManager(bbteamId).sendZzyHttprequest();
    }

    public void onEventMainThread(EventOutBallTeamResult result) {
        // Success runs the local cleanup in doSuccess. Failure shows a fixed toast.
        if (result.isSuccess()) {
            doSuccess(result.getMsg());
        } else {
            ToastUtil.showShortToast(getActivity(), "退出失败");
        }
    }

    /**
     * 获取事件球队
     */
    private void getEventTeamInfo() {
        // Used only for the non-zero type, from onResume.
        new GetEventTeamInfoManager(TeamDetailActivity.teamId).sendZzyHttprequest();
    }

    public void onEventMainThread(EventTeamDTOResult result) {
        // A code of 0 means success. Any other code shows the server message.
        if (result.getCode() == 0) {
            EventTeamDTO dto = result.getData();
            // teamId2 gets the underlying team id from getBbTeamId, while the snapshot's own id
            // comes from the event-team record's getId.
            TeamDetailActivity.teamId2 = dto.getBbTeamId();
            // Builds a fresh snapshot with only these fields copied. Favorite, apply, exit,
            // sponsor and honor keep whatever values a new BBTeamDTO starts with.
            mybbTeamDTO = new BBTeamDTO();
            mybbTeamDTO.setId(dto.getId());
            mybbTeamDTO.setAvatarUrl(dto.getAvatarUrl());
            mybbTeamDTO.setTeamName(dto.getTeamName());
            mybbTeamDTO.setGroupChatId(dto.getGroupChatId());
            mybbTeamDTO.setAbout(dto.getAbout());//简介
            mybbTeamDTO.setCaptainId(dto.getCaptainId());
            // The member size is narrowed to int with a cast.
            mybbTeamDTO.setMemberSize((int) dto.getMemberSize());//成员数
            refresh();
        } else {
            ToastUtil.showShortToast(getActivity(), result.getMsg());
        }
    }

}
