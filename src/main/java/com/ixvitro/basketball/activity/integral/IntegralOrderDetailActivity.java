/*
 * Confirms an exchange of one store item. It shows the receiver's name, phone and address, and
 * lets the user pick one payment way from the adapter's rows: points ("积分兑换"), Alipay ("支付宝支付") or
 * WeChat Pay ("微信支付"). The item and user info arrive as JSON extras in the launching Intent and
 * are parsed back in doOnCreate. The exchange button sends a network request for the chosen way,
 * and replies come back as EventBus events handled on the main thread. An Alipay reply is handed
 * to ZhiFuBaoPayManager, and a WeChat reply becomes a PayReq whose result is later received as a
 * broadcast. Each success path ends in gotoFinish.
 */
package com.ixvitro.basketball.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvitro.basketball.adapter.before.IntegralOrderDetailAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTO;
import com.ixvitro.basketball.data.dto.integral.ApplyGoodsAlipayResult;
import com.ixvitro.basketball.data.dto.integral.ApplyGoodsWxinPayResult;
import com.ixvitro.basketball.data.dto.integral.ChangeSuccessDTO;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.data.dto.integral.ReqGoodsPayDTO;
import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTO;
import com.ixvitro.basketball.data.event.EventCommonDataResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.ZhiFuBaoPayManager;
import com.ixvitro.basketball.net.integral.ApplyGoodsManager;
import com.ixvitro.basketball.net.integral.ExchangeIntegralManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.MyListView;

import de.greenrobot.event.EventBus;

public class IntegralOrderDetailActivity extends BaseActivity {

	Button exchangeBTN;
	TextView titleTV;
	Button backBTN;

	MyListView myListView;
	/**
	 * Holds the pay-way rows; whichever row is marked selected decides what the exchange button
	 * does.
	 */
	IntegralOrderDetailAdapter adapterPayWay;

	IntegralGoodDTO productDTO;
	UserIntegralInfoDTO data;

	TextView receiverName;
	TextView receiverPhone;
	TextView receiverAddress;
	TextView product;
	
	/**
	 * Read from the launch Intent, defaulting to 0, and returned unchanged inside the
	 * ChangeSuccessDTO that gotoFinish posts.
	 */
	int flag;

