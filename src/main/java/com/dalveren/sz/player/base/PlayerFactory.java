package com.dalveren.sz.player.base;

import android.content.Context;

import com.dalveren.sz.player.config.PlayerConfig;

/** Builds the playback engine that a PlayerConfig asks for. */
public interface PlayerFactory {
    BasePlayer createPlayer(Context context, PlayerConfig config);
}
