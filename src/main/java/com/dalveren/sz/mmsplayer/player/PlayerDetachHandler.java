package com.dalveren.sz.mmsplayer.player;

import com.dalveren.sz.mmsplayer.player.common.PlayerView2;

/** Given to a player's view so that, once the view leaves its window, the player reports and finishes. */
public class PlayerDetachHandler implements PlayerView2.DetachCallback {
    public final MmsPlayer player;

    public PlayerDetachHandler(MmsPlayer player) {
        this.player = player;
    }
}
