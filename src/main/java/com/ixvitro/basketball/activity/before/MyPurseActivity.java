/*
 * Shows the user's wallet: two currency balances and a paged list of account-flow records that can
 * be filtered by direction and by month. Each onResume asks for the balances. The
 * MyAccountDTOResult handler fills them and then calls onRefresh, so the flow list reloads after
 * every balance answer. List requests use the current orient, yearmonth, pageNumber and pageSize
 * fields, and AccountflowDTOListResult answers arrive on the main thread through EventBus, which
 * is registered in initData and unregistered in onDestroy. The month popup and the three direction
 * labels both change those fields and restart from page one.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyPurseAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.AccountflowDTO;
import com.ixvitro.basketball.data.dto.AccountflowDTOListResult;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTOResult;
import com.ixvitro.basketball.data.dto.MydialogDTO;
import com.ixvitro.basketball.net.GetAccountflowMyaccountManager;
import com.ixvitro.basketball.net.GetUserAccountManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.dialog.MyDialog;
import com.ixvitro.basketball.widget.popwin.MyPursePopwin;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人钱包
 */
public class MyPurseActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{

	private ImageView back;
	private TextView title;
	/**
	 * shouzhi1 to shouzhi3 are the three direction choices recoloured by setTextBg; directTV shows
	 * the label of the chosen one.
	 */
	private TextView shouzhi1,shouzhi2,shouzhi3,directTV,dateTV;
	private LinearLayout shouzhiLL;
	private ImageView shouzhiIV;
	private RelativeLayout dataRL,shouzhiRL;
	
	private View mainView;
	private SimpleXListView listView;
	private MyPurseAdapter adapter;
	private TextView jinbiTV,qiubiTV;
	private TextView RechargeBtn;
	private Button tixianBTN;
	private TextView shouzhiTV;
	
	/**
	 * Backing list shared with the adapter: a refresh answer replaces its rows and a load-more
	 * answer appends to them.
	 */
	private List<AccountflowDTO> dataList=new ArrayList<AccountflowDTO>();
	/**
	 * Set by onRefresh and cleared by the next list answer, which uses it to drop the old rows
	 * before adding new ones.
	 */
	private boolean isRefresh= false;
	/**
	 * A refresh asks for page 1 of 20 rows; load more switches to pages of 10 (see onLoadMore).
	 */
	private int pageNumber=1;
	private int pageSize=20;
	/**
	 * -1 goes with the combined income and expense label, 0 with the income label and 1 with the
	 * expense label (see setTextBg); it is sent unchanged as the request filter.
	 */
	private int orient=-1;
	private String yearmonth;//检索时间。不穿就是全部时间
	
	private PopListenner popListenner;
	private MyDialog dialog;
	private OnMyDialogListener onmyDialogListener;
	private MyPursePopwin popwin;
	/**
	 * Whether the row of direction choices is expanded; toggled by showLayout.
	 */
	private boolean isShowSZ=false;
	
	public static void startActivity(Context context) {
		Intent intent = new Intent(context, MyPurseActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_purse);
		
	}


	@Override
	protected void initView() {
		back=(ImageView) findViewById(R.id.img_back);
		title=(TextView) findViewById(R.id.tv_title);
		RechargeBtn=(TextView) findViewById(R.id.my_purse_jinbi_recharge_btn);
		
		dataRL=(RelativeLayout) findViewById(R.id.my_purse_riqi_rl);
		
		
		mainView=findViewById(R.id.my_purse_mainview);
		listView=(SimpleXListView) findViewById(R.id.my_purse_listview);
		
		jinbiTV=(TextView) findViewById(R.id.my_purse_jinbi_tv2);
		qiubiTV=(TextView) findViewById(R.id.my_purse_qiubi_tv2);
		dateTV=(TextView) findViewById(R.id.my_purse_riqi_tv);
		shouzhiTV=(TextView) findViewById(R.id.my_purse_shouru_zhichu_context);
		shouzhiLL=(LinearLayout) findViewById(R.id.my_purse_shouzhi_ll);
		shouzhiIV=(ImageView) findViewById(R.id.my_purse_shouru_zhichu_iv);
		
		shouzhi1=(TextView) findViewById(R.id.my_purse_shouzhi1);
		shouzhi2=(TextView) findViewById(R.id.my_purse_shouzhi2);
		shouzhi3=(TextView) findViewById(R.id.my_purse_shouzhi3);
		directTV=(TextView) findViewById(R.id.my_purse_shouzhi_dir_tv);
		
		tixianBTN=(Button) findViewById(R.id.my_purse_qiubi_btn);
		shouzhiRL=(RelativeLayout) findViewById(R.id.my_purse_shouru_zhichu_rl);
	}

