// Stand-in for the Lebo casting SDK (com.hpplay.sdk.source, not served): no casting device is ever found.
package com.hpplay.sdk.source.browse.api;

/** A casting device found on the network. */
public class LelinkServiceInfo {

    private final String name;

    public LelinkServiceInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
