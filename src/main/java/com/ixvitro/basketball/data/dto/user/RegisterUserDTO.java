/*
 * Carries the five registration inputs, set once through the constructor. There are no getters or
 * setters, so from Java the values cannot be read or changed after construction through this
 * class.
 */
package com.ixvitro.basketball.data.dto.user;

public class RegisterUserDTO {
    private String loginName;
    private String password;
    private String smsauthcode;
    private String alias;
    private String mobilePrefix;

    /**
     * Arguments are stored in the order given, with no checks, so passing null for any of them
     * stores null.
     */
    public RegisterUserDTO(String loginName, String password, String smsauthcode, String alias, String mobilePrefix) {
        this.loginName = loginName;
        this.password = password;
        this.smsauthcode = smsauthcode;
        this.alias = alias;
        this.mobilePrefix = mobilePrefix;
    }
}
