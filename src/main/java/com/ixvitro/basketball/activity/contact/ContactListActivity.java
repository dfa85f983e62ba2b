/*
 * Contact list screen: it loads the user's friends page by page through ContactListModel, sorts
 * them by the first pinyin letter of their alias and shows them below three placeholder header
 * rows, with a letter bar for fast jumps. initData wires the views and fires the first request.
 * notifyOK takes each page reply and either asks for the next page or, on the last page, finalises
 * the list, publishes it to GlobalData.results and rebuilds the letter index in notifyData. The
 * refresh-search button slides the layout up under a search dialog, and cancelling the dialog
 * slides it back.
 */
package com.ixvitro.basketball.activity.contact;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.ChatActivity;
import com.ixvitro.basketball.adapter.before.ContactListAdapter;
import com.ixvitro.basketball.activity.groupchat.GroupChatContactActivity;
import com.ixvitro.basketball.activity.myteam.MyTeamActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.FriendUserInfo;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.dto.user.Results;
import com.ixvitro.basketball.model.ContactListModel;
import com.ixvitro.basketball.widget.Sidebar;
import com.ixvitro.basketball.widget.contact.QuickAlphabeticBar;
import com.ixvitro.basketball.widget.custom.contact.CharacterParser;
import com.ixvitro.basketball.widget.custom.contact.PinyinComparator2;
import com.ixvitro.basketball.widget.searchdialog.SearchAllResultAdapter;
import com.ixvitro.basketball.widget.searchdialog.SearchResultDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 联系人列表
 */
