package com.dalveren.sz.mmsplayer.player.exoplayer.config;

import com.google.android.exoplayer2.u;

/**
 * The load control PlayerUtils.createPlayer gives the pool's ExoPlayer: ExoPlayer's default
 * buffering.
 */
public class PlayerLoadControl extends u {
}
