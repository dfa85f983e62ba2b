/*
 * Recharge screen where the user picks an amount and a payment method, then pays through WeChat or
 * Alipay. Loading runs as a chain of EventBus results: the recharge list, then the pay methods,
 * then the account balance, each handler starting the next request. Submitting sends an
 * apply-payment request, and the reply arrives as AlreadyAliPayResult or WxpayPaymentDTOResult and
 * goes to the matching SDK. WeChat outcomes come back to ActionId as a BC_PAY_RESULT broadcast;
 * Alipay outcomes come through notifyZhiFuBao. isCanClick blocks repeat submits until a result, a
 * failure or an error turns it back on.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvitro.basketball.adapter.before.RechargeMoneyGvAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.AlreadyAliPayResult;
import com.ixvitro.basketball.data.dto.GetPaywayManager;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTOResult;
import com.ixvitro.basketball.data.dto.PaywayDTO;
import com.ixvitro.basketball.data.dto.PaywayDTOResult;
import com.ixvitro.basketball.data.dto.RechargeApplyReqDTO;
import com.ixvitro.basketball.data.dto.RechargeDTO;
import com.ixvitro.basketball.data.dto.RechargeDTOResult;
import com.ixvitro.basketball.data.dto.ReqUserRechargeDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTOResult;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.GetRechargeListManager;
import com.ixvitro.basketball.net.GetUserAccountManager;
import com.ixvitro.basketball.net.RechargeApplyPaymentManager;
import com.ixvitro.basketball.net.ZhiFuBaoPayManager;
import com.ixvitro.basketball.util.AndroidUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.MyGridView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

/**
 * 充值
 */
public class RechargeMoneyActivity extends BaseActivity implements View.OnClickListener, MyBroadcastReceiver.MyReceiverCallbackListener {

    /**
     * Broadcast action that the receiver listens for; ActionId reads an int code extra from it.
     */
    public static final String BC_PAY_RESULT = "RechargeMoneyActivity.pay";

    /**
     * Pay-type strings put on the apply request, chosen in onClick from the selected method's
     * label.
     */
    private final String ALIPAY = "ALIPAY";
    private final String WXPAY = "WXPAY";

    private ImageView back;
    private TextView title;
    private MyGridView moneyGV;//充值数量grideview
    private MyGridView payGV;//充值方式grideview
    private List<RechargeDTO> dataList = new ArrayList<RechargeDTO>();
    private RechargeMoneyGvAdapter moneyAdapter;
    private RechargeMoneyGvAdapter payAdapter;
    private Button submitBTN;
    private TextView moneyCountTV;
    private MyBroadcastReceiver receiver;
    /**
     * False while a payment is in flight; the failure branches, ActionId, notifyZhiFuBao and the
     * error handler set it back to true.
     */
    private boolean isCanClick = true;
    private IWXAPI api;//微信api对象
    private ReqUserRechargeDTO rechargeDTO;

    public static void startActivity(Context context){
        Intent intent = new Intent(context, RechargeMoneyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_recharge_money);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in initData and initView; both must have run, because
        // receiver is used without a null check.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        receiver.unregister();
    }

    @Override
    protected void initView() {
        title = (TextView) findViewById(R.id.tv_title);
        back = (ImageView) findViewById(R.id.img_back);
        moneyGV = (MyGridView) findViewById(R.id.recharge_money_gv1);
        payGV = (MyGridView) findViewById(R.id.recharge_money_gv2);
        submitBTN = (Button) findViewById(R.id.recharge_money_submit);
        moneyCountTV = (TextView) findViewById(R.id.recharge_money_count_tv);
        submitBTN.setOnClickListener(this);
        back.setOnClickListener(this);

        // Creates and registers the WeChat API client with the app id; gotoPay later sends its
        // PayReq through this client.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");

        // Routes BC_PAY_RESULT broadcasts to ActionId.
        receiver = new MyBroadcastReceiver(context, BC_PAY_RESULT);
        receiver.setMyReceiverCallbackListener(this);
    }

