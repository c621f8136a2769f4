package com.dalveren.sz.mediaplayer.player.renders;

import android.content.Context;

import com.google.android.exoplayer2.audio.n;
import com.google.android.exoplayer2.w;

import com.dalveren.sz.sszplayer.listeners.PlayerEventListener2;

/**
 * The SSZ player's renderers factory (SSZPlayerComponentFactory.createRenderersFactory): ExoPlayer's
 * default renderers for the provider's context, reporting to its event listener, with its audio
 * processor in the audio chain. The platform decoders are a plain stand-in (w builds no renderer),
 * so the renderers it builds are w's.
 */
public class MediaRenderersFactory extends w {

    public final PlayerEventListener2 eventListener;
    public final boolean enableCache;
    public final boolean enableDecoderFallback;
    public final n audioProcessor;

    public MediaRenderersFactory(Context context, PlayerEventListener2 eventListener, boolean enableCache,
                                 boolean enableDecoderFallback, n audioProcessor) {
        super(context);
        this.eventListener = eventListener;
        this.enableCache = enableCache;
        this.enableDecoderFallback = enableDecoderFallback;
        this.audioProcessor = audioProcessor;
    }
}
