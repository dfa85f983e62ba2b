/*
 * Shows another user's profile, loaded by personId through ContactDetailInfoModel, and lets the
 * viewer add, accept or delete the friendship, follow or block the user as a fan, reply with a
 * chat message and edit a remark shown on screen. doOnCreate reads the extras and starts the
 * profile request, initView binds the widgets, and initData wires the listeners and picks the
 * friend button's label from PersonDAO. The model answers through the public notify methods: the
 * profile arrives in notifyOK(FriendUserInfoDTO), which fills the views and then asks for the fans
 * state that notifyFocusStateOK stores. That stored fansState drives both the follow button and
 * the report popup menu. Everything registered in doOnCreate and initData is released in
 * onDestroy.
 */
package com.ixvitro.basketball.activity.contact;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.activity.before.PersonalHonorActivity;
import com.ixvitro.basketball.activity.before.PersonalStatisticActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.cache.BaseChatCache;
import com.ixvitro.basketball.activity.chat.data.BaseChatMessage;
import com.ixvitro.basketball.activity.chat.db.BaseChatDao;
import com.ixvitro.basketball.activity.chat.entity.BaseChat;
import com.ixvitro.basketball.activity.chat.entity.SingleChat;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.contact.fans.FansFavoriteActivity;
import com.ixvitro.basketball.activity.contact.manager.AcceptFrindShipVerifyManager;
import com.ixvitro.basketball.activity.myteam.TeamPhotoGalleryActivity;
import com.ixvitro.basketball.activity.personal.player.MyBasketballTeamActivity;
import com.ixvitro.basketball.adapter.before.ContactDetailInfophotoAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.QrPopwindow;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.FinishChatResult;
import com.ixvitro.basketball.data.dto.team.BBTeamPicDTO;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.data.event.EventModifyResult;
import com.ixvitro.basketball.datebase.base.CoachDAO;
import com.ixvitro.basketball.datebase.base.ContactInfoDAO;
import com.ixvitro.basketball.datebase.base.PersonDAO;
import com.ixvitro.basketball.datebase.base.PlayDAO;
import com.ixvitro.basketball.datebase.base.RefereeDAO;
import com.ixvitro.basketball.model.ContactNewListModel;
import com.ixvitro.basketball.model.MainActivityPersonModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyBroadcastReceiver.MyReceiverCallbackListener;
import com.ixvitro.basketball.model.contact.ContactDetailInfoModel;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.before.CustomDialog.onCustomDialogLister;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin.onPopwinChooseListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友详细信息界面
 */
