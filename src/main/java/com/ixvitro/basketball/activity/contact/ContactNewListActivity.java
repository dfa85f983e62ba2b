/*
 * Shows the user's contacts as a letter-indexed, searchable list under a header row of entries to
 * group chat, teams, alliances and fans, and keeps it current through a chain of broadcasts.
 * onResume asks personModel to sync contacts. A "sync" broadcast with sync=true makes
 * reSetData(true) reload and sort the local contacts, then broadcast UPDATE type 2. That runs
 * getpicAndAlias, which splits the contact ids into groups of 50 on a background thread and
 * broadcasts type 3, so gotoGetPicAndName sends one request per group. Once isPic broadcasts have
 * arrived for every group, reSetData(false) broadcasts type 1, which only pushes the list to the
 * adapter and ends the chain.
 */
package com.ixvitro.basketball.activity.contact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.contact.Dto.VerifyMsgDTO;
import com.ixvitro.basketball.activity.contact.fans.FansFavoriteActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatContactActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.model.ContactNewListModel;
import com.ixvitro.basketball.model.MainActivityPersonModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.VerificationMessageModel;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.custom.contact.PinyinComparator2;
import com.ixvitro.basketball.widget.custom.contact.SideBar;
import com.ixvitro.basketball.widget.custom.contact.SortAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactNewListActivity extends BaseActivity implements
		View.OnClickListener, TextView.OnEditorActionListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	private TextView title;
	private Button back, right;// 标题控件
	private Button messageBTN;// 新消息通知按钮
	private EditText searchText; // 搜索编辑框
	private Button clearBTN;// 清除输入框按钮
    private SideBar sideBar;
    private TextView dialog;
    private ListView sortListView;
    private SortAdapter adapter;
 	private View head; // 头布局
	private ContactNewListModel model;
	private VerificationMessageModel messageModel;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator2 pinyinComparator;
	private List<VerifyMsgDTO> verifyMsgDTO = new ArrayList<VerifyMsgDTO>();
	private long updateTime = 0;
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Master contact list, sorted by pinyin; reSetData rebuilds it under its own lock and
	 * filterData and the type 1 broadcast read it.
	 */
	private List<Results> results = new ArrayList<Results>();
	private OnItemClickListenerImpl itemClickListenerImpl;
	private OnTouchingLetterChangedListenerImpl changedListenerImpl;
	private LinearLayout groupChatRL;
	private LinearLayout myTeamRL;
	private LinearLayout myUniconRL;
	private LinearLayout myFansfavoriteLL;//我的关注与粉丝
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * ActionId matches on these indexes, so their order matters; index 2 is the action this class
	 * broadcasts to itself from reSetData and getpicAndAlias.
	 */
	private String[] actionName = { VerificationMessageActivity.actionName2, "sync","ContactNewListActivity.UPDATE" };
	/**
	 * 0 while resumed and 1 while paused; a "sync" broadcast reloads the list only when this is 0.
	 */
	private int person_flag = 0;
	/**
	 * Counts isPic broadcasts; when it reaches personIds.size() it is reset and the list is
	 * reloaded once.
	 */
	private int namePic_flag = 0;
	/**
	 * Group index to up to 50 contact ids, with keys 0..n-1 in order; getpicAndAlias rebuilds it
	 * on a worker thread while holding its lock.
	 */
	private Map<Integer,  List<Long>> personIds = new HashMap<>();
	private RelativeLayout contact_ll;
	private MainActivityPersonModel personModel;

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ContactNewListActivity.class);
		// SINGLE_TOP reuses the running instance when it is already on top instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle bundle) {
		setContentView(R.layout.activity_contact_new_list);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName); // 标题名称显示
		back = (Button) findViewById(R.id.common_titlebar_leftBtn); // 标题左侧按钮
		right = (Button) findViewById(R.id.common_titlebar_right_message_img_btn); // 标题右侧按钮
		messageBTN = (Button) findViewById(R.id.common_titlebar_right_message_btn);//右侧新消息通知按钮

		characterParser = CharacterParser.getInstance();
		contact_ll = (RelativeLayout) findViewById(R.id.contact_ll);
		pinyinComparator = new PinyinComparator2();
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
	    sortListView = (ListView) findViewById(R.id.comtact_new_list_lv);
	    
	    // The header is inflated without a parent, so its child views are looked up through head
	    // rather than the activity.
	    head = LayoutInflater.from(this).inflate(R.layout.contact_listview_head_item, null);//头布局
	    searchText = (EditText) head.findViewById(R.id.search_ET);//搜索编辑框
	    clearBTN = (Button) head.findViewById(R.id.clears_btn);//搜索编辑框中的清除图片按钮控件
	    
	    groupChatRL = (LinearLayout) head.findViewById(R.id.my_group_chat_rl); //群聊
	    myTeamRL = (LinearLayout) head.findViewById(R.id.my_team_rl);          //我的球队
	    myUniconRL = (LinearLayout) head.findViewById(R.id.my_unicon_rl);      //我的联盟
	    myFansfavoriteLL = (LinearLayout) head.findViewById(R.id.my_fansfavorite_ll);//关注与粉丝
	}
	@Override
	protected void initData() {

		setBackBtnArea(right);
		setBackBtnArea(messageBTN);
		
        sideBar.setTextView(dialog);  //侧边栏字母提示框
        
		title.setText(R.string.contact_list_title);//设置标题名称
		back.setOnClickListener(this);
		setBackBtnArea(back);

		right.setText(null);//设置右侧按钮文本
		right.setVisibility(View.VISIBLE);//显示右侧按钮
		right.setBackgroundResource(R.drawable.top_addfirend_icon);//设置右侧按钮背景图片(加好友)
		// Forces the add-friend button to a fixed 22 by 22 size, converted through ZzyUtil.dip2px,
		// whatever the layout declares.
		ViewGroup.LayoutParams lp = right.getLayoutParams();
		lp.height = ZzyUtil.dip2px(context, 22);
		lp.width = ZzyUtil.dip2px(context, 22);
		right.setLayoutParams(lp);
		right.setOnClickListener(this);
		contact_ll.setVisibility(View.VISIBLE);
		
		messageBTN.setVisibility(View.VISIBLE);//显示新消息通知按钮
		messageBTN.setOnClickListener(this);//新消息通知按钮监听器

		changedListenerImpl = new OnTouchingLetterChangedListenerImpl();
        sideBar.setOnTouchingLetterChangedListener(changedListenerImpl);
        
		itemClickListenerImpl = new OnItemClickListenerImpl();
        sortListView.setOnItemClickListener(itemClickListenerImpl);
        // The header becomes list position 0, so every contact's ListView position is one higher
        // than its adapter index; onItemClick and the side-bar jump correct for this.
        sortListView.addHeaderView(head);//设置头布局
        
        //头布局各入口的点击监听
        groupChatRL.setOnClickListener(this);
        myTeamRL.setOnClickListener(this);
        myUniconRL.setOnClickListener(this);
        myFansfavoriteLL.setOnClickListener(this);//我的关注与粉丝
        
		model = new ContactNewListModel(this);
		// Registered here and again in onResume behind an isRegistered check, so the first resume
		// does not register the model twice.
		EventBus.getDefault().register(model);

        adapter = new SortAdapter(this);
        sortListView.setAdapter(adapter);
        
        searchText.addTextChangedListener(new CustomTextWatcher());//添加文本改变监听器
        searchText.setOnEditorActionListener(this);
        clearBTN.setOnClickListener(this);//搜索编辑框中的清除图标监听器

      	// All three actions in actionName are delivered to ActionId; the receiver is released in
      	// onDestroy.
      	broadcastReceiver = new MyBroadcastReceiver(context, actionName);
      	broadcastReceiver.setMyReceiverCallbackListener(this);
      	
      	messageModel = new VerificationMessageModel(this);
      	personModel = new MainActivityPersonModel(this);

	}

	public void RefreshCircleNotice() {
	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 * 
	 * @param filterStr
	 */
	private void filterData(String filterStr) {
		// An empty filter uses the results list itself rather than a copy, so the sort below
		// reorders results in place. Otherwise a contact matches when its alias contains the text
		// as typed or its converted spelling starts with the lowercased text. For example, typing
		// "Zh" compares "zh" against the start of the spelling.
		List<Results> filterDateList = new ArrayList<Results>();

		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = results;
		} else {
			filterDateList.clear();
			for (Results sortModel : results) {
				String name = sortModel.getUserInfoDTO().getAlias();
				if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString().toLowerCase())
								) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.common_titlebar_leftBtn:// 标题左侧按钮
			finish();
			break;
        case R.id.clears_btn:  //清除搜索编辑框中的内容
        	searchText.setText("");
            break;
		case R.id.common_titlebar_right_message_img_btn:// 标题右侧按钮(添加好友)
			AddContactActivity.startActivity(context);//跳转到查找好友界面
			break;

		case R.id.my_group_chat_rl:// 跳转到群聊界面
			GroupChatContactActivity.startActivity(context);
			break;
			
		case R.id.my_team_rl:// 跳转到我的球队界面
			MyTeamActivity.startActivity(context);
			break;
			
		case R.id.my_unicon_rl:// 跳转到我的联盟界面
			MyAllianceActivity.startActivity(context);
			break;
		case R.id.my_fansfavorite_ll://关注与粉丝
			FansFavoriteActivity.startActivity(context, GlobalData.curAccount.getId());
			break;
		default:
			break;
		}
	}

	/**
	 * 将好友id按每组50个分组,分组完成后通知拉取头像和昵称
	 */
	public void getpicAndAlias(){
		// Reads all contacts from the database on a new thread, then hands the next step back
		// through a broadcast rather than a direct call.
		new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized (personIds) {
					List<Long> list = new ArrayList<>();
					List<Long> parent = new ArrayList<>();
					List<Results> listall = model.getDBAllContactList();
					for (Results dto : listall) {
						list.add(dto.getUserInfoDTO().getId());
						parent.add(dto.getUserInfoDTO().getId());
					}
					personIds.clear();
					// Example: 120 ids give ceil(2.4) = 3 groups, sliced as 0-49, 50-99 and
					// 100-119. The else branch takes the shorter last slice, and for exactly 100
					// ids it also yields the full 50-99 slice. With no contacts there are no
					// groups, but the type 3 broadcast is still sent.
					int maxGroup = (int) Math.ceil(list.size()/50.0);
					for (int i = 0;i<maxGroup;i++){
						List<Long> childList = new ArrayList<>();
						if ((i+1)*50<parent.size()) {
							// subList is only a view of parent, so its ids are copied into a new
							// list before being stored.
							childList.addAll(parent.subList(i*50,(i+1)*50));
						}else{
							childList.addAll(parent.subList(i*50,parent.size()));
						}
						personIds.put(i,childList);
					}
					Intent intent = new Intent();
					intent.setAction("ContactNewListActivity.UPDATE");
					intent.putExtra("type",3);
					context.sendBroadcast(intent);
				}
			}
		}).start();
	}

	/**
	 * 网络请求拉取好友的头像和昵称
	 */
	private void gotoGetPicAndName(){
		// Walks the groups by key from 0 and sends one request per group. For ids 7 and 9 the
		// query is "userIds=7&userIds=9". The emptiness check skips a group with no ids.
		for (int i =0;i<personIds.size();i++) {
			List<Long> values = personIds.get(i);
			String userIds = "";//构造userId请求参数
			for (int j = 0;j<values.size();j++){
				if (j == 0) {
					userIds = "userIds="+values.get(j);
				}else{
					userIds = userIds+"&userIds="+values.get(j);
				}
			}
			if (StringUtil.isNotEmpty(userIds)) {
				model.getpicAndAlias(userIds,0);//网络请求拉取该组头像和昵称
			}
		}
	}

	public void notifyFail() {
		hideWaitDialog();
	}

	/**
	 * 获取ListView的数据.并对数据进行整理.全部转换成拼音
	 * 
	 */
	private List<Results> filledData(List<Results> results) {
		List<Results> mSortList = new ArrayList<Results>();
		for (int i = 0; i < results.size(); i++) {
			// 汉字转换成拼音
			String selling = characterParser.getSelling(results.get(i).getUserInfoDTO().getAlias());
			String sortString = TextUtils.isEmpty(selling) ? "#" : selling.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				results.get(i).setSortLetters(sortString.toUpperCase());
			} else {
				results.get(i).setSortLetters("#");
			}
			mSortList.add(results.get(i));
		}
		return mSortList;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!EventBus.getDefault().isRegistered(model))
			EventBus.getDefault().register(model);

		if (!EventBus.getDefault().isRegistered(messageModel))
			EventBus.getDefault().register(messageModel);

		// Re-enables list reloads on "sync" broadcasts, which onPause turns off.
		person_flag = 0;
		RefreshCircleNotice();
		personModel.getContactList(PersonDAO.getIntance().getLastUpdateTime(),1,50);//同步好友(刷新本地好友列表)
	}

	@Override
	protected void onPause() {
		// 取消注册事件
		if (EventBus.getDefault().isRegistered(model))
			EventBus.getDefault().unregister(model);
		if (EventBus.getDefault().isRegistered(messageModel))
			EventBus.getDefault().unregister(messageModel);
		// While paused, "sync" broadcasts no longer reload the list, but isPic broadcasts are
		// still counted.
		person_flag = 1;
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(model))
			EventBus.getDefault().unregister(model);

		broadcastReceiver.unregister();
	}

	/**
	 * 刷新好友列表数据
	 */
	public void reSetData(boolean isRefresh){
		// filledData's return value is not needed here because it sets the sort letters on the
		// objects in results directly. isRefresh=true sends type 2 and starts the picture and
		// alias fetch. false sends type 1, which only redraws, so the reload after the fetch does
		// not start the fetch again.
		synchronized (results) {
			results.clear();
			results.addAll(model.getDBAllContactList());
			filledData(results);
			//根据a-z进行排序
			Collections.sort(results, pinyinComparator);
			int type = 1;
			if (isRefresh) {//刷新
				type = 2;
			}
			Intent intent = new Intent();
			intent.setAction("ContactNewListActivity.UPDATE");
			intent.putExtra("type",type);
			context.sendBroadcast(intent);
		}
	}
	@Override
	protected void onStart() {
		super.onStart();
	}



	/**
	 * 键盘的搜索按钮点击监听器
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent paramKeyEvent) {
		boolean isHandled = false;
		// Send, next, done, search or a hardware Enter key only closes the keyboard and drops
		// focus, because filtering already runs on every keystroke. Returning true marks the
		// action as consumed.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| (paramKeyEvent != null && paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {
			searchText.clearFocus();
			hideKeyboard();
			isHandled = true;
		}
		return isHandled;

	}

	/**
	 * 验证消息获取成功,记录最新的验证消息时间
	 */
	public void doOnSuccess(List<VerifyMsgDTO> verifyMsgDTO) {
		// Raises the stored newest verification time and never lowers it. Example: stored 100 and
		// incoming times 90, 150 and 120 leave 150.
		if (verifyMsgDTO.size() != 0) {
			SystemSetting.getInstance().setisHasNewMsg(true);
			for (int i = 0; i < verifyMsgDTO.size(); i++) {
				if (verifyMsgDTO.get(i).getUpdateTime() > SystemSetting.getInstance().getMaxVerifyMsgTime()) {
					SystemSetting.getInstance().setMaxVerifyMsgTime(verifyMsgDTO.get(i).getUpdateTime());
				}
			}
		}
		RefreshCircleNotice();
	}

	public void doOnFail(String errMsg, List<VerifyMsgDTO> verifyMsgDTOs) {
		// An empty list here shows an error toast. A non-empty one is recorded exactly as in
		// doOnSuccess.
		if (verifyMsgDTOs.size() == 0) {
			ToastUtil.showShortToast_All(context, "获取消息列表失败");
		} else {
			SystemSetting.getInstance().setisHasNewMsg(true);
			for (int i = 0; i < verifyMsgDTOs.size(); i++) {
				if (verifyMsgDTOs.get(i).getUpdateTime() > SystemSetting.getInstance().getMaxVerifyMsgTime()) {
					SystemSetting.getInstance().setMaxVerifyMsgTime(verifyMsgDTOs.get(i).getUpdateTime());
				}
			}
		}
		RefreshCircleNotice();
	}

	@Override
	public void ActionId(int actionId, Intent intent) {
		final String action = intent.getAction();
		if (action.equals(actionName[0])) {
			if (GlobalData.curAccount != null) {
				long scheduleMaxUpdateTime = intent.getLongExtra("time", 0);
				// Any broadcast of the verification action turns the message button red while a
				// user is logged in.
				messageBTN.setBackgroundResource(R.drawable.top_message_icon_red);
			}
		}else if (action.equals(actionName[1])) {
			if (person_flag == 0) {
				if (intent.getBooleanExtra("sync",false)) {//好友数据获取成功
					reSetData(true);
				}
			}
			// Each isPic broadcast counts one finished group, and the list is reloaded without a
			// refresh only after all groups in personIds have reported.
			if (intent.getBooleanExtra("isPic",false)) {
				namePic_flag++;
				if (namePic_flag==personIds.size()) {
					namePic_flag = 0;
					reSetData(false);
				}
			}
		}else if (action.equals(actionName[2])){
			// A missing type defaults to 1, which only redraws the current list.
			int type = intent.getIntExtra("type",1);
			switch (type){
				case 1:
					adapter.updateListView(results);
					break;
				case 2:
					getpicAndAlias();
					break;
				case 3:
					gotoGetPicAndName();
					break;
				default:
					break;
			}
		}
	}

	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long paramLong) {
			// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
			String humanId = ((Results) adapter.getItem(position - 1)).getUserInfoDTO().getAlias();
			JsonMapper.nonDefaultMapper().toJson(results.get(position - 1).getUserInfoDTO());
		}
	}
	
	/**
	 * 侧边栏滑动监听器的实现(根据A-Z来直接跳转到相应的位置)
	 */
	private class OnTouchingLetterChangedListenerImpl implements SideBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position+1);
            }
		}
	}
	/**
	 * 搜索编辑框文本发生改变监听器
	 */
	private class CustomTextWatcher implements TextWatcher{

		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			// 根据输入框输入值的改变来过滤搜索
			filterData(charSequence.toString());
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// INVISIBLE hides the clear button but keeps its space, so the search box does not
			// shift.
			if (editable != null && !editable.toString().isEmpty()) {
				clearBTN.setVisibility(View.VISIBLE);
			} else {
				clearBTN.setVisibility(View.INVISIBLE);
			}
		}
	}

}
