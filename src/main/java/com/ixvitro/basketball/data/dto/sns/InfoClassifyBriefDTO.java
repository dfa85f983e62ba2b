/*
 * Serializable classification entry holding id, name and a select flag. Name and select are
 * writable, so a list can rename or toggle entries in place. The fixed serialVersionUID keeps the
 * stream identifier stable when fields change.
 */
package com.ixvitro.basketball.data.dto.sns;

import java.io.Serializable;

public class InfoClassifyBriefDTO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String classifyName;
    private long id;
    private boolean select;

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public long getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
