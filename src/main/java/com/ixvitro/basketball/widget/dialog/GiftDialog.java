/*
 * Shows a full-screen gift panel inside a live room and sends gifts to the anchor or to selected
 * players of the host or guest team. The constructor starts a gift-list request. Only when that
 * request succeeds does initKKK inflate the layout, wire the gift pager, the player selector and
 * the number keyboard, show the AlertDialog, and then fetch the account balances, the players and
 * the team header. Gift taps set giftId and currencyId, and tab or player taps set currentPos and
 * player flags. initSelect turns these into the send button's selected state, and initSend builds
 * a ReqUserRewardDTO and posts it to the coin or points endpoint. The context must be a
 * LiveRoomActivity2, because several methods cast it to read room, match and live-type data.
 */
package com.ixvitro.basketball.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.live.ContributionActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.adapter.GiftAdpter;
import com.ixvitro.basketball.activity.live.adapter.GiftTeamAdpter;
import com.ixvitro.basketball.activity.live.adapter.KeyboardAdpter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.BriefMatchPlayerDTO;
import com.ixvitro.basketball.data.dto.BriefMatchPlayersDTOData;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.ReqUserRewardDTO;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoDTO;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixvitro.basketball.widget.popwin.IntegralNoticePop;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Acts as the click listener for every fixed button in the panel, so onClick routes them by view
 * id.
 */
public class GiftDialog implements View.OnClickListener {
    /**
     * Holds the anchor, host and guest tabs in that order, so a list index equals the currentPos
     * value that initTV receives.
     */
    private List<TextView> tvList;

    private LiveTameInfoDTO data;
    private int currentPos;  //0主播 1 host 2guest
    private Context context;
    /**
     * Filled only by getGift, which replaces the whole list before the pager is built, so pageNum
     * is computed from the final list.
     */
    private List<GiftDTO> giftList = new ArrayList<>();
    /**
     * Gets one adapter each time the pager instantiates a page, so clearing the selection can
     * reach the gift grids of every page created so far.
     */
    private List<GiftAdpter> giftAdpterList = new ArrayList<>();
    /**
     * Holds the same player objects as hostPlayers or guestPlayers, because addAll copies
     * references. Toggling isSelect through this list therefore changes the flags that initSelect
     * and initSend read from the team lists.
     */
    private List<BriefMatchPlayerDTO> teamPlayers = new ArrayList<>();
    private List<BriefMatchPlayerDTO> hostPlayers = new ArrayList<>();
    private List<BriefMatchPlayerDTO> guestPlayers = new ArrayList<>();

    /**
     * Number of eight-gift pages, rounded up in initGift.
     */
    private int pageNum;
    private GiftTeamAdpter giftTeamAdpter;
    private long currencyId;  //虚拟币类型 1金币 4积分
    /**
     * Stays 0 until a gift is tapped, and initSelect does nothing while it is 0.
     */
    private long giftId;

    private View rlVp;
    private View llSelect;
    private LinearLayout llVpNum;
    private ImageView imgTeam;
    private ImageView imgRankingList;
    private TextView tvTeamName;
    private TextView tvIntegralNum;
    private ImageView imgWhy;
    private TextView tvCoinNum;
    private TextView tvGiftNum;
    private View rlRecharge;
    private ViewGroup llSendNum;

    private View rlSelectorBottom; //选择器布局
    private RelativeLayout rlKeyboard;
    private TextView etNum;   //键盘输入数字

    /**
     * Raw points balance from the account request, kept unformatted for the points notice popup.
     */
    private int integralNum;  //积分值

    private AlertDialog alertDialog;
    private View mView;

    /**
     * Builds nothing at once. The panel appears only after getGift succeeds with code 0, so a
     * failed or non-zero response means no dialog is shown.
     */
    public GiftDialog(Context context) {
        this.context = context;
        getGift();
    }

    /**
     * Fixed order: the view must be inflated before initGift and initKeyboard look up children in
     * it, and initPop shows the dialog only after both are wired.
     */
    private void initKKK() {
        // Inflated without a parent, because the AlertDialog builder attaches it in initPop.
        mView = LayoutInflater.from(context).inflate(R.layout.pop_gift, null);
        initGift();
        initKeyboard();
        initPop();
    }


