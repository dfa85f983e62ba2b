/*
 * Serializable player entry holding name, playno, login name and password, all readable and
 * writable and stored exactly as set. playno is a long here but an int in
 * EventMatchPlayerScoreDTO, so copying between them needs a narrowing cast.
 */
package com.ixvitro.basketball.data.dto.team;

import java.io.Serializable;

public class AddTeamPlayerDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name;
    private long playno;
    private String loginName;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPlayno() {
        return playno;
    }

    public void setPlayno(long playno) {
        this.playno = playno;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
