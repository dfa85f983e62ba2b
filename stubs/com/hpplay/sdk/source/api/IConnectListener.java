// Stand-in for the Lebo casting SDK (com.hpplay.sdk.source, not served): one stand-in receiver (CastingReceiver).
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public interface IConnectListener {

    void onConnect(LelinkServiceInfo info, int what);

    void onDisconnect(LelinkServiceInfo info, int what, int extra);
}
