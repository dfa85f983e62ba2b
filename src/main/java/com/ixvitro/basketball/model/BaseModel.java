/*
 * Base for models that keep their activity and can subscribe themselves to the default EventBus.
 */
package com.ixvitro.basketball.model;

import android.app.Activity;

import de.greenrobot.event.EventBus;

/**
 * 界面模型基类：持有界面，经 EventBus 的 onEventMainThread 接收网络结果（由界面或 register() 注册）
 */
public class BaseModel {
    protected Activity activity;
    // 本模型发出了请求、正在等结果时为 true，用来忽略其他来源的同类事件
    protected boolean isCurrent = false;

    public BaseModel(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        // Checking isRegistered first lets register and unRegister be called repeatedly without
        // registering twice or unregistering an unknown subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unRegister() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
