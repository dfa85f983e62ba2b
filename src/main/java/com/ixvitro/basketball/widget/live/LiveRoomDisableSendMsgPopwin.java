/*
 * Popup for banning a live room chat user for a number of minutes, or lifting an existing ban. On
 * creation it registers with EventBus and asks the server for the user's ban state, hiding the
 * minutes input and hint while it waits. The UserBannedInfoDTOResult handler sets isBanned and
 * shows either the minutes input or the remaining time. Confirming sends a ban or unban request
 * chosen from isBanned, and on success the BannedByUserIdResult handler shows a toast and
 * dismisses. dismiss clears isBanned and unregisters; both show methods register again, so a
 * dismissed popup can be shown again.
 */
package com.ixvitro.basketball.widget.live;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixvitro.basketball.base.BaseActivity;
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.HotChatDTO;
import com.ixvitro.basketball.data.dto.live.BannedByUserIdResult;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTO;
import com.ixvitro.basketball.data.dto.live.UserBannedInfoDTOResult;
import com.ixvitro.basketball.net.live.BannedByUserIdManager;
import com.ixvitro.basketball.net.live.GetUserBannedInfoManager;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.StringUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import de.greenrobot.event.EventBus;

/**
 * 禁言Popwin
 */

public class LiveRoomDisableSendMsgPopwin extends PopupWindow {
    private Context context;
    private View mainView;

    private Button backBTN;
    private Button sureBTN;
    private EditText secondET;
    private HotChatDTO dto;
    private TextView hitTV;
    private TextView alaisTV;
    private CircleImageViewNoBorder headImg;
    /**
     * Ban state of the shown user as last reported by the server or set through setBanned; it
     * decides which request the confirm button sends and which toast follows success.
     */
    private boolean isBanned = false;
    /**
     * Left at 0 when the two-argument constructor is used.
     */
    private long roomId;
    private UserBannedInfoDTO data;
    /**
     * Remaining ban time in whole minutes, set only when the user is banned.
     */
    private long minutes;
    /**
     * Minutes text read from the input when banning; passed as the duration in the ban request.
     */
    private String numberStr;

