/*
 * Adds no members of its own; instances carry only what EventBaseResult defines.
 */
package com.ixvitro.basketball.data.event.team;

import com.ixvitro.basketball.data.event.EventBaseResult;

public class EventBBTeamDTOResult2 extends EventBaseResult {
}
