/*
 * Version record with public fields: version, url, info and updateLevel have getters and setters,
 * while the three isShow flags have setters but no getters, so they are read straight from the
 * public fields.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 版本信息, isShowXxx 标记各处是否提示更新
 */
public class VersionDto {
    public String version;
    public String url;
    public String info;
    public String updateLevel;   // HIGH 强制 NORMAL 普通
    /**
     * Each flag starts false and is set on its own, so one place can show the prompt while another
     * does not.
     */
    public boolean isShowMine;
    public boolean isShowSetting;
    public boolean isShowAbout;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUpdateLevel() {
        return updateLevel;
    }

    public void setUpdateLevel(String updateLevel) {
        this.updateLevel = updateLevel;
    }

    public void setIsShowMine(boolean isShowMine) {
        this.isShowMine = isShowMine;
    }

    public void setIsShowSetting(boolean isShowSetting) {
        this.isShowSetting = isShowSetting;
    }

    public void setIsShowAbout(boolean isShowAbout) {
        this.isShowAbout = isShowAbout;
    }
}
