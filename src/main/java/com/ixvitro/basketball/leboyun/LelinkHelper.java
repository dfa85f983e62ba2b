package com.ixvitro.basketball.leboyun;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐播投屏助手（全局单例）：保存搜索到的和已连接的设备，把状态转给界面。
 * 投屏 SDK 未提供设备发现，搜索总是报告"未搜索到设备"，没有连接的设备时播放控制报告错误或不做事。
 */
public class LelinkHelper {
    private static LelinkHelper instance;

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

    private void update(int state, Object msg) {
        if (uiUpdateListener != null) {
            uiUpdateListener.onUpdateState(state, msg);
        }
    }

    /** 搜索设备（type 0 为全部协议） */
    public void browse(int type) {
        infos.clear();
        update(3, "未搜索到设备");
    }

    public List<LelinkServiceInfo> getInfos() {
        return infos;
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return connectInfos;
    }

    /** 只能连接搜索列表中的设备 */
    public void connect(LelinkServiceInfo info) {
        if (info == null || !infos.contains(info)) {
            update(12, "连接失败");
            return;
        }
        if (!connectInfos.contains(info)) {
            connectInfos.add(info);
        }
        update(10, "已连接" + info.getName());
        if (activityConnectListener != null) {
            activityConnectListener.onConnect(info, 0);
        }
    }

    public void disConnect(LelinkServiceInfo info) {
        if (connectInfos.remove(info)) {
            update(11, "已断开" + info.getName());
            if (activityConnectListener != null) {
                activityConnectListener.onDisconnect(info, 0, 0);
            }
        }
    }

    /** 在已连接的设备上播放网络视频 */
    public void playNetMedia(String url, int mediaType, String screenCode) {
        update(connectInfos.isEmpty() ? 26 : 27, connectInfos.isEmpty() ? "没有已连接的设备" : url);
    }

    public void pause() {
        if (!connectInfos.isEmpty()) {
            update(21, null);
        }
    }

    public void resume() {
        if (!connectInfos.isEmpty()) {
            update(20, null);
        }
    }

    public void stop() {
        if (!connectInfos.isEmpty()) {
            update(23, null);
        }
    }

    public void seekTo(int position) {
        if (!connectInfos.isEmpty()) {
            update(24, position);
        }
    }

    public void voulumeUp() {
        if (uiUpdateListener != null && !connectInfos.isEmpty()) {
            uiUpdateListener.onUpdateText("音量+");
        }
    }

    public void voulumeDown() {
        if (uiUpdateListener != null && !connectInfos.isEmpty()) {
            uiUpdateListener.onUpdateText("音量-");
        }
    }
}
