/*
 * Shows the user's teams of teamType 1 in a SimpleXListView, loading them through Retrofit and
 * RxJava rather than an event bus. The listener sets pageNumber. getMyTeamInfo sends the request
 * on the io scheduler with a page size of 10. The callback runs on the main thread and replaces or
 * extends teamList. onResume always refreshes, so the list is rebuilt from page 1 each time the
 * fragment comes back.
 */
package com.ixvitro.basketball.fragment.team;

import android.support.v4.app.Fragment;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.MyTeamAdapter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.team.BBTeamDTO;
import com.ixvitro.basketball.data.dto.team.BBTeamDTOData;
import com.ixvitro.basketball.fragment.mine.GeneralBaseFragment;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyManagerTeamFragment extends GeneralBaseFragment {

    /**
     * Cached in a static field by getInstance, so all callers share one fragment object.
     */
    private static MyManagerTeamFragment fragment;
    private SimpleXListView listView;
    private MyIXListViewListener listener;
    private MyTeamAdapter teamAdapter;
    private List<BBTeamDTO> teamList = new ArrayList<>();
    /**
     * 1-based page index, read again in the callback. Page 1 means replace the rows and stop the
     * refresh indicator; any other page means append and stop load-more.
     */
    private int pageNumber = 1;

    public static Fragment getInstance(){
        if (fragment==null){
            fragment = new MyManagerTeamFragment();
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
        // Load-more stays off until a response reports a further page.
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void initData() {
    }

    private void getMyTeamInfo() {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("teamType","1");
        paramMap.put("pageNumber",pageNumber+"");
        // Requests 10 teams per page, while pageNumber comes from the listener.
        paramMap.put("pageSize","10");
        RetrofitUtil.init().getBallInfo(GlobalData.token,StringUtil.getAuthorization("bbteams"),paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BBTeamDTOData>() {
                    @Override
                    protected void onSuccees(BaseEntry<BBTeamDTOData> t) throws Exception {
                        // A non-zero code skips the whole block, so neither indicator is stopped
                        // and the list keeps its current rows.
                        if (t.getCode() == 0) {
                            BBTeamDTOData data = t.getData();
                            // A refresh sets pageNumber to 1, so the old rows are dropped. A
                            // load-more then makes it 2, and that reply is appended.
                            if (pageNumber == 1){
                                teamList.clear();
                                listView.stopRefresh();
                            }else {
                                listView.stopLoadMore();
                            }
                            listView.setPullLoadEnable(data.isHasNext());
                            teamList.addAll(data.getResults());
                            teamAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Depends on listener from initComponent; every resume reloads page 1.
        listener.onRefresh();
    }

    private class MyIXListViewListener implements XListView.IXListViewListener{

        @Override
        public void onRefresh() {
            pageNumber=1;
            getMyTeamInfo();

        }

        @Override
        public void onLoadMore() {
            // Moves to the next page before requesting it, so the callback sees a value above 1
            // and appends.
            pageNumber++;
            getMyTeamInfo();
        }


    }
}
