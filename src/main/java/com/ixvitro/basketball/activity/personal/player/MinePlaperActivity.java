/*
 * Shows the signed-in user's player page as two tabs, a profile fragment and a statistics
 * fragment, swapped into R.id.frameLayout on each radio change. The title-bar button fourth_btn
 * opens ApplyBasketballerActivity on the profile tab and a two-column filter popup on the
 * statistics tab; the filter choice goes out as a "minePlayer.updata" broadcast. initData creates
 * the static PersonalStatisticModel, registers it with EventBus and asks it for the user's joined
 * events, and notifyGetEventInfoOK stores them in infoDatalist for the filter to match against. A
 * share popup built in initView from GlobalData.myUserInfoDTO is shown at the bottom when its
 * callback fires.
 */
package com.ixvitro.basketball.activity.personal.player;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.umeng.socialize.UMShareAPI;
import com.ixvitro.basketball.activity.personal.ApplyBasketballerActivity;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.ShareInfoDTO;
import com.ixvitro.basketball.data.dto.match.event.EventInfoDto;
import com.ixvitro.basketball.fragment.mine.PlayerInfoFragment;
import com.ixvitro.basketball.fragment.mine.PlayerTechnologyFragment;
import com.ixvitro.basketball.model.PersonalStatisticModel;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.popwin.ShareBottomPopwinGridView;
import com.ixvitro.common.widget.wheelview.ProvinceUtil;
import com.ixvitro.common.widget.wheelview.popwin.TwoStringPickPopwin3;
import com.ixvitro.basketball.net.GetShareDetailManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click and radio-change listener, so onClick and onCheckedChanged dispatch on
 * view ids.
 */
