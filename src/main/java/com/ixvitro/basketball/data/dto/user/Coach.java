/*
 * Serializable bean holding a coach's teaching years and free-text description, with plain
 * accessors.
 */
package com.ixvitro.basketball.data.dto.user;

import java.io.Serializable;

public class Coach implements Serializable{
	/**
	 * Serial version 1L; changing it breaks reading back instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;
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
