// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan, not served): no shop or trade service here, nothing is bought.
package com.alibaba.baichuan.trade.biz.context;

/** The outcome of a completed trade; none is ever completed here. */
public class AlibcTradeResult {
}
