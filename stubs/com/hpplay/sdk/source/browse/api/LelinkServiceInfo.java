// Stand-in for the Lebo casting SDK (com.hpplay.sdk.source, not served): one stand-in receiver (CastingReceiver).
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
