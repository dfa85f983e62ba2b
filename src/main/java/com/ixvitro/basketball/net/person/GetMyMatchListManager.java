/*
 * Requests a match list with a GET to the URL given at construction. The request goes through the
 * shared OkHttpUtil instance, with this manager as its callback.
 */
package com.ixvitro.basketball.net.person;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.OkHttpUtil;

public class GetMyMatchListManager extends AbsManager {

    private int stage;//默认0 阶段：0：我发起的；1：我参加的；2：我收藏的;不传默认为我发起的
    private int timeType;//默认0 筛选包括 全部，未来，间隔默认全部（全部：0, 未来:1）
    private int pageNumber;//页编号，第几页
    private int pageSize;//每页记录数

    public GetMyMatchListManager(String url) {
        super(url);
    }

    @Override
    protected void action() {
        // No parameter map is passed here, so any paging or filter values must already be part of
        // the URL.
        OkHttpUtil.getInstance().get(url, this);
    }

    @Override
    protected void onSendSuccess(String ack) {

    }

    @Override
    protected void onSendFailure(String reason) {

    }
}
