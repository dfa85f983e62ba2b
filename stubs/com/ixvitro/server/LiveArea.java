// Stand-in for the app's HTTP API server (not the real service): the endpoints of live rooms, videos, news and daily sign-in.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** live rooms, videos, news and daily sign-in */
class LiveArea implements Area {
    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        return null;
    }
}
