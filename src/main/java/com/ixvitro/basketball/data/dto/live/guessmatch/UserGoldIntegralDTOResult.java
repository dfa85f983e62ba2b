/*
 * Carries the user's gold and points as a UserGoldIntegralDTO payload, alongside the fields
 * inherited from CommonResult.
 */
package com.ixvitro.basketball.data.dto.live.guessmatch;

import com.ixvitro.basketball.data.dto.CommonResult;

/**
 * description：我的金币积分
 */

public class UserGoldIntegralDTOResult extends CommonResult {
    private UserGoldIntegralDTO data;

    public UserGoldIntegralDTO getData() {
        return data;
    }

    public void setData(UserGoldIntegralDTO data) {
        this.data = data;
    }
}
