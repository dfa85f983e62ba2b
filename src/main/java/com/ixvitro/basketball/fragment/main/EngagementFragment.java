/*
 * Shows a paged list of basketball invitations under two tabs, filtered by area, sort order and
 * game format, with pull-to-refresh and load-more. Every filter change, tab switch, refresh and
 * resume goes through reSetData, which clears the list and asks model2 for page 1 using the shared
 * searchdto; model2's answers come back through notifyOK or notifyFail. The second model,
 * registered on EventBus alongside model2, feeds notifyOKInvite, which switches the record icon
 * between its normal and red images. The three filter popups write into searchdto and then call
 * reSetData.
 */
package com.ixvitro.basketball.fragment.main;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.engagement.AddEngagementActivity;
import com.ixvitro.basketball.activity.engagement.EngagementBbinvitationsListActivity;
import com.ixvitro.basketball.activity.engagement.PlayerOrTeamEngagementDetailActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.SystemSetting;
import com.ixvitro.basketball.data.dto.ChinaAreaDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTO;
import com.ixvitro.basketball.data.dto.engagement.BBInvitationSummaryDTOList;
import com.ixvitro.basketball.data.dto.engagement.EngagementListSearchdto;
import com.ixvitro.basketball.adapter.before.EngagementFragmentAdapter;
import com.ixvitro.basketball.model.MyBroadcastReceiver;
import com.ixvitro.basketball.model.engagement.EngagementFragmentModel;
import com.ixvitro.basketball.model.engagement.EngagementPersonModel;
import com.ixvitro.basketball.util.ExpandViewTouchUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.MatchStringPickPopWin;
import com.ixvitro.common.widget.wheelview.popwin.ProvinceCityPickPopwin2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EngagementFragment extends MainBaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    public static final String BrocastActionName = "EngagementFragment.updata";
    public static final String BrocastActionNoReadName = "EngagementFragment.noread";
    private TextView area_tv, time_tv, match_tv;
    private RelativeLayout matchRL;
    private RadioGroup group;
    /**
     * Backs getInstance, so later calls return the first fragment created.
     */
    private static EngagementFragment engagementBaseketball;
    private ImageView recordIV;
    private Button engagement_add_btn;
    private FragmentManager manager;
    private Fragment mCurrentFragment;
    private SimpleXListView listView;
    private EngagementFragmentAdapter adapter;
    private EngagementFragmentModel model;
    private EngagementPersonModel model2;
    private EngagementListSearchdto searchdto;
    /**
     * 0 for the first radio tab and 1 for the second; reSetData copies it into the search type.
     */
    private int tabId = 0;
    private RelativeLayout areaChooseRL;
    private RelativeLayout timeRL;
    private List<ChinaAreaDTO> chinaLists = new ArrayList<ChinaAreaDTO>();
    private TimeHandleClickListenerImpl timeImpl;
    private MatchHandleClickListenerImpl matchImpl;
    private ProvinceCityListener2Impl cityListener2;
    private ProvinceCityPickPopwin2 provincePopwin;
    private String province = "", city = "";
    private MatchStringPickPopWin timePopwin, matchPopwin;
    private String[] timeTexts = {"按发布时间排序", "按约球时间排序"};
    private String[] matchTexts = {"全部", "半场", "全场"};
    /**
     * Parallel to matchTexts: the picker position indexes both, and this array holds the value
     * sent as the search format, with the empty string meaning no format filter.
     */
    private String[] matchTextsE = {"", "HALF", "WHOLE"};
    private List<BBInvitationSummaryDTO> dataList = new ArrayList<BBInvitationSummaryDTO>();
    private MyBroadcastReceiver broadcastReceiver;
    /**
     * Set by reSetData and cleared by the next notifyOK, which then empties dataList before
     * appending, so rows added between a reset and its response are dropped.
     */
    private boolean isRefresh = false;
    /**
     * Scratch list rebuilt on each notifyOK to hold the ids already shown.
     */
    private List<Long> listIds = new ArrayList<Long>();
    private Handler handler = new Handler();

    public static Fragment getInstance() {
        if (engagementBaseketball == null)
            engagementBaseketball = new EngagementFragment();
        return engagementBaseketball;
    }

    @Override
    protected int getMainContentViewId() {
        return R.layout.fragment_engagement;
    }

    @Override
    protected void initComponent() {
        engagement_add_btn = (Button) mRoot.findViewById(R.id.engagement_add_btn);
        recordIV = (ImageView) mRoot.findViewById(R.id.ngagement_record_iv);
        group = (RadioGroup) mRoot.findViewById(R.id.engagement_radio);
        areaChooseRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_area_rl);
        area_tv = (TextView) mRoot.findViewById(R.id.engagement_area_tv);
        timeRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_time_rl);
        time_tv = (TextView) mRoot.findViewById(R.id.engagement_time_tv);
        matchRL = (RelativeLayout) mRoot.findViewById(R.id.engagement_match_rl);
        match_tv = (TextView) mRoot.findViewById(R.id.engagement_match_tv);
        listView = (SimpleXListView) mRoot.findViewById(R.id.engagement_listview);
        areaChooseRL.setOnClickListener(this);
        timeRL.setOnClickListener(this);
        matchRL.setOnClickListener(this);
        listView.setPullRefreshEnable(true);
        // Load-more stays off until notifyOK reads the server's has-next flag.
        listView.setPullLoadEnable(false);
        model2 = new EngagementPersonModel(this);
        // Both models are registered on the default EventBus here and unregistered in onDestroy,
        // so the two calls must stay paired.
        EventBus.getDefault().register(model2);
        searchdto = new EngagementListSearchdto();
        adapter = new EngagementFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(this);
        engagement_add_btn.setOnClickListener(this);
        recordIV.setOnClickListener(this);
        group.setOnCheckedChangeListener(this);
        // Only used by replaceFragment.
        manager = getActivity().getSupportFragmentManager();
        model = new EngagementFragmentModel(this);
        EventBus.getDefault().register(model);
    }

    @Override
    protected void initData() {
        setBackBtnArea(engagement_add_btn);
        setBackBtnArea(recordIV);
        ProvinceUtil.getInstance();
        ProvinceUtil.initCityData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ngagement_record_iv:
                recordIV.setImageResource(R.drawable.top_yueqiujilu_icon);
                SystemSetting.getInstance().setIsHasNewInviteEngagement(false);
                EngagementBbinvitationsListActivity.startActivity(getActivity());
                break;
            case R.id.engagement_add_btn:
                AddEngagementActivity.startActivity(getActivity());
                break;
            case R.id.engagement_area_rl:
                showArea();
                break;
            case R.id.engagement_time_rl:
                showTime();
                break;
            case R.id.engagement_match_rl:
                showMatch();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the invite data behind the record icon before the list itself is reloaded from
        // page 1.
        model.getInviteList(1, 1);
        reSetData();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_engagement_personal:
                tabId = 0;
                break;
            case R.id.radio_engagement_team:
                tabId = 1;
                break;
            default:
                break;
        }
        // Switching tabs resets the search DTO's area, sort and format to their defaults before
        // reloading.
        searchdto.setProvince("");
        searchdto.setCity("");
        searchdto.setSortType(0);
        searchdto.setFormat(matchTextsE[0]);
        reSetData();

    }

    protected void setBackBtnArea(View view) {
        // Widens the view's touch target by 30 on each of the four sides.
        ExpandViewTouchUtil.expandViewTouchDelegate(view, 30, 30, 30, 30);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(model);
        EventBus.getDefault().unregister(model2);
    }

    private void replaceFragment(int homeFragment, boolean leftOrRight, Fragment willChangefragment,
                                 Fragment currentFragment) {
        // Hides the current fragment, then shows the target if it was already added or adds it
        // into the given container; any exception during the transaction is swallowed.
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            if (willChangefragment.isAdded()) {
                transaction.show(willChangefragment);
            } else {
                transaction.add(homeFragment, willChangefragment);
            }
            transaction.commit();
        } catch (Exception e) {
        }
    }

    public void notifyOKInvite(BBInvitationSummaryDTOList data) {
        // Empty results leave the flag and the icon unchanged.
        if (data.getResults().size() > 0) {
            // Only the first result's update time is compared; for example, with a stored maximum
            // of 100, a first result at 150 sets the flag and stores 150, and a later call whose
            // first result is still 150 clears the flag because it is not greater.
            if (data.getResults().get(0).getUpdateTime() > SystemSetting.getInstance().getMaxEngagementTime()) {
                SystemSetting.getInstance().setIsHasNewInviteEngagement(true);
                SystemSetting.getInstance().setMaxEngagementTime(data.getResults().get(0).getUpdateTime());
            } else {
                SystemSetting.getInstance().setIsHasNewInviteEngagement(false);
            }
            if (SystemSetting.getInstance().getIsHasNewInviteEngagement()) {
                this.recordIV.setImageResource(R.drawable.top_yue_red_icon);
            } else {
                this.recordIV.setImageResource(R.drawable.top_yueqiujilu_icon);
            }
        }
    }

    @Override
    public void onRefresh() {
        reSetData();
    }

    @Override
    public void onLoadMore() {
        // The first load fetches 20 rows as page 1, which equals pages 1 and 2 at size 10, so page
        // 1 jumps to 2 and is then incremented to 3; rows 21 to 30 come next, and each later call
        // moves on by one page of 10.
        if (searchdto.getPageNumber() == 1) {
            searchdto.setPageNumber(2);
        }
        searchdto.setPageNumber(searchdto.getPageNumber() + 1);
        searchdto.setPageSize(10);
        model2.getdataList(searchdto);
    }

    private void reSetData() {
        // Always restarts at page 1 with 20 rows and the current tab's type, matching the jump in
        // onLoadMore.
        searchdto.setPageNumber(1);
        searchdto.setPageSize(20);
        searchdto.setType(tabId);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        dataList.clear();
        isRefresh = true;
        // The adapter shows the emptied list at once, before the new results arrive.
        adapter.UpdataListAdapter(dataList);
        // The request runs 250 ms later on this fragment's Handler instead of right away.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                model2.getdataList(searchdto);
            }
        }, 250);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Position 0 is treated as a header row and ignored, so row 1 maps to dataList index 0.
        if (position > 0) {
            BBInvitationSummaryDTO dto = dataList.get(position - 1);
            PlayerOrTeamEngagementDetailActivity.startActivity(getActivity(), dto.getId());
        }
    }

    public void notifyOK(BBInvitationSummaryDTOList data) {
        stopRefreshLoad();
        // A null response only stops the refresh and load-more indicators.
        if (data != null) {
            if (isRefresh) {
                dataList.clear();
                isRefresh = false;
            }
            listIds.clear();
            for (BBInvitationSummaryDTO dto : dataList) {
                listIds.add(dto.getId());
            }
            listView.setPullLoadEnable(data.getHasNext());
            // drop results that are already in the list
            for (int i = 0; i < data.getResults().size(); i++) {
                // Removing in place and stepping i back keeps the next element from being skipped:
                // with incoming ids 5, 7, 8 and 7 already shown, 7 is removed at i = 1, i returns
                // to 0, and the loop goes on to check 8 at i = 1. Ids repeated within the incoming
                // page itself are not filtered, because listIds holds only earlier rows. This loop
                // changes the response's own result list.
                if (listIds.contains(data.getResults().get(i).getId())) {
                    data.getResults().remove(i);
                    i--;
                }
            }
            dataList.addAll(data.getResults());
            adapter.UpdataListAdapter(dataList);
        }
    }

    /**
     * The message is ignored; a failure only ends the refresh or load-more animation.
     */
    public void notifyFail(String msg) {
        stopRefreshLoad();
    }

    private void stopRefreshLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private class ProvinceCityListener2Impl implements ProvinceCityPickPopwin2.ProvinceCityListener2 {

        @Override
        public void onProvinceCityChange(int provinceId, int cityId) {
            // Turns the picked ids back into names, stores them both in the fields showArea reads
            // and in the search, then reloads.
            province = ProvinceUtil.getInstance().getProvinceById(provinceId);
            city = ProvinceUtil.getInstance().getCityById(provinceId, cityId);
            searchdto.setProvince(province);
            searchdto.setCity(city);
            reSetData();
        }
    }

    private void showArea() {
        if (cityListener2 == null) {
            cityListener2 = new ProvinceCityListener2Impl();
        }

        // When either name is still empty, both are taken from the stored location, if there is
        // one, with every occurrence of the province and city suffix characters removed so the
        // names can be looked up by ProvinceUtil.
        if (StringUtil.isEmpty(province) || StringUtil.isEmpty(city)) {
            if (GlobalData.locationDTO != null) {
                province = GlobalData.locationDTO.getProvince();
                city = GlobalData.locationDTO.getCity();
                province = province.replace("省", "");
                city = city.replace("市", "");
            }
        }
        int provinceId = ProvinceUtil.getInstance().getProvinceIdByStr(province.trim());
        int cityId = ProvinceUtil.getInstance().getCityIdByStr(provinceId, city.trim());

        // A new area popup is built on every call, preselected on the current province and city.
        provincePopwin = new ProvinceCityPickPopwin2(area_tv, getActivity(), cityListener2, provinceId, cityId);
        provincePopwin.showAtLocation(areaChooseRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private class TimeHandleClickListenerImpl implements MatchStringPickPopWin.HandleClickListener {

        @Override
        public void onHandleClickListener(int position) {
            // The picker position is used as the sort type itself, so positions 0 and 1 in
            // timeTexts are the sort types 0 and 1.
            searchdto.setSortType(position);
            reSetData();
        }
    }

    private void showTime() {
        if (timeImpl == null) {
            timeImpl = new TimeHandleClickListenerImpl();
        }
        int defaulSelectedPos = 0;
        if (searchdto.getSortType() == 1) {
            defaulSelectedPos = 1;
        }
        // The popup is cached after its first creation, so the preselected position is only
        // computed when it is first built.
        if (timePopwin == null) {
            timePopwin = new MatchStringPickPopWin(time_tv, timeTexts, getActivity(), timeImpl, defaulSelectedPos);
        }
        timePopwin.showAtLocation(timeRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private class MatchHandleClickListenerImpl implements MatchStringPickPopWin.HandleClickListener {

        @Override
        public void onHandleClickListener(int position) {
            // Position 0 maps to the empty format, which clears the format filter.
            searchdto.setFormat(matchTextsE[position]);
            reSetData();
        }
    }

    private void showMatch() {
        if (matchImpl == null) {
            matchImpl = new MatchHandleClickListenerImpl();
        }
        int defaulSelectedPos;
        // Reverses matchTextsE: "WHOLE" gives position 2, any other non-empty format gives 1, and
        // an empty format gives 0.
        if (StringUtil.isNotEmpty(searchdto.getFormat())) {
            if ("WHOLE".equals(searchdto.getFormat())) {
                defaulSelectedPos = 2;
            } else
                defaulSelectedPos = 1;
        } else
            defaulSelectedPos = 0;
        if (matchPopwin == null) {
            matchPopwin = new MatchStringPickPopWin(match_tv, matchTexts, getActivity(), matchImpl, defaulSelectedPos);
        }
        matchPopwin.showAtLocation(matchRL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
