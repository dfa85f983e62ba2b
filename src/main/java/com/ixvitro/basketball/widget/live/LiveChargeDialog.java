/*
 * Shows a non-cancelable dialog that unlocks a match's live stream, either by paying for a package
 * or by redeeming an activation code. Two radio tabs set tabId, which picks the online-payment
 * panel (0) or the code panel (1), and the list selections live as flags on LiveChargeDTO rows in
 * dataList1 (packages) and dataList2 (pay types). Confirming a payment fills reqDto and sends a
 * prepayment request. The reply comes back through EventBus and starts the matching pay flow, and
 * the outcome arrives through the handler or a broadcast, ending in gotoLiveRoom. isCanClick and
 * isCanEnter block repeat submissions until a reply resets them.
 */
package com.ixvitro.basketball.widget.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanqiuke.basketballer.R;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvitro.basketball.activity.before.ActivationCodeActivity;
import com.ixvitro.basketball.activity.before.MainActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.activecode.SeeCodeActivity;
import com.ixvitro.basketball.activity.match.event.EventDetailActivity;
import com.ixvitro.basketball.adapter.before.DialogLiveChargeAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.AlreadyAliPayResult;
import com.ixvitro.basketball.data.dto.LiveChargeDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTO;
import com.ixvitro.basketball.data.dto.WxpayPaymentDTOResult;
import com.ixvitro.basketball.data.dto.live.ApplySuccessDTO;
import com.ixvitro.basketball.data.dto.live.ChargeActivationCodeListResult;
import com.ixvitro.basketball.data.dto.live.EnterActivationCodeResult;
import com.ixvitro.basketball.data.dto.live.MachChargeInfoDTO;
import com.ixvitro.basketball.data.dto.live.PrePaymentChargeApplyDTO;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.net.ZhiFuBaoPayManager;
import com.ixvitro.basketball.net.live.EnterActivationCodeManager;
import com.ixvitro.basketball.net.live.PrePaymentChargeApplyManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.MyListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveChargeDialog extends Dialog {
    /**
     * Pay-type strings that addTextData compares with each pay-way entry's payType to pick a row
     * icon.
     */
    private final String ALIPAY = "ALIPAY"; // 0
    private final String WXPAY = "WXPAY"; // 1
    /**
     * Host passed in by the caller; many branches cast it to MainActivity, LiveRoomActivity2 or
     * EventDetailActivity and do nothing for any other host type.
     */
    private Context context;
    /**
     * Charge info for one match: it feeds the list rows, the ids in reqDto and the live-room
     * intent extras, and its unused count is raised by ChargeActivationCodeListResult.
     */
    private MachChargeInfoDTO dataDTO;

    private LinearLayout mainView;
    private RadioGroup radioGroup;
    /**
     * Its width is the step the tab underline moves per tab index.
     */
    private RadioButton rbBTN0;
    private View rbLineView;

    private MyListView listView1;
    private MyListView listView2;
    private LinearLayout onLinePaymentLL;
    private DialogLiveChargeAdapter adapter1;
    private DialogLiveChargeAdapter adapter2;

    private Button backBtn1;
    private Button sureBtn1;
    private Button backBtn2;
    private Button sureBtn2;

    /**
     * 0 means the payment panel is shown and 1 the code panel; payment results are ignored unless
     * this is 0.
     */
    private int tabId;
    /**
     * Read lazily from rbBTN0 on the first tab switch, because the width is still 0 before layout.
     */
    private int textViewW = 0;
    /**
     * Tab the underline currently sits under; it is the start point of the next slide animation.
     */
    private int currIndex = 0;

    /**
     * The adapters are built on these same lists, so changing a row's select flag and calling
     * notifyDataSetChanged redraws it; onItemClick keeps at most one row selected per list.
     */
    private List<LiveChargeDTO> dataList1 = new ArrayList<>();
    private List<LiveChargeDTO> dataList2 = new ArrayList<>();

    /**
     * User, event and match ids are set once in the constructor; package, price, pay type and buy
     * count are overwritten on each confirm.
     */
    private PrePaymentChargeApplyDTO reqDto;
    /**
     * False while a payment request is in flight; every result path, including handler message 1,
     * sets it back to true.
     */
    private boolean isCanClick = true;
    /**
     * False while an activation code is being checked; EnterActivationCodeResult sets it back to
     * true.
     */
    private boolean isCanEnter = true;
    private LinearLayout activationCodeLL;
    private EditText activationCodeET;
    private TextView goToByCodeTV;
    private InputMethodManager inputMethod;

    private LinearLayout codeHitLL;
    private TextView codeHitLeftTV;
    private TextView codeHitRightTV;
    private Handler handler;
    private View rbViewLine;

    private RadioButton rbActionCode;
    private IWXAPI api;

    private MyBroadcastReceiver receiver;
    /**
     * Index 0 is matched as the pay-result action and index 1 as the copied-code action in
     * MyReceiverCallbackListenerImpl.
     */
    private String[] actionName = new String[]{"RechargeMoneyActivity.pay", "ActivationCodeResultActivity.copy"};

    private Fragment fragment;


    /**
     * Only data and the handler are prepared here; views are bound later in onCreate. dataDTO must
     * be non-null because its ids are read right away.
     */
    public LiveChargeDialog(Context context, MachChargeInfoDTO dataDTO) {
        super(context, R.style.mystyle);
        this.context = context;
        this.dataDTO = dataDTO;
        this.inputMethod = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        this.reqDto = new PrePaymentChargeApplyDTO();

        // With no logged-in account, reqDto carries no user id.
        if (GlobalData.curAccount != null)
            reqDto.setUserId(GlobalData.curAccount.getId());
        reqDto.setEventId(dataDTO.getEventId());
        reqDto.setMatchId(dataDTO.getMatchId());

        // The Handler binds to the Looper of the thread that builds the dialog, so gotoPay's
        // worker thread can post message 1 back to it.
        this.handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Acted on only while the payment tab is showing; obj is parsed as an int. For
                    // example "9000" shows a success toast and calls gotoLiveRoom 800 ms later,
                    // 8000 and 6001 show their own toasts, and any other value shows a failure
                    // toast. A parse error is only printed, since isCanClick was already reset.
                    case 6677:
                        if (tabId == 0) {
                            isCanClick = true;
                            try {
                                int code = Integer.parseInt(msg.obj.toString());
                                if (code == 9000) {
                                    ToastUtil.showShortToast_All(context,
                                            "支付成功");
                                    // The delay lets the toast appear before the host leaves for
                                    // the live room.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            gotoLiveRoom();
                                        }
                                    }, 800);
                                } else if (code == 8000) {
                                    ToastUtil.showShortToast_All(context,
                                            "支付结果确认中");
                                } else if(code == 6001) {
                                    ToastUtil.showShortToast_All(
                                            GlobalData.globalContext, "支付取消");
                                }else{
                                    ToastUtil.showShortToast_All(
                                            GlobalData.globalContext, "支付失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Error text from gotoPay's worker thread; it is toasted here and the confirm
                    // button is re-enabled.
                    case 1:
                        isCanClick = true;
                        ToastUtil.showShortToast_All(getContext(), (String) msg.obj);
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_charge);

        radioGroup = (RadioGroup) findViewById(R.id.dialog_live_charge_rg);
        rbBTN0 = (RadioButton) findViewById(R.id.dialog_live_charge_rb1);
        rbLineView = findViewById(R.id.dialog_live_charge_line);
        listView1 = (MyListView) findViewById(R.id.dialog_live_charge_package_selection_lv);
        listView2 = (MyListView) findViewById(R.id.dialog_live_charge_payment_method_lv);
        onLinePaymentLL = (LinearLayout) findViewById(R.id.dialog_live_charge_online_payment_ll);
        activationCodeLL = (LinearLayout) findViewById(R.id.dialog_live_charge_activation_code);
        activationCodeET = (EditText) findViewById(R.id.dialog_live_charge_activation_code_et);
        goToByCodeTV = (TextView) findViewById(R.id.dialog_live_charge_go_to_buy_tv);

        backBtn1 = (Button) findViewById(R.id.dialog_live_charge_back_btn1);
        sureBtn1 = (Button) findViewById(R.id.dialog_live_charge_sure_btn1);
        backBtn2 = (Button) findViewById(R.id.dialog_live_charge_back_btn2);
        sureBtn2 = (Button) findViewById(R.id.dialog_live_charge_sure_btn2);
        mainView = (LinearLayout) findViewById(R.id.dialog_live_charge_main_view_ll);

        codeHitLL = (LinearLayout) findViewById(R.id.dialog_live_charge_activation_code_hit_ll);
        codeHitLeftTV = (TextView) findViewById(R.id.dialog_live_charge_activation_code_hit_ll_left);
        codeHitRightTV = (TextView) findViewById(R.id.dialog_live_charge_activation_code_hit_ll_right);
        // Underlines the code-hint link text; goToByCodeTV gets the same styling below.
        codeHitRightTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        codeHitRightTV.getPaint().setAntiAlias(true);
        rbViewLine = findViewById(R.id.dialog_live_charge_view1);
        rbActionCode = (RadioButton) findViewById(R.id.dialog_live_charge_rb2);

        radioGroup.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        // Must run after codeHitLeftTV is bound, because it sets that view's text, and before the
        // adapters are created.
        addTextData();

        adapter1 = new DialogLiveChargeAdapter(getContext(), dataList1, false);
        listView1.setAdapter(adapter1);
        adapter2 = new DialogLiveChargeAdapter(getContext(), dataList2, true);
        listView2.setAdapter(adapter2);

        // tabId still holds its default 0, so the payment panel shows first.
        changeView();
        goToByCodeTV.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        goToByCodeTV.getPaint().setAntiAlias(true);

        MyOnItemClickListener myOnItemClickListener = new MyOnItemClickListener();
        listView1.setOnItemClickListener(myOnItemClickListener);
        listView2.setOnItemClickListener(myOnItemClickListener);

        MyOnClickListener myOnClickListener = new MyOnClickListener();
        backBtn1.setOnClickListener(myOnClickListener);
        backBtn2.setOnClickListener(myOnClickListener);
        sureBtn1.setOnClickListener(myOnClickListener);
        sureBtn2.setOnClickListener(myOnClickListener);
        codeHitRightTV.setOnClickListener(myOnClickListener);

        goToByCodeTV.setOnClickListener(myOnClickListener);

        // Fits the dialog width to the screen once the views are bound.
        setMainViewWith();

        // The check avoids EventBus throwing on a second register of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // gotoPay uses this instance to send the PayReq.
        api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID"); // 对注册的授权的appid


        // The receiver is given both actionName entries, and matches are handed to
        // MyReceiverCallbackListenerImpl.
        receiver = new MyBroadcastReceiver(context, actionName);
        receiver.setMyReceiverCallbackListener(new MyReceiverCallbackListenerImpl());

        // Back key and outside touches do not close the dialog; only the back buttons or a success
        // path dismiss it.
        setCancelable(false);
    }

    /**
     * Turns dataDTO into row models. Pay types get one row per pay-way entry, with an icon only
     * for ALIPAY or WXPAY, and the first row is preselected. Packages are cleared and rebuilt, and
     * the first is preselected; for example, three packages give rows 0 to 2 with row 0 selected.
     */
    private void addTextData() {
        if (dataDTO != null) {
            if (dataDTO.getPayWayDtoList() != null) {
                for (int i = 0; i < dataDTO.getPayWayDtoList().size(); i++) {
                    LiveChargeDTO dto = new LiveChargeDTO();
                    dto.setTitile(dataDTO.getPayWayDtoList().get(i).getDesc());
                    dto.setPayType(dataDTO.getPayWayDtoList().get(i).getPayType());

                    if (dataDTO.getPayWayDtoList().get(i).getPayType().equals(ALIPAY)) {
                        dto.setDrawableId(R.drawable.live_charge_alipay);
                    } else if (dataDTO.getPayWayDtoList().get(i).getPayType().equals(WXPAY)) {
                        dto.setDrawableId(R.drawable.live_charge_wechat);
                    }
                    dataList2.add(dto);
                }
                if (dataList2.size() >= 1) {
                    dataList2.get(0).setSelect(true);
                }
            }
            dataList1.clear();
            for (int i = 0; i < dataDTO.getPackageInfo().size(); i++) {
                LiveChargeDTO dto = new LiveChargeDTO();
                dto.setTitile(dataDTO.getPackageInfo().get(i).getPackageStr());
                dto.setPrice(dataDTO.getPackageInfo().get(i).getPrice());
                dto.setBusinessType(dataDTO.getPackageInfo().get(i).getBusinessType());
                if (i == 0) {
                    dto.setSelect(true);
                }
                dataList1.add(dto);
            }

            // Shows how many unused tickets the match info reports.
            codeHitLeftTV.setText("您当前尚有" + dataDTO.getEventUnUsedCount() + "个观赛劵，");
        }
    }

    /**
     * Slides the underline from currIndex × width to pos × width; for example, with a width of 200
     * px, going from tab 0 to tab 1 moves it from 0 to 200 px. fillAfter keeps it there, and
     * storing currIndex lets the next animation start where this one ended. changeView is posted
     * 100 ms later so the panels swap while the line moves.
     */
    private void setPosition(int pos) {
        if (textViewW == 0) {
            textViewW = rbBTN0.getWidth();
        }
        Animation animation = new TranslateAnimation(textViewW * currIndex,
                textViewW * pos, 0, 0);
        currIndex = pos;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        rbLineView.startAnimation(animation);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                changeView();
            }
        }, 100);
    }

    /**
     * Shows one panel and hides the other; any tabId other than 0 or 1 leaves both as they are.
     */
    private void changeView() {
        try {
            switch (tabId) {
                case 0:
                    onLinePaymentLL.setVisibility(View.VISIBLE);
                    activationCodeLL.setVisibility(View.GONE);

                    break;
                case 1:
                    onLinePaymentLL.setVisibility(View.GONE);
                    activationCodeLL.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when some view has focus; it is called when switching to the payment tab so the
     * code keyboard does not stay up.
     */
    public void hideKeyboard() {
        try {
            if (getCurrentFocus() != null)
                inputMethod.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Width is the screen width minus 60 dp; for example, a 1080 px screen where 60 dp converts to
     * 180 px gives 900 px.
     */
    private void setMainViewWith() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mainView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.width = GlobalData.getScreenWidth(false) - ZzyUtil.dip2px(getContext(), 60);
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        mainView.setLayoutParams(params);
    }


    /**
     * One listener serves both lists and tells them apart by list id; clearing every flag before
     * setting the clicked row keeps exactly one row selected.
     */
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (parent.getId()) {
                case R.id.dialog_live_charge_package_selection_lv:
                    for (int i = 0; i < dataList1.size(); i++) {
                        dataList1.get(i).setSelect(false);
                    }
                    dataList1.get(position).setSelect(true);
                    adapter1.notifyDataSetChanged();
                    break;
                case R.id.dialog_live_charge_payment_method_lv:
                    for (int i = 0; i < dataList2.size(); i++) {
                        dataList2.get(i).setSelect(false);
                    }
                    dataList2.get(position).setSelect(true);
                    adapter2.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prepayment reply for the ALIPAY route: on code 0 it passes the sign string, transaction
     * number and handler to ZhiFuBaoPayManager, with the activity resolved from the host type. A
     * null or failed reply re-enables the confirm button.
     */
    public void onEventMainThread(AlreadyAliPayResult result) {
        if (tabId == 0) {
            if (result != null && result.getCode() == 0) {
                Activity activity = null;
                if (context instanceof MainActivity) {
                    activity = (MainActivity) context;
                } else if (context instanceof LiveRoomActivity2) {
                    activity = (LiveRoomActivity2) context;
                } else if (context instanceof EventDetailActivity) {
                    activity = (EventDetailActivity) context;
                }
                new ZhiFuBaoPayManager(activity, result.getData().getSignStr(),
                        result.getData().getTransNo(), handler);
            } else {
                isCanClick = true;
            }
        }
    }

    /**
     * Prepayment reply for the WXPAY route: code 0 passes the data to gotoPay, and anything else
     * re-enables the confirm button.
     */
    public void onEventMainThread(WxpayPaymentDTOResult result) {
        if (tabId == 0) {
            if (result != null && result.getCode() == 0) {
                gotoPay(result.getData());
            } else {
                isCanClick = true;
            }
        }
    }

    /**
     * Copies the prepay fields into a PayReq and sends it on a worker thread. Any exception is
     * sent to the handler as message 1, so the toast and the isCanClick reset run on the handler's
     * thread. A successful send leaves isCanClick false until the pay-result broadcast arrives.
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
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.obj = "异常：" + e.getMessage();
                    handler.sendMessage(msg);
                }
            }
        }).start();

    }

    /**
     * Closes the dialog first and then stops both event sources; failures while unregistering are
     * only printed.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            receiver.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the pay action while the payment tab is showing: code 0 toasts success and calls
     * gotoLiveRoom after 1000 ms, 1 toasts failure (a missing extra defaults to 1), and any other
     * value toasts a cancel. For the copy action while the code tab is showing, it puts the copied
     * code into the input field.
     */
    private class MyReceiverCallbackListenerImpl implements MyBroadcastReceiver.MyReceiverCallbackListener {
        @Override
        public void ActionId(int ActionId, Intent data) {
            if (data.getAction().equals(actionName[0])) {
                if (tabId == 0) {
                    String text;
                    int code = data.getIntExtra("code", 1);
                    if (code == 0) {
                        text = "支付成功";
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                gotoLiveRoom();
                            }
                        }, 1000);

                    } else if (code == 1) {
                        text = "支付失败";
                    } else {
                        text = "取消支付";
                    }
                    isCanClick = true;
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
            } else if (data.getAction().equals(actionName[1])) {
                if(tabId == 1){
                    activationCodeET.setText(data.getStringExtra("code"));
                }
            }
        }
    }

    /**
     * Maps the checked radio id to tabId, hides the keyboard when returning to payment, then
     * animates; an unknown id keeps the old tabId and animates to it.
     */
    private class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.dialog_live_charge_rb1:
                    tabId = 0;
                    hideKeyboard();
                    break;
                case R.id.dialog_live_charge_rb2:
                    tabId = 1;
                    break;
                default:
                    break;
            }
            setPosition(tabId);

        }
    }

    private class MyOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Locks further clicks, takes the first selected package's business type and
                // price, and stops with a toast if none is selected. It then takes the first
                // selected pay type and sends the request; the reply arrives as one of the
                // EventBus results above.
                case R.id.dialog_live_charge_sure_btn1:
                    if (isCanClick) {
                        isCanClick = false;
                        reqDto.setBuyCount(1);
                        boolean isHasSelect = false;
                        for (int i = 0; i < dataList1.size(); i++) {
                            if (dataList1.get(i).isSelect()) {
                                reqDto.setBusinessType(dataList1.get(i)
                                        .getBusinessType());
                                reqDto.setPrice(dataList1.get(i).getPrice());
                                isHasSelect = true;
                                break;
                            }
                        }
                        if (!isHasSelect) {
                            ToastUtil.showShortToast(context, "请选择套餐");
                            break;
                        }
                        for (int i = 0; i < dataList2.size(); i++) {
                            if (dataList2.get(i).isSelect()) {
                                reqDto.setPayType(dataList2.get(i).getPayType());
                                break;
                            }
                        }

                        new PrePaymentChargeApplyManager(reqDto).sendZzyHttprequest();
                    }
                    break;
                // Both back buttons close the dialog, and inside LiveRoomActivity2 they also
                // finish that host.
                case R.id.dialog_live_charge_back_btn1:
                case R.id.dialog_live_charge_back_btn2:
                    dismiss();
                    if (context instanceof LiveRoomActivity2)
                        ((LiveRoomActivity2) context).finish();
                    break;
                // Acts only on the code tab; it stays locked until EnterActivationCodeResult
                // arrives.
                case R.id.dialog_live_charge_sure_btn2:
                    if (tabId == 1 && isCanEnter) {
                        isCanEnter = false;
                        enterActivationCode(activationCodeET.getText().toString());
                    }
                    break;
                // Opens the code list screen from whichever of the three host types is showing the
                // dialog.
                case R.id.dialog_live_charge_activation_code_hit_ll_right: {

                    Intent intent = new Intent(context, SeeCodeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).startActivity(intent);
                    } else if (context instanceof LiveRoomActivity2) {
                        ((LiveRoomActivity2) context).startActivity(intent);
                    } else if (context instanceof EventDetailActivity) {
                        ((EventDetailActivity) context).startActivity(intent);
                    }
                }
                break;
                // Passes the event id and the whole dataDTO serialized as JSON under "data".
                case R.id.dialog_live_charge_go_to_buy_tv: {
                    if (dataDTO != null) {
                        Intent intent = new Intent(getContext(),
                                ActivationCodeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("eventId", dataDTO.getEventId());
                        intent.putExtra("data", JsonMapper.nonDefaultMapper()
                                .toJson(dataDTO));

                        if (context instanceof MainActivity) {
                            ((MainActivity) context).startActivity(intent);
                        } else if (context instanceof LiveRoomActivity2) {
                            ((LiveRoomActivity2) context).startActivity(intent);
                        } else if (context instanceof EventDetailActivity) {
                            ((EventDetailActivity) context).startActivity(intent);
                        }
                    }

                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * From MainActivity or EventDetailActivity it opens LiveRoomActivity2 with the room and match
     * extras, then dismisses the dialog. FLAG_ACTIVITY_CLEAR_TOP reuses an existing room in the
     * task and clears the activities above it. Inside LiveRoomActivity2 it only posts
     * ApplySuccessDTO and leaves the dialog open.
     */
    private void gotoLiveRoom() {

        if (context instanceof MainActivity) {
            Intent intent = new Intent(context,
                    LiveRoomActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("liveType", dataDTO.getLiveType());
            intent.putExtra("roomId", dataDTO.getRoomId());
            intent.putExtra("roomMatchId", dataDTO.getRoomMatchId());
            intent.putExtra("matchId", dataDTO.getMatchId());
            intent.putExtra("eventId", dataDTO.getEventId());

            ((MainActivity) context).startActivity(intent);
            dismiss();
        } else if (context instanceof LiveRoomActivity2) {
            EventBus.getDefault().post(new ApplySuccessDTO());
        } else if (context instanceof EventDetailActivity) {
            Intent intent = new Intent(context,
                    LiveRoomActivity2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("liveType", dataDTO.getLiveType());
            intent.putExtra("roomId", dataDTO.getRoomId());
            intent.putExtra("roomMatchId", dataDTO.getRoomMatchId());
            intent.putExtra("matchId", dataDTO.getMatchId());
            intent.putExtra("eventId", dataDTO.getEventId());

            ((EventDetailActivity) context).startActivity(intent);
            dismiss();
        }
    }

    /**
     * The server checks the key against this match; the reply arrives as
     * EnterActivationCodeResult.
     */
    private void enterActivationCode(String key) {
        new EnterActivationCodeManager(dataDTO.getMatchId(), key).sendZzyHttprequest();
    }

    /**
     * Unlocks the code button on every reply. On success it dismisses first and then routes by
     * host type; on failure it toasts the server's message.
     */
    public void onEventMainThread(EnterActivationCodeResult result) {
        isCanEnter = true;
        if (result.getCode() == 0) {
            dismiss();

            if (context instanceof MainActivity || context instanceof EventDetailActivity) {
                gotoLiveRoom();
            } else if (context instanceof LiveRoomActivity2) {
                EventBus.getDefault().post(new ApplySuccessDTO());
            }
        } else {
            ToastUtil.showShortToast_All(context, result.getMsg());
        }
    }

    /**
     * Adds the number of returned codes to the unused count and refreshes the hint; for example, 2
     * unused plus 3 returned shows 5.
     */
    public void onEventMainThread(ChargeActivationCodeListResult result) {
        if (result.getCode() == 0) {

            dataDTO.setEventUnUsedCount(dataDTO.getEventUnUsedCount()
                    + result.getData().size());
            codeHitLeftTV
                    .setText("您当前尚有" + dataDTO.getEventUnUsedCount() + "个观赛劵，");

        }
    }

}
