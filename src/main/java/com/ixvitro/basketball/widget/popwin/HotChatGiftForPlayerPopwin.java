/*
 * Full-screen popup where the user picks host-team and guest-team players to send gifts to, shown
 * in two grids. getPlayrList requests the match's players, and the data reaches the popup only
 * through onEventMainThread. That method refills both lists, re-marks players whose ids were
 * confirmed last time, and hands the lists to the adapters. Pressing sure passes the checked id
 * lists to the SureSelectBtn listener and saves them, so the next load restores those marks. Each
 * instance registers itself with EventBus when it is constructed.
 */
package com.ixvitro.basketball.widget.popwin;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.adapter.before.HotChatGiftForPlayerAdapter;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.BriefMatchPlayerDTO;
import com.ixvitro.basketball.data.dto.BriefMatchPlayersDTOResult;
import com.ixvitro.basketball.net.GetPlayerSummaryListManager;
import com.ixvitro.basketball.util.ActivityManagerUtil;
import com.ixvitro.basketball.util.ZzyUtil;
import com.ixvitro.basketball.widget.before.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 热门聊天为球员送礼
 */
public class HotChatGiftForPlayerPopwin extends PopupWindow implements View.OnClickListener {

    private View mainView;
    private MyGridView hostGV;
    private ImageView cancleIV;
    private LinearLayout emptyLL;
    private Button sureBTN;
    private MyGridView guestGV;
    private LayoutInflater inflater;
    private Context context;
    private HotChatGiftForPlayerAdapter adapterHost;
    private HotChatGiftForPlayerAdapter adapterguest;
    private SureSelectBtn selectBtnListenner;

    /**
     * Ids confirmed at the last sure press. They are read when new player data arrives, so those
     * players are marked again.
     */
    private List<Long> selectListHost = new ArrayList<Long>();
    private List<Long> selectListGuest = new ArrayList<Long>();

    private List<BriefMatchPlayerDTO> hostList = new ArrayList<BriefMatchPlayerDTO>();
    private List<BriefMatchPlayerDTO> guestList = new ArrayList<BriefMatchPlayerDTO>();
    /**
     * Stays 0 when the single-argument constructor is used; getPlayrList sends whatever value it
     * holds.
     */
    long matchId;

    public HotChatGiftForPlayerPopwin(Context context) {
        super(context);
        this.context = context;
        init();
        // Registration lets onEventMainThread receive results. The instance is also passed, with
        // its context, to ActivityManagerUtil.unregisterOnDestroy.
        EventBus.getDefault().register(this);
        ActivityManagerUtil.unregisterOnDestroy(context, this);
    }

    public HotChatGiftForPlayerPopwin(Context context, long matchId) {
        super(context);
        this.context = context;
        this.matchId = matchId;
        init();
        EventBus.getDefault().register(this);
        ActivityManagerUtil.unregisterOnDestroy(context, this);
    }


    protected void init() {
        inflater = LayoutInflater.from(context);
        mainView = inflater.inflate(R.layout.hot_chat_gift_for_player_bottom, null);

        hostGV = (MyGridView) mainView.findViewById(R.id.hot_chat_gift_for_player_host_gv);
        guestGV = (MyGridView) mainView.findViewById(R.id.hot_chat_gift_for_player_guest_gv);

        cancleIV = (ImageView) mainView.findViewById(R.id.hot_chat_gift_for_player_cancle);
        emptyLL = (LinearLayout) mainView.findViewById(R.id.hot_chat_gift_for_player_empty_rl);
        sureBTN = (Button) mainView.findViewById(R.id.hot_chat_gift_for_player_sure);


        adapterHost = new HotChatGiftForPlayerAdapter(context, true);
        adapterguest = new HotChatGiftForPlayerAdapter(context, false);

        hostGV.setAdapter(adapterHost);
        guestGV.setAdapter(adapterguest);
        cancleIV.setOnClickListener(this);
        emptyLL.setOnClickListener(this);
        sureBTN.setOnClickListener(this);
        // Reads emptyLL, so it must come after the view lookups above.
        setLayoutHeight();
        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The empty area and the cancel icon both close the popup without notifying the
            // listener or changing the saved selection.
            case R.id.hot_chat_gift_for_player_empty_rl:
            case R.id.hot_chat_gift_for_player_cancle:
                dismiss();
                break;
            case R.id.hot_chat_gift_for_player_sure:
                List<Long> hostIds = adapterHost.getCheckList();
                List<Long> guestIds = adapterguest.getCheckList();
                // The listener is optional; the selection is saved whether or not one is set.
                if (selectBtnListenner != null) {
                    selectBtnListenner.sureOK(hostIds, guestIds);
                }
                // The ids are copied into this popup's own lists, which replace the previous
                // selection.
                selectListHost.clear();
                selectListHost.addAll(hostIds);
                selectListGuest.clear();
                selectListGuest.addAll(guestIds);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Sizes emptyLL to the screen width and a 16:9 height plus 45 dp. Example: a width of 1080
     * gives 1080 × 0.5625 = 607.5, truncated to 607, plus dip2px(45).
     */
    private void setLayoutHeight() {
        ViewGroup.LayoutParams lp = emptyLL.getLayoutParams();
        double scale = 0.5625;
        lp.width = GlobalData.getScreenWidth(false);
        lp.height = (int) (GlobalData.getScreenWidth(false) * scale) + ZzyUtil.dip2px(context, 45);
        emptyLL.setLayoutParams(lp);
    }

    public void setSelectBtnListenner(SureSelectBtn selectBtnListenner) {
        this.selectBtnListenner = selectBtnListenner;
    }

    public interface SureSelectBtn {
        /**
         * 得到选择的id列表
         */
        void sureOK(List<Long> host, List<Long> guest);
    }

    public void getPlayrList() {
        // Only sends the request; player data reaches this popup only through onEventMainThread.
        GetPlayerSummaryListManager manager = new GetPlayerSummaryListManager(matchId);
        manager.sendZzyHttprequest();
    }

    /**
     * EventBus calls this on the main thread for each posted BriefMatchPlayersDTOResult. A null
     * result or a non-zero code leaves the lists and adapters unchanged.
     */
    public void onEventMainThread(BriefMatchPlayersDTOResult result) {
        if (result != null) {
            if (result.getCode() == 0) {
                hostList.clear();
                hostList.addAll(result.getData().getHostPlayers());
                guestList.clear();
                guestList.addAll(result.getData().getGuestPlayers());

                // Marks are only set here, never cleared; a player whose id is in the saved
                // selection starts out checked.
                for (int i = 0; i < hostList.size(); i++) {
                    if (selectListHost.contains(hostList.get(i).getId())) {
                        hostList.get(i).setIsSelect(true);
                    }
                }
                for (int i = 0; i < guestList.size(); i++) {
                    if (selectListGuest.contains(guestList.get(i).getId())) {
                        guestList.get(i).setIsSelect(true);
                    }
                }
                adapterHost.setDataList(hostList);
                adapterguest.setDataList(guestList);

            }
        }
    }

    /**
     * 根据ID获取球员姓名
     */
    public String getPlayName(long playerId) {
        // Searches the host players first, then the guests, and returns the first name whose id
        // matches. It returns an empty string if nothing matches or no data has loaded yet.
        String playerName = "";

        List<BriefMatchPlayerDTO> dataList = new ArrayList<>();
        dataList.addAll(hostList);
        dataList.addAll(guestList);

        for (int i = 0; i < dataList.size(); i++) {
            if (playerId == dataList.get(i).getId()) {
                playerName = dataList.get(i).getName();
                break;
            }
        }

        return playerName;
    }
}
