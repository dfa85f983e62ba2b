/*
 * Collects and confirms a new password to bind a phone number to a third-party login, then sends a
 * bind request through BindPhoneModel with the MD5 of the password plus the phone, SMS code, IMEI
 * and third-party identity taken from the BindPhoneInfoDTO in the starting intent. When
 * doOnLoginSuccess is called and GlobalData holds an avatar address, a worker thread downloads and
 * decodes the image, saves it as a JPEG on external storage and posts message 0 to the UI-thread
 * handler, which uploads that file. Download or save failures post 100 instead, which shows a
 * toast and still goes on to notifyOK. Without an address, notifyOK runs at once. The model is
 * registered with EventBus in doOnCreate and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.user.BindPhoneInfoDTO;
import com.ixvitro.basketball.model.BindPhoneModel;
import com.ixvitro.basketball.util.MD5Util;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class BindingPhoneSetPassActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText setPassET, setPassConfirmET;
	private Button ensureBTN, back;
	private BindPhoneInfoDTO bindPhoneInfoDTO;
	private TextView title;
	private BindPhoneModel bindPhoneModel;
	/**
	 * Set by saveFile before the file is written; the upload in the handler relies on it being set
	 * first.
	 */
	private File appDir = null;//头像存放目录
	private File headPicFile = null;//用户头像
	/**
	 * Created during construction on the UI thread, so the download thread can hand results back
	 * through it: what 0 means the avatar file is written and ready to upload, what 100 means
	 * download or save failed.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case 0:
				// headPicFile was assigned in saveFile before message 0 was sent, so it is
				// non-null here.
				bindPhoneModel.uploadAvatarImage("UserAvatar",headPicFile);//第三方首次登陆成功后上传用户头像
				break;
			case 100:
				ToastUtil.showShortToast(context, "下载图片失败");
				// A failed avatar does not stop the login; the screen continues to the main page
				// as on success.
				notifyOK();
				break;
			}
		};
	};
	
	/**
	 * The bundle must hold a BindPhoneInfoDTO under the key "bindPhoneInfoDTO", because doOnCreate
	 * reads it and setPass dereferences it without null checks.
	 */
	public static void startBindingPhoneActivity(Context context, Bundle bundle) {
		Intent intent = new Intent(context, BindingPhoneSetPassActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_binding_phone_set_pass);
		bindPhoneModel = new BindPhoneModel(this);
		// The model receives bus events while this screen lives; the matching unregister is in
		// onDestroy.
		EventBus.getDefault().register(bindPhoneModel);
		initView();
		initListener();
		bindPhoneInfoDTO = (BindPhoneInfoDTO) getIntent().getExtras()
				.getSerializable("bindPhoneInfoDTO");
	}

	private void initListener() {

	}

	/**
	 * 登录成功后下载头像
	 */
	public void doOnLoginSuccess() {
		downIMG();
	}
	
	/**
	 * 登录成功后执行
	 */
	public void notifyOK(){
		// Runs on the handler after 500 ms: shows the success toast, opens MainActivity with
		// argument 2 and closes this screen.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				ToastUtil.showShortToast(context, "登录成功");
				MainActivity.startMainActivity(context, 2);
				finish();
			}
		}, 500);
	}

	public void doOnLoginFail() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_pass_ensure_btn:
			setPass();
			break;
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		}

	}

	/**
	 * Checks run in order and stop at the first failure: password empty, confirmation empty,
	 * mismatch, then length. Example: "abc12" entered twice passes the first three and fails the
	 * length check because 5 < 6. Both strings are already equal when length is checked, so
	 * testing both is the same as testing one.
	 */
	private void setPass() {
		String setPassStr = setPassET.getText().toString().trim();
		if ("".equals(setPassStr)) {
			ToastUtil.showShortToast(this, "请输入6-25位的数字、英文密码");
		} else {
			String setPassConfirmStr = setPassConfirmET.getText().toString()
					.trim();
			if ("".equals(setPassConfirmStr)) {
				ToastUtil.showShortToast(this, "请输入6-25位的数字、英文密码");
			} else {
				if (!setPassStr.equals(setPassConfirmStr)) {
					ToastUtil.showShortToast(this, "登录密码和确认密码不一致，请重新输入");
				} else {
					if (setPassStr.length() >= 6
							&& setPassConfirmStr.length() >= 6) {
						// Only the MD5 digest of the trimmed password is sent; the other six
						// arguments come from the DTO and its nested bind info.
						bindPhoneModel.bindingPhone(bindPhoneInfoDTO
								.getPhoneNum(), MD5Util.md5(setPassStr),
								bindPhoneInfoDTO.getSmsauthcode(),
								bindPhoneInfoDTO.getImei(), bindPhoneInfoDTO
										.getBindInfoDTO().getOpenId(),
								bindPhoneInfoDTO.getBindInfoDTO()
										.getPlatformType(), bindPhoneInfoDTO
										.getBindInfoDTO().getName());
					} else {
						ToastUtil.showShortToast(this, "请输入6-25位的数字、英文密码");
					}

				}

			}

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(bindPhoneModel);
	}
	/**
	 * 下载头像
	 */
	private void downIMG() {
		String image = GlobalData.thridFirstLoginImage;//下载头像地址
		// A null address skips the download and finishes the login directly.
		if (image != null) {
			// Network and decoding work run off the UI thread; results return only as handler
			// messages, and the handler does the upload and navigation.
			Thread loadImg = new Thread(new Runnable() {
			        public void run() {
						HttpGet httpRequest = new HttpGet(GlobalData.thridFirstLoginImage);
						try {
							HttpClient httpclient = new DefaultHttpClient();
							HttpResponse httpResponse = httpclient
									.execute(httpRequest);
							// Only HTTP 200 is accepted; any other status counts as a failed
							// download.
							if (httpResponse.getStatusLine().getStatusCode() == 200) {
								HttpEntity httpEntity = httpResponse.getEntity();
								InputStream is = httpEntity.getContent();
								// decodeStream returns null when the body is not a decodable
								// image, which is reported as message 100.
								Bitmap bitmap = BitmapFactory.decodeStream(is);
								if (bitmap != null) {
									saveFile(bitmap);//将图像进行压缩并保存
								} else {
									handler.sendEmptyMessage(100);
								}
								is.close();
							} else {
								handler.sendEmptyMessage(100);
							}
							
						} catch (ClientProtocolException e) {
							// Both protocol and I/O errors post 100, so the screen still reaches
							// notifyOK.
							Message msg = new Message();
							msg.what = 100;
							handler.sendMessage(msg);
							e.printStackTrace();
						} catch (IOException e) {
							Message msg = new Message();
							msg.what = 100;
							handler.sendMessage(msg);
							e.printStackTrace();
						}
					
				}
	        });
			loadImg.start();
		}else{
			notifyOK();
		}
	}

	/**
	 * 保存第三方登陆头像，并上传到服务器
	 * @param bitmap 头像 
	 */
	private void saveFile(Bitmap bitmap) {
		//头像存储路径
		appDir = new File(Environment.getExternalStorageDirectory()+"/basketball", "thridFirstLogin");
		if (!appDir.exists()) {
			// mkdir creates only the thridFirstLogin folder itself, not the basketball folder
			// above it.
			appDir.mkdir();
		}
		// A fixed file name means each save overwrites the previous avatar.
		String fileName = "thridFirstLogin.jpg";
		File file = new File(appDir, fileName);
		headPicFile = file;
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting, so the image is kept at full quality.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			// Sent only after the stream is flushed and closed, so the upload reads a complete
			// file.
			handler.sendEmptyMessage(0);//上传图像
		} catch (FileNotFoundException e) {
			handler.sendEmptyMessage(100);
			e.printStackTrace();
		} catch (IOException e) {
			handler.sendEmptyMessage(100);
			e.printStackTrace();
		}
	}
	@Override
	protected void initView() {
		setPassET = (EditText) findViewById(R.id.set_pass_et);
		setPassConfirmET = (EditText) findViewById(R.id.set_pass_confirm_et);
		ensureBTN = (Button) findViewById(R.id.set_pass_ensure_btn);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		back.setVisibility(View.VISIBLE);

		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		title.setText(R.string.binding_phone_number);
	}

	@Override
	protected void initData() {
		// Both buttons route through onClick, which tells them apart by view id.
		ensureBTN.setOnClickListener(this);
		back.setOnClickListener(this);
		setBackBtnArea(back);
	}

}
