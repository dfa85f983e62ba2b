/*
 * Lets the user pick contacts from the local contact store, either to start a new group chat (type
 * 0), to invite people into an existing group (type 1), or, when the "from_conver" extra is 4, to
 * hand the picked ids back to the caller. A background thread loads, tags and sorts the contacts,
 * then posts them into the shared lists on the main thread and sends a local "update" broadcast.
 * When that broadcast arrives, existing members are greyed out and the wait dialog closes. Taps
 * toggle selection within a size limit, and the search box filters the loaded list by alias or
 * pinyin prefix. Confirming hands the selected ids to LaunchGroupChatModel; notifyOK then starts
 * group syncing, and a "sync" broadcast updates the stored member count.
 */
package com.ixvitro.basketball.activity.groupchat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.ContactListAdapter;
import com.ixvitro.basketball.adapter.before.LaunchGroupChatAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.group.GroupChatDTO;
import com.ixvitro.basketball.data.dto.group.GroupChatMemberDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.datebase.base.groupchat.GroupDAO;
import com.ixvitro.basketball.datebase.base.groupchat.GroupMemberDAO;
import com.ixvitro.basketball.helper.SyncGroupHelper;
import com.ixvitro.basketball.helper.SyncGroupInfoHelper;
import com.ixvitro.basketball.model.ContactNewListModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.groupchat.LaunchGroupChatModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.custom.contact.ClearEditText;
import com.ixvitro.basketball.widget.custom.contact.PinyinComparator2;
import com.ixvitro.basketball.widget.custom.contact.SideBar;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LaunchGroupChatActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener, View.OnFocusChangeListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    private ListView listView;
    private LaunchGroupChatAdapter adapter;
    /**
     * Backing list of the adapter; cleared and refilled in place by filterData and by the loader,
     * so the adapter keeps working on this same instance.
     */
    private List<Results> results;
    private TextView title;
    private Button back,right;
    /**
     * Every loaded contact, kept apart from results so clearing a search can restore the whole
     * list.
     */
    private List<Results> showList = new ArrayList<Results>();
    /**
     * Only set to 1 by onEditorAction; nothing here reads it.
     */
    private int searchcount = 0;
    private int type=0;    //0为发起群聊,1为添加群成员
    private CharacterParser characterParser;
    private PinyinComparator2 pinyinComparator;
    private ContactNewListModel contactNewListModel;
    private LaunchGroupChatModel model;
    private long groupId;
    /**
     * Copy of the adapter's checked user ids, refreshed by initAdapter; onClick requires it to be
     * non-empty and filterData uses it to restore check marks.
     */
    private List<Long> dataid;
    private EditText searchText;
    /**
     * One-shot guard so notifyOKsync finishes the activity a single time even if called
     * repeatedly.
     */
    private boolean isNeedCallback = true;
    /**
     * Id of the group reported by notifyOK; the later sync handlers use it to look up the group
     * row.
     */
    private long groupChatId;
    private SideBar sideBar;
    private TextView dialog;
    private ClearEditText mClearEditText;
    private MyBroadcastReceiver broadcastReceiver;
    private Thread thread;
    private String actionNameUpdate = "LaunchGroupChatActivity.update";
    /**
     * User ids already in the group (type 1 only); they are greyed out, cannot be toggled and
     * count toward the 499 limit. It stays empty for type 0.
     */
    private List<Long> groupPersonIds;
    private List<GroupChatMemberDTO> memberList;
    private int member_flag = 0;    //0为未切换,1为已切换

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Extras missing from the intent fall back to 0, so an absent "type" means "start a new
        // group chat".
        setContentView(R.layout.activity_launch_group_chat);
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator2();
        type=getIntent().getIntExtra("type", 0);
        groupId=getIntent().getLongExtra("groupId", 0);
    }

    /**
     * Opens the picker with SINGLE_TOP, so an instance already on top is reused. This helper never
     * sets "from_conver", so picks made through it go down the create/invite path.
     */
    public static void startActivity(Context activity, int type,long groupId) {
        Intent intent = new Intent(activity, LaunchGroupChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
        listView = (ListView) findViewById(R.id.country_lvcountry);
        searchText = (EditText) findViewById(R.id.search_ET);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
    }

    @Override
    protected void initData() {
        setBackBtnArea(back);
        // "from_conver" == 4 is the pick-and-return mode; the same test in onClick decides whether
        // confirming returns a result or calls the model.
        if (getIntent().getIntExtra("from_conver", 0)==4){
            title.setText("选择联系人");
        }else {
            title.setText(R.string.launch_group_title);
        }
        back.setOnClickListener(this);
        right.setOnClickListener(this);
        right.setText(R.string.ensure);
        right.setVisibility(View.VISIBLE);
        dataid=new ArrayList<Long>();
        groupPersonIds= new ArrayList<Long>();
        contactNewListModel = new ContactNewListModel(this);
        model = new LaunchGroupChatModel(this);
        // Registered here and again, behind an isRegistered check, in onResume, so the model never
        // gets a second registration; onPause unregisters it.
        EventBus.getDefault().register(model);
        results = new ArrayList<Results>();
        adapter = new LaunchGroupChatAdapter(LaunchGroupChatActivity.this, results);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Starts with the hint centred, since the box has no focus yet.
        centerHorizontal(false);
        mClearEditText.addTextChangedListener(new CustomTextWatcher());
        mClearEditText.setOnFocusChangeListener(this);
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // The adapter returns -1 when no contact falls under the touched letter; in that
                // case the list is left where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listView.setSelection(position);
                }
            }
        });
        List<String>list=new ArrayList<String>();
        list.add(actionNameUpdate);
        list.add("sync");
        // One receiver handles both the loader's own update action and the "sync" action; both are
        // routed to ActionId.
        broadcastReceiver=new MyBroadcastReceiver(context, list);
        broadcastReceiver.setMyReceiverCallbackListener(this);
        // The contact query and sort run off the main thread; the wait dialog stays up until the
        // update broadcast reaches ActionId.
        thread=new Thread(new getdataRunbale());
        thread.start();
        showWaitDialog(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:
                finish();
                break;
            case R.id.common_titlebar_right_iv_btn:
                    if (getIntent().getIntExtra("from_conver", 0)==4){
                        Intent intent = new Intent();
                        // Pick-and-return mode: the checked ids go back to the caller as the
                        // "atIds" extra, and no minimum is enforced here.
                        intent.putExtra("atIds", (Serializable)adapter.getCheckList());
                        setResult(RESULT_OK, intent);
                        ((LaunchGroupChatActivity)context).finish();
                    }else {
                        // Group modes need at least one checked contact; dataid is only current
                        // after a tap has passed through initAdapter.
                        if (dataid.size() > 0) {
                            showWaitDialog(false);
                            if (type == 0) {
                                // The model receives the checked ids as the list's string form; it
                                // then reports through notifyOK or notifyFail.
                                model.createGroup(adapter.getCheckList().toString());
                            } else if (type == 1) {
                                model.inviteMembers(groupId, adapter.getCheckList().toString());
                            }
                        } else {
                            ToastUtil.showShortToast(context, "请选择联系人");
                        }
                    }
                break;
            case R.id.clears_btn:
                searchText.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Called after the server accepts the request. Type 0 pulls the group list starting at the
     * group table's last update time, page 1 of 50. Type 1 queues a member sync for this group on
     * both sync helpers, from that group's last member update time. The current time serves as the
     * queue priority, and the helper's failure callback shows a toast.
     */
    public void notifyOK(long groupChatId) {
        this.groupChatId=groupChatId;
        if (type == 0) {
            StringUtil.printLog("cjw", "发起群聊");
            SyncGroupInfoHelper.getInstance().setActivity(this);
            SyncGroupInfoHelper.getInstance().getGroupList(GroupDAO.getIntance().getLastUpdateTime(), 1, 50);
        } else if (type == 1) {

            SyncGroupInfoHelper.getInstance().pushQueque(GroupMemberDAO.getIntance().getLastUpdateTime(groupChatId), 1, 50, groupChatId,
                    false, null);
            long priority = System.currentTimeMillis();
            SyncGroupHelper.getInstance().init(priority, this, new SyncGroupHelper.CallBack() {
                
                @Override
                public void success() {
                    
                }
                
                @Override
                public void failed() {
                    ToastUtil.showShortToast(LaunchGroupChatActivity.this.context, "同步群聊失败");
                    
                }
            });
            SyncGroupHelper.getInstance()
                    .pushQueque(GroupMemberDAO.getIntance().getLastUpdateTime(groupChatId), 1, 50, groupChatId, 1,
                            priority);
            // Triggers processing of the queued member sync right away.
            SyncGroupHelper.getInstance().notifyCheck(true);
        }
    }

    /**
     * The wait dialog opened in onClick is closed and the picker stays open for another try.
     */
    public void notifyFail() {
        hideWaitDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().unregister(model);
        }
        if (EventBus.getDefault().isRegistered(contactNewListModel)) {
            EventBus.getDefault().unregister(contactNewListModel);
        }
        // Marks the screen as paused, so a "sync" broadcast arriving now is ignored by ActionId.
        member_flag=1;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is created in initData, so it lives until the activity is destroyed.
        broadcastReceiver.unregister();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }
        if (!EventBus.getDefault().isRegistered(contactNewListModel)) {
            EventBus.getDefault().register(contactNewListModel);
        }
        member_flag=0;
    }

    /**
     * 按首字母排序
     */
    public void sort() {
        // Orders contacts by comparing the first character that ContactListAdapter.getFirstChar
        // gives for each alias.
        Collections.sort(results, new Comparator<Results>() {

            @Override
            public int compare(Results o1, Results o2) {
                String name1 = o1.getUserInfoDTO().getAlias();
                String name2 = o2.getUserInfoDTO().getAlias();
                char[] c1 = ContactListAdapter.getFirstChar(name1).toCharArray();
                char[] c2 = ContactListAdapter.getFirstChar(name2).toCharArray();
                if (c2[0] < c1[0]) {
                    return 1;
                } else {
                    return -1;
                }

            }
        });

    }

    /**
     * EditText 监听事件
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Either the IME search action or a hardware Enter key is consumed here (returns true), so
        // the key does nothing else; other actions go through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (searchcount == 0) {
                searchcount = 1;
            }
            return true;
        }
        return false;
    }

    class CustomTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Filtering runs on every keystroke; beforeTextChanged and afterTextChanged are left
            // empty.
            filterData(s.toString());
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * An empty query shows all of showList. Otherwise a contact stays when its alias contains the
     * query, or when its pinyin begins with the lower-cased query; for example "zh" keeps a
     * contact whose pinyin starts with "zh". Each kept contact gets its check mark back from
     * dataid, then the list is sorted by pinyin and copied into results for the adapter.
     */
    private void filterData(String filterStr) {
        List<Results> filterDateList = new ArrayList<Results>();
        if (TextUtils.isEmpty(filterStr)) {
            // Here the sort below runs on showList itself, since no copy is made.
            filterDateList = showList;
        } else {
            filterDateList.clear();
            for (Results sortModel : showList) {
                String name = sortModel.getUserInfoDTO().getAlias();
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString().toLowerCase())) {
                    if (dataid.contains(sortModel.getUserInfoDTO().getId())) {
                        sortModel.setStatus(true);
                    } else {
                        sortModel.setStatus(false);
                    }
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        results.clear();
        results.addAll(filterDateList);
        adapter.updateListView(results);
    }

    /**
     * Gives each contact the section letter that the side bar and the pinyin sort use. The first
     * character of the alias's pinyin is upper-cased: a letter, as in "wang" → "W", is kept, and
     * anything else, or an empty alias, becomes "#". The list is changed in place and also
     * returned.
     */
    private List<Results> filledData(List<Results> results) {
        for (int i = 0; i < results.size(); i++) {
            // 汉字转换成拼音
            if (StringUtil.isNotEmpty(results.get(i).getUserInfoDTO().getAlias())) {
                String pinyin = characterParser.getSelling(results.get(i).getUserInfoDTO().getAlias());
                String sortString = pinyin.substring(0, 1).toUpperCase();
                StringUtil.printLog("sss", sortString);
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("^[A-Z]")) {
                    StringUtil.printLog("sss", "是26个字母");
                    results.get(i).setSortLetters(sortString.toUpperCase());
                } else {
                    StringUtil.printLog("sss", "不是26个字母");
                    results.get(i).setSortLetters("#");
                }
            } else {
                results.get(i).setSortLetters("#");
            }
        }
        return results;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes results, the list the adapter currently shows, so this also holds while
        // a search is active.
        Results item = results.get(position);
        boolean flag=true;
        // Existing group members are shown greyed out, and a tap on one changes nothing.
        if(groupPersonIds.contains(item.getUserInfoDTO().getId())){
                flag=false;
        }
        if(flag){
                List<Long> checkList = adapter.getCheckList();
                if(type==0){
                    // Type 0 allows up to 49 picks. At 49, a tap on an unchecked contact shows the
                    // toast and leaves it unchecked, while a tap on a checked one unchecks it, so
                    // the user can still swap.
                    if (checkList.size() < 49) {
                        item.setStatus(!item.getStatus());
                        initAdapter();
                    } else {
                        if(!item.getStatus()){
                            ToastUtil.showShortToast(context, "最多只能选择49个联系人");
                        }
                        item.setStatus(false);
                        initAdapter();
                    }
                }else if(type==1){
                    // Type 1 counts existing members too: with 480 already in the group, up to 19
                    // more can be checked before the 499 cap applies.
                    if (checkList.size()+groupPersonIds.size() < 499) {
                        item.setStatus(!item.getStatus());
                        initAdapter();
                    } else {
                        if(!item.getStatus()){
                            ToastUtil.showShortToast(context, "最多只能选择499个联系人");
                        }
                        item.setStatus(false);
                        initAdapter();
                    }
                }
        }
        
    }

    /**
     * Redraws the list, then re-reads the check list, so dataid always matches what the adapter
     * shows as checked.
     */
    public void initAdapter() {
        adapter.updateListView(results);
        dataid = adapter.getCheckList();
        StringUtil.printLog("ccc", "已经选中" + adapter.getCheckList().size() );
    }

    public void notifyOKsync(long groupId) {
        if (isNeedCallback) {
            isNeedCallback = false;
            GroupChatDTO groupChatDto = GroupDAO.getIntance().getOneGroup(groupChatId);
            // Member count = checked + existing + 1; the extra 1 counts the current user.
            int num = adapter.getCheckList().size()+groupPersonIds.size()+1;
            groupChatDto.setNum(num);
            finish();
        }
    }
    /**
     * 给listView填充数据
     */
    private void setData() {
        // This runs on the loader thread, so the contacts are read and sorted into a list of its
        // own; results and showList, which the list view and filterData read, change on the main
        // thread below.
        final List<Results> contacts = contactNewListModel.getDBAllContactList();
        filledData(contacts);
        Collections.sort(contacts, pinyinComparator);
        // For type 1 the current members are read from the local table and duplicate user ids are
        // dropped; the result becomes groupPersonIds.
        if(type==1){
            memberList= GroupMemberDAO.getIntance().getGroupMemberList(groupId);
            List<Long> list=new ArrayList<Long>();
            for (GroupChatMemberDTO memberDto : memberList) {
                if(!list.contains(memberDto.getUserId())){
                    list.add(memberDto.getUserId());
                }
            }
            groupPersonIds=list;
            StringUtil.printLog("sss", "已经在群聊里面的人："+groupPersonIds.size());
        }else if(type==0){
            
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                results.clear();
                results.addAll(contacts);
                showList.clear();
                showList.addAll(contacts);
            }
        });
        // Sent after the list copy is posted; its handler in ActionId greys out groupPersonIds and
        // closes the wait dialog.
        Intent intent=new Intent();
        intent.setAction(actionNameUpdate);
        sendBroadcast(intent);
    }

    /**
     * 设置搜索框hint的位置
     */
    public void centerHorizontal(boolean hasFocus) {
        if (hasFocus == false) {
            float textWidth;
            Paint paint = mClearEditText.getPaint();
            int Screenwidth = GlobalData.getScreenWidth(false);
            int Margin = ZzyUtil.dip2px(this, 12);
            // Index 0 is the left compound drawable, so the search box must have one set.
            int CompoundWidth = mClearEditText.getCompoundDrawables()[0].getIntrinsicWidth();
            int paddingLeft = ZzyUtil.dip2px(this, 5);
            textWidth = paint.measureText("搜索");
            int Textlenth = (int) textWidth;
            int half = (paddingLeft + Textlenth + CompoundWidth) / 2;
            mClearEditText.setPadding(Screenwidth / 2 - Margin - half, 0, 5, 0);
        } else {
            mClearEditText.setPadding(20, 0, 5, 0);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        centerHorizontal(hasFocus);
        if (hasFocus) {
            // Gaining focus also asks the system to show the soft keyboard for the search box.
            InputMethodManager inputManager = (InputMethodManager) mClearEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(mClearEditText, 0);
        }

    }
    
    /**
     * Runnable for the loader thread started in initData.
     */
    public class getdataRunbale  implements Runnable{

        @Override
        public void run() {
            setData();
        }
        
    }

    @Override
    public void ActionId(int pos, Intent intent) {
        String action=intent.getAction();
        if(action.equals(actionNameUpdate)){
            adapter.setGrayList(groupPersonIds);
            initAdapter();
            hideWaitDialog();
        }else if(action.equals("sync")){
            StringUtil.printLog("cjw", "广播进来了吗");
            // Only acts while the screen is resumed, and only when the broadcast's "sync" extra is
            // true. The stored count is checked + existing, plus 1 for type 0: picking 3 people
            // for a new group stores 4, because groupPersonIds is empty in that mode.
            if(member_flag==0){
                boolean isSync = intent.getBooleanExtra("sync", false);
                if (isSync) {
                    hideWaitDialog();
                    GroupChatDTO groupChatDto = GroupDAO.getIntance().getOneGroup(groupChatId);
                    int num ;
                    if (type==0)
                        num = adapter.getCheckList().size()+groupPersonIds.size()+1;
                    else
                        num = adapter.getCheckList().size()+groupPersonIds.size();
                    groupChatDto.setNum(num);
                }
            }
        }
    }
}
