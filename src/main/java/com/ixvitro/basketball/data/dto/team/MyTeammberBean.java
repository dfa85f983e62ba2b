/*
 * Describes one team member entry: ids, name, number fields, avatar URL, captain marker, alias and
 * a joined flag, held as plain mutable values with no logic.
 */
package com.ixvitro.basketball.data.dto.team;

public class MyTeammberBean {
	private long id;
	private String name;
	/**
	 * playno and playerNo are two distinct int fields with separate accessors; setting one never
	 * changes the other.
	 */
	private int playno;
	private String avatarUrl;
private boolean isJoin;
private int playerNo;
/**
 * isCaptain is an int rather than a boolean, and the class places no limit on its values.
 */
private int isCaptain;
private long memberId;
private String alias;

public String getAlias() {
	return alias;
}
public void setAlias(String alias) {
	this.alias = alias;
}
public long getMemberId() {
	return memberId;
}
public void setMemberId(long memberId) {
	this.memberId = memberId;
}
public int getIsCaptain() {
	return isCaptain;
}
public void setIsCaptain(int isCaptain) {
	this.isCaptain = isCaptain;
}
/**
 * isJoin() and setJoin() give this boolean the bean property name join.
 */
public boolean isJoin() {
	return isJoin;
}
public void setJoin(boolean isJoin) {
	this.isJoin = isJoin;
}
public int getPlayerNo() {
	return playerNo;
}
public void setPlayerNo(int playerNo) {
	this.playerNo = playerNo;
}
public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getPlayno() {
		return playno;
	}
	public void setPlayno(int playno) {
		this.playno = playno;
	}
	public String getAvatarUrl() {
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

}
