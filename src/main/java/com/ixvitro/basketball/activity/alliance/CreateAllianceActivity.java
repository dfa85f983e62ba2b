/*
 * Creates a new alliance (type 0) or edits an existing one (type 1, passed in as JSON) through a
 * form with name, address, introduction and logo. The logo photo goes through
 * ChooseHeadPicActivity, and the place is picked in LocationActivity. ActionId handles the
 * "changePic" and "Location" broadcasts, which set avatarId, url and locationDTO. Submitting
 * checks the fields, copies them and locationDTO into reqDTO, and hands it to CreateAllianceModel,
 * which is registered on EventBus. Its results arrive at notifyOK, notifyFail and notifyOKDel. In
 * edit mode, the creator of a checked alliance can also dissolve it.
 */
package com.ixvitro.basketball.activity.alliance;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.LocationActivity;
import com.ixvitro.basketball.activity.personal.ChooseHeadPicActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.LocationDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceDTO;
import com.ixvitro.basketball.data.dto.alliance.AllianceReqDTO;
import com.ixvitro.basketball.datebase.base.AllianceDao;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.alliance.CreateAllianceModel;
import com.ixvitro.basketball.util.FileProvider7;
import com.ixvitro.basketball.util.FileTypeUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CircleImageView;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建联盟
 */
