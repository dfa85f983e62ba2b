/*
 * Confirmation popup for lifting a user's chat ban in a live room. The constructor fills the
 * shared ban layout from the BannedUserDTO, hides the minutes input and hint, shows the remaining
 * ban time, and then registers with EventBus. Confirming sends an unban request, and its outcome
 * comes back as a BannedByUserIdResult event. That event shows a toast, notifies the caller
 * through OnClickCallBack on success, and dismisses the popup. dismiss unregisters from EventBus,
 * and the popup registers only in its constructor.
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
import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.BannedByUserIdResult;
import com.ixvitro.basketball.data.dto.live.BannedUserDTO;
import com.ixvitro.basketball.net.live.BannedByUserIdManager;
import com.ixvitro.basketball.util.ImageLoaderUtil;
import com.ixvitro.basketball.util.ToastUtil;
import com.ixvitro.basketball.widget.before.CircleImageViewNoBorder;

import de.greenrobot.event.EventBus;

/**
 * 解除禁言Popwin
 */

public class LiveRoomBlacklistPopwin extends PopupWindow {
    private Context context;
    private View mainView;

    private Button backBTN;
    private Button sureBTN;
    private EditText secondET;
    private BannedUserDTO dto;
    private OnClickCallBack onClickCallBack;
    private TextView hitTV;
    private TextView alaisTV;
    private CircleImageViewNoBorder headImg;
    private TextView hitMsgTV;
    /**
     * Room whose ban is lifted; passed unchanged to the unban request.
     */
    long roomId;

    public LiveRoomBlacklistPopwin(Context context, BannedUserDTO dto, OnClickCallBack onClickCallBack, long roomId) {
        this.context = context;
        this.dto = dto;
        this.onClickCallBack = onClickCallBack;
        this.roomId = roomId;
        // The same layout as the ban popup; init hides the input and hint that only banning needs.
        this.mainView = LayoutInflater.from(context).inflate(R.layout.popwin_live_room_disable_send_msg, null);
        backBTN = (Button) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_back_btn1);
        sureBTN = (Button) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_sure_btn1);
        secondET = (EditText) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_second_et);
        hitTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_hit_tv);
        alaisTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_alais_tv);
        headImg = (CircleImageViewNoBorder) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_headimg);
        hitMsgTV = (TextView) mainView.findViewById(R.id.popwin_live_room_disable_send_msg_hit_msg_tv);
        // init reads dto, so the given BannedUserDTO must not be null.
        init();
        this.setContentView(mainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
        this.setFocusable(true);
        // Focusable with a background drawable, so the popup takes key events and can be dismissed
        // by the back key or touches outside it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);

        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    public interface OnClickCallBack {
        void onCallBack(long userId);
    }

    /**
     * 初始化
     */
    private void init() {
        backBTN.setOnClickListener(onClickListener);
        sureBTN.setOnClickListener(onClickListener);
        // The remaining ban time is shown in whole minutes, rounded up by getMinutes.
        hitMsgTV.setText("\u8be5\u7528\u6237" + getMinutes(dto.getCountDownSecond()) + "\u5206\u949f\u540e\u81ea\u52a8\u89e3\u7981\uff0c\u662f\u5426\u786e\u8ba4\u73b0\u5728\u7acb\u5373\u89e3\u9664\u7981\u8a00\uff1f");
        secondET.setVisibility(View.GONE);
        hitTV.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(URLSetting.WebUrl + dto.getAvatarUrl(), headImg, ImageLoaderUtil.getUserOp());
        alaisTV.setText(dto.getBannedUserAlias());
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void dismiss() {
        // Unregistering here stops this popup from handling later unban results once it is closed.
        super.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.popwin_live_room_disable_send_msg_back_btn1:
                    dismiss();
                    break;
                case R.id.popwin_live_room_disable_send_msg_sure_btn1:
                    // The popup stays open here; it closes when the result event arrives.
                    postBannedByUserIdManager();
                    break;
            }
        }
    };

    /**
     * Arguments are the room, banned=false, the user to unban, no minutes, and type 1. The result
     * handler acts only on type 1, which keeps it apart from the ban popup's requests that use
     * type 0.
     */
    private void postBannedByUserIdManager() {
        // 请求解除该用户禁言
        new BannedByUserIdManager(roomId, false, dto.getBannedUserId(), null, 1).sendZzyHttprequest();
    }

    /**
     * Called by EventBus on the main thread, as its onEventMainThread naming requires. Code 0
     * means success and reports the user id to the caller; any other code shows the server message
     * in a toast. The popup is dismissed either way.
     */
    public void onEventMainThread(BannedByUserIdResult result) {
        if (result.type == 1) {
            if (result.getCode() == 0) {
                ToastUtil.showShortToast(context, "\u89e3\u7981\u6210\u529f");
                onClickCallBack.onCallBack(dto.getBannedUserId());
            } else {
                ToastUtil.showShortToast(context, result.getMsg());
            }
            dismiss();
        }

    }

    /**
     * 将获取的秒，换算成分钟（向上取整）
     */
    private long getMinutes(long countDownSecond) {
        // Seconds to whole minutes rounded up: 61 seconds gives ceil(1.017) = 2, 120 gives 2, and
        // 0 gives 0.
        return (long) Math.ceil(countDownSecond / 60.0);
    }
}
