// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan, not served): no shop or trade service here, nothing is bought.
package com.alibaba.baichuan.android.trade.callback;

import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;

public interface AlibcTradeCallback {

    void onTradeSuccess(AlibcTradeResult result);

    void onFailure(int code, String msg);
}
