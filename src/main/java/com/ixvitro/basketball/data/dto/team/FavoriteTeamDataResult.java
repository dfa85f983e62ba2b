/*
 * A CommonResult response whose payload is a single public String field named data.
 */
package com.ixvitro.basketball.data.dto.team;

import com.ixvitro.basketball.data.dto.CommonResult;

public class FavoriteTeamDataResult extends CommonResult {

	public String data;
}
