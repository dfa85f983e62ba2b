// Stand-in for the Lebo casting SDK (com.hpplay.sdk.source, not served): one stand-in receiver on the network.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.Collections;
import java.util.List;

/**
 * The one casting receiver a search finds. Once connected it takes the media sent to it and plays, pauses,
 * resumes, stops, seeks and sets its volume, keeping that state; nothing is shown on any screen. Each call
 * answers whether the receiver took it.
 */
public final class CastingReceiver {

    private static final LelinkServiceInfo DEVICE = new LelinkServiceInfo("客厅的电视");

    private static boolean connected;
    private static String mediaUrl;
    private static boolean paused;
    private static int position;
    private static int volume = 50;

    private CastingReceiver() {
    }

    public static synchronized List<LelinkServiceInfo> search() {
        return Collections.singletonList(DEVICE);
    }

    public static synchronized boolean connect(LelinkServiceInfo info) {
        connected = info == DEVICE;
        return connected;
    }

    public static synchronized void disconnect(LelinkServiceInfo info) {
        if (info == DEVICE) {
            stop();
            connected = false;
        }
    }

    public static synchronized boolean play(String url) {
        if (!connected || url == null || url.isEmpty()) {
            return false;
        }
        mediaUrl = url;
        paused = false;
        position = 0;
        return true;
    }

    public static synchronized boolean pause() {
        if (mediaUrl == null || paused) {
            return false;
        }
        paused = true;
        return true;
    }

    public static synchronized boolean resume() {
        if (mediaUrl == null || !paused) {
            return false;
        }
        paused = false;
        return true;
    }

    public static synchronized boolean stop() {
        if (mediaUrl == null) {
            return false;
        }
        mediaUrl = null;
        paused = false;
        position = 0;
        return true;
    }

    public static synchronized boolean seekTo(int seconds) {
        if (mediaUrl == null || seconds < 0) {
            return false;
        }
        position = seconds;
        return true;
    }

    /** Moves the volume by the step within 0..100; answers the volume now. */
    public static synchronized int changeVolume(int step) {
        if (connected) {
            volume = Math.max(0, Math.min(100, volume + step));
        }
        return volume;
    }
}
