/*
 * Bean of per-user settings: an id, sound, vibration and push switches, a do-not-disturb flag with
 * start and end times, online status and a moment-visit permission, exposed through get-prefixed
 * accessors with no range checks.
 */
package com.ixvitro.basketball.data.dto.user;

public class UserSettingDTO {

	private long id;
	private boolean sounds;// User声音开关
	private boolean vibrate;// 振动开关
	private boolean pushEnable;// 推送开关
	private boolean doNotDisturb;// 勿打扰模式设置
	/**
	 * The explicit 0 matches the int default; no unit or range is fixed here, and nothing requires
	 * starttime to come before endtime.
	 */
	private int starttime = 0;// 开始时间
	private int endtime = 0;// 结束时间
	private boolean online;// 在线状态
	/**
	 * Starts false, so the permission is off until a setter enables it.
	 */
	private boolean canVisitMoment = false; // 朋友圈权限
	
	
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public boolean getSounds() {
		return sounds;
	}
	public void setSounds(boolean sounds) {
		this.sounds = sounds;
	}
	public boolean getVibrate() {
		return vibrate;
	}
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}
	public boolean getPushEnable() {
		return pushEnable;
	}
	public void setPushEnable(boolean pushEnable) {
		this.pushEnable = pushEnable;
	}
	public boolean getDoNotDisturb() {
		return doNotDisturb;
	}
	public void setDoNotDisturb(boolean doNotDisturb) {
		this.doNotDisturb = doNotDisturb;
	}
	public int getStarttime() {
		return starttime;
	}
	public void setStarttime(int starttime) {
		this.starttime = starttime;
	}
	public int getEndtime() {
		return endtime;
	}
	public void setEndtime(int endtime) {
		this.endtime = endtime;
	}
	public boolean getOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public boolean getCanVisitMoment() {
		return canVisitMoment;
	}
	public void setCanVisitMoment(boolean canVisitMoment) {
		this.canVisitMoment = canVisitMoment;
	}
	

}
