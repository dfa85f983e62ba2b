/*
 * Builds a full-screen landscape popup for sending gifts in a live room: a horizontal gift strip,
 * a count field, balance labels, and a two-page player picker (host team, guest team) that
 * replaces the gift strip while it is open. Tapping a gift selects it and tapping it again raises
 * the count; the zhubo row and the player grids choose recipients, and dashang turns those choices
 * into a ReqUserRewardDTO. Gifts in currency id 1 go through the activity's LiveRoomNewModel, and
 * gifts in any other currency are posted directly through Retrofit. The popup reads liveData,
 * preferences, liveType and the model from the hosting LiveRoomActivity2, so its context must be
 * that activity. It stays registered on EventBus from construction until dismiss, which is how it
 * receives player lists and room changes.
 */
package com.ixvitro.basketball.widget.live;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.activity.before.RechargeMoneyActivity;
import com.ixvitro.basketball.activity.live.LiveRoomActivity2;
import com.ixvitro.basketball.activity.live.adapter.MyPagerAdapter;
import com.ixvitro.basketball.activity.live.fragment.LiveTeamPlayerFragmentAdapter;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalConstant;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.BriefMatchPlayerDTO;
import com.ixvitro.basketball.data.dto.BriefMatchPlayersDTOResult;
import com.ixvitro.basketball.data.dto.GiftDTO;
import com.ixvitro.basketball.data.dto.LiveDetailDatainfoDTO;
import com.ixvitro.basketball.data.dto.MyAccountDTO;
import com.ixvitro.basketball.data.dto.ReqUserRewardDTO;
import com.ixvitro.basketball.data.dto.live.ChangeLiveRoomDTO;
import com.ixvitro.basketball.model.live.LiveRoomNewModel;
import com.ixvitro.basketball.net.GetPlayerSummaryListManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.common.widget.horizontallistview.HorizontalListView;

import de.greenrobot.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功能描述：直播间赠送礼物
 */
public class LiveRoomGiftLandscapePopwin extends PopupWindow {
    /**
     * Must be a LiveRoomActivity2: init, dashang, change and both event handlers cast it to read
     * liveData, preferences, liveType and liveRoomNewModel.
     */
    Context context;
    /**
     * Used directly by the gift adapter; each GiftDTO's select flag marks the chosen gift, and
     * after every tap the click handler leaves exactly one flag set.
     */
    List<GiftDTO> giftList;
    RelativeLayout bottomLRL;

    HorizontalListView horizontalListView;
    LinearLayout zhuboLL;
    ImageView zhuboIV;
    LinearLayout qiuyuanLL;
    ImageView qiuyuanIV;
    TextView chongzhiTV;
    EditText zengsongNumberET;
    Button zengsongBTN;
    TextView moneyNumberTV;
    View emptyView;
    MyHorizontalListViewAdapter myHorizontalListViewAdapter;
    SharedPreferences preferences;
    View mainView;
    private final TextView tvIntegralNum;
    //球员选择界面
    private List<View> mViews;
    LiveTeamPlayerFragmentAdapter adapterHost, adapterGuest;
    /**
     * Recipient ids for the latest dashang call. They are cleared at its start and refilled with
     * the anchor id first, then host selections, then guest selections.
     */
    public List<Long> idsList = new ArrayList<>();
    RelativeLayout playerRL;
    ViewPager viewPage;
    View fengexianView;
    RelativeLayout zhuboRL;
    Button nextBTN;
    Button backBTN;
    Button cancelBTN;
    Button configBTN;
    TextView hostOrGuestTV;

    //grid的用数据
    List<BriefMatchPlayerDTO> playersListHost = new ArrayList<>();
    /**
     * init replaces both lists and hands them to the adapters; the player-list handler later
     * clears and refills these same objects, so assigning new lists after init would cut the grids
     * off from fresh data.
     */
    List<BriefMatchPlayerDTO> playersListGuest = new ArrayList<>();
    //首次打赏
    RelativeLayout dashangFirstRL;
    Button firstHitKnowBTN;
    ImageView firstHitIV;
    boolean showDashang = true;
    /**
     * Toggled by the zhubo row; when true, dashang adds liveData.anchorId to the recipients.
     */
    boolean isZhuboSelect;

