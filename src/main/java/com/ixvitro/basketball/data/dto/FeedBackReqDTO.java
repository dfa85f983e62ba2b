/*
 * Collects one feedback submission: text, phone number, when the problem occurred, app platform
 * and software version, plus ids of attached pictures and a log file. All state is private and is
 * set or read only through the paired accessors.
 */
package com.ixvitro.basketball.data.dto;

import java.util.ArrayList;
import java.util.List;

/**
 * @类说明：意见反馈接收请求
 */
public class FeedBackReqDTO {
    private String content; // 反馈内容
    private String phoneNum; // 反馈手机号码
    /**
     * A long time value; this class fixes no unit or epoch.
     */
    private long occurTime; // 反馈问题发生时间
    private String appPlatform; // 应用平台
    private String softwareVersion; //软件版本号

    /**
     * Starts as an empty ArrayList, so ids can be added through the getter without a null check;
     * the setter replaces it with the caller's list, which may be null.
     */
    private List<Long> feedBackPicIdList = new ArrayList<>(); // 反馈图片
    /**
     * Holds 0 until a log file id is set.
     */
    private long feedBackLogFileId; // 反馈日志文件

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public long getOccurTime() {
        return occurTime;
    }

    public void setOccurTime(long occurTime) {
        this.occurTime = occurTime;
    }

    public List<Long> getFeedBackPicIdList() {
        return feedBackPicIdList;
    }

    public void setFeedBackPicIdList(List<Long> feedBackPicIdList) {
        this.feedBackPicIdList = feedBackPicIdList;
    }

    public long getFeedBackLogFileId() {
        return feedBackLogFileId;
    }

    public void setFeedBackLogFileId(long feedBackLogFileId) {
        this.feedBackLogFileId = feedBackLogFileId;
    }

    public String getAppPlatform() {
        return appPlatform;
    }

    public void setAppPlatform(String appPlatform) {
        this.appPlatform = appPlatform;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }
}
