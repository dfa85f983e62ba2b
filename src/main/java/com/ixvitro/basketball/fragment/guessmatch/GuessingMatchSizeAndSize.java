/*
 * Shows the over/under score guess for the current match as two fixed panels, left and right,
 * instead of a list. It requests the "BIG_SMALL_SCORE" rule, receives the result through the
 * EventBus, fills the panels from the two bet options and switches between the data layout and the
 * no-data layout. isLeftChecked holds the selected side. setIsLeftChecked restyles both panels and
 * pushes the chosen option's rate and rule detail id to the hosting GuessingMatchActivity. Panel
 * taps and each fresh result go through that method, and getGuessRate reads the rate for the
 * selected side.
 */
package com.ixvitro.basketball.fragment.guessmatch;

import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.guessmatch.GuessingMatchActivity;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessDetailBetDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessRuleDetailDTOResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessRuleInfoManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜比赛大小分界面
 */
public class GuessingMatchSizeAndSize extends GeneralBaseFragment {
	/**
	 * The container for both panels, shown only while dataList has entries.
	 */
	private RelativeLayout dataRL;
	/**
	 * Here the no-data view is part of the layout and is only shown or hidden, unlike the list
	 * screens, which add it as a header.
	 */
	private View noDataView;

	private TextView leftZhichilvTV;
	private ImageView leftZhichilvIV;
	private RelativeLayout leftBgRL;
	private TextView leftNameTV;
	private TextView leftBeilvTV;
	private ImageView leftStatusIV;
	private RelativeLayout leftAllView;

	private TextView rightZhichilvTV;
	private ImageView rightZhichilvIV;
	private RelativeLayout rightBgRL;
	private TextView rightNameTV;
	private TextView rightBeilvTV;
	private ImageView rightStatusIV;
	private RelativeLayout rightAllView;

	private TextView leftMyBetTV;
	private TextView rightMyBetTV;
	private TextView presetScoreTV;

	private TextView leftMaxBetAliasTV; //最高投注用户
	private TextView leftMaxBetGoldTV; //最高投注金额
	private TextView rightMaxBetAliasTV; //最高投注用户
	private TextView rightMaxBetGoldTV; //最高投注金额

	/**
	 * Index 0 feeds the left panel and index 1 the right. The panel texts are filled only when
	 * there are exactly two entries.
	 */
	private List<GuessDetailBetDTO> dataList=new ArrayList<GuessDetailBetDTO>();
	/**
	 * True selects the left option (index 0) and false the right (index 1). It is reset to left
	 * after every successful reply.
	 */
	private boolean isLeftChecked=true;

	private MyOnClickListener myOnClickListener;

	/*主视图的资源id*/
	protected int getMainContentViewId() {
		return R.layout.fragment_guessing_match_size_and_size;
	}

	/* 初始化视图组件 */
	protected void initComponent() {
		leftZhichilvTV = (TextView) mRoot.findViewById(R.id.size_and_sieze_left_zhichilv_tv);
		leftZhichilvIV = (ImageView) mRoot.findViewById(R.id.size_and_sieze_left_zhichilv_iv);
		leftBgRL = (RelativeLayout) mRoot.findViewById(R.id.size_and_sieze_left_ll2);
		leftNameTV = (TextView) mRoot.findViewById(R.id.size_and_sieze_left_name_tv);
		leftBeilvTV = (TextView) mRoot.findViewById(R.id.size_and_sieze_left_beilv_tv);
		leftStatusIV = (ImageView) mRoot.findViewById(R.id.size_and_sieze_left_status_iv);
		leftAllView = (RelativeLayout) mRoot.findViewById(R.id.size_and_sieze_left_allview);

		rightZhichilvTV = (TextView) mRoot.findViewById(R.id.size_and_sieze_right_zhichilv_tv);
		rightZhichilvIV = (ImageView) mRoot.findViewById(R.id.size_and_sieze_right_zhichilv_iv);
		rightBgRL = (RelativeLayout) mRoot.findViewById(R.id.size_and_sieze_right_ll2);
		rightNameTV = (TextView) mRoot.findViewById(R.id.size_and_sieze_right_name_tv);
		rightBeilvTV = (TextView) mRoot.findViewById(R.id.size_and_sieze_right_beilv_tv);
		rightStatusIV = (ImageView) mRoot.findViewById(R.id.size_and_sieze_right_status_iv);
		rightAllView = (RelativeLayout) mRoot.findViewById(R.id.size_and_sieze_right_allview);

		leftMyBetTV=(TextView)mRoot.findViewById(R.id.size_and_sieze_left_my_bet_tv);
		rightMyBetTV=(TextView)mRoot.findViewById(R.id.size_and_sieze_right_my_bet_tv);

		presetScoreTV=(TextView)mRoot.findViewById(R.id.size_and_sieze_center_presetScore);
		leftMaxBetAliasTV = (TextView) mRoot.findViewById(R.id.size_and_size_max_name_left_tv);
		leftMaxBetGoldTV= (TextView) mRoot.findViewById(R.id.size_and_size_max_gold_left_tv);
		rightMaxBetAliasTV = (TextView) mRoot.findViewById(R.id.size_and_size_max_name_right_tv);
		rightMaxBetGoldTV= (TextView) mRoot.findViewById(R.id.size_and_size_max_gold_right_tv);

		dataRL = (RelativeLayout) mRoot.findViewById(R.id.fragment_guessing_match_size_and_size_rl);
		// Hidden until the first reply, so empty panels are not shown while loading.
		dataRL.setVisibility(View.GONE);
		noDataView = mRoot.findViewById(R.id.fragment_guessing_match_no_data_rl);
	}

