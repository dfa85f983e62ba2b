/*
 * Fetches the bet package with a GET to /guess/guessBetPackage and posts the parsed
 * GuessBetPackageResult on the default EventBus. action passes this manager as the callback. A
 * body that parses to null goes through onSendFailure, so subscribers get a GuessBetPackageResult
 * on both paths and can spot failure by code -1.
 */
package com.ixvitro.basketball.net.live.guessmatch;

import com.ixvitro.basketball.data.URLSetting;
import com.ixvitro.basketball.data.dto.live.guessmatch.GuessBetPackageResult;
import com.ixvitro.basketball.okhttp.AbsManager;
import com.ixvitro.basketball.util.JsonMapper;
import com.ixvitro.basketball.util.OkHttpUtil;

import de.greenrobot.event.EventBus;

/**
 * 竞猜礼包
 */

public class GetGuessBetPackageManager extends AbsManager {
    public GetGuessBetPackageManager() {
        super(URLSetting.BaseUrl +  "/guess/guessBetPackage");
    }
    @Override
    protected void action() {
        OkHttpUtil.getInstance().get(url,this);
    }

    @Override
    protected void onSendSuccess(String success) {
        GuessBetPackageResult result = JsonMapper.nonDefaultMapper().fromJson(success, GuessBetPackageResult.class);
        // A null parse counts as a network failure. The empty string passed on is never read,
        // because onSendFailure ignores its argument.
        if (result == null) {
            this.onSendFailure("");
        } else {
            EventBus.getDefault().post(result);
        }
    }

    @Override
    protected void onSendFailure(String failure) {
        // The failure result is built locally rather than parsed, so only code and msg are set and
        // every other field keeps its default.
        GuessBetPackageResult dto = new GuessBetPackageResult();
        dto.setCode(-1);
        dto.setMsg(getNetErrorMsg());
        EventBus.getDefault().post(dto);
    }
}
