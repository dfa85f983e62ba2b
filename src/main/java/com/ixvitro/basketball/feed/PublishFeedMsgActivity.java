/*
 * Composes and publishes a feed post made of text, up to nine images, an optional location, a
 * visibility choice and @-mentions. doOnCreate sets the layout and a location broadcast receiver,
 * initView binds the views, and initData wires the listeners and registers this screen for feed
 * attachment upload callbacks. On send, a background thread writes the Feed and its attachments to
 * the database in one transaction, adds the feed to FeedCache and starts each attachment upload.
 * sendFileSuccess posts 2001 once every attachment is done, and PublishMsgHandler then sends the
 * feed request and closes the screen on the result codes. The @-mention list atIds holds character
 * offsets into the editor, and ChatTextWatch keeps them in step with each edit.
 */
package com.ixvitro.basketball.feed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.activity.chat.PhotoActivity;
import com.ixvitro.basketball.activity.chat.PhotoAlbumActivity;
import com.ixvitro.basketball.activity.chat.attach.AttachRecvManage;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.custom.FaceViewPager;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.activity.chat.dialog.ZzyDialog;
import com.ixvitro.basketball.activity.chat.dialog.ZzySingleDialog;
import com.ixvitro.basketball.activity.chat.update.IFeedFileUpdater;
import com.ixvitro.basketball.activity.chat.util.DataUtil;
import com.ixvitro.basketball.activity.chat.util.FacesConverter;
import com.ixvitro.basketball.activity.chat.util.GifImgHelperUtil;
import com.ixvitro.basketball.activity.groupchat.LaunchGroupChatActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.adapter.before.AddPublishImageAdapter;
import com.ixvitro.basketball.feed.adapter.SysFacePageAdapter;
import com.ixvitro.basketball.feed.attach.FeedAttachFileMsg;
import com.ixvitro.basketball.feed.cache.FeedCache;
import com.ixvitro.basketball.feed.callback.CreateFeedMessageCallback;
import com.ixvitro.basketball.feed.db.FeedAttachDB;
import com.ixvitro.basketball.feed.db.FeedDB;
import com.ixvitro.basketball.feed.entity.Feed;
import com.ixvitro.basketball.feed.entity.FeedSetting;
import com.ixvitro.basketball.feed.item.FeedAtItem;
import com.ixvitro.basketball.feed.item.FeedItem;
import com.ixvitro.basketball.feed.manage.AuthorityManager;
import com.ixvitro.basketball.feed.manage.FeedHandlerManager;
import com.ixvitro.basketball.feed.view.FeedChooseVisiblePopwin;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyBroadcastReceiver.MyReceiverCallbackListener;
import com.ixvitro.basketball.service.LocationService;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.comm.thread.data.IMessageCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;