	@Override
	protected void initData() {
		myOnClickListener=new MyOnClickListener();
		leftAllView.setOnClickListener(myOnClickListener);
		rightAllView.setOnClickListener(myOnClickListener);
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		getDetailInfo();
	}

	/**
	 * Changes only how the left panel looks, with orange support text, white name and rate and the
	 * filled background when selected, and grey otherwise. Selection state and the activity's rate
	 * are handled by setIsLeftChecked.
	 */
	private void setLeftCheck(boolean isCheck){
		int textColor;
		if (isCheck) {
			textColor = Color.parseColor("#ff5500");
			leftZhichilvTV.setTextColor(textColor);
			leftZhichilvIV.setImageResource(R.drawable.guess_match_zhichi1);
			leftBgRL.setBackgroundResource(R.drawable.guess_match_mianban1);
			leftNameTV.setTextColor(Color.WHITE);
			leftBeilvTV.setTextColor(Color.WHITE);
			leftStatusIV.setImageResource(R.drawable.guess_match_lv_xuanzhong);
		} else {
			textColor = Color.parseColor("#737373");
			leftZhichilvTV.setTextColor(textColor);
			leftZhichilvIV.setImageResource(R.drawable.guess_match_zhichi2);
			leftBgRL.setBackgroundResource(R.drawable.guess_match_mianban2);
			leftNameTV.setTextColor(textColor);
			leftBeilvTV.setTextColor(textColor);
			leftStatusIV.setImageResource(R.drawable.guess_match_weixuan);
		}
	}

	/**
	 * Does the same as setLeftCheck, for the right panel.
	 */
	private void setrightCheck(boolean isCheck){
		int textColor ;
		if (isCheck) {
			textColor = Color.parseColor("#ff5500");
			rightZhichilvTV.setTextColor(textColor);
			rightZhichilvIV.setImageResource(R.drawable.guess_match_zhichi1);
			rightBgRL.setBackgroundResource(R.drawable.guess_match_mianban1);
			rightNameTV.setTextColor(Color.WHITE);
			rightBeilvTV.setTextColor(Color.WHITE);
			rightStatusIV.setImageResource(R.drawable.guess_match_lv_xuanzhong);
		}else{
			textColor = Color.parseColor("#737373");
			rightZhichilvTV.setTextColor(textColor);
			rightZhichilvIV.setImageResource(R.drawable.guess_match_zhichi2);
			rightBgRL.setBackgroundResource(R.drawable.guess_match_mianban2);
			rightNameTV.setTextColor(textColor);
			rightBeilvTV.setTextColor(textColor);
			rightStatusIV.setImageResource(R.drawable.guess_match_weixuan);
		}
	}


	public void getDetailInfo() {
		GetGuessRuleInfoManager getGuessCotanrinfoManager=new
				GetGuessRuleInfoManager(GuessingMatchActivity.matchId, "BIG_SMALL_SCORE");
		getGuessCotanrinfoManager.sendZzyHttprequest();
	}