    @Override
    protected void initData() {
        title.setText("充值");
        // The same adapter class is used in two modes: false lists amounts and true lists payment
        // methods; onClick treats a null getCheckItem as nothing selected.
        moneyAdapter = new RechargeMoneyGvAdapter(context, false);//充值数额
        moneyGV.setAdapter(moneyAdapter);
        payAdapter = new RechargeMoneyGvAdapter(context, true);//充值方式
        payGV.setAdapter(payAdapter);

        // Registers before the first request, so the handler is in place when the
        // RechargeDTOResult reply is posted; getRechargeList starts the load chain.
        EventBus.getDefault().register(this);
        getRechargeList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.recharge_money_submit:
                // Both an amount and a method must be chosen; each missing one shows its own toast
                // and aborts the submit.
                RechargeDTO dtoMoney = moneyAdapter.getCheckItem();
                if (dtoMoney == null) {
                    ToastUtil.showShortToast_All(context, "请选择充值数量");
                    return;
                }
                RechargeDTO dtoPay = payAdapter.getCheckItem();
                if (dtoPay == null) {
                    ToastUtil.showShortToast_All(context, "请选择支付方式");
                    return;
                }
                // isCanClick drops repeat taps until the payment flow ends.
                if (isCanClick) {
                    isCanClick = false;
                    rechargeDTO = new ReqUserRechargeDTO();
                    rechargeDTO.setUserId(GlobalData.curAccount.getId());
                    rechargeDTO.setPayType(dtoPay.getPayType());
                    rechargeDTO.setMoney(dtoMoney.getMoney());
                    rechargeDTO.setIsPlatform(0);
                    rechargeDTO.setCurrencyAmt(dtoMoney.getCurrencyNum());

                    RechargeApplyReqDTO reqDto = new RechargeApplyReqDTO();
                    reqDto.setRechargeId(dtoMoney.getId());
                    // The request's pay type is picked by the method's display label (WeChat pay
                    // or Alipay); any other label leaves it unset.
                    if(dtoPay.getCurrencyName().equals("微信支付")) {
                        reqDto.setPayType(WXPAY);
                    }else if(dtoPay.getCurrencyName().equals("支付宝支付")){
                        reqDto.setPayType(ALIPAY);
                    }
                    new RechargeApplyPaymentManager(reqDto).sendZzyHttprequest();
                }
                break;
            default:
                break;
        }
    }

    private void getMyAccount() {
        new GetUserAccountManager().sendZzyHttprequest();
    }

    /**
     * Shows the balance of the first account whose currency code is GB and then stops; if none
     * matches, the text is left unchanged.
     */
    public void onEventMainThread(MyAccountDTOResult result) {
        if (result != null && result.getCode() == 0) {
            if (result.getData().size() > 0 && moneyCountTV != null) {
                for (MyAccountDTO dto : result.getData()) {
                    if (dto.getCurrencyCode().equals("GB")) {
                        moneyCountTV.setText(dto.getBalance() + "");
                        return;
                    }
                }
            }
        }
    }

    private void getRechargeList() {
        new GetRechargeListManager().sendZzyHttprequest();
    }

    /**
     * Replaces the amount list only on success, but always moves on to fetch the payment methods.
     */
    public void onEventMainThread(RechargeDTOResult result) {
        if (result != null && result.getCode() == 0) {
            dataList.clear();
            dataList.addAll(result.getData());
            moneyAdapter.setDataList(dataList);
        }
        getPayway();
    }

    private void getPayway() {
        String mystr = AndroidUtil.getVersion(context);
        new GetPaywayManager(mystr).sendZzyHttprequest();
    }

    /**
     * Copies each method's desc into currencyName, which onClick compares against, along with its
     * payType; the balance is fetched next whatever the result.
     */
    public void onEventMainThread(PaywayDTOResult paywayResult) {
        List<RechargeDTO> list = new ArrayList<RechargeDTO>();
        if (paywayResult != null && paywayResult.getCode() == 0) {
            for (int i = 0; i < paywayResult.getData().size(); i++) {
                RechargeDTO dto = new RechargeDTO();
                dto.setCurrencyName(((PaywayDTO) paywayResult.getData().get(i)).getDesc());
                dto.setPayType(((PaywayDTO) paywayResult.getData().get(i)).getPayType());
                list.add(dto);
            }
            payAdapter.setDataList(list);
        }
        getMyAccount();
    }

    /**
     * On success, passes the signed string and the transaction number to ZhiFuBaoPayManager; on
     * failure, re-enables submit at once.
     */
    public void onEventMainThread(AlreadyAliPayResult result) {
        if (result != null && result.getCode() == 0) {
            new ZhiFuBaoPayManager(this,result.getData().getSignStr(),result.getData().getTransNo());
        } else {
            isCanClick = true;
        }
    }

    /**
     * On success, launches the WeChat payment with the returned prepay data; otherwise re-enables
     * submit.
     */
    public void onEventMainThread(WxpayPaymentDTOResult result) {
        if (result != null && result.getCode() == 0) {
            gotoPay(result.getData());
        } else {
            isCanClick = true;
        }
    }

    /**
     * Fills a PayReq from the server's prepay data, using its sign as received, and sends it on a
     * worker thread; any exception goes to handler as what 1, so the toast and the flag reset run
     * on the main thread.
     */
    private void gotoPay(final WxpayPaymentDTO dto) {
        new Thread(new Runnable() {
            @Override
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

    /**
     * Created on the main thread while the activity is constructed, so its messages run there;
     * only what 1 is handled.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    isCanClick = true;
                    ToastUtil.showShortToast_All(context, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void ActionId(int pos, Intent intent) {
        // A missing code extra defaults to 1 and counts as failure; 0 means success and any other
        // value means cancel, so code -2 shows the cancel message.
        if(intent.getAction().equals(BC_PAY_RESULT)){
            int code = intent.getIntExtra("code", 1);
            String msg;
            if(code == 0){
                msg = "支付成功";
                // On success, the balance is reloaded after a 1000 ms delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMyAccount();
                    }
                }, 1000);
            }else if(code == 1){
                msg = "支付失败";
            }else{
                msg = "取消支付";
            }
            isCanClick = true;
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    /**
     * Called with the Alipay outcome; whatever isSuccess is, it re-enables submit and reloads the
     * balance after 1000 ms.
     */
    public void notifyZhiFuBao(boolean isSuccess, String transaction_id) {
        isCanClick = true;
       handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMyAccount();
            }
        }, 1000);
    }

    /**
     * 功能描述：微信签名
     * @param characterEncoding
     * 编码格式
     * @param packageParams
     * 请求参数
     * @return 微信签名后的字符串
     */
    public String createSign(String characterEncoding,SortedMap<Object,Object> packageParams){
        // Because packageParams is a SortedMap, the pairs are joined in key order; null or empty
        // values and the sign and key entries are skipped, then the key pair is appended. For
        // example, {b=2, a=1, c=""} gives "a=1&b=2&" plus the key pair, whose MD5 is then
        // upper-cased. Keys must be Strings or the cast fails.
        StringBuffer sb = new StringBuffer();
        Set es = packageParams.entrySet();
        Iterator it = es.iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            String k = (String)entry.getKey();
            Object v = entry.getValue();
            if(null != v && !"".equals(v)
                    && !"sign".equals(k) && !"key".equals(k)) {
                sb.append(k + "=" + v + "&");
            }
        }
        sb.append("key=YOUR_WXPAY_API_KEY");
        String sign = getMD5(sb.toString()).toUpperCase();
        StringUtil.printLog("fff","sign="+sign);
        return sign;
    }

    //将传入内容进行加密
    public String getMD5(String info){
        MessageDigest md5 = null;
        String s = "";
        try{
            // Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex
            // digits, giving 32 characters.
            md5 = MessageDigest.getInstance("MD5");
            md5.update(info.getBytes("UTF-8"));
            byte encryption[] = md5.digest();
            StringBuffer strBuf = new StringBuffer();
            for(int i=0; i<encryption.length; i++){
                // Masking with 0xff turns a signed byte into 0-255, and single-digit results get a
                // leading zero, so 0x0A gives "0a" and -1 gives "ff".
                if(Integer.toHexString(0xff & encryption[i]).length() == 1)
                    strBuf.append("0").append(Integer.toHexString(0xff&encryption[i]));
                else
                    strBuf.append(Integer.toHexString(0xff&encryption[i]));
            }
            s =  strBuf.toString();
        }
        catch (NoSuchAlgorithmException | UnsupportedEncodingException e){
        }
        // Returns an empty string if MD5 or UTF-8 is unavailable.
        return s;
    }
}
