package com.ixvitro.basketball.data.dto.team;

import java.io.Serializable;

public class AddTeamPlayerDto implements Serializable {
    private static final long serialVersionUID = 1L;
}