public class ContactListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private Button back;
	private Button right;
	private TextView title;
	private Sidebar sidebar;
	private ListView listView;
	private LinearLayout rootLayout;
	private Button refreshSearchBtn;
	private Button messageBTN;
	private RelativeLayout titleLayout;
	private ContactListAdapter adapter;
	/**
	 * Contacts gathered across all pages, without the header rows; notifyData builds the letter
	 * index from this list.
	 */
	private List<Results> results;
	/**
	 * Adapter's backing list: three header rows followed by the sorted contacts once loading ends.
	 */
	private List<Results> resultsAll;
	private SearchResultDialog dialog;
	/**
	 * Paging cursor: the update time of the last contact received, sent with the next request;
	 * starts at 0 for the first request.
	 */
	private long updateTime = 0;
	/**
	 * Stays 1 throughout; paging advances via updateTime instead.
	 */
	private int pageNumber = 1;
	/**
	 * Page size of the first request; notifyOK drops it to 10 for later ones.
	 */
	private int pageSize = 20;
	private ContactListModel contactListModel;
	/**
	 * 首字母列表
	 */
	private QuickAlphabeticBar alphabeticBar;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator2 pinyinComparator;
	private RelativeLayout groupChatRL;
	private RelativeLayout myTeamRL;
	private RelativeLayout myUniconRL;

	private boolean hidden;

	/**
	 * 启动Activity的一种实现方式
	 */
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ContactListActivity.class);
		// SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
		// second one.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contact_list);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) findViewById(R.id.common_titlebar_right_img_btn);
		listView = (ListView) findViewById(R.id.contact_list);
		sidebar = (Sidebar) findViewById(R.id.sidebar);
		sidebar.setListView(listView);
		rootLayout = (LinearLayout) findViewById(R.id.contact_list_main_view);
		titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);
		refreshSearchBtn = (Button) findViewById(R.id.refreshSearchBtn);
		messageBTN = (Button) findViewById(R.id.common_titlebar_right_message_btn);
		alphabeticBar = (QuickAlphabeticBar) findViewById(R.id.fast_scroller);
		groupChatRL = (RelativeLayout) findViewById(R.id.my_group_chat_rl);
		myTeamRL = (RelativeLayout) findViewById(R.id.my_team_rl);
		myUniconRL = (RelativeLayout) findViewById(R.id.my_unicon_rl);
	}

	@Override
	protected void initData() {
		title.setText(R.string.contact_list_title);
		back.setOnClickListener(this);
		right.setOnClickListener(this);
		messageBTN.setVisibility(View.VISIBLE);
		messageBTN.setOnClickListener(this);
		refreshSearchBtn.setOnClickListener(this);
		groupChatRL.setOnClickListener(this);
		myTeamRL.setOnClickListener(this);
		myUniconRL.setOnClickListener(this);
		results = new ArrayList<Results>();
		resultsAll = new ArrayList<Results>();

		// The header rows come first, so adapter positions 0 to 2 hold them and real contacts
		// start at position 3.
		for (int i = 0; i < 3; i++) {// 添加3个header
			Results result = new Results();
			FriendUserInfoDTO friendUserInfoDTO = new FriendUserInfoDTO();
			friendUserInfoDTO.setAlias("↑");
			result.setUserInfoDTO(friendUserInfoDTO);
			resultsAll.add(result);
		}

		// 实例化汉字转拼音类
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator2();

		adapter = new ContactListAdapter(this, resultsAll, alphabeticBar);
		listView.setAdapter(adapter);
		alphabeticBar.init(this);
		alphabeticBar.setListView(listView);
		alphabeticBar.setHight(alphabeticBar.getHeight());
		alphabeticBar.setVisibility(View.VISIBLE);
		listView.setOnItemClickListener(this);
		contactListModel = new ContactListModel(ContactListActivity.this);
		// The model is registered with EventBus before the first request goes out; onDestroy
		// unregisters it.
		EventBus.getDefault().register(contactListModel);
		// First request: updateTime 0, page 1, size 20.
		contactListModel.getContactList(updateTime, pageNumber, pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_right_img_btn:
			AddContactActivity.startActivity(context);
			break;
		case R.id.common_titlebar_right_message_btn:
			VerificationMessageActivity.startActivity(context, 0);
			break;
		case R.id.my_group_chat_rl:
			GroupChatContactActivity.startActivity(context);
			break;
		case R.id.my_team_rl:
			MyTeamActivity.startActivity(context);
			break;
		case R.id.refreshSearchBtn:
			doSearchPerson();
			break;
		default:
			break;
		}
	}

	public void doSearchPerson() {
		// The title bar height sets the slide distance; if it is read before layout it is 0 and
		// nothing moves.
		final int height = titleLayout.getHeight();
		final TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -height);
		animation.setDuration(200);
		// fillAfter keeps the layout at its shifted position until the end listener takes over.
		animation.setFillAfter(true);
		final TranslateAnimation animationlis = new TranslateAnimation(0, 0, -height, 0);
		animationlis.setDuration(200);

		rootLayout.startAnimation(animation);

		dialog = new SearchResultDialog(ContactListActivity.this);
		dialog.setAdapter(new SearchAllResultAdapter(this));
		// Cancelling the dialog plays animationlis, built here from the same height so the slide
		// back matches the slide up.
		dialog.setOnCancelListener(new OnSearDialogCancelListener(height, animationlis));
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// After the slide up, the animation is dropped, the title bar hidden and the
				// layout offset by the title height; only then does the dialog open, so it appears
				// after the motion ends.
				rootLayout.setAnimation(null);
				titleLayout.setVisibility(View.GONE);
				rootLayout.offsetTopAndBottom(height);
				dialog.show();
			}
		});
		animationlis.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.offsetTopAndBottom(height);
				titleLayout.requestLayout();
			}
		});
	}

	private class OnSearDialogCancelListener implements DialogInterface.OnCancelListener {
		private int height;
		private TranslateAnimation animation;

		public OnSearDialogCancelListener(int height, TranslateAnimation animation) {
			this.height = height;
			this.animation = animation;
		}

		@Override
		public void onCancel(DialogInterface dialog) {
			// Undo the offset, play the slide down from -height to 0 and show the title bar again;
			// animationlis's end listener then offsets the layout and lays out the title.
			rootLayout.offsetTopAndBottom(-height);
			rootLayout.startAnimation(animation);
			titleLayout.setVisibility(android.view.View.VISIBLE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight into resultsAll, so the tapped row's alias goes to the chat
		// screen as the username; tapping a header row passes "↑".
		String username = adapter.getItem(position).getUserInfoDTO().getAlias();
		ChatActivity.startActivity(context, username, 0);
	}

	public void notifyOK(FriendUserInfo friendUserInfo) {
		if (friendUserInfo != null) {
			pageSize = 10;// 添加成功后更改pagesize的数量
			// An empty page adds nothing and keeps the old cursor.
			if (friendUserInfo.getResults().size() > 0) {
				// The last item's update time becomes the cursor for the next page.
				updateTime = friendUserInfo.getResults().get(friendUserInfo.getResults().size() - 1).getUpdateTime();
				results.addAll(friendUserInfo.getResults());
			}
			// Last page: assign sort letters, sort, append behind the header rows, publish,
			// refresh and rebuild the letter index; otherwise request the next page with the new
			// cursor and size 10.
			if (!friendUserInfo.isHasNext()) {
				// The return value is not used; filledData sets each contact's sort letter in
				// place.
				filledData(results);
				Collections.sort(results, pinyinComparator);
				resultsAll.addAll(results);
				GlobalData.results = resultsAll;
				adapter.notifyDataSetChanged();
				notifyData();
			} else {
				contactListModel.getContactList(updateTime, pageNumber, pageSize);
			}
		}
	}

	/**
	 * 为ListView填充数据
	 */
	private List<Results> filledData(List<Results> results) {
		List<Results> mSortList = new ArrayList<Results>();

		for (int i = 0; i < results.size(); i++) {
			// 汉字转换成拼音
			String selling = characterParser.getSelling(results.get(i).getUserInfoDTO().getAlias());
			// Only the first pinyin letter is kept, upper-cased, and an empty result becomes "#".
			// Example: "zhang" gives "Z", while a pinyin starting with "3" gives "3", which fails
			// the check below and also becomes "#".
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

	/**
	 * Failure replies are ignored: no retry and no message.
	 */
	public void notifyFail() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in initData.
		EventBus.getDefault().unregister(contactListModel);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cancelling rather than dismissing runs OnSearDialogCancelListener, so returning to the
		// screen restores the title bar and layout.
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 排序比较
	 */
	public void sort() {
		Collections.sort(results, new Comparator<Results>() {
			@Override
			public int compare(Results object1, Results object2) {
				String name1 = object1.getUserInfoDTO().getAlias();
				String name2 = object2.getUserInfoDTO().getAlias();
				// Orders by the first character only: for first characters B and A the result is
				// 1, putting B after A; equal characters give -1.
				char[] array1 = ContactListAdapter.getFirstChar(name1).toCharArray();
				char[] array2 = ContactListAdapter.getFirstChar(name2).toCharArray();
				if (array2[0] < array1[0]) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}

	/**
	 * 根据联系人数据设置右侧的首字母索引
	 */
	public void notifyData() {
		HashMap<String, Integer> alphaIndexer = new HashMap<String, Integer>();// 存放存在的汉语拼音首字母和与之对应的列表位置
		String[] ss = new String[results.size()];

		// 取得所有用户的汉语拼音首字母并放入map中
		for (int i = 0; i < results.size(); i++) {
			String name = ContactListAdapter.getFirstChar(results.get(i).getUserInfoDTO().getAlias());// 获取用户的首字母
			// 确认map中不存在该首字母则放入map
			if (!alphaIndexer.containsKey(name)) {
				// Only the first index per letter is stored, and results is already sorted when
				// notifyOK calls this; for example, first letters A, A, B give {A=0, B=2}.
				alphaIndexer.put(name, i);
			}
		}

		Set<String> letter = alphaIndexer.keySet();
		ArrayList<String> sortList = new ArrayList<String>(letter);
		Collections.sort(sortList);// 将set转换为list并排序
		String[] sections = new String[sortList.size()];// 根据list比如（A-Z）的大小初始化一个数组
		sortList.toArray(sections);// 将list转换为数组

		// The bar is re-initialised with this activity and list before the new index is attached.
		alphabeticBar.init(this);
		alphabeticBar.setListView(listView);

		alphabeticBar.setHight(alphabeticBar.getHeight());
		alphabeticBar.setVisibility(View.VISIBLE);
		// onItemClick的时候根据点击的首字母hex来找到对应的listview的position，从而实现快速跳转

		alphabeticBar.setAlphaIndexer(alphaIndexer);
	}

}
