/*
 * Serializable summary of one team for batch listing: id, name, avatar URL, average height, win
 * rate, member count, honor text and a selection flag. It holds values only; no method computes or
 * checks them.
 */
package com.ixvitro.basketball.data.dto.team;

import java.io.Serializable;

public class BatchTeamSummaryDTO implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized forms stay readable across builds as long as the
     * field layout remains compatible.
     */
    private static final long serialVersionUID = 8678049819388103368L;
    
    
    private long id;
    private String name;
    private String avatarUrl;
    /**
     * averageHeight is a boxed Double and may be null, unlike the primitive winrate and
     * memberSize, which default to 0.
     */
    private Double averageHeight;
    private int winrate;
    private long memberSize;
    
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
    public Double getAverageHeight() {
        return averageHeight;
    }
    public void setAverageHeight(Double averageHeight) {
        this.averageHeight = averageHeight;
    }
    public int getWinrate() {
        return winrate;
    }
    public void setWinrate(int winrate) {
        this.winrate = winrate;
    }
    public String getHonor() {
        return honor;
    }
    public void setHonor(String honor) {
        this.honor = honor;
    }
    public long getMemberSize() {
        return memberSize;
    }
    public void setMemberSize(long memberSize) {
        this.memberSize = memberSize;
    }
    public String getAvatarUrl() {
        return avatarUrl;
    }
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
    /**
     * honor is declared here, below the accessors that use it, and defaults to null.
     */
    private String honor;
    public boolean getIsCheck() {
		return isCheck;
	}
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
	/**
	 * isCheck starts as false and is read through getIsCheck, so its bean property name is
	 * isCheck.
	 */
	private boolean isCheck = false;


    
    
}
