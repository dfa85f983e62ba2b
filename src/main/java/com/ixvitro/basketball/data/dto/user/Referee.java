/*
 * Serializable bean describing a referee: years of work, a description, an examine state, and two
 * pictures each kept as both a numeric id and a URL, exposed through plain accessors with no
 * checks.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class Referee  implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The two picture ids pair with refereePicUrl and refereePic2Url; as primitives they read 0,
	 * not null, when never set.
	 */
	private long refereePicId;
	private long refereePic2Id;
	private int workyear;
	private String about;
	private String refereePicUrl;
	private String refereePic2Url;
	/**
	 * Kept as a free string; no set of allowed values is enforced here.
	 */
	private String examineState;
	public String getExamineState() {
		return examineState;
	}
	public void setExamineState(String examineState) {
		this.examineState = examineState;
	}
	public long getRefereePicId() {
		return refereePicId;
	}
	public void setRefereePicId(long refereePicId) {
		this.refereePicId = refereePicId;
	}
	public int getWorkyear() {
		return workyear;
	}
	public void setWorkyear(int workyear) {
		this.workyear = workyear;
	}
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	public long getRefereePic2Id() {
		return refereePic2Id;
	}
	public void setRefereePic2Id(long refereePic2Id) {
		this.refereePic2Id = refereePic2Id;
	}
	public String getRefereePicUrl() {
		return refereePicUrl;
	}
	public void setRefereePicUrl(String refereePicUrl) {
		this.refereePicUrl = refereePicUrl;
	}
	public String getRefereePic2Url() {
		return refereePic2Url;
	}
	public void setRefereePic2Url(String refereePic2Url) {
		this.refereePic2Url = refereePic2Url;
	}
	
}
