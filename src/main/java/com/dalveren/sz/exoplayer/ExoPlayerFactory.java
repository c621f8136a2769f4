/*
 * Creates a new ExoMediaPlayer for each request. Only the context is used; the PlayerConfig is
 * not.
 */
package com.dalveren.sz.exoplayer;

import android.content.Context;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.base.PlayerFactory;
import com.dalveren.sz.player.config.PlayerConfig;

public class ExoPlayerFactory implements PlayerFactory {
    @Override
    public BasePlayer createPlayer(Context context, PlayerConfig config) {
        return new ExoMediaPlayer(context);
    }
}
