/*
 * Config whose applyDefaults picks ExoPlayerFactory for playback and TextureRenderFactory for
 * rendering.
 */
package com.dalveren.sz.player.config;

import com.dalveren.sz.exoplayer.ExoPlayerFactory;
import com.dalveren.sz.player.render.texture.TextureRenderFactory;

public class DefaultPlayerConfig extends PlayerConfig {

    @Override
    public void applyDefaults() {
        playerFactory = new ExoPlayerFactory();
        renderFactory = new TextureRenderFactory();
    }
}
