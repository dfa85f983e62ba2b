/*
 * Shows the teams the user has favourited in a pull-to-refresh SimpleXListView. Requests go out
 * through GetFavotiteListManager, and the reply comes back as an EventBBTeamSearchResult on the
 * default EventBus. For that reason the fragment registers in initComponent and unregisters in
 * onDestroy. Every onResume triggers a refresh: the listener resets paging and sets isRefresh. The
 * event handler uses that flag to clear the old rows before copying the new page into BBTeamDTO
 * objects.
 */
package com.ixvitro.basketball.fragment.team;

import android.support.v4.app.Fragment;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyTeamAdapter;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.event.team.EventBBTeamSearchResult;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.net.team.GetFavotiteListManager;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteTeamFragment extends GeneralBaseFragment {

    /**
     * Cached in a static field by getInstance, so every caller receives the same fragment object.
     */
    private static MyFavoriteTeamFragment fragment;
    private SimpleXListView listView;
    private MyIXListViewListener listener;
    private MyTeamAdapter teamAdapter;
    private List<BBTeamDTO> teamList = new ArrayList<>();
    private int pageNumber = 1;
    private int pageSize = 20;
    /**
     * Set by onRefresh and consumed by the next result event, which clears teamList once and
     * resets the flag.
     */
    private boolean isRefresh = false;
    public static Fragment getInstance(){
        if (fragment==null){
            fragment = new MyFavoriteTeamFragment();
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
        // Load-more stays off until a result reports that another page exists.
        listView.setPullLoadEnable(false);
        // Guarded so that running initComponent again does not register the fragment twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initData() {
    }
    @Override
    public void onStart() {
        super.onStart();
        StringUtil.printLog("kkk","MyJoinTeamFragment.onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Relies on listener having been created in initComponent. Every return to the fragment
        // reloads page 1.
        listener.onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }


    public void getFavoriteList(int pageNumber, int pageSize){
        new GetFavotiteListManager(pageNumber,pageSize).sendZzyHttprequest();
    }
    /**
     * EventBus calls this on the main thread for each EventBBTeamSearchResult. Both indicators are
     * stopped whatever the outcome. A pending refresh clears the list even when the result reports
     * failure.
     */
    public void onEventMainThread(EventBBTeamSearchResult result){
        listView.stopRefresh();
        listView.stopLoadMore();
        if(isRefresh){
            teamList.clear();
            isRefresh=false;
        }
        if(result.isSuccess()){
            listView.setPullLoadEnable(result.getData().isHasNext());
            for (int i=0;i<result.getData().getResults().size();i++){
                // Each result is copied into a fresh BBTeamDTO. num mirrors memberSize, height is
                // averageHeight truncated by intValue (185.7 becomes 185), and state is always set
                // to NORMAL.
                BBTeamDTO dto = new BBTeamDTO();
                dto.setAvatarUrl(result.getData().getResults().get(i).getAvatarUrl());
                dto.setTeamName(result.getData().getResults().get(i).getTeamName());
                dto.setMemberSize(result.getData().getResults().get(i).getMemberSize());
                dto.setNum(result.getData().getResults().get(i).getMemberSize());
                dto.setWinrate(result.getData().getResults().get(i).getWinrate());
                dto.setHeight(result.getData().getResults().get(i).getAverageHeight().intValue());
                dto.setId(result.getData().getResults().get(i).getId());
                dto.setGroupChatId(result.getData().getResults().get(i).getGroupChatId());
                dto.setState("NORMAL");
                dto.setHonor(result.getData().getResults().get(i).getHonor());
                teamList.add(dto);
            }
            teamAdapter.notifyDataSetChanged();
        }else {
            ToastUtil.showShortToast(getActivity(),"获取列表失败");
        }
    }
    private class MyIXListViewListener implements XListView.IXListViewListener{

        @Override
        public void onRefresh() {
            // pageSize is restored to 20 along with the page, so a refresh always starts from the
            // first 20-item page.
            pageNumber=1;
            pageSize=20;
            isRefresh=true;
            getFavoriteList(pageNumber,pageSize);

        }

        @Override
        public void onLoadMore() {
            // After page 1 is shown, this requests page 2 with pageSize 20, and the handler
            // appends because isRefresh is false.
            pageNumber++;
            getFavoriteList(pageNumber,pageSize);
        }


    }
}
