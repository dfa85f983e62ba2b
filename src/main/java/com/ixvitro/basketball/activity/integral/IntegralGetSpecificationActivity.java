/*
 * Shows a page explaining how to earn more points. initData sets up the title bar and back button,
 * registers an IntegralGetSpecificationModel on the default EventBus, and asks it for the
 * specification content. doSuccess renders a returned HTML string in the WebView, and doFail shows
 * a message as a short toast. The model stays registered until onDestroy unregisters that same
 * instance.
 */
package com.ixvitro.basketball.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.BaseActivity;
import com.ixvitro.basketball.model.IntegralGetSpecificationModel;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Description: 如何获得更多积分说明页
 */
public class IntegralGetSpecificationActivity extends BaseActivity implements View.OnClickListener {

  private static final String mimeType = "text/html";  // 显示类型
  private static final String encoding = "utf-8";      // 设置编码类型

  private TextView title;
  private Button back;
  private WebView webView;

  private IntegralGetSpecificationModel model;


  public static void startActivity(Context context){
    Intent intent = new Intent(context, IntegralGetSpecificationActivity.class);
    // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a duplicate
    // page.
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  @Override
  protected void doOnCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_integral_get_specification);
  }

  @Override
  protected void initView() {
    title = (TextView) this.findViewById(R.id.common_titlebar_titleName);
    back = (Button) this.findViewById(R.id.common_titlebar_leftBtn);
    webView = (WebView) this.findViewById(R.id.integral_get_web);
  }

  @Override
  protected void initData() {
    title.setText("如何获得更多积分？");
    setBackBtnArea(back);
    back.setOnClickListener(this);
    model = new IntegralGetSpecificationModel(this);
    // The model is registered before the request is sent, so it is subscribed when the response
    // event arrives.
    EventBus.getDefault().register(model);
    model.getIntegralSpecificationInfo();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()){
      case R.id.common_titlebar_leftBtn:
        this.finish();
        break;
    }
  }

  public void doSuccess(String data) {
    // The base and history URLs are empty, so the string is rendered as UTF-8 HTML with no base
    // for resolving relative links.
    webView.loadDataWithBaseURL("", data, mimeType, encoding, "");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This pairs with the register call in initData and uses the same model instance.
    EventBus.getDefault().unregister(model);
  }

  public void doFail(String msg) {
    ToastUtil.showShortToast(context, msg);
  }
}
