package com.dalveren.sz.sszplayer;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.n;
import com.dalveren.sz.mediaplayer.renders.audio.BgmAudioProcessor;
import com.dalveren.sz.sszplayer.listeners.PlayerErrorListener;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener2;
import com.dalveren.sz.sszplayer.listeners.PlayerStateListener;
import com.dalveren.sz.sszplayer.listeners.RenderListener;

/**
 * Settings that LivePlayer fills in and an ExoPlayerBase copies once in its constructor.
 */
public class PlayerBuilder {
    public Context context;
    public SSZPlayerConfig videoConfig;
    public SSZLoadErrorPolicy config;
    public PlayerStateListener playerListener;
    public PlayerErrorListener errorListener;
    public PlayerEventListener2 eventListener;
    public RenderListener renderListener;
    public Handler handler;
    public String url;
    public boolean looping;
    public boolean preferHardwareDecode;
    public BgmAudioProcessor audioProcessor;
    public n audioSink;
}
