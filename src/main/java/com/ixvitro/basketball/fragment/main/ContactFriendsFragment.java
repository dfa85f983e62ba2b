package com.ixvitro.basketball.fragment.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity;
import com.ixvitro.basketball.activity.contact.VerificationMessageActivity;
import com.ixvitro.basketball.activity.groupchat.GroupChatContactActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.activity.personal.player.PlayerFriendsActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.UnreadDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.datebase.base.UnReadDao;
import com.ixvitro.basketball.helper.myrunble.GetPersonRunble;
import com.ixvitro.basketball.model.ContactNewListModel;
import com.ixvitro.basketball.model.MainActivityPersonModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.util.StringUtil;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 我的好友
 */

public class ContactFriendsFragment extends MainBaseFragment implements
		View.OnClickListener,TextView.OnEditorActionListener,MyBroadcastReceiver.MyReceiverCallbackListener{
	private static ContactFriendsFragment contactFriendsFragment;
	private MainActivityPersonModel personModel;
	private ListView contactLV;
	private View headView,noDataView;
	private SideBar sideBar;
	private TextView dialog,no_result_tv;
	private SortAdapter adapter;
	private LinearLayout newFriendLL;
	private LinearLayout groupChatRL,myTeamRL,myallianceRL;
	private CharacterParser characterParser;
	private PinyinComparator2 pinyinComparator;
	private EditText searchTextET;
	private Button clearBTN;
	private List<Results> results = new ArrayList<Results>();
	private MyBroadcastReceiver broadcastReceiver;
	/**
	 * The order is relied on: ActionId matches index 0 for new-item dots, 1 for contact sync and 2
	 * for the list refresh steps.
	 */
	private String[] actionName = { VerificationMessageActivity.actionName2,"sync",
			BC_UPDATE_DATA };
	private ContactNewListModel model;
	private Handler handler;
	private ImageView newFriendIV;
	private ImageView myTeamIV;
	private ImageView myallianceIV;
	/**
	 * Is 0 after onResume and 1 after onPause; sync broadcasts rebuild the list only while it is
	 * 0.
	 */
	private int person_flag = 0;
	/**
	 * Counts "isPic" callbacks; once it equals the number of batches in personIds it goes back to
	 * 0 and the list reloads.
	 */
	private int namePic_flag = 0;
	/**
	 * Keys run 0..n-1 with no gaps, and each list holds at most 50 ids, as built in
	 * getpicAndAlias.
	 */
	private Map<Integer, List<Long>> personIds = new HashMap<Integer, List<Long>>();
	public static final String BC_UPDATE_DATA = "ContactNewListActivity.UPDATE";
	/**
	 * Returns one shared instance, created on the first call; every later call gets that same
	 * fragment.
	 */
	public static ContactFriendsFragment getInstance() {
		if (contactFriendsFragment == null) {
			contactFriendsFragment = new ContactFriendsFragment();
		}
		return contactFriendsFragment;
	}

	@Override
	protected void initComponent() {
		contactLV = (ListView) mRoot.findViewById(R.id.comtact_new_list_lv);
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.contact_listview_head_item, null);
		sideBar = (SideBar) mRoot.findViewById(R.id.sidrbar);
		dialog = (TextView) mRoot.findViewById(R.id.dialog);
		newFriendLL = (LinearLayout) headView.findViewById(R.id.my_newfriend_rl);
		groupChatRL = (LinearLayout) headView.findViewById(R.id.my_group_chat_rl);
		myTeamRL = (LinearLayout) headView.findViewById(R.id.my_team_rl);
		myallianceRL = (LinearLayout) headView.findViewById(R.id.my_unicon_rl);
		newFriendIV = (ImageView) headView.findViewById(R.id.my_newfriend_iv);
		myTeamIV = (ImageView) headView.findViewById(R.id.my_team_iv);
		myallianceIV = (ImageView) headView.findViewById(R.id.my_unicon_iv);

		noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.no_result_layout, null);
		no_result_tv = (TextView) noDataView.findViewById(R.id.no_result_tv);
		no_result_tv.setText("一个好友都没有喔，快去添加吧");
		searchTextET = (EditText) headView.findViewById(R.id.search_ET);
		clearBTN = (Button) headView.findViewById(R.id.clears_btn);
		contactLV.setOnItemClickListener(new OnItemClickListenerImpl());
		// The header takes list position 0, so adapter rows sit one position later; the sidebar
		// and item click both adjust by 1.
		contactLV.addHeaderView(headView);
		adapter = new SortAdapter(getActivity());
		contactLV.setAdapter(adapter);
		// 设置右侧触摸监听
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListenerImpl());
		newFriendLL.setOnClickListener(this);
		groupChatRL.setOnClickListener(this);
		myTeamRL.setOnClickListener(this);
		myallianceRL.setOnClickListener(this);
		searchTextET.addTextChangedListener(new CustomTextWatcher());
		searchTextET.setOnEditorActionListener(this);
		clearBTN.setOnClickListener(this);
		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator2();
		model  = new ContactNewListModel(getActivity());
		// The guard avoids registering the same subscriber twice; onResume repeats it after
		// onPause has unregistered.
		if(!EventBus.getDefault().isRegistered(model))
		{
			EventBus.getDefault().register(model);
		}
		broadcastReceiver = new MyBroadcastReceiver(getActivity(), actionName);
		broadcastReceiver.setMyReceiverCallbackListener(this);
		personModel  = new MainActivityPersonModel(getActivity());
		// Bound to the main looper so handleMessage may touch views even when messages come from
		// worker threads.
		handler = new MyHandler(getActivity().getMainLooper());
	}

	@Override
	protected void initData() {
		// Runs the resume steps directly: EventBus registration, unread icons and the contact
		// fetch.
		onResume();
	}

	@Override
	protected int getMainContentViewId() {
		return R.layout.frgment_contact_friends;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 清空搜索
		case R.id.clears_btn:
			searchTextET.setText("");
			break;
		// 群聊
		case R.id.my_group_chat_rl:
			GroupChatContactActivity.startActivity(getActivity());
			break;
		case R.id.my_team_rl:
			MyTeamActivity.startActivity(getActivity());
			break;
		case R.id.my_unicon_rl:
			MyAllianceActivity.startActivity(getActivity());
			break;
		case R.id.my_newfriend_rl:
			VerificationMessageActivity.startActivity(getActivity(), 0);
			//隐藏新朋友小点
			newFriendIV.setImageResource(R.drawable.icon_nav_newfriend);
			// Storing false keeps the dot hidden when initUnread runs on the next resume.
			UnReadDao.getIntance().updateNewFriend(GlobalData.curAccount.getId(), false);
			break;

		default:
			break;
		}
	}

	// 搜索框输入回车事件，点击'搜索'按钮 产生事件
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isOperate = false;

		// event is null when the IME sends an action, so the Enter check is guarded; any of these
		// actions ends input.
		if (actionId == EditorInfo.IME_ACTION_SEND
				|| ((event != null) && (event
				.getKeyCode() == KeyEvent.KEYCODE_ENTER))
				|| actionId == EditorInfo.IME_ACTION_NEXT
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索
			searchTextET.clearFocus();
			// 隐藏键盘
			((PlayerFriendsActivity) getActivity()).hideKeyboard();
			isOperate = true;
		}

		return isOperate;
	}

	// 输入框文字监听
	private class CustomTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// 根据输入框输入值的改变来过滤搜索
			filterData(s.toString());
		}

		@Override
		public void afterTextChanged(Editable s) {
			if(s != null && !s.toString().isEmpty()) {
				// 显示清空按钮
				clearBTN.setVisibility(View.VISIBLE);
			}else {
				// 隐藏清空按钮
				clearBTN.setVisibility(View.INVISIBLE);
			}
		}

	}

	// 右侧条监听
	private class OnTouchingLetterChangedListenerImpl implements
			SideBar.OnTouchingLetterChangedListener {
		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {

				// +1 steps over the header view.
				contactLV.setSelection(position+1);
			}
		}
	}

	// 界面跳转监听
	private class OnItemClickListenerImpl implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
			if(adapter.getCount()>0) {
				try{
					Intent intent = new Intent(getActivity(), ContactDetailInfoActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// position-1 undoes the header offset. A click on the header itself gives
					// index -1, which ends in the catch below.
					intent.putExtra("personId",results.get(position-1).getUserInfoDTO().getId());
					getActivity().startActivity(intent);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	public void ActionId(int pos,Intent intent) {
		String action = intent.getAction();
		if (action.equals(actionName[0])) {// 新消息图标显示
			// 判断是否是新消息
			long time = intent.getLongExtra("time", 0);
			long type = intent.getLongExtra("type", -1);
			StringUtil.printLog("tbc", "type=" + type );
			// The long type is used as the message code: 0 new friend, 1 team, 2 alliance. The
			// default of -1 matches no case.
			handler.sendEmptyMessage((int)type);
		}else if (action.equals(actionName[1])) {// 同步联系人
			// Sync is honoured only while the fragment is resumed.
			if (person_flag == 0) {
				// 这里只执行一次
				if (intent.getBooleanExtra("sync", false)) {
					reSetData(true);
				}
			}
			// 获取ContactNewAdapter 回调的数据
			if (intent.getBooleanExtra("isPic", false)) {
				namePic_flag++;
				// Once every batch has answered, the list reloads with false (type 1), so no new
				// picture fetch starts.
				if (namePic_flag == personIds.size()) {
					namePic_flag = 0;
					reSetData(false);
				}
			}
		}else if(action.equals(actionName[2])){
			// Steps of one refresh: reSetData(true) sends 2, getpicAndAlias sends 3,
			// gotoGetPicAndName asks for pictures, the "isPic" replies lead to reSetData(false),
			// which sends 1.
			int type = intent.getIntExtra("type", 1);
			switch (type) {
			case 1:
				adapter.updateListView(results);
				isEmptyData();
				break;
			case 2:
				// 联系人更新
				getpicAndAlias();
				break;
			case 3:
				// 联系人发生变化,异步加载头像和昵称
				gotoGetPicAndName();
				break;
			default:
				break;
			}
		}
	}
	private void isEmptyData() {
		StringUtil.printLog("fff","results.size()="+results.size());
		if(results!=null && contactLV!=null && noDataView!=null) {
			// 如果有数据则去除显示
			
			if (results.size() == 0) {
				// Counting footers keeps noDataView from being added twice. This treats it as the
				// list's only footer.
				if (contactLV.getFooterViewsCount() == 0) {
					contactLV.addFooterView(noDataView);
				}
			} else {
				if (contactLV.getFooterViewsCount() == 1) {
					contactLV.removeFooterView(noDataView);
				}
			}
		}
	}

	private void gotoGetPicAndName() {
		// Builds one query per batch. For example ids 5 and 7 give "userIds=5&userIds=7".
		for (int i = 0; i < personIds.size(); i++) {
			List<Long> personIds_new = personIds.get(i);
			String lid = "";
			for (int j = 0; j < personIds_new.size(); j++) {
				if (j == 0) {
					lid = "userIds=" + String.valueOf(personIds_new.get(j));
				} else {
					lid = lid + "&" + "userIds="
							+ String.valueOf(personIds_new.get(j));
				}
			}
			if (StringUtil.isNotEmpty(lid)) {
				model.getpicAndAlias(lid, 0L);
			}
		}
	}


	private void filterData(String filterStr) {
		List<Results> filterDateList = new ArrayList<Results>();

		// An empty filter reuses results itself, so the sort below reorders the source list in
		// place.
		if (TextUtils.isEmpty(filterStr)) {
			filterDateList = results;
		} else {
			filterDateList.clear();
			for (Results sortModel : results) {
				String name = sortModel.getUserInfoDTO().getAlias();
				// A contact matches if its alias contains the text (case-sensitive) or its
				// spelling starts with the lowercased text.
				if (name.indexOf(filterStr.toString()) != -1
						|| characterParser.getSelling(name).startsWith(
						filterStr.toString().toLowerCase())) {
					filterDateList.add(sortModel);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		// Footer visibility follows the full results list, not the filtered one.
		isEmptyData();
		adapter.updateListView(filterDateList);
	}
	/**
	 * 刷新
	 * 
	 * @param isRefresh
	 *            true 重新获取头像和昵称，false 只刷新列表
	 */
	public void reSetData(boolean isRefresh) {
		// Rebuilds from the database and then broadcasts, so the adapter is updated by ActionId
		// and not here. Any exception, including a detached fragment, is printed and no broadcast
		// goes out.
		try {
			// 从数据库获取数据
			results.clear();
			results.addAll(model.getDBAllContactList());
			// The returned list is not used; what counts is that each item gets its sort letter in
			// place.
			filledData(results);
			// 根据a-z进行排序源数据
			Collections.sort(results, pinyinComparator);
			int type = 1;
			if (isRefresh) {
				// 头像更新
				type = 2;
			}
			// 广播 更新adapter
			Intent intent = new Intent();
			intent.setAction(BC_UPDATE_DATA);
			intent.putExtra("type", type);
			getActivity().sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private List<Results> filledData(List<Results> results) {
		List<Results> mSortList = new ArrayList<Results>();

		for (int i = 0; i < results.size(); i++) {
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(results.get(i)
					.getUserInfoDTO().getAlias());
			// Only the first spelled character counts. A spelling starting with "z" gives "Z"; one
			// starting with "1", or an empty one, gives "#".
			String sortString = TextUtils.isEmpty(pinyin) ? "#" : pinyin.substring(0, 1).toUpperCase();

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
	public void getpicAndAlias() {
		// Runs off the UI thread. Holding the personIds lock keeps batches from being rebuilt by
		// two runs at once.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				synchronized (personIds) {
					List<Long> personIds_id = new ArrayList<Long>();
					List<Long> personIds_id_copy = new ArrayList<Long>();
					List<Results> listall = model.getDBAllContactList();
					for (Results dto : listall) {

						personIds_id.add(dto.getUserInfoDTO().getId());
						personIds_id_copy.add(dto.getUserInfoDTO().getId());
					}
					// Old batches are cleared so that batches from a longer previous list do not
					// remain.
					if (!personIds.isEmpty()) {
						personIds.clear();
					}
					// 根据每个人单独添加，然后再归类，获取头像和昵称 50个
					int group = (int) Math.ceil(personIds_id.size() / 50.0);
					for (int i = 0; i < group; i++) {
						List<Long> newpersonIds = new ArrayList<Long>();
						if ((i + 1) * 50 < personIds_id_copy.size()) {
							newpersonIds.addAll(personIds_id_copy.subList(i
									* 50, (i + 1) * 50));
						} else {
							newpersonIds.addAll(personIds_id_copy.subList(i
									* 50, personIds_id_copy.size()));
						}
						personIds.put(Integer.valueOf(i), newpersonIds);
					}
					
					 // 广播 获取联系人更新
					 Intent intent = new Intent();
					 intent.setAction(BC_UPDATE_DATA);
					 intent.putExtra("type", 3);
					 // Uses the global context, because getActivity() may already be null when
					 // this thread runs.
					 GlobalData.globalContext.sendBroadcast(intent);
				}
			}
		});
		thread.start();
	}

	@Override
	public void onStart() {
		StringUtil.printLog("fff","onStart");
		isEmptyData();
		super.onStart();
	}

	/**
	 * 刷新联系人列表
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(!EventBus.getDefault().isRegistered(model))
		{
			EventBus.getDefault().register(model);
		}
		initUnread();
		// Lets the next sync broadcast rebuild the list.
		person_flag = 0;
		// A fresh pool each resume. shutdown() lets the single queued task finish and accepts no
		// new ones; the result comes back through handler.
		ExecutorService pool = Executors.newFixedThreadPool(5);
		pool.execute(new GetPersonRunble(handler));
		pool.shutdown();
		
	}

	@Override
	public void onPause() {
		super.onPause();
		if(EventBus.getDefault().isRegistered(model))
		{
			EventBus.getDefault().unregister(model);
		}
		// From here on, sync broadcasts no longer reload the list until the next resume.
		person_flag = 1;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(model))
		{
			EventBus.getDefault().unregister(model);
		}
		// The receiver stays registered while paused and is removed only here.
		broadcastReceiver.unregister();// 取消广播接收者
	}
	private class MyHandler extends Handler{

		public MyHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Reloads from the database without fetching pictures again.
			case 1234://处理联系人
				reSetData(false);
				break;
			case 0://新朋友
				//显示新朋友小点
				newFriendIV.setImageResource(R.drawable.icon_nav_newfriend_new);
				// Saving the flag lets initUnread show the dot again after a restart.
				UnReadDao.getIntance().updateNewFriend(GlobalData.curAccount.getId(), true);
				break;
			case 1://新球队
				myTeamIV.setImageResource(R.drawable.icon_nav_myball_new);
				UnReadDao.getIntance().updateNewTeam(GlobalData.curAccount.getId(),true);
				break;
			case 2://新联盟
				myallianceIV.setImageResource(R.drawable.icon_nav_alliance_new);
				UnReadDao.getIntance().updateNewAlliance(GlobalData.curAccount.getId(),true);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * 查找数据库，是否有未读消息
	 */
	private void initUnread(){
		try{
			UnreadDTO unreadDTO =null;
			if(GlobalData.curAccount!=null){
				unreadDTO = UnReadDao.getIntance().getUnred(GlobalData.curAccount.getId());
			}
			if(unreadDTO !=null && unreadDTO.isShowNewFriend()){
				newFriendIV.setImageResource(R.drawable.icon_nav_newfriend_new);
			}else{
				newFriendIV.setImageResource(R.drawable.icon_nav_newfriend);
			}
			if(unreadDTO !=null && unreadDTO.isShowNewTeam()){
				myTeamIV.setImageResource(R.drawable.icon_nav_myball_new);
			}else{
				myTeamIV.setImageResource(R.drawable.icon_nav_myball);
			}
			if(unreadDTO !=null && unreadDTO.isShowNewAlliance()){
				myallianceIV.setImageResource(R.drawable.icon_nav_alliance_new);
			}else {
				myallianceIV.setImageResource(R.drawable.icon_nav_alliance);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
}
