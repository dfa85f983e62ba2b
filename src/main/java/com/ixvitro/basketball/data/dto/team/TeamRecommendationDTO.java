/*
 * Pairs an integer id, fixed at construction, with a mutable selected flag.
 */
package com.ixvitro.basketball.data.dto.team;

public class TeamRecommendationDTO {
    private int rid;
    /**
     * Starts false because it is a primitive field, and only setSelect changes it.
     */
    private boolean select;

    /**
     * rid has no setter, so this constructor is the only place it is assigned.
     */
    public TeamRecommendationDTO(int rid) {
        this.rid = rid;
    }

    public int getRid() {
        return rid;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
