/*
 * Shows a paged ranking of users for one per-game statistic, pins the viewed user's own row at the
 * top, and lets the user share that rank. Callers open it through startActivity, which packs the
 * filters and two DTOs into intent extras; doOnCreate unpacks them, and initView and initData then
 * rely on those fields. Requests go through PersonalStatisticModel, which is registered on
 * EventBus while the screen is alive. The public notifyGetOK and notifyGetFail take the results
 * and merge them into dataList. The isRefresh flag and pageNumber/pageSize carry state between
 * onRefresh, onLoadMore and those callbacks.
 */
package com.ixvitro.basketball.activity.before;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.adapter.before.RankListAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.custom.listview.XListView;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.PersonalStatisticDTO;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTO;
import com.ixvitro.basketball.data.dto.SingleScoreSortDTOList;
import com.ixvitro.basketball.data.dto.user.FriendUserInfoDTO;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.basketball.widget.xlistview.SimpleXListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RankListActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    private Button back;
    private TextView title;
    private Button shareBTN;
    private SimpleXListView listView;
    private TextView valuesTV;
    private RankListAdapter adapter;
    private PersonalStatisticModel model;
    private View mainView;
    /**
     * Rows handed to the adapter; a refresh clears it, and when userDto is present adduserInfo
     * puts the user's own row first.
     */
    private List<SingleScoreSortDTO> dataList = new ArrayList<SingleScoreSortDTO>();

    /**
     * Labels for the five share targets; index i pairs with imgIds[i], so both arrays must keep
     * the same length and order.
     */
    private int[] textIds = new int[]{R.string.weixin, R.string.pengyouquan,
            R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};

    private int[] imgIds = new int[]{R.drawable.wechat, R.drawable.share_wechat,
            R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};

    /**
     * Set by onRefresh and cleared by the next notifyGetOK, which uses it to drop the old rows
     * before appending the new page.
     */
    private boolean isRefresh = false;

    private int year;
    private long eventId;
    private long userId;
    private String techType;
    private String techTypeCN;
    private String province;
    private String city;
    private int type;
    private FriendUserInfoDTO userDto;//用户信息
    /**
     * Statistic label (the per-game-average prefix plus techTypeCN), built in getData and shown in
     * valuesTV.
     */
    private String shareStr;
    /**
     * Decoded from the mydata extra; supplies the rank and value for the pinned own row.
     */
    private PersonalStatisticDTO dto;//自己的分数数据
    /**
     * The first request asks for page 1 with 20 rows; later pages use 10 rows, see onLoadMore.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    private ShareInfoDTO shareInfoDTO = new ShareInfoDTO();

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_list);
        year = getIntent().getIntExtra("year", 0);
        eventId = getIntent().getLongExtra("eventId", 0);
        userId = getIntent().getLongExtra("userId", 0);
        techType = getIntent().getStringExtra("techType");
        type = getIntent().getIntExtra("type", 0);
        type = 0;
        techTypeCN = getIntent().getStringExtra("techTypeCN");
        province = getIntent().getStringExtra("province");
        city = getIntent().getStringExtra("city");
        // Both DTOs arrive as JSON strings written by startActivity with the same mapper; dto must
        // decode to non-null because initView and adduserInfo read it without a check.
        dto = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("mydata"), PersonalStatisticDTO.class);
        userDto = JsonMapper.nonDefaultMapper().fromJson(getIntent().getStringExtra("userinfo"), FriendUserInfoDTO.class);
    }

    public static void startActivity(Context context, int year,
                                     long eventId, long userId, String techType,
                                     String techTypeCN,
                                     String province, String city, PersonalStatisticDTO dto, FriendUserInfoDTO userDto) {
        // SINGLE_TOP reuses an instance already at the top of the stack instead of stacking a
        // second one; the DTOs travel as JSON under userinfo and mydata, the keys doOnCreate reads
        // back.
        Intent intent = new Intent(context, RankListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("year", year);
        intent.putExtra("eventId", eventId);
        intent.putExtra("userId", userId);
        intent.putExtra("techType", techType);
        intent.putExtra("techTypeCN", techTypeCN);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("userinfo", JsonMapper.nonDefaultMapper().toJson(userDto));
        intent.putExtra("mydata", JsonMapper.nonDefaultMapper().toJson(dto));
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        shareBTN = (Button) findViewById(R.id.common_titlebar_right_img_btn);
        listView = (SimpleXListView) findViewById(R.id.rank_listview);
        valuesTV = (TextView) findViewById(R.id.values_tv);
        mainView = findViewById(R.id.rank_list_mainview);
        shareBTN.setOnClickListener(this);
        back.setOnClickListener(this);

        String url = "http://www.hoopapp.example/";
        String title = "篮球客";
        String msg;
        // The share text says "my" rank when the viewed user is the signed-in account and
        // otherwise uses userDto's alias; both branches read dto.getRank(), so dto must be set,
        // and userDto too for other users.
        if (userId==GlobalData.curAccount.getId()){
            msg = "我的"+shareStr+"在球友里面排名第"+dto.getRank()+"喔，一起来看看吧！"+"链接：http://www.hoopapp.example/";
        }else{
            msg = userDto.getAlias()+"的"+shareStr+"在球友里面排名第"+dto.getRank()+"喔，一起来看看吧！"+"链接：http://www.hoopapp.example/";
        }
        shareInfoDTO.setTitle(title);
        shareInfoDTO.setContent(msg);
        shareInfoDTO.setForwardUrl(url);


        // The popup receives the share targets and shareInfoDTO; the callback given to it shows it
        // bottom-center over mainView once invoked.
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context,
                textIds, imgIds,shareInfoDTO,new ShareBottomPopwinGridView.OnCallBack(){

            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        shareBTN.setBackgroundResource(R.drawable.icon_share);
        shareBTN.setVisibility(View.VISIBLE);
        // Resizes the share button to 22dp square, converted to pixels for the screen density.
        ViewGroup.LayoutParams lp = shareBTN.getLayoutParams();
        lp.height = ZzyUtil.dip2px(context, 22);
        lp.width = ZzyUtil.dip2px(context, 22);
        shareBTN.setLayoutParams(lp);
        shareBTN.setVisibility(View.VISIBLE);


        setBackBtnArea(back);
        setBackBtnArea(shareBTN);
        // The title reads "my ranking" when the id matches the signed-in account and "his ranking"
        // otherwise.
        if (userId == GlobalData.currentAccount.getId()) {
            title.setText("我的排名");
        } else {
            title.setText("他的排名");
        }

        adapter = new RankListAdapter(context);
        listView.setAdapter(adapter);

        model = new PersonalStatisticModel(this, 2);
        model.setActivity(this);
        // Pull-to-refresh is on from the start; load-more stays off until a page reports hasNext.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);

        // The model is registered only once and unregistered in onDestroy, so it receives bus
        // events only while this screen lives.
        if (!EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().register(model);
        }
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
     * Builds the per-game label from techTypeCN before the first request, then calls onRefresh so
     * the initial load and pull-to-refresh share one path.
     */
    private void getData() {
        String str = techTypeCN;
        str = "场均" + techTypeCN;
        shareStr = str;
        valuesTV.setText(shareStr);
        onRefresh();
    }

    /**
     * Handles one page of results: stops both spinners, and on a refresh replaces the list with
     * the pinned own row before appending; hasNext turns load-more on or off for the next pull.
     */
    public void notifyGetOK(SingleScoreSortDTOList data) {
        stopLoad();
        if (isRefresh) {
            isRefresh = false;
            dataList.clear();
            adduserInfo();
        }
        listView.setPullLoadEnable(data.getHasNext());
        dataList.addAll(data.getResults());
        adapter.upDataList(dataList);
    }

    private void stopLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * On failure the existing rows stay; if the list is empty, the pinned own row is still added
     * so the list is not blank.
     */
    public void notifyGetFail() {
        stopLoad();
        adduserInfo();
        adapter.upDataList(dataList);
    }

    /**
     * Adds the viewed user's entry only while the list is empty, so it lands at index 0 and is
     * never duplicated; after a refresh clears the list, this row comes first and the fetched page
     * follows.
     */
    private void adduserInfo() {
        if (dataList.size() == 0 && userDto != null) {
            SingleScoreSortDTO SSSdto = new SingleScoreSortDTO();
            SSSdto.setAlias(userDto.getAlias());
            SSSdto.setAvatarUrl(userDto.getAvatarUrl());
            SSSdto.setSign(userDto.getSign());
            SSSdto.setUserId(userDto.getId());
            SSSdto.setRank(dto.getRank());
            SSSdto.setPropername(techType);
            // For shootrate the stored value is divided by 100.0, so 4530 becomes 45.3; other
            // statistics are copied unchanged. techType must be non-null here.
            if (techType.equals("shootrate")) {
                SSSdto.setProperValue(dto.getData() / 100.0);
            } else {
                SSSdto.setProperValue(dto.getData());
            }

            dataList.add(SSSdto);
        }
    }

    //友盟授权需要添加在此
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Asks the popup to fetch share details for this user's rank; the popup is shown through the
     * callback set in initView.
     */
    public void showShare() {
        shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_MINE_RANK, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().unregister(model);
        }
    }

    /**
     * Resets to page 1 with 20 rows and marks the request as a refresh, so notifyGetOK replaces
     * the rows rather than appending.
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        pageNumber = 1;
        pageSize = 20;
        model.getAverageData(year, eventId, userId, techType, province, city, pageNumber, pageSize);
    }

    /**
     * The first page held 20 rows, which equals two 10-row pages, so the first load-more goes from
     * 1 to 2 and ++ makes it 3, fetching rows 21-30; later calls step 3→4→5.
     */
    @Override
    public void onLoadMore() {
        if (pageNumber == 1)
            pageNumber = 2;
        ++pageNumber;
        pageSize = 10;
        model.getAverageData(year, eventId, userId, techType, province, city, pageNumber, pageSize);
    }
}
