package com.dalveren.video_player.player.renders;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.o;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.video.r;
import com.google.android.exoplayer2.w;
import com.dalveren.video_player.audio.FfmpegAudioRenderer;
import com.dalveren.video_player.contract.PlayerEventListener;
import com.dalveren.video_player.video.FfmpegVideoRenderer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The players' renderers: the FFmpeg (software) video and audio renderers when soft decoding is
 * on, ahead of the platform ones, all reporting to one PlayerEventListener.
 */
public class PlayerRenderersFactory extends w {

    /** How long a video renderer may join a stream late, and the drop count that is reported. */
    private static final long ALLOWED_JOINING_TIME_MS = 5000;
    private static final int MAX_DROPPED_FRAMES_TO_NOTIFY = 50;

    public final PlayerEventListener listener;
    public final boolean videoSoftDecode;
    public final boolean audioSoftDecode;

    public PlayerRenderersFactory(Context context, PlayerEventListener listener, boolean videoSoftDecode,
                                  boolean audioSoftDecode) {
        super(context);
        this.listener = listener;
        this.videoSoftDecode = videoSoftDecode;
        this.audioSoftDecode = audioSoftDecode;
    }

    @Override
    public q[] a(Handler eventHandler, r videoRendererEventListener, o audioRendererEventListener) {
        List<q> renderers = new ArrayList<>();
        if (videoSoftDecode) {
            renderers.add(new FfmpegVideoRenderer(ALLOWED_JOINING_TIME_MS, eventHandler, videoRendererEventListener,
                    MAX_DROPPED_FRAMES_TO_NOTIFY, listener));
        }
        if (audioSoftDecode) {
            renderers.add(new FfmpegAudioRenderer(listener, eventHandler, audioRendererEventListener));
        }
        renderers.addAll(Arrays.asList(super.a(eventHandler, videoRendererEventListener, audioRendererEventListener)));
        return renderers.toArray(new q[0]);
    }
}
