/*
 * Shows one team's profile page (avatar, name, description, member count, up to three photos,
 * sponsor, favorite state and a join or quit button) and handles taps on each part. One shared
 * instance is reused: getInstance overwrites its activity, team DTO, id and type before each use,
 * and type 0 also reads the team from the local database while type 1 relies on server data.
 * TeamDetailModel sends its results back through notifyOK, notifyOKPhotoList, doSuccess, doFilure,
 * doFavoriteSuccess and doApplySuc. The usual chain is photo list, then team detail, then (when
 * showmemberRL is set) member pages, and finally setData. bbTeamDTO holds what is displayed, while
 * mybbTeamDTO holds the captain, exit, favorite and apply flags that drive the buttons.
 */
package com.ixvitro.basketball.fragment;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.ixvitro.basketball.activity.SponsorsListActivity;
import com.ixvitro.basketball.activity.TeamPhotoActivity;
import com.ixvitro.basketball.activity.adapter.TeamInfoFragmentAdapter;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity;
import com.ixvitro.basketball.activity.myteam.TeamDetailActivity;
import com.ixvitro.basketball.activity.personal.EWMActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamMemberDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTOList;
import com.ixvitro.basketball.data.dto.team.BBmemberResults;
import com.ixvitro.basketball.datebase.base.TeamDao;
import com.ixvitro.basketball.datebase.base.TeamMemberDAO;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.TeamDetailModel;
import com.ixvitro.basketball.service.BasketballApplication;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyProgressDiologUtil;
import com.ixvitro.basketball.widget.CircleImageViewNoBorder;
import com.ixvitro.basketball.widget.CustomDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoFragment extends GeneralBaseFragment implements View.OnClickListener,
        MyBroadcastReceiver.MyReceiverCallbackListener {
    private TeamDetailActivity activity;
    private long teamId;
    private BBTeamDTO bbTeamDTO, mybbTeamDTO;
    private int type = 0;
    /**
     * Static cache of the single instance; SetNull drops it so the next getInstance call builds a
     * fresh fragment.
     */
    private static TeamInfoFragment fragment;

    /**
     * Reuses the cached fragment and overwrites its fields, so a later call for another team also
     * changes a fragment already handed out. dto must be non-null because its id is read here.
     */
    public static Fragment getInstance(TeamDetailActivity activity, BBTeamDTO dto, int type) {
        if (fragment == null) {
            fragment = new TeamInfoFragment();
        }
        fragment.setActivity(activity);
        fragment.setdto(dto);
        fragment.setTeamId((long) dto.getId());
        fragment.setType(type);
        return fragment;
    }

    public static void SetNull() {
        if (fragment != null) {
            fragment = null;
        }
    }

    private void setActivity(TeamDetailActivity activity) {
        this.activity = activity;
    }

    private void setdto(BBTeamDTO dto) {
        this.bbTeamDTO = dto;
    }

    private void setTeamId(long id) {
        this.teamId = id;
    }

    private void setType(int type) {
        this.type = type;
    }

    private RelativeLayout memberRL;
    private TeamInfoFragmentAdapter adapter;
    private CircleImageViewNoBorder pic;
    private TextView nameTV, aboutTV, numberTV;
    private LinearLayout honorLL, wealthyLL, sponsorsLL;
    private Button applyBTN, favoriteBtn;
    private RelativeLayout teamPhotoRL;
    private ImageView ewmIV;
    private GridView gridView;
    private TextView sponsorsTV;
    private Dialog pd;

    @Override
    protected void initComponent() {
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
    }

    /**
     * Static, so it is shared by every instance. When true, type 1 gets a clickable member row and
     * notifyOK(BBTeamDTO) pages through members before calling setData.
     */
    public static boolean showmemberRL = false;

    @Override
    protected void initData() {
        // All three actions are handled in ActionId: member-management results, member-list JSON
        // (actionNameTeam) and photo reloads (actionNameTeamPhoto).
        final List<String> action = new ArrayList<String>();
        action.add("com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity");
        action.add(actionNameTeam);
        action.add(actionNameTeamPhoto);
        receiver = new MyBroadcastReceiver(getActivity(), action);
        receiver.setMyReceiverCallbackListener(this);
        // Type 1 gets this listener later, in notifyOK(BBmemberResults), and only when
        // showmemberRL is set.
        if (type == 0)
            memberRL.setOnClickListener(this);
        ewmIV.setOnClickListener(this);
        applyBTN.setOnClickListener(this);
        teamPhotoRL.setOnClickListener(this);
        favoriteBtn.setOnClickListener(this);
        sponsorsLL.setOnClickListener(this);
        model = new TeamDetailModel(this);
        // The model stays registered until onDestroy unregisters it, so its events arrive only
        // while this fragment is alive.
        EventBus.getDefault().register(model);

        memberDTOs = new ArrayList<BBTeamMemberDTO>();
        // If the name, avatar URL or description is missing, the team is fetched from the server;
        // otherwise type 1 goes straight to the first page of members.
        if(bbTeamDTO.getTeamName()==null||bbTeamDTO.getAvatarUrl()==null||bbTeamDTO.getAbout()==null) {
            model.getTeamDetail(teamId);
        }else {
            if (type == 1)
                model.getTeamMemberList(teamId, updateTime,pageNumber, pageSize);
        }
        // For type 0 the displayed DTO is replaced by the database copy. The captain flag is
        // recomputed by scanning the current account's captain ids (the == compares a long with an
        // unboxed Long), and the member count comes from TeamMemberDAO. mybbTeamDTO then points to
        // the same object, so flag changes apply to both.
        if (type == 0) {
            BBTeamDTO temp = model.getDBTeamDetail(teamId);
            bbTeamDTO = temp;
            List<Long> lis = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(),
                    null);
            bbTeamDTO.setIsCaptain(false);
            for (Long l : lis) {
                if (bbTeamDTO.getId() == l) {
                    bbTeamDTO.setIsCaptain(true);
                    break;
                }
            }
            bbTeamDTO.setNum(TeamMemberDAO.getIntance().getALLcourt(bbTeamDTO.getId()));
            mybbTeamDTO = bbTeamDTO;
            setData();
        } else if (type == 1) {
            model.getTeamDetail(teamId);
            mybbTeamDTO = bbTeamDTO;
        }
        // Cancelable wait dialog; setData or doFilure dismisses it.
        showWaitDialog(true);
        adapter = new TeamInfoFragmentAdapter(getActivity());
        gridView.setAdapter(adapter);
        // Consuming ACTION_MOVE stops the grid from scrolling. ACTION_DOWN opens the photo screen,
        // and returning false lets the event continue.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;// 禁止滑动
                }
                if(event.getAction() == MotionEvent.ACTION_DOWN ) {
                    TeamPhotoActivity.startTeamPhotoActivity(mActivity, mybbTeamDTO.getIsCaptain(), mybbTeamDTO.getExit());
                }
                return false;
            }
        });
        // Requests page 1 with 10 photos; notifyOKPhotoList keeps at most three and then asks for
        // team detail.
        model.getTeamPhotoList(teamId, 1, 10);
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_team_info;
    }

    @Override
    public void onClick(View v) {
        // Captain status is re-read from the database on every click (teamId is boxed to Long for
        // contains) and written to both DTOs before the switch, so the screen that opens gets the
        // current value.
        List<Long> lis = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(), "");
        boolean iscaptian = false;
        if (lis.contains(teamId))
            iscaptian = true;
        mybbTeamDTO.setIsCaptain(iscaptian);
        bbTeamDTO.setIsCaptain(iscaptian);
        switch (v.getId()) {
            case R.id.ewm_iv:
                EWMActivity.startActivity(mActivity, "http://203.0.113.10/api/bbteams/"
                        + bbTeamDTO.getId());
                break;
            case R.id.team_detail_photo_ll:
                TeamPhotoActivity.startTeamPhotoActivity(mActivity,mybbTeamDTO.getIsCaptain(),mybbTeamDTO.getExit());
                break;
            case R.id.team_sponsors_ll:
                SponsorsListActivity.startActivity(getActivity(), mybbTeamDTO.getId(), 1);
                break;
            // Type 0 always opens the member manager with the team; type 1 opens it only when
            // showmemberRL is set, and passes the members collected so far.
            case R.id.member_rl:
                if (type == 0)
                    ManagerTeamMemberActivity.startActivity(mActivity, mybbTeamDTO);
                else if (showmemberRL) {
                    ManagerTeamMemberActivity.startActivity(mActivity, bbTeamDTO, memberDTOs);
                }
                break;
            case R.id.apply_add_btn:
                // The action depends on the label that setIsCaotain set. "退出球队" (quit team) asks
                // for confirmation through remove(), and "申请加入" (apply to join) shows a
                // non-cancelable dialog and sends the request 500 ms later. Any other label, such
                // as "申请中" (applying), does nothing.
                if (applyBTN.getText().equals("退出球队"))
                    remove();
                else if (applyBTN.getText().equals("申请加入")) {
                    showWaitDialog(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            model.applyTeam(teamId);
                        }
                    }, 500);
                }
                break;
            case R.id.team_is_favorite_btn:
                // Asks for the opposite of the current favorite state; the local flag flips only
                // in doFavoriteSuccess.
                model.isFavorite(mybbTeamDTO.getId(), !mybbTeamDTO.getIsFav());
                break;
            default:
                break;
        }
    }

    private TeamDetailModel model;
    /**
     * pageNumber starts at 1 and is advanced by notifyOK(BBmemberResults) as pages arrive.
     */
    private int pageNumber = 1, pageSize = 20;
    private long updateTime = 0;
    private List<BBTeamMemberDTO> memberDTOs = new ArrayList<BBTeamMemberDTO>();

    /**
     * Collects member pages. A null or empty page returns without redrawing. With 45 members and
     * pageSize 20, pages 1 and 2 report hasNext, page 3 does not, so pageNumber ends at 3,
     * memberDTOs holds 45 entries, the count is set to 45 and setData runs.
     */
    public void notifyOK(BBmemberResults data) {
        if (data == null || data.getResults().size() <= 0)
            return;
        if (showmemberRL) {
            memberRL.setOnClickListener(this);
        }
        memberDTOs.addAll(data.getResults());
        if (data.isHasNext()) {
            pageNumber++;
            model.getTeamMemberList(teamId, updateTime,pageNumber, pageSize);
        } else {
            // Only type 0 displays getNum, so this count appears on screen only for that type.
            bbTeamDTO.setNum(memberDTOs.size());
            setData();
        }
    }

    public void notifyFail(String info) {
        ToastUtil.showShortToast(GlobalData.globalContext, info);
    }

    /**
     * Dismisses the wait dialog and fills the header; the avatar URL is the relative path appended
     * to the server host. The honor section is always hidden.
     */
    private void setData() {
        hideWaitDialog();
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10" + bbTeamDTO.getAvatarUrl(), pic,
                BasketballApplication.defaultDisplayImageOptions);
        nameTV.setText(bbTeamDTO.getTeamName());
        aboutTV.setText(bbTeamDTO.getAbout());
        if (type == 0) {
            numberTV.setText("共" + bbTeamDTO.getNum() + "人");
        } else
            numberTV.setText("共" + bbTeamDTO.getMemberSize() + "人");

        honorLL.setVisibility(View.GONE);
        setIsCaotain();

    }

    /**
     * A captain sees no button. Otherwise, when getExit is true the button offers joining (or
     * shows applying if a request is pending), and when it is false the button offers quitting.
     */
    private void setIsCaotain() {
        if (mybbTeamDTO.getIsCaptain()) {
            applyBTN.setVisibility(View.GONE);
        } else {
            applyBTN.setVisibility(View.VISIBLE);
            if (mybbTeamDTO.getExit()) {
                if (mybbTeamDTO.getIsApply())
                    applyBTN.setText("申请中");
                else
                    applyBTN.setText("申请加入");
            } else
                applyBTN.setText("退出球队");
        }
    }

    MyBroadcastReceiver receiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
        receiver.unregister();
    }

    /**
     * Copies the server's exit, favorite and apply flags into mybbTeamDTO and redraws the buttons
     * before bbTeamDTO is replaced by the server object. From then on, display data and flags can
     * live in different objects.
     */
    public void notifyOK(BBTeamDTO data) {
        mybbTeamDTO.setExit(data.getExit());
        mybbTeamDTO.setIsFav(data.getIsFav());
        mybbTeamDTO.setIsApply(data.getIsApply());
        favoriteBtn.setText(mybbTeamDTO.getIsFav() ? "取消关注" : "关注");
        sponsorsTV.setText(data.getSponsor());
        // The sponsor broadcast is sent only when the activity's static DTO has a non-null sponsor
        // that differs from the new one.
        if(TeamDetailActivity.bbTeamDTO!=null&&TeamDetailActivity.bbTeamDTO.getSponsor()!=null&&!TeamDetailActivity.bbTeamDTO.getSponsor().equals(data.getSponsor())){
            Intent intent = new Intent();
            intent.setAction("TeamDetailActivity.sponsor");
            intent.putExtra("sponsor",data.getSponsor());
            getActivity().sendBroadcast(intent);
        }
        setIsCaotain();
        setdto(data);
        // Type 0 displays getNum, so the server member size is copied into it.
        if (type == 0)
            bbTeamDTO.setNum(data.getMemberSize());
        // With showmemberRL set, setData is deferred until the last member page arrives.
        if (showmemberRL) {
            model.getTeamMemberList(teamId, updateTime,pageNumber, pageSize);
        } else {
            setData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Type 0 reloads from the database on every resume, so edits made on other screens appear
        // here. mybbTeamDTO still refers to the object it held before.
        if (type == 0) {
            BBTeamDTO temp = model.getDBTeamDetail(teamId);
            temp.setIsCaptain(bbTeamDTO.getIsCaptain());
            bbTeamDTO = temp;
            List<Long> lis = TeamDao.getIntance().getCaptainIDList(GlobalData.curAccount.getId(),
                    null);
            bbTeamDTO.setIsCaptain(false);
            for (Long l : lis) {
                if (bbTeamDTO.getId() == l) {
                    bbTeamDTO.setIsCaptain(true);
                    break;
                }
            }
            bbTeamDTO.setNum(TeamMemberDAO.getIntance().getALLcourt(bbTeamDTO.getId()));
            setData();
        }
    }

    /**
     * Runs after quitting the team. The cached group chat (kind 2) is fetched before it is removed
     * from the cache, so its id is still available to delete the database row. The team row is
     * then marked DELETE and open chat screens are finished.
     */
    public void doSuccess(String c) {
        ToastUtil.showShortToast(GlobalData.globalContext, "退出成功");
        BaseChat chat = BaseChatCache.getBaseChat(bbTeamDTO.getGroupChatId(),
                (short) 2);
        BaseChatCache.delBaseChat(bbTeamDTO.getGroupChatId(), (short) 2);
        if (chat != null)
            BaseChatDao.getIntance().deleteBaseChatById(chat.id);
        ContentValues cv = new ContentValues();
        cv.put("state", "DELETE");
        TeamDao.getIntance().Update(cv, "teamId=?", new String[]{bbTeamDTO.getId() + ""});
        // 关闭聊天界面
        ActivityManagerUtil.getInstance().finshChat();
    }

    public void doFilure(String c) {
        hideWaitDialog();
        ToastUtil.showShortToast(mActivity, c);
    }

    private Handler handler = new Handler();
    private CustomDialog dialogSureDelete;

    /**
     * Only a positive choice in the dialog sends the quit request; the result arrives in doSuccess
     * or doFilure.
     */
    public void remove() {
        String content = "是否确定要退出球队？";
        dialogSureDelete = new CustomDialog(mActivity, R.style.mystyle,
                R.layout.customdialog_groupchat_sure_delete, content,
                new CustomDialog.onCustomDialogLister() {
                    @Override
                    public void CustomDialogSeletor(boolean dialogSelectorFlag,
                                                    String objectinfo) {
                        if (dialogSelectorFlag) {
                            model.outBallTeam(bbTeamDTO.getId());
                        }
                    }
                });
        dialogSureDelete.show();
    }

    /**
     * Broadcast actions that MyBroadcastReceiver delivers to ActionId.
     */
    public static final String actionNameTeamPhoto = "TeamInfoFragment.photo";
    public static final String actionNameTeam = "TeamInfoFragment.teammember";

    /**
     * The member-manager action clears the captain flag and redraws the button. A member-list
     * action parses the "data" extra as BBmemberResults JSON and feeds it into the same paging
     * callback. A photo action reloads the first ten photos.
     */
    @Override
    public void ActionId(int id, Intent intent) {
        if (intent.getAction().equals(
                "com.ixvitro.basketball.activity.myteam.ManagerTeamMemberActivity")) {
            mybbTeamDTO.setIsCaptain(false);
            setIsCaotain();
        } else if (intent.getAction().equals(actionNameTeam)) {
            BBmemberResults data = (JsonMapper.nonEmptyMapper().fromJson(
                    intent.getStringExtra("data"), BBmemberResults.class));
            notifyOK(data);
        } else if (intent.getAction().equals(actionNameTeamPhoto)) {
            model.getTeamPhotoList(teamId, 1, 10);
        }
    }

    /**
     * Passing false creates a dialog the user cannot cancel (used while applying); passing true
     * creates a cancelable one. Each call replaces pd with a new dialog.
     */
    public void showWaitDialog(boolean is) {
        if (!is)
            pd = ZzyProgressDiologUtil.createCustomeDialogDisCancle(getActivity(),
                    R.string.please_wait);
        else
            pd = ZzyProgressDiologUtil.createCustomeDialog(getActivity(),
                    R.string.please_wait);
        pd.show();
    }

    public void hideWaitDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Flips the local favorite flag, updates the label and stores the new value in the team row.
     */
    public void doFavoriteSuccess(String c) {
        mybbTeamDTO.setIsFav(!mybbTeamDTO.getIsFav());
        favoriteBtn.setText(mybbTeamDTO.getIsFav() ? "取消关注" : "关注");
        ContentValues cv = new ContentValues();
        cv.put("isFavorite", mybbTeamDTO.getIsFav());
        TeamDao.getIntance().Update(cv, "teamId=?", new String[]{mybbTeamDTO.getId() + ""});
    }

    private List<BBTeamPicDTO> results = new ArrayList<BBTeamPicDTO>();

    /**
     * Keeps at most the first three photos (ten results give three, two give two), then requests
     * team detail so the chain continues into notifyOK(BBTeamDTO).
     */
    public void notifyOKPhotoList(BBTeamPicDTOList data) {
        results.clear();
        for (int i = 0; i < data.getResults().size() && i < 3; i++) {
            results.add(data.getResults().get(i));
        }
        adapter.UpdataList(results);
        model.getTeamDetail(teamId);
    }

    public void doApplySuc() {
        hideWaitDialog();
        ToastUtil.showShortToast(mContext, "申请加入成功");
        applyBTN.setText("申请中");
        mybbTeamDTO.setIsApply(true);
    }
}
