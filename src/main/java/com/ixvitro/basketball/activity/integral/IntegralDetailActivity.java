/*
 * Shows one exchangeable goods item, with its picture, price and HTML description, fetched by the
 * gid passed in the intent. The user's integral info is fetched again on every resume. The
 * exchange button opens the order screen only when that info has an address, name and phone.
 * Otherwise it shows a dialog that leads to the address-edit screen. IntegralDetailModel is
 * registered on EventBus in initData and unregistered in onDestroy, and it reports back through
 * the notify methods.
 */
package com.ixvitro.basketball.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTO;
import com.ixvitro.basketball.model.IntegralDetailModel;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CustomDialog;
import com.ixvitro.basketball.widget.dialog.PicDialog;

import de.greenrobot.event.EventBus;

public class IntegralDetailActivity extends BaseActivity implements View.OnClickListener {

	private Button back;
	private TextView title;
	private ImageView pic;
	private TextView name;
	private TextView integralNum;
	private IntegralDetailModel detailModel;

	private WebView webView;
	private Button exchange;

	/**
	 * Read once in doOnCreate; it is 0 when the intent carries no "gid" extra.
	 */
	private long gid;

	private TextView moneyNum;
	private TextView integralNumCon;
	private TextView moneyNumCon;
	/**
	 * Null until notifyGetOK runs, so tapping exchange before that shows the address dialog.
	 */
	private UserIntegralInfoDTO data;
	private static final String mimeType = "text/html";
	private static final String encoding = "utf-8";
	/**
	 * Null until notifyGetDetailOK runs; it is handed to the order screen on exchange.
	 */
	IntegralGoodDTO integralGoodDTO;
	TextView huoTV;


	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_integral_detail);
		gid = getIntent().getLongExtra("gid", 0);
	}

	public static void startActivity(Context context, long id) {
		Intent intent = new Intent(context, IntegralDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("gid", id);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		pic = (ImageView) findViewById(R.id.integral_detail_pic);
		name = (TextView) findViewById(R.id.integral_detail_name);
		integralNum = (TextView) findViewById(R.id.integral_detail_integral_num);
		webView = (WebView) findViewById(R.id.integral_detail_web);
		exchange = (Button) findViewById(R.id.integral_detail_store_exchange);

		moneyNum = (TextView) findViewById(R.id.integral_detail_money_num);
		integralNumCon = (TextView) findViewById(R.id.integral_detail_integral_num_con);
		moneyNumCon = (TextView) findViewById(R.id.integral_detail_money_num_con);
		huoTV =  (TextView) findViewById(R.id.integral_detail_huo);
		
	}

	@Override
	protected void initData() {
		title.setText("商品详情");
		setBackBtnArea(back);
		back.setOnClickListener(this);
		exchange.setOnClickListener(this);
		pic.setOnClickListener(this);

		// Gives the picture the full screen width and half that height, a 2:1 box; for example,
		// 1080 gives 540.
		ViewGroup.LayoutParams layoutParams = pic.getLayoutParams();
		int screenWidth = GlobalData.getScreenWidth(false);
		layoutParams.height = screenWidth / 2;
		layoutParams.width = screenWidth;
		pic.setLayoutParams(layoutParams);

		detailModel = new IntegralDetailModel(this);
		EventBus.getDefault().register(detailModel);
		// The detail is requested only here, while user integral info is requested in onResume.
		detailModel.getDetail(gid);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_titlebar_leftBtn:
				finish();
				break;
			case R.id.integral_detail_store_exchange:
				// All three receiver fields must be non-empty before the order screen opens.
				if (data != null && StringUtil.isNotEmpty(data.getAddress()) && StringUtil.isNotEmpty(data.getName()) && StringUtil.isNotEmpty(data.getTelphone())) {
					IntegralOrderDetailActivity.startActivity(context,integralGoodDTO,data,1);
				} else {
					showDialog2();
				}
				break;
			default:
				break;
		}
	}

	private void showDialog(String url) {

		PicDialog dialog = new PicDialog(this, url);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	CustomDialog dialog2;

	/**
	 * The dialog cannot be dismissed by back or by an outside touch. Confirming opens the address
	 * editor with the current user info, which may still be null.
	 */
	private void showDialog2() {
		String msg = "收货地址尚未填写。";
		dialog2 = new CustomDialog(context, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_left, null, msg,
				new CustomDialog.onCustomDialogLister() {
					@Override
					public void CustomDialogSeletor(boolean status, String content) {
						if (status) {
							ModifyReceiverAddressActivity.startActivity(IntegralDetailActivity.this.context, data);
						}
					}
				});
		dialog2.setCancelable(false);
		dialog2.show();
	}

	/**
	 * The image URL is URLSetting.WebUrl followed by the item's picurl. The exchange type decides
	 * which price widgets stay visible.
	 */
	public void notifyGetDetailOK(IntegralGoodDTO data) {
		integralGoodDTO = data;
		GlideUtils.loadImage(context,URLSetting.WebUrl+data.getPicurl(),pic);
		name.setText(data.getName());
		integralNum.setText(data.getIntegral() + "");

		moneyNum.setText(data.getMoney() + "");
//如果兑换的类型是以积分兑换,则隐藏现金相关控件,并清除积分的外边距
		if (data.getExchangeType().equals("INTEGRAL")){
			moneyNum.setVisibility(View.GONE);
			moneyNumCon.setVisibility(View.GONE);
			huoTV.setVisibility(View.GONE);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) integralNum.getLayoutParams();
			layoutParams.setMargins(0,0,0,0);
			integralNum.setLayoutParams(layoutParams);
//如果兑换的类型是以现金兑换,则隐藏积分相关控件
		}else if (data.getExchangeType().equals("MONEY")){
			integralNum.setVisibility(View.GONE);
			integralNumCon.setVisibility(View.GONE);
			huoTV.setVisibility(View.GONE);
		}else {
			// Any other exchange type keeps both the integral and money widgets and also shows
			// huoTV.
			huoTV.setVisibility(View.VISIBLE);
		}
		// The content is rendered as UTF-8 HTML with an empty base URL.
		webView.loadDataWithBaseURL("", data.getContent(), mimeType,
				encoding, "");
	}

	public void notifyGetDetailFail(String msg) {
		ToastUtil.showShortToast(context, msg);
	}


	@Override
	protected void onResume() {
		super.onResume();

		detailModel.getUserIntegralInfo();

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(detailModel);
	}

	/**
	 * Sets the loaded bitmap as the picture's background; cancel, failure and start need no
	 * action.
	 */
	private class ImageLoadListener implements ImageLoadingListener {

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
			Drawable drawable = new BitmapDrawable(bmp);
			pic.setBackgroundDrawable(drawable);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}

	}

	/**
	 * Stores the info that the exchange click checks for receiver details.
	 */
	public void notifyGetOK(UserIntegralInfoDTO data) {
		this.data = data;
	}

	private void showIsExchange(long gid) {
		String msg = "确定要兑换该商品吗？";
		CustomDialog Exchange = new CustomDialog(IntegralDetailActivity.this, R.style.mystyle,
				R.layout.customdialog_groupchat_sure_delete_left, msg, new CustomDialog.onCustomDialogLister() {
			@Override
			public void CustomDialogSeletor(boolean status, String content) {
			}
		});
		Exchange.show();
	}

	/**
	 * The wait dialog is hidden before the toast, on both success and failure.
	 */
	public void notifyExchangeOK() {
		hideWaitDialog();
		ToastUtil.showShortToast(context, "兑换成功");
	}

	public void notifyGetFail(String msg) {
		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}
}
