// Stand-in for the app's HTTP API server (not the real service): one area of endpoints.
package com.ixvitro.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** One area of endpoints: answers a request it serves, null for any other path. user is null when not signed in. */
interface Area {
    JsonObject serve(String method, String path, Map<String, String> p, JsonObject body, StandInStore.User user);
}
