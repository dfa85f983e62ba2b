package com.ixvitro.basketball.leboyun;

/**
 * 投屏状态回调。state：1 搜索到设备，2 认证错误，3 未搜索到设备，10 连接成功，11 断开，12 连接失败，
 * 20 开始播放，21 暂停，22 播放完成，23 停止，24 拖动进度，25 进度（long[]{总长度, 当前位置}），26 播放错误，27 加载中
 */
public interface IUIUpdateListener {
    void onUpdateState(int state, Object msg);

    void onUpdateText(String msg);
}
