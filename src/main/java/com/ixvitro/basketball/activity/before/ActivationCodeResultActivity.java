/*
 * Shows the activation codes bought in one transaction. transNo from the intent drives a request
 * for the code list, whose reply fills a grid. The copy button puts all codes on the clipboard and
 * broadcasts the first one. EventBus is registered in initData and removed in onDestroy.
 */
package com.ixvitro.basketball.activity.before;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.ActivationCodeResultAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.live.ChargeActivationCodeListResult;
import com.ixvitro.basketball.net.live.GetChargeActivationCodeList;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ActivationCodeResultActivity extends BaseActivity {
	private TextView title;// 标题栏的标题
	private Button back;// 标题栏的按钮
	private GridView gv;
	/**
	 * Codes of the transaction, shared with the grid adapter and used by the copy button.
	 */
	private List<String> dataList = new ArrayList<>();
	private ActivationCodeResultAdapter adapter;
	private Button copyBTN;
	TextView numberTV;
	private String transNo;
	/**
	 * Clipboard service, looked up on the first copy and reused after that.
	 */
	private ClipboardManager cm;

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_activation_code_result);
		transNo = getIntent().getStringExtra("transNo");
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		gv = (GridView) findViewById(R.id.activity_activation_code_result_gv);
		copyBTN = (Button) findViewById(R.id.activity_activation_code_result_copy_btn);
		numberTV = (TextView) findViewById(R.id.activation_code_number);
	}

	@Override
	protected void initData() {
		title.setText("观赛劵");
		setBackBtnArea(back);
		MyOnClickListener onClickListener = new MyOnClickListener();
		back.setOnClickListener(onClickListener);
		copyBTN.setOnClickListener(onClickListener);
		adapter = new ActivationCodeResultAdapter(context,dataList);
		gv.setAdapter(adapter);
		if (!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		getResult();
	}


	private void getResult(){
		// The reply arrives as a ChargeActivationCodeListResult event.
		new GetChargeActivationCodeList(transNo).sendZzyHttprequest();
	}

	public void onEventMainThread(ChargeActivationCodeListResult result){
		// The list is cleared even on error, but the adapter is only refreshed on success.
		dataList.clear();
		if (result.getCode() == 0){
			dataList.clear();
			dataList.addAll(result.getData());
			int numberColumn = 2;
			// Up to five codes use one column, more use two; for example 5 codes give 1 column and
			// 6 give 2.
			if (dataList.size() <= 5){
				numberColumn = 1;
			}
			gv.setNumColumns(numberColumn);
			adapter.notifyDataSetChanged();
			numberTV.setText("您共获得" + dataList.size() + "个激活码");
		}else {
			ToastUtil.showShortToast(context,result.getMsg());
		}
	}

	private class MyOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_titlebar_leftBtn:
					finish();
					break;
				case R.id.activity_activation_code_result_copy_btn:
					try {
						if (cm==null){
							cm =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
						}
						// All codes are joined into one clipboard text by StringUtil.Array2String.
						cm.setText(StringUtil.Array2String(dataList));
						ToastUtil.showShortToast(context,"复制成功");
						// Only the first code is broadcast, with action
						// "ActivationCodeResultActivity.copy", and only when at least one code was
						// loaded.
						if (dataList != null && dataList.size() > 0){
							Intent intent = new Intent();
							intent.setAction("ActivationCodeResultActivity.copy");
							intent.putExtra("code",dataList.get(0));
							context.sendBroadcast(intent);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().unregister(this);
		}
	}
}
