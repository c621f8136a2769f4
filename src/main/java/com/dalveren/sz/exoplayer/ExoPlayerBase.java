/*
 * Holds the settings of a PlayerBuilder, taken field by field in the constructor, as a base for
 * MediaSourceProvider implementations. Only setUrl is implemented here. Subclasses must supply
 * createMediaSource and can read url, looping, the listeners and both configs from these fields.
 */
package com.dalveren.sz.exoplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.n;
import com.google.android.exoplayer2.upstream.h;
import com.dalveren.sz.sszplayer.PlayerBuilder;
import com.dalveren.sz.sszplayer.SSZLoadErrorPolicy;
import com.dalveren.sz.sszplayer.SSZPlayerConfig;
import com.dalveren.sz.sszplayer.listeners.PlayerErrorListener;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener2;
import com.dalveren.sz.sszplayer.listeners.PlayerStateListener;
import com.dalveren.sz.sszplayer.listeners.RenderListener;

public abstract class ExoPlayerBase implements MediaSourceProvider {

    public PlayerEventListener2 eventListener;
    public RenderListener renderListener;
    public PlayerStateListener playerListener;
    public PlayerErrorListener errorListener;
    public SSZPlayerConfig videoConfig;
    /**
     * Typed as the load error policy; the player config is kept in videoConfig.
     */
    public SSZLoadErrorPolicy config;
    public Handler handler;
    public n audioSink;

    public Context context;
    /**
     * The constructor does not set this, so it stays null until a subclass assigns it.
     */
    public h dataSourceFactory;
    public String url;
    public boolean looping;

    public ExoPlayerBase(PlayerBuilder builder) {
        this.eventListener = builder.eventListener;
        this.playerListener = builder.playerListener;
        this.errorListener = builder.errorListener;
        this.renderListener = builder.renderListener;
        this.config = builder.config;
        this.context = builder.context;
        this.videoConfig = builder.videoConfig;
        this.url = builder.url;
        this.looping = builder.looping;
        this.handler = builder.handler;
        this.audioSink = builder.audioSink;
    }

    @Override
    public void setUrl(String url) {
        // Replaces the url that came from the builder.
        this.url = url;
    }
}