public class ContactDetailInfoActivity extends BaseActivity implements
		OnClickListener, IFeedFileUpdater, MyReceiverCallbackListener,
		onPopwinChooseListener {

	private TextView title;
	private Button back;
	private Button addOrAcceptFriendBTN, showReplyBTN;
	private CircleImageView headPic;
	private LinearLayout linlay;
	private TextView replyMsg;
	private TextView nameTV; // 名字
	private ImageView sexImgIV;// 性别图片
	private TextView tabsTV;// 球迷、球员、教练、裁判
	private TextView palyerAgeTV,// 球龄
			areaTV,// 地区
			birthdayTV,// 出生日期
			signTV,// 个性签名
			heightTV,// 身高
			weightTV,// 体重
			schoolTV;// 毕业学校
	private LinearLayout palyerAgeLL, areaLL, birthdayLL, signLL, photoLL,
			schoolLL, verificationLL, playInfoLL;
	private RelativeLayout honorRL;
	private TextView honorTV;
	private RelativeLayout hisBallTeamRL;// 他的篮球队
	private ImageView person_ewm_iv;
	private GridView gridView;
	private ContactDetailInfophotoAdapter detailInfophotoAdapter;
	/**
	 * Message code that LoadMoreHandler answers by redrawing the photo grid; no other code is
	 * handled there.
	 */
	public static final int FEED_ATTACH_REFRESH = 20;
	private LoadMoreHandler handler;
	private LinearLayout rightTopLL;
	private ImageView right1, right2, right3;
	private RelativeLayout FansRL;
	private RelativeLayout ball_career_rl;
	private View mainView;
	private MainActivityPersonModel personModel;
	private EditText remarkET;// 备注编辑框
	private TextView remarkTV;// 备注提示框
	private ImageView remarkIV;// 备注图片

	private long personId; // 好友ID
	private FriendUserInfoDTO data;
	private ContactDetailInfoModel model;
	private ContactNewListModel contactmodel;
	/**
	 * Besides the accept label, type 1 also fills the greeting text and shows the verification
	 * layout in setData.
	 */
	private int type = 0;// 跳转过来，判断是否显示同意，1同意
	private CustomDialog dialogReply;
	private CustomDialog dialogSureDelete;
	private BaseChat mBaseChat;
	private MyBroadcastReceiver myBroadcastReceiver;
	private AcceptFrindShipVerifyManager manager;
	/**
	 * onChoose maps a popup index back to a label through the same array that showPop picked, so
	 * the three arrays must keep their order, and showDialog matches the confirmed label against
	 * these exact strings.
	 */
	private String[] blockRemoveReportCancelOptions = { "屏蔽粉丝", "移除粉丝",
			"举报", "取消" };
	private String[] reportCancelOptions = { "举报", "取消" };
	private String[] unblockReportCancelOptions = { "解除屏蔽", "举报", "取消" };
	private GeneralPicBottomPopwin bottomPopwin;
	/**
	 * The one broadcast action the receiver listens for; ActionId ignores intents with any other
	 * action.
	 */
	public static String actionName = "com.ixvitro.basketball.activity.contact.ContactDetailInfoActivity";

	private MyOnEditorActionListener editorActionListener;

	/**
	 * Confirmation texts picked by onChoose: 0 for block, 1 for remove, 2 for report, 3 for
	 * unblock.
	 */
	private String[] fansDialog = { "确定要屏蔽该粉丝？", "确定要移除该粉丝？", "您确定要举报该用户吗？",
			"确定要解除屏蔽该粉丝？" };

	/**
	 * Set by notifyFocusStateOK. Values below 3 mean not followed, so the follow button follows,
	 * and 3 or more mean followed, so it unfollows; 1 or 4 open the block/remove menu, 2 or 5 the
	 * unblock menu, and anything else only the report menu. For example, state 4 means followed
	 * with the block/remove/report/cancel menu.
	 */
	private int fansState = 0;

	/**
	 * True while the remark EditText is shown; the remark icon sets it and the editor action
	 * clears it.
	 */
	private boolean isEdit = false;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_contact_detail_info);
		manager = new AcceptFrindShipVerifyManager(context, null);
		// Missing extras default to person 0 and type 0, so the accept label and the verification
		// layout stay off.
		personId = getIntent().getLongExtra("personId", 0);
		type = getIntent().getIntExtra("type", 0);

		model = new ContactDetailInfoModel(ContactDetailInfoActivity.this);
		// Registered with EventBus before the request is sent so its subscriber methods can
		// receive the reply; onDestroy unregisters it.
		EventBus.getDefault().register(model);
		// 请求获取详细信息
		model.getinfo(personId, 0, 0);

		// Adds this activity as an attachment listener; onDestroy removes it again so the manager
		// drops the reference.
		AttachRecvManage.getFeedAttachInstance().registerFeedINotice(this);

		// 创建广播
		List<String> actionNames = new ArrayList<String>();
		actionNames.add(actionName);

		// Broadcasts carrying actionName are delivered to ActionId through the callback set on the
		// next line.
		myBroadcastReceiver = new MyBroadcastReceiver(context, actionNames);
		myBroadcastReceiver.setMyReceiverCallbackListener(this);
	}

	/** 另一个人打开页面 */
	public static void startActivity(Context context, long personId, int type) {
		Intent intent = new Intent(context, ContactDetailInfoActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
		// stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("personId", personId);
		intent.putExtra("type", type);
		context.startActivity(intent);
	}

	/** 通过好友申请列表进入 */
	public static void startActivity(Context context, long personId, int type,
			long Id, int Position, String MsgType) {
		Intent intent = new Intent(context, ContactDetailInfoActivity.class);
		// Id, Position and MsgType are read back in onClick when the accept button is pressed and
		// handed to the verification manager.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("personId", personId);
		intent.putExtra("type", type);
		intent.putExtra("Id", Id);
		intent.putExtra("Position", Position);
		intent.putExtra("MsgType", MsgType);
		context.startActivity(intent);
	}

	/** 初始化组件 */
	@Override
	protected void initView() {
		// Only binds views; listeners and contents are set later in initData and setData.
		title = (TextView) findViewById(R.id.common_titlebar_titleName); // 标题
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);// 返回
		addOrAcceptFriendBTN = (Button) findViewById(R.id.add_or_accept_friend); // 添加好友按钮或同意按钮
		showReplyBTN = (Button) findViewById(R.id.detail_info_reply_btn); // 回复消息按钮
		headPic = (CircleImageView) findViewById(R.id.img_head);// 头像
		linlay = (LinearLayout) findViewById(R.id.contact_detail_linlay);
		replyMsg = (TextView) findViewById(R.id.reply_msg);// 附带留言
		nameTV = (TextView) findViewById(R.id.name_tv);// 名字文本内容
		sexImgIV = (ImageView) findViewById(R.id.sex_img_iv);// 性别图片
		tabsTV = (TextView) findViewById(R.id.tabs_tv);// 球迷、球员、教练、裁判文本内容
		palyerAgeTV = (TextView) findViewById(R.id.play_age_tv);// 球龄文本内容
		areaTV = (TextView) findViewById(R.id.area_tv);// 地区文本内容
		birthdayTV = (TextView) findViewById(R.id.birthday_tv);// 出生日期文本内容
		signTV = (TextView) findViewById(R.id.sign_tv);// 个性签名文本内容
		heightTV = (TextView) findViewById(R.id.height_tv);// 身高文本内容
		weightTV = (TextView) findViewById(R.id.weight_tv);// 体重文本内容
		schoolTV = (TextView) findViewById(R.id.school_tv);// 毕业学校文本内容
		palyerAgeLL = (LinearLayout) findViewById(R.id.play_age_ll);// 球龄布局
		areaLL = (LinearLayout) findViewById(R.id.area_ll);// 地区地址布局
		birthdayLL = (LinearLayout) findViewById(R.id.birthday_ll);// 出生日期布局
		signLL = (LinearLayout) findViewById(R.id.sign_ll);// 个性签名布局
		photoLL = (LinearLayout) findViewById(R.id.photo_ll);// 圈图布局
		schoolLL = (LinearLayout) findViewById(R.id.schole_ll);// 毕业学校布局
		verificationLL = (LinearLayout) findViewById(R.id.verification_ll);// 验证申请布局
		honorRL = (RelativeLayout) findViewById(R.id.honor_rl);// 个人荣誉
		honorTV = (TextView) findViewById(R.id.honor_tv);// 个人荣誉文本
		playInfoLL = (LinearLayout) findViewById(R.id.play_info_ll);// 球员信息布局
		hisBallTeamRL = (RelativeLayout) findViewById(R.id.his_ball_team_rl);// 他的篮球队
		person_ewm_iv = (ImageView) findViewById(R.id.person_ewm_iv);// 他的二维码
		gridView = (GridView) findViewById(R.id.photo_grid); // 相册表格控件
		rightTopLL = (LinearLayout) findViewById(R.id.common_titlebar_right_ll); // 右上角
		right1 = (ImageView) findViewById(R.id.match_entering); // 第一个功能按钮
		right2 = (ImageView) findViewById(R.id.match_favorite); // 第二个功能按钮
		right3 = (ImageView) findViewById(R.id.match_share); // 第三个功能按钮
		mainView = findViewById(R.id.contact_detail_info_mainview);
		FansRL = (RelativeLayout) findViewById(R.id.fans_rl);
		ball_career_rl = (RelativeLayout) findViewById(R.id.ball_career_rl);
		remarkET = (EditText) findViewById(R.id.contact_detail_remark_et);
		remarkTV = (TextView) findViewById(R.id.contact_detail_remark_tv);
		remarkIV = (ImageView) findViewById(R.id.contact_detail_remark_iv);
	}

	@Override
	protected void initData() {
		setBackBtnArea(back); // 设置返回按钮区域
		back.setVisibility(View.VISIBLE);
		title.setText(R.string.contact_deatail_info_title);
		back.setOnClickListener(this);
		// On your own profile the top-right follow and report actions are hidden.
		if (personId == GlobalData.curAccount.getId()) {
			rightTopLL.setVisibility(View.GONE);
		} else {
			rightTopLL.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the first slot's space so the follow and report
			// icons stay in place.
			right1.setVisibility(View.INVISIBLE);
			right2.setOnClickListener(this);
			right3.setOnClickListener(this);
			right3.setBackgroundResource(R.drawable.jubao_black);
		}
		honorRL.setOnClickListener(this);
		showReplyBTN.setOnClickListener(this);
		person_ewm_iv.setOnClickListener(this);
		FansRL.setOnClickListener(this);
		headPic.setOnClickListener(this);
		ball_career_rl.setOnClickListener(this);
		remarkIV.setOnClickListener(this);
		contactmodel = new ContactNewListModel(this);
		EventBus.getDefault().register(contactmodel);
		detailInfophotoAdapter = new ContactDetailInfophotoAdapter(context,
				personId);
		gridView.setAdapter(detailInfophotoAdapter);

		// Label rule: a person not stored locally and opened with type 1 gets the accept label,
		// and a stored person gets the delete label. Otherwise the layout text stays, which
		// onClick treats as add-friend when it reads 加好友. refreshBTN repeats this rule.
		if (PersonDAO.getIntance().isExist(personId) == false && type == 1) {
			addOrAcceptFriendBTN.setText("同意");
		}
		if (PersonDAO.getIntance().isExist(personId)) {
			addOrAcceptFriendBTN.setText("删除");
		}
		addOrAcceptFriendBTN.setOnClickListener(this);
		hisBallTeamRL.setOnClickListener(this);
		photoLL.setOnClickListener(this);
		editorActionListener = new MyOnEditorActionListener();
		remarkET.setOnEditorActionListener(editorActionListener);

		// Bound to the main looper so handleMessage, and with it the adapter refresh, runs on the
		// UI thread.
		handler = new LoadMoreHandler(ContactDetailInfoActivity.this
				.getMainLooper());

		personModel = new MainActivityPersonModel(ContactDetailInfoActivity.this);
		personModel.register();

		// Refreshes the contact list from the last update time PersonDAO stored; personModel is
		// unregistered in onDestroy.
		personModel.getContactList(PersonDAO.getIntance().getLastUpdateTime(),
				1, 50);

		// Returning true for ACTION_MOVE consumes drags so the grid never scrolls, while
		// ACTION_DOWN calls enterFeed and returns false so the event goes on to normal handling.
		gridView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;

				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// 当用户进行的是移动操作时
					result = true;
				} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// 当用户点击屏幕时
					result = false;
					enterFeed();
				} else {
					result = false;
				}

				return result;
			}
		});

		// isEdit is false here, so the remark text and its edit icon are shown and the EditText is
		// hidden.
		setRemarkStatus();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_head:// 头像
			// data stays null until notifyOK delivers the profile, so taps before that do nothing.
			if (data != null) {
				String url = data.getAvatarUrl();
				// Only avatar paths under /files/UserAvatar/ are rewritten, replacing the segment
				// 9x120x120 with 0; for example, /files/UserAvatar/9x120x120/a.jpg becomes
				// /files/UserAvatar/0/a.jpg. The rewritten path becomes the gallery's original
				// URL, and the untouched path stays its cut URL.
				if (url.startsWith("/files/UserAvatar/")) {
					url = url.replace("9x120x120", "0");
				}
				List<BBTeamPicDTO> list = new ArrayList<BBTeamPicDTO>();
				BBTeamPicDTO dto = new BBTeamPicDTO();
				dto.setCutUrl(data.getAvatarUrl());
				dto.setOriginalUrl(url);
				list.add(dto);
				TeamPhotoGalleryActivity.startActivity(context, list, 0);
			}
			break;
		case R.id.person_ewm_iv:// 他的二维码
		{
			// The QR content is the GlobalConstant.EwmPerson prefix followed by the person id.
			new QrPopwindow(context,
					GlobalConstant.EwmPerson + personId);
		}
			break;
		case R.id.detail_info_reply_btn:// 回复
			dialogReply = new CustomDialog(context, R.style.mystyle,
					R.layout.customdialog, new onCustomDialogLister() {
						@Override
						public void CustomDialogSeletor(boolean status,
								String content) {
							// status is true when the dialog is confirmed; the chat of type 0 is
							// then taken from the cache or built in memory by startSingleChat
							// before the text is sent.
							if (status && data != null) {
								// 点击确定
								mBaseChat = startSingleChat(data.getId(),
										context, 0);
								BaseChatCache.getBaseChatById(mBaseChat.id);
								sendText(content, false);
							}
						}
					});
			dialogReply.show();
			break;
		case R.id.contact_detail_remark_iv:// 编辑备注
		{
			isEdit = true;
			setRemarkStatus();
		}
			break;
		case R.id.photo_ll:// 圈图
			enterFeed();
			break;
		case R.id.fans_rl:// 粉丝
			FansFavoriteActivity.startActivity(context, personId);
			break;
		case R.id.honor_rl:// 个人荣誉
			PersonalHonorActivity.startActivity(context, personId, true);
			break;
		case R.id.his_ball_team_rl:// 他的篮球队
			if (data != null) {
				Intent intent = new Intent(context,
						MyBasketballTeamActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("type", 1);
				intent.putExtra("userId", data.getId());
				startActivity(intent);
			}
			break;
		case R.id.ball_career_rl:// 个人生涯
			PersonalStatisticActivity.startActivity(context, personId, data);
			break;
		case R.id.add_or_accept_friend:// 请求添加好友，步骤二
			// Which action runs depends only on the button's current text, so these strings must
			// match the ones set in initData and refreshBTN. Any other text deletes the friend
			// once the profile is loaded, and the deletion result comes back through
			// notifyOK(EventModifyResult) or notifyFail.
			if (addOrAcceptFriendBTN.getText().equals("加好友")) {
				SendVerifyMessageActivity.startActivity(context, data);
			} else if (addOrAcceptFriendBTN.getText().equals("同意")) {
				// Reads the extras from the friend-request overload of startActivity; when they
				// are absent, the manager gets 0, 0 and null.
				Intent intent = getIntent();
				manager.setId(
						intent.getLongExtra("Id", 0L),
						intent.getIntExtra("Position", 0),
						intent.getStringExtra("MsgType"));
				manager.sendZzyHttprequest();
			} else if (data != null) {
				model.deleteFriend(data.getId());
			}
			break;
		case R.id.common_titlebar_leftBtn:// 返回
			finish();
			break;
		case R.id.match_favorite:// 添加/取关
			// Uses the same below-3 threshold as notifyFocusStateOK; the server's answer returns
			// through notifyFocusOK.
			if (fansState < 3) {
				// 关注
				model.favoriteFans(personId);
			} else {
				// 取消关注
				model.unfavoriteFans(personId);
			}
			break;
		case R.id.match_share:
			showPop();// 弹出举报等操作窗口
			break;
		}
	}

	/**
	 * 跳转圈图
	 */
	private void enterFeed() {
	}

	/**
	 * 获取球迷球员等显示
	 * 
	 * @return
	 */
	private String getBallTabName() {
		// Requires data to be loaded. Labels are joined by tabs after 球迷, and a referee counts
		// only when its examine state is CHECKED; a player who is also a coach yields 球迷\t球员\t教练.
		String name = "球迷";
		if (data.getPlayer() != null) {
			name += "\t球员";
		}
		if (data.getCoach() != null) {
			name += "\t教练";
		}
		if (data.getReferee() != null
				&& data.getReferee().getExamineState()
						.equals("CHECKED")) {
			name += "\t裁判";
		}
		return name;
	}

	/**
	 * Runs after a successful friend deletion. The person row is marked DELETED rather than
	 * removed, the chat is looked up before delFriendBaseChat runs so its id is still available,
	 * and the stored chat is deleted only for a DeleteFriend result. Posting FinishChatResult
	 * tells other subscribers to close the chat before this screen finishes.
	 */
	public void notifyOK(EventModifyResult result) {
		// 将数据库里的这个好友标记为已删除
		ContentValues values = new ContentValues();
		values.put("state", "DELETED");
		PersonDAO.getIntance().Update(values, "personId=?",
				new String[] { data.getId() + "" });
		BaseChat bc = BaseChatCache.getBaseChatByCreateId(data.getId(),
				(short) 0);
		BaseChatCache.delFriendBaseChat(data.getId());

		// 删除对应的聊天记录
		if (bc != null && EventModifyResult.DeleteFriend == result.getType()) {
			BaseChatDao.getIntance().deleteBaseChatById(bc.id);
		}

		EventBus.getDefault().post(new FinishChatResult());
		finish();
	}

	public void notifyFail(String msg) {
		ToastUtil.showShortToast(context, msg);
	}

	/**
	 * Undoes every registration made in doOnCreate and initData: both models on EventBus,
	 * personModel, the broadcast receiver and the attachment listener.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		EventBus.getDefault().unregister(contactmodel);
		personModel.unRegister();
		myBroadcastReceiver.unregister();
		AttachRecvManage.getFeedAttachInstance().removeFeedINotice(this);
	}

	/**
	 * Keeps the profile for the click handlers, fills the views and then requests the fans state,
	 * which arrives in notifyFocusStateOK. The local player, contact, coach and referee records
	 * are written only when the profile has a player part.
	 */
	public void notifyOK(FriendUserInfoDTO data) {

		this.data = data;
		setData(data);
		model.getFansState(personId);

		if (null != data.getPlayer()) {
			PlayDAO.getIntance()
					.addFromBean(data.getId(), data.getPlayer());
			if (data != null) {
				setData(data);
				ContactInfoDAO.getIntance().addFromBean(data);
				if (null != data.getPlayer()) {
					PlayDAO.getIntance().addFromBean(data.getId(),
							data.getPlayer());
				}
				if (null != data.getCoach()) {
					CoachDAO.getIntance().addFromBean(data.getId(),
							data.getCoach());
				}
				if (null != data.getReferee()) {
					RefereeDAO.getIntance().addFromBean(data.getId(),
							data.getReferee());
				}
			}
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param data
	 */
	private void setData(FriendUserInfoDTO data) {
		// For a friend request, the greeting text is built from the sender's alias.
		if (type == 1)
			replyMsg.setText(data.getAlias() + "：我是"
					+ data.getAlias()
					+ "，通过一下");
		if (StringUtil.isEmpty("" + data.getTrainyear())) {
			palyerAgeLL.setVisibility(View.GONE);
		} else {
			// Only values from 0 to 60 index GlobalConstant.BallAge, so a training year of 3 shows
			// BallAge[3]; any other value leaves the text view unchanged.
			if (data.getTrainyear() <= 60
					&& data.getTrainyear() >= 0)// 设置球龄显示
				palyerAgeTV.setText(GlobalConstant.BallAge[data.getTrainyear()]);
		}
		// The area is hidden when the province is empty; otherwise province and city are shown
		// separated by a tab.
		if (StringUtil.isEmpty(data.getProvince())) {
			areaLL.setVisibility(View.GONE);
		} else {
			areaTV.setText(data.getProvince()
					+ "\t"
					+ data.getCity());
		}
		if (StringUtil.isEmpty(data.getBirthday())) {
			birthdayLL.setVisibility(View.GONE);
		} else {
			birthdayTV.setText(data.getBirthday());
		}
		if (StringUtil.isEmpty(data.getSign())) {
			signLL.setVisibility(View.GONE);
		} else {
			signTV.setText(data.getSign());
		}
		if (StringUtil.isEmpty(data.getSchool())) {
			schoolLL.setVisibility(View.GONE);
		} else {
			schoolTV.setText(data.getSchool());
		}

		// 头像
		ImageLoader.getInstance().displayImage(
				URLSetting.WebUrl + data.getAvatarUrl(), headPic,
				ImageLoaderUtil.getUserOp());
		nameTV.setText(data.getAlias());
		// 性别
		if (data.isSex()) {
			sexImgIV.setImageResource(R.drawable.man_icon);
		} else {
			sexImgIV.setImageResource(R.drawable.women_icon);
		}
		tabsTV.setText(getBallTabName());
		// Height and weight are shown only when non-zero, and the whole player block is hidden
		// when there is no player part.
		if (data.getPlayer() != null) {
			if (data.getPlayer().getHeight() != 0) {
				heightTV.setText(data.getPlayer().getHeight()
						+ "CM");
			}
			if (data.getPlayer().getWeight() != 0) {
				weightTV.setText(data.getPlayer().getWeight()
						+ "KG");
			}
		} else {
			playInfoLL.setVisibility(View.GONE);
		}
		// Comparing login names without case hides linlay when the profile belongs to the
		// signed-in account.
		if (data.getLoginName().equalsIgnoreCase(
				GlobalData.curAccount.getLoginName())) {
			linlay.setVisibility(View.GONE);
		} else {
			linlay.setVisibility(View.VISIBLE);
		}
		if (type == 1) {
			verificationLL.setVisibility(View.VISIBLE);
		}

		if (StringUtil.isEmpty(data.getHonor())) {
			honorRL.setVisibility(View.GONE);
		} else {
			honorRL.setVisibility(View.VISIBLE);
			honorTV.setText(data.getHonor());
		}

		/**
		 * 备注名
		 */
		setRemarkWidth();
	}

	/**
	 * 设置备注的宽度
	 */
	private void setRemarkWidth() {
		// 控制备注的显示长度
		int pinkTaoWidth = 0;
		int screenWidth = 0;
		int playInfoWidth = 0;
		StringUtil.printLog("fff", "remarkET.getWidth()=" + remarkTV.getWidth());
		StringUtil.printLog("fff", "屏幕宽度=" + GlobalData.getScreenWidth(false));
		// Starts from remarkTV's measured width, which is zero before layout. Any positive
		// pinkTaoWidth makes the test true, so the width becomes the screen width minus the space
		// reserved for other controls; with a 1080px screen and 393px reserved, the remark gets
		// 687px.
		playInfoWidth = remarkTV.getWidth();
		screenWidth = GlobalData.getScreenWidth(false);// 获取屏幕宽度
		pinkTaoWidth = ZzyUtil.dip2px(context, 131);// 其余控件占用的宽度
		if (pinkTaoWidth + screenWidth > screenWidth) {
			playInfoWidth = screenWidth - pinkTaoWidth;
		}
		ViewGroup.LayoutParams layoutParams = remarkTV.getLayoutParams();
		layoutParams.width = playInfoWidth;
		// Only the width is fixed; the height wraps so long remarks can take more lines.
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		remarkTV.setLayoutParams(layoutParams);
	}

	/**
	 * 设置备注按钮状态
	 */
	private void setRemarkStatus() {
		// Entering edit mode copies the current remark into the EditText so editing starts from
		// it; leaving edit mode recomputes the width before the text view is shown again.
		if (isEdit) {
			remarkET.setVisibility(View.VISIBLE);
			remarkIV.setVisibility(View.GONE);
			remarkTV.setVisibility(View.GONE);
			remarkET.setText(remarkTV.getText().toString());
		} else {
			setRemarkWidth();
			remarkET.setVisibility(View.GONE);
			remarkIV.setVisibility(View.VISIBLE);
			remarkTV.setVisibility(View.VISIBLE);
		}
	}

	public void sendText(String content, boolean isTipMsg) {
	}

	public void sendMessage(SingleChat sc, BaseChatMessage request) {
	}

	/**
	 * 开启单聊界面 判断该聊天是否存在，若存在，获取， 若不存在，则创建
	 * 
	 * @param id
	 *            聊天ID，群为群ID 用户为用户ID
	 * @param source
	 *            上下文
	 * @param type
	 *            聊天类型
	 * @return
	 */
	private BaseChat startSingleChat(long id, Context source, int type) {
		// Reuses the cached chat for this creator id and type, or else builds a new BaseChat
		// holding only createId and type; the new one is not put into the cache here.
		BaseChat bc = BaseChatCache.getBaseChatByCreateId(id, (short) type);
		// 不存在则创建
		if (null == bc) {
			bc = new BaseChat();
			bc.createId = id;
			bc.type = (short) type;
		}
		return bc;
	}

	@Override
	public void sendFileSuccess(long ftId) {
	}

	@Override
	public void sendFileFailure(long ftId) {

	}

	/**
	 * 主要用于圈图刷新
	 */
	private class LoadMoreHandler extends Handler {
		/**
		 * Built with the main looper in initData so messages are handled on the UI thread.
		 */
		public LoadMoreHandler(Looper mainLooper) {
			super(mainLooper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			StringUtil.printLog("aaa", "msg.what=" + msg.what);
			switch (msg.what) {
			case FEED_ATTACH_REFRESH:
				detailInfophotoAdapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void downLoadFileSuccess(long id, String path, short type) {

	}

	@Override
	public void downLoadProgressUpdate(long id, int progress, short type) {

	}

	@Override
	public void downLoadFileFailure(long id, short type) {
	}

	/**
	 * 备注编辑完成的监听
	 */
	private class MyOnEditorActionListener implements OnEditorActionListener {
		@Override
		public boolean onEditorAction(TextView arg0, int actionId,
				KeyEvent event) {
			// Send, next, done and search IME actions, or an Enter key event, finish editing. The
			// event is null for pure IME actions, hence the null check. The edited text is copied
			// to remarkTV and true is returned to consume the action; anything else returns false
			// and falls through to default handling.
			if (actionId == EditorInfo.IME_ACTION_SEND
					|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
					|| actionId == EditorInfo.IME_ACTION_NEXT
					|| actionId == EditorInfo.IME_ACTION_DONE
					|| actionId == EditorInfo.IME_ACTION_SEARCH) {
				// 隐藏键盘
				remarkET.clearFocus();
				hideKeyboard();
				remarkTV.setText(remarkET.getText().toString());
				isEdit = false;
				setRemarkStatus();
				return true;
			}
			return false;
		}
	}

	@Override
	public void ActionId(int actionId, Intent data) {
		// The data parameter here is the broadcast Intent, not the profile field. Success with
		// MsgType FRIENDSHIP refreshes the contact list, stores the list position in GlobalData
		// and closes the screen. Other successful types do nothing, and a failure shows the msg
		// extra as a toast.
		if (data.getAction().equals(actionName)) {// 更新好友列表
			boolean isSuccess = data.getBooleanExtra("isSuccess", false);
			if (isSuccess) {
				int position = data.getIntExtra("position", -1);
				if (data.getStringExtra("MsgType").equals("FRIENDSHIP")) {
					contactmodel.getContactList(
							PersonDAO.getIntance().getLastUpdateTime(), 1, 30);
					GlobalData.position = position;

					finish();
				}

			} else {
				ToastUtil.showShortToast(context, data.getStringExtra("msg"));

			}
		}
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	private void showPop() {
		// This branching must match onChoose, which looks the chosen index up in whichever array
		// was shown here.
		if (fansState == 1 || fansState == 4) {
			bottomPopwin = new GeneralPicBottomPopwin(context,
					blockRemoveReportCancelOptions,
					ContactDetailInfoActivity.this);
		} else if (fansState == 2 || fansState == 5) {
			bottomPopwin = new GeneralPicBottomPopwin(context,
					unblockReportCancelOptions, ContactDetailInfoActivity.this);
		} else {
			bottomPopwin = new GeneralPicBottomPopwin(context,
					reportCancelOptions, ContactDetailInfoActivity.this);
		}
		bottomPopwin
				.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onChoose(int position) {
		// The index becomes a label first, because the same label sits at different positions in
		// each array. With fansState 0 and position 0, the label is 举报, which equals
		// blockRemoveReportCancelOptions[2] and opens fansDialog[2]. 取消 matches no branch, so the
		// popup is only dismissed.
		String posStr = "";
		if (fansState == 1 || fansState == 4) {
			posStr = blockRemoveReportCancelOptions[position];
		} else if (fansState == 2 || fansState == 5) {
			posStr = unblockReportCancelOptions[position];
		} else {
			posStr = reportCancelOptions[position];
		}
		if (posStr.equals(blockRemoveReportCancelOptions[0])) {
			showDialog(fansDialog[0], posStr);
		} else if (posStr.equals(blockRemoveReportCancelOptions[1])) {
			showDialog(fansDialog[1], posStr);
		} else if (posStr.equals(blockRemoveReportCancelOptions[2])) {
			showDialog(fansDialog[2], posStr);
		} else if (posStr.equals(unblockReportCancelOptions[0])) {
			showDialog(fansDialog[3], posStr);
		}
		bottomPopwin.dismiss();
	}

	/**
	 * Called after a follow or unfollow request. The icon is set from the returned type, then the
	 * state is fetched again so notifyFocusStateOK can update fansState and set the final icon.
	 */
	public void notifyFocusOK(int type) {
		if (type < 3) {
			right2.setBackgroundResource(R.drawable.top_guanzhu_icon2);
		} else if (type >= 3) {
			right2.setBackgroundResource(R.drawable.top_guanzhu_icon);
		}
		model.getFansState(personId);
	}

	/**
	 * 弹出dialog
	 * 
	 * @param msg
	 * @param pocStr
	 */
	public void showDialog(final String msg, final String pocStr) {
		// The confirmed action is chosen by comparing pocStr with the option labels, so the labels
		// passed from onChoose must be the same strings as in the arrays.
		dialogSureDelete = new CustomDialog(context, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_left, msg,
				new onCustomDialogLister() {
					@Override
					public void CustomDialogSeletor(boolean status,
							String content) {
						if (status) {
							// 点击确定
							if (pocStr.equals(blockRemoveReportCancelOptions[0])) {
								model.blackFans(personId);
								StringUtil.printLog("fff", "屏蔽粉丝=" + pocStr);
							} else if (pocStr
									.equals(blockRemoveReportCancelOptions[1])) {
								model.removeFans(personId);
								StringUtil.printLog("fff", "移除粉丝=" + pocStr);
							} else if (pocStr
									.equals(unblockReportCancelOptions[0])) {
								model.whiteFans(personId);
								StringUtil.printLog("fff", "移除粉丝=" + pocStr);
							}
						}
					}
				});
		dialogSureDelete.show();
	}

	public void notifyFocusStateOK(int state) {
		// Stores the state that onClick, showPop and onChoose read; 3 or more shows the followed
		// icon.
		fansState = state;
		if (fansState >= 3) {
			right2.setBackgroundResource(R.drawable.top_guanzhu_icon2);
		} else {
			right2.setBackgroundResource(R.drawable.top_guanzhu_icon);
		}
	}

	/**
	 * Reapplies the initData label rule, so the button can follow changes in the local friend
	 * table.
	 */
	public void refreshBTN() {
		if (PersonDAO.getIntance().isExist(personId) == false && type == 1) {
			addOrAcceptFriendBTN.setText("同意");
		}
		if (PersonDAO.getIntance().isExist(personId)) {
			addOrAcceptFriendBTN.setText("删除");
		}

	}

	@Override
	public void downLoadFeedBgSuccess(long personId) {

	}
}
