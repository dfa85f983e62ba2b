// Stand-in for the app's HTTP API server (not the real service): the endpoints of events, match schedules, match centre and live scoring.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** events, match schedules, match centre and live scoring */
class EventArea implements Area {
    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        return null;
    }
}