    /**
     * Swaps the user and updates only the alias; the avatar and ban state stay those of the
     * previous user until getGetUserBannedInfoManager or setBanned queries again. Exceptions, such
     * as one from a null dto, are printed and swallowed.
     */
    public void reSetData(HotChatDTO dto) {
        try {
            this.dto = dto;
            alaisTV.setText(dto.getUn());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public HotChatDTO getDto() {
        return dto;
    }

    public LiveRoomDisableSendMsgPopwin(Context context, HotChatDTO dto) {
        this.context = context;
        this.dto = dto;
        this.mainView = LayoutInflater.from(context).inflate(R.layout.popwin_live_room_disable_send_msg, null);
        backBTN = (Button) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_back_btn1);
        sureBTN = (Button) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_sure_btn1);
        secondET = (EditText) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_second_et);
        hitTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_hit_tv);
        alaisTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_alais_tv);
        headImg = (CircleImageViewNoBorder) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_headimg);
        init();
        this.setContentView(mainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        // Registration is removed by dismiss() and restored when the popup is shown again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The query result arrives later as a UserBannedInfoDTOResult event; registering first
        // ensures it is received.
        getGetUserBannedInfoManager(dto.getUserId());
    }

    /**
     * Same setup as above, but with the room id that both requests use.
     */
    public LiveRoomDisableSendMsgPopwin(Context context, HotChatDTO dto, long roomId) {
        this.context = context;
        this.dto = dto;
        this.roomId = roomId;
        this.mainView = LayoutInflater.from(context).inflate(R.layout.popwin_live_room_disable_send_msg, null);
        backBTN = (Button) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_back_btn1);
        sureBTN = (Button) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_sure_btn1);
        secondET = (EditText) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_second_et);
        hitTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_hit_tv);
        alaisTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_alais_tv);
        headImg = (CircleImageViewNoBorder) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_headimg);
        init();
        this.setContentView(mainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        this.setFocusable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getGetUserBannedInfoManager(dto.getUserId());
    }

    /**
     * 初始化
     */
    private void init() {
        backBTN.setOnClickListener(onClickListener);
        sureBTN.setOnClickListener(onClickListener);
        alaisTV.setText(dto.getUn());
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    /**
     * Registers again before showing, since dismiss unregisters; the check avoids the exception
     * EventBus throws on double registration.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void dismiss() {
        // Reset so the popup starts from the not-banned state until the next ban query replies.
        isBanned = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.popwin_live_room_disable_send_msg_back_btn1:
                    dismiss();
                    break;
                case R.id.popwin_live_room_disable_send_msg_sure_btn1:
                    try {
                        // 禁言
                        if (!isBanned) {
                            // Only banning needs minutes; an empty input returns with a toast and
                            // no request is sent.
                            numberStr = secondET.getText().toString();
                            if (StringUtil.isEmpty(numberStr)) {
                                ToastUtil.showShortToast(context, "\u8bf7\u8f93\u5165\u7981\u8a00\u5206\u949f\u6570");
                                return;
                            }
                        }
                        // The context must be a BaseActivity for hideKeyboard; otherwise the cast
                        // throws, the catch below prints it, and no request is sent.
                        secondET.clearFocus();
                        ((BaseActivity) context).hideKeyboard();
                        // !isBanned picks the action: a user who is not banned gets banned, and a
                        // banned user gets unbanned.
                        postBannedByUserIdManager(!isBanned, numberStr);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }
        }
    };

    public boolean getIsBanned() {
        return isBanned;
    }


    /**
     * Sets the flag and, when a user is set, queries the server again; the reply then overwrites
     * isBanned with the server's value.
     */
    public void setBanned(boolean banned) {
        try {
            isBanned = banned;
            if (dto != null)
                new GetUserBannedInfoManager(roomId, dto.getUserId(), 1).sendZzyHttprequest();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides the input (keeping its space) and the hint while the ban state is fetched; failures
     * while sending are printed and swallowed.
     */
    public void getGetUserBannedInfoManager(long userId) {
        if (secondET != null && hitTV != null) {
            secondET.setVisibility(View.INVISIBLE);
            hitTV.setVisibility(View.GONE);
        }
        try {
            new GetUserBannedInfoManager(roomId, userId, 1).sendZzyHttprequest();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles replies to the type 1 ban-info query. A code of 0 stores the data and updates
     * isBanned, the avatar and the visible controls; other codes show the server message in a
     * toast.
     */
    public void onEventMainThread(UserBannedInfoDTOResult result) {
        try {
            if (result.getType() == 1) {
                if (result.getCode() == 0) {
                    this.data = result.getData();
                    isBanned = data.isBanned();
                    // 头像
                    ImageLoader.getInstance().displayImage(URLSetting.WebUrl + data.getAvatarUrl(), headImg, ImageLoaderUtil.getUserOp());


                    if (secondET != null && hitTV != null) {
                        if (!isBanned) {
                            // 显示禁言
                            secondET.setVisibility(View.VISIBLE);
                            hitTV.setVisibility(View.GONE);
                        } else {
                            // 显示解除禁言
                            secondET.setVisibility(View.GONE);
                            hitTV.setVisibility(View.VISIBLE);
                            // Example: 300 seconds left gives 5 minutes in the hint.
                            minutes = getMinutes(data.getCountDownSecond());
                            hitTV.setText("\u8be5\u7528\u6237\u5df2\u88ab\u7981\u8a00\uff0c" + minutes + "\u5206\u949f\u540e\u5c06\u6062\u590d\u3002\u662f\u5426\u7acb\u5373\u89e3\u7981\uff1f");
                        }
                    }
                } else {
                    ToastUtil.showShortToast(context, result.getMsg());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface MySure {
        void sure();
    }

    /**
     * Type 0 marks this popup's requests and matches the filter in the BannedByUserIdResult
     * handler; the unban popup uses type 1.
     */
    private void postBannedByUserIdManager(boolean isBanned, String numberStr) {
        // 请求禁言或解禁该用户
        new BannedByUserIdManager(roomId, isBanned, dto.getUserId(), numberStr, 0).sendZzyHttprequest();
    }

    public void onEventMainThread(BannedByUserIdResult result) {
        if (result.type == 0) {
            if (result.getCode() == 0) {
                // isBanned still holds the state from before the request, so false here means a
                // ban just succeeded and true means an unban did.
                if (!isBanned) {
                    ToastUtil.showShortToast(context, "\u7981\u8a00\u6210\u529f");
                } else {
                    ToastUtil.showShortToast(context, "\u89e3\u7981\u6210\u529f");
                }
                // On failure the popup stays open, so the user can retry after reading the
                // message.
                dismiss();
            } else {
                ToastUtil.showShortToast(context, result.getMsg());
            }
        }
    }

    /**
     * 将获取的秒，换算成分钟（向上取整）
     */
    private long getMinutes(long countDownSecond) {
        // Rounds up: 59 seconds gives 1, 60 gives 1, and 61 gives 2.
        return (long) Math.ceil(countDownSecond / 60.0);
    }
}