public class PublishFeedMsgActivity extends BaseActivity implements IFeedFileUpdater,
	MyReceiverCallbackListener
{
	/**
	 * Set in doOnCreate and cleared in onDestroy; the @-mention click starts its picker through
	 * this reference.
	 */
	public static PublishFeedMsgActivity instance = null;
	/**
	 * Request code for the camera; onActivityResult then reads the file at
	 * GlobalData.photoImgPath.
	 */
	public static final int TAKE_PHOTO = 1;
	/**
	 * Has its own branch in onActivityResult. The mention picker launched from the send screen
	 * uses request code 10, which is handled by a separate branch.
	 */
	public static final int TO_CHOOSE_AT_CONTACT = 3;

	/**
	 * Created on the main looper in initListener. The send thread and the upload callbacks reach
	 * the UI only through this handler.
	 */
	private Handler mHandler;

	/**
	 * Listens for the "location_action_name" broadcast, which ActionId forwards to mHandler.
	 */
	private MyBroadcastReceiver broadcastReceiver;

	private RelativeLayout titleLayout;
	private TextView titleTv;
	private Button sendBtn, backBtn;
	private ImageView choosePicIv, takePhotoIv, chooseFaceIv, chooseAtIv, visibleIv;
	private EditText shareContentEt;
	private MeasureGridView addImageView;
	private TextView locationTv, visibleTv;
	private LinearLayout locationLayout, visibleLayout;
	private AddPublishImageAdapter adapter;

	private RelativeLayout faceLayout;
	private FaceViewPager faceVp;
	private LinearLayout pointLayout;

	private InputMethodManager inputMethod ;
	private SysFacePageAdapter pageAdapter;

	/**
	 * Number of face pages, taken from FacesConverter; it sizes pointImgs, and a page number is
	 * accepted only below it.
	 */
	private int pageCount;
	private ImageView[] pointImgs;
	/**
	 * Index of the indicator that is disabled to mark the visible face page.
	 */
	private int currentPage;
	private GestureDetector gestureDetector;
	private Dialog pd;
	private ScrollView contentTotalView;

	/**
	 * Stays at this default if LOCATION_SUCCESS arrives while GlobalData.locationDTO is null, and
	 * is then sent with the feed.
	 */
	private double latitude = 24.496 ; // 经度
	private double lontitude = 118.19 ; //纬度
	private String locationStr = "";
	/**
	 * 0 means location off, 1 means fetching and 2 means a location is shown. The send thread
	 * writes coordinates only for 2.
	 */
	private int isShowLocation = 0; // 是否需要显示位置

	/**
	 * When false, the send thread sets recv_type 1 and joins visibleOrgIds into recv_department.
	 */
	private boolean isAllVisible = true;
	private List<Long> visibleOrgIds = new ArrayList<Long>();
	private FeedChooseVisiblePopwin visiblePopWin;
	private View mainView;

	/**
	 * Kept sorted by position. Each position is a character offset of a mention name inside
	 * shareContentEt, and edits to the list synchronize on it.
	 */
	private List<FeedAtItem> atIds = new ArrayList<FeedAtItem>(); //@好友的ID
	/**
	 * Set just before a picked name is inserted, so the next beforeTextChanged leaves atIds alone;
	 * the watcher clears it after that one change.
	 */
	private boolean isChooseReturn = false;

	/**
	 * Pixel size of the last decoded or compressed image. addImageItem and CompressAndSaveImg
	 * write it, and it is copied into the new FeedAttach.
	 */
	public int newWidth, newHeight;
	/**
	 * Kept index-aligned with the adapter's images, because removeAttach removes the same position
	 * from both.
	 */
	public List<FeedAttach> attachList = new ArrayList<FeedAttach>();
	/**
	 * A single instance per screen; the send thread fills it and the 2001 handler sends it.
	 */
	public Feed feedDetailSend = new Feed(); // 要发送的动态
	private ZzyDialog backDialog;

	private ZzySingleDialog tipDialog;

	private Logger logger = Logger.getLogger("");

	@Override
	protected void doOnCreate(Bundle savedInstanceState)
	{
		// Registers this instance before anything else can use it.
		setContentView(R.layout.publish_circle_msg_layout);
		instance = this;

		List<String> list = new ArrayList<String>();
		// Only this action is registered, so ActionId sees no other broadcast from this receiver.
		list.add("location_action_name");
		broadcastReceiver = new MyBroadcastReceiver(context, list);
		broadcastReceiver.setMyReceiverCallbackListener(this);

	}

	public static final int LOAD_PIC_FAILURE = 6; // 图片加载失败
	public static final int PIC_IS_TOO_BIG = 5; // 图片太大
	public static final int ADD_NEW_PIC = 7; // 添加了新的图片
	public static final int ENABLE_THE_SEND_BTN = 8; // 图片和文字 任意存在 则可以发送
	/**
	 * Changes in which onTextChanged reports at least this many new characters are passed through
	 * FacesConverter.
	 */
	public static final int MIN_FACE_LENGTH = 5;//表情最小长度
	public static final int MAX_INPUT_TEXT_LENGTH = 2048;//文本长度
	/**
	 * Bounds for the stored copy; CompressAndSaveImg halves both to 480 when the image needs
	 * rotating.
	 */
	public static final int COMPRESS_IMAGE_WIDTH_PX = 960; //压缩的图片的最大宽度
	public static final int COMPRESS_IMAGE_HEIGHT_PX = 960; //压缩的图片的最大高度
	/**
	 * Bounds for the grid thumbnail built in addImageItem.
	 */
	public static final int GRID_COMPRESS_IMAGE_WIDTH_PX = 160; //压缩的图片的最大宽度
	public static final int GRID_COMPRESS_IMAGE_HEIGHT_PX = 160; //压缩的图片的最大高度
	/**
	 * Runs on the main looper and turns result codes from the send thread, the upload callbacks,
	 * image loading and location broadcasts into UI changes.
	 */
	private class PublishMsgHandler extends Handler {

		public PublishMsgHandler(Looper looper)
		{
			super(looper);
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// The 2xxx codes and LocationService.LOCATION_SUCCESS come either from this class or from
			// the integer "data" extra of the location broadcast. 2002 and 2004 to 2006 are failures
			// and close the screen. 2007 keeps it open.
			switch(msg.what) {
			case 2002:
			case 2004:
			case 2005:
			case 2006:
				hideDialog();
				AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.publish_feed_failure);
				finish();
				break;
			case 2001: // 附件已发送完成，发送新动态请求
				// 2001 arrives straight from the send thread when the post has no images, or from
				// sendFileSuccess after the last upload. Without a feed server connection it
				// becomes 2004, which closes the screen as a failure.
				if(FeedCache.getInstance().isConnectedFeedServer()) {
					FeedHandlerManager fhm = new FeedHandlerManager();
					
					logger.info("PublishFeedMsgActivity create new Feed and feed = "
						+ feedDetailSend);
					
					// The id comes from fdb.addItem in the send thread; the request is only sent
					// when that id is not -1.
					if(feedDetailSend != null && feedDetailSend.id != -1) {
						IMessageCallBack cb = new CreateFeedMessageCallback(feedDetailSend, mHandler);
						try {			
							fhm.sendNewFeedRequest(feedDetailSend, cb);
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				} else {
					mHandler.sendEmptyMessage(2004);
				}
				break;
			// Feed accepted: the wait dialog closes and the screen finishes.
			case 2003:
				hideDialog();
				AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.publish_feed_success);
				finish();
				break;
			case 2007:
				hideDialog();
				AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.publish_feed_source_feed_not_exist);
				break;
			case LOAD_PIC_FAILURE:
				AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.chat_image_load_failed);
				break;
			case PIC_IS_TOO_BIG:
				AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.image_size_is_too_big);

				break;
			case ADD_NEW_PIC:
				if(adapter.getCount() < 1) {
					addImageView.setVisibility(View.VISIBLE);
				} else {
					addImageView.setVisibility(View.VISIBLE);
				}
				// Redraws the grid after the adapter's addItem or delItem.
				adapter.refreshAdapter();
				break;
			case ENABLE_THE_SEND_BTN:
				sendBtn.setEnabled(true);
				break;
				/**
				 * 位置更新
				 * **/
			case LocationService.LOCATION_SUCCESS:
				// Set to 2 even when locationDTO is null, in which case the previous or default
				// coordinates and text stay in use.
				isShowLocation = 2;
				if (GlobalData.locationDTO != null) {
					// Joins province, city and district with a full-width comma, and this text is
					// sent as locationStr.
					locationStr = GlobalData.locationDTO.getProvince() + "，" + GlobalData.locationDTO.getCity() + "，" + GlobalData.locationDTO.getDistrict();
					latitude = GlobalData.locationDTO.getLatitude() ;
					lontitude = GlobalData.locationDTO.getLongitude() ;
					locationTv.setText(locationStr);
				}
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void initView()
	{
		inputMethod = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mainView = findViewById(R.id.publish_feed_mainview);
		titleLayout = (RelativeLayout)findViewById(R.id.titleLayout);
		titleTv = (TextView)findViewById(R.id.common_titlebar_titleName);
		sendBtn = (Button)findViewById(R.id.common_titlebar_rightBtn);
		backBtn = (Button)findViewById(R.id.common_titlebar_leftBtn);
		titleTv.setText(R.string.publish_feed_title_str);
		sendBtn.setText(R.string.send);
		// Stays disabled until ChatTextWatch sees non-blank text or ENABLE_THE_SEND_BTN follows an
		// added image.
		sendBtn.setEnabled(false);
		choosePicIv = (ImageView)findViewById(R.id.publish_feed_choose_pic);
		takePhotoIv = (ImageView)findViewById(R.id.publish_feed_take_photo);
		chooseFaceIv = (ImageView)findViewById(R.id.publish_feed_choose_face);
		chooseAtIv = (ImageView)findViewById(R.id.publish_feed_choose_at);
		locationLayout = (LinearLayout)findViewById(R.id.publish_feed_location);
		locationTv = (TextView)findViewById(R.id.location_msg_tv);
		visibleLayout = (LinearLayout)findViewById(R.id.publish_feed_visible);
		visibleTv = (TextView)findViewById(R.id.visible_msg_tv);

		visibleIv = (ImageView)findViewById(R.id.visible_msg_iv);
		// isAllVisible starts true, so the label starts at "all".
		if(isAllVisible) {
			visibleTv.setText(R.string.top_navbar_contact_all);
			visibleIv.setImageResource(R.drawable.publish_feed_whole_icon);
		}

		contentTotalView = (ScrollView)findViewById(R.id.content_total_view);
		shareContentEt = (EditText)findViewById(R.id.share_content_et);
		addImageView = (MeasureGridView)findViewById(R.id.share_content_pic_view);
		addImageView.setVisibility(View.VISIBLE);
		faceLayout = (RelativeLayout)findViewById(R.id.feedFaceLayout);
		faceVp = (FaceViewPager)findViewById(R.id.feedFaceVp);
		pointLayout = (LinearLayout)findViewById(R.id.feedFaceTabLayout);
		// pointLayout must hold at least 24 children, since getChildAt(i) is dereferenced for
		// every i below 24. The first pageCount are kept, enabled and tagged with their index, and
		// the rest are hidden.
		pageCount = FacesConverter.getInstance().getPageCount();
		pointImgs = new ImageView[pageCount];
		for(int i=0; i<24; i++) {
			if(i < pageCount) {
				pointImgs[i] = (ImageView)pointLayout.getChildAt(i);
				pointImgs[i].setEnabled(true);
				pointImgs[i].setTag(i);
			} else {
				pointLayout.getChildAt(i).setVisibility(View.GONE);
			}
		}

		// Shown by the send button when either publishing permission check fails.
		tipDialog = new ZzySingleDialog(PublishFeedMsgActivity.this);
		tipDialog.setContent(GlobalData.globalContext.getString(R.string.no_auth_publish_feed));
		tipDialog.setConfirmListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				tipDialog.dismiss();
			}
		});

		// Runs after pointImgs is filled, because initSkin sets an image on each of the first
		// pageCount indicators.
		initSkin();
	}

	@Override
	protected void initData()
	{
		// initListener creates mHandler, which must exist before initContent or any callback posts
		// to it.
		initListener();
		initContent();
		// Lets sendFileSuccess and sendFileFailure reach this screen; onDestroy removes the
		// registration.
		AttachRecvManage.getFeedAttachInstance().registerFeedINotice(PublishFeedMsgActivity.this);
	}

	private void initListener()
	{
		// The 200 ms delay sends the location refresh broadcast after the screen has been set up.
		mHandler = new PublishMsgHandler(getMainLooper());
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run()
			{
				/**
				 * 定位刷新
				 */
				Intent intent =new Intent();
				intent.setAction("LocationService.updata");
				sendBroadcast(intent);
			}
		}, 200);
		BtnOnClickListener listener = new BtnOnClickListener();
		backBtn.setOnClickListener(listener);
		sendBtn.setOnClickListener(listener);
		choosePicIv.setOnClickListener(listener);
		takePhotoIv.setOnClickListener(listener);
		chooseFaceIv.setOnClickListener(listener);
		chooseAtIv.setOnClickListener(listener);
		locationLayout.setOnClickListener(listener);
		visibleLayout.setOnClickListener(listener);
		shareContentEt.setOnClickListener(listener);
		shareContentEt.setOnFocusChangeListener(new OnEditFocusChangeListener());
		faceVp.setOnPageChangeListener(pageChangeListener);
		shareContentEt.addTextChangedListener(new ChatTextWatch());
		// Feeds touches on the scroll view so that a confirmed single tap on an empty area focuses
		// the editor.
		gestureDetector = new GestureDetector(new CommonGestureListener());
		contentTotalView.setOnTouchListener(onTouchListener);
		addImageView.setOnItemClickListener(new OnItemClickListener()
			{

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id)
				{
					// While fewer than 9 images are shown, the last cell is the add cell, so count
					// - 1 opens the picker; any other cell opens the gallery over attachList at
					// that position.
					if(adapter.getImageCount() < 9 && position == adapter.getCount() - 1) {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ // 判断SDCard是否插入
							// A remembered album id that is non-empty, with photos present, opens
							// that album directly; otherwise the album list opens.
							if(FeedSetting.getInstance().getFeedChoosePhotoDirId().length() > 0 && FeedSetting.isAlbumHasPhoto(getContentResolver())) {
								PhotoActivity.startPhotoActivity(PublishFeedMsgActivity.this, 0, FeedSetting.getInstance().getFeedChoosePhotoDirId(), 0, -1, false);
							} else {
								PhotoAlbumActivity.startPhotoAlbumActivity(PublishFeedMsgActivity.this, 0, false);
							}
						} else {
							AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.sdcard_is_unmount);
						}
					} else {
						GlobalData.galleryImageData = attachList;
						GalleryImageActivity.startGalleryImageActivity(PublishFeedMsgActivity.this, 1, position, 0L, false, false);
					}
				}
			});

	}

	private void initContent()
	{
		currentPage = 0;
		// A disabled indicator marks the current page, so page 0 starts marked.
		pointImgs[currentPage].setEnabled(false);
		pageAdapter = new SysFacePageAdapter(PublishFeedMsgActivity.this, shareContentEt, faceVp, getVisiableHeight());
		faceVp.setAdapter(pageAdapter);
		adapter = new AddPublishImageAdapter(PublishFeedMsgActivity.this, false);
		// Three columns in a grid fixed at 260 dp wide.
		addImageView.setNumColumns(3);
		ViewGroup.LayoutParams params = addImageView.getLayoutParams();
		params.height = LayoutParams.MATCH_PARENT;
		params.width = AndroidUtil.dip2px(PublishFeedMsgActivity.this, 260f);
		addImageView.setLayoutParams(params);
		addImageView.setAdapter(adapter);

		// Starts in the fetching state, matching the refresh broadcast sent by initListener.
		isShowLocation = 1;
		locationTv.setText(R.string.publish_feed_getting_location);
		// Delayed 200 ms so focus and the soft keyboard are applied after the first layout.
		shareContentEt.postDelayed(new Runnable() {

			@Override
			public void run()
			{
				if(!shareContentEt.hasFocus()) {
					shareContentEt.requestFocus();
				}
				inputMethod.showSoftInput(shareContentEt, 0) ;
				StringUtil.printLog("ccc", "弹出键盘");
			}
		}, 200);
	}

	private void initSkin()
	{
		for(int i=0; i<pageCount; i++) {
			pointImgs[i].setImageResource(skinManager.getiSkin().getChatFacePageBtnBg());
		}
		choosePicIv.setImageResource(skinManager.getiSkin().getPublishFeedChoosePicBtnBg());
		chooseAtIv.setImageResource(skinManager.getiSkin().getPublishFeedChooseAtBtnBg());
		chooseFaceIv.setImageResource(skinManager.getiSkin().getPublishFeedChooseFaceBtnBg());
		takePhotoIv.setImageResource(skinManager.getiSkin().getPublishFeedTakePhotoBtnBg());
	}

	public int getAdapterCount() {
		return adapter.getImageCount();
	}
	/**
	 * Removes position pos from attachList and the adapter together. The send button is disabled
	 * only when no attachment and no text remain; untrimmed length is used here.
	 */
	public void removeAttach(int pos) {
		attachList.remove(pos);
		if(attachList.size() < 1 && shareContentEt.getText().toString().length() < 1) {
			sendBtn.setEnabled(false);
		}
		adapter.delItem(pos);
		mHandler.sendEmptyMessage(ADD_NEW_PIC);
	}

	/**
	 * One listener for all buttons, dispatched by view id.
	 */
	private class BtnOnClickListener implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			switch(v.getId()) {
				case R.id.common_titlebar_leftBtn:
					// With text or images present, checkIsHadContent shows a confirm dialog and
					// the screen stays open; otherwise it finishes at once.
					if(!checkIsHadContent()) {
						finish();
					}
					break;
				case R.id.common_titlebar_rightBtn:
					// Both the circle ability and the permission to post to the friend circle are
					// required; otherwise tipDialog explains.
					if(AuthorityManager.getCircleAbility() && AuthorityManager.getAuthSendFriendCircle()) {
						hideKeyboard();
						handleContentClick();
						String contentStr = shareContentEt.getText().toString();
						// Read as (non-null text with non-blank content) or at least one
						// attachment, since && binds tighter than ||.
						if(contentStr != null && shareContentEt.getText().toString().trim().length() >= 1 || attachList.size() >= 1) {
							// getChangeEtStr removes every mention name from the text; the
							// mentions travel separately with positions relative to this stripped
							// text.
							feedDetailSend.content = getChangeEtStr(contentStr);
							// The 2000-character limit is checked on the stripped text.
							if(feedDetailSend.content.length() > 2000) {
								AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.feed_max_length);
							} else {
								showDialog();
								logger.info("PublishFeedMsgActivity...onClick...send_new_feed");
								// The database writes and the upload start run off the main
								// thread; results come back to mHandler as codes.
								new Thread(new Runnable()
									{
										@Override
										public void run()
										{

											feedDetailSend.isDown = 1 ; //是否已下载
											feedDetailSend.state=3;
											feedDetailSend.updateTime=System.currentTimeMillis();
											feedDetailSend.personId= GlobalData.currentAccount.id;  //动态的发布者
											// Coordinates and place text are written only when a
											// location is shown (state 2); otherwise all three are
											// empty strings.
											if(isShowLocation == 2) {
												feedDetailSend.xPosition=""+latitude;
												feedDetailSend.yPosition=""+lontitude;
												feedDetailSend.locationStr=locationStr;
											} else {
												feedDetailSend.xPosition="";
												feedDetailSend.yPosition="";
												feedDetailSend.locationStr="";
											}

											if(!isAllVisible) {
												feedDetailSend.recv_type = 1; //动态的可见类型 0 全部，1部门
												// Joins the ids and drops the trailing comma, e.g.
												// [3, 7] gives "3,7," and then "3,7". With no ids,
												// recv_department is left unchanged.
												String idStr = "" ;
												for(long id : visibleOrgIds) {
													idStr += id + "," ;
												}
												if(idStr.length() > 0)
													feedDetailSend.recv_department =  idStr.substring(0, idStr.length() - 1); //部门id
											} else {
												feedDetailSend.recv_type = 0;
											}
											// Positions are converted to the stripped text before
											// getAtStr runs on the feed.
											feedDetailSend.setAtIdList(changeAtToSend());
											feedDetailSend.getAtStr();

											FeedDB fdb = new FeedDB();
											FeedAttachDB faDB = new FeedAttachDB();
											// The feed row and every attachment row are inserted
											// inside one transaction, and setTransactionSuccessful
											// is reached only if all inserts complete.
											fdb.beginTransaction();
											try {
												feedDetailSend.id = fdb.addItem(feedDetailSend);
												for(int i = 0 ; i < attachList.size() ; i++) {
													FeedAttach item = attachList.get(i);
													item.isDown = false ; //是否已下载
													item.isSend = true ;
													item.idInFeed=feedDetailSend.id;  //动态id
													// File ids are consecutive, e.g. if the first
													// available id is 40, three images get 40, 41 and
													// 42. sendFileSuccess matches uploads by these ids.
													if(i == 0) {
														item.fileId = FileUtil.getAvailableFileId();
													} else {
														item.fileId = attachList.get(i - 1).fileId + 1;
													}
													item.id=faDB.addItem(item);
												}
												// The feed shares the attachList object itself, so
												// isDown flags set by the upload callbacks are
												// visible through feedAttachs.
												feedDetailSend.feedAttachs = attachList ;
												fdb.setTransactionSuccessful();
											} catch(Exception e) {
												e.printStackTrace();
											} finally {
												fdb.endTransaction();
											}
											FeedItem feedItem = new FeedItem(feedDetailSend);

											// The new feed is shown locally in the cache, and in
											// MyFeedListActivity when it is open, before the
											// upload finishes.
											FeedCache.getInstance().addNewFeed(feedItem);
											if(MyFeedListActivity.instance != null) {
												MyFeedListActivity.instance.addNewFeed(feedItem);
											}
											// With a usable network, each attachment upload starts
											// and completion comes back through sendFileSuccess;
											// without attachments, 2001 is posted at once. No
											// network gives 2002, which closes the screen as a
											// failure.
											if(ZzyUtil.ToastForNetState(PublishFeedMsgActivity.this,false)) {
												if(feedDetailSend.feedAttachs.size() > 0) {
													for(FeedAttach item : feedDetailSend.feedAttachs) {
														FeedAttachFileMsg.sendFeedAttach(item);
													}
												} else {
													logger.info("publish new feed without pics");
													mHandler.sendEmptyMessage(2001);
												}
											} else {
												mHandler.sendEmptyMessage(2002);
											}

										}
									}).start();
							}
						} else {
							AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.publish_feed_please_input);
						}
					} else {
						tipDialog.show();
					}
					break;
				case R.id.share_content_et:
					// A tap on the editor hides the face panel and brings the keyboard back.
					handleContentClick();
					faceLayout.setVisibility(View.GONE);
					inputMethod.showSoftInput(shareContentEt, 0);
					if(!shareContentEt.hasFocus()) {
						shareContentEt.requestFocus();
					}
					break;
				case R.id.publish_feed_location:

					// Tapping toggles location. Turning it on shows the fetching text and
					// re-applies the last known location through LocationService.LOCATION_SUCCESS.
					if (isShowLocation != 0) {
						isShowLocation = 0 ;
						/**
						 * 关闭定位
						 * **/
						Intent intent =new Intent();
						intent.setAction("LocationService.stop");
						sendBroadcast(intent);
						locationTv.setText(R.string.publish_feed_location_close);
					} else {
						isShowLocation = 1 ;
						locationTv.setText(R.string.publish_feed_getting_location);
						/**
						 * 获取定位
						 * **/
						Intent intent =new Intent();
						intent.setAction("LocationService.updata");
						sendBroadcast(intent);
						// Posted straight away so the last known GlobalData.locationDTO is shown
						// without waiting for the service.
						mHandler.sendEmptyMessage(LocationService.LOCATION_SUCCESS);
					}
					break;
				case R.id.publish_feed_visible:
					hideKeyboard();
					handleContentClick();
					// A new popup is built on each tap and shown at the bottom of the main view.
					visiblePopWin = new FeedChooseVisiblePopwin(PublishFeedMsgActivity.this);
					visiblePopWin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

					break;
				case R.id.publish_feed_take_photo:
					hideKeyboard();
					handleContentClick();
					// The nine-image limit is checked against the adapter's image count.
					if(adapter.getImageCount() < 9) {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ // 判断SDCard是否插入
						doTakePhoto();
					} else {
						AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.sdcard_is_unmount);
					}
					} else {
						AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.publish_feed_pic_full);
					}
					break;
				case R.id.publish_feed_choose_pic:
					hideKeyboard();
					handleContentClick();
					if(adapter.getImageCount() < 9) {
						if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ // 判断SDCard是否插入
							if(FeedSetting.getInstance().getFeedChoosePhotoDirId().length() > 0 && FeedSetting.isAlbumHasPhoto(getContentResolver())) {
								PhotoActivity.startPhotoActivity(PublishFeedMsgActivity.this, 0, FeedSetting.getInstance().getFeedChoosePhotoDirId(), 0, -1, false);
							} else {
								PhotoAlbumActivity.startPhotoAlbumActivity(PublishFeedMsgActivity.this, 0, false);
							}
						} else {
							AndroidUtil.showShortToast(PublishFeedMsgActivity.this, R.string.sdcard_is_unmount);
						}
					} else {
						AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.publish_feed_pic_full);
					}
					break;
				case R.id.publish_feed_choose_face:
					hideKeyboard();
					// Toggles the face panel: a visible panel is hidden; otherwise it is shown 200
					// ms after the keyboard is hidden and the scroll view jumps to the bottom.
					if(faceLayout.getVisibility() == View.VISIBLE) {
						handleContentClick();
					} else {
						faceLayout.postDelayed(new Runnable()
							{
								@Override
								public void run()
								{
									faceLayout.setVisibility(View.VISIBLE);
									contentTotalView.fullScroll(ScrollView.FOCUS_DOWN);
								}
							}, 200);

					}
					break;
				case R.id.publish_feed_choose_at:
					hideKeyboard();
					handleContentClick();
					// At most 10 mentions per post.
					if(atIds.size() >= 10) {
						AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.feed_at_had_be_max);
					} else {
						// Resets the shared picker state before launching. The result comes back
						// with request code 10, and hadAtCount tells the picker how many mentions
						// already exist.
						GlobalData.IS_NEED_GROUP_CHECK = true;
						GlobalData.chooseChatAddHeads = new ArrayList<>();
						GlobalData.chooseChatMemberNum = 0;
						Intent toChooseAt = new Intent(PublishFeedMsgActivity.this, LaunchGroupChatActivity.class);
						toChooseAt.putExtra("from_conver", 4);
						toChooseAt.putExtra("hadAtCount", atIds.size());
						instance.startActivityForResult(toChooseAt, 10);
					}
					break;
				default:
					break;

			}
		}
	}

	/**
	 * Hides the face panel through post, so the change applies after the current event finishes.
	 */
	public void handleContentClick()
	{
		if(faceLayout.getVisibility() == View.VISIBLE) {
			faceLayout.post(new Runnable()
				{

					@Override
					public void run()
					{
						faceLayout.setVisibility(View.GONE);
					}
				});

		}
	}

	/**
	 * Returns false from both callbacks so the touch is not consumed and the ScrollView can still
	 * scroll.
	 */
	public class CommonGestureListener extends SimpleOnGestureListener
	{

		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{
			// A confirmed single tap acts like tapping the editor: face panel hidden, keyboard
			// shown, focus taken.
			handleContentClick();
			faceLayout.setVisibility(View.GONE);
			inputMethod.showSoftInput(shareContentEt, 0);
			if(!shareContentEt.hasFocus()) {
				shareContentEt.requestFocus();
			}
			return false ;
		}
	}

	private class OnEditFocusChangeListener implements OnFocusChangeListener
	{

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Gaining focus closes the face panel so it does not sit under the keyboard.
			if(hasFocus) {
				handleContentClick();
			}
		}
	}

	private void setcurrentPoint(int position)
	{

		// Out-of-range pages and the already current page are ignored; otherwise the old indicator
		// is re-enabled and the new one disabled.
		if(position < 0 || position > pageCount - 1 || currentPage == position) {
			return;
		}
		pointImgs[currentPage].setEnabled(true);
		pointImgs[position].setEnabled(false);
		currentPage = position;
	}

	private OnPageChangeListener pageChangeListener = new OnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				setcurrentPoint(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
			}

			@Override
			public void onPageScrollStateChanged(int state)
			{
			}
		};

	private OnTouchListener onTouchListener = new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				return gestureDetector.onTouchEvent(event) ;
			}
		};

	/**
	 * Called from beforeTextChanged: count characters at start are about to be replaced by after
	 * characters. Mentions that overlap the replaced range are dropped, and later ones shift by
	 * after - count. For example, typing one character at 3 (count 0, after 1) moves a mention at
	 * 10 to 11, and replacing 4 characters at 2 with 1 moves it to 7.
	 */
	private void changeAtIdsBytext(int start, int count, int after)
	{
		List<FeedAtItem> delList = new ArrayList<FeedAtItem>();
		synchronized(atIds) {
			for(FeedAtItem item : atIds) {
				if(count > 1) {
					if(item.position >= start && item.position < start + count
							|| item.position + item.getLength() > start && item.position
							+ item.getLength() <= start + count) {
						delList.add(item);
					} else if(item.position >= start + count) {
						if(count - after >= 0)
							item.position = item.position - (count - after);
						else
							item.position = item.position + (after - count);
					}
				} else if(count == 1) {
					if(item.position <= start && item.position + item.getLength() - 1 > start) {
						delList.add(item);
					} else if(item.position >= start + count) {
						if(count - after >= 0)
							item.position = item.position - (count - after);
						else
							item.position = item.position + (after - count);
					}

				} else {
					if(item.position < start && item.position + item.getLength() > start)
						delList.add(item);
					else if(item.position >= start) {
						item.position = item.position + after;
					}
				}
			}
			// Removal happens after the loop, since removing while iterating would break the
			// iterator.
			atIds.removeAll(delList);
			Collections.sort(atIds);
		}

	}

	/**
	 * Handles a single-character deletion at start. A mention whose span position to position +
	 * length - 1 contains start is taken out, and later mentions shift back by its whole length,
	 * or by 1 if none matched. For example, a mention at 4 of length 6 covers 4 to 9; deleting 9
	 * removes it and moves a mention at 15 to 9.
	 */
	private FeedAtItem delOneAt(int start, int count, int after)
	{
		FeedAtItem delitem = null;
		synchronized(atIds) {
			for(FeedAtItem item : atIds) {
				if(item.position <= start && item.position + item.getLength() - 1 >= start) {
					delitem = item;
				}
			}
			for(FeedAtItem item : atIds) {
				if(item.position >= start + count) {
					if(delitem == null) {
						item.position--;
					} else {
						item.position -= delitem.getLength();
					}
				}
			}
			// With no match, delitem is null and ArrayList.remove(null) leaves the list unchanged.
			atIds.remove(delitem);
			Collections.sort(atIds);
		}
		return delitem;
	}

	/**
	 * Makes room for a name of the given length inserted at position: a mention straddling
	 * position is dropped, and those at or after it shift right by length.
	 */
	private void sortAtIds(int position, int length)
	{
		synchronized(atIds) {
			List<FeedAtItem> delList = new ArrayList<FeedAtItem>();
			for(FeedAtItem item : atIds) {
				if(item.getPosition() < position && item.getPosition() + item.getLength() > position) {
					delList.add(item);
				} else if(item.getPosition() >= position) {
					item.position += length;
				}
			}
			atIds.removeAll(delList);
			Collections.sort(atIds);
		}
	}

	/**
	 * Converts editor offsets into offsets within the text returned by getChangeEtStr, by
	 * subtracting the lengths of all earlier mentions. Mentions at 2 (length 4) and 10 (length 5)
	 * become 2 and 6; this relies on atIds being sorted.
	 */
	private List<FeedAtItem> changeAtToSend()
	{
		List<FeedAtItem> result = new ArrayList<FeedAtItem>();
		for(int i = 0 ; i < atIds.size() ; i++) {
			FeedAtItem item = new FeedAtItem(atIds.get(i).position - getChangeAtPos(i - 1), atIds.get(i).personId, true);
			result.add(item);
		}
		return result;
	}

	/**
	 * Sums the lengths of entries 0 to pos, so pos -1 gives 0.
	 */
	private int getChangeAtPos(int pos)
	{
		int offset = 0;
		for(int i = pos ; i >= 0 ; i--) {
			offset += atIds.get(i).getLength();
		}
		return offset;
	}

	/**
	 * Cuts every mention span out of the text, working from the last mention to the first so
	 * earlier positions stay valid; e.g. "ab@Tom c" with a mention at 2 of length 4 becomes "ab
	 * c".
	 */
	private String getChangeEtStr(String content)
	{
		for(int i = atIds.size() - 1 ; i >= 0 ; i--) {
			FeedAtItem item = atIds.get(i);
			if(item.position == 0) {
				if(item.getLength() == content.length()) {
					content = "";
				} else {
					content = content.substring(item.getLength());
				}
			} else {
				if(item.position + item.getLength() == content.length()) {
					content = content.substring(0, item.position) ;
				} else {
					content = content.substring(0, item.position) + content.substring(item.position + item.getLength());
				}
			}
		}
		return content;
	}

	/**
	 * isChanged marks the watcher's own replace calls, so the nested beforeTextChanged and
	 * onTextChanged they trigger skip the mention and face handling.
	 */
	private class ChatTextWatch implements TextWatcher
	{
		private boolean isChanged = false;
		private FeedAtItem delAtItem = null;

		@Override
		public void afterTextChanged(Editable s)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			// This is a change made by the watcher itself, so atIds is left as it is.
			if(isChanged) {
			} else {
				if(!isChooseReturn) {
					// Deleting exactly one character goes to delOneAt, which records the hit
					// mention so onTextChanged can remove the rest of its name.
					if(count == 1 && after == 0) {
						delAtItem = delOneAt(start, count, after);
					} else {

						changeAtIdsBytext(start, count, after);
					}
				}
				isChooseReturn = false;
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Send is enabled by non-blank text, and disabled by blank text only while there are
			// no attachments.
			if(s.toString().trim().length() > 0) {
				sendBtn.setEnabled(true);
			} else {
				if(attachList.size() < 1) {
					sendBtn.setEnabled(false);
				}
			}
			if(isChanged) {
				isChanged = false;
			} else {

				// One character of the mention is already gone, so length - 1 characters remain at
				// its position; e.g. a mention at 4 of length 6 gives replace(4, 9), removing 5
				// characters.
				if(delAtItem != null) {
					isChanged = true;

					int delstart = delAtItem.getPosition();
					int delend = delAtItem.getPosition() + delAtItem.getLength() - 1;
					delAtItem = null;
					shareContentEt.getText().replace(delstart, delend, "");
				}
				// A change that adds five or more characters (a pasted text or an inserted face
				// code) is replaced by FacesConverter's spannable version, sized to the editor's
				// line height.
				if(count >= MIN_FACE_LENGTH) {
					isChanged = true;
					SpannableString text = FacesConverter.getInstance().getFacesSpannableString(s.subSequence(start, start + count).toString(), PublishFeedMsgActivity.this, shareContentEt.getLineHeight());
					shareContentEt.getText().replace(start, start + count, text);
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The camera writes to the path stored by doTakePhoto; a failure to load it is only
		// printed.
		if(resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO) {
			try {
				addImageItem(GlobalData.photoImgPath);
			} catch(Exception e) {
				e.printStackTrace();
			}
		} else if(resultCode == Activity.RESULT_OK && requestCode == TO_CHOOSE_AT_CONTACT) {
			if(data != null) {
				List<FeedAtItem> addList = new ArrayList<FeedAtItem>();
				List<Long> atIdList = (List<Long>)data.getSerializableExtra("atIds");
				// Each picked contact's name is inserted at the cursor. sortAtIds shifts existing
				// mentions first, then isChooseReturn stops the watcher from adjusting them again.
				// The cursor is read again after each insert so names follow one another.
				int position = shareContentEt.getSelectionEnd();
				for(Long temp : atIdList) {
					FeedAtItem item = new FeedAtItem(position, temp, true);
					String name = item.getName();
					sortAtIds(position, item.getLength());
					synchronized(atIds) {
						atIds.add(item);
						Collections.sort(atIds);
					}
					Editable edit = shareContentEt.getEditableText();
					isChooseReturn = true;
					// Inserts inside the text; a cursor at the end, or at -1, appends instead.
					if(position >= 0 && position < edit.length()) {
						edit.insert(position, name);
					} else {
						edit.append(name);
					}
					position = shareContentEt.getSelectionEnd();
				}

			}

		} else if(requestCode == 10) {
			if(data != null) {
				List<Long> atIdList = (List<Long>)data.getSerializableExtra("atIds");
				int position = shareContentEt.getSelectionEnd();
				for(Long temp : atIdList) {
					FeedAtItem item = new FeedAtItem(position, temp, true);
					String name = item.getName();
					sortAtIds(position, item.getLength());
					atIds.add(item);
					Collections.sort(atIds);
					Editable edit = shareContentEt.getEditableText();
					isChooseReturn = true;
					if(position >= 0 && position < edit.length()) {
						edit.insert(position, name);
					} else {
						edit.append(name);
					}
					position = shareContentEt.getSelectionEnd();
				}

			}
		}

	}

	/**
	 * The list passed in is kept as is and later joined into recv_department when the feed is
	 * sent.
	 */
	public void setVisibleOrgIds(List<Long> orgIds) {
		visibleOrgIds = orgIds;
		isAllVisible = false ;
		visibleIv.setImageResource(R.drawable.publish_feed_structure_icon);
		visibleTv.setText(R.string.enterprise_organ_struct);
	}

	public void setVisibleAll() {
		isAllVisible = true;
		visibleTv.setText(R.string.top_navbar_contact_all);
		visibleIv.setImageResource(R.drawable.publish_feed_whole_icon);
	}

	/**
	 * A failure on one image is printed and the remaining images are still added.
	 */
	public void addImageItems(List<FeedAttach> addList) {
		for(FeedAttach item : addList) {
			try {
				addImageItem(item.getPath());
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Decodes a bounded bitmap for the size, reads the EXIF rotation, compresses non-GIF images
	 * when storage allows, and keeps whichever file is smaller. It rejects files over 5 MB, then
	 * builds a 160-pixel thumbnail and appends the thumbnail and a FeedAttach together.
	 */
	private void addImageItem(String sourchImagePath) throws IOException {
		String image_path = "" ;
		File file = new File(sourchImagePath);
		BitmapFactory.Options opts = new BitmapFactory.Options(); // 设置option参数
		opts.inJustDecodeBounds = true; // 仅仅获取图片大小，而非加载图片
		Bitmap bm = BitmapUtil.decodeFile(sourchImagePath, opts, COMPRESS_IMAGE_WIDTH_PX , COMPRESS_IMAGE_HEIGHT_PX );
		if (bm != null) {
			newWidth = bm.getWidth();// 获得缩放后的宽
			newHeight = bm.getHeight();// 获得缩放后的高
		}
		ExifInterface exifInterface = new ExifInterface(sourchImagePath);
		// A missing orientation tag gives -1, which leaves the degree at 0.
		int orc = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
		int degree = 0;
		if(orc == ExifInterface.ORIENTATION_ROTATE_90) {
			degree = 90 ;
		} else if(orc == ExifInterface.ORIENTATION_ROTATE_180) {
			degree = 180 ;
		} else if(orc == ExifInterface.ORIENTATION_ROTATE_270) {
			degree = 270 ;
		}
		long sourceImgSize = file.length() ;
		long imageSize = sourceImgSize ;
		boolean isGif = GifImgHelperUtil.isGif(sourchImagePath);
		if(!isGif) {
			// Compression runs only when ZzyUtil.ToastForSdcardSpaceEnough(false) returns true.
			if(ZzyUtil.ToastForSdcardSpaceEnough(false)) {
				image_path = CompressAndSaveImg(file, degree, sourchImagePath);
				file = new File(image_path);
				imageSize = file.length() ;
				// The compressed copy is discarded when it is larger, e.g. an 800 KB source that
				// compresses to 950 KB keeps the source path and size.
				if(imageSize > sourceImgSize) {
					image_path = sourchImagePath;
					file = new File(sourchImagePath);
					imageSize = sourceImgSize ;
				}
			}
		} else {
			image_path = sourchImagePath ;
		}
		// 5242880 is 5 × 1024 × 1024 bytes.
		if(imageSize > 5242880L) { // 5MB
			mHandler.sendEmptyMessage(PIC_IS_TOO_BIG);
		} else {
			Bitmap showbm ;
			if(degree == 0) {
				showbm = BitmapUtil.converBitmap(file, GRID_COMPRESS_IMAGE_WIDTH_PX , GRID_COMPRESS_IMAGE_HEIGHT_PX);
			} else {
				showbm = BitmapUtil.converBitmap(file, GRID_COMPRESS_IMAGE_WIDTH_PX , GRID_COMPRESS_IMAGE_HEIGHT_PX);
				// Rotated images get their thumbnail turned by the EXIF degree.
				showbm = BitmapUtil.rotate(file.getAbsolutePath(), showbm, degree, GRID_COMPRESS_IMAGE_WIDTH_PX , GRID_COMPRESS_IMAGE_HEIGHT_PX);
			}
			if(showbm != null) {
				// The adapter and attachList grow in the same step, which keeps the shared index
				// that removeAttach relies on.
				adapter.addItem(showbm);
				mHandler.sendEmptyMessage(ADD_NEW_PIC);
				FeedAttach attachItem = new FeedAttach();
				attachItem.picPath = image_path ;
				attachItem.picSize = imageSize;
				attachItem.picwidth = newWidth;
				attachItem.picheight = newHeight;
				attachList.add(attachItem);
				mHandler.sendEmptyMessage(ENABLE_THE_SEND_BTN);
			} else {
				mHandler.sendEmptyMessage(LOAD_PIC_FAILURE);
			}
		}
	}

	/**
	 * Rotated images are decoded at half the bounds (480 px) and then rotated. The result is
	 * written as a JPEG at quality 90 to a new "feedbig" file, and newWidth and newHeight are
	 * updated. If decoding returns null, the source path comes back unchanged, so the caller's
	 * size check keeps the source.
	 */
	private String CompressAndSaveImg(File file, int degree, String sourceImgPath) throws IOException
	{
		Bitmap bitmapSourceImg ;
		if(degree == 0) {
			bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX , COMPRESS_IMAGE_HEIGHT_PX);
		} else {
			bitmapSourceImg = BitmapUtil.converBitmap(file, COMPRESS_IMAGE_WIDTH_PX / 2, COMPRESS_IMAGE_HEIGHT_PX / 2);
			bitmapSourceImg = BitmapUtil.rotate(file.getAbsolutePath(), bitmapSourceImg, degree, COMPRESS_IMAGE_WIDTH_PX / 2, COMPRESS_IMAGE_HEIGHT_PX / 2);
		}
		String img_path = DataUtil.mkDirs("feedbig") + "/" + "feed_image_" + System.currentTimeMillis();
		File filetemp = new File(img_path);
		if(bitmapSourceImg != null) {
			FileOutputStream out = new FileOutputStream(filetemp);
			bitmapSourceImg.compress(Bitmap.CompressFormat.JPEG, 90, out); // 保存像素更小的图片
			out.close();
			newWidth = bitmapSourceImg.getWidth();// 获得缩放后的宽
			newHeight = bitmapSourceImg.getHeight();// 获得缩放后的高
		}else {
			img_path = sourceImgPath ;
		}
		return img_path;
	}

	public void setAllVisible() {
		isAllVisible = true;
		visibleTv.setText(R.string.top_navbar_contact_all);
		visibleIv.setImageResource(R.drawable.publish_feed_whole_icon);
	}

	/**
	 * The target path is stored in GlobalData.photoImgPath before the camera starts, because
	 * onActivityResult reads it from there. If the intent cannot start, a toast is shown.
	 */
	private void doTakePhoto() { // 获取新照片的方法
		String filename = "feed_photo_" + System.currentTimeMillis();
		File photoFile = new File(DataUtil.mkDirs("feedbig"),filename);
		GlobalData.photoImgPath = DataUtil.mkDirs("feedbig") + "/" + filename;

		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));

			startActivityForResult(intent, TAKE_PHOTO);
		} catch(Exception e) {
			e.printStackTrace();
			AndroidUtil.showShortToast_All(PublishFeedMsgActivity.this, R.string.chat_cannot_select_pic);
		}
	}
	/**
	 * The dialog is built once and reused; hideDialog dismisses it only while it is showing.
	 */
	private void showDialog(){
		if (pd == null){
			pd = AndroidUtil.createCustomeDialogDisCancle(PublishFeedMsgActivity.this, R.string.please_wait);
		}
		pd.show();
	}
	private void hideDialog(){
		if(pd != null && pd.isShowing()){
			pd.dismiss();
		}
	}

	/**
	 * Besides the check, this shows the confirm dialog when trimmed text or any attachment exists,
	 * and it returns true so callers do not finish.
	 */
	private boolean checkIsHadContent() {
		boolean isHadContent = false ;
		String temp = shareContentEt.getText().toString().trim();
		if((temp != null && temp.length() > 0 )|| (attachList.size() > 0)) {
			showConfirmDialog();
			isHadContent = true ;
		}
		return isHadContent ;
	}

	/**
	 * The cancel listener is set only on first creation; the confirm text and listener are set
	 * again on each call, and confirm finishes the screen.
	 */
	private void showConfirmDialog() {
		if(backDialog == null) {
			backDialog = new ZzyDialog(PublishFeedMsgActivity.this);
			backDialog.setContentText(R.string.publish_feed_sure_to_back);
			backDialog.setCancelBtnListener(new OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						backDialog.dismiss();
					}
				});
		}
		backDialog.setConfirmBtnText(R.string.loginout_dialog_confirm);
		backDialog.setConfirmBtnListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					backDialog.dismiss();
					finish();
				}
			});
		backDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed while the confirm dialog is being shown for unsaved content.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if(checkIsHadContent()) {
				return true ;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy()
	{
		// Clears the static reference and unregisters both the attachment callbacks and the
		// broadcast receiver before the superclass teardown.
		instance = null;
		AttachRecvManage.getFeedAttachInstance().removeFeedINotice(PublishFeedMsgActivity.this);
		broadcastReceiver.unregister();
		super.onDestroy();
	}

	/**
	 * Marks the attachment with this file id as done. 2001 is posted only when every other
	 * attachment is also done; e.g. with ids 40, 41 and 42, success for 42 after 40 and 41 starts
	 * the feed request. isDown was reset to false for each item by the send thread.
	 */
	@Override
	public void sendFileSuccess(long ftId)
	{
		synchronized(attachList) {
			boolean isfinish = true;
			for(FeedAttach item : attachList) {
				if(item.fileId == ftId) {
					item.isDown = true;
				} else if(!item.isDown) {
					isfinish = false;
				}
			}
			if(isfinish) {
				logger.info("PublishFeedMsgActivity send file success");
				mHandler.sendEmptyMessage(2001);
			}
		}
	}

	@Override
	public void sendFileFailure(long ftId)
	{
		synchronized(attachList) {
			for(FeedAttach item : attachList) {
				if(item.fileId == ftId) {
					item.isDown = false;
					mHandler.sendEmptyMessage(2002);
					break;
				}
			}
		}
	}

	/**
	 * The download callbacks of IFeedFileUpdater have no effect on this screen.
	 */
	@Override
	public void downLoadFileSuccess(long ftId, String path, short fileType)
	{

	}

	@Override
	public void downLoadFeedBgSuccess(long userId)
	{

	}

	@Override
	public void downLoadProgressUpdate(long ftId, int persent, short type)
	{

	}

	@Override
	public void downLoadFileFailure(long ftId, short type)
	{
	}

	@Override
	public void ActionId(int pos, Intent intent)
	{
		if(intent.getAction().equals("location_action_name")) {
			int msg = intent.getIntExtra("data", 0);
			// The extra carries a handler code such as LocationService.LOCATION_SUCCESS. A missing
			// extra sends 0, which the handler ignores.
			mHandler.sendEmptyMessage(msg);
		}
	}

}
