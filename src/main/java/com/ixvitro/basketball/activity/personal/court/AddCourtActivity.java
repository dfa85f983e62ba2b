/*
 * Runs the form for adding a new basketball court or, when the intent carries type 1 and a court
 * as JSON, correcting that existing court. Field values are kept in plain fields set by picker
 * popups, text watchers and broadcast callbacks, and photos are kept in attachList. On submit,
 * onClick validates the form and starts uploading local photos through AddCourtModel.
 * notifyUploadImageOk records each returned id, and once no local photo is pending, setPicIDS and
 * gotouploadMyCourt build a CourtFlowReqDTO and send an add or modify request. The model reports
 * back through notifyOK or notifyFail, and initData relies on the views looked up in initView.
 */
package com.ixvitro.basketball.activity.personal.court;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.chat.PhotoAlbumActivity;
import com.ixvitro.basketball.activity.chat.attach.FeedAttach;
import com.ixvitro.basketball.activity.chat.custom.MeasureGridView;
import com.ixvitro.basketball.adapter.before.AddCourtImageAdapter;
import com.ixvitro.basketball.adapter.before.AddPublishImageAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.court.CourtFlowDTO;
import com.ixvitro.basketball.data.dto.court.CourtFlowReqDTO;
import com.ixvitro.basketball.data.event.EventUploadFilesCourtResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.court.AddCourtModel;
import com.ixvitro.basketball.util.BitmapUtil;
import com.ixvitro.basketball.util.FileProvider7;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin;
import com.ixvitro.common.widget.wheelview.BeginEndTimeUtil;
import com.ixvitro.common.widget.wheelview.popwin.BeginEndTimePickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.StringPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddCourtActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Position matters here: showPic's listener treats index 0 as camera capture and index 1 as
	 * the album, and any other index does nothing.
	 */
	private final String[] mPicSelector = { "拍照", "从手机相册中选择", "取消" };
	private RelativeLayout open_and_end_timeRL;
	private Button back, right;
	private TextView title;
	private View mainView;
	private EditText nameET, addressET, numET, aboutET;
	private TextView typeTV, court_lightTV, chargeTV, floorTV, timeTV, nameNumTV,
			aboutNum;
	private LinearLayout typeLL, lightLL, chargeLL, floorLL;
	/**
	 * Updated by the "changePic" broadcast and prefilled from the edited court, but
	 * gotouploadMyCourt always sends 0 as the court picture id.
	 */
	private long picid = 0;
	private ImageView location;
	private String picurl;
	/**
	 * Value 1 means correcting an existing court whose data arrives in the "dto" extra; any other
	 * value adds a new court.
	 */
	private int type = 0;
	private int courtType = 0;
	private String beginTime = "";
	private String endTime = "";
	private AddCourtModel model;
	private CourtFlowReqDTO reqDTO;
	/**
	 * Counters show this limit minus the current length, e.g. 12 characters of about text shows
	 * 38.
	 */
	private int maxNum = 50;
	private int nameMax = 16;
	/**
	 * Index 0 means the court has lights; lightPopShow and updataCourt map haslight to and from
	 * these positions.
	 */
	private String[] lightStrArray = { "有", "无" };
	private boolean haslight = true;
	/**
	 * Index 0 means free (hascharge false) and index 1 means charged.
	 */
	private String[] chargeStrArray = { "免费", "收费" };
	private boolean hascharge = false;
	/**
	 * Display labels, parallel by index to the server codes in floorStrArray2.
	 */
	private String[] floorStrArray = { "木质地板", "水泥地板", "塑胶地板" };
	private String[] floorStrArray2 = { "WOOD", "CEMENT", "PLASTIC" };
	/**
	 * Defaults to index 1 of floorStrArray2, so the floor check in onClick passes without any
	 * pick.
	 */
	private String floorStr = "CEMENT";
	/**
	 * Display labels, parallel by index to the server codes in typeStrArray2; roomType defaults to
	 * the second code.
	 */
	private String[] typeStrArray = { "室内", "室外" };
	private String[] typeStrArray2 = { "INDOOR", "OUTDOOR" };
	private String roomType = "OUTDOOR";
	private List<String> list;
	private MyBroadcastReceiver myBroadcastReceiver;
	private MeasureGridView addImageView;
	private AddCourtImageAdapter adapter_addImageView;
	private LocationDTO locationDTO;
	private OnItemClickAddView onItemClickAddView;
	private GeneralPicBottomPopwin bottomPicPopwin;// 添加图片选择弹出框
	/**
	 * Photos in grid order: isWeb entries came from the edited court, isSend marks uploaded local
	 * photos, and id holds the server id either way, which later becomes the submitted picture id
	 * list.
	 */
	private List<FeedAttach> attachList = new ArrayList<FeedAttach>();
	private boolean isUploadFinish = false;
	public static final int TO_TAKE_PIC = 6;
	public static final int TO_CHOOSE_PIC = 7;
	private int position = 0;
	/**
	 * Rebuilt in setPicIDS from attachList ids right before submission.
	 */
	private List<Long> uploadList = new ArrayList<Long>();// 存放上传成功后的图片的ID集合
	private int needUploadNum = 0;// 需要上传的图片总数
	private CourtFlowDTO dto;
	/**
	 * Points at the live screen so other components can reach it; onDestroy clears it.
	 */
	public static AddCourtActivity instance = null;
	private BeginEndTimePickPopwin timePickPopwin;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_court);
		courtType = getIntent().getIntExtra("courtType", 0);
		type = getIntent().getIntExtra("type", 0);
		if (type == 1) {
			// Only a correction receives a serialized court; for adds dto stays null, and later
			// code checks for that before using it.
			dto = JsonMapper.nonDefaultMapper().fromJson(
					getIntent().getStringExtra("dto"), CourtFlowDTO.class);
		}

		instance = this;
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		right = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		mainView = findViewById(R.id.main_view);

		nameET = (EditText) findViewById(R.id.name_et);
		location = (ImageView) findViewById(R.id.location);
		addressET = (EditText) findViewById(R.id.address_et);
		open_and_end_timeRL = (RelativeLayout) findViewById(R.id.open_and_end_time_rl);
		timeTV = (TextView) findViewById(R.id.open_time);
		numET = (EditText) findViewById(R.id.num_et);
		aboutET = (EditText) findViewById(R.id.about_et);

		typeLL = (LinearLayout) findViewById(R.id.type_ll);
		lightLL = (LinearLayout) findViewById(R.id.light_ll);
		typeTV = (TextView) findViewById(R.id.court_type);
		court_lightTV = (TextView) findViewById(R.id.court_light);
		chargeLL = (LinearLayout) findViewById(R.id.charge_ll);
		chargeTV = (TextView) findViewById(R.id.court_cost);
		floorLL = (LinearLayout) findViewById(R.id.floor_ll);
		floorTV = (TextView) findViewById(R.id.court_floor);
		nameNumTV = (TextView) findViewById(R.id.court_name_num);
		aboutNum = (TextView) findViewById(R.id.about_num);

		addImageView = (MeasureGridView) findViewById(R.id.add_court_content_pic_view);
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		title.setText(R.string.my_court_add);
		back.setOnClickListener(this);
		right.setText(R.string.submit);
		right.setVisibility(View.VISIBLE);
		right.setTextSize(18f);
		right.setOnClickListener(this);

		list = new ArrayList<String>();
		list.add("changePic");
		list.add("Location");
		list.add("sync");
		// The receiver's callback id is the index in this list: 0 for changePic, 1 for Location,
		// and 2 for sync, which Broadcast ignores.
		myBroadcastReceiver = new MyBroadcastReceiver(context, list);
		myBroadcastReceiver.setMyReceiverCallbackListener(new Broadcast());

		location.setOnClickListener(this);
		open_and_end_timeRL.setOnClickListener(this);
		lightLL.setOnClickListener(this);
		typeLL.setOnClickListener(this);
		chargeLL.setOnClickListener(this);
		floorLL.setOnClickListener(this);

		reqDTO = new CourtFlowReqDTO();
		model = new AddCourtModel(this);
		// Guarded so the model is registered only once; onDestroy unregisters it with the same
		// guard.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}
		aboutET.addTextChangedListener(new AboutTextWatcher());
		nameET.addTextChangedListener(new NameTextWatcher());
		// Sets the initial remaining-character counter, because the watcher only updates it after
		// an edit.
		nameNumTV.setText(nameMax - nameET.getText().toString().length() + "字");

		// 添加图片块
		adapter_addImageView = new AddCourtImageAdapter(context, true);
		// Four columns; the adapter's last cell serves as the add button, as OnItemClickAddView
		// checks.
		addImageView.setNumColumns(4);
		addImageView.setAdapter(adapter_addImageView);
		onItemClickAddView = new OnItemClickAddView();
		addImageView.setOnItemClickListener(onItemClickAddView);
		// Prefills the form only when a correction was requested and the court JSON parsed to a
		// non-null object.
		if (type == 1 && dto != null) {
			updataCourt();
		}
	}

	/**
	 * Copies the edited court into the form. Existing pictures are added as isWeb entries carrying
	 * their server ids, so uploadPIC skips them and setPicIDS still submits their ids, in the
	 * map's iteration order.
	 */
	private void updataCourt() {
		attachList.clear();
		if (dto.getCourtPicMap() != null) {
			for (Map.Entry<Long, String> ent : dto.getCourtPicMap().entrySet()) {
				FeedAttach feedAttach = new FeedAttach();
				feedAttach.setPath(ent.getValue());
				feedAttach.id = ent.getKey();
				feedAttach.isWeb = true;
				attachList.add(feedAttach);
			}
			adapter_addImageView.setDatalist(attachList);
			adapter_addImageView.refreshAdapter();
		}
		nameET.setText(dto.getCourtName());
		addressET.setText(dto.getCourtAddress());
		beginTime = dto.getOpenTime();
		endTime = dto.getCloseTime();
		timeTV.setText(beginTime + "-" + endTime);
		// Builds a location from the court so the location picker opens there and submission
		// passes the locationDTO null check without a new pick.
		locationDTO = new LocationDTO();
		locationDTO.setLongitude(dto.getLongitude());
		locationDTO.setLatitude(dto.getLatitude());
		locationDTO.setCityCode(dto.getCityCode());
		locationDTO.setAdCode(dto.getAdCode());
		locationDTO.setProvince(dto.getProvince());
		locationDTO.setDistrict(dto.getTownship());
		// Same fallback as gotouploadMyCourt: an empty city is replaced by the province.
		if (StringUtil.isEmpty(dto.getCity())) {
			locationDTO.setCity(dto.getProvince());
		} else {
			locationDTO.setCity(dto.getCity());
		}
		locationDTO.setAddress(dto.getCourtAddress());
		numET.setText(dto.getCourtcount() + "");
		aboutET.setText(dto.getAbout());
		aboutNum.setText(maxNum - dto.getAbout().length() + "字");
		// Any value other than the indoor code is shown and kept as outdoor.
		if (dto.getType().equals(typeStrArray2[0])) {// 室内
			roomType = typeStrArray2[0];
			typeTV.setText(typeStrArray[0]);
		} else {
			roomType = typeStrArray2[1];
			typeTV.setText(typeStrArray[1]);
		}

		if (dto.getHascharge()) {
			hascharge = true;
			chargeTV.setText(chargeStrArray[1]);
		} else {
			hascharge = false;
			chargeTV.setText(chargeStrArray[0]);
		}

		// A floor code with no match leaves the current floorStr and label unchanged.
		for (int i = 0; i < floorStrArray2.length; i++) {
			if (dto.getFloor().equals(floorStrArray2[i])) {
				floorStr = floorStrArray2[i];
				floorTV.setText(floorStrArray[i]);
				break;
			}
		}
		if (dto.getHaslight()) {
			haslight = true;
			court_lightTV.setText(lightStrArray[0]);
		} else {
			haslight = false;
			court_lightTV.setText(lightStrArray[1]);
		}
		picid = dto.getCourtPicId();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location:
			// The picker starts at the last chosen location, or at the global current location
			// before any choice.
			if (locationDTO == null) {
				LocationActivity.startActivity(context, 1, GlobalData.locationDTO);
			} else {
				LocationActivity.startActivity(context, 1, locationDTO);
			}

			break;
		case R.id.open_and_end_time_rl:
			timePickShow();
			break;
		case R.id.type_ll:// 类型
			typePopShow();
			break;
		case R.id.charge_ll:// 是否收费
			costPopShow();
			break;
		case R.id.floor_ll:// 地板类型
			groundPopShow();
			break;
		case R.id.light_ll:// 是否有灯
			lightPopShow();
			break;
		case R.id.common_titlebar_leftBtn:// 返回按钮
			finish();
			break;
		case R.id.common_titlebar_right_iv_btn:// 右测提交按钮
			// Checks run in order, and the first failure shows a toast and returns before anything
			// is uploaded.
			if (attachList.size() == 0) {
				ToastUtil.showShortToast(context, "请上传图片");
				return;
			}
			if (nameET.getText().toString().equals("")) {
				ToastUtil.showShortToast(context, "请填写球场名称");
				return;
			}
			if (locationDTO == null) {
				ToastUtil.showShortToast(context, "请填写地址");
				return;
			}
			if (beginTime.equals("") || endTime.equals("")) {
				ToastUtil.showShortToast(context, "请填写开放时间");
				return;
			}
			String courtNumStr = numET.getText().toString();
			if (StringUtil.isEmpty(courtNumStr)) {
				ToastUtil.showShortToast(context, "请填写1-200的球场数量");
				return;
			}
			int courtNum = Integer.parseInt(courtNumStr);
			// The range is inclusive: "1" and "200" pass, while "0" or "201" are rejected.
			if (!(courtNum >= 1 && courtNum <= 200)) {
				ToastUtil.showShortToast(context, "请填写1-200的球场数量");
				return;
			}
			if (roomType.equals("")) {
				ToastUtil.showShortToast(context, "请填写球场类型");
				return;
			}
			if (floorStr.equals("")) {
				ToastUtil.showShortToast(context, "请填写地板类型");
				return;
			}
			// The wait dialog stays up through upload and submission; notifySyncOK or notifyFail
			// hides it.
			showWaitDialog(false);
			uploadList.clear();
			uploadMyImage();
			break;
		default:
			break;
		}
	}

	/**
	 * Called once per finished upload with the attachList index that uploadPIC passed to the
	 * model. It stores the returned id, then counts local photos still unsent. For example, with
	 * three local photos the first two callbacks leave counts 2 and 1, and the third leaves 0 and
	 * triggers setPicIDS once.
	 */
	public void notifyUploadImageOk(EventUploadFilesCourtResult result) {
		StringUtil.printLog("tbc", "EventUploadFilesResult回调了一次");
		// Locks attachList so marking, counting and starting submission act on one consistent view
		// of the list.
		synchronized (attachList) {
			attachList.get(result.getPosition()).isSend = true;
			attachList.get(result.getPosition()).id = result.getData().getId();
			int number = 0;
			for (FeedAttach dto : attachList) {
				if (!dto.isSend && !dto.isWeb) {
					number++;
				}
			}
			if (number == 0) {
				setPicIDS();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		myBroadcastReceiver.unregister();
		instance = null;

		if (EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().unregister(model);
		}
	}

	// 拍照
	private void toTakePic() {
		// Camera capture requires mounted external storage and enough free space; otherwise it
		// shows a toast or does nothing.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
				doTakePhoto();
			}
		} else {
			ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
		}
	}

	// 以当前时间生成文件名，并拍照
	private void doTakePhoto() {
		long currentTime = System.currentTimeMillis();
		// The timestamp makes each capture file name unique; picurl remembers the path because the
		// camera result intent is not read for it.
		String filename = "acourt_" + currentTime;
		File photoFile = new File(
				ZzyUtil.mkDirs(GlobalConstant.ALLIMAGEPATH), filename);
		picurl = photoFile.getAbsolutePath();
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The FileProvider URI is passed as the camera output so the photo is written straight
			// to photoFile.
			Uri uriForFile = FileProvider7.getUriForFile(context, photoFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
			startActivityForResult(intent, TO_TAKE_PIC);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showShortToast_All(context, R.string.chat_cannot_select_pic);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful camera results are handled here; album picks arrive through
		// addImageItems.
		if (requestCode == TO_TAKE_PIC && resultCode == Activity.RESULT_OK) {
			StringUtil.printLog("fff", "拍照执行一次");
			try {
				// The captured file path and the shared list go to BitmapUtil, then the adapter
				// gets the list again and refreshes.
				BitmapUtil.FixXYBitmap(picurl, attachList);
				adapter_addImageView.setDatalist(attachList);
				adapter_addImageView.refreshAdapter();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Runs on the UI thread because it touches the adapter. Each item whose processing throws is
	 * logged and skipped, and the rest are still processed.
	 */
	public void addImageItems(final List<FeedAttach> addList) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				for (FeedAttach item : addList) {
					try {
						BitmapUtil.FixXYBitmap(item.getPath(), attachList);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				adapter_addImageView.setDatalist(attachList);
				adapter_addImageView.refreshAdapter();
			}
		});
	}

	private void timePickShow() {
		int begin = 0;
		int end = 0;
		// Finds the current times' indexes to preselect the wheels; values with no match, such as
		// the empty strings before any pick, leave index 0.
		for (int i = 0; i < BeginEndTimeUtil.BEGIN_TIME_STR.length; i++) {
			if (beginTime.equals(BeginEndTimeUtil.BEGIN_TIME_STR[i])) {
				begin = i;
			}
			if (endTime.equals(BeginEndTimeUtil.BEGIN_TIME_STR[i])) {
				end = i;
			}
		}
		timePickPopwin = new BeginEndTimePickPopwin(context,
				new BeginEndTimePickPopwin.BeginEndTimeListener() {

					@Override
					public void onBeginEndTimeChange(int beginSelectId,
							int endSelectId) {
						// Begin and end are read from separate tables by their selected indexes,
						// and the label is shown as "begin-end".
						beginTime = BeginEndTimeUtil.BEGIN_TIME_STR[beginSelectId];
						endTime = BeginEndTimeUtil.END_TIME_STR[endSelectId];
						timeTV.setText(beginTime+"-"+endTime);
					}
				}, begin, end);
		timePickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void typePopShow() {
		int pos = 0;
		// Preselects the current type; with no match, position 0 is used.
		for (int i = 0; i < typeStrArray2.length; i++) {
			if (roomType.equals(typeStrArray2[i])) {
				pos = i;
				break;
			}
		}
		StringPickPopwin pickPopwin = new StringPickPopwin(context,
				new StringPickPopwin.StringListener() {

					@Override
					public void onStringChange(int pos) {
						roomType = typeStrArray2[pos];
						typeTV.setText(typeStrArray[pos]);
					}
				}, typeStrArray, pos);
		pickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void costPopShow() {
		int chargePos = 0;
		// Position 1 of chargeStrArray is the charged option.
		if (hascharge) {
			chargePos = 1;
		}
		StringPickPopwin pickPopwin = new StringPickPopwin(context,
				new StringPickPopwin.StringListener() {

					@Override
					public void onStringChange(int pos) {
						if (pos == 0) {
							hascharge = false;
						} else {
							hascharge = true;
						}
						chargeTV.setText(chargeStrArray[pos]);
					}
				}, chargeStrArray, chargePos);
		pickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void groundPopShow() {
		int pos = 0;
		// Preselects the current floor code's position, or 0 when it has no match.
		for (int i = 0; i < floorStrArray2.length; i++) {
			if (floorStr.equals(floorStrArray2[i])) {
				pos = i;
				break;
			}
		}
		StringPickPopwin pickPopwin = new StringPickPopwin(context,
				new StringPickPopwin.StringListener() {

					@Override
					public void onStringChange(int pos) {
						floorStr = floorStrArray2[pos];
						floorTV.setText(floorStrArray[pos]);
					}
				}, floorStrArray, pos);
		pickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private void lightPopShow() {
		// With lights the picker starts at position 0, and without lights at position 1.
		int lightPos = 0;
		if (haslight) {
			lightPos = 0;
		} else {
			lightPos = 1;
		}
		StringPickPopwin pickPopwin = new StringPickPopwin(context,
				new StringPickPopwin.StringListener() {

					@Override
					public void onStringChange(int pos) {
						if (pos == 0) {
							haslight = true;
						} else {
							haslight = false;
						}
						court_lightTV.setText(lightStrArray[pos]);
					}
				}, lightStrArray, lightPos);
		pickPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Type 0 shows the add message and 1 the correction message; any other value shows an empty
	 * message. All of them then go to the submitted-courts screen.
	 */
	public void notifyOK(int type) {
		String msg = "";
		if (type == 0) {
			msg = "添加成功,请等待审核";
		} else if (type == 1) {
			msg = "纠错成功,请等待审核";
		}
		ToastUtil.showShortToast(context, msg);
		notifySyncOK();
	}

	/**
	 * Photos already marked isSend keep their ids, so a later submit uploads only the photos still
	 * unsent.
	 */
	public void notifyFail(String msg) {
		hideWaitDialog();
		position = 0;
		ToastUtil.showShortToast(context, msg);
	}

	/**
	 * 添加成功，启动我的球场页面
	 */
	public void notifySyncOK() {
		hideWaitDialog();
		Intent intent = new Intent(context, SubmitCourtActivity.class);
		// SINGLE_TOP reuses SubmitCourtActivity if it is already on top of the task instead of
		// stacking another copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	// 弹出拍照/相册选择框
	private void showPic() {
		// Created lazily on first use and reused afterwards.
		if (bottomPicPopwin == null) {
			bottomPicPopwin = new GeneralPicBottomPopwin(context, mPicSelector,
					new GeneralPicBottomPopwin.onPopwinChooseListener() {
						@Override
						public void onChoose(int pos) {
							if (pos == 0) {
								toTakePic();
							} else if (pos == 1) {
								// The album screen gets the same attachList through GlobalData
								// rather than through the intent.
								GlobalData.galleryImageData = attachList;
								PhotoAlbumActivity.startPhotoAlbumActivity(
										context, 4, false);
							}
						}
					});
		}
		bottomPicPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 获取适配器数据图片总数数量
	 * 
	 * @return 适配器拥有数据数量
	 */
	public int getAdapterCount() {
		return adapter_addImageView.getImageCount();
	}

	private void uploadMyImage() {
		uploadPIC();
	}

	// 上传尚未上传的本地图片
	private void uploadPIC() {
		// Starts one upload per local, unsent photo and tags it with its list index. For example,
		// [web, local, local] uploads indexes 1 and 2. With nothing to upload, submission starts
		// at once.
		int number = 0;
		for (int i = 0; i < attachList.size(); i++) {
			if (!attachList.get(i).isWeb && !attachList.get(i).isSend) {
				number++;
				model.uploadImage(new File(attachList.get(i).getPath()), i);
			}
		}
		if (number == 0) {
			setPicIDS();
		}
	}

	private void setPicIDS() {
		// Ids are collected in attachList order, for existing web pictures and newly uploaded
		// photos alike.
		uploadList.clear();
		for (FeedAttach dto : attachList) {
			uploadList.add(dto.id);
		}
		gotouploadMyCourt();
	}

	// 所有图片上传成功，提交球场信息
	private void gotouploadMyCourt() {
		StringUtil.printLog("fff", "上传之后的图片集合：" + uploadList.toString());
		reqDTO.setCourtPicIds(uploadList);
		reqDTO.setCourtName(nameET.getText().toString());
		reqDTO.setCourtAddress(addressET.getText().toString());
		reqDTO.setLongitude(locationDTO.getLongitude());
		reqDTO.setLatitude(locationDTO.getLatitude());
		reqDTO.setCityCode(locationDTO.getCityCode());
		reqDTO.setAdCode(locationDTO.getAdCode());
		reqDTO.setProvince(locationDTO.getProvince());
		// An empty city falls back to the province.
		if (StringUtil.isEmpty(locationDTO.getCity())) {
			reqDTO.setCity(locationDTO.getProvince());
		} else {
			reqDTO.setCity(locationDTO.getCity());
		}
		reqDTO.setTownship(locationDTO.getDistrict());
		reqDTO.setOpenTime(beginTime);
		reqDTO.setCloseTime(endTime);
		reqDTO.setAbout(aboutET.getText().toString());
		reqDTO.setType(roomType);
		reqDTO.setHascharge(hascharge);
		reqDTO.setFloor(floorStr);
		reqDTO.setHaslight(haslight);
		reqDTO.setCourtPicId(0L);
		String courtNumStr = numET.getText().toString();
		// numET was checked in onClick to hold 1 to 200 before uploading started.
		int courtNum = Integer.parseInt(courtNumStr);
		reqDTO.setCourtcount(courtNum);
		// A correction sends the edited court's id and its change flag; otherwise a new court is
		// added.
		if (type == 1 && dto != null) {
			model.modifyCourt(reqDTO, dto.getId(), dto.getIsChange());
		} else {
			model.addcourt(reqDTO);
		}
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	// 添加图片监听类
	private class OnItemClickAddView implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {
			// Opens the photo chooser only when the image count is below the limit and the tapped
			// cell is the adapter's last, which is the add cell.
			if (adapter_addImageView.getImageCount() < AddPublishImageAdapter.MAX_IMAGE_COUNT
					&& pos == adapter_addImageView.getCount() - 1) {// 说明点到添加那一行了
				showPic();
			}
		}
	}

	private class AboutTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			aboutNum.setText(maxNum - s.toString().length() + "字");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	private class NameTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			nameNumTV.setText(nameMax - s.toString().length() + "字");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}

	private class Broadcast implements MyBroadcastReceiver.MyReceiverCallbackListener {

		/**
		 * The id is the index of the matched action in the receiver's registration list, as set up
		 * in initData.
		 */
		@Override
		public void ActionId(int id, Intent intent) {
			// id 为注册广播列表中的下标
			switch (id) {
			case 0:
				picid = intent.getLongExtra("picid", 0);
				picurl = intent.getStringExtra("picurl");
				break;
			case 1:
				// Replaces the chosen location and overwrites the address field with its address.
				locationDTO = JsonMapper.nonDefaultMapper().fromJson(
						intent.getStringExtra("location"), LocationDTO.class);
				addressET.setText(locationDTO.getAddress());
				break;
			default:
				break;
			}

		}
	}
}
