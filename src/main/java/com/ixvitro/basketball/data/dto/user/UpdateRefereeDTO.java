/*
 * Carries the referee fields of Referee that take input (the two picture ids, work years and
 * description) without the URLs, the examine state or Serializable.
 */
package com.ixvitro.basketball.data.dto.user;

public class UpdateRefereeDTO {

	/**
	 * Primitive ids read 0 when not set.
	 */
	private long refereePicId;
	private long refereePic2Id;
	private int workyear;
	private String about;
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
	
	
}
