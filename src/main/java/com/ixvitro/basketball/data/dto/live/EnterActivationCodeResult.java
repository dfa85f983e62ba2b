/*
 * Extends CommonResult with one public String data field and no accessors.
 */
package com.ixvitro.basketball.data.dto.live;

import com.ixvitro.basketball.data.dto.CommonResult;

public class EnterActivationCodeResult extends CommonResult {
    public String data;

}
