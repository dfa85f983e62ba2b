/*
 * Plain data holder for one recorded match action. It pairs a home-side and an away-side player,
 * each with a name, photo path, shirt number, id and team name, plus flags that describe the
 * action. It has no logic beyond field access, so each getter returns what the matching setter
 * last stored.
 */
package org.apmem.tools.layouts;

/**
 * 数据实体类
 */
public class Record {

    /**
     * The field name starts with an uppercase letter; its accessors are getId and setId.
     */
    private int Id;                     // 记录唯一编号
    private String hostName;                       // 主队人名
    private String hostImagePath;                       // 主队人名照片路径
    private String visistingName;                           // 客队人名
    private String visistingImagePath;                           // 客队人名照片路径
    private String operateType;                         // 操作类型
    private String assistType;                           //得分时候助攻球员
    private boolean isFixOperate;               // 是否是固定操作选项
    private boolean isShot;                     // 是否是投篮类
    private boolean isHostOperate;              // 是否是主队操作
    /**
     * Team names for the two sides, null until set.
     */
    private String hostTeamName;
    private String visistingTeamName;
    /**
     * The shirt numbers are primitive longs, so they read 0 until set.
     */
    private long hostPlayno; //主队球员的球衣号
    private long visistingPlayno;//客队球员的球衣号

    /**
     * Player ids start at 0 and keep that value until a setter runs.
     */
    private long hostPlayerId = 0;
    private long visitPlayerId = 0;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getVisistingName() {
        return visistingName;
    }

    public void setVisistingName(String visistingName) {
        this.visistingName = visistingName;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }

    /**
     * The boolean accessors drop the "is" prefix of their fields for the setters: setShot,
     * setFixOperate and setHostOperate.
     */
    public boolean isShot() {
        return isShot;
    }

    public void setShot(boolean isShot) {
        this.isShot = isShot;
    }

    public boolean isFixOperate() {
        return isFixOperate;
    }

    public void setFixOperate(boolean isFixOperate) {
        this.isFixOperate = isFixOperate;
    }

    public boolean isHostOperate() {
        return isHostOperate;
    }

    public void setHostOperate(boolean isHostOperate) {
        this.isHostOperate = isHostOperate;
    }

    public String getHostImagePath() {
        return hostImagePath;
    }

    public void setHostImagePath(String hostImagePath) {
        this.hostImagePath = hostImagePath;
    }

    public String getVisistingImagePath() {
        return visistingImagePath;
    }

    public void setVisistingImagePath(String visistingImagePath) {
        this.visistingImagePath = visistingImagePath;
    }

    public String getAssistType() {
        return assistType;
    }

    public void setAssistType(String assistType) {
        this.assistType = assistType;
    }


    public long getHostPlayerId() {
        return hostPlayerId;
    }

    public void setHostPlayerId(long hostPlayerId) {
        this.hostPlayerId = hostPlayerId;
    }

    public long getVisitPlayerId() {
        return visitPlayerId;
    }

    public void setVisitPlayerId(long visitPlayerId) {
        this.visitPlayerId = visitPlayerId;
    }


    public String getHostTeamName() {
        return hostTeamName;
    }

    public void setHostTeamName(String hostTeamName) {
        this.hostTeamName = hostTeamName;
    }

    public String getVisistingTeamName() {
        return visistingTeamName;
    }

    public void setVisistingTeamName(String visistingTeamName) {
        this.visistingTeamName = visistingTeamName;
    }

    public long getHostPlayno() {
        return hostPlayno;
    }

    public void setHostPlayno(long hostPlayno) {
        this.hostPlayno = hostPlayno;
    }

    public long getVisistingPlayno() {
        return visistingPlayno;
    }

    public void setVisistingPlayno(long visistingPlayno) {
        this.visistingPlayno = visistingPlayno;
    }
}