	/**
	 * Both DTOs travel as JSON strings because the Intent carries them as plain extras; doOnCreate
	 * maps them back with the same nonDefaultMapper, so both sides must keep using matching
	 * mappers.
	 */
	public static void startActivity(Context context,IntegralGoodDTO productDTO,UserIntegralInfoDTO data,int flag){
		Intent intent = new Intent(context, IntegralOrderDetailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("data", JsonMapper.nonDefaultMapper().toJson(data));
		intent.putExtra("productDTO", JsonMapper.nonDefaultMapper().toJson(productDTO));
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_integral_order_detail);
		productDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("productDTO"),IntegralGoodDTO.class);
		data = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("data"),UserIntegralInfoDTO.class);
		flag = getIntent().getIntExtra("flag", 0);
		
		// The handle must exist before gotoPay runs, because the worker thread there calls
		// api.sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initView() {
		titleTV = (TextView) findViewById(R.id.common_titlebar_white_titlename);
		backBTN = (Button) findViewById(R.id.common_titlebar_white_leftBtn);
		exchangeBTN = (Button) findViewById(R.id.integral_order_detail_exchange_btn);

		myListView = (MyListView) findViewById(R.id.activity_integral_order_detail_pay_way_lv);

		receiverName = (TextView) findViewById(R.id.order_detail_receiver_name);
		receiverPhone = (TextView) findViewById(R.id.order_detail_receiver_phone);
		receiverAddress = (TextView) findViewById(R.id.order_detail_receiver_address);

		product = (TextView) findViewById(R.id.order_detail_product_name);
	}

	@Override
	protected void initData() {
		titleTV.setText("兑换商品");
		backBTN.setOnClickListener(myOnclick);
		exchangeBTN.setOnClickListener(myOnclick);

		adapterPayWay = new IntegralOrderDetailAdapter(context,productDTO);
		// Row 0 receives the item's point cost, so the adapter must supply at least one row and
		// row 0 is treated as the points row.
		adapterPayWay.getDataList().get(0).setPrice(productDTO.getIntegral());
		myListView.setAdapter(adapterPayWay);

		receiverName.setText(data.getName());
		receiverPhone.setText(data.getTelphone());
		receiverAddress.setText(data.getAddress());

		product.setText(productDTO.getName());

		// This registration pairs with the unregister in onDestroy; the three onEventMainThread
		// handlers receive nothing before this line runs.
		EventBus.getDefault().register(this);
		// Listens for the action RechargeMoneyActivity.pay, which myReceiverCallbackListener turns
		// into a payment outcome.
		receiver = new MyBroadcastReceiver(context,"RechargeMoneyActivity.pay");
		receiver.setMyReceiverCallbackListener(myReceiverCallbackListener);
		
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Keeps the list single-choice: the tapped row is selected and every other row is
				// cleared. For example, tapping position 2 of 3 rows leaves only row 2 selected.
				for (int i = 0; i < adapterPayWay.getDataList().size(); i++) {
					if (i==position) {
						adapterPayWay.getDataList().get(position).setSelect(true);
					}else {
						adapterPayWay.getDataList().get(i).setSelect(false);
					}
				}
				adapterPayWay.notifyDataSetChanged();
			}
		});
	}


	View.OnClickListener myOnclick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.integral_order_detail_exchange_btn:
				// The wait dialog is shown first, and each branch that cannot send a request hides
				// it again. On the request paths it stays up until a result handler or payment
				// callback hides it.
				showWaitDialog(false);
				String name = "";
				// Takes the pay name of the first selected row; name stays empty when no row is
				// selected.
				for (int i = 0; i < adapterPayWay.getDataList().size(); i++) {
					if (adapterPayWay.getDataList().get(i).isSelect()) {
						name = adapterPayWay.getDataList().get(i).getPayName();
						break;
					}
				}
				if (name.equals("积分兑换")) {
					// A points exchange needs a positive point cost; an item costing 0 points is
					// refused locally with a toast.
					if (productDTO.getIntegral()>0) {
						ExchangeGoods(productDTO.getId());
					}
					else {
						hideWaitDialog();
						ToastUtil.showShortToast(context, "支付积分为0，无法发起支付");
					}

				}else if (name.equals("支付宝支付")) {
					// Alipay and WeChat both require a positive cash price and send the same
					// one-item request. They differ only in the payType string, ALIPAY or WXPAY.
					if (productDTO.getMoney()>0) {
						ReqGoodsPayDTO dto = new ReqGoodsPayDTO();
						dto.setBuyCount(1);
						dto.setGoodsId(productDTO.getId());
						dto.setPayType("ALIPAY");
						applyGoods(dto);
					}
					else {
						hideWaitDialog();
						ToastUtil.showShortToast(context, "支付金额为0，无法发起支付");
					}
				}
				else if (name.equals("微信支付")){
					if (productDTO.getMoney()>0) {
						ReqGoodsPayDTO dto = new ReqGoodsPayDTO();
						dto.setBuyCount(1);
						dto.setGoodsId(productDTO.getId());
						dto.setPayType("WXPAY");
						applyGoods(dto);
					}else {
						hideWaitDialog();
						ToastUtil.showShortToast(context, "支付金额为0，无法发起支付");
					}
				}
				break;
			case R.id.common_titlebar_white_leftBtn:
				finish();
				break;
			default:
				break;
			}
		}
	};

	public void ExchangeGoods(long gid){
		new ExchangeIntegralManager(gid).sendZzyHttprequest();
	}

	private IWXAPI api;



	/**
	 * Undoes both subscriptions made in initData, the EventBus registration and the broadcast
	 * receiver.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		receiver.unregister();
	}

	/**
	 * Hides the wait dialog for any EventCommonDataResult. Success closes the screen through
	 * gotoFinish; failure shows the server message and leaves the screen open for another try.
	 */
	public void onEventMainThread(EventCommonDataResult result){
		hideWaitDialog();
		if (result.isSuccess()) {
			gotoFinish();
		}else {
			ToastUtil.showShortToast(context, result.getMsg());
		}
	}

	private MyBroadcastReceiver receiver;
	/**
	 * Sends the purchase request; the ApplyGoodsAlipayResult and ApplyGoodsWxinPayResult handlers
	 * below carry the flow on.
	 */
	void applyGoods(ReqGoodsPayDTO goodsPayDTO){
		new ApplyGoodsManager(goodsPayDTO).sendZzyHttprequest();
	}

	/**
	 * On code 0 the wait dialog stays open while the signed order string and transaction number go
	 * to ZhiFuBaoPayManager. Any other code hides the dialog and shows the server message.
	 */
	public void onEventMainThread(ApplyGoodsAlipayResult result){
		if (result.getCode()==0) {
			new ZhiFuBaoPayManager(IntegralOrderDetailActivity.this, result.getData().getSignStr(), result.getData().getTransNo());
		}else {
			hideWaitDialog();
			ToastUtil.showShortToast(context, result.getMsg());
		}
	}

	/**
	 * On code 0 the returned payment fields go to gotoPay, and the dialog stays open until the
	 * payment broadcast hides it.
	 */
	public void onEventMainThread(ApplyGoodsWxinPayResult result){
		if (result.getCode()==0) {
			gotoPay(result.getData());
		}else {
			hideWaitDialog();
			ToastUtil.showShortToast(context, result.getMsg());
		}
	}

	/**
	 * Copies the server's prepay fields into a PayReq and sends it on a new background thread. An
	 * exception there cannot touch the UI directly, so it is passed as message 1 to handler, which
	 * shows it on the main thread.
	 */
	private void gotoPay(final WxpayPaymentDTO dto){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					PayReq req = new PayReq();
					req.appId = dto.getAppid();
					req.partnerId = dto.getPartnerid();
					req.prepayId = dto.getPrepayid();
					req.nonceStr= dto.getNoncestr();
					req.timeStamp= dto.getTimestamp();
					req.packageValue = dto.getPackageStr();
					req.sign= dto.getSign();
					api.sendReq(req);
				} catch (Exception e) {
					Message message = handler.obtainMessage();
					message.what = 1;
					message.obj = "异常：" + e.getMessage();
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * Built during construction on the main thread, so handleMessage and the delayed runnable in
	 * gotoFinish both run there.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				ToastUtil.showShortToast_All(context, (String)msg.obj);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Takes the Alipay outcome; transNo is not read here, and only success closes the screen.
	 */
	public void notifyZhiFuBao(boolean success,String transNo){
		hideWaitDialog();
		if (success) {
			ToastUtil.showShortToast(context, "支付成功");
			gotoFinish();
		}else {
			ToastUtil.showShortToast(context, "支付失败");
		}
	}


	/**
	 * Waits 800 ms so the success toast shown just before is already visible, then posts
	 * ChangeSuccessDTO carrying flag and finishes the activity.
	 */
	void gotoFinish(){
		handler.postDelayed(new Runnable() {
			public void run() {
				ChangeSuccessDTO dto = new ChangeSuccessDTO();
				dto.setFlag(flag);
				StringUtil.printLog("aaa", "gotoFinish.flag="+flag);
				EventBus.getDefault().post(dto);
				finish();
			};
		}, 800);
	}
	MyBroadcastReceiver.MyReceiverCallbackListener myReceiverCallbackListener = new MyBroadcastReceiver.MyReceiverCallbackListener() {
		@Override
		public void ActionId(int id, Intent intent) {
			if (intent.getAction().equals("RechargeMoneyActivity.pay")) {
				hideWaitDialog();
				String msg = "";
				// A missing code extra defaults to 1 and is reported as failure. Code 0 is success
				// and finishes the screen; any other value is shown as cancelled ("取消支付").
				int code = intent.getIntExtra("code", 1);
				if (code == 0) {
					msg = "支付成功";
					gotoFinish();
				} else if (code == 1) {
					msg = "支付失败";
				} else {
					msg = "取消支付";
				}
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			}
		}
	};

}
