/*
 * Lets the user buy activation codes (观赛劵) for an event and pay for them by Alipay or WeChat.
 * Charge info comes in the intent extra "data". The screen fetches the unit price and quantity
 * discount tiers, reprices the order as the quantity changes and submits a prepayment request.
 * Server replies arrive as EventBus events and start the matching payment. Outcomes come back
 * through the handler (Alipay) or a broadcast receiver, and on success the result screen opens
 * with the stored transNo. EventBus is registered in initData and unregistered in onDestroy.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvitro.basketball.adapter.before.ActivationCodeAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.AlreadyAliPayResult;
import com.ixvitro.basketball.data.dto.LiveChargeDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTOResult;
import com.ixvitro.basketball.data.dto.live.ActivationCodePriceDTO;
import com.ixvitro.basketball.data.dto.live.ActivationCodePriceDTOResult;
import com.ixvitro.basketball.data.dto.live.CutPriceDTO;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTO;
import com.ixvitro.basketball.data.dto.live.PrePaymentChargeApplyDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.ZhiFuBaoPayManager;
import com.ixvitro.basketball.net.live.GetEventActivationCodePriceManager;
import com.ixvitro.basketball.net.live.PrePaymentChargeApplyManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.MyListView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//收费观赛劵
public class ActivationCodeActivity extends BaseActivity {


	private TextView title;// 标题栏的标题
	private Button back;// 标题栏的按钮
	private MyListView myListView;//列表
	private ActivationCodeAdapter adapter;//适配器
	private Button submitBTN;//选择支付
	private TextView buyHit;//购买激活码
	private TextView eventName;//赛事名称
	private EditText buyNumberET;//购买数量
	private TextView submitHit;//提交状态
	private MyBroadcastReceiver receiver;// 广播监听器
	private DecimalFormat decimalFormat;
	/**
	 * Request built up over the screen's life: user, event and match in doOnCreate, then count,
	 * type, price and pay type when submitting.
	 */
	private PrePaymentChargeApplyDTO reqDto;
	/**
	 * Charge info parsed from the intent; the code below dereferences it without checks, so the
	 * "data" extra must be present.
	 */
	private MachChargeInfoDTO dataDTO;
	private final String ALIPAY = "ALIPAY";
	private final String WXPAY = "WXPAY";
	/**
	 * Pay-method rows shown in the list; at most one row has its select flag set.
	 */
	private List<LiveChargeDTO> dataList = new ArrayList<>();
	private boolean isCanClick = true;													// 判断是否可点击
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;
	/**
	 * Discount tiers from the price response, kept sorted by ascending threshold so getPriceMap
	 * can scan them in order.
	 */
	private List<CutPriceDTO> listCutPrice = new ArrayList();
	private PinyinComparator pinyinComparator;
	/**
	 * Price info from the server; null until the price event arrives, and the text watcher does
	 * nothing before then.
	 */
	private ActivationCodePriceDTO codeDTO;
	/**
	 * Final (possibly discounted) total, rounded to cents; sent as the request price and stays 0
	 * until a quantity is priced.
	 */
	private float zhekouPrice;
	/**
	 * Transaction number from the latest payment response, handed to the result screen.
	 */
	private String transNo;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_activation_code);
		dataDTO = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("data"),MachChargeInfoDTO.class);
		reqDto = new PrePaymentChargeApplyDTO();
		// The user id is only set when an account is logged in.
		if (GlobalData.curAccount != null) {
			reqDto.setUserId(GlobalData.curAccount.getId());
		}
		reqDto.setEventId(dataDTO.getEventId());
		reqDto.setMatchId(dataDTO.getMatchId());
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		myListView = (MyListView) findViewById(R.id.activation_code_mlv);
		submitBTN = (Button) findViewById(R.id.activation_code_submit_btn);
		buyHit = (TextView) findViewById(R.id.activation_code_buy_hit_tv);
		submitHit = (TextView) findViewById(R.id.activation_code_submit_hit_tv);
		eventName = (TextView) findViewById(R.id.activation_code_event_name_tv);
		buyNumberET = (EditText) findViewById(R.id.activation_code_number_ev);
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initData() {
		title.setText("购买观赛劵");
		MyOnClickListener onClickListener = new MyOnClickListener();
		back.setOnClickListener(onClickListener);
		submitBTN.setOnClickListener(onClickListener);
		// The watcher is attached before the price is known; input typed earlier is only priced on
		// the next edit.
		buyNumberET.addTextChangedListener(new MyTextWatcher());
		addTextData();
		adapter = new ActivationCodeAdapter(context,dataList);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new MyOnItemClickListener());
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		// Listens for broadcasts with this action; their "code" extra decides the reported payment
		// outcome.
		receiver = new MyBroadcastReceiver(context,
				"RechargeMoneyActivity.pay");
		receiver.setMyReceiverCallbackListener(new MyReceiverCallbackListenerImpl());
		pinyinComparator = new PinyinComparator();

		// The reply is handled by onEventMainThread(ActivationCodePriceDTOResult).
		getEventActivationCode();
	}

	// 根据支付方式列表生成可选项，默认选中第一项
	private void addTextData() {
		if (dataDTO.getPayWayDtoList() != null) {
			for (int i = 0; i < dataDTO.getPayWayDtoList().size(); i++) {
				LiveChargeDTO dto = new LiveChargeDTO();
				dto.setTitile(dataDTO.getPayWayDtoList().get(i).getDesc());
				dto.setPayType(dataDTO.getPayWayDtoList().get(i).getPayType());
				// Pay types other than ALIPAY and WXPAY get a row without an icon.
				if (dataDTO.getPayWayDtoList().get(i).getPayType().equals(ALIPAY)) {
					dto.setDrawableId(R.drawable.live_charge_alipay);
				}else if (dataDTO.getPayWayDtoList().get(i).getPayType().equals(WXPAY)) {
					dto.setDrawableId(R.drawable.live_charge_wechat);
				}
				dataList.add(dto);
			}
			// Preselecting the first row means submit finds a pay type whenever any method exists.
			if (dataList.size() >= 1) {
				dataList.get(0).setSelect(true);
			}
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Single-choice selection: only the tapped row stays selected.
				for (int i = 0; i < dataList.size(); i++){
					if (i==position){
						dataList.get(i).setSelect(true);
					}else {
						dataList.get(i).setSelect(false);
					}
				}
				adapter.notifyDataSetChanged();
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}


	private class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
	            case R.id.common_titlebar_leftBtn:
	            	finish();
	                break;
				case R.id.activation_code_submit_btn:
					String numberStr = buyNumberET.getText().toString();
					// Empty input or a value of 0 is rejected before anything is sent.
					if (StringUtil.isEmpty(numberStr) || (StringUtil.isNotEmpty(numberStr) && Integer.parseInt(numberStr) == 0)) {
						ToastUtil.showShortToast_All(context,"请输入购买激活码数量");
					}else {
						reqDto.setBuyCount(Integer.parseInt(numberStr));
						reqDto.setBusinessType("ACTIVATION_CODE");
						// Uses the total last computed by the text watcher, not a fresh
						// calculation.
						reqDto.setPrice(zhekouPrice);
						// Takes the first selected row's pay type; if none is selected the
						// request's pay type stays unset.
						for (int i = 0; i < dataList.size(); i ++){
							if (dataList.get(i).isSelect()){
								reqDto.setPayType(dataList.get(i).getPayType());
								break;
							}
						}
						// Payment continues in the onEventMainThread handlers for the Alipay and
						// WeChat results.
						new PrePaymentChargeApplyManager(reqDto).sendZzyHttprequest();
					}

					break;
	            default:
	                break;
			}
		}
	}


	private class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			String number = buyNumberET.getText().toString();
			if (StringUtil.isNotEmpty(number) && codeDTO != null){
				try {
					long numberInt =  Long.parseLong(number);
					// Unit price times quantity, rounded to cents; for example 2.5 × 7 = 17.5.
					float price = getprice(codeDTO.getActivationCodePrice() * numberInt);
					float zhekou = getPriceMap(numberInt);
					if (zhekou > 0){
						// The tier value is a ten-based discount, so 9 means pay 9/10: 17.5 × 9 /
						// 10 = 15.75.
						zhekouPrice = getprice(price*zhekou/10);  //最终打折价格
						submitBTN.setText("立即支付" + zhekouPrice + "元");
						submitHit.setText("本次购买" + numberInt + "个，" + "原价" + price +"元，" +"现享" + zhekou +"折，" + "只需支付" + zhekouPrice + "元");
					}else {
						zhekouPrice = price;
						submitBTN.setText("立即支付" + zhekouPrice + "元");
						submitHit.setText("本次购买" + numberInt + "个，" + "需要支付" + zhekouPrice + "元");
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		}
	}



	/**
	 * Returns the discount of the highest tier whose threshold the quantity reaches, or 0 when
	 * none applies (full price). Tiers are ascending, so later matches overwrite earlier ones.
	 * With tiers {5:9, 10:8}: quantity 7 gives 9, 12 gives 8, 3 gives 0.
	 */
	private float getPriceMap(long numberInt){
		float zhekou = 0;
		for (int i= 0; i < listCutPrice.size(); i++){
			if (numberInt>=listCutPrice.get(i).getNumber()){
				zhekou = listCutPrice.get(i).getZhekou();
			}
		}

	   return zhekou;
	}

    private float getprice(double price){
		// Rounds to two decimals: 15.754 × 100 = 1575.4, which rounds to 1575 and gives 15.75.
		float num = Math.round(price*100)/100.0F;
		return num;
	}




	private class MyReceiverCallbackListenerImpl implements MyBroadcastReceiver.MyReceiverCallbackListener {
            @Override
			public void ActionId(int what, Intent intent) {
           	 if(intent.getAction().equals("RechargeMoneyActivity.pay")){

	     		final String msg;
	     		 // A missing "code" extra defaults to 1, which is reported as failure.
	     		 int code = intent.getIntExtra("code",1);
	     		 // 0 is success and opens the result screen after one second; 1 is failure; any
	     		 // other value counts as cancelled.
	     		 if (code == 0){
	     			msg = "支付成功";
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							gotoResult();
						}
					},1000);
	     		 }else if (code == 1){
	     			msg = "支付失败";
	     		 }else{
	     			msg = "取消支付";
	     		 }
				  isCanClick = true;
				  Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
			  }
			  
		}
        
  }
	
	//校验结果回调
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 1 carries an error text from gotoPay's thread; 6677 carries an Alipay result
			// status.
			switch (msg.what) {
			case 1:// 微信
				isCanClick = true;
				ToastUtil.showShortToast_All(context,(String) msg.obj);
				break;
			case 6677:// 支付宝结果
				isCanClick = true;
				try {
					int code = Integer.parseInt(msg.obj.toString());
					// Alipay statuses: 9000 paid, which opens the result screen after 800 ms; 8000
					// still being confirmed; 6001 cancelled by the user; anything else failed.
					if (code == 9000) {
						ToastUtil.showShortToast_All(context, "支付成功");
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								gotoResult();
							}
						},800);
					}else if (code == 8000) {
						ToastUtil.showShortToast_All(context, "支付结果确认中");
					} else if (code == 6001) {
						ToastUtil.showShortToast_All(GlobalData.globalContext,"支付取消");
					} else {
						ToastUtil.showShortToast_All(GlobalData.globalContext,"支付失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		};
	};





	private void getEventActivationCode(){
		new GetEventActivationCodePriceManager(dataDTO.getEventId()).sendZzyHttprequest();
	}

	/**
	 * Orders discount tiers by ascending quantity threshold, which getPriceMap depends on.
	 */
	private class PinyinComparator implements Comparator<CutPriceDTO> {
		@Override
		public int compare(CutPriceDTO lhs, CutPriceDTO rhs) {
			if (lhs.getNumber() < rhs.getNumber())
				return -1;
			else if (lhs.getNumber() > rhs.getNumber())
				return 1;
			else
				return 0;
		}
	}

	/**
	 * Turns the price map into sorted tiers: each key is a quantity threshold and each value a
	 * discount. It also shows the unit price and event name, or the server message on error.
	 */
	public void onEventMainThread(ActivationCodePriceDTOResult result){
		if (result.getCode() == 0){
			codeDTO = result.getData();
			if (codeDTO != null && codeDTO.getActiviyPriceMap() != null){
				listCutPrice.clear();
				Map<String , Double> map = codeDTO.getActiviyPriceMap();
				Iterator<Map.Entry<String,Double>> iter=map.entrySet().iterator();
				while(iter.hasNext()){
					Map.Entry<String,Double> entry= iter.next();
					CutPriceDTO dto = new CutPriceDTO();
					// Keys must parse as integers; a non-numeric key throws and stops filling the
					// tier list.
					dto.setNumber(Integer.parseInt(entry.getKey().toString()));
					dto.setZhekou(Float.parseFloat(entry.getValue().toString()));
					listCutPrice.add(dto);
				}
				Collections.sort(listCutPrice,pinyinComparator);
				StringUtil.printLog("rrr",JsonMapper.nonDefaultMapper().toJson(listCutPrice));
			}
			buyHit.setText("观赛劵购买：" + codeDTO.getActivationCodePrice() + "元/个");
			eventName.setText(codeDTO.getEventName());
		}else {
			ToastUtil.showShortToast_All(context,result.getMsg());
		}
	}

	public void onEventMainThread(AlreadyAliPayResult result) {
		if (result != null && result.getCode() == 0) {
			// transNo is kept so gotoResult can ask for this transaction's codes.
			transNo = result.getData().getTransNo();
			// The handler is passed along so the Alipay outcome can reach handleMessage as what
			// 6677.
			new ZhiFuBaoPayManager((ActivationCodeActivity) context, result.getData().getSignStr(), result.getData().getTransNo(), handler);
		} else {
			isCanClick = true;
		}
	}
	
	public void onEventMainThread(WxpayPaymentDTOResult result){
		if (result != null && result.getCode() == 0) {
			transNo = result.getData().getTransNo();
			// Only a response with code 0 starts WeChat payment; otherwise the flow stops here.
			gotoPay(result.getData());
		} else {
			isCanClick = true;
		}
	}
	
	/**
	 * Copies the server's prepay fields into a WeChat PayReq and sends it off the UI thread. Any
	 * exception is posted to the handler as what 1 so the toast shows on the main thread.
	 */
	private void gotoPay(final WxpayPaymentDTO dto){
		new Thread(new Runnable() {
			public void run() {
				try {
					PayReq req = new PayReq();
					req.appId = dto.getAppid();
					req.partnerId = dto.getPartnerid();
					req.prepayId = dto.getPrepayid();
					req.nonceStr = dto.getNoncestr();
					req.timeStamp = dto.getTimestamp();
					req.packageValue = dto.getPackageStr();
					req.sign = dto.getSign();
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


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
		// The receiver is created in initData, so this relies on initData having run.
		receiver.unregister();
	}



	//跳转到结果
	private void gotoResult(){
		Intent intent = new Intent(context,ActivationCodeResultActivity.class);
		// SINGLE_TOP reuses the result screen if it is already on top, instead of stacking another
		// copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("transNo",transNo);
		startActivity(intent);
	}

}
