/*
 * Shows the detail screen for one event. It takes the event id, state description and name from
 * the launching Intent, and keeps the id in a static field that EventDetailApplyActivity also
 * reads. A row of tabs swaps a fragment into one container and rewrites the shared share-info
 * object for that tab. The share button asks the popup to load share details for the current tab.
 * A "eventDetail" bus message later fills in the banner, the sign-up button and the enrollment
 * fields, which decide where that button leads.
 */
package com.ixvitro.basketball.activity.match.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.team.ChooseModeActivity;
import com.ixvitro.basketball.activity.team.ProgressStateActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.event.message.MessageEvent;
import com.ixvitro.basketball.net.GetShareDetailManager;
import com.ixvitro.basketball.util.GlideRoundTransform;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBanner;
    private ViewGroup ll_tab;
    private int tabId=0;
    private Fragment fragment;
    private TextView title;
    /**
     * Static, so it is overwritten each time this screen is created. EventDetailApplyActivity
     * reads it for its requests, so it always holds the event opened most recently.
     */
    public  static  long eventId;
    private String eventName="";
    private ShareBottomPopwinGridView shareBottomPopwinGridView;
    //分享字段
    private int[] textIds = {R.string.weixin,R.string.pengyouquan,R.string.qq,R.string.qqkongjian,R.string.xinlangweibo};
    /**
     * Matches textIds by index, so entry i of each array describes the same share target.
     */
    private int[] imgIds = {R.drawable.wechat,R.drawable.share_wechat,R.drawable.qq,R.drawable.qzone,R.drawable.sina_weibo};
    /**
     * The popup receives this one instance at construction, and initShareInfo changes its fields
     * in place rather than replacing it.
     */
    private ShareInfoDTO infoDTO=new ShareInfoDTO();
    private NestedScrollView nsv;
    private ImageView imgSignUp;
    /**
     * Parsed from field 2 of the bus message. 0 opens ChooseModeActivity, 1 opens the progress
     * screen for enroolTeamId, and any other value opens ChooseEventTeamActivity.
     */
    private int enrollState;
    private long enroolTeamId;
    private String stateDesc;

    /**
     * Puts in the three extras under the same keys that doOnCreate reads back.
     */
    public static void startActivity(Context context, long id,String stateDesc,String eventName) {
        Intent intent = new Intent(context, EventDetailActivity.class);
        intent.putExtra("eventId", id);
        intent.putExtra("stateDesc", stateDesc);
        intent.putExtra("eventName", eventName);
        context.startActivity(intent);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_event_detail);
        // Falls back to 0 when the extra is absent.
        eventId=getIntent().getLongExtra("eventId", 0);
        stateDesc=getIntent().getStringExtra("stateDesc");
        eventName=getIntent().getStringExtra("eventName");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        title=(TextView)findViewById(R.id.tv_title);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.img_right).setOnClickListener(this);
        imgBanner=(ImageView)findViewById(R.id.img_banner);
        ll_tab=(ViewGroup)findViewById(R.id.ll_tab);
        nsv=(NestedScrollView)findViewById(R.id.nsv);
        imgSignUp=(ImageView)findViewById(R.id.img_signUp);
        imgSignUp.setOnClickListener(this);
    }

    @Override
    protected void initData(){
        title.setText("赛会详情");
        for(int i=0;i<ll_tab.getChildCount();i++) {
            // The anonymous listener needs an effectively final copy of the loop index.
            final int finalI = i;
            ll_tab.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initTab(finalI);
                }
            });
        }
        // Selects tab 0 at start, which also builds its fragment and share text.
        initTab(tabId);
        // The last tab child stays visible only when the state description is exactly "已结束".
        if(!stateDesc.equals("已结束"))
        ll_tab.getChildAt(ll_tab.getChildCount()-1).setVisibility(View.GONE);
        //share
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context, textIds, imgIds,infoDTO, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                // The popup calls back once it is ready, and is then shown at the bottom centre of
                // the whole window.
                shareBottomPopwinGridView.showAtLocation(EventDetailActivity.this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int i, int i1, int i2, int i3) {
                // i1 is the new scroll Y and i3 the old one. While scrolling down past the banner
                // height, the position is pinned there. For example, with a 300 px banner, a move
                // from 290 to 320 snaps back to 300.
                if(i1 > i3 && i1 >=imgBanner.getHeight()){
                    v.scrollTo(0,imgBanner.getHeight());

                }
                // The banner stays opaque until within 8 px of its own height. With 300 px the
                // threshold is 292, so Y 291 shows it and Y 292 hides it.
                if(i1 < imgBanner.getHeight()-8){
                    imgBanner.setAlpha(1f);

                }else{
                    imgBanner.setAlpha(0f);

                }
            }
        });
    }

    /**
     * Marks only the chosen tab as selected and records it in tabId, which the share button reads,
     * then replaces the fragment.
     */
    private void initTab(int pos){
        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            if(i==pos)
            ll_tab.getChildAt(i).setSelected(true);
            else
            ll_tab.getChildAt(i).setSelected(false);
        }
        tabId = pos;
        initFragment(tabId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_back:
                finish();;
                break;
            case R.id.img_right:
                // getShareDetail takes a share type and the event id. Tabs 0 and 1 both use
                // SHARE_EVENT.
                if (tabId == 0) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT, eventId);
                } else if (tabId == 1) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT, eventId);
                } else if (tabId == 2) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT_DATA, eventId);
                } else if (tabId == 3) {
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_EVENT_PERSION, eventId);
                }
                break;
            case R.id.img_signUp:
                // enrollState comes from the last "eventDetail" message and is 0 until one
                // arrives.
                switch (enrollState){
                    case 0:
                        startActivity(new Intent(context, ChooseModeActivity.class));
                        break;
                    case 1:
                        ProgressStateActivity.startActivity(getContext(), enroolTeamId);
                        break;
                    default:
                        startActivity(new Intent(getContext(), ChooseEventTeamActivity.class));
                        break;
                }
                break;
        }
    }

    /**
     * Share info is set before the fragment, and each call builds a fresh fragment that replaces
     * whatever is in the container. Any exception is printed and the current content is left in
     * place.
     */
    private void initFragment(int pos) {
        try {
            initShareInfo(pos);
        if (pos==0){
            fragment = new EventDetailInfoFragment();
        }else if (pos==1) {
            fragment =new EventDetailMatchFragment();
        } else if (pos==2) {
            fragment =new BallTeamFragment();
        } else if (pos==3) {
            fragment =new PersonFragment();
        } else if (pos==4) {
            fragment =new EventDetailHonorFragment();
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        tran.replace(R.id.event_detail_frameLayout, fragment);
        tran.commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only tabs 0 to 3 change the share text and link, each built from eventId. Tab 4 keeps
     * whatever the previous tab set.
     */
    private void initShareInfo(int pos) {
        switch (pos) {
            case 0:
                infoDTO.setTitle(eventName);
                infoDTO.setContent("这是我见过最精彩无比的篮球赛会，点击此处立即关注！");
                infoDTO.setForwardUrl("http://share.example/wxlqk/event/event/goEvent?eventId=" + eventId);
                break;
            case 1:
                infoDTO.setContent("点击此处，查看本届赛程预告！");
                infoDTO.setTitle(eventName);
                infoDTO.setForwardUrl("http://share.example/wxlqk/event/event/goEventMatchList?eventId="+eventId);
                break;
            case 2:
                infoDTO.setTitle(eventName);
                infoDTO.setContent("谁最有资格获得本届MVP？点击此处，查看球员技术数据，立即揭晓答案！");
                infoDTO.setForwardUrl("http://share.example/wxlqk/event/event/goEventTeamStatis?eventId=" + eventId);
                break;
            case 3:
                infoDTO.setTitle(eventName);
                infoDTO.setContent("谁最有资格获得本届MVP？点击此处，查看球员技术数据，立即揭晓答案！");
                infoDTO.setForwardUrl("http://share.example/wxlqk/event/event/goPlayerStatis?eventId=" +eventId);
                break;
        }
    }
    @Override
    public boolean isUseEventBus() {
        return true;
    }
    /**
     * The data is a comma-separated string: banner URL, "true" to show sign-up, enrollment state,
     * team id and event name. For example, "u,true,1,42,Cup" shows the button with the progress
     * icon, sets enrollState to 1 and sets the team id to 42.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getMsg().equals("eventDetail")) {
            String[] split=event.getData().split(",");
            // Loads the banner with corners rounded by 5 and caches it on disk.
            RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(this, 5)).diskCacheStrategy(
                    DiskCacheStrategy.ALL );
            Glide.with(context).load(split[0])
                    .apply(options)
            .into(imgBanner);
            imgSignUp.setVisibility(split[1].equals("true")?View.VISIBLE:View.GONE);
            imgSignUp.setImageResource(split[2].equals("0")?R.drawable.ic_sign_up:R.drawable.ic_check_progress);
            enrollState=Integer.parseInt(split[2]);
            enroolTeamId=Long.parseLong(split[3]);
            // The new name reaches the share info only when initShareInfo next runs on a tab
            // change.
            eventName=split[4];
        }
    }

    /**
     * Covers the screen with the guide layout and dims the window to half. Tapping tv_iKnow
     * dismisses it and restores full opacity.
     */
    public  void showPop(){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_guide, null);
        final PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(this.getWindow().getDecorView(), Gravity.CENTER,0,0);
        backgroundAlpha(0.5f);
        view.findViewById(R.id.tv_iKnow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * 设置屏幕背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window, from 0.0 (transparent) to 1.0 (opaque).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }
}
