/*
 * Holds a match's anchors and recorders, each as a single string rather than a list, with plain
 * accessors.
 */
package com.ixvitro.basketball.data.dto.match.entry;

public class MatchStaffDTO {
    private String anchors;// 主播
    private String recorders;// 录制人员

    public String getAnchors() {
        return anchors;
    }

    public void setAnchors(String anchors) {
        this.anchors = anchors;
    }

    public String getRecorders() {
        return recorders;
    }

    public void setRecorders(String recorders) {
        this.recorders = recorders;
    }
}
