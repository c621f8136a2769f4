/*
 * Keeps one BgmPlayer2 per string key in a process-wide singleton, which the holder class creates
 * lazily. Callers generate a player, fetch it by the same key, and release it when done.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.util.Log;

import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;

import java.util.HashMap;

public class BgmPlayerManager {

    public final HashMap<String, BgmPlayer2> players = new HashMap<>();


    public static class SingletonHolder {

        public static final BgmPlayerManager INSTANCE = new BgmPlayerManager();
    }

    private BgmPlayerManager() {

    }

    /**
     * Any player already under the key is released before the new one replaces it in the map, so
     * the old one is not dropped while still holding resources.
     */
    public void generatePlayer(Context context, String key) {
        Log.i("VIVIEN", "generatePlayer:" + key);
        BgmPlayer2 player2 = players.get(key);
        if (player2 != null) {
            player2.release();
        }
        player2 = new BgmPlayer2(context);
        players.put(key, player2);
    }


    /**
     * Returns null when no player was generated for the key or it has already been released.
     */
    public BgmPlayer2 getPlayer(String key) {
        return players.get(key);
    }


    /**
     * A key with no player is ignored, and nothing is logged beyond the call itself.
     */
    public void releasePlayer(String key) {
        Log.i("VIVIEN", "releasePlayer:" + key);
        BgmPlayer2 player2 = players.get(key);
        if (player2 != null) {
            player2.release();
            players.remove(key);
        }
    }
}
