package com.dalveren.sz.mmsplayer.player.common;

import com.dalveren.sz.mmsplayer.player.exoplayer.datasource.CacheDataSource;

/** Ties a data source's response headers to the player they were loaded for. */
public class PlayerController {

    /** Hands the CDN labels of a response to its player. */
    public static class HeaderListenerImpl implements CacheDataSource.HeaderListener {
        public final BasePlayer player;

        public HeaderListenerImpl(BasePlayer player) {
            this.player = player;
        }
    }
}
