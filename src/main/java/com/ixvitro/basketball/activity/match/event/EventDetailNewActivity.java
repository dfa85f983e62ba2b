/*
 * Shows one event's detail screen, with four tabs sharing one MyListView by swapping which of four
 * adapters it shows. Intent extras supply the event id, name and logo path. An EventDetailnewModel
 * is registered on EventBus from doOnCreate until onDestroy, and it supplies the listeners for
 * pull-to-refresh and both radio groups. A tab click sets tabId, restyles the tab row, swaps the
 * adapter and asks the model to refresh; tabId also picks the share type. Scrolling the page past
 * a set offset switches the title bar between a transparent style and a white style.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.XScrollView;
import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.before.EventDetailNewMatchFragmentAdapter;
import com.ixvitro.basketball.adapter.before.EventDetailInfoAdapter;
import com.ixvitro.basketball.adapter.before.EventDetailNewHonorAdapter;
import com.ixvitro.basketball.adapter.before.EventDetailNewZhanjiTeamAdapter;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.model.event.EventDetailnewModel;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.widget.before.MyListView;
import com.ixvitro.basketball.widget.custom.foot.MyFootView;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

import de.greenrobot.event.EventBus;

public class EventDetailNewActivity extends BaseActivity{

    RadioGroup radioGroupZhanji;
    public TextView zhanjiZuBieTV;
    LinearLayout zhanjiShaixuanLL;
    ImageView zhanjiShaixuanIV;
    //最外层总布局
    public XRefreshView xRefreshView;
    MyListView listView;

    private View mainView;
    TextView saichengTV;
    ImageView saichengIV;
    TextView zhanjiTV;
    ImageView zhanjiIV;
    TextView gaikuangTV;
    ImageView gaikuangIV;
    TextView rongyuTV;
    ImageView rongyuIV;
    RadioGroup radioGroup;

    XScrollView xScrollView;
    TextView eventNameTV;
    RelativeLayout titleRL;
    ImageView eventMatchBG;

    public EventDetailNewMatchFragmentAdapter adapter1;
    public EventDetailNewZhanjiTeamAdapter adapter2_team;
    public EventDetailInfoAdapter adapter3;
    public EventDetailNewHonorAdapter adapter4;

    /**
     * Holds 0 to 3 and is set only by the four tab cases in onClickListener; setTabChangeAdapter
     * and the share case both read it. It starts at 0 without setTabChangeAdapter running, because
     * initData sets adapter1 directly.
     */
    public int tabId;//标识当前选中项
    private String eventLogoUrl;
    /**
     * Read from the intent with 0 as the default when the extra is absent; the same id goes to
     * adapter3, every model request and every share call.
     */
    public long eventId;
    public String eventName;
    private String stateDesc;
    EventDetailnewModel model;

    private ShareInfoDTO infoDTO=new ShareInfoDTO();
    Button back;
    Button share;
    TextView title;

    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    /**
     * Parallel to imgIds by index: the label at position i and the icon at position i are handed
     * together to the share popup.
     */
    private int[] textIds = {R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
    private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};


    /**
     * One listener serves the four tab labels, back, share and the filter icon, dispatching on
     * view id. Each tab case sets tabId first because setTabChangeAdapter reads it, then bolds the
     * label, shows its indicator line and swaps the adapter.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.event_detail_saicheng:
                    tabId=0;
                    setTextPanit(0);
                    setLineVisibily(0);
                    setTabChangeAdapter();
                    break;
                case R.id.event_detail_zhanji:
                    tabId=1;
                    setTextPanit(1);
                    setLineVisibily(1);
                    setTabChangeAdapter();
                    break;
                case R.id.event_detail_gaikuang:
                    tabId=2;
                    setTextPanit(2);
                    setLineVisibily(2);
                    setTabChangeAdapter();
                    break;
                case R.id.event_detail_rongyu:
                    tabId=3;
                    setTextPanit(3);
                    setLineVisibily(3);
                    setTabChangeAdapter();
                    break;
                case R.id.zhanji_shaixuan://对分组战绩进行筛选列表
                    // Passing true here opens the filter dialog; setTabChangeAdapter calls the
                    // same method with false when tab 1 is entered.
                    model.showZhanjiDialog(true);
                    break;
                case R.id.event_detail_title_back://返回
                    finish();
                    break;
                case R.id.event_detail_title_share://分享
                    // The share type is SHARE_EVENT for tabs 0, 2 and 3. Tab 1 sends
                    // SHARE_EVENT_DATA when model.matchZhanjiStatus is 0 and SHARE_EVENT_PERSION
                    // otherwise. Any other tabId shares nothing.
                    if (tabId==0){
                        shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT,eventId);
                    }else if (tabId==1){
                        if (model.matchZhanjiStatus==0){
                            shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT_DATA, eventId);
                        }else {
                            shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT_PERSION, eventId);
                        }
                    }else if (tabId==2){
                        shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT, eventId);
                    } else if (tabId==3) {
                        shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT,eventId);
                    }
                    break;
            }
        }
    };

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_detail_new);
        // A missing extra yields eventId 0, and that 0 is then used in every request below.
        eventId=getIntent().getLongExtra("eventId",0);
        stateDesc=getIntent().getStringExtra("stateDesc");
        eventName=getIntent().getStringExtra("eventName");
        eventLogoUrl=getIntent().getStringExtra("eventLogoUrl");
       // Created here rather than in initView, because initView already asks it for the refresh
       // listener and initData asks it for its lists.
       model =new EventDetailnewModel(this);
        // The check keeps the same model from being registered twice on the default EventBus.
        if (!EventBus.getDefault().isRegistered(model)){
            EventBus.getDefault().register(model);
        }

    }

    @Override
    protected void initView() {
        mainView=findViewById(R.id.activity_event_detail_new);
        saichengTV=(TextView)findViewById(R.id.event_detail_saicheng);
        zhanjiTV=(TextView)findViewById(R.id.event_detail_zhanji);
        gaikuangTV=(TextView)findViewById(R.id.event_detail_gaikuang);
        rongyuTV=(TextView)findViewById(R.id.event_detail_rongyu);
        saichengIV=(ImageView)findViewById(R.id.saicheng_line);
        zhanjiIV=(ImageView)findViewById(R.id.zhanji_line);
        gaikuangIV=(ImageView)findViewById(R.id.gaikuang_line);
        rongyuIV=(ImageView)findViewById(R.id.rongyu_line);
        eventNameTV=(TextView)findViewById(R.id.event_detail_eventname);
        eventMatchBG=(ImageView)findViewById(R.id.event_match_bg);

        titleRL=(RelativeLayout)findViewById(R.id.event_detail_title_rl);
        back=(Button)findViewById(R.id.event_detail_title_back);
        share=(Button)findViewById(R.id.event_detail_title_share);
        title=(TextView)findViewById(R.id.event_detail_title_name);
        zhanjiZuBieTV=(TextView)findViewById(R.id.zubie_qingkuang);

        xRefreshView=(XRefreshView)findViewById(R.id.XRefreshView);
        // Pull-down refresh and pull-up load both start enabled; tabs 2 and 3 later turn loading
        // off.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPinnedContent(true);
        xRefreshView.setCustomFooterView(new MyFootView(context));
        // The model handles refresh and load-more gestures, not this activity.
        xRefreshView.setXRefreshViewListener(model.getxRefreshViewListener());
        xRefreshView.scrollTo(0,0);
        listView=(MyListView)findViewById(R.id.event_detail_mylistview);


        radioGroup=(RadioGroup)findViewById(R.id.liveroom_match_rg);
        xScrollView=(XScrollView)findViewById(R.id.event_detail_xscrollview);
        radioGroupZhanji=(RadioGroup)findViewById(R.id.event_detail_zhanji_rg);
        zhanjiShaixuanLL=(LinearLayout)findViewById(R.id.event_detail_shaixuan_ll);
        zhanjiShaixuanIV=(ImageView)findViewById(R.id.zhanji_shaixuan);

    }

    @Override
    protected void initData() {
        // The page starts at the top, so the bar starts transparent, which agrees with the
        // onScroll rule for top at or below 320.
        changeTitleStatus(true);
        // The adapters for tabs 0 and 1 are built over lists taken from the model; tab 2's adapter
        // gets the event id instead.
        adapter1=new EventDetailNewMatchFragmentAdapter(context,model.getDayList());
            adapter2_team=new EventDetailNewZhanjiTeamAdapter(context,model.showDataList);
         adapter3=new EventDetailInfoAdapter(context,eventId);
        adapter4=new EventDetailNewHonorAdapter(context);

        // Tab 0 is shown directly without setTabChangeAdapter, so the first model refresh comes
        // from the onMyRefresh call near the end of this method.
        listView.setAdapter(adapter1);
        saichengTV.setOnClickListener(onClickListener);
        zhanjiTV.setOnClickListener(onClickListener);
        gaikuangTV.setOnClickListener(onClickListener);
        rongyuTV.setOnClickListener(onClickListener);
        back.setOnClickListener(onClickListener);
        share.setOnClickListener(onClickListener);
        setBackBtnArea(zhanjiShaixuanIV);
        zhanjiShaixuanIV.setOnClickListener(onClickListener);


        setTextPanit(0);
        setLineVisibily(0);

        // The logo path from the intent is appended to URLSetting.WebUrl, and default_match is
        // passed as the default image.
        GlideUtils.loadImage(context, URLSetting.WebUrl+eventLogoUrl,eventMatchBG,R.drawable.default_match);
        title.setText(eventName);
        eventNameTV.setText(eventName );

        radioGroup.setOnCheckedChangeListener(model.getOnCheckedChangeListener());
        radioGroupZhanji.setOnCheckedChangeListener(model.getOnCheckedChangeListenerZhanji());
        // The stats radio group and the filter row stay hidden until tab 1 is chosen.
        radioGroupZhanji.setVisibility(View.GONE);
        zhanjiShaixuanLL.setVisibility(View.GONE);

        xScrollView.setOnScrollListener(onScrollListener);

        // The popup is built once. Its callback shows it at the bottom centre of the root view, so
        // a share click only displays the popup when that callback fires.
        shareBottomPopwinGridView=new ShareBottomPopwinGridView(context, textIds, imgIds, infoDTO, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });

        // Initial loads: one refresh plus the event's info, group items and technical list, each
        // keyed by eventId.
        model.onMyRefresh();
        model.getEventDetailInfo(eventId);
        model.getEventGroupItems(eventId);
        model.getTechnicalList(eventId);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//分享要用
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the Umeng share SDK, so share flows that return
        // through an activity result can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Applies tabId: it sets the list adapter and which filter controls show, then asks the model
     * to refresh for the new tab. A tabId outside 0 to 3 matches no case and only triggers the
     * refresh.
     */
    void setTabChangeAdapter(){
        switch (tabId){
            case 0:
                listView.setAdapter(adapter1);
                radioGroup.setVisibility(View.VISIBLE);
                radioGroupZhanji.setVisibility(View.GONE);
                zhanjiShaixuanLL.setVisibility(View.GONE);
                break;
            case 1:
                listView.setAdapter(adapter2_team);
                radioGroup.setVisibility(View.GONE);
                radioGroupZhanji.setVisibility(View.VISIBLE);
                zhanjiShaixuanLL.setVisibility(View.VISIBLE);
                // Entering tab 1 runs these two model calls on every switch, not only the first
                // time.
                model.showZhanjiDialog(false);//默认加载无的时候显示
                model.initData2();//默认加载无的时候显示
                break;
            case 2:
                listView.setAdapter(adapter3);
                // Pull-up loading is turned off for this tab, and no other branch in this method
                // turns it on again.
                xRefreshView.setPullLoadEnable(false);
                radioGroup.setVisibility(View.GONE);
                radioGroupZhanji.setVisibility(View.GONE);
                zhanjiShaixuanLL.setVisibility(View.GONE);
//                基本信息无分页
                break;
            case 3:
                listView.setAdapter(adapter4);
                xRefreshView.setPullLoadEnable(false);
                radioGroup.setVisibility(View.GONE);
                radioGroupZhanji.setVisibility(View.GONE);
                zhanjiShaixuanLL.setVisibility(View.GONE);
//                荣誉信息无分页
                break;
        }
        // Runs after the adapter swap, so the refresh targets the tab that was just chosen.
        model.onMyRefresh();
    }

    /**
     * true gives a see-through bar with the title hidden and the alternate icon drawables; false
     * gives a white bar with the title shown and the plain icons. INVISIBLE keeps the title's
     * space, so the bar's layout does not shift between the two styles.
     */
    public void changeTitleStatus(boolean flag){//改变顶部标题栏样式宽和背景样式
        if (flag){
            titleRL.setBackgroundColor(Color.TRANSPARENT);
            title.setVisibility(View.INVISIBLE);
            back.setBackgroundResource(R.drawable.event_detail_fanhui2);
            share.setBackgroundResource(R.drawable.event_detail_fenxiang2);
        }else {
            titleRL.setBackgroundColor(Color.WHITE);
            title.setVisibility(View.VISIBLE);
            back.setBackgroundResource(R.drawable.event_detail_fanhui);
            share.setBackgroundResource(R.drawable.event_detail_fenxiang);
        }
    }


    /** 只显示选中标签下的指示线 */
    void setLineVisibily(int index) {
        // Any index other than 0, 1 or 2 falls to the last branch, so 3, and also out-of-range
        // values such as 7, show rongyuIV's line.
        if (index == 0) {
            saichengIV.setVisibility(View.VISIBLE);
            zhanjiIV.setVisibility(View.INVISIBLE);
            gaikuangIV.setVisibility(View.INVISIBLE);
            rongyuIV.setVisibility(View.INVISIBLE);

        } else if (index == 1) {
            saichengIV.setVisibility(View.INVISIBLE);
            zhanjiIV.setVisibility(View.VISIBLE);
            gaikuangIV.setVisibility(View.INVISIBLE);
            rongyuIV.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            saichengIV.setVisibility(View.INVISIBLE);
            zhanjiIV.setVisibility(View.INVISIBLE);
            gaikuangIV.setVisibility(View.VISIBLE);
            rongyuIV.setVisibility(View.INVISIBLE);

        } else {
            saichengIV.setVisibility(View.INVISIBLE);
            zhanjiIV.setVisibility(View.INVISIBLE);
            gaikuangIV.setVisibility(View.INVISIBLE);
            rongyuIV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Bolds the label for index i and sets the other three to normal; as in setLineVisibily, any
     * value other than 0 to 2 bolds rongyuTV.
     */
    void setTextPanit(int i) {
        if (i == 0) {
            saichengTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            zhanjiTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            gaikuangTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rongyuTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (i == 1) {
            saichengTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            zhanjiTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            gaikuangTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rongyuTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else if (i == 2) {
            saichengTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            zhanjiTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            gaikuangTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            rongyuTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            saichengTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            zhanjiTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            gaikuangTV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rongyuTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }



    public XScrollView.OnScrollListener onScrollListener= new XScrollView.OnScrollListener() {

        // Scroll-state changes are ignored; only the scroll position is used.
        @Override
        public void onScrollStateChanged(ScrollView paramAbsListView,
        int paramInt, boolean paramBoolean) {
        }

        @Override
        public void onScroll(int left, int top, int oldLeft, int oldTop) {
            //滚动超过320后标题栏切换为白底样式
            if (top>320){
                changeTitleStatus(false);
            }else{
                changeTitleStatus(true);
            }

        }
    };




    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same guard as in doOnCreate, so unregister is only called for a model that is
        // registered.
        if (EventBus.getDefault().isRegistered(model)){
            EventBus.getDefault().unregister(model);
        }
    }
}
