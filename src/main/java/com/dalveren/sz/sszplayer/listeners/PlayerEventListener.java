package com.dalveren.sz.sszplayer.listeners;

import android.os.Bundle;

import com.dalveren.sz.player.base.PlayerView2;

/**
 * A business player's listener: the shared player's play events, net stats and play states
 * (onPlayEvent, onNetStatus, onPlayStateChanged). The business player is one too, so the shared
 * player talks to whichever client owns it. A listener that wants only some of them leaves the
 * others to these defaults, which ignore them.
 */
public interface PlayerEventListener extends PlayerView2.PlayEventListener, PlayerView2.StateChangeListener {
    @Override
    default void onPlayEvent(int event, Bundle param) {
    }

    @Override
    default void onNetStatus(Bundle status) {
    }
}
