// Stand-in for the app's HTTP API server (not the real service): the endpoints of teams and alliances.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** teams and alliances */
class TeamArea implements Area {
    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        return null;
    }
}
