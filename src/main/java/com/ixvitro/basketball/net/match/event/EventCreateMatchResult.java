/*
 * EventBus payload that CreateMatchManager publishes after a create-match request, adding the
 * created match data to the base result's flag and message.
 */
package com.ixvitro.basketball.net.match.event;

import com.ixvitro.basketball.data.dto.match.event.EventMatchDTO;
import com.ixvitro.basketball.data.event.EventBaseResult;

public class EventCreateMatchResult extends EventBaseResult {

    public EventMatchDTO getData() {
        return data;
    }

    public void setData(EventMatchDTO data) {
        this.data = data;
    }

    private EventMatchDTO data;

    /**
     * Sets the inherited isSuccess and msg fields directly; data is null when the request failed
     * at the network level.
     */
    public EventCreateMatchResult(boolean isSuccess, EventMatchDTO data, String msg) {
        super();
        this.isSuccess = isSuccess;
        this.data = data;
        this.msg = msg;
    }
}
