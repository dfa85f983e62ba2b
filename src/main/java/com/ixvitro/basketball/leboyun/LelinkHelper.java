/*
 * Keeps one shared screen-casting helper that wraps the static CastingReceiver calls and turns
 * their outcomes into numbered state updates for a UI listener. browse refills the list of found
 * devices, and connect accepts only a device from that list and records it among the connected
 * ones. Playback and volume calls then act on the SDK and report through update or onUpdateText. A
 * second, optional listener hears connect and disconnect events. Each listener slot holds one
 * listener, so setting a new one replaces the old.
 */
package com.ixvitro.basketball.leboyun;

import android.content.Context;

import com.hpplay.sdk.source.api.CastingReceiver;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐播投屏助手（全局单例）：保存搜索到的和已连接的设备，把状态转给界面。
 * 没有连接的设备或设备不接受时，播放控制报告错误或不做事。
 */
public class LelinkHelper {
    /**
     * Created lazily under the class lock in getInstance; the context argument is not stored.
     */
    private static LelinkHelper instance;

    /**
     * infos is the latest search result and is replaced on every browse; connectInfos holds
     * devices that connected successfully, without duplicates.
     */
    private final List<LelinkServiceInfo> infos = new ArrayList<>();
    private final List<LelinkServiceInfo> connectInfos = new ArrayList<>();
    private IUIUpdateListener uiUpdateListener;
    private IConnectListener activityConnectListener;

    public static synchronized LelinkHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LelinkHelper();
        }
        return instance;
    }

    public void setUIUpdateListener(IUIUpdateListener listener) {
        this.uiUpdateListener = listener;
    }

    public void setActivityConenctListener(IConnectListener listener) {
        this.activityConnectListener = listener;
    }

    /**
     * With no UI listener set, state changes are dropped.
     */
    private void update(int state, Object msg) {
        if (uiUpdateListener != null) {
            uiUpdateListener.onUpdateState(state, msg);
        }
    }

    /** 搜索设备（type 0 为全部协议） */
    public void browse(int type) {
        // Clearing first means a device missing from the new search leaves the list even if it was
        // found before. An empty result reports state 3 and any other result reports 1.
        infos.clear();
        infos.addAll(CastingReceiver.search());
        update(infos.isEmpty() ? 3 : 1, infos.isEmpty() ? "未搜索到设备" : "搜索到设备");
    }

    /**
     * Returns the live list, so a later browse changes what the caller holds; getConnectInfos
     * hands back a copy instead.
     */
    public List<LelinkServiceInfo> getInfos() {
        return infos;
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connectInfos);
    }

    /** 只能连接搜索列表中的设备 */
    public void connect(LelinkServiceInfo info) {
        // Order matters here: the SDK connect runs only for a non-null device found by the last
        // search, and any failure reports 12.
        if (info == null || !infos.contains(info) || !CastingReceiver.connect(info)) {
            update(12, "连接失败");
            return;
        }
        // Connecting an already connected device again reports success but keeps a single entry.
        if (!connectInfos.contains(info)) {
            connectInfos.add(info);
        }
        update(10, "已连接" + info.getName());
        if (activityConnectListener != null) {
            activityConnectListener.onConnect(info, 0);
        }
    }

    public void disConnect(LelinkServiceInfo info) {
        // remove returns false for a device that is not connected, and then no SDK call and no
        // callback happen.
        if (connectInfos.remove(info)) {
            CastingReceiver.disconnect(info);
            update(11, "已断开" + info.getName());
            if (activityConnectListener != null) {
                activityConnectListener.onDisconnect(info, 0, 0);
            }
        }
    }

    /** 在已连接的设备上播放网络视频 */
    public void playNetMedia(String url, int mediaType, String screenCode) {
        // With no connected device, play is not attempted. Success reports 27 with the url and
        // failure reports 26.
        boolean playing = !connectInfos.isEmpty() && CastingReceiver.play(url);
        update(playing ? 27 : 26, playing ? url : "没有已连接的设备");
    }

    public void pause() {
        // These controls call the SDK whether or not a device is connected and report only when it
        // returns true, so a refused command produces no update.
        if (CastingReceiver.pause()) {
            update(21, null);
        }
    }

    public void resume() {
        if (CastingReceiver.resume()) {
            update(20, null);
        }
    }

    public void stop() {
        if (CastingReceiver.stop()) {
            update(23, null);
        }
    }

    public void seekTo(int position) {
        if (CastingReceiver.seekTo(position)) {
            // The message is the requested position, boxed as an Integer.
            update(24, position);
        }
    }

    public void voulumeUp() {
        // The text shows whatever changeVolume returns for a step of 10 or -10. Nothing is sent
        // without a listener or a connected device.
        if (uiUpdateListener != null && !connectInfos.isEmpty()) {
            uiUpdateListener.onUpdateText("音量" + CastingReceiver.changeVolume(10));
        }
    }

    public void voulumeDown() {
        if (uiUpdateListener != null && !connectInfos.isEmpty()) {
            uiUpdateListener.onUpdateText("音量" + CastingReceiver.changeVolume(-10));
        }
    }
}
