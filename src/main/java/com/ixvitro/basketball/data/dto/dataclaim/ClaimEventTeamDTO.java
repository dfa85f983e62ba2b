package com.ixvitro.basketball.data.dto.dataclaim;

public class ClaimEventTeamDTO {
}