    //礼物主面板
    private void initGift() {
        //主空白
        mView.findViewById(R.id.rl_empty).setOnClickListener(this);
        //TV
        TextView tvAuchor = mView.findViewById(R.id.tv_auchor);
        TextView tvHost = mView.findViewById(R.id.tv_host);
        TextView tvGuest = mView.findViewById(R.id.tv_guest);
        tvList = new ArrayList<>();
        tvList.add(tvAuchor);
        tvList.add(tvHost);
        tvList.add(tvGuest);
        tvAuchor.setOnClickListener(this);
        tvHost.setOnClickListener(this);
        tvGuest.setOnClickListener(this);

        //直播类型为2时隐藏主客队选项
        if (((LiveRoomActivity2) context).liveType == 2) {
            // With live type 2 only the anchor tab stays visible, so currentPos keeps its initial
            // 0 and every send goes to the anchor.
            tvHost.setVisibility(View.GONE);
            tvGuest.setVisibility(View.GONE);
        }

        //头部和VP
        imgRankingList = mView.findViewById(R.id.img_rankingList);  //打赏榜
        // The ranking icon is shown only on the anchor tab, as initTV enforces.
        imgRankingList.setOnClickListener(this);
        rlVp = mView.findViewById(R.id.rl_vp);
        llSelect = mView.findViewById(R.id.ll_select);
        // Ceiling division: 17 gifts give 17 / 8 = 2 and a remainder of 1, so 3 pages. Exactly 16
        // gifts give 2 pages.
        pageNum = giftList.size() / 8;
        if (giftList.size() % 8 != 0) {
            pageNum++;
        }
        ViewPager vp = mView.findViewById(R.id.vp);
        // The adapter reads pageNum and giftList live, so both must be final before the pager
        // first asks for its count.
        vp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageNum;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is inflated fresh and added to the container by hand. destroyItem
                // removes it by the same view object that isViewFromObject compares.
                View view = LayoutInflater.from(context).inflate(R.layout.fragment_gift_image, null);
                List<GiftDTO> infoList = new ArrayList<>();
                // Takes the slice [position*8, (position+1)*8). For example, page 1 of 17 gifts
                // gets indices 8 to 15, and page 2 gets only index 16.
                for (int i = 0; i < giftList.size(); i++) {
                    if (i >= position * 8 && i < (position + 1) * 8) {
                        infoList.add(giftList.get(i));
                    }
                }
                RecyclerView rlv = view.findViewById(R.id.rlv);
                // Four columns of up to eight gifts means at most two rows per page.
                rlv.setLayoutManager(new GridLayoutManager(context, 4));
                final GiftAdpter giftAdpter = new GiftAdpter(context, infoList);
                rlv.setAdapter(giftAdpter);
                // The adapter is recorded before any tap can happen, so the clearing loop below
                // always includes the page being tapped.
                giftAdpterList.add(giftAdpter);
                giftAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                        // Clears the highlight on every known page first, so only one gift stays
                        // selected across the whole pager.
                        for (int i = 0; i < giftAdpterList.size(); i++) {
                            giftAdpterList.get(i).setSELECT(-1);
                        }
                        giftAdpter.setSELECT(position);
                        // The selected gift's id and currency are copied out so that initSend does
                        // not need to know which page holds the selection.
                        giftId = giftAdpter.getSelectGiftId();
                        currencyId = giftAdpter.getSelectCurrencyId();
                        initSelect();
                    }

                    @Override
                    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
                // Pages must be added to the container here, because the pager does not add the
                // returned view itself.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });
        // Keeps the dot indicator in step with swipes.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initPageNum(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //VP的数量图标
        llVpNum = mView.findViewById(R.id.ll_vpNum);
        // The layout supplies a fixed number of indicator dots. Dots beyond pageNum are hidden, so
        // 3 pages with 5 dots leave dots 3 and 4 gone.
        for (int i = 0; i < llVpNum.getChildCount(); i++) {
            if (i >= pageNum) {
                llVpNum.getChildAt(i).setVisibility(View.GONE);
            }
        }
        // Marks the first dot as current, because the pager opens on page 0.
        initPageNum(0);

