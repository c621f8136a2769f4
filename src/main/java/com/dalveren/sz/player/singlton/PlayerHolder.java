package com.dalveren.sz.player.singlton;

import com.dalveren.sz.player.base.PlayerView2;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One pooled player for a tag, shared by the business players (hosts) that obtained it. Only the
 * host that acquired it last drives it; the others keep their settings in their config and
 * reapply them when they acquire it again.
 */
public class PlayerHolder {

    public final PlayerView2<?> player;
    public final String tag;
    /**
     * Every host that obtained this holder. Held weakly, so a host that is gone is pruned.
     */
    public final List<WeakReference<PlayerEventListener>> hosts = new ArrayList<>();
    /**
     * The host that drives the player now; null when none.
     */
    public WeakReference<PlayerEventListener> owner;

    public PlayerHolder(PlayerView2<?> player, String tag) {
        this.player = player;
        this.tag = tag;
    }

    /**
     * Sets the host that drives the player; null leaves it to nobody.
     */
    public void setPlayerInstance(PlayerEventListener host) {
        owner = host == null ? null : new WeakReference<>(host);
    }

    public void acquire(PlayerEventListener host) {
        setPlayerInstance(host);
    }

    public boolean isOwnedBy(PlayerEventListener host) {
        return host != null && owner != null && owner.get() == host;
    }

    /**
     * Pauses the player for its owner: null when host does not own it, else whether it paused.
     */
    public Boolean suspend(PlayerEventListener host) {
        if (!isOwnedBy(host)) {
            return null;
        }
        return player.pause();
    }
}
