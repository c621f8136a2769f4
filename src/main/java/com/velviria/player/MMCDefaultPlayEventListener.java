package com.velviria.player;

import java.util.HashMap;

/**
 * Host-wide observer of every MMC player's raw events (codes as sent by the native player) and
 * stream status.
 */
public interface MMCDefaultPlayEventListener {
    void onPlayEvent(int event, MMCBundle extras);

    void onNetStatus(HashMap<String, String> info);
}