	@Override
	protected void initData() {
		setBackBtnArea(back);
		setBackBtnArea(RechargeBtn);
		title.setText("我的钱包");
		back.setOnClickListener(this);
		RechargeBtn.setOnClickListener(this);
		dataRL.setOnClickListener(this);
		shouzhiRL.setOnClickListener(this);
		
		shouzhi1.setOnClickListener(this);
		shouzhi2.setOnClickListener(this);
		shouzhi3.setOnClickListener(this);
		
		tixianBTN.setOnClickListener(this);
		
		popListenner=new PopListenner();
		
		// The adapter is built over dataList, the same list the answer handler fills.
		adapter=new MyPurseAdapter(context,dataList);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		// Load more stays off until a list answer reports hasNext.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		EventBus.getDefault().register(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.my_purse_jinbi_recharge_btn:
			RechargeMoneyActivity.startActivity(context);
			break;
		case R.id.my_purse_qiubi_btn:
			// A toast appears whenever user info is missing or isCertify is not 0; only isCertify
			// equal to 0 opens the verification prompt.
			if (GlobalData.myUserInfoDTO!=null&&GlobalData.myUserInfoDTO.getIsCertify()==0) {
				showMyDialog();
			} else {
				ToastUtil.showShortToast_All(context, "该功能正在开发,敬请期待");
			}
			break;
		case R.id.my_purse_riqi_rl:
			showPop();
			break;
		case R.id.my_purse_shouru_zhichu_rl:
			showLayout();
			break;
		case R.id.my_purse_shouzhi1:
			setTextBg(1);
			break;
		case R.id.my_purse_shouzhi2:
			setTextBg(2);
			break;
		case R.id.my_purse_shouzhi3:
			setTextBg(3);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 显示隐藏的布局
	 */
	private void showLayout() {
		// Each tap flips between the collapsed summary text and the expanded row of choices, and
		// swaps the arrow icon to match.
		isShowSZ=!isShowSZ;
		if (isShowSZ) {
			shouzhiTV.setVisibility(View.GONE);
			shouzhiLL.setVisibility(View.VISIBLE);
			shouzhiIV.setImageResource(R.drawable.jinru);
		} else {
			shouzhiLL.setVisibility(View.GONE);
			shouzhiTV.setVisibility(View.VISIBLE);
			shouzhiIV.setImageResource(R.drawable.fanhui);
		}
	}
	
	private void setTextBg(int position) {
		int selsectColor=Color.parseColor("#333333");
		int disSelsectColor=Color.parseColor("#9c9c9c");
		// Positions outside 1 to 3 change neither orient nor the colours, but they still trigger
		// the refresh below.
		switch (position) {
		case 1:
			orient=-1;
			shouzhi1.setTextColor(selsectColor);
			shouzhi2.setTextColor(disSelsectColor);
			shouzhi3.setTextColor(disSelsectColor);
			directTV.setText("当月收支");
			break;
		case 2:
			orient=0;
			shouzhi1.setTextColor(disSelsectColor);
			shouzhi2.setTextColor(selsectColor);
			shouzhi3.setTextColor(disSelsectColor);
			directTV.setText("当月收入");
			break;
		case 3:
			orient=1;
			shouzhi1.setTextColor(disSelsectColor);
			shouzhi2.setTextColor(disSelsectColor);
			shouzhi3.setTextColor(selsectColor);
			directTV.setText("当月支出");
			break;

		default:
			break;
		}
		//刷新
		onRefresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		//账户余额
		getMyAccount();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	
	private void showPop(){
		if (popwin==null) {
			// Built once on first use at 191 dp converted to pixels, then reused with the same
			// listener on every later tap.
			popwin=new MyPursePopwin(context, ZzyUtil.dip2px(context, 191), popListenner);
		}
		popwin.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private class PopListenner implements  MyPursePopwin.OnMyselectedListener{
		@Override
		public void onChoose(int position,String dateStr) {
			// Choice 0 means all time: yearmonth becomes an empty string, not null. Other choices
			// turn a label like "Y年M月" into "Y-M" by replacing 年 with a dash and dropping 月.
			if (position==0) {
				yearmonth="";
				dateTV.setText("全部");
			} else {
				String date=dateStr.replace("年", "-").replace("月", "");
				yearmonth=date.trim();
				dateTV.setText(yearmonth);
			}
			onRefresh();
		}
	}
	
	/**
	 * 获取收支列表信息
	 */
	private void getAccountflow(int orient,String yearmonth,int pageNumber,int pageSize){
		new GetAccountflowMyaccountManager(orient,yearmonth,pageNumber,pageSize).sendZzyHttprequest();
	}
	
	/**
	 * Spinners stop first. On a refresh the old rows are dropped before the result is checked, so
	 * a failed refresh leaves an empty list, and a failed answer leaves load more as it was.
	 */
	public void onEventMainThread(AccountflowDTOListResult result){
		listView.stopRefresh();
		listView.stopLoadMore();
		if (isRefresh) {
			isRefresh=false;
			dataList.clear();
		}
		if (result!=null&&result.getCode()==0) {
			// getData() is used unchecked whenever code is 0.
			listView.setPullLoadEnable(result.getData().getHasNext());
			dataList.addAll(result.getData().getResults());
		}
		adapter.setDataList(dataList);
	}
	
	/**
	 * 获取账户信息
	 */
	private void getMyAccount(){
		new GetUserAccountManager().sendZzyHttprequest();
	}
	
	/**
	 * Only the GB and LQB codes update a view and other codes are ignored; onRefresh runs whatever
	 * the outcome, including a null or failed result.
	 */
	public void onEventMainThread(MyAccountDTOResult result){
		if (result!=null&&result.getCode()==0) {
			if (result.getData().size()>0&&jinbiTV!=null&&qiubiTV!=null) {
				for (MyAccountDTO dto : result.getData()) {
					if (dto.getCurrencyCode().equals("GB")) {
						jinbiTV.setText(""+dto.getBalance());
					} else if (dto.getCurrencyCode().equals("LQB")) {
						qiubiTV.setText(""+dto.getBalance());
					}
				}
			}
		}
		//获取列表
		onRefresh();
	}

	@Override
	public void onRefresh() {
		// Resets to page 1 of 20, turns load more off until the answer says more exists, and
		// scrolls to the top before sending the request.
		isRefresh=true;
		pageNumber=1;
		pageSize=20;
		listView.setPullLoadEnable(false);
		listView.setSelectionAfterHeaderView();
		getAccountflow(orient, yearmonth, pageNumber, pageSize);
	}

	@Override
	public void onLoadMore() {
		// The refresh covered 20 rows, so switching to pages of 10 and jumping from page 1 to 3
		// asks for rows 21 to 30 when the server skips (pageNumber-1)*pageSize rows: (3-1)*10 =
		// 20. Later calls ask for pages 4, 5 and so on.
		if (pageNumber==1) {
			pageNumber=2;
		}
		pageNumber++;
		pageSize=10;
		getAccountflow(orient, yearmonth, pageNumber, pageSize);
	}

	@Override
	public boolean isChangeTop() {
		return true;
	}
	
	private void showMyDialog() {
		// The dialog and its listener are built once on first use and reused after that.
		if (dialog==null) {
			onmyDialogListener=new OnMyDialogListener();
			MydialogDTO dto=new MydialogDTO();
			dto.setTitleStr("需要实名认证后，才可以提现");
			dto.setLeftStr("取消");
			dto.setRightStr("立即认证");
			dialog=new MyDialog(context, dto, onmyDialogListener);
		}
		dialog.show();
	}
	
	private class OnMyDialogListener implements MyDialog.OnMyDialogListener{

		@Override
		public void onChoose(boolean isSure) {
			// Only the confirm choice opens the verification screen; cancel does nothing here.
			if (isSure) {
				//实名认证
				CertificationActivity.startActivity(context);
			}
		}
		
	}
}
