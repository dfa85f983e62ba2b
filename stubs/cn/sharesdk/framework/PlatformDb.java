// Stand-in for ShareSDK (cn.sharesdk, not served): no sharing or sign-in service here.
package cn.sharesdk.framework;

import java.util.HashMap;

/** The signed-in account of a platform; empty, since no sign-in ever succeeds here. */
public class PlatformDb {

    private final HashMap<String, String> values = new HashMap<>();

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    void removeAccount() {
        values.clear();
    }
}
