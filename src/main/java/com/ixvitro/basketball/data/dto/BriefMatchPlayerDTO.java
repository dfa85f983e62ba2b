/*
 * Carries a match player's id, name and playno, plus an isSelect flag that is the only field
 * callers can change after the object is filled.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 比赛球员简要信息
 */
public class BriefMatchPlayerDTO {
    private long id;
    private String name;
    private int playno;
    /**
     * Starts as false; setIsSelect is the only writer in this class.
     */
    private boolean isSelect;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPlayno() {
        return playno;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
