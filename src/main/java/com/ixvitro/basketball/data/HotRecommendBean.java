/*
 * Holds a single name, with a getter and no setter.
 */
package com.ixvitro.basketball.data;

/**
 * 热门搜索词
 */
public class HotRecommendBean {
    private String name;

    public String getName() {
        return name;
    }
}