        //选择器布局
        imgTeam = mView.findViewById(R.id.img_team);
        // Header of the team selector, filled first by getPraseInfo with the host team and then
        // switched by the host and guest tabs.
        tvTeamName = mView.findViewById(R.id.tv_teamName);
        RecyclerView rlv = mView.findViewById(R.id.rlv);
        rlv.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter is bound to teamPlayers itself, so refilling that list and notifying is
        // enough to switch teams.
        giftTeamAdpter = new GiftTeamAdpter(context, teamPlayers);
        rlv.setAdapter(giftTeamAdpter);
        giftTeamAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Flips the flag on the shared player object, so several players can be chosen. A
                // second tap on the same player deselects it.
                teamPlayers.get(position).setIsSelect(!teamPlayers.get(position).getIsSelect());
                giftTeamAdpter.notifyDataSetChanged();
                initSelect();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        //底部
        tvIntegralNum = mView.findViewById(R.id.tv_integralNum);
        imgWhy = mView.findViewById(R.id.img_why);
        tvCoinNum = mView.findViewById(R.id.tv_coinNum);
        tvGiftNum = mView.findViewById(R.id.tv_giftNum);
        tvGiftNum.setOnClickListener(this);
        rlRecharge = mView.findViewById(R.id.rl_recharge);
        // Its selected state is the single gate for sending, checked in onClick for tv_send.
        llSendNum = mView.findViewById(R.id.ll_sendNum);


        imgWhy.setOnClickListener(this);
        mView.findViewById(R.id.tv_recharge).setOnClickListener(this);
        mView.findViewById(R.id.tv_send).setOnClickListener(this);

        // Shows a formatted value at once: 1234 traces to 1 thousand and 2 hundreds, giving
        // "1.2k". getUserAccount overwrites it when the balances arrive.
        tvIntegralNum.setText(getIntegralNum(1234));


        rlSelectorBottom = mView.findViewById(R.id.rl_selectorBottom);
        mView.findViewById(R.id.tv_cancleSelect).setOnClickListener(this);
        mView.findViewById(R.id.tv_sure).setOnClickListener(this);

        // These three requests start only after giftTeamAdpter, tvCoinNum and the team header
        // views exist, because their callbacks write to them.
        getUserAccount();

