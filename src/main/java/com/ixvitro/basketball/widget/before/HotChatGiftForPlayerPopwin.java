/*
 * Full-screen popup listing a match's home and away players in two grids for picking gift
 * recipients. getPlayrList sends the request, and the result arrives through EventBus in
 * onEventMainThread. That handler fills both adapters and re-marks players chosen at the last
 * confirm. Confirming reads the checked ids from the adapters, passes them to the listener,
 * remembers them for the next load and dismisses. The cancel icon and the blank area just dismiss.
 */
package com.ixvitro.basketball.widget.before;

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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 热聊 送礼物选择 选择球员 控件
 */
public class HotChatGiftForPlayerPopwin extends PopupWindow implements View.OnClickListener{

    private View mainView;
    private ImageView cancleIV;
    private LinearLayout emptyLL;
    private Button sureBTN;
    private MyGridView hostGV;
    private MyGridView guestGV;
    private HotChatGiftForPlayerAdapter adapterHost;
    private HotChatGiftForPlayerAdapter adapterguest;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Ids from the last confirm, kept across dismissals so a later load shows them as selected
     * again.
     */
    private List<Long> selectListHost = new ArrayList<>();
    private List<Long> selectListGuest = new ArrayList<>();
    /**
     * Players from the latest result; also the lookup source for getPlayName.
     */
    private List<BriefMatchPlayerDTO> hostList = new ArrayList<>();
    private List<BriefMatchPlayerDTO> guestList = new ArrayList<>();
    private SureSelectBtn selectBtnListenner;
    long matchId;
    public HotChatGiftForPlayerPopwin(Context context,long matchId) {
        super(context);
        this.context=context;
        this.matchId = matchId;
        init();
        // Registration lets results reach onEventMainThread while the popup exists; the instance
        // is also handed with its context to ActivityManagerUtil.unregisterOnDestroy.
        EventBus.getDefault().register(this);
        ActivityManagerUtil.unregisterOnDestroy(context, this);
    }

    protected void init(){
        inflater=LayoutInflater.from(context);
        mainView=inflater.inflate(R.layout.hot_chat_gift_for_player_bottom, null);
        hostGV = (MyGridView) mainView.findViewById(R.id.hot_chat_gift_for_player_host_gv);
        guestGV = (MyGridView) mainView.findViewById(R.id.hot_chat_gift_for_player_guest_gv);
        cancleIV = (ImageView) mainView.findViewById(R.id.hot_chat_gift_for_player_cancle);
        emptyLL = (LinearLayout) mainView.findViewById(R.id.hot_chat_gift_for_player_empty_rl);
        sureBTN = (Button) mainView.findViewById(R.id.hot_chat_gift_for_player_sure);

        adapterHost=new HotChatGiftForPlayerAdapter(context,true);
        adapterguest=new HotChatGiftForPlayerAdapter(context,false);
        hostGV.setAdapter(adapterHost);
        guestGV.setAdapter(adapterguest);

        cancleIV.setOnClickListener(this);
        emptyLL.setOnClickListener(this);
        sureBTN.setOnClickListener(this);

        setLayoutHeight();

        setContentView(mainView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setInputMethodMode(INPUT_METHOD_NOT_NEEDED);
        // Focusable with a non-null background and MATCH_PARENT size, so the popup covers the
        // screen and takes input while shown.
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.hot_chat_gift_for_player_empty_rl:
            case R.id.hot_chat_gift_for_player_cancle:
                dismiss();
                break;
            case R.id.hot_chat_gift_for_player_sure:
                // Checked ids come from the adapters, not from selectListHost or selectListGuest,
                // which are overwritten with them only after the listener is called.
                List<Long> hostIds=adapterHost.getCheckList();
                List<Long> guestIds=adapterguest.getCheckList();
                if (selectBtnListenner!=null){
                    selectBtnListenner.sureOK(hostIds,guestIds);
                }
                //记录选择的球员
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

    private void setLayoutHeight() {

        final ViewGroup.LayoutParams layoutParams = emptyLL.getLayoutParams();
        int a = GlobalData.getScreenWidth(false);
        double c = 0.5625;
        layoutParams.width = GlobalData.getScreenWidth(false);
        // The blank area is as wide as the screen and 9/16 of that width plus 45 dp tall; e.g. a
        // 1080 px wide screen gives 607 px plus 45 dp.
        layoutParams.height = (int) (a * c) + ZzyUtil.dip2px(context, 45);
        emptyLL.setLayoutParams(layoutParams);

    }


    public void setSelectBtnListenner(SureSelectBtn listenner) {
        this.selectBtnListenner = listenner;
    }

    /**
     * 选择球员回调接口
     */

    public interface SureSelectBtn {
        public void sureOK(List<Long> hostId,List<Long> guestId);
    }

    public void getPlayrList(){
        // Fire-and-forget; nothing on screen changes until the result event arrives.
        new GetPlayerSummaryListManager(matchId).sendZzyHttprequest();
    }

    public void onEventMainThread(BriefMatchPlayersDTOResult result) {
        // Only a result with code 0 is used; any other code leaves the lists and grids as they
        // were.
        if (result != null && result.getCode() == 0) {
            hostList.clear();
            hostList.addAll(result.getData().getHostPlayers());
            guestList.clear();
            guestList.addAll(result.getData().getGuestPlayers());

            // Selection is restored by id, so a player confirmed before who is present in the new
            // list comes back checked.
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

    /**
     * Searches home players, then away players, and returns the first matching name, or an empty
     * string when the id is not in the latest result.
     */
    public String getPlayName(long id) {

        String name = "";
        List<BriefMatchPlayerDTO> list = new ArrayList<>();
        list.addAll(hostList);
        list.addAll(guestList);

        for (int i = 0; i < list.size(); i++) {
            if(id == list.get(i).getId()){
               name=list.get(i).getName();
                break;
            }
        }

        return name;
    }

}
