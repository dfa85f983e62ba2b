/*
 * Read-only per-player statistics row for one match, holding name, playno and int counts for
 * assists, rebounds, fouls, steals and two- and three-point figures. No setter or constructor
 * assigns any field, so values stay 0 or null unless filled from outside these accessors.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventMatchPlayerScoreDTO {
    private int assists;
    private int defRebound;
    private int error;
    private int foul;
    private String name;
    private int nutcap;
    private int offRebound;
    private int playno;
    /**
     * rebound is stored as its own field and is not computed from defRebound plus offRebound here,
     * so the three can disagree if the source data does.
     */
    private int rebound;
    private int score;
    private int shot;
    private int shotshoot;
    private int steal;
    private int threepoint;
    private int threepointshoot;
    private int twopoint;
    private int twopointshoot;

    public int getAssists() {
        return assists;
    }

    public int getDefRebound() {
        return defRebound;
    }

    public int getError() {
        return error;
    }

    public int getFoul() {
        return foul;
    }

    public String getName() {
        return name;
    }

    public int getNutcap() {
        return nutcap;
    }

    public int getOffRebound() {
        return offRebound;
    }

    public int getPlayno() {
        return playno;
    }

    public int getRebound() {
        return rebound;
    }

    public int getScore() {
        return score;
    }

    public int getShot() {
        return shot;
    }

    public int getShotshoot() {
        return shotshoot;
    }

    public int getSteal() {
        return steal;
    }

    public int getThreepoint() {
        return threepoint;
    }

    public int getThreepointshoot() {
        return threepointshoot;
    }

    public int getTwopoint() {
        return twopoint;
    }

    public int getTwopointshoot() {
        return twopointshoot;
    }
}
