/*
 * Holds an item's id, name and list of rule strings, each with a setter. setRules stores the given
 * list reference itself, so later changes to that list show through getRules.
 */
package com.ixvitro.basketball.data.dto.match.event;

import java.util.List;

public class EventItemDTO {
    private long id;
    private String itemName;
    private List<String> rules;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public List<String> getRules() {
        return rules;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }
}