    TextView zhuboTV;
    /**
     * Current ViewPager page. change treats 0 as the host team and any other value as the guest
     * team.
     */
    int myPosition = 0;
    List<MyAccountDTO> moneyList;//货币
    GridView gridViewHost, gridViewGuest;
    /**
     * Currency of the last tapped gift. A value of 1 sends through rewardApply, and any other
     * value, including 0 before any tap, goes to toSendGiftWithIntegral.
     */
    private long currencyId;

    /**
     * Views are looked up before init and setMoneyList because both write to them. The window
     * fills the screen, resizes for the soft keyboard and takes focus so the count field can be
     * typed into.
     */
    public LiveRoomGiftLandscapePopwin(final Context context,
                                       List<GiftDTO> giftList, List<MyAccountDTO> moneyList, RelativeLayout bottomLRL) {
        super();
        this.context = context;
        this.giftList = giftList;
        this.bottomLRL = bottomLRL;
        mainView = LayoutInflater.from(context).inflate(
                R.layout.popwin_live_room_gift_landscape, null);
        horizontalListView = (HorizontalListView) mainView
                .findViewById(R.id.gift_landscape_hlv);
        zhuboLL = (LinearLayout) mainView
                .findViewById(R.id.gift_landscape_zhubo_ll);
        zhuboIV = (ImageView) mainView
                .findViewById(R.id.gift_landscape_zhubo_iv);
        qiuyuanLL = (LinearLayout) mainView
                .findViewById(R.id.gift_landscape_qiuyuan_ll);
        qiuyuanIV = (ImageView) mainView
                .findViewById(R.id.gift_landscape_qiuyuan_xuanze_iv);
        chongzhiTV = (TextView) mainView
                .findViewById(R.id.gift_landscape_chongzhi_tv);
        zengsongNumberET = (EditText) mainView
                .findViewById(R.id.gift_landscape_dashang_number_et);
        zengsongBTN = (Button) mainView
                .findViewById(R.id.gift_landscape_dashang_sure_btn);
        moneyNumberTV = (TextView) mainView
                .findViewById(R.id.gift_landscape_jinbi_number_tv);
        emptyView = mainView.findViewById(R.id.gift_landscape_empty_view);
        playerRL = (RelativeLayout) mainView.findViewById(R.id.popwin_live_room_gift_landscape_player_rl);
        viewPage = (ViewPager) mainView.findViewById(R.id.popwin_live_room_viewpager);
        fengexianView = mainView.findViewById(R.id.gift_landscape_fengexian_v);
        zhuboRL = (RelativeLayout) mainView.findViewById(R.id.live_room_gift_landscape_zhubo_rl);
        nextBTN = (Button) mainView.findViewById(R.id.gift_landscape_play_data_xia_btn);
        backBTN = (Button) mainView.findViewById(R.id.gift_landscape_play_data_shang_btn);
        cancelBTN = (Button) mainView.findViewById(R.id.gift_landscape_cancel);
        configBTN = (Button) mainView.findViewById(R.id.gift_landscape_sure);
        hostOrGuestTV = (TextView) mainView.findViewById(R.id.gift_landscape_play_data_team_name_tv);
        dashangFirstRL = (RelativeLayout) mainView.findViewById(R.id.dashang_tishi_rl);
        firstHitKnowBTN = (Button) mainView.findViewById(R.id.dashang_tishi_btn);
        firstHitIV = (ImageView) mainView.findViewById(R.id.dashang_tishi_iv);
        zhuboTV = (TextView) mainView.findViewById(R.id.gift_landscape_zhubo_tv);
        tvIntegralNum = (TextView) mainView.findViewById(R.id.tv_integralNum);
        init();
        this.setContentView(mainView);
        setMoneyList(moneyList);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        this.setInputMethodMode(INPUT_METHOD_FROM_FOCUSABLE);
        this.setFocusable(true);
        // A non-null background together with setOutsideTouchable lets touches outside the popup
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        zhuboLL.setOnClickListener(onClickListener);
        qiuyuanLL.setOnClickListener(onClickListener);
        chongzhiTV.setOnClickListener(onClickListener);
        zengsongBTN.setOnClickListener(onClickListener);
        emptyView.setOnClickListener(onClickListener);
        cancelBTN.setOnClickListener(onClickListener);
        configBTN.setOnClickListener(onClickListener);
        firstHitKnowBTN.setOnClickListener(onClickListener);
        dashangFirstRL.setOnClickListener(onClickListener);
        // The guard avoids registering twice; the onEventMainThread handlers only receive events
        // while registered, and dismiss undoes this.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Registration comes first so that a BriefMatchPlayersDTOResult delivered on the bus after
        // this request can reach the player handler.
        getPlayrList();
    }