	public void onEventMainThread(GuessRuleDetailDTOResult result) {
		// Replies for other guess types, such as the spread screen's "SPREAD_WIN_LOST", also
		// arrive here and are ignored.
		if(result.getGuessType().equals("BIG_SMALL_SCORE")){
			dataList.clear();
			if (result.getCode()== 0){
				((GuessingMatchActivity)getActivity()).reSetData(result.getData());
				dataList.addAll(result.getData().getGuessDetailBetList());
				presetScoreTV.setText("" + result.getData().getPresetScore());
				// The panels are filled and the selection is reset only on success. On failure the
				// toast shows the server message, and the emptied list hides the panels below.
				refreshData();
			}else{
				ToastUtil.showShortToast(getActivity(), result.getMsg());
			}
			// Any non-empty list shows the panels, and an empty or failed reply shows the no-data
			// view.
			if(dataList.size()>0){
				dataRL.setVisibility(View.VISIBLE);
				noDataView.setVisibility(View.GONE);
			}else{
				dataRL.setVisibility(View.GONE);
				noDataView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void refreshData(){
		// With any count other than two, the texts stay as they were, but the selection reset
		// after this block still runs.
		if(dataList.size()==2){
			for(int i=0;i<dataList.size();i++){
				GuessDetailBetDTO dto=dataList.get(i);
				if(i==0){
					leftZhichilvTV.setText(dto.getBetRate()+"%");
					leftBeilvTV.setText(""+dto.getGuessRate());
					leftMyBetTV.setText(Html.fromHtml("你已投注<font color='#ff5500'>"+dto.getMyBetGold()+"</font>金币"));
					// The top-bettor line appears only when both an alias and a non-zero amount
					// are present, and otherwise a grey placeholder is shown.
					if (!StringUtil.isEmpty(dto.getBetMaxUserAlias())&&dto.getBetMaxGold()!=0) {
						leftMaxBetAliasTV.setText(Html.fromHtml("MAX:<font color='#ff5500'>" +dto.getBetMaxUserAlias()+ "</font>"));
						leftMaxBetGoldTV.setText(Html.fromHtml("投注<font color='#ff5500'>" + dto.getBetMaxGold() + "</font>金币"));
					}else{
						leftMaxBetAliasTV.setText(Html.fromHtml("<font color='#d3d3d3'>MAX:暂无</font>"));
						leftMaxBetGoldTV.setText(Html.fromHtml("<font color='#d3d3d3'>投注0金币</font>"));
					}
					leftNameTV.setText(dto.getDetailDesc());
				}else{
					rightZhichilvTV.setText(dto.getBetRate()+"%");
					rightBeilvTV.setText(""+dto.getGuessRate());
					rightMyBetTV.setText(Html.fromHtml("你已投注<font color='#ff5500'>"+dto.getMyBetGold()+"</font>金币"));
					if (!StringUtil.isEmpty(dto.getBetMaxUserAlias())&&dto.getBetMaxGold()!=0) {
						rightMaxBetAliasTV.setText(Html.fromHtml("MAX:<font color='#ff5500'>" + dto.getBetMaxUserAlias()+ "</font>"));
						rightMaxBetGoldTV.setText(Html.fromHtml("投注<font color='#ff5500'>" + dto.getBetMaxGold() + "</font>金币"));
					}else{
						rightMaxBetAliasTV.setText(Html.fromHtml("<font color='#d3d3d3'>MAX:暂无</font>"));
						rightMaxBetGoldTV.setText(Html.fromHtml("<font color='#d3d3d3'>投注0金币</font>"));
					}
					rightNameTV.setText(dto.getDetailDesc());
				}
			}
		}
		// Each fresh result returns the selection to the left option and pushes its rate.
		isLeftChecked=true;
		setIsLeftChecked(isLeftChecked);
	}

	private void setIsLeftChecked(boolean isLeftChecked){
		// Stores the side before restyling, so getGuessRate agrees with what is shown.
		this.isLeftChecked=isLeftChecked;
		if(isLeftChecked){
			setLeftCheck(true);
			setrightCheck(false);
		}else{
			setLeftCheck(false);
			setrightCheck(true);
		}
		// The rate is pushed only when both options exist, and otherwise the activity keeps its
		// previous value.
		if(dataList.size()==2){
			if(isLeftChecked){
				((GuessingMatchActivity)getActivity()).setGuessRate(dataList.get(0).getGuessRate(),
						dataList.get(0).getGuessRuleDetailId());
			}else{
				((GuessingMatchActivity)getActivity()).setGuessRate(dataList.get(1).getGuessRate(),
						dataList.get(1).getGuessRuleDetailId());
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only logs lifecycle calls.
		StringUtil.printLog(getClass().getName(),"onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		StringUtil.printLog(getClass().getName(),"onStart");
	}


	/**
	 * 获取赔率
	 * */
	public double getGuessRate(){
		double guessRate=0;
		for(int i=0;i<dataList.size();i++){
			// For example, with two entries and the right side selected, index 0 is skipped and
			// index 1's rate is returned. With one entry and the right side selected, the loop
			// ends and 0 is returned.
			if(i==0&&isLeftChecked){
				guessRate=dataList.get(i).getGuessRate();
				break;
			}else if(i==1&&!isLeftChecked) {
				guessRate=dataList.get(i).getGuessRate();
				break;
			}
		}
		return guessRate;
	}

	private class MyOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// The view id picks the side. Tapping the side that is already selected applies it
			// again and pushes the same rate once more.
			switch (v.getId()) {
				case R.id.size_and_sieze_left_allview:
					isLeftChecked=true;
					setIsLeftChecked(isLeftChecked);
					break;

				case R.id.size_and_sieze_right_allview:
					isLeftChecked=false;
					setIsLeftChecked(isLeftChecked);
					break;

				default:
					break;
			}
		}
	}
}
