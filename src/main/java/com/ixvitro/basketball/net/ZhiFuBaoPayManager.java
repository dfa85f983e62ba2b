/*
 * Runs an Alipay SDK payment for an already signed order string and turns the result into toasts
 * and callbacks. Either constructor starts the payment at once: gotoPay calls PayTask.pay on a new
 * thread, then posts the raw result string to mHandler. mHandler parses the status, shows a toast,
 * and then either calls notifyZhiFuBao on the calling activity or, for four other activity types,
 * forwards the status to the optional caller handler.
 */
package com.ixvitro.basketball.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.ixvitro.basketball.activity.before.ActivationCodeActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.integral.IntegralOrderDetailActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.zhifubao.PayResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Random;

public class ZhiFuBaoPayManager {
	private static final int SDK_PAY_FLAG = 1;
	private Activity activity;
	private String signStr;
	private String transNo;
	private Handler handler;

	public String RSA_PRIVATE;

	/**
	 * The fields are assigned before gotoPay because the worker thread reads activity and signStr
	 * as soon as it starts. Without a caller handler, the handler-based branches below only log.
	 */
	public ZhiFuBaoPayManager(Activity activity, String signStr, String transNo) {
		this.activity = activity;
		this.signStr = signStr;
		this.transNo = transNo;
		// Loaded from an asset at construction; it is left empty if the asset cannot be read.
		RSA_PRIVATE = getRSAPrivateKey();
		gotoPay();
	}

	public ZhiFuBaoPayManager(Activity activity, String signStr, String transNo, Handler handler) {
		this.activity = activity;
		this.signStr = signStr;
		this.transNo = transNo;
		RSA_PRIVATE = getRSAPrivateKey();
		this.handler = handler;
		gotoPay();
	}

	/**
	 * As a field initializer, this runs before any constructor body, so it exists when gotoPay
	 * starts. It binds to the Looper of the constructing thread, so construction must happen on a
	 * thread that has one, normally the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// msg.obj holds the raw string returned by PayTask.pay.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					ToastUtil.showShortToast_All(GlobalData.globalContext, "支付成功");
					// Dispatch is by the runtime type of activity: two types are told directly
					// with the transaction number, four others go through the caller handler, and
					// any other activity gets only the toast.
					if (activity instanceof RechargeMoneyActivity) {
						((RechargeMoneyActivity) activity).notifyZhiFuBao(true, transNo);
					} else if (activity instanceof IntegralOrderDetailActivity) {
						((IntegralOrderDetailActivity) activity).notifyZhiFuBao(true, transNo);

					} else if (activity instanceof MainActivity || activity instanceof ActivationCodeActivity || activity instanceof LiveRoomActivity2 || activity instanceof EventDetailActivity) {
						StringUtil.printLog("tbc", "支付宝支付成功");
						if (handler != null) {
							Message message = new Message();
							// The caller's handler receives what = 6677 with the raw status string
							// in obj, the same shape used on every path below.
							message.what = 6677;
							message.obj = resultStatus;
							handler.sendMessage(message);
						}
					}
				} else {
					if (activity instanceof RechargeMoneyActivity) {
						((RechargeMoneyActivity) activity).notifyZhiFuBao(false, transNo);
					} else if (activity instanceof IntegralOrderDetailActivity) {
						((IntegralOrderDetailActivity) activity).notifyZhiFuBao(false, transNo);
					} else if (activity instanceof MainActivity || activity instanceof ActivationCodeActivity || activity instanceof LiveRoomActivity2 || activity instanceof EventDetailActivity) {
						StringUtil.printLog("tbc", "支付宝支付失败");
						if (handler != null) {
							Message message = new Message();
							message.what = 6677;
							message.obj = resultStatus;
							handler.sendMessage(message);
						}
					} // 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtil.showShortToast_All(GlobalData.globalContext, "支付结果确认中");
						if (handler != null) {
							Message message = new Message();
							message.what = 6677;
							message.obj = resultStatus;
							handler.sendMessage(message);
						}
					} else if (TextUtils.equals(resultStatus, "6001")) {// 6001为支付取消
						ToastUtil.showShortToast_All(GlobalData.globalContext, "支付取消");
						if (handler != null) {
							Message message = new Message();
							message.what = 6677;
							message.obj = resultStatus;
							handler.sendMessage(message);
						}
					} else {
						// 其他值就可以判断为支付失败
						ToastUtil.showShortToast_All(GlobalData.globalContext, "支付失败");
						// Statuses other than 9000, 8000 and 6001, including an empty or missing
						// status, end here.
						if (handler != null) {
							Message message = new Message();
							message.what = 6677;
							message.obj = resultStatus;
							handler.sendMessage(message);
						}
					}
				}
				break;
			}
			default:
				break;
			}
		};
	};

	/**
	 * call alipay sdk pay. 调用SDK支付
	 * 
	 */
	private void gotoPay() {
		// PayTask.pay returns only once a result string is available, so it runs on its own thread
		// rather than on the thread that created this object.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(signStr, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				StringUtil.printLog("fff", "支付接口获取支付结果:" + result);
				// Sending through mHandler moves result handling back to its Looper thread, where
				// the toasts and activity callbacks run.
				mHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	private String getOrderInfo(String subject, String body, String price) {

		// 签约合作者身份ID
		String orderInfo = "partner=" + "\"" + "YOUR_PARTNER_ID" + "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\"" + "seller@shop.example" + "\"";

		// 商户网站唯一订单号
		orderInfo += "&out_trade_no=" + "\"" + getOrderId() + "\"";
		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + price + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + "http://notify.msp.hk/notify.htm" + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间
		// 默认30分钟，一旦超时，该笔交易就会自动被关闭。
		// 取值范围：1m～15d。
		// m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
		// 该参数数值不接受小数点，如1.5h，可转换为90m。
		orderInfo += "&it_b_pay=\"30m\"";

		// 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
		orderInfo += "&return_url=\"m.alipay.com\"";

		// The fields are joined as key="value" pairs separated by &, with subject, body and price
		// inserted as given.
		return orderInfo;
	}

	/**
	 * get the sign type we use. 获取签名方式
	 * 
	 */
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}

	/**
	 * get the rsa_private key. 取得私钥
	 * 
	 */
	private String getRSAPrivateKey() {
		try {
			// Lines are concatenated without separators, so line breaks are dropped; any I/O error
			// is printed and the method returns an empty string.
			InputStreamReader inputReader = new InputStreamReader(activity.getAssets().open("rsa_private_key_pkcs8.pem"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null) {
				Result += line;
			}
			Result = Result.trim();
			return Result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * C+用户id+时间戳+长度为2的随机数
	 * 
	 */
	private String getOrderId() {
		// nextInt(99) yields 0 to 98. Values under 10 get a leading zero, so the suffix is always
		// two digits: 7 becomes "07" and 42 stays "42".
		int suiji = (int) (new Random().nextInt(99));
		String suijiStr;
		if (suiji < 10) {
			suijiStr = "0" + suiji;
		} else {
			suijiStr = suiji + "";
		}

		// The parts are joined with no separators. For example, account id 15, millis 123456 and
		// suffix 07 give "C1512345607".
		String orderNum = "C" + GlobalData.curAccount.getId() + System.currentTimeMillis() + suijiStr;

		return orderNum;
	}
}
