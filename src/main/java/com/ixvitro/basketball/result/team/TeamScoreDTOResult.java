/*
 * Result type that adds a TeamSortDTO payload in data to the fields of CommonResult.
 */
package com.ixvitro.basketball.result.team;

import com.ixvitro.basketball.data.dto.CommonResult;
import com.ixvitro.basketball.data.dto.team.TeamSortDTO;

/**
 * 球队成绩
 */
public class TeamScoreDTOResult extends CommonResult {
    public TeamSortDTO data;
}
