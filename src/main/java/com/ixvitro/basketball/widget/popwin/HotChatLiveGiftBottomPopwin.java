/*
 * Bottom gift panel for a live room. It pages the gift list six per page in a ViewPager with a dot
 * indicator, shows the viewer's GB balance, and lets the viewer tick the anchor and pick players
 * in a second popup. Gift events arrive through EventBus on the main thread; each operation-18
 * event queues an entry in jifenList and, when no animation is running, changeNumber hands
 * runnableJifen to the executor. The worker posts counter frames to handler, whose end-of-run
 * message clears isRun and starts the next queued run. onDestroy unregisters from EventBus,
 * dismisses the window and stops the executor.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.adapter.before.ChatGiftAdapter;
import com.ixvitro.basketball.adapter.before.HotGiftGviewViewAdapter;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.chat.ChatMessageDTO;
import com.ixvitro.basketball.data.dto.chat.MessageDTO;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.before.HotChatGiftForPlayerPopwin;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 直播礼物
 */
public class HotChatLiveGiftBottomPopwin extends PopupWindow implements
		View.OnClickListener {
	protected Context context;
	protected View mainView;
	protected LayoutInflater inflater;
	protected FaceViewPager faceViewPager;
	protected ChatGiftAdapter giftAdapter;
	// 默认的3dp间距
	protected static int DISTANCE_3_DIP = 0;

	private Button cancleBTN, rechargeBTN;
	private RelativeLayout emptyRL;
	private LinearLayout anchorLL;// 设置主播的布局
	// 选中主播
	public boolean isAnchorSelect = false;
	private ImageView anchorIV;// 选中主播背景图片
	private LinearLayout playerLL;// 设置打赏的总布局
	private TextView selectPlayTV;// 给球员送礼物
	/**
	 * Home and away player ids confirmed in the player popup; both stay null until the first
	 * confirmation, which setPlayImage treats as nothing selected.
	 */
	public List<Long> myHostIds;
	public List<Long> myGuestIds;// 客场多选中球员
	private TextView moneyTV;// 我的余币
	private ImageView playIV;// 选中球员背景图片
	// 选中球员的弹出窗
	private HotChatGiftForPlayerPopwin playerPopwin;

	// 区分是直播还是回播，直播打赏设置主播，回播没有设置主播选项
	private int liveType;
	// 赛币信息
	private List<MyAccountDTO> moneyList;
	// 礼物信息
	private List<GiftDTO> giftList;
	// 礼物监听
	private HotGiftGviewViewAdapter.MyOnclick myOnclick;

	/**
	 * The lists and liveType are stored before init runs, because init builds the dot row, the
	 * adapter and the balance text from them.
	 */
	public HotChatLiveGiftBottomPopwin(Context context,
			List<GiftDTO> giftList, List<MyAccountDTO> moneyList, int liveType,
			HotGiftGviewViewAdapter.MyOnclick myOnclick) {
		super(context);
		this.context = context;
		this.giftList = giftList;
		this.moneyList = moneyList;
		this.liveType = liveType;
		this.myOnclick = myOnclick;
		init();
		// Field initializers have already run at this point, so this replaces the cached pool from
		// the declaration with a single-thread executor; counter runs execute one at a time in
		// submission order.
		cachedThreadPool = Executors.newSingleThreadExecutor();
	}

	protected void init() {
		inflater = LayoutInflater.from(context);
		// 导入布局
		mainView = inflater.inflate(R.layout.hot_chat_gift_bottom, null);
		faceViewPager = (FaceViewPager) mainView
				.findViewById(R.id.live_hot_chat_face_Vp);
		cancleBTN = (Button) mainView.findViewById(R.id.gift_cancle);
		emptyRL = (RelativeLayout) mainView
				.findViewById(R.id.hot_chat_gift_empty_rl);
		anchorLL = (LinearLayout) mainView
				.findViewById(R.id.hot_chat_gift_anchor_ll);
		anchorIV = (ImageView) mainView
				.findViewById(R.id.hot_chat_gift_anchor_iv1);
		playerLL = (LinearLayout) mainView
				.findViewById(R.id.hot_chat_gift_player_ll);
		selectPlayTV = (TextView) mainView
				.findViewById(R.id.hot_chat_gift_player_tv2);
		rechargeBTN = (Button) mainView
				.findViewById(R.id.hot_chat_gift_recharge_money_btn);
		moneyTV = (TextView) mainView
				.findViewById(R.id.hot_chat_gift_my_money_tv2);
		playIV = (ImageView) mainView
				.findViewById(R.id.hot_chat_gift_player_iv1);

		jifenNumber = (TextView) mainView
				.findViewById(R.id.hot_chat_gift_jifen_number_tv);
		jifenAdd = (TextView) mainView
				.findViewById(R.id.hot_chat_gift_jifen_add_tv);
		jifenTitleTV = (TextView) mainView
				.findViewById(R.id.hot_chat_gift_jifen_tv);

		// The points title stays hidden until the first gift event reaches changeJifenUiStatus
		// with non-empty counter text.
		jifenTitleTV.setVisibility(View.INVISIBLE);
		linearLayoutPoint = (LinearLayout) mainView
				.findViewById(R.id.live_hot_chat_face_point_LL);

		// 点击事件
		cancleBTN.setOnClickListener(this);
		emptyRL.setOnClickListener(this);
		anchorLL.setOnClickListener(this);
		rechargeBTN.setOnClickListener(this);
		faceViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// liveType 2 hides the player row and gives it no click listener, so player picking is
		// only reachable for other types.
		if (liveType == 2) { // 回播
			playerLL.setVisibility(View.INVISIBLE);
			selectPlayTV.setVisibility(View.INVISIBLE);
		} else {
			playerLL.setVisibility(View.VISIBLE);
			selectPlayTV.setVisibility(View.VISIBLE);
			playerLL.setOnClickListener(this);
		}
		// Dots are built before the adapter is set, so pointList has one entry per page before any
		// onPageSelected callback indexes into it.
		InitGridViewAdapter();
		giftAdapter = new ChatGiftAdapter(context, giftList, myOnclick);
		faceViewPager.setAdapter(giftAdapter);
		// 余币信息是第一次进入的
		if (moneyList != null && moneyList.size() > 0) {
			for (MyAccountDTO dto : moneyList) {
				// Every GB entry is written in turn, so with duplicates the last one wins, unlike
				// setMoneyList which stops at the first.
				if (dto.getCurrencyCode().equals("GB")) {
					moneyTV.setText(dto.getBalance() + "");
				}
			}
		}
		// 设置内容
		setContentView(mainView);
		// 宽高
		this.setWidth(LayoutParams.MATCH_PARENT);
		// The window fills the screen; taps on emptyRL, outside the panel content, dismiss it.
		this.setHeight(LayoutParams.MATCH_PARENT);
		// 点击其他监听
		this.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		this.setFocusable(true);
		// Focusable plus a background drawable lets the window handle back-key and outside-touch
		// dismissal on older Android releases.
		this.setBackgroundDrawable(new BitmapDrawable());

		// 注册event
		if (!EventBus.getDefault().isRegistered(this)) {
			// Guarded because EventBus rejects registering the same subscriber twice; onDestroy
			// undoes this registration.
			EventBus.getDefault().register(this);
		}

		jifenAdd.setVisibility(View.GONE);
		scaleAnimation = AnimationUtils.loadAnimation(context,
				R.anim.del_btn_push_right_out);
		// The +points label is hidden again when this exit animation ends; handler case 1 starts
		// the animation after each counter run.
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				jifenAdd.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hot_chat_gift_empty_rl:
		case R.id.gift_cancle:
			dismiss();
			break;
		case R.id.hot_chat_gift_recharge_money_btn:// 充值的监听
			RechargeMoneyActivity.startActivity(context);
			break;
		case R.id.hot_chat_gift_anchor_ll: // 选中主播
			// Each tap flips the flag and redraws the check icon to match.
			isAnchorSelect = !isAnchorSelect;
			setAnchorBg();
			break;
		case R.id.hot_chat_gift_player_ll:// 选中球员
			showPlayer();
			break;
		default:
			break;
		}
	}

	/**
	 * 设置进入选中主播的选择
	 */
	private void setAnchorBg() {
		if (isAnchorSelect) {
			anchorIV.setImageResource(R.drawable.gouxuan);
		} else {
			anchorIV.setImageResource(R.drawable.weigouxuan);
		}
	}

	/**
	 * 设置默认显示的图片
	 */
	private void setPlayImage() {
		// Null lists mean the player popup was never confirmed; otherwise the icon is ticked only
		// when at least one home or away player is chosen.
		if (myHostIds == null || myGuestIds == null) {
			playIV.setImageResource(R.drawable.weigouxuan);
			return;
		} else {
			if ((myHostIds.size() + myGuestIds.size()) > 0) {
				playIV.setImageResource(R.drawable.gouxuan);
			} else {
				playIV.setImageResource(R.drawable.weigouxuan);
			}
		}

	}

	/**
	 * 查看所有的球员
	 */
	private void showPlayer() {
		// The player popup is created once and reused; context must be a LiveRoomActivity2 because
		// its matchId and MainView are read through a cast.
		if (playerPopwin == null) {
			playerPopwin = new HotChatGiftForPlayerPopwin(context,
					((LiveRoomActivity2) context).matchId);
			playerPopwin.setSelectBtnListenner(new SureCheckListenner());
		}
		// The player list is requested again on every opening, before the popup is shown at the
		// bottom of the room view.
		playerPopwin.getPlayrList();
		playerPopwin.showAtLocation(
				((LiveRoomActivity2) context).MainView,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 获得球员的姓名
	 * */
	public String getPlayName(long playerId) {
		// Returns an empty string, never null, when the player popup was not created or has no
		// name for the id.
		String playerName = "";
		if (playerPopwin != null) {
			playerName = playerPopwin.getPlayName(playerId);
		}
		if (playerName == null) {
			playerName = "";
		}
		return playerName;
	}

	/**
	 * 设置蚁币数量
	 * */
	public void setMoneyList(List<MyAccountDTO> moneyList) {
		this.moneyList = moneyList;
		if (moneyList != null && moneyList.size() > 0) {
			for (MyAccountDTO dto : moneyList) {
				// Stops at the first GB account; if there is none, the old balance text is kept.
				if (dto.getCurrencyCode().equals("GB")) {
					moneyTV.setText(dto.getBalance() + "");
					return;
				}
			}
		}
	}

	/**
	 * 获得蚁币数量
	 * */
	public String getMoney() {
		return moneyTV.getText().toString();
	}

	public List<GiftDTO> getGiftList() {
		return giftList;
	}

	public void setGiftList(List<GiftDTO> giftList) {
		this.giftList = giftList;
		// currentPosition is reset before the dots are rebuilt so the first dot is marked current,
		// matching the first page of the new adapter.
		currentPosition = 0;
		InitGridViewAdapter();
		giftAdapter = new ChatGiftAdapter(context, giftList, myOnclick);
		faceViewPager.setAdapter(giftAdapter);
		giftAdapter.notifyDataSetChanged();
	}

	/**
	 * 注销事件、关闭弹窗并停止线程
	 */
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (this.isShowing()) {
			dismiss();
		}
		// shutdownNow interrupts the worker's current sleep; setting the field to null makes any
		// later changeNumber return without submitting work.
		cachedThreadPool.shutdownNow();
		cachedThreadPool = null;
	}

	// ===初始化表情面板内容的数据与相关参数==============================

	// 每页（每个Adapter）要显示的数量
	private int maxNumPerPage = 6;
	// 当前页的位置,索引,从0开始,默认显示第一页
	private int currentPosition = 0;
	// 存放点点的集合
	private LinearLayout linearLayoutPoint;

	private List<ImageView> pointList = new ArrayList<ImageView>();

	/**
	 * 初始化表情面板WIDGET
	 */
	private void InitGridViewAdapter() {
		// Rebuilds the dot row from scratch, one dot per page. The page count is ceil(size / 6):
		// 13 gifts give 13 % 6 = 1, so 13 / 6 + 1 = 3 pages; 12 gifts give exactly 2; a null or
		// empty list still gets 1 dot.
		linearLayoutPoint.removeAllViews();
		pointList.clear();
		// 根据表情数据判断该用多少个页面以及多少个表情
		int viewPagerChildCount = 1;
		if (giftList != null && giftList.size() > 0) {
			if (giftList.size() % maxNumPerPage == 0) {
				viewPagerChildCount = giftList.size() / maxNumPerPage;
			} else {
				viewPagerChildCount = giftList.size() / maxNumPerPage + 1;
			}
		}
		for (int i = 0; i < viewPagerChildCount; i++) {
			// 添加点点图标
			View viewItem = LayoutInflater.from(context).inflate(
					R.layout.adapter_hotchat_gift_viewpage_point, null);
			ImageView imageViewItem = (ImageView) viewItem
					.findViewById(R.id.adapter_hotchat_viewpage_point_iv);
			if (currentPosition == i) {
				imageViewItem
						.setImageResource(R.drawable.hotchat_viewpage_point_current);
			} else {
				imageViewItem
						.setImageResource(R.drawable.hotchat_viewpage_point_ohter);
			}
			pointList.add(imageViewItem);
			linearLayoutPoint.addView(viewItem);
		}
	}

	/**
	 * 表情页切换时的事件监听器
	 * */
	private class MyOnPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int index) {
		}

		@Override
		public void onPageScrolled(int index, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Moves the highlight from the previous page's dot to the new one; index must stay
			// within pointList, which has one entry per page counted in InitGridViewAdapter.
			pointList.get(currentPosition).setImageResource(
					R.drawable.hotchat_viewpage_point_ohter);
			pointList.get(index).setImageResource(
					R.drawable.hotchat_viewpage_point_current);
			currentPosition = index;
		}
	}

	// =====某些事件监听程序相应的动作===========================================
	private class SureCheckListenner implements HotChatGiftForPlayerPopwin.SureSelectBtn {
		@Override
		public void sureOK(List<Long> hostIds, List<Long> guestIds) {
			// Both lists are used without a null check here; the total count drives the check icon
			// and the prompt, grey when zero and orange otherwise.
			int playNum = (hostIds.size() + guestIds.size());
			myHostIds = hostIds;
			myGuestIds = guestIds;
			setPlayImage();
			if (playNum == 0) {
				selectPlayTV.setText("还可以打赏给球员哦~");
				selectPlayTV.setTextColor(Color.parseColor("#989898"));
			} else {
				selectPlayTV.setText(playNum + "名球员待赏，送些什么好呢？");
				selectPlayTV.setTextColor(Color.parseColor("#fd5113"));
			}

		}
	}

	// 积分增加的动画
	Animation scaleAnimation;
	// 积分标题
	TextView jifenTitleTV;
	// 积分的数字
	TextView jifenNumber;

	// 积分的加的数字
	TextView jifenAdd;
	// 当前积分的各位数字
	char[] myData;
	// 开启新的线程
	ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	// 记录当前遍历的数字
	int jifenPosition = 0;
	// 当前点到了哪个数字
	int currentPositionJifen = 0;
	// 记录待处理的打赏
	List<Integer> jifenList = new ArrayList<Integer>();
	// 是否执行完毕
	boolean isRun;;

	// 获取子线程里发来的消息当前的积分：
	Handler handler = new Handler() {
		// Runs on the main thread and applies worker messages: 0 shows one counter frame, 1 ends a
		// run, and 2 shows the +points label.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case 0:// 更新数据
				StringUtil.printLog("aaa", msg.obj.toString());
				jifenNumber.setText(msg.obj.toString());
				break;
			case 1:// 开启下一组，随后同样显示加分
				// Case 1 has no break, so after clearing isRun and possibly starting the next
				// queued run, it also runs case 2 and makes jifenAdd visible while its exit
				// animation plays.
				isRun = false;
				jifenAdd.startAnimation(scaleAnimation);
				// If gift events queued up while the counter ran, the next run starts at once from
				// the current counter text.
				if (jifenList.size() > 0) {
					changeJifenUiStatus();
				}
			case 2:// 显示动画
				jifenAdd.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		};
	};

	// 开始遍历我点击的数字
	void changeNumber(char[] aa) {
		// After onDestroy the executor is null, so nothing is started and nothing is removed from
		// the queue.
		if (cachedThreadPool == null) {
			return;
		}
		// Removes the queued entry this run consumes; callers come here only with a non-empty
		// jifenList, and isRun is set before submitting so new events wait in the queue.
		jifenList.remove(0);
		isRun = true;
		// myData, jifenPosition and currentPositionJifen are shared with the worker thread and are
		// reset here on the main thread before each submit.
		myData = aa;
		jifenPosition = 0;
		currentPositionJifen = 0;
		cachedThreadPool.execute(runnableJifen);
	}

	Runnable runnableJifen = new Runnable() {

		@Override
		public void run() {
			// changeNumber consumes one queued gift and marks the run active on the main thread
			// before each run starts.
			Message messageaa = handler.obtainMessage(2);
			handler.sendMessage(messageaa);
			// Walks the digits left to right, and each must be a decimal digit. For digit d at
			// position p it posts d + 1 frames, with position p set to 0..d and the other digits
			// unchanged, 50 ms apart. For "25" the frames are 05, 15, 25, then 20, 21, 22, 23, 24,
			// 25: nine frames over about 450 ms.
			while (jifenPosition < myData.length) {// 进入
				currentPositionJifen = 0;
				currentPositionJifen = Integer.parseInt(myData[jifenPosition]
						+ "");
				StringUtil.printLog("aaa", "currentPositionJifen="
						+ currentPositionJifen);
				for (int i = 0; i <= currentPositionJifen; i++) {
					char[] bb = new char[myData.length];
					System.arraycopy(myData, 0, bb, 0, myData.length);
					char[] haha = (i + "").toCharArray();
					bb[jifenPosition] = haha[0];
					StringUtil.printLog("aaa", String.valueOf(bb));
					Message message = handler.obtainMessage(0,
							String.valueOf(bb) + "");
					handler.sendMessage(message);
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				jifenPosition++;
			}
			// Ends the run, so the handler clears isRun and checks the queue.
			handler.sendEmptyMessage(1);
		}
	};

	/**
	 * 接收打赏消息
	 * 
	 * @param result
	 */
	public void onEventMainThread(MessageDTO result) {

		// EventBus delivers this on the main thread because of the method name. Only operation 18
		// queues a run, and the stored gift id serves only as a pending-run count, since no code
		// reads the values.
		ChatMessageDTO redMessageResultDTO = null;
		redMessageResultDTO = JsonMapper.nonDefaultMapper()
				.fromJson(result.getBody(), ChatMessageDTO.class);
		if (redMessageResultDTO != null) {
			if (result.getOperation() == 18) {
				StringUtil.printLog("aaa", "打赏的回调");
				jifenList.add((int) redMessageResultDTO.getGiftid());
				changeJifenUiStatus();
			}
		}
	}

	/**
	 * 改变积分ui
	 */
	void changeJifenUiStatus() {

		// The counter replays the text already shown in jifenNumber without adding to it; empty
		// text starts no run and leaves the queued entry waiting.
		String number = jifenNumber.getText().toString();
		// 判断如果数字不为空，开始执行动画
		if (StringUtil.isNotEmpty(number)) {
			// 将数字转换成数组
			char[] aa = number.toCharArray();
			if (aa.length > 0) {
				if (jifenTitleTV.getVisibility() == View.INVISIBLE) {
					jifenTitleTV.setVisibility(View.VISIBLE);
				}
				// While a run is active this does nothing; handler case 1 takes up the queued
				// entry afterwards.
				if (!isRun) {// 判断
					changeNumber(aa);
				}
			}
		}
	}

}
