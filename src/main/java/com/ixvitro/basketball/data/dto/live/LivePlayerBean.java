/*
 * Holds one player's box-score counts plus a member id and name as plain int and String fields.
 * Each getter returns its field and each setter overwrites it, so the class keeps no links between
 * related counts. Rebound is not summed from defRebound and offRebound, score is not computed from
 * made shots, and made counts are not checked against attempts. Ints that were never set read as
 * 0, and name reads as null.
 */
package com.ixvitro.basketball.data.dto.live;

public class LivePlayerBean {
    private int shot; //投篮
    /**
     * No check keeps a made count at or below its attempt count; for example, shot 5 with
     * shotshoot 7 is stored as is.
     */
    private int shotshoot; //投篮中
    private int onepoint; //罚篮
    private int onepointshoot; //罚篮中
    private int nutcap; //盖帽
    private int twopoint; //2分
    private int twopointshoot;  //2分中
    private int threepoint; //3分
    private int threepointshoot;//3分中
    private int assists; //助攻
    private int steal; //抢断
    private int error; //失误
    private int foul; //犯规
    private int defRebound; //防守篮板
    private int offRebound; //进攻篮板
    private int playno;//入场顺序
    /**
     * Independent of defRebound and offRebound, and setRebound does not check that it equals their
     * sum; for example, defRebound 4 and offRebound 2 can sit beside rebound 0.
     */
    private int rebound; //篮板
    /**
     * Set only by setScore; nothing here derives it from onepointshoot, twopointshoot or
     * threepointshoot, so changing those counts leaves score as it was.
     */
    private int score;
    /**
     * This class gives the value no unit; it reads 0 until setEnterTime stores one.
     */
    private int enterTime;
    /**
     * techFoul, defFoul and offFoul are separate counters, and foul is not computed from them
     * within this class.
     */
    private int techFoul;
    private int defFoul;
    private int offFoul;
    /**
     * Stored as an int, so values above Integer.MAX_VALUE cannot be held, unlike the long
     * bannedUserId in BannedUserDTO.
     */
    private int memberId;
    private String name;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getShot() {
        return shot;
    }

    public void setShot(int shot) {
        this.shot = shot;
    }

    public int getShotshoot() {
        return shotshoot;
    }

    public void setShotshoot(int shotshoot) {
        this.shotshoot = shotshoot;
    }

    public int getOnepoint() {
        return onepoint;
    }

    public void setOnepoint(int onepoint) {
        this.onepoint = onepoint;
    }

    public int getOnepointshoot() {
        return onepointshoot;
    }

    public void setOnepointshoot(int onepointshoot) {
        this.onepointshoot = onepointshoot;
    }

    public int getTwopoint() {
        return twopoint;
    }

    public void setTwopoint(int twopoint) {
        this.twopoint = twopoint;
    }

    public int getTwopointshoot() {
        return twopointshoot;
    }

    public void setTwopointshoot(int twopointshoot) {
        this.twopointshoot = twopointshoot;
    }

    public int getThreepoint() {
        return threepoint;
    }

    public void setThreepoint(int threepoint) {
        this.threepoint = threepoint;
    }

    public int getThreepointshoot() {
        return threepointshoot;
    }

    public void setThreepointshoot(int threepointshoot) {
        this.threepointshoot = threepointshoot;
    }

    public int getRebound() {
        return rebound;
    }

    public void setRebound(int rebound) {
        this.rebound = rebound;
    }

    public int getOffRebound() {
        return offRebound;
    }

    public void setOffRebound(int offRebound) {
        this.offRebound = offRebound;
    }

    public int getDefRebound() {
        return defRebound;
    }

    public void setDefRebound(int defRebound) {
        this.defRebound = defRebound;
    }

    public int getAssists() {
        return assists;
    }

    public void setAssists(int assists) {
        this.assists = assists;
    }

    public int getSteal() {
        return steal;
    }

    public void setSteal(int steal) {
        this.steal = steal;
    }

    public int getNutcap() {
        return nutcap;
    }

    public void setNutcap(int nutcap) {
        this.nutcap = nutcap;
    }

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public int getFoul() {
        return foul;
    }

    public void setFoul(int foul) {
        this.foul = foul;
    }

    public int getTechFoul() {
        return techFoul;
    }

    public void setTechFoul(int techFoul) {
        this.techFoul = techFoul;
    }

    public int getDefFoul() {
        return defFoul;
    }

    public void setDefFoul(int defFoul) {
        this.defFoul = defFoul;
    }

    public int getOffFoul() {
        return offFoul;
    }

    public void setOffFoul(int offFoul) {
        this.offFoul = offFoul;
    }

    public int getPlayno() {
        return playno;
    }

    public void setPlayno(int playno) {
        this.playno = playno;
    }

    public int getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(int enterTime) {
        this.enterTime = enterTime;
    }
}
