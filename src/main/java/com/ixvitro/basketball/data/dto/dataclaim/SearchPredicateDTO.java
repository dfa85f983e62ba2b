/*
 * Read-only user search hit with an alias, claim text, login name, name and user id. The select
 * flag is the only writable field; it starts false, so a caller can mark entries as chosen in
 * place.
 */
package com.ixvitro.basketball.data.dto.dataclaim;

public class SearchPredicateDTO {
    private String alias;
    private String claimText;
    private String loginName;
    private String name;
    private long userId;
    private boolean select;

    public String getAlias() {
        return alias;
    }

    public String getClaimText() {
        return claimText;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getName() {
        return name;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
