/*
 * Collects a new event's details into one shared EventReqDto and submits it through
 * CreateOrModifyEventModel. The details are the name, city, four dates, contact, phone with area
 * code, SMS code, match format and logo. Each picker writes both the visible label and the
 * matching request field, and the submit handler checks those fields in a fixed order before
 * Create copies the text inputs and hands the request to the model. The model is registered on
 * EventBus in initData and unregistered in onDestroy, and results come back through the public
 * notify methods. Photo and area-code choices are only posted as string events on EventBus. A
 * "changePic" broadcast sets the logo id and loads its image as the header background.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvitro.basketball.activity.alliance.MyAllianceActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ImageDTO;
import com.ixvitro.basketball.data.dto.match.event.EventDTO;
import com.ixvitro.basketball.data.dto.match.event.EventReqDto;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.event.CreateOrModifyEventModel;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CountDownButton;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.popwin.CreateEventPopwin;
import com.ixvitro.basketball.widget.popwin.GeneralPicBottomPopwin;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.DatepickTimePickPopwin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for every tappable view, as the receiver callback for picture
 * broadcasts, and as a touch listener that keeps a parent from stealing gestures.
 */
public class CreateOrModifyEventActivity extends BaseActivity implements
		View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener,
		View.OnTouchListener {
	
	Button submitBTN;
	/**
	 * Rebuilt on every date tap, so each picker opens seeded from the label it edits.
	 */
	private DatepickTimePickPopwin timePopwin2;
	
	/**
	 * Listens for the "changePic" and "Location" actions; it is released in onDestroy.
	 */
	private MyBroadcastReceiver receiver;
	/**
	 * Created on first use and then reused, so later taps reopen the same instance and its
	 * listener.
	 */
	private CreateEventPopwin cityPopwin;
	private GeneralPicBottomPopwin headPopwin;
	/** 相机拍照code */
	public static final int TO_TAKE_PIC = 6;

	/** 相册选择code */
	public static final int TO_CHOOSE_PIC = 7;
	
	/**
	 * Target file that defaultPic writes the default picture into.
	 */
	private File filetemp;
	private RelativeLayout event_bg_pic_rl;
	private View mainView;
	private TextView registStartTV, registEndTV, matchStartTV, matchEndTV,
			phoneAreaTV, event_city_tv;
	private EditText event_name_et, event_contanct_name_et, event_phone_et,event_code_et;
	private CountDownButton event_code_btn;
	private RadioGroup matchFormatRG;
	private RelativeLayout codeVoiceRL;
	private TextView codeVoiceTV;
	private LinearLayout sponsorsLL;
	/**
	 * Seed year, zero-based month and day for the next date picker; setDateTime fills them just
	 * before the picker is built.
	 */
	int curYear = 0;

	/**
	 * Voice-code confirmation dialog, built once and shown again on later taps.
	 */
	CustomDialog dialog;
	int curMonth = 0;
	int curDay = 0;
	/**
	 * Menu order must match onChoose: index 0 takes a photo, 1 picks from the album, anything else
	 * closes the menu.
	 */
	int[] pickPhotoMenuItems = { R.string.my_head_take_pic,
			R.string.my_head_choose_pic, R.string.cancel };

	private ProvinceCityPickPopwin provincePopwin;
	/**
	 * Default province and city used by showCity when no location is stored.
	 */
	private String province = "福建";
	private String city = "厦门";

	/**
	 * Logo picture id sent as logoId; it stays 0 until a picture is chosen or uploaded.
	 */
	private long avatarId = 0;
	private String url;

	/**
	 * Shared request that the pickers fill field by field; the submit checks treat a time of 0 as
	 * not yet picked.
	 */
	private EventReqDto reqDto;
	private CreateOrModifyEventModel model;
	private EventDTO eventDTO = new EventDTO();
	/**
	 * Country calling code sent with SMS and voice requests and as the mobile prefix; setPhone
	 * replaces it.
	 */
	private String phoneCode = "86";
	private String areaName;

	/**
	 * reqDto is created here so picker callbacks always have a request to write into.
	 */
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_create_or_modify_event);
		reqDto = new EventReqDto();

	}

	@Override
	protected void initView() {
		event_bg_pic_rl = (RelativeLayout) findViewById(R.id.event_bg_pic_rl);
		mainView = findViewById(R.id.create_or_modify_ll);
		registStartTV = (TextView) findViewById(R.id.create_event_regist_start_tv2);
		registEndTV = (TextView) findViewById(R.id.create_event_regist_end_tv2);
		matchStartTV = (TextView) findViewById(R.id.create_event_match_start_tv2);
		matchEndTV = (TextView) findViewById(R.id.create_event_match_end_tv2);
		phoneAreaTV = (TextView) findViewById(R.id.create_event_phone_code_tv2);
		event_code_btn = (CountDownButton) findViewById(R.id.create_event_phone_yanzheng_cdb);
		event_phone_et = (EditText) findViewById(R.id.create_event_phone_num_tv2);
		event_contanct_name_et = (EditText) findViewById(R.id.create_event_person_name_et1);
		event_name_et = (EditText) findViewById(R.id.create_event_event_name_et);
		event_city_tv = (TextView) findViewById(R.id.create_event_city_tv2);
		matchFormatRG = (RadioGroup) findViewById(R.id.create_eventmodel_rg);
		event_code_et = (EditText) findViewById(R.id.event_code_et);
		codeVoiceTV = (TextView) findViewById(R.id.send_voice_auth_code);
		codeVoiceRL = (RelativeLayout) findViewById(R.id.send_voice_auth_code_rl);
		// The voice-code row stays hidden until the countdown button calls onshowvioceListener.
		codeVoiceRL.setVisibility(View.GONE);
		event_code_btn.setOnshowvioceListener(onshowvioceListener );
		submitBTN = (Button) findViewById(R.id.create_event_submit);

	}

	/**
	 * Wires listeners, creates the receiver and model, and sets the default header picture.
	 */
	@Override
	protected void initData() {
		event_bg_pic_rl.setOnClickListener(this);
		codeVoiceTV.setOnClickListener(this);
		event_code_btn.setOnClickListener(this);
		event_city_tv.setOnClickListener(this);
		submitBTN.setOnClickListener(this);

		List<String> list = new ArrayList<String>();
		list.add("changePic");
		list.add("Location");
		receiver = new MyBroadcastReceiver(context, list);
		receiver.setMyReceiverCallbackListener(this);
		model = new CreateOrModifyEventModel(this);
		// Guarded so the model is not registered on the default EventBus a second time.
		if (!EventBus.getDefault().isRegistered(model)) {
			EventBus.getDefault().register(model);
		}

		registStartTV.setOnClickListener(this);
		registEndTV.setOnClickListener(this);
		matchStartTV.setOnClickListener(this);
		matchEndTV.setOnClickListener(this);
		phoneAreaTV.setOnClickListener(this);
		matchFormatRG.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		event_bg_pic_rl.setBackgroundResource(R.drawable.default_match);
	}

	/**
	 * Date labels map to picker types: 0 match start, 1 match end, 2 registration start, 3
	 * registration end.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send_voice_auth_code:
			showVoiceDialog();
			break;
		case R.id.event_bg_pic_rl:
			hideKeyboard();
			showHeadPopwin();
			break;
		case R.id.create_event_city_tv2:
			hideKeyboard();
			showCity2();
			break;
		case R.id.create_event_regist_start_tv2:
			showDatePickPopWin(2);

			break;
		case R.id.create_event_regist_end_tv2:
			showDatePickPopWin(3);
			break;
		case R.id.create_event_match_start_tv2:
			showDatePickPopWin(0);

			break;
		case R.id.create_event_match_end_tv2:
			showDatePickPopWin(1);
			break;
		case R.id.create_event_phone_code_tv2:
			// Only posts the request string; a chosen code and name are applied through setPhone.
			EventBus.getDefault().post("create_event_match_choose_area_code");
			break;
		// An empty phone blocks the request. Otherwise the trimmed number goes to the model and
		// the 60-second countdown starts at once, before the result of the send is known.
		case R.id.create_event_phone_yanzheng_cdb:
			String phoneStr = event_phone_et.getText().toString();
			if (StringUtil.isEmpty(phoneStr)) {
				ToastUtil.showShortToast(context, "请输入联系电话");
				return;
			}
			model.getSMScode(phoneStr.trim(), "EVENT_CREAT", phoneCode);
			event_code_btn.startCountDown("重新获取",60L);
			break;
		// Checks run in order and the first failure shows a toast and returns, so the user fixes
		// one field at a time.
		case R.id.create_event_submit://创建赛会
			if (StringUtil.isEmpty(event_name_et.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入赛会名称");
				return;
			}
			if (StringUtil.isEmpty(event_city_tv.getText().toString())) {
				ToastUtil.showShortToast(context, "请选择举办城市");
				return;
			}

			if (reqDto.getEnrollStartTime() == 0l) {
				ToastUtil.showShortToast(context, "请选择报名开始时间");
				return;
			}
			if (reqDto.getEnrollEndTime() == 0l) {
				ToastUtil.showShortToast(context, "请选择报名结束时间");
				return;
			}
			if (reqDto.getStartTime() == 0l) {
				ToastUtil.showShortToast(context, "请选择赛会开始时间");
				return;
			}
			if (reqDto.getEndTime() == 0l) {
				ToastUtil.showShortToast(context, "请选择赛会结束时间");
				return;
			}
			
			// Requires registration start < registration end < match start < match end, and equal
			// values are rejected. If registration ends on day D it is stored as D 23:59, so a
			// match starting on D (00:00) fails and the earliest valid start is D+1.
			if (reqDto.getEnrollStartTime() >= reqDto.getEnrollEndTime()) {
				ToastUtil.showShortToast(context, "报名开始时间需在报名结束之前");
				return;
			}
			if ( reqDto.getEnrollEndTime()>= reqDto.getStartTime()) {
				ToastUtil.showShortToast(context, "报名结束时间需在比赛开始之前");
				return;
			}
			if ( reqDto.getStartTime()>= reqDto.getEndTime()) {
				ToastUtil.showShortToast(context, "比赛开始时间需在比赛结束之前");
				return;
			}
			if (StringUtil.isEmpty(event_contanct_name_et.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入联系人");
				return;
			}
			if (StringUtil.isEmpty(event_phone_et.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入联系电话");
				return;
			}
			if (StringUtil.isEmpty(event_code_et.getText().toString())) {
				ToastUtil.showShortToast(context, "请输入验证码");
				return;
			}

			// The label can show text while these request fields are empty, since only the city
			// picker callback sets them.
			if (StringUtil.isEmpty(reqDto.getProvince())
					|| StringUtil.isEmpty(reqDto.getCity())) {
				ToastUtil.showShortToast(context, "请选择举办城市");
				return;
			}

			// The wait dialog opened here is closed by notifyOK or notifyFail.
			showWaitDialog(false);
			Create();

			break;
		case R.id.no_result_btn:
			MyAllianceActivity.startActivity(context);

			break;
		}

	}

	/**
	 * The phone number is read when the user confirms, not when the dialog is built, so edits made
	 * after the first showing still count.
	 */
	private void showVoiceDialog() {
		if (dialog == null) {
			String msg = "您将会收到含有语音验证码的电话，请注意接听";
			dialog = new CustomDialog(context, R.style.mystyle,
					R.layout.customdialog_groupchat_sure_delete_left, "提示",
					msg, new CustomDialog.onCustomDialogLister() {
						@Override
						public void CustomDialogSeletor(boolean status,String content) {
							if (status) {
								model.getVoiceSMS(event_phone_et.getText().toString(), "EVENT_CREAT", phoneCode);
							}
						
							
						}
					});
			dialog.setCancelable(false);
		}
		dialog.show();
		
	}

	/**
	 * Writes province, city, city code and numeric area code into reqDto, then shows the three
	 * names joined by tabs.
	 */
	private void showCity2() {
		if (cityPopwin == null) {
			cityPopwin = new CreateEventPopwin(context);
			cityPopwin.setOnSelectListener(new CreateEventPopwin.OnSelectListener() {
				@Override
				public void onclick(String province, String city,
						String cityCode, String contry, String adCode) {
					reqDto.setProvince(province);
					reqDto.setCity(city);
					reqDto.setCityCode(cityCode);
					long adCodeL=0l;
					// An empty adCode leaves 0. Otherwise it is parsed as a long, so "123" becomes
					// 123 and non-digit text would throw NumberFormatException.
					if (StringUtil.isNotEmpty(adCode)) {
						adCodeL=Long.parseLong(adCode);
					}
					reqDto.setAdCode(adCodeL);
					event_city_tv
							.setText(province + "\t" + city + "\t" + contry);

				}
			});
		}
		cityPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Falls back to the stored location when either name is empty. It then strips the "省"/"市"
	 * suffixes, so "福建省" becomes "福建", to match ProvinceUtil lookups, and adds them back when the
	 * user picks a new value.
	 */
	private void showCity() {
		if (StringUtil.isEmpty(province) || StringUtil.isEmpty(city)) {
			if (GlobalData.locationDTO != null) {
				province = GlobalData.locationDTO.getProvince();
				city = GlobalData.locationDTO.getCity();
			}
		}
		province = province.replace("省", "");
		city = city.replace("市", "");
		int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(
				province.trim());
		int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId,
				city.trim());

		provincePopwin = new ProvinceCityPickPopwin(context,
				new ProvinceCityPickPopwin.ProvinceCityListener() {
					@Override
					public void onProvinceCityChange(int provinceId, int cityId) {
						province = ProvinceUtil.getInstance().getProvinceById(
								provinceId);
						province += "省";
						city = ProvinceUtil.getInstance().getCityById(
								provinceId, cityId);
						city += "市";
						// Only the city name is shown, while both names go into the request.
						event_city_tv.setText(city);
						reqDto.setProvince(province);
						reqDto.setCity(city);
					}
				}, provinceId, cityId);
		provincePopwin.setData(provinceId, cityId);
		provincePopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * A new menu is built per tap; positions 0 and 1 only post an EventBus string and do not
	 * dismiss the menu here.
	 */
	private void showHeadPopwin() {
		headPopwin = new GeneralPicBottomPopwin(context, pickPhotoMenuItems,
				new GeneralPicBottomPopwin.onPopwinChooseListener() {
					@Override
					public void onChoose(int pos) {
						if (pos == 0) {
							EventBus.getDefault().post(
									"create_event_match_tack_photo");
						} else if (pos == 1) {
							EventBus.getDefault().post(
									"create_event_match_choose_photo");
						} else {
							headPopwin.dismiss();
						}
					}
				});
		headPopwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Public entry that lets other code forward activity results into this activity.
	 */
	public void myActivityResult(int requestCode, int resultCode, Intent data) {
		onActivityResult(requestCode, resultCode, data);
	}

	
	/**
	 * Stores the new code and shows it as "Name(+86)" when the name is "Name" and the code is
	 * "86".
	 */
	public void setPhone(String code,String name) {
		this.phoneCode = code;
		this.areaName = name;
		phoneAreaTV.setText(areaName + "(+" + phoneCode + ")");
	}

	/**
	 * Only logs; picture results arrive through ActionId instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		StringUtil.printLog("lll", "onActivityResult回调了");

	}

	/**
	 * Handles only "changePic"; the "Location" action is ignored. A missing picid extra gives 0,
	 * and the relative URL is prefixed with URLSetting.WebUrl before loading.
	 */
	@Override
	public void ActionId(int pos, Intent intent) {
		if (intent.getAction().equals("changePic")) {
			avatarId = intent.getLongExtra("picid", 0);
			url = intent.getStringExtra("picurl");

			ImageLoader.getInstance().loadImage(
					URLSetting.WebUrl + url,
					ImageLoaderUtil.getDefaultOp(),
					new ImageLoadingListenerImpl());
			
		}

	}

	public void notifySendOk() {
		ToastUtil.showShortToast_All(context, "发送成功");
	}

	public void notifySendFail(String msg) {
		ToastUtil.showShortToast_All(context, msg);
	}

	/**
	 * Seeds the picker from the label's current date, or from today when the label is empty, then
	 * stores the chosen day as a timestamp. Start types are pinned to 00:00 and end types to 23:59
	 * so that a whole day is covered.
	 */
	private void showDatePickPopWin(int timeType) {
		hideKeyboard();
		if (timeType == 0) {// 表示是比赛开始时间
			String time = matchStartTV.getText().toString();
			setDateTime(time);
		} else if (timeType == 1) {
			String time = matchEndTV.getText().toString();
			setDateTime(time);
		} else if (timeType == 2) {
			String time = registStartTV.getText().toString();
			setDateTime(time);
		} else if (timeType == 3) {
			String time = registEndTV.getText().toString();
			setDateTime(time);
		}
		timePopwin2 = new DatepickTimePickPopwin(context, new DatepickTimePickPopwin.DateListener() {
			@Override
			public void onDateChange(int year, int month, int day) {
				// Pads month and day to two digits, so year, 5 and 7 give "year-05-07", the same
				// layout setDateTime parses.
				String date = year + "-" + String.format("%1$,02d", month)
						+ "-" + String.format("%1$,02d", day);
				DateUtil.StringToDate(date).getTime();
				DateUtil.StringToDate(DateUtil.getLongHourNow()).getTime();
				if (timeType == 2) {
					String date2 = date + " 00:00";
					reqDto.setEnrollStartTime(DateUtil.StringToDateLongHour(date2).getTime());
					registStartTV.setText(date);
				} else if (timeType == 3) {
					String date2 = date + " 23:59";
					reqDto.setEnrollEndTime(DateUtil.StringToDateLongHour(date2).getTime());
					registEndTV.setText(date);
				} else if (timeType == 0) {
					String date2 = date + " 00:00";
					reqDto.setStartTime(DateUtil.StringToDateLongHour(date2).getTime());
					matchStartTV.setText(date);
				} else if (timeType == 1) {
					String date2 = date + " 23:59";
					reqDto.setEndTime(DateUtil.StringToDateLongHour(date2).getTime());
					StringUtil.printLog("bbb", reqDto.getEndTime()+"");
					matchEndTV.setText(date);
				}
			}
		}, curYear, curMonth, curDay);
		timePopwin2.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Reads fixed positions of a yyyy-MM-dd string: characters 0–3 are the year, 5–6 the month
	 * minus one ("05" becomes 4), and 8–9 the day. A shorter string throws.
	 */
	private void setDateTime(String time) {
		if (StringUtil.isEmpty(time)) {
			String timeStr = DateUtil.getNow();
			curYear = Integer.parseInt(timeStr.substring(0, 4));
			curMonth = Integer.parseInt(timeStr.substring(5, 7)) - 1;
			curDay = Integer.parseInt(timeStr.substring(8, 10));

		} else {
			curYear = Integer.parseInt(time.substring(0, 4));
			curMonth = Integer.parseInt(time.substring(5, 7)) - 1;
			curDay = Integer.parseInt(time.substring(8, 10));

		}
	}

	// 设置时间
	private void setDate(long time, int curYear, int curMonth, int curDay) {
		if (time > 0 || time > 0) {
			StringUtil.printLog("aaa", "运行到这来");
			String timeStr = DateUtil.getLongTime3(time);
			StringUtil.printLog("aaa", timeStr);
			curYear = Integer.parseInt(timeStr.substring(0, 4));
			curMonth = Integer.parseInt(timeStr.substring(5, 7)) - 1;
			curDay = Integer.parseInt(timeStr.substring(8, 10));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releases what initData registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
		receiver.unregister();
	}

	/**
	 * 回调，显示结果
	 * @param data
	 */
	public void notifyOK(long data) {
		hideWaitDialog();
		CreateEventSuccessActivity.startActivity(context, data);
		sendBrocast();
		finish();

	}
	/**
	 * 发个广播，通知MatchFragment
	 */
	private void sendBrocast() {
		Intent intent = new Intent();
		intent.setAction("com.ixvitro.basketball.fragment.main.MatchFragment");
		sendBroadcast(intent);
	}
	

	/**
	 * Closes the wait dialog and shows the model's error text.
	 */
	public void notifyFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);

	}

	// 初始化省市数据
	private void setdata() {
		ProvinceUtil.getInstance();
		ProvinceUtil.initCityData();

	}

	/**
	 * Maps the three format buttons to 1, 2 and 3; any other id leaves matchFormat unchanged.
	 */
	private class MyOnCheckedChangeListener implements
			android.widget.RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup radioGroup, int i) {
			switch (i) {
			case R.id.create_event_model1:
				matchFormat=1;
				break;
			case R.id.create_event_model2:
				matchFormat=2;
				
				break;
			case R.id.create_event_model3:
				matchFormat=3;
				
				break;
			default:
				break;
			}
		}

	}
	/**
	 * Sent as the match format; it stays 1 until the radio group reports a change.
	 */
	private int matchFormat=1;

	/**
	 * Holds the parent off from intercepting during down and move so the touched view keeps the
	 * gesture, then releases it on up. Returning false lets the view still handle the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			v.getParent().requestDisallowInterceptTouchEvent(false);
		}
		return false;
	}

	/**
	 * One-off notice that the event period must be at least one day; its buttons do nothing.
	 */
	private void showDialog() {
		String msg="赛会周期不能小于1天";
		CustomDialog dialog = new CustomDialog(context, R.style.mystyle,
				R.layout.custom_dialog_sure_, msg,
				new CustomDialog.onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean status,String content) {

					}
				});
		dialog.show();
	}

	/**
	 * Writes the default picture as a quality-100 JPEG named after the login name into the image
	 * folder. It reports through handler: 0 on success, 1 when the file cannot be opened.
	 */
	private void defaultPic() {
		try {
			Bitmap bitmap= BitmapFactory.decodeResource(getResources(),R.drawable.default_match);
			// 默认图片的保存路径
			String sourcePath = ZzyUtil
					.mkDirs(GlobalConstant.ALLIMAGEPATH)
					+ "/"
					+ GlobalData.curAccount.getLoginName()
					+ "_default_match";
			filetemp = new File(sourcePath);
			FileOutputStream out = new FileOutputStream(filetemp);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			handler.sendEmptyMessage(0);
		} catch (FileNotFoundException e) {
			handler.sendEmptyMessage(1);
			e.printStackTrace();
		}
		
	}

	/**
	 * Only message 1 acts, closing the wait dialog and showing a creation-failed toast; 0 needs no
	 * work.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				hideWaitDialog();
				ToastUtil.showShortToast(context, "创建赛会失败");

				break;

			default:
				break;
			}
		}
	};

	/**
	 * Copies the text inputs into reqDto and submits it. Sponsor, coorganizer, rule and undertaker
	 * go as empty strings, and the logo id is 0 when none was chosen.
	 */
	private void Create() {
		reqDto.setEventName(event_name_et.getText().toString());
		String suponsor="";
		String cosponsor="";
		String undertaker="";
		reqDto.setSponsor(suponsor);
		reqDto.setCoorganizer(cosponsor);
		reqDto.setRule("");
		reqDto.setOfficial(event_contanct_name_et.getText().toString());
		reqDto.setTelphone(event_phone_et.getText().toString());
		reqDto.setCode(event_code_et.getText().toString());
		reqDto.setLogoId(avatarId);
		reqDto.setMobilePrefix(phoneCode);
		reqDto.setUndertaker(undertaker);
		reqDto.setMatchFormat(matchFormat);

		model.createOrModify(reqDto);

	}

	/**
	 * Takes the uploaded picture's id as the logo, then submits the form.
	 */
	public void notifyOK(ImageDTO data) {
		avatarId = data.getId();
		hideWaitDialog();
		Create();

	}

	/**
	 * On success the loaded bitmap becomes the header background; on failure the default picture
	 * is put back.
	 */
	private class ImageLoadingListenerImpl implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {

		}

		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
			Drawable drawable = new BitmapDrawable(bitmap);
			event_bg_pic_rl.setBackgroundDrawable(drawable);

		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			event_bg_pic_rl.setBackgroundResource(R.drawable.default_match);
		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {

		}
	}
	/**
	 * Called by the countdown button to reveal the voice-code entry.
	 */
	CountDownButton.OnshowvioceListener onshowvioceListener=new CountDownButton.OnshowvioceListener(){

		@Override
		public void onshow() {
			// 显示语音验证码入口
			codeVoiceRL.setVisibility(View.VISIBLE);
		}
		
	};
}
