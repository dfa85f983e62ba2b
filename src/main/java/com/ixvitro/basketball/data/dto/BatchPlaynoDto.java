/*
 * Pairs an id with a player number and a player name; the fields are public and also reachable
 * through getters and setters.
 */
package com.ixvitro.basketball.data.dto;

public class BatchPlaynoDto {

	public long id; //比赛id
	public long playno; //对应number
	public String name; //球员名字

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getPlayno() {
		return playno;
	}

	public void setPlayno(long playno) {
		this.playno = playno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
}
