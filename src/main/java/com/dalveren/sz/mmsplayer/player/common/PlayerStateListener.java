package com.dalveren.sz.mmsplayer.player.common;

/**
 * The state listener each BasePlayer hands to its pooled internal player; it knows the player it
 * belongs to.
 */
public class PlayerStateListener implements IPlayer.StateListener {
    public final BasePlayer player;

    public PlayerStateListener(BasePlayer player) {
        this.player = player;
    }
}
