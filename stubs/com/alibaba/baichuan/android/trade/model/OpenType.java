// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.baichuan, not served): no shop or trade service here, nothing is bought.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
