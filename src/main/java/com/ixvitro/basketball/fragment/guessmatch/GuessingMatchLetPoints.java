/*
 * Shows the spread win/loss betting options for the current match in a pull-to-refresh list and
 * keeps exactly one option selected. initData wires the adapter and listeners, registers on the
 * EventBus and requests the rule info. The reply reaches onEventMainThread, which refills
 * dataList, selects the first option and pushes its rate and rule detail id to the hosting
 * GuessingMatchActivity. Item taps move the selection and push the new rate the same way, and
 * getGuessRate reads the rate of the selected item.
 */
package com.ixvitro.basketball.fragment.guessmatch;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.live.guessmatch.GuessingMatchActivity;
import com.ixvitro.basketball.adapter.before.GuessingMatchVictoryOrDefeatAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessDetailBetDTO;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessRuleDetailDTOResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.live.guessmatch.GetGuessRuleInfoManager;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜比赛让分胜负界面
 */
public class GuessingMatchLetPoints extends GeneralBaseFragment {
    private SimpleXListView mListView;
    private View noDataView;

    // 数据相关
    private List<GuessDetailBetDTO> dataList=new ArrayList<GuessDetailBetDTO>();
    private GuessingMatchVictoryOrDefeatAdapter adapter;

    /*主视图的资源id*/
    protected int getMainContentViewId() {
        return R.layout.fragment_guessing_match_victory_difference;
    }

    /* 初始化视图组件 */
    protected void initComponent() {
        mListView = (SimpleXListView) mRoot.findViewById(R.id.guess_match_victory_or_defeat_lv);
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.guess_match_no_data_ll, null);
    }

    @Override
    protected void initData() {
        dataList.clear();
        adapter=new GuessingMatchVictoryOrDefeatAdapter(getActivity(),dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new MyOnItemClickListener());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                ((GuessingMatchActivity)getActivity()).setGuessRate(0,0);
                getDetailInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        getDetailInfo();
    }

    public void getDetailInfo() {
        GetGuessRuleInfoManager getGuessCotanrinfoManager=new
                GetGuessRuleInfoManager(GuessingMatchActivity.matchId, "SPREAD_WIN_LOST");
        getGuessCotanrinfoManager.sendZzyHttprequest();
    }


    public void onEventMainThread(GuessRuleDetailDTOResult result) {
        // Every GuessRuleDetailDTOResult posted on the bus reaches this handler, including the
        // "BIG_SMALL_SCORE" replies requested by the over/under screen, so only the matching type
        // is handled.
        if(result.getGuessType().equals("SPREAD_WIN_LOST")){
            dataList.clear();
            mListView.stopRefresh();
            if (result.getCode()== 0){
                ((GuessingMatchActivity)getActivity()).reSetData(result.getData());
                dataList.addAll(result.getData().getGuessDetailBetList());
                if(dataList.size()>0){
                    // The first option is the default selection after each load.
                    dataList.get(0).setSelect(true);
                    ((GuessingMatchActivity)getActivity()).setGuessRate(dataList.get(0).getGuessRate(),
                            dataList.get(0).getGuessRuleDetailId());
                }
            }else{
                ToastUtil.showShortToast(getActivity(), result.getMsg());
            }
            adapter.notifyDataSetChanged();
            // A header count of 1 is taken to mean only the pull-refresh header, and 2 means the
            // no-data view is already added. For example, an empty reply gives 1 and adds the
            // view, making 2, and a later non-empty reply sees 2 and removes it.
            if(dataList.size()==0&&mListView.getHeaderViewsCount()==1){
                mListView.addHeaderView(noDataView);
            }
            if(dataList.size()>0&&mListView.getHeaderViewsCount()==2){
                mListView.removeHeaderView(noDataView);
            }
        }
    }

    /**
     * 获取赔率
     * */
    public double getGuessRate(){
        // Stays 0 when the list is empty or no item is selected.
        double guessRate=0;
        for(int i=0;i<dataList.size();i++){
            if(dataList.get(i).isSelect()){
                guessRate=dataList.get(i).getGuessRate();
                break;
            }
        }
        return guessRate;
    }

    // 实现OnItemClick接口
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          try {
              // 列表有一个下拉刷新头部，因此位置减一
              if(!dataList.get(position-1).isSelect()){
                  // Every flag is cleared before the tapped one is set, so only one item is
                  // selected at a time.
                  for(int i = 0; i < dataList.size(); i++) {
                      dataList.get(i).setSelect(false);
                  }
                  dataList.get(position-1).setSelect(true);
                  adapter.notifyDataSetChanged();
                  ((GuessingMatchActivity)getActivity()).setGuessRate(
                          dataList.get(position-1).getGuessRate(),
                          dataList.get(position-1).getGuessRuleDetailId());
              }
          }catch (Exception e){
			  e.printStackTrace();
          }
        }
    }
}
