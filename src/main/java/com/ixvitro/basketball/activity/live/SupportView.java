/*
 * Shows a full-screen popup inviting the viewer to back the home or guest team of a live room, or
 * reports whether they already have. Constructing it sends a team-info request only when the
 * context is a LiveRoomActivity2 whose liveType is 0 or 1. The reply goes to
 * OnViewVisibleListener, or, when there is no such listener and no earlier support, it builds the
 * popup. Choosing a team sends a praise request and closes the popup, and OnCloseListener hears
 * about support and close taps.
 */
package com.ixvitro.basketball.activity.live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanqiuke.basketballer.R;
import com.ixvitro.basketball.base.BaseEntry;
import com.ixvitro.basketball.base.BaseObserver;
import com.ixvitro.basketball.data.GlobalData;
import com.ixvitro.basketball.data.dto.live.LiveTameInfoDTO;
import com.ixvitro.basketball.net.live.LiveTeamPraiseManager;
import com.ixvitro.basketball.util.GlideUtils;
import com.ixvitro.basketball.util.RetrofitUtil;
import com.ixvitro.basketball.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SupportView {
    private Context context;

    /**
     * Read when a popup button is tapped, so it can be set at any time before the user taps.
     */
    private OnCloseListener onCloseListener;

    private OnViewVisibleListener onViewVisibleListener;


    public SupportView(Context context) {
        this(context, null);
    }

    public SupportView(Context context, OnViewVisibleListener onViewVisibleListener) {
        this.context = context;
        this.onViewVisibleListener = onViewVisibleListener;

        // Any other context skips the request, so no popup or listener call ever follows.
        if (context instanceof LiveRoomActivity2) {
            if (((LiveRoomActivity2) context).liveType == 0 || ((LiveRoomActivity2) context).liveType == 1) {
                getPraseInfo();
            }
        }
    }

    private void getPraseInfo() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("roomId", "" + LiveRoomActivity2.roomId);
        paramMap.put("roomMatchId", "" + LiveRoomActivity2.roomMatchId);
        paramMap.put("matchId", "" + LiveRoomActivity2.matchId);
        paramMap.put("type", "1");
        // The request runs on an IO thread and the reply is delivered on the main thread, where
        // the popup is built.
        RetrofitUtil.init().getPraiseInfo(GlobalData.token, StringUtil.getAuthorization("live/room/getLiveRoomTeamInfo"), paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LiveTameInfoDTO>() {
                    @Override
                    protected void onSuccees(BaseEntry<LiveTameInfoDTO> t) throws Exception {
                        // When a listener is given it takes over entirely: it receives the praise
                        // flag, and no popup is built even if the user has not supported a team
                        // yet.
                        if (t.getCode() == 0) {
                            if (onViewVisibleListener != null) {
                                onViewVisibleListener.isPraise(t.getData().isPraise());
                            } else {
                                if (!t.getData().isPraise())
                                    initView(t.getData());
                            }
                        }
                    }

                    // Network and server failures are dropped silently, leaving no popup and no
                    // listener call.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

                    }
                });
    }

    private void initView(LiveTameInfoDTO dataInfo) {
        @SuppressLint("InflateParams") View supportView = LayoutInflater.from(context).inflate(R.layout.pop_praise, null, false);
        PopupWindow mPopWindow = new PopupWindow(supportView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setTouchable(true);
        mPopWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Dims the whole activity window to half opacity while the popup is shown; the dismiss
        // listener restores full opacity however the popup closes.
        backgroundAlpha(0.5f);
        mPopWindow.setOnDismissListener(() -> backgroundAlpha(1.0f));
        ImageView imgHost = supportView.findViewById(R.id.img_host);
        ImageView imgGuest = supportView.findViewById(R.id.img_guest);
        TextView tvHostName = supportView.findViewById(R.id.tv_hostName);
        TextView tvGuestName = supportView.findViewById(R.id.tv_guestName);
        GlideUtils.loadCircleImageWithWebUrl(imgHost, dataInfo.getHostUrl());
        GlideUtils.loadCircleImageWithWebUrl(imgGuest, dataInfo.getGuestUrl());
        String hostName = dataInfo.getHostName();
        // Names longer than six characters are cut to six plus "..", so an eight-character name
        // shows its first six characters followed by "..".
        if (hostName.length() > 6) {
            hostName = hostName.substring(0, 6) + "..";
        }
        tvHostName.setText(hostName);

        String guestName = dataInfo.getGuestName();
        if (guestName.length() > 6) {
            guestName = guestName.substring(0, 6) + "..";
        }
        tvGuestName.setText(guestName);

        // A no-op listener makes the root view clickable, so taps on it are consumed.
        supportView.setOnClickListener(v -> {

        });
        supportView.findViewById(R.id.img_supportHost).setOnClickListener(v -> {
            // Type 1 marks the host team and type 2 the guest team.
            upDataParseLive(dataInfo.getHostId(), 1);
            mPopWindow.dismiss();
            if (onCloseListener != null)
                onCloseListener.onClickSupport();
        });
        supportView.findViewById(R.id.img_supportGuest).setOnClickListener(v -> {
            upDataParseLive(dataInfo.getGuestId(), 2);
            mPopWindow.dismiss();
            if (onCloseListener != null)
                onCloseListener.onClickSupport();
        });
        // Close notifies the listener before dismissing, the reverse of the order used by the
        // support buttons.
        supportView.findViewById(R.id.img_close).setOnClickListener(v -> {
            if (onCloseListener != null)
                onCloseListener.onClickClose();
            mPopWindow.dismiss();
        });

    }

    /**
     * Reads the room ids from the activity. It is reached only from the popup, which is built only
     * for a LiveRoomActivity2 context.
     */
    private void upDataParseLive(long anchorId, int type) {
        new LiveTeamPraiseManager(((LiveRoomActivity2) context).roomId,
                ((LiveRoomActivity2) context).roomMatchId, anchorId, type).sendZzyHttprequest();
    }


    /**
     * Sets the alpha in the activity window's layout params; the context must be an Activity, or
     * the cast throws ClassCastException.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public interface OnCloseListener {
        void onClickClose();

        void onClickSupport();
    }

    public interface OnViewVisibleListener {
        void isPraise(boolean isVisible);

    }
}