public class MinePlaperActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RelativeLayout titleRL;
    private TextView title;
    private Button back;
    private LinearLayout rightLL;
    private Button rightFiltrateORedit;
    private ImageButton firstBTN;
    private ImageButton secondBTN;
    private ImageButton shareBTN;
    private Fragment fragment;
    private RelativeLayout noPlayerRL;
    private LinearLayout isPlayerLL;
    private RadioGroup group;
    private RadioGroup group_line;
    private Button registerBTN;
    private FragmentManager mFragmentManager;
    private Fragment mCurrentFragment;
    /**
     * Static, set in initData and nulled in onDestroy, so it is null before initData and after
     * destruction; initFragment for the statistics tab calls into it and needs it set.
     */
    public static PersonalStatisticModel model;
    private TwoStringPickPopwin3 pop;
    private String province, city, techtype;
    /**
     * year and eventId keep their values between filter changes, so a region change (type 1) still
     * broadcasts the last event choice.
     */
    private int year;
    private long eventId;
    private long userId;//用户id
    /**
     * 0 is the profile tab and 1 the statistics tab; the value picks the fragment and what
     * fourth_btn does.
     */
    private int tabid = 0;
    private List<EventInfoDto> infoDatalist = new ArrayList<EventInfoDto>();//赛事信息
    private View mainView;
    private ShareBottomPopwinGridView shareBottomPopwinGridView;

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        GlobalData.checkIsLogin(true);
        setContentView(R.layout.activity_mine_plaper);
        // Only on a fresh start, because after a restore the fragment manager re-adds the previous
        // fragment; tabid is still 0 here, so this takes the profile branch, which does not touch
        // model.
        if (savedInstanceState == null) {
            initFragment(tabid);
        }
    }

    @Override
    protected void initView() {
        titleRL = (RelativeLayout) findViewById(R.id.titleLayout);
        title = (TextView) findViewById(R.id.common_titlebar_titleName);
        back = (Button) findViewById(R.id.common_titlebar_leftBtn);
        rightLL = (LinearLayout) findViewById(R.id.common_titlebar_right_ll);
        rightFiltrateORedit = (Button) findViewById(R.id.fourth_btn);
        firstBTN = (ImageButton) findViewById(R.id.match_entering);
        secondBTN = (ImageButton) findViewById(R.id.match_favorite);
        shareBTN = (ImageButton) findViewById(R.id.match_share);
        registerBTN = (Button) findViewById(R.id.player_register_btn);
        isPlayerLL = (LinearLayout) findViewById(R.id.is_player_ll);
        noPlayerRL = (RelativeLayout) findViewById(R.id.no_player_rl);
        group = (RadioGroup) findViewById(R.id.player_group);
        group_line = (RadioGroup) findViewById(R.id.player_info_group_line);
        mainView = findViewById(R.id.activity_mine_plaper);


        // Falls back to the alias when the name is empty, so the share title and text use the
        // alias for a user with no name set.
        String uiName;
        if (StringUtil.isEmpty(GlobalData.myUserInfoDTO.getName())) {
            uiName = GlobalData.myUserInfoDTO.getAlias();
        } else {
            uiName = GlobalData.myUserInfoDTO.getName();
        }
        shareInfoDTO.setTitle(uiName + "是位非常棒的球员喔！");
        shareInfoDTO.setContent("想知道他棒在哪里吗？点击此处，了解" + uiName + "的篮球数据！");
        shareInfoDTO.setForwardUrl("http://share.example/wx/event/index/goPlayer?playerId=" + GlobalData.myUserInfoDTO.getId());
        // textIds, imgIds and shareInfoDTO are declared at the end of the class but are already
        // set here, because field initializers run before any method. In this class the popup is
        // shown only from this callback; the share button only calls getShareDetail.
        shareBottomPopwinGridView = new ShareBottomPopwinGridView(context, textIds, imgIds, shareInfoDTO, new ShareBottomPopwinGridView.OnCallBack() {
            @Override
            public void onCallBack() {
                shareBottomPopwinGridView.showAtLocation(mainView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
    }

    @Override
    protected void initData() {
        group.setOnCheckedChangeListener(this);
        back.setOnClickListener(this);
        back.setVisibility(View.VISIBLE);
        // Sets the button height before any tab change, matching the 22dp height that
        // onCheckedChanged uses for both tabs.
        ViewGroup.LayoutParams lp = rightFiltrateORedit.getLayoutParams();
        lp.height = ZzyUtil.dip2px(context, 22);
        rightFiltrateORedit.setLayoutParams(lp);
        title.setText(R.string.player_title);
        rightFiltrateORedit.setText(R.string.edit);
        rightFiltrateORedit.setTextSize(16);
        rightFiltrateORedit.setVisibility(View.VISIBLE);
        rightFiltrateORedit.setOnClickListener(this);
        rightLL.setVisibility(View.VISIBLE);
        firstBTN.setVisibility(View.GONE);
        secondBTN.setVisibility(View.GONE);
        shareBTN.setBackgroundResource(R.drawable.icon_share_black);
        shareBTN.setOnClickListener(this);
        registerBTN.setOnClickListener(this);
        // Without a current account userId stays 0, and that 0 is passed to both the event request
        // and the share request.
        if (GlobalData.curAccount != null) {
            userId = GlobalData.curAccount.getId();
        }
        //获取赛事信息
        model = new PersonalStatisticModel(this, 1);
        // Registered with the default EventBus before the request is made; onDestroy unregisters
        // it.
        EventBus.getDefault().register(model);
        model.getEventINFO(URLSetting.eventUrl + "joined/", userId, false, "MinePlaperActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding results to UMShareAPI lets the Umeng share SDK complete a share that came
        // back through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_titlebar_leftBtn:// 返回键
                finish();
                break;
            case R.id.player_register_btn://注册球员成为球员
                Intent intent2 = new Intent(context, ApplyBasketballerActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent2);
                break;
            case R.id.common_titlebar_right_iv_btn_margin://编辑个人信息
                Intent intent = new Intent(context, ApplyBasketballerActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
            case R.id.match_share:
                if (GlobalData.myUserInfoDTO != null) {
                    // Skipped while myUserInfoDTO is null; otherwise the request uses userId,
                    // which is 0 when there was no account.
                    shareBottomPopwinGridView.getShareDetail(GetShareDetailManager.SHARE_MINE_DATA, userId);
                }
                break;
            case R.id.fourth_btn:
                // On the profile tab this opens the same edit screen as the register button; on
                // the statistics tab it opens the filter popup.
                if (tabid == 0) {
                    Intent intent3 = new Intent(context, ApplyBasketballerActivity.class);
                    intent3.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent3);
                } else if (tabid == 1) {
                    showPopwin();
                }

                break;
        }
    }

    /**
     * Each call builds a new fragment and replaces whatever is in frameLayout, so switching tabs
     * discards the old fragment. For any pos other than 0 it links the statistics fragment to this
     * activity and to model, so model must not be null then.
     */
    private void initFragment(int pos) {
        if (pos == 0) {
            fragment = new PlayerInfoFragment();
        } else {
            fragment = new PlayerTechnologyFragment();
            PlayerTechnologyFragment frag = (PlayerTechnologyFragment) fragment;
            frag.setActivity(this);
            model.setFragment(frag);
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction tran = manager.beginTransaction();
        tran.replace(R.id.frameLayout, fragment);
        tran.commit();
    }

    private void showPopwin() {
        // Reading positions and type from the previous popup before replacing it makes a reopened
        // filter show the last selection; the first open starts at 0, 0 and type 0.
        int pos = 0, pos2 = 0, type = 0;
        if (pop != null) {
            pos = pop.getWv_string().getCurrentItem();
            pos2 = pop.getWv_string2().getCurrentItem();
            type = pop.type;
        }
        pop = new TwoStringPickPopwin3(context, new TwoStringPickPopwin3.StringListener() {
            @Override
            public void onStringChange(int type, int pos, int pos2) {
                // Event filter: the first list holds years as text, the second holds event names.
                // If nothing matches (所有赛会), eventId is 0. If parsing or lookup throws, both
                // are reset to 0.
                if (type == 0) {// 赛事
                    try {
                        year = Integer.parseInt(pop.getListFirst().get(pos));
                        String second = pop.getListSecond().get(pos2);
                        eventId = 0;
                        for (EventInfoDto dto : infoDatalist) {
                            if (dto.getYear() == year && dto.getName().equals(second)) {
                                eventId = dto.getId();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        year = 0;
                        eventId = 0;
                        e.printStackTrace();
                    }
                    // Choosing an event clears the region, so event and region filters are never
                    // sent together.
                    province = "";
                    city = "";
                } else if (type == 1) {// 地区
                    // For the region filter, pos and pos2 index provinces and cities in
                    // ProvinceUtil; year and eventId keep their previous values.
                    province = ProvinceUtil.getInstance().getProvinceById(pos);
                    city = ProvinceUtil.getInstance().getCityById(pos, pos2);
                }

                // Example: with an infoDatalist entry of year Y, name "A" and id 7, picking Y and
                // "A" broadcasts type 0, year Y, eventId 7, and empty province and city; picking a
                // name with no matching entry sends eventId 0.
                sendBrocast(type, year, eventId, province, city);
            }
        }, infoDatalist, pos, pos2, type);

        // Opens as a drop-down anchored under the title bar.
        pop.showAsDropDown(titleRL);
    }

    /**
     * Receivers of "minePlayer.updata" must read type and year as int extras and eventId as a long
     * extra, or they get their default values.
     */
    private void sendBrocast(int type, int year, long eventId, String province, String city) {
        Intent intent = new Intent();
        intent.setAction("minePlayer.updata");
        intent.putExtra("type", type);
        intent.putExtra("year", year);
        intent.putExtra("eventId", eventId);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so coming back from ApplyBasketballerActivity shows the
        // player layout if GlobalData now has a player; with no user info, visibility is left as
        // it was.
        if (GlobalData.myUserInfoDTO != null) {
            if (GlobalData.myUserInfoDTO.getPlayer() == null) {//不是球员
                isPlayerLL.setVisibility(View.GONE);
                noPlayerRL.setVisibility(View.VISIBLE);
                rightFiltrateORedit.setVisibility(View.GONE);
            } else {
                isPlayerLL.setVisibility(View.VISIBLE);
                noPlayerRL.setVisibility(View.GONE);
                rightFiltrateORedit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isChangeTop() {
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.player_info:
                tabid = 0;
                group_line.check(R.id.player_info_line);
                rightFiltrateORedit.setText(R.string.edit);
                // Clearing the filter icon and using a 32dp width leaves room for the text label;
                // the statistics tab switches to a square 22dp icon instead.
                rightFiltrateORedit.setBackground(null);
                ViewGroup.LayoutParams lp = rightFiltrateORedit.getLayoutParams();
                lp.height = ZzyUtil.dip2px(context, 22);
                lp.width = ZzyUtil.dip2px(context, 32);
                rightFiltrateORedit.setLayoutParams(lp);
                break;
            case R.id.player_data:
                tabid = 1;
                rightFiltrateORedit.setText(null);
                rightFiltrateORedit.setBackgroundResource(R.drawable.icon_top_screen_black);
                group_line.check(R.id.player_data_line);
                lp = rightFiltrateORedit.getLayoutParams();
                lp.height = ZzyUtil.dip2px(context, 22);
                lp.width = ZzyUtil.dip2px(context, 22);
                rightFiltrateORedit.setLayoutParams(lp);
                break;

            // An unrecognised id leaves tabid unchanged, but initFragment below still runs and
            // rebuilds the current tab's fragment.
            default:
                break;
        }
        initFragment(tabid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if model is still registered with the bus, then clears the static
        // reference.
        if (EventBus.getDefault().isRegistered(model)) {
            EventBus.getDefault().unregister(model);
        }
        model = null;
    }

    /**
     * Replaces the list instead of appending, so a repeated fetch does not duplicate entries; the
     * filter popup and the event lookup in showPopwin both read this list, and a null argument
     * would throw in addAll.
     */
    public void notifyGetEventInfoOK(List<EventInfoDto> eventInfoDto) {
        infoDatalist.clear();
        infoDatalist.addAll(eventInfoDto);
    }


    /**
     * Parallel arrays: index i gives the label and the icon of one share target, so both must keep
     * the same length and order.
     */
    private int[] textIds = {R.string.weixin, R.string.pengyouquan, R.string.qq, R.string.qqkongjian, R.string.xinlangweibo};
    private int[] imgIds = {R.drawable.wechat, R.drawable.share_wechat, R.drawable.qq, R.drawable.qzone, R.drawable.sina_weibo};
    private ShareInfoDTO shareInfoDTO = new ShareInfoDTO();

}
