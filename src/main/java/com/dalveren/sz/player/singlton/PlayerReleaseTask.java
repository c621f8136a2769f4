/*
 * Runnable that tears down a shared player once no hosts are registered on it. It releases the
 * player, then under the manager's class lock removes every tag mapped to this holder and clears
 * its player instance.
 */
package com.dalveren.sz.player.singlton;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayerReleaseTask implements Runnable {

    public final Context context;
    public final PlayerHolder player;

    public PlayerReleaseTask(PlayerHolder player, Context context) {
        this.player = player;
        this.context = context;
    }

    @Override
    public final void run() {

        PlayerHolder value = this.player;

        // Any entry still in hosts, even a weak reference whose listener was collected, keeps the
        // player alive.
        if (!this.player.hosts.isEmpty()) {
            return;
        }

        value.player.release();

        LinkedHashMap<String, PlayerHolder> players = SingletonPlayerManager.players;
        // Quick check before locking; a holder already dropped from the map is released but not
        // looked up again.
        if (players.containsValue(value)) {
            synchronized (SingletonPlayerManager.class) {
                Iterator<Map.Entry<String, PlayerHolder>> iterator = players.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, PlayerHolder> entry = iterator.next();
                    // Identity match, so every tag pointing at this same holder is removed.
                    if (entry.getValue() == value) {
                        iterator.remove();
                        MediaUtils.logInfo("SSZSingletonPlayerManager", "release player:" + entry.getKey() + ", hashCode:" + entry.getValue().player.hashCode());
                    }
                }
                value.setPlayerInstance(null);
            }
            MediaUtils.logInfo("SSZSingletonPlayerManager", "releasePlayer done. current playerSize:" + SingletonPlayerManager.players.size());
        }
    }
}
