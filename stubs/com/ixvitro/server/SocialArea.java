// Stand-in for the app's HTTP API server (not the real service): the endpoints of pickup games, friends, messages and courts.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** pickup games, friends, messages and courts */
class SocialArea implements Area {
    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        return null;
    }
}
