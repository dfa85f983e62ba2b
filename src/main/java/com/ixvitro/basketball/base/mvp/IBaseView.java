package com.ixvitro.basketball.base.mvp;

import android.content.Context;

public interface IBaseView {

    Context getContext();

    /**
     * 关闭窗体
     */

    void finish();
    /**
     * toast提示
     *
     * @param msg 显示消息
     */
    void show(String msg);
}