        //队员信息
        getPlayerInfo();
        //队伍信息
        getPraseInfo();
    }


    //键盘内容
    private void initKeyboard() {
        // Keypad overlay, shown by tapping tvGiftNum. It is hidden again only by the confirm key.
        rlKeyboard = mView.findViewById(R.id.rl_keyboard);
        etNum = mView.findViewById(R.id.et_num);
        // Disabled so that input comes only from the custom keypad below.
        etNum.setEnabled(false);
        RecyclerView rlvNum = mView.findViewById(R.id.rlv_num);
        rlvNum.setLayoutManager(new GridLayoutManager(context, 3));
        List<String> dataList = new ArrayList<>();
        // Twelve keys whose labels come from the adapter. Only the index matters in the click
        // handler.
        for (int i = 0; i < 12; i++) {
            dataList.add(i + "");
        }
        KeyboardAdpter keyboardAdpter = new KeyboardAdpter(context, dataList);
        rlvNum.setAdapter(keyboardAdpter);
        keyboardAdpter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // Caps the count at three digits: with "120" entered, any digit key replaces the
                // text with "999" and shows a toast. Delete (9) and confirm (11) still work at
                // full length.
                if (etNum.getText().length() == 3 && position != 9 && position != 11) {
                    etNum.setText("999");
                    ToastUtil.showShortToast(context, "最大的输入数为999");
                } else {
                    switch (position) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // Indices 0 to 8 append the digits 1 to 9, so index 4 appends "5".
                            etNum.setText(etNum.getText().toString() + (position + 1));
                            break;

                        // Delete removes the last character and does nothing on empty input.
                        case 9:
                            if (!StringUtil.isEmpty(etNum.getText().toString())) {
                                etNum.setText(etNum.getText().toString().substring(0, etNum.getText().length() - 1));
                            }
                            break;

                        // Index 10 appends a zero.
                        case 10:
                            etNum.setText(etNum.getText().toString() + "0");
                            break;

                        // Confirm closes the keypad and copies the count to tvGiftNum only when
                        // something was typed, so an empty confirm keeps the previous count.
                        case 11:
                            rlKeyboard.setVisibility(View.GONE);
                            if (!StringUtil.isEmpty(etNum.getText().toString())) {
                                tvGiftNum.setText(etNum.getText());
                            }
                            break;
                    }
                }
            }
            @Override
            public boolean onItemLongClick(View view, final RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

    }


    //初始化主体pop
    private void initPop() {
        // Every window change below needs the dialog created first, because getWindow is read from
        // the created dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        alertDialog = builder.setView(mView).create();
        // The window animation is set before show, so it applies to the opening transition.
        alertDialog.getWindow().setWindowAnimations(R.style.pop_survery);
        alertDialog.show();
        // Background and size are set after show. The transparent, full-screen window lets the
        // rl_empty area cover everything outside the panel and close it on tap.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    //已选礼物时，根据是否有打赏对象修改发送按钮的选中样式
    private void initSelect() {
        // Leaves the send state unchanged until a gift has been picked.
        if (giftId != 0) {
            boolean isSelect = false;
            // The anchor tab needs no further choice. The team tabs need at least one flagged
            // player in the list that matches the current tab.
            switch (currentPos) {
                case 0:
                    isSelect = true;
                    break;
                case 1:
                    for (int i = 0; i < hostPlayers.size(); i++) {
                        if (hostPlayers.get(i).getIsSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                    break;
                case 2:
                    for (int i = 0; i < guestPlayers.size(); i++) {
                        if (guestPlayers.get(i).getIsSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                    break;
            }
            // This flag is what tv_send checks before calling initSend.
            llSendNum.setSelected(isSelect);
        }
    }

    /**
     * Highlights dot pos and clears the other visible dots. It runs only when the layout has at
     * least as many dots as pages.
     */
    private void initPageNum(int pos) {
        if (pageNum <= llVpNum.getChildCount()) {
            for (int i = 0; i < pageNum; i++) {
                llVpNum.getChildAt(i).setSelected(false);
            }
            llVpNum.getChildAt(pos).setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every fixed button in the panel by its view id.
        switch (v.getId()) {
            // Tapping the transparent area outside the panel closes the dialog.
            case R.id.rl_empty:
                alertDialog.dismiss();
                break;
            case R.id.tv_auchor:
                // initTV must run before initSelect, because initSelect reads the currentPos that
                // initTV sets.
                initTV(0);
                initSelect();
                break;
            case R.id.tv_host:
                initTV(1);
                if (data != null) {
                    GlideUtils.loadCircleImageWithWebUrl(imgTeam, data.getHostUrl());
                    tvTeamName.setText(data.getHostName());
                }
                // Points the selector at the host players, keeping their earlier flags. The guest
                // flags are then cleared, so a send never mixes both teams.
                teamPlayers.clear();
                teamPlayers.addAll(hostPlayers);
                giftTeamAdpter.notifyDataSetChanged();
                initSelect();

                // initSelect has already run with currentPos 1, so clearing the guest flags here
                // does not change the result it computed.
                for (int i = 0; i < guestPlayers.size(); i++) {
                    guestPlayers.get(i).setIsSelect(false);
                }

                break;
            case R.id.tv_guest:
                initTV(2);
                if (data != null) {
                    GlideUtils.loadCircleImageWithWebUrl(imgTeam, data.getGuestUrl());
                    tvTeamName.setText(data.getGuestName());
                }
                teamPlayers.clear();
                teamPlayers.addAll(guestPlayers);
                giftTeamAdpter.notifyDataSetChanged();
                initSelect();
                // Mirrors the host case: after switching to guests, any host flags are cleared.
                for (int i = 0; i < hostPlayers.size(); i++) {
                    hostPlayers.get(i).setIsSelect(false);
                }
                break;
            case R.id.img_rankingList:
                // Opens the contribution ranking using the static event and room ids held by
                // LiveRoomActivity2.
                ContributionActivity.startActivity(context, LiveRoomActivity2.eventId + "", LiveRoomActivity2.roomId + "");
                break;
            case R.id.img_why:
                // Shows the raw points balance stored by getUserAccount rather than the shortened
                // "k" text.
                new IntegralNoticePop(context, imgWhy, "拥有积分值" + integralNum);
                break;
            case R.id.tv_recharge:
                RechargeMoneyActivity.startActivity(context);
                alertDialog.dismiss();
                break;
            case R.id.tv_giftNum:
                // Clears the input each time, so a new count is always typed from scratch.
                rlKeyboard.setVisibility(View.VISIBLE);
                etNum.setText("");
                break;
            case R.id.tv_send:
                // Ignored until initSelect has marked the send row as selected.
                if (llSendNum.isSelected()) {
                    initSend();
                }
                break;
            case R.id.tv_cancleSelect:
                // Returns to the gift panel and drops every player flag on both teams, then
                // refreshes the grid and the send state.
                isSelector(false);
                for (int i = 0; i < hostPlayers.size(); i++) {
                    hostPlayers.get(i).setIsSelect(false);
                }
                for (int i = 0; i < guestPlayers.size(); i++) {
                    guestPlayers.get(i).setIsSelect(false);
                }
                giftTeamAdpter.notifyDataSetChanged();
                initSelect();
                break;
            // Returns to the gift panel but keeps the chosen players, so the send state stays as
            // it was.
            case R.id.tv_sure:
                isSelector(false);
                break;
        }
    }

    /**
     * Collects the recipient ids for the current tab, builds the reward request and sends it
     * through the endpoint for the gift's currency.
     */
    private void initSend() {
        List<Long> idList = new ArrayList<>();
        // Anchor gives one id. A team tab gives the id of each flagged player in list order.
        switch (currentPos) {
            case 0:
                // The anchor id comes from the hosting activity's live data, so the context must
                // be that activity.
                idList.add(((LiveRoomActivity2)context).liveData.anchorId);
                break;
            case 1:
                for (int i = 0; i < hostPlayers.size(); i++) {
                    if (hostPlayers.get(i).getIsSelect()) {
                        idList.add(hostPlayers.get(i).getId());
                    }
                }
                break;
            case 2:
                for (int i = 0; i < guestPlayers.size(); i++) {
                    if (guestPlayers.get(i).getIsSelect()) {
                        idList.add(guestPlayers.get(i).getId());
                    }
                }
                break;
        }


        ReqUserRewardDTO reqUserRewardDTO = new ReqUserRewardDTO();
        reqUserRewardDTO.setEventId(LiveRoomActivity2.eventId);
        reqUserRewardDTO.setMatchId(LiveRoomActivity2.matchId);
        reqUserRewardDTO.setLiveType(((LiveRoomActivity2) context).liveType);
        reqUserRewardDTO.setLiveroomId(LiveRoomActivity2.roomId);
        reqUserRewardDTO.setGiftId(giftId);
        // parseInt needs tvGiftNum to hold only digits. A keypad entry such as "007" becomes 7.
        reqUserRewardDTO.setNum(Integer.parseInt(tvGiftNum.getText().toString()));
        String idsStr = "";
        // Joins the ids with commas and no trailing separator, so ids 5, 9 and 12 become "5,9,12".
        for (int i = 0; i < idList.size(); i++) {
            if (i == idList.size() - 1) {
                idsStr += String.valueOf(idList.get(i));
            } else {
                idsStr += String.valueOf(idList.get(i)) + ",";
            }
        }
        reqUserRewardDTO.setUserIds(idsStr);

        // Only currencies 1 (coins) and 4 (points) are sent. A gift with any other currency id
        // sends nothing.
        if (currencyId == 1) {   //金币打赏
            toSendGift(reqUserRewardDTO);
        } else if (currencyId == 4) {   //积分打赏
            toSendGiftWithIntegral(reqUserRewardDTO);
        }

    }


    /**
     * Swaps between two states: gift pager with recharge bar, or player selector with its cancel
     * and confirm bar. Exactly one of them is visible at a time.
     */
    private void isSelector(boolean isSelector) {
        if (isSelector) {
            rlVp.setVisibility(View.GONE);
            rlRecharge.setVisibility(View.GONE);
            llSelect.setVisibility(View.VISIBLE);
            rlSelectorBottom.setVisibility(View.VISIBLE);
        } else {
            rlVp.setVisibility(View.VISIBLE);
            rlRecharge.setVisibility(View.VISIBLE);
            llSelect.setVisibility(View.GONE);
            rlSelectorBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Highlights tab pos, sets the ranking icon and decides which panel shows. It compares against
     * the old currentPos before storing the new one.
     */
    private void initTV(int pos) {
        boolean isSelector = true;

        // Resets all three tabs before styling the chosen one.
        for (int i = 0; i < tvList.size(); i++) {
            tvList.get(i).setBackground(null);
            tvList.get(i).setTextColor(context.getResources().getColor(R.color.color_3));
        }
        tvList.get(pos).setBackgroundResource(R.drawable.shape_solid_f93_coner15);
        tvList.get(pos).setTextColor(context.getResources().getColor(R.color.white));
        switch (pos) {
            case 0:
                imgRankingList.setVisibility(View.VISIBLE);
                isSelector(false);
                break;
            case 1:
                imgRankingList.setVisibility(View.GONE);
                // Opens the selector when coming from another tab or from the gift panel. A second
                // tap on the same team tab while its selector is open goes back to the gift panel.
                isSelector = currentPos != pos || rlVp.getVisibility() == View.VISIBLE;
                isSelector(isSelector);
                break;
            case 2:
                imgRankingList.setVisibility(View.GONE);
                isSelector = currentPos != pos || rlVp.getVisibility() == View.VISIBLE;
                isSelector(isSelector);
                break;
        }
        // Must come last, because the checks above compare against the previous tab.
        currentPos = pos;
    }


    /*****网络请求*****/
    //加载礼物图片列表
    private void getGift() {
        // Type "1" is sent as a query value, and the response list is used as-is for paging.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", "1");
        RetrofitUtil.init().getGift(GlobalData.token, StringUtil.getAuthorization("gift"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<GiftDTO>>() {
            @Override
            protected void onSuccees(BaseEntry<List<GiftDTO>> t) throws Exception {
                // A failure or a non-zero code leaves the dialog unbuilt and gives no message.
                if (t.getCode() == 0) {

                    List<GiftDTO> data = t.getData();
                    giftList.clear();
                    giftList.addAll(data);
                    // The dialog is built here on the main thread, so it opens only once the gift
                    // list is in place.
                    initKKK();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    //队伍信息
    private void getPraseInfo() {
        // Room, room-match and match ids are read from the hosting activity.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", "" + ((LiveRoomActivity2)context).roomId);
        paramMap.put("roomMatchId", "" + ((LiveRoomActivity2)context).roomMatchId);
        paramMap.put("matchId", "" + ((LiveRoomActivity2)context).matchId);
        paramMap.put("type", "1");
        RetrofitUtil.init().getPraiseInfo(GlobalData.token, StringUtil.getAuthorization("live/room/getLiveRoomTeamInfo"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<LiveTameInfoDTO>() {
            @Override
            protected void onSuccees(BaseEntry<LiveTameInfoDTO> t) throws Exception {
                if (t.getCode() == 0) {
                    // Stored for the host and guest tabs, which skip the header update while this
                    // is still null.
                    data = t.getData();
                    GlideUtils.loadCircleImageWithWebUrl(imgTeam, data.getHostUrl());
                    tvTeamName.setText(data.getHostName());
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });

    }


    //获取用户账户信息
    private void getUserAccount() {
        // Sent with an empty parameter map.
        Map<String, String> paramMap = new ArrayMap<>();
        RetrofitUtil.init().getUserAccount(GlobalData.token, StringUtil.getAuthorization("useraccount"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<List<MyAccountDTO>>() {
            @Override
            protected void onSuccees(BaseEntry<List<MyAccountDTO>> t) throws Exception {
                if (t.getCode() == 0) {
                    List<MyAccountDTO> data = t.getData();
                    // Takes account element 0 as the coin balance and cuts any fraction by the int
                    // cast.
                    int balance = (int) data.get(0).getBalance();
                    tvCoinNum.setText(balance + "");

                    // Takes account element 2 as the points balance, so the response must have at
                    // least three entries.
                    integralNum = (int) data.get(2).getBalance();
                    tvIntegralNum.setText(getIntegralNum((int) data.get(2).getBalance()));
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });

    }


    //获取赛事选手
    private void getPlayerInfo() {
        // The match id is passed both as the path value and inside the authorization path string.
        Map<String, String> paramMap = new ArrayMap<>();
        RetrofitUtil.init().getPlayerSummary("" + ((LiveRoomActivity2)context).matchId, GlobalData.token,
                StringUtil.getAuthorization("eventmatch/" + ((LiveRoomActivity2)context).matchId + "/playersummary"), paramMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BriefMatchPlayersDTOData>() {
            @Override
            protected void onSuccees(BaseEntry<BriefMatchPlayersDTOData> t) throws Exception {
                if (t.getCode() == 0) {
                    BriefMatchPlayersDTOData data = t.getData();
                    // Both team lists are replaced wholesale, which drops any earlier selection
                    // flags.
                    hostPlayers.clear();
                    hostPlayers.addAll(data.getHostPlayers());
                    guestPlayers.clear();
                    guestPlayers.addAll(data.getGuestPlayers());
                    // Resets the selector to the host players and refreshes it. giftTeamAdpter is
                    // non-null here because this request starts only after initGift creates it.
                    teamPlayers.clear();
                    teamPlayers.addAll(hostPlayers);
                    giftTeamAdpter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }


    //积分打赏
    private void toSendGiftWithIntegral(ReqUserRewardDTO reqUserRewardDTO) {
        // The DTO is serialized to JSON and posted as the request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(reqUserRewardDTO));
        RetrofitUtil.init().integralRewrd(GlobalData.token, StringUtil.getAuthorization("live/cheer/reward"), requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                // On success the balances are fetched again so the display reflects what was
                // spent.
                if (t.getCode() == 0) {
                    ToastUtil.showShortToast(context, "成功赠送礼物");
                    getUserAccount();
                } else {
                    // Any non-zero code is reported as too few points.
                    ToastUtil.showShortToast(context, "积分不足");
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }


    /**
     * Posts the coin reward. On success it refreshes balances. On a code 9005 whose message
     * matches the low-balance text exactly, it offers recharge. Any other code is ignored.
     */
    private void toSendGift(ReqUserRewardDTO reqUserRewardDTO) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JsonMapper.nonDefaultMapper().toJson(reqUserRewardDTO));
        RetrofitUtil.init().sendGift(GlobalData.token, StringUtil.getAuthorization("reward/apply"), requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> t) throws Exception {
                if (t.getCode() == 0) {
                    ToastUtil.showShortToast(context, "成功赠送礼物");
                    getUserAccount();
                } else if (t.getCode() == 9005 && t.getMsg().equals("账户金币余额不足，请尽快充值！")) {
                    // Constructing the confirm dialog is enough here, because the reference is not
                    // used again.
                    NomalSureCancleDialog dialog = new NomalSureCancleDialog(context, "充值", "金币余额不足,请充值后打赏", new NomalSureCancleDialog.NomalDialogCallback() {
                        @Override
                        public void onSure() {
                            // Confirming opens the recharge screen and closes this panel.
                            RechargeMoneyActivity.startActivity(context);
                            alertDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }


    /*****工具*****/
    //积分值转换
    private String getIntegralNum(int num) {
        // Shortens values of 1000 and above to thousands with one truncated decimal. 1234 gives
        // "1.2k", 5000 gives "5k" and 1999 gives "1.9k".
        String target;
        if (num >= 1000) {
            int i1 = num / 1000;
            Log.e("i1",i1+"" );
            // Removes the whole thousands and keeps only the hundreds digit. Tens and units are
            // dropped, not rounded.
            int i2 = (num -1000 *i1) /100;
            target = i1 + "" + (i2 == 0 ? "" : "." + i2) + "k";
        } else {
            // Values below 1000, including negatives, are shown unchanged.
            target = num + "";
        }
        return target;
    }

}
