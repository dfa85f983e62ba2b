/*
 * Holds the three texts of a dialog, a title plus a left and a right text. All are mutable with no
 * defaults, so an unset text stays null.
 */
package com.ixvitro.basketball.data.dto;

/**
 * 对话框文字
 */
public class MydialogDTO {
    private String titleStr;
    private String leftStr;
    private String rightStr;

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getLeftStr() {
        return leftStr;
    }

    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    public String getRightStr() {
        return rightStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }
}
