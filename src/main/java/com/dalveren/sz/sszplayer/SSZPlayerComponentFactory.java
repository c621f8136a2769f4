/*
 * Supplies player components from the attached sourceProvider when there is one, and from fresh
 * defaults otherwise. The data source factory, load control and renderers factory are created on
 * first request and stored on the provider, so every player built with the same provider shares
 * those instances. createLoadControl and createRenderersFactory cast the provider to
 * SSZMediaSourceProvider, so a provider of another ExoPlayerBase type fails there. The playback
 * looper comes from the provider's handler when it is set, and from mainHandler otherwise.
 */
package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.t0;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.upstream.r;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.exoplayer2.w;

import com.dalveren.sz.exoplayer.ExoMediaPlayer;
import com.dalveren.sz.exoplayer.ExoPlayerBase;
import com.dalveren.sz.exoplayer.ExoUrlSource;
import com.dalveren.sz.exoplayer.MediaSourceProvider;

public class SSZPlayerComponentFactory extends ExoMediaPlayer {

    /**
     * May be null; each method checks it and then takes its default path.
     */
    public ExoPlayerBase sourceProvider;

    public SSZPlayerComponentFactory(Context context) {
        super(context);
    }

    @Override
    public h createDataSourceFactory() {
        ExoPlayerBase provider = sourceProvider;
        h dataSourceFactory = null;
        if (provider != null) {
            // Stored in the provider's dataSourceFactory field, not in dataSourceFactory2, which
            // SSZMediaSourceProvider builds its media source from.
            if (provider.dataSourceFactory == null) {
                provider.dataSourceFactory = new s.a(provider.context).a();
            }
            dataSourceFactory = provider.dataSourceFactory;
        }
        // Reached when there is no provider, giving a new, unshared factory on each call.
        if (dataSourceFactory == null) {
            dataSourceFactory = new s.a(context).a();
        }
        return dataSourceFactory;
    }

    @Override
    public MediaSourceProvider createUrlSource() {
        MediaSourceProvider provider  = sourceProvider;
        // The provider itself serves as the URL source, so createMediaSource on it returns its
        // cached source.
        return provider == null ? new ExoUrlSource(context) : provider;
    }

    @Override
    public e0 createLoadControl() {
        ExoPlayerBase provider = sourceProvider;
        e0 loadControl = null;
        if (provider != null) {
            SSZMediaSourceProvider sourceProvider1 = (SSZMediaSourceProvider) provider;
            if (sourceProvider1.loadControl == null) {
                sourceProvider1.loadControl =
                        new u(new r(true, 65536),
                                1000,
                                1000,
                                2_000,
                                1_000,
                                1_000,
                                -1,
                                true,
                                0,
                                false);
            }
            loadControl = sourceProvider1.loadControl;
        }
        if (loadControl == null) {
            loadControl = new u();
        }
        return loadControl;
    }

    @Override
    public Looper getPlaybackLooper() {
        ExoPlayerBase provider = sourceProvider;
        Handler handler = null;
        if (provider != null) {
            handler = provider.handler;
        }
        if (handler != null) {
            return handler.getLooper();
        } else {
            return mainHandler.getLooper();
        }
    }

    @Override
    public t0 createRenderersFactory() {
        ExoPlayerBase provider = sourceProvider;
        t0 renderers = null;
        if (provider != null) {
            SSZMediaSourceProvider mediaSourceProvider = (SSZMediaSourceProvider) provider;
            if (mediaSourceProvider.renderers == null) {
                // The renderers take the provider's eventListener, videoConfig.enableCache and
                // audioSink as they are at first creation; later changes to those do not rebuild
                // it.
                mediaSourceProvider.renderers = new com.dalveren.sz.mediaplayer.player.renders.MediaRenderersFactory(mediaSourceProvider.context,
                        mediaSourceProvider.eventListener,
                        mediaSourceProvider.videoConfig.enableCache, false,
                        mediaSourceProvider.audioSink);
            }
            renderers = mediaSourceProvider.renderers;
        }
        if (renderers == null) {
            renderers = new w(context);
        }
        return renderers;
    }
}
