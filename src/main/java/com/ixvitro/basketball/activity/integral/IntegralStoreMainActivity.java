/*
 * Shows the user's point balance and a pull-to-refresh, paged list of store items, with links to
 * the receiver-address editor, the exchange list and a help page. Loading goes through
 * IntegralStoreMainModel, which is registered on EventBus and reports back through the public
 * notify methods. A refresh asks for page 1 with 20 items and replaces the list, while load-more
 * asks for later pages of 10 and appends them. The balance is fetched again on every resume and
 * after a successful exchange.
 */
package com.ixvitro.basketball.activity.integral;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.MyWebviewActivity;
import com.ixvitro.basketball.adapter.before.IntegralStoreMainAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTO;
import com.ixvitro.basketball.data.dto.integral.IntegralGoodDTOList;
import com.ixvitro.basketball.data.dto.integral.UserIntegralInfoDTO;
import com.ixvitro.basketball.model.IntegralStoreMainModel;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class IntegralStoreMainActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	private Button back;
	private Button receiverAddress;
	private TextView title;
	private Button exchangeBTN;

	private TextView getIntegralTV;
	private TextView jifenNumberTV;

	private SimpleXListView listView;
	private IntegralStoreMainAdapter adapter;
	/**
	 * Starts as an empty DTO so the adapter and the address screen have an object before the first
	 * fetch; notifyGetOK replaces it.
	 */
	private volatile UserIntegralInfoDTO data = new UserIntegralInfoDTO();

	/**
	 * Set by reLoadData and cleared by the next non-null list result, which then drops the old
	 * items before appending.
	 */
	private boolean isRefresh = false;
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Items gathered across all loaded pages; the adapter is given this whole list on every
	 * update.
	 */
	private List<IntegralGoodDTO> GoodsList = new ArrayList<IntegralGoodDTO>();

	public static void startActivity(Context context){
		Intent intent = new Intent(context, IntegralStoreMainActivity.class);
		// CLEAR_TOP removes activities above an existing instance of this screen, so returning
		// here does not stack a second copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_integral_store_main);
	}

	@Override
	protected void initView() {
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);

		receiverAddress = (Button) findViewById(R.id.common_titlebar_right_iv_btn);

		getIntegralTV = (TextView) findViewById(R.id.integral_store_get_text);
		jifenNumberTV = (TextView) findViewById(R.id.integral_store_my_jifen_number);
		listView = (SimpleXListView) findViewById(R.id.integral_store_list);
		exchangeBTN = (Button) findViewById(R.id.exchange_goods_list_btn);
	}

	@Override
	protected void initData() {
		title.setText("商城");
		setBackBtnArea(back);
		receiverAddress.setVisibility(View.VISIBLE);
		receiverAddress.setText("收货地址");
		
		receiverAddress.setOnClickListener(this);
		back.setOnClickListener(this);
		getIntegralTV.setOnClickListener(this);
		exchangeBTN.setOnClickListener(this);
		// The model must exist before onResume runs, because onResume calls
		// model.getUserIntegralInfo. EventBus delivers events to the model, not to this activity.
		model = new IntegralStoreMainModel(this);
		EventBus.getDefault().register(model);
		adapter = new IntegralStoreMainAdapter(this,data);
		listView.setPullRefreshEnable(true);
		// Load-more stays off until a list result reports hasNext.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);

		listView.setAdapter(adapter);
		reLoadData();
	}

	private IntegralStoreMainModel model;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.integral_store_get_text:
			getIntegralSpec();
			break;
		case R.id.exchange_goods_list_btn:
			ExchangeListActivity.startActivity(context);
			break;
		case R.id.common_titlebar_right_iv_btn:
			ModifyReceiverAddressActivity.startActivity(context,data);
			break;
			default:
				break;
		}
	}

	private void getIntegralSpec(){
		// Requests the text on earning points, using the token and an Authorization value built
		// for the integral/desc path. The work runs on the IO scheduler and the result arrives on
		// the main thread. On code 0 the data is cast to String and opened in a web view; a
		// failure leaves the screen unchanged.
		RetrofitUtil.init()
				.getIntegral(GlobalData.token, StringUtil.getAuthorization("integral/desc"))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseObserver<Object>() {
					@Override
					protected void onSuccees(BaseEntry<Object> t) throws Exception {
						if(t.getCode()==0){
							String data = (String) t.getData();
							MyWebviewActivity.startActivity(IntegralStoreMainActivity.this, data, "如何获得更多积分");
						}
					}

					@Override
					protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the balance each time the screen returns to the foreground, for example after
		// an exchange made on another screen.
		model.getUserIntegralInfo();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(model);
	}

	/**
	 * Replaces the held DTO and pushes it to the adapter, so later taps on the address button pass
	 * the fresh data.
	 */
	public void notifyGetOK(UserIntegralInfoDTO data){
		this.data = data;
		adapter.setData(data);
		jifenNumberTV.setText(data.getIntegral()+"");
	}

	public void notifyGetFail(String msg){
		listView.stopRefresh();
		listView.stopLoadMore();

		hideWaitDialog();
		ToastUtil.showShortToast(context, msg);
	}

	/**
	 * Both list animations stop first. A null result changes nothing; otherwise hasNext decides
	 * whether further loading stays enabled.
	 */
	public void notifyGetDataListOK(IntegralGoodDTOList result){
		listView.stopRefresh();
		listView.stopLoadMore();
		if (result!=null) {
			if (isRefresh) {
				isRefresh = false;
				GoodsList.clear();
			}
			listView.setPullLoadEnable(result.getHasNext());
			GoodsList.addAll(result.getResults());
			adapter.updateListView(GoodsList);
		}
	}

	public void notifyExchangeOK(){
		hideWaitDialog();
		ToastUtil.showShortToast(context, "兑换成功");
		// The balance is fetched again so the shown points reflect what the exchange spent.
		model.getUserIntegralInfo();
	}

	@Override
	public void onRefresh() {
		reLoadData();
	}

	@Override
	public void onLoadMore() {
		// The first page holds 20 items, so paging in steps of 10 continues at page 3
		if (pageNumber == 1) {
			pageNumber = 2;
		} 
		// Successive load-mores request pages 3, 4, 5 and so on, each of size 10, until reLoadData
		// resets to page 1 with size 20.
		pageNumber += 1;
		pageSize = 10;
		model.getIntegralListData(pageNumber,pageSize);
	}

	private void reLoadData() {
		// isRefresh is set before the request so that its reply clears the old items.
		isRefresh = true;
		pageNumber = 1;
		pageSize = 20;
		model.getIntegralListData(pageNumber,pageSize);
	}
	
}
