/*
 * Holds one item's settings as bean properties: a type code and sure flag, the item id and name, a
 * rule position with its rule text, type text, a page code and a grouping string. The fields are
 * package-private, so code in this package can read or write them without going through the
 * accessors.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class ItemInfoResult {
    int type;
    /**
     * Exposed as isSure and setSure, so bean-style mapping treats it as a property named sure.
     */
    boolean sure;

    long groupNameId;                       //项目id
    String groupName;                //项目名称
    /**
     * The position and ruleStr are stored separately, and setting one never updates the other, so
     * callers must keep the two matched.
     */
    int ruleSelectPosition;            //比赛类型
    String ruleStr;                        //比赛类型
    String typeStr;                   //项目类型
    int pageNumber; //页面类型
    String fenzuStr;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public boolean isSure() {
        return sure;
    }

    public void setSure(boolean sure) {
        this.sure = sure;
    }

    public long getGroupNameId() {
        return groupNameId;
    }

    public void setGroupNameId(long groupNameId) {
        this.groupNameId = groupNameId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getRuleSelectPosition() {
        return ruleSelectPosition;
    }

    public void setRuleSelectPosition(int ruleSelectPosition) {
        this.ruleSelectPosition = ruleSelectPosition;
    }

    public String getRuleStr() {
        return ruleStr;
    }

    public void setRuleStr(String ruleStr) {
        this.ruleStr = ruleStr;
    }

    public String getTypeStr() {
        return typeStr;
    }

    public void setTypeStr(String typeStr) {
        this.typeStr = typeStr;
    }

    public String getFenzuStr() {
        return fenzuStr;
    }

    public void setFenzuStr(String fenzuStr) {
        this.fenzuStr = fenzuStr;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
