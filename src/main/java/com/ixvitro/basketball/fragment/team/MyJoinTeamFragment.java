/*
 * Shows the teams the user has joined in a SimpleXListView. getMyJoin sends a
 * GetMyTeamsListManager request for the current page. The answer arrives as a BBTeamDTOResult on
 * the default EventBus, which the fragment registers for in initComponent and releases in
 * onDestroy. onResume starts a refresh each time. The isRefresh flag set by the listener tells the
 * handler whether to clear the list and stop the refresh indicator, or to stop the load-more
 * indicator.
 */
package com.ixvitro.basketball.fragment.team;

import android.support.v4.app.Fragment;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyTeamAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.team.GetMyTeamsListManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyJoinTeamFragment extends GeneralBaseFragment {
    private static MyJoinTeamFragment fragment;
    private SimpleXListView listView;
    private MyIXListViewListener listener;
    private MyTeamAdapter teamAdapter;
    private List<BBTeamDTO> teamList = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * True from onRefresh until the next matching result event, which clears it.
     */
    private boolean isRefresh = false;
    public static Fragment getInstance(){
        if (fragment==null){
            fragment = new MyJoinTeamFragment();
        }
        return fragment;
    }
    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_team;
    }

    @Override
    protected void initComponent() {
        listView = (SimpleXListView) mRoot.findViewById(R.id.fragment_team_lv);
        teamAdapter = new MyTeamAdapter(getActivity(),(ArrayList)teamList);
        listView.setAdapter(teamAdapter);
        listener=new MyIXListViewListener();
        listView.setXListViewListener(listener);
        listView.setPullRefreshEnable(true);
        // Load-more remains off until a result reports another page.
        listView.setPullLoadEnable(false);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
    }

    private void getMyJoin(){
        // Sends the current pageNumber and pageSize; the two trailing arguments are fixed at 2.
        new GetMyTeamsListManager(pageNumber,pageSize,2,2).sendZzyHttprequest();
    }
    public void onEventMainThread(BBTeamDTOResult result){

        // Only results whose flag is 2 are handled; other BBTeamDTOResult events posted on the
        // same bus are ignored here.
        if(result.getFlag()==2){
            if(isRefresh){
                isRefresh=false;
                teamList.clear();
                listView.stopRefresh();
            }else {
                listView.stopLoadMore();
            }
            // A non-zero code skips the append but still ends the indicator and notifies the
            // adapter. After a failed refresh the list therefore shows empty.
            if(result.getCode()==0){
                listView.setPullLoadEnable(result.getData().isHasNext());
                // Runs after the optional clear: page 1 replaces the rows, and later pages extend
                // them.
                teamList.addAll(result.getData().getResults());
            }
            teamAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        StringUtil.printLog("kkk", "MyJoinTeamFragment.onStart");
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Requires listener from initComponent; each resume reloads from page 1.
        listener.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    private class MyIXListViewListener implements XListView.IXListViewListener{

        @Override
        public void onRefresh() {
            pageNumber=1;
            isRefresh=true;
            getMyJoin();

        }

        @Override
        public void onLoadMore() {
            // Advances to the next page; the handler appends because isRefresh is still false.
            pageNumber++;
            getMyJoin();
        }


    }
}
