package com.ixvitro.basketball.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.VersionDto;
import com.ixvitro.basketball.model.MainModel;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.MyBroadcastReceiver.MyReceiverCallbackListener;
import com.ixvitro.basketball.network.ApiAddress;
import com.ixvitro.basketball.service.DownAPKService;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.DateUtil;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.before.CustomDialog.onCustomDialogLister;
import com.ixvitro.basketball.widget.dialog.NewVersionDialog;

/**
 * 
 * @Description:关于页面
 */
public class AboutBasketballActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Action the receiver registers for; its intent carries the version info as JSON in the "data"
	 * extra.
	 */
	public static final String VersonActionName = "AboutBasketballActivity.verson";
	private ImageView back;
	private TextView title;
	private TextView version;
	private TextView textTV;
	private TextView textTV2;
	/**
	 * The current year from DateUtil is appended to this prefix, giving a range from 2015 to that
	 * year.
	 */
	private String text1 = "Copyright©2015-";
	private String text2 = " 示例信息科技有限公司";
	/**
	 * Stays null until a broadcast arrives or setData falls back to SystemSetting; taps on the
	 * update row do nothing while it is null.
	 */
	private VersionDto versionDto;
	private RelativeLayout verson_up_rl;
	private RelativeLayout userRuleRL;
	private MainModel model;
	private MyBroadcastReceiver receiver;
	private ImageView verson_up_iv;
	private CustomDialog dialog2;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_about_basketball);
	}

	public static void startActivity(Context context) {
		Intent i = new Intent(context, AboutBasketballActivity.class);
		// SINGLE_TOP reuses the instance if it is already on top, instead of stacking a second
		// copy.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(i);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.tv_title);
		back = (ImageView) findViewById(R.id.img_back);
		version = (TextView) findViewById(R.id.version);
		textTV = (TextView) findViewById(R.id.text);
		verson_up_rl = (RelativeLayout) findViewById(R.id.verson_up_rl);
		verson_up_iv = (ImageView) findViewById(R.id.verson_up_iv);
		userRuleRL = (RelativeLayout) findViewById(R.id.user_rule_rl);
		textTV2 = (TextView) findViewById(R.id.text2);
		model = new MainModel(this);
		receiver = new MyBroadcastReceiver(context,
				new String[] { VersonActionName });
		receiver.setMyReceiverCallbackListener(new MyReceiverCallbackListener() {

			@Override
			public void ActionId(int actionId, Intent intent) {
				// Only the version action is handled; the parsed JSON replaces any earlier
				// versionDto before the marker is refreshed.
				if (intent.getAction().equals(VersonActionName)) {
					String msg = intent.getStringExtra("data");
					versionDto = JsonMapper.nonEmptyMapper().fromJson(msg,
							VersionDto.class);
					setData();
				}
			}
		});
	}

	@Override
	protected void initData() {
		back.setVisibility(View.VISIBLE);
		setBackBtnArea(back);
		title.setText("关于篮球客");
		back.setOnClickListener(this);
		verson_up_rl.setOnClickListener(this);
		userRuleRL.setOnClickListener(this);
		version.setText("V" + ZzyUtil.getVersion(context));
		String year = DateUtil.getYearNow();
		int yearNum = Integer.parseInt(year);
		textTV2.setText(text1 + yearNum);
		textTV.setText(text2);
		// Starts the version lookup; the update marker keeps its layout state until setData runs
		// from the receiver callback.
		model.getVersionINFO();
	}

	private void setData() {
		// If the JSON parsed to null, cached info from SystemSetting is used; if that is also
		// null, isNewVerson catches the failure and returns false, so the marker is hidden.
		if (versionDto == null) {
			versionDto = SystemSetting.getInstance().getVersonInfo();
		}
		if (!isNewVerson()) {
			verson_up_iv.setVisibility(View.GONE);
		} else {
			verson_up_iv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verson_up_rl:
			if (versionDto != null) {
				// Clears isShowAbout on the held object before the update level is checked.
				if (versionDto.isShowAbout) {
					versionDto.isShowAbout = false;
				}
				// Only the "NORMAL" level reacts to the tap; any other level does nothing here.
				if (versionDto.updateLevel.equals("NORMAL")) {
					// 有新版本
					if (isNewVerson()) {
						showDialogUpload(versionDto);
					} else {
						// When the server version is not newer, the info is still saved through
						// setNewVerson before the toast.
						SystemSetting.getInstance().setNewVerson(versionDto);
						ToastUtil.showShortToast_All(context, "已是最新版本");
					}
				}
			}
			break;
		case R.id.user_rule_rl:
			MyWebviewActivity.startActivity(context, ApiAddress.userAgreement,
					"用户协议");
			break;
		case R.id.img_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	/***
	 * 显示新版本对话框
	 * 
	 * @param dVersionDto
	 */
	private void showDialogUpload(final VersionDto dVersionDto) {
		// The dialog's upload callback hands the download URL and version to DownAPKService as
		// "apk_url" and "apk_version".
		NewVersionDialog dialog = new NewVersionDialog(context, dVersionDto,
				new NewVersionDialog.NewVersonDialogListenner() {
					@Override
					public void upload() {
						Intent intent = new Intent(context, DownAPKService.class);
						intent.putExtra("apk_url", dVersionDto.url);
						intent.putExtra("apk_version", dVersionDto.version);
						context.startService(intent);
					}
				});
		dialog.show();
	}

	/**
	 * 判断是否是新版本
	 */
	private boolean isNewVerson() {
		// Stays false when versions are equal or when any step throws.
		boolean isGreater = false;
		try {
			String mystr = AndroidUtil.getVersion(context);
			String newStr = versionDto.version;
			String[] splita = mystr.split("\\.");
			String[] splitb = newStr.split("\\.");
			// Pads the shorter string with one ".0" segment; missing segments also count as 0 in
			// the loop. Example: installed "1.2.3", server "1.3" gives "1.3.0"; 1 equals 1, then 3
			// > 2, so the result is true. "1.2" against "1.2.0" compares equal and returns false.
			if (splita.length > splitb.length) {
				newStr = newStr + ".0";
			}
			if (splita.length < splitb.length) {
				mystr = mystr + ".0";
			}
			String[] myParts = mystr.split("\\.");
			String[] newParts = newStr.split("\\.");
			for (int i = 0; i < Math.max(myParts.length, newParts.length); i++) {
				int my = i < myParts.length ? Integer.parseInt(myParts[i]) : 0;
				int New = i < newParts.length ? Integer.parseInt(newParts[i]) : 0;
				if (New != my) {
					isGreater = New > my;
					break;
				}
			}
		} catch (Exception e) {
			// A non-numeric segment such as "2-beta" throws NumberFormatException here, and the
			// result stays false.
			e.printStackTrace();
		}

		return isGreater;
	}

	/***
	 * 显示新版本对话框
	 * 
	 * @param versionDto
	 */
	private void showDialog2(final VersionDto versionDto) {
		// Builds a CustomDialog titled with the new version's info text; its selection callback
		// ignores both status and content.
		dialog2 = new CustomDialog(context, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_left, "新版本",
				versionDto.info, new onCustomDialogLister() {

					@Override
					public void CustomDialogSeletor(boolean status,
							String content) {

					}
				});
		dialog2.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is null if initView never ran, so the guard avoids a crash on teardown.
		if (receiver != null) {
			receiver.unregister();
		}
	}
}
