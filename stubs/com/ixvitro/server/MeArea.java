// Stand-in for the app's HTTP API server (not the real service): the endpoints of the user's profile, roles, wallet, store, paid viewing, messages, help and settings.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** the user's profile, roles, wallet, store, paid viewing, messages, help and settings */
class MeArea implements Area {
    @Override
    public JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user) {
        return null;
    }
}
