/*
 * Shows a friends ranking list for one statistic and lets the user share their own place in it.
 * doOnCreate reads the year, event, statistic key, label and ranking type from the launch intent,
 * and takes userId from the logged-in account. initData sets up the title bar and list, borrows
 * the statistics model held by MinePlaperActivity, binds it to this screen and calls getData. The
 * model answers through notifyGetOK, which puts the current user's entry in front of the full
 * list. showShare builds its message from the first list entry, so it does nothing until data has
 * arrived.
 */
package com.ixvitro.basketball.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.adapter.RankListAdapter;
import com.ixvitro.basketball.activity.personal.player.MinePlaperActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTO;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.ShareBottomPopwinGridView;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity implements View.OnClickListener{
	
    //排名arg：year，userId ，eventId，techType
	
	private long eventId;
	private long userId;
	private String techType;
	private TextView valuesTV;
	private String techTypeCN;
	private int year;
	
	private Button back;
	private Button shareBTN;
	private TextView title;

	private ListView listView;
	
	private RankListAdapter adapter;
	/**
	 * Holds the current user's entry at index 0 when one is found, then every entry the model
	 * returned, so that user appears twice.
	 */
	private List<SingleScoreSortDTO> dataList = new ArrayList<SingleScoreSortDTO>();
	
	private int type;   //0场均，1总数,2生涯最高
	
	/**
	 * Shared with MinePlaperActivity through its static field, so it must already be set when this
	 * screen opens.
	 */
	private PersonalStatisticModel model;
	
	private ShareBottomPopwinGridView shareBottomPopwinGridView;
    /**
     * Paired by index with imgIds: entry i's label goes with entry i's icon, five share targets in
     * all.
     */
    private int[] textIds = {R.string.weixin,R.string.pengyouquan,R.string.qq,R.string.qqkongjian,R.string.xinlangweibo};
	private int[] imgIds = {R.drawable.wechat,R.drawable.share_wechat,R.drawable.qq,R.drawable.qzone,R.drawable.sina_weibo};
	/**
	 * Header label chosen in getData, reused as the statistic name in the share message.
	 */
	private String shareStr;
	
	private View mainView;
	@Override
	protected void doOnCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_rank_list);
		
		// Missing extras fall back to 0 here and for eventId and type; type 0 selects the per-game
		// average.
		year = getIntent().getIntExtra("year", 0);
		eventId = getIntent().getLongExtra("eventId", 0);
		
		// Without a logged-in account userId stays 0, so notifyGetOK matches only an entry whose
		// user id is 0.
		if(GlobalData.curAccount!=null){
			userId = GlobalData.curAccount.getId();
		}
		techType = getIntent().getStringExtra("techType");
		type = getIntent().getIntExtra("type", 0);
		techTypeCN =  getIntent().getStringExtra("techTypeCN");
	}

	/**
	 * Extra keys here must match the ones read in doOnCreate.
	 */
	public static void startActivity(Context context,int year,long eventId,long userId,String techType,String techTypeCN,int type){
		Intent intent = new Intent(context,RankListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("year", year);
		intent.putExtra("eventId", eventId);
		intent.putExtra("userId", userId);
		intent.putExtra("techType", techType);
		intent.putExtra("type", type);
		intent.putExtra("techTypeCN", techTypeCN);
		context.startActivity(intent);
	}
	
	@Override
	protected void initView() {
		back = (Button) findViewById(R.id.common_titlebar_leftBtn);
		title = (TextView) findViewById(R.id.common_titlebar_titleName);
		shareBTN = (Button) findViewById(R.id.common_titlebar_right_img_btn);
		
		listView = (ListView) findViewById(R.id.rank_listview);
		valuesTV = (TextView) findViewById(R.id.values_tv);
		mainView = findViewById(R.id.rank_list_mainview);
		
		shareBTN.setOnClickListener(this);
		back.setOnClickListener(this);
		
		
		
	}

	
	@Override
	protected void initData() {
		shareBTN.setBackgroundResource(R.drawable.icon_share);
		shareBTN.setVisibility(View.VISIBLE);
		// Forces the share button to a 22dp square, converted to pixels for the screen density.
		ViewGroup.LayoutParams lp = shareBTN.getLayoutParams();
		lp.height = ZzyUtil.dip2px(context, 22);
		lp.width = ZzyUtil.dip2px(context, 22);
		shareBTN.setLayoutParams(lp);
		
		shareBTN.setVisibility(View.VISIBLE);
		
		setBackBtnArea(back);
		setBackBtnArea(shareBTN);
		
		title.setText("我的排名");
		
		
		adapter = new RankListAdapter(context);
		listView.setAdapter(adapter);
		
		model = MinePlaperActivity.model;
		// Binds the model to this instance so its callbacks reach this screen rather than the one
		// that created it.
		model.setActivity(this);
		getData();
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_titlebar_leftBtn:
			finish();
			break;
		case R.id.common_titlebar_right_img_btn:
			showShare();
			break;

		default:
			break;
		}
	}

	/**
	 * Chooses the request and header from type: 0 asks for averages and prefixes "场均", 1 asks for
	 * totals with "总", and 2 asks for the single-game career best with "生涯最高" and a "（单场）" suffix.
	 * For example, type 1 with label 得分 shows "总得分". Any other type leaves the plain label and
	 * sends no request.
	 */
	private void getData() {
		String valuesStr = techTypeCN;
		switch (type) {
		case 0:
			valuesStr = "场均" + techTypeCN;
			model.getAverageData(year, eventId, userId,techType);
			break;
		case 1:
			valuesStr = "总" + techTypeCN;
			model.getLife(year, eventId, userId,techType);
			break;
		case 2:
			valuesStr = "生涯最高" + techTypeCN + "（单场）";
			model.getGetMaxLife(year, eventId, userId,techType);
			break;
		}
		this.shareStr = valuesStr;
		valuesTV.setText(valuesStr);
		
	}

	/**
	 * dataList is never cleared, so each call appends again. Example: data [A rank 1, B rank 2]
	 * with B as the current user gives [B, A, B]. If no entry matches, the list is just data.
	 */
	public void notifyGetOK(List<SingleScoreSortDTO> data) {
		
		// 当前用户的排名放在列表首位
		for(SingleScoreSortDTO dto:data){
			if(dto.getUserId()==userId){
				dataList.add(dto);
				break;
			}
		}
		
		dataList.addAll(data);
	
		adapter.upDataList(dataList);
	}
	/**
	 * Does nothing on failure; the list keeps whatever it showed before.
	 */
	public void notifyGetFail(){
		
	}
	
	
	public void showShare() {
		if(dataList.size()>0){
			// Reads the rank at index 0, which is the current user's only when notifyGetOK found
			// them; otherwise it is the first returned entry.
			String shareContent = "我的"+ shareStr + "在好友里面排名第" + dataList.get(0).getRank() + "喔，一起来看看吧！";
			shareBottomPopwinGridView = new ShareBottomPopwinGridView(context,
					textIds, imgIds, shareContent, "ShareScore");
			shareBottomPopwinGridView.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}
	
}
