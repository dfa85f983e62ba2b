/*
 * Shows the score-gap guessing options for the current match as a pull-to-refresh list in which
 * one option is selected. getDetailInfo sends a request tagged "SCORE_GAP", and the answer comes
 * back through EventBus to onEventMainThread. That method refills dataList, preselects the first
 * entry and passes its rate and rule detail id to GuessingMatchActivity. Item clicks move the
 * selection and report it the same way, and getGuessRate reads it back.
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

public class GuessingMatchVictoryDifference extends GeneralBaseFragment {

    private SimpleXListView mListView;
    /**
     * Shared by reference with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<GuessDetailBetDTO> dataList = new ArrayList<>();
    private GuessingMatchVictoryOrDefeatAdapter adapter;
    private View noDataView;//没有数据提醒

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_guessing_match_victory_difference;
    }

    @Override
    protected void initComponent() {
        mListView = (SimpleXListView) mRoot.findViewById(R.id.guess_match_victory_or_defeat_lv);
        // Inflated once, then added or removed as a list header depending on whether any options
        // came back.
        noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.guess_match_no_data_ll, null);
    }

    @Override
    protected void initData() {
        dataList.clear();
        adapter = new GuessingMatchVictoryOrDefeatAdapter(getActivity(), dataList);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new MyOnItemClickListener());
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            // A pull refresh first zeroes the rate and id held by the activity, so no earlier
            // choice remains while the new list is requested.
            @Override
            public void onRefresh() {
                ((GuessingMatchActivity) getActivity()).setGuessRate(0, 0);
                getDetailInfo();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Registering before the first request lets the response reach this fragment, and the
        // check stops a repeated initData from registering it twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getDetailInfo();
    }

    public void getDetailInfo() {
        new GetGuessRuleInfoManager(GuessingMatchActivity.matchId, "SCORE_GAP").sendZzyHttprequest();
    }

    public void onEventMainThread(GuessRuleDetailDTOResult resultDTO) {
        // Every GuessRuleDetailDTOResult on the bus arrives here, so results for other guess types
        // are skipped.
        if (resultDTO.getGuessType().equals("SCORE_GAP")) {
            dataList.clear();
            mListView.stopRefresh();
            // On success the first option becomes the default choice; on failure the list stays
            // empty and the server message is shown.
            if (resultDTO.getCode() == 0) {//success
                ((GuessingMatchActivity) getActivity()).reSetData(resultDTO.getData());
                dataList.addAll(resultDTO.getData().getGuessDetailBetList());
                if (dataList.size() > 0) {
                    dataList.get(0).setSelect(true);
                    ((GuessingMatchActivity) getActivity()).setGuessRate(dataList.get(0).getGuessRate(), dataList.get(0).getGuessRuleDetailId());//select the first item
                }
            } else {
                ToastUtil.showShortToast(getActivity(), resultDTO.getMsg());
            }
            adapter.notifyDataSetChanged();
            //判断有没有数据
            if (dataList.size() == 0 && mListView.getHeaderViewsCount() == 1) {//没有数据
                mListView.addHeaderView(noDataView);
            }
            if (dataList.size() > 0 && mListView.getHeaderViewsCount() == 2) {//有数据
                mListView.removeHeaderView(noDataView);
            }
        }
    }

    /**
     * Yields the rate of the first selected option, or 0 when the list is empty or nothing is
     * selected.
     */
    public double getGuessRate() {
        double rate = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelect()) {
                rate = dataList.get(i).getGuessRate();
                break;
            }
        }
        return rate;
    }

    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Position 0 is the header, so position 2 maps to index 1; a header click gives index
            // -1, and that exception is caught and printed.
            try {
                // position 0 is the list header
                if (!dataList.get(position - 1).isSelect()) {
                    // Clearing every flag before setting the tapped one keeps a single selection;
                    // tapping the row already selected does nothing.
                    for (int j = 0; j < dataList.size(); j++) {
                        dataList.get(j).setSelect(false);
                    }
                    dataList.get(position - 1).setSelect(true);
                    adapter.notifyDataSetChanged();
                    ((GuessingMatchActivity) getActivity()).setGuessRate(dataList.get(position - 1).getGuessRate(), dataList.get(position - 1).getGuessRuleDetailId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
