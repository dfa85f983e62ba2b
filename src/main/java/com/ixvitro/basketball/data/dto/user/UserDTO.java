/*
 * Holds user login data: login name, id, alias, password, token and gpwd. Only gpwd has a setter;
 * the other fields are read through getters, and Account(UserDTO) copies id, loginName, alias and
 * token from them.
 */
package com.ixvitro.basketball.data.dto.user;

public class UserDTO {
    private String gpwd;
    private String loginName;
    private long id;
    private String alias;
    private String password;
    private String token;

    public String getGpwd() {
        return gpwd;
    }

    public void setGpwd(String gpwd) {
        this.gpwd = gpwd;
    }

    public String getLoginName() {
        return loginName;
    }

    public long getId() {
        return id;
    }

    public String getAlias() {
        return alias;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
