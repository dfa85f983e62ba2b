/*
 * Same two fields as Coach, teaching years and description, in a class that is neither
 * Serializable nor versioned.
 */
package com.ixvitro.basketball.data.dto.user;

public class UpdateCoachDTO {
	private int teachyear;
	private String about;
	public int getTeachyear() {
		return teachyear;
	}
	public void setTeachyear(int teachyear) {
		this.teachyear = teachyear;
	}
	public String getAbout() {
		return about;
	}
	public void setAbout(String about) {
		this.about = about;
	}
	
	

}
