/*
 * Player defaults plus the retry settings SSZLoadErrorPolicy reads: maxRetryCount sets its attempt
 * limit (default 3 + 1 = 4) and retryDelaySeconds sets its delay (default 3 s, so 3000 ms).
 */
package com.dalveren.sz.sszplayer;

import com.dalveren.sz.exoplayer.ExoPlayerFactory;
import com.dalveren.sz.player.config.DefaultPlayerConfig;
import com.dalveren.sz.player.render.texture.TextureRenderFactory;
import com.dalveren.sz.sszplayer.render.SszPlayerFactory;
import com.dalveren.sz.sszplayer.render.SszRenderFactory;

public class SSZPlayerConfig extends DefaultPlayerConfig implements SSZLoadErrorPolicy.Host2 {
    public boolean enableCache = false;
    public int maxRetryCount = 3;
    public int retryDelaySeconds = 3;
    public int bufferSeconds = 3 * 6;
    public boolean preferHardwareDecode = false;

    @Override
    public void applyDefaults() {
        playerFactory = new ExoPlayerFactory();
        renderFactory = new TextureRenderFactory();
        playerFactory = new SszPlayerFactory();
        renderFactory = new SszRenderFactory();
    }
}
