/*
 * Holds a selection flag and a rules string for one item.
 */
package com.ixvitro.basketball.data.dto.match.event;

public class EventItemDTO2 {
    boolean isSelect;
    String rules;

    /**
     * Package-private no-argument constructor, usable only inside this package, alongside the
     * public two-argument one.
     */
    EventItemDTO2(){};

    public EventItemDTO2(boolean isSelect, String rules) {
        this.isSelect = isSelect;
        this.rules = rules;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }
}
