/*
 * Group chat settings screen that gets a group as JSON through its launching intent and shows the
 * group's members in a grid. From here the user can rename the group, set their own alias, toggle
 * do-not-disturb and sync, remove members, and exit or delete the group. On resume it queues a
 * member sync through SyncGroupHelper. When that sync succeeds, members are reloaded from
 * GroupMemberDAO and getPics sends batches of up to 50 user ids to the model. Broadcasts on the
 * two actionStr actions call setData, which reloads from the database on a worker thread and hands
 * the UI refresh to the handler. The models report back through notifyOK, notifyOKExit,
 * notifyOKdelMember and notifyFail.
 */
package com.ixvitro.basketball.activity.groupchat;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.adapter.before.GroupChatSettingAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.OnChangedCallBack;
import com.ixvitro.basketball.custom.SlipButton;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.FinishChatResult;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.event.group.EventGroupChatMemberDTOResult;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.helper.SyncGroupHelper;
import com.ixvitro.basketball.model.GroupChatSettingModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.groupchat.LaunchGroupChatModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.before.MyGridView;
import com.ixvitro.basketball.widget.popwin.GroupChartExitPopwin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     design: 群聊设置
 * </pre>
 */

public class GroupChatSettingActivity extends BaseActivity implements
        View.OnClickListener, OnChangedCallBack, AdapterView.OnItemClickListener,
        MyBroadcastReceiver.MyReceiverCallbackListener {
    /**
     * \provide 传递 群成员信息 数据
     */
    private List<GroupChatMemberDTO> results = new ArrayList<>();
    /*
    群聊 数据,需要传递过来
    */
    private GroupChatDTO groupChatDTO = new GroupChatDTO();

    /**
     * The current account's membership row in this group, filled by setData; its alias is shown in
     * nicknameTV and passed to the nickname editor.
     */
    private GroupChatMemberDTO groupChatMemberDTO = new GroupChatMemberDTO();
    /**
     * Broadcast action watched by the receiver; in ActionId, a "type" extra of 1 counts a finished
     * picture batch and 0 clears isGetPic.
     */
    public static final String updataList = "GroupChatSettingActivity.update_list";
    private Button back, deleteAndExitBTN;
    private GroupChartExitPopwin popwin;
    /**
     * Code recorded by each click or switch handler (1 rename, 2 alias, 3 do-not-disturb, 4 sync,
     * 5 exit); only code 3 is forwarded, to modifyNoDisturbGroup.
     */
    private int action;
    private RelativeLayout changeNameRL, changeNicknameRL;
    private SlipButton diturbSB, saveContactSB;
    private MyGridView contactGridView;
    private TextView title, title2, groupNameTV, nicknameTV;
    private GroupChatSettingAdapter adapter;
    private GroupChatSettingModel model;
    private LaunchGroupChatModel launchGroupChatModel;

    private long updateTime = 0;
    /**
     * Page number and page size handed to SyncGroupHelper.pushQueque for the member sync.
     */
    private int pageflagber = 1;
    private int pageSize = 50;
    private CustomDialog.onCustomDialogLister lister;
    private CustomDialog dialogSureDelete;
    /**
     * \下面是几个判断标识
     */
    private int flag = 1;
    /**
     * Whether the creator's grid currently shows delete markers; tapping the last grid cell flips
     * it.
     */
    private boolean isShow = false;
    private MyBroadcastReceiver receiver;

    /**
     * Order matters: ActionId compares the incoming action against index 0 and index 1 to choose
     * its branch.
     */
    private String[] actionStr = new String[]{updataList, "sync"};
    private String name;
    /**
     * User ids of the non-null entries in results, rebuilt by each getPics call; its size also
     * sets how many batch-finished broadcasts ActionId waits for.
     */
    private List<Long> list2 = new ArrayList<>();
    /**
     * Counts type-1 broadcasts and goes back to 0 once it reaches the batch count.
     */
    private int Action_Flag = 0;
    /**
     * 0 until the first notifyOKGetMembers call, which always runs getPics and then sets it to 1.
     */
    private int Updata_flag = 0;
    private int member_flag = 0;//handler 更新标识
    /**
     * Lets the handler call getPics at most once per reload; the sync success callback and sync
     * broadcasts set it true, and it is set false once used or on a type-0 broadcast.
     */
    private boolean isGetPic = true;

    /**
     * Serialises the group into the "groupChatDTO" extra that doOnCreate parses back; SINGLE_TOP
     * reuses this screen when it is already on top instead of stacking a copy.
     */
    public static void startActivity(Context context, GroupChatDTO groupChatInfo) {
        Intent intent = new Intent(context, GroupChatSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        String groupChatInfoStr = JsonMapper.nonDefaultMapper().toJson(groupChatInfo);
        intent.putExtra("groupChatDTO", groupChatInfoStr);
        context.startActivity(intent);
    }


    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_chat_setting);
        // Every later handler reads groupChatDTO.getId(), so the group must be parsed here before
        // initData runs.
        groupChatDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("groupChatDTO"),
                GroupChatDTO.class);
        // Listens for both actionStr actions and forwards them to ActionId; it is unregistered in
        // onDestroy.
        receiver = new MyBroadcastReceiver(context, actionStr);
        receiver.setMyReceiverCallbackListener(this);

    }

    @Override
    protected void initView() {
        diturbSB = (SlipButton) findViewById(R.id.set_message_distribut);
        saveContactSB = (SlipButton) findViewById(R.id.save_contact);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        contactGridView = (MyGridView) findViewById(R.id.group_chat_member_gv);
        title2 = (TextView) findViewById(R.id.common_titlebar_titleName2);
        changeNameRL = (RelativeLayout) findViewById(R.id.change_name_rl);
        changeNicknameRL = (RelativeLayout) findViewById(R.id.change_nickname_rl);
        deleteAndExitBTN = (Button) findViewById(R.id.delete_and_exit_btn);
        groupNameTV = (TextView) findViewById(R.id.groupname_tv);
        nicknameTV = (TextView) findViewById(R.id.nickname);
        diturbIV = (ImageView) findViewById(R.id.common_titlebar_no_distribut_iv);
        mainView = findViewById(R.id.mainview);
    }

    @Override
    protected void initData() {
        title2.setVisibility(View.VISIBLE);
        // Title width is capped at 130dp so the member count in title2 still fits beside it.
        title.setMaxWidth(ZzyUtil.dip2px(context, 130));
        diturbSB.setOnChangedCallBack(this);
        saveContactSB.setOnChangedCallBack(this);
        back.setOnClickListener(this);
        setBackBtnArea(back);
        changeNameRL.setOnClickListener(this);
        changeNicknameRL.setOnClickListener(this);
        deleteAndExitBTN.setOnClickListener(this);

        //判断auth,设置 adapter 的展示样式
        if (groupChatDTO != null && GlobalData.curAccount != null) {
            if (groupChatDTO.getCreatorId() == GlobalData.curAccount.getId()) {
                flag = 2;
            }
        }
        adapter = new GroupChatSettingAdapter(context, flag, groupChatDTO.getId(), groupChatDTO.getCreatorId());
        contactGridView.setAdapter(adapter);
        model = new GroupChatSettingModel(this);
        launchGroupChatModel = new LaunchGroupChatModel(this);
        // Both models are registered here, re-registered in onResume if missing, and unregistered
        // in onPause, so they only receive events while the screen is visible.
        EventBus.getDefault().register(launchGroupChatModel);
        EventBus.getDefault().register(model);
    }

    @Override
    public void OnChanged(View v, boolean CheckState) {
        // Each switch updates the local DTO and the switch state, then calls the model; notifyOK
        // codes 3 and 4 later write the value to GroupDAO.
        switch (v.getId()) {
            case R.id.set_message_distribut:
                action = 3;
                groupChatDTO.setDoNotDisturb(CheckState);
                diturbSB.setChecked(CheckState);
                model.modifyNoDisturbGroup(groupChatDTO.getId(), CheckState, action);
                break;
            case R.id.save_contact:
                action = 4;
                groupChatDTO.setNeedSync(CheckState);
                saveContactSB.setChecked(CheckState);
                model.modifyGroupNeedsync(groupChatDTO.getId(), CheckState);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.change_name_rl:
                action = 1;
                // A null group name is passed to the editor as an empty string; the last argument
                // selects the field, 0 for the group name and 1 (below) for the alias.
                if (groupChatDTO.getName() == null) {
                    ChangeNameActivity.startActivity(context,"", groupChatDTO.getId(), 0);
                } else {
                    ChangeNameActivity.startActivity(context, groupChatDTO.getName(), groupChatDTO.getId(), 0);
                }

                break;
            case R.id.change_nickname_rl:
                action = 2;
                ChangeNameActivity.startActivity(context, groupChatMemberDTO.getAlias(), groupChatDTO.getId(), 1);
                break;
            case R.id.delete_and_exit_btn:
                action = 5;
                // On confirm, a member (flag 1) leaves through exitGroup and the creator (flag 2)
                // deletes through deleteGroup; on success the model ends up in notifyOKExit.
                popwin = new GroupChartExitPopwin(context, new GroupChartExitPopwin.onGroupChartExitPopwinListener() {

                    @Override
                    public void onClickChange(boolean flag) {
                        if (flag) {
                            // The listener's parameter hides the field, so the activity's flag has
                            // to be reached through the outer instance.
                            if (GroupChatSettingActivity.this.flag == 1) {
                                model.exitGroup(groupChatDTO.getId());
                            } else if (GroupChatSettingActivity.this.flag == 2) {
                                model.deleteGroup(groupChatDTO.getId());
                            }
                        }
                    }
                });
                popwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            default:
                break;
        }

    }

    /**
     * The first event always rebuilds pictures; later events do so only when they carry at least
     * one member.
     */
    public void notifyOKGetMembers(EventGroupChatMemberDTOResult event) {
        if (Updata_flag == 0) {
            getPics();
            Updata_flag = 1;
        } else {
            if (event.getData() != null && event.getData().getResults() != null && event.getData().getResults().size()>0) {
                getPics();
            }
        }
    }

    /**
     * Splits list2 into batches of 50. Example with 120 ids: Acount = 2, so i runs 0..2 and gives
     * batches 0–49, 50–99 and 100–119. With exactly 100 ids the third batch is empty and is
     * skipped. With no ids, no request is sent.
     */
    private void getPics() {
        list2.clear();
        for(int i = 0 ; i<results.size(); i++){
            if(results.get(i)!=null){
                list2.add(results.get(i).getUserId());
            }
        }
        int count =50;
        int Acount = list2.size()/count;

        // 每 50 个用户拼成一组 userIds 参数分批请求
        for(int i = 0 ; i<Acount+1;i++){
            String userIds = "";
            int last = 0;
            for (int j = i*count ; j<(i+1)*count ; j++){
                if(j<list2.size()){
                    last = j;
                    if(j==i*count){
                        // Each batch becomes a query fragment such as "userIds=1&userIds=2".
                        userIds = "userIds="+list2.get(j);
                    }else{
                        userIds = userIds+"&userIds="+list2.get(j);
                    }
                }

            }
            // The Runnable reads the fields userId and finalInt rather than loop locals; its
            // second argument is the last user id of the batch.
            userId = userIds;
            finalInt = last;
            if(StringUtil.isNotEmpty(userIds)){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.getpicAndAlias(userId, list2.get(finalInt));
                    }
                });
            }

        }



    }

    /**
     * Code 6 only refreshes the grid; 3 shows or hides the do-not-disturb icon and stores
     * notDisturb; 4 stores needSync; any other code does nothing.
     */
    public void notifyOK(int action) {
        if (action == 6) {
            adapter.notifyDataSetChanged();
        } else if (action == 3) {
            if (groupChatDTO.getDoNotDisturb()) {
                diturbIV.setVisibility(View.VISIBLE);
            } else {
                diturbIV.setVisibility(View.GONE);
            }
            ContentValues values = new ContentValues();
            values.put("notDisturb", groupChatDTO.getDoNotDisturb());
            GroupDAO.getIntance().Update(values, "groupId=?", new String[]{"" + groupChatDTO.getId()});
        } else if (action == 4) {
            ContentValues values = new ContentValues();
            values.put("needSync", groupChatDTO.getNeedSync());
            GroupDAO.getIntance().Update(values, "groupId=?", new String[]{"" + groupChatDTO.getId()});

        }

    }

    public void notifyFail(String str) {
        ToastUtil.showShortToast(context, str);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registration is needed because onPause unregisters both models.
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }
        if (!EventBus.getDefault().isRegistered(launchGroupChatModel)) {
            EventBus.getDefault().register(launchGroupChatModel);
        }
        // Reopens ActionId to exactly one reload from a "sync" broadcast during this visible
        // period.
        member_flag = 0;
        // The same timestamp is passed to both init and pushQueque as the priority.
        final long priority = System.currentTimeMillis();
        SyncGroupHelper.getInstance().init(priority, this, new SyncGroupHelper.CallBack() {
            @Override
            public void success() {
                results.clear();
                // After a successful sync the member list is read straight from the database, and
                // isGetPic is set true before the pictures are fetched.
                results.addAll(GroupMemberDAO.getIntance().getGroupMemberList(groupChatDTO.getId()));
                isGetPic = true;
                getPics();
            }

            @Override
            public void failed() {
                ToastUtil.showShortToast(context, "同步群聊失败");

            }
        });
        // Syncs members for this group, starting from the latest update time already stored
        // locally.
        SyncGroupHelper.getInstance().pushQueque(GroupMemberDAO.getIntance().getLastUpdateTime(groupChatDTO.getId()),
                pageflagber, pageSize, groupChatDTO.getId(), 1, priority);
        SyncGroupHelper.getInstance().notifyCheck(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().unregister(model);
        }
        if (EventBus.getDefault().isRegistered(launchGroupChatModel)) {
            EventBus.getDefault().unregister(launchGroupChatModel);
        }
        // Stops "sync" broadcasts that arrive while paused from triggering a reload.
        member_flag = 1;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        receiver.unregister();
    }

    /**
     * poc is an index into results; on confirm, the model deletes by the member row id and later
     * calls notifyOKdelMember with the same index.
     */
    public void remove(final int poc) {
        String msg = "确定要删除群成员" + results.get(poc).getAlias() + "吗？";
        dialogSureDelete = new CustomDialog(context, R.style.mystyle,
                R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {
            @Override
            public void CustomDialogSeletor(boolean flag, String string) {
                if (flag) {
                    model.deleteMember(results.get(poc).getId(), poc);
                }
            }
        });
        dialogSureDelete.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Member grid: the last cell adds members, and every other cell opens the contact at the
        // same index in results.
        if (flag == 1) {
            if (position == adapter.getCount() - 1) {
                LaunchGroupChatActivity.startActivity(context, 1, groupChatDTO.getId());
            } else {
                ContactDetailInfoActivity.startActivity(context, results.get(position).getUserId(), 0);
            }
        } else if (flag == 2) {
            // Creator grid: the last cell toggles delete mode and the second-to-last adds members;
            // member cells open details only while delete mode is off.
            if (position == adapter.getCount() - 1) {
                if (isShow) {
                    isShow = false;
                } else {
                    isShow = true;
                }
                adapter.showDelete(isShow);
            } else if (position == adapter.getCount() - 2) {
                LaunchGroupChatActivity.startActivity(context, 1, groupChatDTO.getId());
            } else {
                if (position < adapter.getCount() - 2 && !isShow) {
                    ContactDetailInfoActivity.startActivity(context, results.get(position).getUserId(), 0);
                }
            }
        }
    }

    /**
     * Removes the group's chat from BaseChatCache and its row from BaseChatDao, then marks the
     * database. A member sets the group's exit flag and marks their own member row DELETED. The
     * creator marks both the group and their own member row DELETED. It then posts
     * FinishChatResult and closes.
     */
    public void notifyOKExit(long id) {
        ContentValues values = new ContentValues();
        ContentValues values2 = new ContentValues();
        BaseChat bc = BaseChatCache.getGroupBaseChat(groupChatDTO.getId());
        BaseChatCache.delBaseChat(groupChatDTO.getId(), (short) 1);
        if (bc != null) {
            BaseChatDao.getIntance().deleteBaseChatById(bc.id);
        }
        if (flag == 1) {
            values.put("exit", true);
            GroupDAO.getIntance().Update(values, "groupId=?", new String[]{"" + id});
            values2.put("state", "DELETED");
            GroupMemberDAO.getIntance().Update(values2, "personId=? and groupId=?", new String[]{"" + GlobalData.curAccount.getId(), "" + id});
        } else if (flag == 2) {
            values.put("state", "DELETED");
            GroupDAO.getIntance().Update(values, "groupId=?", new String[]{"" + id});
            GroupMemberDAO.getIntance().Update(values, "personId=? and groupId=?", new String[]{"" + GlobalData.curAccount.getId(), "" + id});
        }
        EventBus.getDefault().post(new FinishChatResult());
        finish();
    }

    /**
     * Removes the member locally by index and refreshes the grid and count, then marks the member
     * row DELETED by its id within this group.
     */
    public void notifyOKdelMember(long memberid, int poc) {
        results.remove(poc);
        adapter.updataList(results);
        title2.setText("(" + results.size() + ")");
        ContentValues values = new ContentValues();
        values.put("state", "DELETED");
        GroupMemberDAO.getIntance().Update(values, "id=? and groupId=?", new String[]{"" + memberid, "" + groupChatDTO.getId()});
    }

    /**
     * \从数据库重新加载群成员和群信息,再通知界面刷新
     */
    private void setData(int type) {

        // Database reads run off the main thread while holding the results lock; message 0 then
        // applies the loaded state through the handler.
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (results) {
                            results.clear();
                            results.addAll(GroupMemberDAO.getIntance().getGroupMemberList(groupChatDTO.getId()));
                            GroupChatDTO gc = GroupDAO.getIntance().getOneGroup(groupChatDTO.getId());
                            // When the stored group has no name, name2 from the current DTO is
                            // carried over and shown as the title.
                            if (gc.getName() == null) {
                                gc.setName2(groupChatDTO.getName2());
                                name = groupChatDTO.getName2();
                            } else {
                                name = gc.getName();
                            }
                            groupChatDTO = gc;
                            groupChatMemberDTO = GroupMemberDAO.getIntance().getGroupMemberOne(groupChatDTO.getId(), GlobalData.curAccount.getId());
                            handler.sendMessage(handler.obtainMessage(0));
                        }
                    }
                }
        ).start();

    }

    /**
     * Applies the fields loaded by setData to the views; message 0 is the only case handled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    title.setText(name);
                    title2.setText("(" + results.size() + ")");
                    groupNameTV.setText(groupChatDTO.getName());
                    nicknameTV.setText(groupChatMemberDTO.getAlias());
                    diturbSB.setChecked(groupChatDTO.getDoNotDisturb());
                    if (groupChatDTO.getDoNotDisturb()) {
                        diturbIV.setVisibility(View.VISIBLE);
                    } else {
                        diturbIV.setVisibility(View.GONE);
                    }
                    saveContactSB.setChecked(groupChatDTO.getNeedSync());
                    adapter.updataList(results);
                    // Picture requests follow a reload only while isGetPic is true, and clearing
                    // it first prevents repeats.
                    if (isGetPic) {
                        isGetPic = false;
                        getPics();
                    }
                    break;
            }
        }
    };
    /**
     * finalInt and userId pass each batch from getPics into its Runnable.
     */
    private int finalInt;
    private String userId;
    private ImageView diturbIV;
    private View mainView;

    /**
     * A type-1 broadcast reloads only after ceil(list2.size() / 50) of them have arrived; with 120
     * ids, the third broadcast triggers setData. A true "sync" extra reloads only while
     * member_flag is 0, then sets member_flag to 1.
     */
    @Override
    public void ActionId(int actionId, Intent intent) {
        String str = intent.getAction();
        if (str.equals(actionStr[0])) {
            int type = intent.getIntExtra("type", 0);
            if (type == 0) {
                if (isGetPic) {
                    isGetPic = false;
                }
            } else if (type == 1) {
                Action_Flag++;
                int count = (int) Math.ceil((double) list2.size() / 50);
                if (Action_Flag == count) {
                    setData(0);
                    Action_Flag = 0;
                }
            }
        } else if (str.equals(actionStr[1])) {
            boolean flag = intent.getBooleanExtra("sync", false);
            if (flag && member_flag == 0) {
                member_flag = 1;
                setData(0);
                isGetPic = true;
            }
        }
    }

}