    /**
     * Both player pages inflate the same layout, with page 0 holding host players and page 1 guest
     * players. The hint overlay and the player row are then set from the hosting activity's state.
     */
    private void init() {
        myHorizontalListViewAdapter = new MyHorizontalListViewAdapter();
        horizontalListView.setAdapter(myHorizontalListViewAdapter);

        //球员选择界面初始化
        mViews = new ArrayList<>();
        final View view1 = View.inflate(context, R.layout.fragment_live_team_player, null);
        View view2 = View.inflate(context, R.layout.fragment_live_team_player, null);

        gridViewHost = (GridView) view1.findViewById(R.id.fragment_live_team_player);
        playersListHost = new ArrayList<>();
        adapterHost = new LiveTeamPlayerFragmentAdapter(context, playersListHost);
        gridViewHost.setAdapter(adapterHost);

        gridViewGuest = (GridView) view2.findViewById(R.id.fragment_live_team_player);
        playersListGuest = new ArrayList<>();
        adapterGuest = new LiveTeamPlayerFragmentAdapter(context, playersListGuest);
        gridViewGuest.setAdapter(adapterGuest);

        mViews.add(view1);
        mViews.add(view2);
        viewPage.setAdapter(new MyPagerAdapter(mViews));
        viewPage.setCurrentItem(0);
        viewPage.setOnPageChangeListener(onPageChangeListener);
        LiveDetailDatainfoDTO liveData = ((LiveRoomActivity2) context).liveData;
        // With no liveData yet, the team and zhubo labels keep their layout text until change or
        // the ChangeLiveRoomDTO handler fills them.
        if (liveData != null) {
            hostOrGuestTV.setText("主队：" + ((LiveRoomActivity2) context).liveData.hostName);
            zhuboTV.setText(liveData.anchorName);
        }
        preferences = ((LiveRoomActivity2) context).preferences;

        // The first-gift hint shows while the stored flag is 0; the hint button writes 1 so it
        // stays hidden on later openings.
        if (preferences.getInt(GlobalConstant.SP_LIVE_L_FIRST_DASHANG, 0) == 0) {
            //没有首次打赏
            dashangFirstRL.setVisibility(View.VISIBLE);
        } else {
            dashangFirstRL.setVisibility(View.GONE);
        }

        // For liveType 2 the player row is hidden, so the zhubo toggle is the only way to choose a
        // recipient.
        if (((LiveRoomActivity2) context).liveType == 2) {
            qiuyuanLL.setVisibility(View.GONE);
        } else {
            qiuyuanLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the list and updates both balance labels. A null or empty list leaves the labels
     * unchanged. Each account is checked against both rules, so if several accounts match, the
     * last one wins.
     */
    public void setMoneyList(List<MyAccountDTO> moneyList) {

        if (moneyNumberTV != null) {
            this.moneyList = moneyList;
            if (moneyList != null && moneyList.size() > 0) {
                for (MyAccountDTO dto : moneyList) {
                    if (dto.getCurrencyCode().equals("GB")) {
                        moneyNumberTV.setText("" + dto.getBalance());
                    }
                    if (dto.getCurrencyName().equals("积分")) {
                        // The balance is truncated to int before formatting, e.g. 2500.7 becomes
                        // 2500 and shows as "2.5k".
                        tvIntegralNum.setText(getIntegralNum((int) dto.getBalance()));
                    }
                }
            }
        }
    }

    /**
     * true shows the gift strip and zhubo row and hides the player picker; false does the reverse.
     */
    void setZhuboShow(boolean isShow) {
        if (isShow) {
            playerRL.setVisibility(View.GONE);
            horizontalListView.setVisibility(View.VISIBLE);
            fengexianView.setVisibility(View.VISIBLE);
            zhuboRL.setVisibility(View.VISIBLE);

            // The player row's check icon shows whether at least one player is selected across
            // both teams, e.g. 0 host + 2 guest selections gives the selected icon.
            if ((adapterHost.getSelectIds().size() + adapterGuest.getSelectIds().size()) > 0) {
                qiuyuanIV.setImageResource(R.drawable.live_room_l_xuanzhong);
            } else {
                qiuyuanIV.setImageResource(R.drawable.live_room_l_weixuanzhong);
            }
        } else {
            playerRL.setVisibility(View.VISIBLE);
            horizontalListView.setVisibility(View.GONE);
            fengexianView.setVisibility(View.GONE);
            zhuboRL.setVisibility(View.GONE);
        }
    }


    /**
     * Reads giftList directly, so any change to selection flags or the list must be followed by
     * notifyDataSetChanged to redraw.
     */
    class MyHorizontalListViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return giftList.size();
        }

        @Override
        public Object getItem(int position) {
            return giftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.adapter_myhorizontal_listview, null);
                viewHolder = new ViewHolder();
                viewHolder.pic = (ImageView) convertView
                        .findViewById(R.id.gift_landscape_pic_iv);
                viewHolder.name = (TextView) convertView
                        .findViewById(R.id.gift_landscape_name_tv);
                viewHolder.number = (TextView) convertView
                        .findViewById(R.id.gift_landscape_number_tv);
                viewHolder.allview = (LinearLayout) convertView
                        .findViewById(R.id.gift_landscape_ll);
                viewHolder.imgGoldType = (ImageView) convertView.findViewById(R.id.img_goldType);
                convertView.setTag(viewHolder);
                // One listener is created per inflated row and reused when the view is recycled.
                // Updating position on both branches makes it act on the gift currently shown.
                viewHolder.position = position;
                viewHolder.allview.setOnClickListener(new MyOnClickListener(
                        viewHolder));
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                viewHolder.position = position;
            }
            GiftDTO dto = giftList.get(position);
            GlideUtils.loadImage(context, URLSetting.WebUrl + dto.getGiftLogo(), viewHolder.pic);
            viewHolder.name.setText(dto.getGiftName());
            viewHolder.number.setText(dto.getGiftPrice() + "");
            // Currency 1 gets the gold coin icon and every other currency the integral icon.
            viewHolder.imgGoldType.setImageResource(dto.getCurrencyId() == 1 ? R.drawable.ic_gold_coin : R.drawable.ic_integral);
            // Only the selected gift gets the frame background. Clearing it on others matters
            // because recycled views may still carry it.
            if (dto.isSelect()) {
                viewHolder.allview
                        .setBackgroundResource(R.drawable.live_room_l_xuanzhongkuan);
            } else {
                viewHolder.allview.setBackground(null);
            }
            return convertView;
        }

    }

    class ViewHolder {
        ImageView pic;
        TextView name;
        TextView number;
        LinearLayout allview;
        int position;
        ImageView imgGoldType;
    }

    /**
     * Tap handler for one gift cell; it reads the holder's position at click time rather than at
     * creation.
     */
    class MyOnClickListener implements View.OnClickListener {
        ViewHolder holder;

        MyOnClickListener(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.position;

            // The count only changes when the tapped gift is already selected. A first tap on a
            // gift selects it without touching the count.
            if (giftList.get(position).isSelect()) {

                String number = zengsongNumberET.getText().toString();
                // Trace for gift 2 with currentPosition -1: first tap selects it, second tap sets
                // the count to "1" and currentPosition to 2, and a third tap raises it to "2".
                if (currentPosition == position) {
                    if (StringUtil.isEmpty(number)) {
                        zengsongNumberET.setText("1");
                    } else {
                        zengsongNumberET.setText((Integer.parseInt(number) + 1) + "");
                    }
                } else {
                    zengsongNumberET.setText("1");
                    currentPosition = position;
                }
            }

            // Clearing every flag before the toggle means the toggle always sets the tapped gift
            // to selected, so a second tap never deselects it.
            for (int i = 0; i < giftList.size(); i++) {
                if (giftList.get(i).isSelect()) {
                    giftList.get(i).setSelect(false);
                }
            }
            giftList.get(holder.position).setSelect(
                    !giftList.get(holder.position).isSelect());
            // The currency is recorded here because dashang chooses the sending path from this
            // field rather than from the gift it finds.
            currencyId = giftList.get(holder.position).getCurrencyId();
            myHorizontalListViewAdapter.notifyDataSetChanged();
        }

    }


    /**
     * Shared handler for the popup's buttons and rows, dispatched by view id.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gift_landscape_zhubo_ll:
                    isZhuboSelect = !isZhuboSelect;
                    if (isZhuboSelect) {
                        zhuboIV.setImageResource(R.drawable.live_room_l_xuanzhong);
                    } else {
                        zhuboIV.setImageResource(R.drawable.live_room_l_weixuanzhong);
                    }
                    break;
                case R.id.gift_landscape_qiuyuan_ll:
                    setZhuboShow(false);
                    // The first time the player picker opens, the hint overlay is reused with the
                    // player-selection image, resized to 212 by 130 dp.
                    if (preferences.getInt(GlobalConstant.SP_LIVE_L_FIRST_PLAYERS, 0) == 0) {
                        //首次添加球员
                        dashangFirstRL.setVisibility(View.VISIBLE);
                        firstHitIV.setImageResource(R.drawable.xuanzeqiuyuan);
                        ViewGroup.LayoutParams layoutParams = firstHitIV.getLayoutParams();
                        // dip2px converts dp to pixels for this screen so the hint image has the
                        // same physical size on any density.
                        int height = ZzyUtil.dip2px(context, 130.0F);
                        int width = ZzyUtil.dip2px(context, 212.0F);
                        layoutParams.height = height;
                        layoutParams.width = width;
                        firstHitIV.setLayoutParams(layoutParams);
                    }
                    break;
                case R.id.gift_landscape_chongzhi_tv:
                    RechargeMoneyActivity.startActivity(context);
                    break;
                case R.id.gift_landscape_dashang_sure_btn:
                    dashang();
                    break;
                case R.id.gift_landscape_empty_view:
                    dismiss();
                    break;
                // Cancel and confirm both just return to the gift view; player selections in the
                // adapters are kept either way.
                case R.id.gift_landscape_cancel:
                    setZhuboShow(true);
                    break;
                case R.id.gift_landscape_sure:
                    setZhuboShow(true);
                    break;
                case R.id.dashang_tishi_btn:
                    dashangFirstRL.setVisibility(View.GONE);
                    // Which hint was dismissed is inferred from playerRL: if it is visible, the
                    // player hint was showing, otherwise the first-gift hint.
                    if (playerRL.getVisibility() == View.VISIBLE) {

                        // commit writes synchronously, so the flag is stored before the next
                        // opening reads it.
                        preferences.edit().putInt(GlobalConstant.SP_LIVE_L_FIRST_PLAYERS, 1).commit();
                    } else {
                        preferences.edit().putInt(GlobalConstant.SP_LIVE_L_FIRST_DASHANG, 1).commit();
                    }

                    break;
            }
        }
    };

    /**
     * Every dismiss shows bottomLRL again and leaves EventBus, so a dismissed popup no longer
     * reacts to player or room events.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        bottomLRL.setVisibility(View.VISIBLE);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    //赠送礼物
    private void dashang() {
        // Checks run in order: a recipient, a count, then a gift, and the first failure shows a
        // toast and stops. The count field accepts anything except empty or "0".
        idsList.clear();
        if (!isZhuboSelect && adapterHost.getSelectIds().size() == 0 && adapterGuest.getSelectIds().size() == 0) {
            ToastUtil.showShortToast_All(context, "请选择打赏对象");
        } else {
            String number = zengsongNumberET.getText().toString();
            if (number == null || number.equals("") || number.equals("0")) {
                ToastUtil.showShortToast_All(context, "请输入打赏个数");
            } else {
                GiftDTO dto = null;
                // The first gift with its select flag set is the one sent; the click handler
                // leaves at most one set.
                for (int i = 0; i < giftList.size(); i++) {
                    if (giftList.get(i).isSelect()) {
                        dto = giftList.get(i);
                        break;
                    }
                }
                if (dto == null) {
                    ToastUtil.showShortToast_All(context, "请选择打赏礼物");
                    return;
                }
                LiveRoomActivity2 mcontext = (LiveRoomActivity2) context;
                LiveRoomNewModel liveRoomNewModel = mcontext.liveRoomNewModel;
                // Recipients are gathered in a fixed order: the anchor, then host players, then
                // guest players.
                if (isZhuboSelect) {// 主播是否选中
                    idsList.add(Long.valueOf(mcontext.liveData.anchorId));
                }
                if (adapterHost.getSelectIds().size() > 0) {// 主队被选中了
                    idsList.addAll(adapterHost.getSelectIds());
                }
                if (adapterGuest.getSelectIds().size() > 0) {// 客队被选中了
                    idsList.addAll(adapterGuest.getSelectIds());
                }
                ReqUserRewardDTO RURdto = new ReqUserRewardDTO();
                RURdto.setEventId(LiveRoomActivity2.eventId);
                RURdto.setMatchId(LiveRoomActivity2.matchId);
                RURdto.setLiveType(mcontext.liveType);
                RURdto.setLiveroomId(LiveRoomActivity2.roomId);
                RURdto.setNum(Integer.parseInt(zengsongNumberET.getText().toString()));
                RURdto.setGiftId(dto.getId());
                // The ids are joined with commas and no trailing comma, e.g. [7, 12, 30] becomes
                // "7,12,30".
                String idsStr = "";
                for (int i = 0; i < idsList.size(); i++) {
                    if (i == (idsList.size() - 1)) {
                        idsStr += (String.valueOf(idsList.get(i)));
                    } else {
                        idsStr += (String.valueOf(idsList.get(i)) + ",");
                    }
                }
                RURdto.setUserIds(idsStr);

                // Currency 1 goes through the model's rewardApply; every other currency is posted
                // as a points reward.
                if (this.currencyId == 1) {
                    liveRoomNewModel.rewardApply(RURdto);//金币打赏
                } else {
                    toSendGiftWithIntegral(RURdto);
                }
            }
        }

    }

    /**
     * Position of the gift whose count is being raised; -1 means no gift has been tapped twice
     * yet.
     */
    int currentPosition = -1;// 当前选中礼物的位置

    /**
     * Requests the player summary for the static LiveRoomActivity2.matchId.
     */
    public void getPlayrList() {
        LiveRoomActivity2 context = (LiveRoomActivity2) this.context;
        long matchId = LiveRoomActivity2.matchId;
        new GetPlayerSummaryListManager(matchId).sendZzyHttprequest();
    }

    /**
     * Only code 0 updates the grids. The host and guest lists are refilled in place so the
     * adapters created in init see the new players.
     */
    public void onEventMainThread(BriefMatchPlayersDTOResult briefMatchPlayersDTOResult) {
        if (briefMatchPlayersDTOResult.getCode() == 0) {

            playersListHost.clear();
            playersListHost.addAll(briefMatchPlayersDTOResult.getData().getHostPlayers());
            adapterHost.notifyDataSetChanged();//主队
            playersListGuest.clear();
            playersListGuest.addAll(briefMatchPlayersDTOResult.getData().getGuestPlayers());
            adapterGuest.notifyDataSetChanged();
        }
    }

    /**
     * Only page selection matters here; it records the page and refreshes the team label and arrow
     * buttons.
     */
    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            myPosition = position;
            change();
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }
    };

    /**
     * Page 0 shows the host name with the next arrow active. Any other page shows the guest name
     * with the back arrow active.
     */
    void change() {
        LiveDetailDatainfoDTO liveData = ((LiveRoomActivity2) context).liveData;
        if (myPosition == 0) {//主队
            nextBTN.setBackgroundResource(R.drawable.live_room_l_next_have);
            backBTN.setBackgroundResource(R.drawable.live_room_l_back_none);
            if (liveData != null) {
                hostOrGuestTV.setText("主队：" + ((LiveRoomActivity2) context).liveData.hostName);
            }
        } else {//客队
            nextBTN.setBackgroundResource(R.drawable.live_room_l_next_none);
            backBTN.setBackgroundResource(R.drawable.live_room_l_back_have);
            if (liveData != null) {
                hostOrGuestTV.setText("客队：" + ((LiveRoomActivity2) context).liveData.guestName);
            }
        }
    }

    /**
     * When the room changes, the team label and zhubo name are refreshed from the activity's
     * current liveData; nothing happens while it is null.
     */
    public void onEventMainThread(ChangeLiveRoomDTO result) {
        LiveDetailDatainfoDTO liveData = ((LiveRoomActivity2) context).liveData;
        if (liveData != null) {
            change();
            zhuboTV.setText(liveData.anchorName);
        }
    }

    /**
     * 积分打赏
     **/
    private void toSendGiftWithIntegral(ReqUserRewardDTO reqUserRewardDTO) {
        // The DTO is serialized with JsonMapper's nonDefaultMapper and sent as a UTF-8 JSON body.
        RequestBody body = RequestBody
                .create(MediaType.parse("application/json; charset=utf-8"),
                        JsonMapper
                                .nonDefaultMapper()
                                .toJson(reqUserRewardDTO));
        // The request carries the global token and an authorization value built for
        // "live/cheer/reward". It runs on the io scheduler and delivers its result on the main
        // thread so toasts can be shown.
        RetrofitUtil
                .init()
                .integralRewrd(GlobalData.token, StringUtil.getAuthorization("live/cheer/reward"), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccees(BaseEntry<Object> objectBaseEntry) throws Exception {
                // On code 0 the account is reloaded so the balance labels can reflect the spent
                // points; any other code shows the insufficient-points toast.
                if (objectBaseEntry.getCode() == 0) {
                    ToastUtil.showShortToast(context, "成功赠送礼物");
                    ((LiveRoomActivity2) context).liveRoomNewModel.getMyAccount();//积分打赏成功后更新账户的积分数
                } else {
                    ToastUtil.showShortToast(context, "积分不足");
                }
            }

            @Override
            protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    /**
     * 把数字转化成千k表(比如：2500转化成2.5k)
     */
    private String getIntegralNum(int integralNum) {

        // Values of 1000 or more become thousands with one truncated decimal: 2500 gives "2.5k",
        // 1050 gives "1k" because 50/100 is 0, and 999 stays "999".
        if (integralNum >= 1000) {
            int i1 = integralNum / 1000;
            Log.e("i1", i1 + "");
            // i2 is the remainder below one thousand, and dividing by 100 keeps only its first
            // digit, so 2599 gives "2.5k", not "2.6k".
            int i2 = (integralNum - (i1 * 1000));
            i2 = i2 / 100;
            return i1 + ((i2 == 0) ? "" : ("." + i2)) + "k";
        } else {
            return integralNum + "";
        }
    }


}
