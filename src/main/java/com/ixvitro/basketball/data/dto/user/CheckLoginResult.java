/*
 * Extends CommonResult with a UserDTO payload that can only be read here.
 */
package com.ixvitro.basketball.data.dto.user;

import com.ixvitro.basketball.data.dto.CommonResult;

public class CheckLoginResult extends CommonResult {
    private UserDTO data;

    public UserDTO getData() {
        return data;
    }
}