public class CreateAllianceActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

	/* UI definition */
	private TextView title, num, numAbout;
	private Button back, submitBTN, deleteBtn;// 删除联盟按钮
	private EditText name, address, about; // 联盟名称，地址，简介
	private CircleImageView pic; // 联盟头像
	private ImageView location; // 定位
	private View mainView;

	/* Data definition */
	public static final int TO_TAKE_PIC = 6;
	public static final int TO_CHOOSE_PIC = 7;

	private CreateAllianceModel model;
	/**
	 * Caps used for the remaining-character counters; when a field reaches exactly its cap, its
	 * watcher may also show a toast.
	 */
	private int max = 16, // 联盟名称字数
			maxAbout = 30; // 联盟简介字数
	/**
	 * Sent as logoId; on create it stays 0 until a changePic broadcast sets it.
	 */
	private long avatarId = 0; // 头像id
	/**
	 * Relative logo path: it is shown with URLSetting.WebUrl as a prefix and passed to
	 * modifyAllianceInfo on edit.
	 */
	private String url;
	/**
	 * Shared by both watchers: while it is false, the first field to reach its cap only turns it
	 * true and shows no toast. Edit mode starts with it false, so when setData fills a
	 * 16-character name, no toast appears.
	 */
	private boolean isShowToast = false; // 为false时跳过一次字数上限提示

	private GeneralPicBottomPopwin headPopwin;
	int[] headMenuItems = { R.string.my_head_take_pic, R.string.my_head_choose_pic, R.string.cancel };
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private MyBroadcastReceiver receiver;
	private LocationDTO locationDTO; // 定位
	private int type; // type 0：创建，1：编辑
	private AllianceDTO allianceDTO; // 创建传null
	private AllianceReqDTO reqDTO; // 创建请求reqDTO
	private long allianceId;

	/**
	 * allianceDTO travels as a JSON string and is parsed back only when type is 1.
	 */
	public static void startActivity(Context context, int type, AllianceDTO allianceDTO) {
		Intent mIntent = new Intent(context, CreateAllianceActivity.class);
		mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mIntent.putExtra("type", type);
		mIntent.putExtra("allianceDTO", JsonMapper.nonDefaultMapper().toJson(allianceDTO));
		context.startActivity(mIntent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_alliance);
		// A missing extra reads as 0, which opens the create form.
		type = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		submitBTN = (Button) findViewById(R.id.common_titlebar_right_iv_btn);
		pic = (CircleImageView) findViewById(R.id.alliance_head_pic);
		name = (EditText) findViewById(R.id.alliance_name_et);
		address = (EditText) findViewById(R.id.alliance_area);
		location = (ImageView) findViewById(R.id.alliance_location_btn);
		about = (EditText) findViewById(R.id.alliance_about_et);
		num = (TextView) findViewById(R.id.alliance_num);
		numAbout = (TextView) findViewById(R.id.alliance_about_num);

		mainView = findViewById(R.id.alliance_main_view);

		deleteBtn = (Button) findViewById(R.id.delete_alliance_btn);
	}

	@Override
	protected void initData() {
		title.setText(R.string.alliance_edit_title);
		if (type == 0) {
			submitBTN.setText(R.string.submit);
		} else {
			submitBTN.setText(R.string.save);
		}
		submitBTN.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		back.setOnClickListener(this);
		submitBTN.setOnClickListener(this);
		location.setOnClickListener(this);
		pic.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);

		NameETTextWatcher etTextWatcher = new NameETTextWatcher();
		name.addTextChangedListener(etTextWatcher);

		NameETTextWatcherIT etTextWatcherIT = new NameETTextWatcherIT();
		about.addTextChangedListener(etTextWatcherIT);

		// These actions are given to MyBroadcastReceiver, whose callback is set to this activity's
		// ActionId.
		List<String> list = new ArrayList<String>();
		list.add("changePic");
		list.add("Location");
		receiver = new MyBroadcastReceiver(context, list);
		receiver.setMyReceiverCallbackListener(this);

		model = new CreateAllianceModel(this);
		EventBus.getDefault().register(model);

		reqDTO = new AllianceReqDTO();
		// Create mode fills the address from the last known location in GlobalData, when there is
		// one; edit mode parses the passed alliance and fills the whole form through setData.
		if (type == 0) {
			isShowToast = true;
			if (GlobalData.locationDTO != null) {
				locationDTO = GlobalData.locationDTO;
				address.setText(GlobalData.locationDTO.getAddress());
			}
		} else if (type == 1) {
			allianceDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("allianceDTO"), AllianceDTO.class);
			allianceId = allianceDTO.getId();
			isShowToast = false;
			setData();
		}
	}

	@Override
	public void onClick(android.view.View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;

		case R.id.alliance_head_pic:
			hideKeyboard();
			showHeadPopwin();
			break;

		case R.id.alliance_location_btn:
			LocationActivity.startActivity(context, 1, locationDTO);
			break;
		case R.id.delete_alliance_btn:
			String msg = "若解散联盟，将无法登录后台进行赛会管理。确认退出吗？";
			CustomDialog cd = new CustomDialog(context, R.style.mystyle, R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {
				@Override
				public void CustomDialogSeletor(boolean state, String content) {
					if (state) {
						model.deleteAlliance(allianceId);
					}
				}
			});
			cd.show();
			break;
		case R.id.common_titlebar_right_iv_btn:
			// Each check returns on failure with a toast, so nothing is sent to the model until
			// name, name length and address all pass.
			if (StringUtil.isEmpty(name.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入联盟名称");
				return;
			}
			// 联盟名称不能少于4个字
			if (name.getText().toString().length() < 4) {
				ToastUtil.showShortToast(context, "联盟名称不能少于4个字");
				return;
			}
			if (StringUtil.isEmpty(address.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入地址位置");
				return;
			}

			reqDTO.setAllianceName(name.getText().toString());

			String addressStr = address.getText().toString();
			// If no place was picked, this falls back to the last known location and then to an
			// empty LocationDTO, so the getters below always have an object; the address sent is
			// always the text field's content.
			if (locationDTO == null) {
				if (GlobalData.locationDTO != null) {
					locationDTO = GlobalData.locationDTO;
				} else {
					locationDTO = new LocationDTO();
				}
			}
			reqDTO.setAllianceAddress(addressStr);

			// An empty introduction is sent as a single space, not as an empty string.
			if (StringUtil.isEmpty(about.getText().toString())) {
				reqDTO.setAbout(" ");
			} else {
				reqDTO.setAbout(about.getText().toString());
			}

			reqDTO.setProvince(locationDTO.getProvince()); // 省份
			reqDTO.setCity(locationDTO.getCity()); // 城市
			reqDTO.setTownship(locationDTO.getDistrict()); // 区域
			reqDTO.setCityCode(locationDTO.getCityCode()); // 城市编码
			reqDTO.setAdCode(locationDTO.getAdCode()); // 区域编码

			reqDTO.setLongitude(locationDTO.getLongitude()); // 经度
			reqDTO.setLatitude(locationDTO.getLatitude()); // 纬度

			reqDTO.setLogoId(avatarId); // 头像id

			// Create sends only reqDTO; edit also sends the alliance id and the current logo url.
			if (type == 0) {
				model.createAlliance(reqDTO);
			} else {
				model.modifyAllianceInfo(allianceId, reqDTO, url);
			}
			break;

		default:
			break;
		}
	}

	// 设置头像
	private void showHeadPopwin() {
		// Item 0 takes a photo and item 1 picks from the gallery; the cancel item, 2, does
		// nothing.
		headPopwin = new GeneralPicBottomPopwin(context, headMenuItems, new GeneralPicBottomPopwin.onPopwinChooseListener() {
			@Override
			public void onChoose(int pos) {
				if (pos == 0) {
					toTakePic();
				} else if (pos == 1) {
					toChoosePic();
				}
			}
		});
		headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 拍照
	public void toTakePic() {
		// Needs mounted external storage; the camera also needs ZzyUtil.ToastForSdcardSpaceEnough
		// to return true before it starts.
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
		} else if (ZzyUtil.ToastForSdcardSpaceEnough(true)) {
			doTakePhoto();
		}
	}

	// 选取照片
	public void toChoosePic() {
		if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
			ToastUtil.showShortToast_All(context, R.string.sdcard_is_unmount);
		} else {
			try {
				Intent intentpic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intentpic, TO_CHOOSE_PIC);
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showShortToast_All(context, R.string.chat_cannot_select_pic);
			}
		}
	}

	/**
	 * Names the file head_ plus the current milliseconds and stores its absolute path in
	 * GlobalData.ImgPathHead, because onActivityResult reads the path from there, not from the
	 * result Intent; the Uri passed as EXTRA_OUTPUT tells the camera where to write.
	 */
	private void doTakePhoto() {
		long time = System.currentTimeMillis();
		String filename = "head_" + time;
		File photoFile = new File(ZzyUtil.mkDirs(GlobalConstant.headPath), filename);

		GlobalData.ImgPathHead = photoFile.getAbsolutePath();
		try {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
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
		// Camera result: the saved photo path goes to ChooseHeadPicActivity.
		if (requestCode == TO_TAKE_PIC && resultCode == RESULT_OK) {
			String path = GlobalData.ImgPathHead;
			Intent toHeadIntent = new Intent();
			toHeadIntent.setClass(context, ChooseHeadPicActivity.class);
			// The type marks a camera photo or a gallery pick; both use who 5.
			toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_TAKE_PIC);
			toHeadIntent.putExtra("who", 5);
			toHeadIntent.putExtra("path", path);
			startActivity(toHeadIntent);
		} else if (requestCode == TO_CHOOSE_PIC && resultCode == RESULT_OK) {
			try {
				// Turns the picked Uri into a file path through the DATA column. A null cursor
				// does nothing, and any exception, such as a null data Intent, shows
				// image_load_failure.
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor imagecursor = managedQuery(uri, proj, null, null, null);
				if (imagecursor != null) {
					int actual_image_column_index = imagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					imagecursor.moveToFirst();
					String img_path = imagecursor.getString(actual_image_column_index);
					// The cursor is closed by hand only below API 14.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						imagecursor.close();
					}
					// 判断是不是静态图
					Boolean isPic = false;
					String temp = img_path;
					// The path is lower-cased before it is matched against
					// FileTypeUtil.STATIC_PIC_SUFFIX; with no match, the method shows a toast and
					// returns without opening ChooseHeadPicActivity.
					for (String endStr : FileTypeUtil.STATIC_PIC_SUFFIX) {
						if (temp.toLowerCase().endsWith(endStr)) {
							isPic = true;
							break;
						}
					}
					if (!isPic) {
						ToastUtil.showShortToast_All(context, R.string.please_choose_static_pic);
						return;
					}
					Intent toHeadIntent = new Intent();
					toHeadIntent.setClass(context, ChooseHeadPicActivity.class);
					toHeadIntent.putExtra("path", img_path);
					toHeadIntent.putExtra("type", ChooseHeadPicActivity.TO_RE_CHOOSE_PIC);
					toHeadIntent.putExtra("who", 5);
					startActivity(toHeadIntent);
				}
			} catch (Exception e) {
				ToastUtil.showShortToast_All(context, R.string.image_load_failure);
				e.printStackTrace();
			}
		}
	}

	private class NameETTextWatcher implements TextWatcher {// 名称

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Remaining characters are cap minus length: for example, a 4-character name shows 16
			// - 4 = 12字. The cap check fires only when the length is exactly 16.
			num.setText((max - s.toString().length()) + "字");
			if (s.toString().length() == 16) {
				if (isShowToast) {
					ToastUtil.showShortToast(context, "联盟名称最多16字");
				} else {
					isShowToast = true;
				}
			}
		}
	}

	private class NameETTextWatcherIT implements TextWatcher {// 简介

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Same rule for the introduction: 10 characters shows 30 - 10 = 20字, and the cap check
			// fires at exactly 30.
			numAbout.setText((maxAbout - s.toString().length()) + "字");
			if (s.toString().length() == 30) {
				if (isShowToast) {
					ToastUtil.showShortToast(context, "联盟简介最多30字");
				} else {
					isShowToast = true;
				}
			}
		}
	}

	@Override
	public void ActionId(int ActionId, Intent intentAction) {
		// changePic gives the new logo id (0 if absent) and its relative url; Location gives a
		// LocationDTO as JSON.
		if (intentAction.getAction().equals("changePic")) {
			avatarId = intentAction.getLongExtra("picid", 0);
			url = intentAction.getStringExtra("picurl");
			ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, pic, ImageLoaderUtil.getDefaultOp());
		} else if (intentAction.getAction().equals("Location")) {
			locationDTO = JsonMapper.nonDefaultMapper().fromJson(intentAction.getStringExtra("location"), LocationDTO.class);
			if (locationDTO != null) {
				// An empty city is filled from the province, so the city value later sent in
				// reqDTO is not left empty when a province exists.
				if (StringUtil.isEmpty(locationDTO.getCity())) {
					locationDTO.setCity(locationDTO.getProvince());
				}
				address.setText(locationDTO.getAddress());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes both registrations made in initData.
		receiver.unregister();
		EventBus.getDefault().unregister(model);
	}

	/**
	 * data is the id given to CreateSuccessfulActivity after a create; after an edit, the form
	 * just closes.
	 */
	public void notifyOK(long data) {
		if (type == 0) {
			CreateSuccessfulActivity.startActivity(context, data);
		}
		finish();
	}

	public void notifyFail(String msg) {
		// An empty message shows no toast.
		if (StringUtil.isNotEmpty(msg)) {
			ToastUtil.showShortToast(context, msg);
		}
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	/**
	 * Rebuilds locationDTO from the stored alliance, so saving without picking a new place sends
	 * the same province, city, district, codes and coordinates again; avatarId and url also start
	 * from the stored logo.
	 */
	private void setData() {
		locationDTO = new LocationDTO();
		locationDTO.setProvince(allianceDTO.getProvince());
		locationDTO.setCity(allianceDTO.getCity());
		locationDTO.setDistrict(allianceDTO.getTownship());
		locationDTO.setCityCode(allianceDTO.getCityCode());
		locationDTO.setAdCode(allianceDTO.getAdCode());
		locationDTO.setLatitude(allianceDTO.getLatitude());
		locationDTO.setLongitude(allianceDTO.getLongitude());
		locationDTO.setAddress(allianceDTO.getAllianceAddress());

		address.setText(allianceDTO.getAllianceAddress());
		name.setText(allianceDTO.getAllianceName());
		about.setText(allianceDTO.getAbout());
		avatarId = allianceDTO.getLogoId();
		url = allianceDTO.getLogoUrl();
		ImageLoader.getInstance().displayImage(URLSetting.WebUrl + url, pic, ImageLoaderUtil.getAllianceDOsOp());

		// The counters are set again from the final text after the setText calls above.
		num.setText((max - name.getText().toString().length()) + "字");
		numAbout.setText((maxAbout - about.getText().toString().length()) + "字");
		// 创建人可以删除,已经审核通过的可以删除联盟
		if (allianceDTO.getCreatorId() == GlobalData.curAccount.getId() && (StringUtil.isNotEmpty(allianceDTO.getExamineState())) && allianceDTO.getExamineState().equals("CHECKED")) {
			deleteBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Marks the local alliance row with this id as DELETED instead of removing it, then opens
	 * MyAllianceActivity and closes this form.
	 */
	public void notifyOKDel() {
		// 修改数据库
		ContentValues values = new ContentValues();
		values.put("state", "DELETED");// 联盟状态
		AllianceDao.getIntance().Update(values, "id=?", new String[] { "" + allianceId });

		MyAllianceActivity.startActivity(context);
		finish();
	}

}
