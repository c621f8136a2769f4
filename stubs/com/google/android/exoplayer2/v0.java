// Stand-in for ExoPlayer 2's SimpleExoPlayer (shortened name v0; ExoPlayer is not served by any registry reachable
// here). A player engine is not rebuilt: this one takes a media source and keeps its state (play-when-ready,
// position, volume, surface; duration unknown), goes idle -> buffering -> ready as prepare, seek and stop drive it,
// and tells its event and analytics listeners. It decodes and renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import com.google.android.exoplayer2.source.u;
import com.google.android.exoplayer2.text.k;
import com.google.android.exoplayer2.trackselection.l;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.video.n;
import com.google.android.exoplayer2.video.q;

import java.util.concurrent.CopyOnWriteArraySet;

public class v0 extends p implements n0.b, n0.c {
    /** Unknown time or duration. */
    public static final long TIME_UNSET = -9223372036854775807L;

    /** The inner player: renderers, event listeners, repeat mode. */
    public final y c;
    /** The analytics listeners. */
    public final com.google.android.exoplayer2.analytics.a m;
    /** The video listeners. */
    public final CopyOnWriteArraySet<q> f_3 = new CopyOnWriteArraySet<>();
    /** The text outputs. */
    public final CopyOnWriteArraySet<k> h = new CopyOnWriteArraySet<>();

    public final Looper looper;
    public final Handler handler;
    public final l trackSelector;
    public final e0 loadControl;
    public final h bandwidthMeter;

    public u mediaSource;
    public boolean playWhenReady;
    public int playbackState = STATE_IDLE;
    public long positionMs;
    public float volume = 1f;
    public Surface surface;
    public n frameMetadataListener;

    public v0(Context context, t0 renderersFactory, l trackSelector, e0 loadControl,
              com.google.android.exoplayer2.drm.g<com.google.android.exoplayer2.drm.j> drmSessionManager,
              h bandwidthMeter, com.google.android.exoplayer2.analytics.a.a_2 analyticsFactory, Looper looper) {
        this.looper = looper != null ? looper : Looper.getMainLooper();
        this.handler = new Handler(this.looper);
        this.trackSelector = trackSelector;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        this.c = new y(renderersFactory.a(handler, null, null));
        this.m = analyticsFactory.a();
    }

    /** Warns when the player is used off its looper. */
    public void W() {
        if (Looper.myLooper() != looper) {
            Log.w("SimpleExoPlayer", "Player is accessed on the wrong thread", new IllegalStateException());
        }
    }

    /** Prepares the player with a media source: buffering, then ready once the looper gets to it. */
    public void J(u mediaSource, boolean resetPosition, boolean resetState) {
        W();
        this.mediaSource = mediaSource;
        if (resetPosition) {
            positionMs = 0;
        }
        setState(STATE_BUFFERING);
        becomeReadyLater();
    }

    /** Stops playback; the player goes idle until prepared again. */
    public void H() {
        W();
        handler.removeCallbacksAndMessages(null);
        setState(STATE_IDLE);
    }

    /** Seeks to a position in a window (one window here). */
    public void t(int windowIndex, long positionMs) {
        W();
        this.positionMs = Math.max(positionMs, 0);
        if (playbackState == STATE_READY || playbackState == STATE_ENDED) {
            setState(STATE_BUFFERING);
            becomeReadyLater();
        }
        for (p.a holder : c.h) {
            holder.listener.j();
        }
    }

    /** The current window index. */
    public int i() {
        return 0;
    }

    public void j(boolean playWhenReady) {
        W();
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = E();
        this.playWhenReady = playWhenReady;
        notifyState(wasPlaying);
    }

    public void T(float volume) {
        this.volume = volume;
    }

    public void P(Surface surface) {
        this.surface = surface;
    }

    public void O(n listener) {
        this.frameMetadataListener = listener;
    }

    /** Playing: ready and asked to play. */
    public boolean E() {
        return playbackState == STATE_READY && playWhenReady;
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    /** Nothing is parsed, so the duration stays unknown. */
    public long getDuration() {
        return TIME_UNSET;
    }

    @Override
    public Looper p() {
        return looper;
    }

    @Override
    public void v(n0.a listener) {
        c.h.addIfAbsent(new p.a(listener));
    }

    @Override
    public void h(n0.a listener) {
        c.h(listener);
    }

    @Override
    public n0.c k() {
        return this;
    }

    @Override
    public n0.b s() {
        return this;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public int d() {
        return playbackState;
    }

    @Override
    public boolean c() {
        return playWhenReady;
    }

    private void becomeReadyLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (playbackState == STATE_BUFFERING && mediaSource != null) {
                    setState(STATE_READY);
                }
            }
        });
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        boolean wasPlaying = E();
        playbackState = state;
        notifyState(wasPlaying);
    }

    private void notifyState(boolean wasPlaying) {
        com.google.android.exoplayer2.analytics.c.a eventTime =
                new com.google.android.exoplayer2.analytics.c.a(SystemClock.elapsedRealtime(), positionMs);
        for (p.a holder : c.h) {
            holder.listener.z(playWhenReady, playbackState);
        }
        for (com.google.android.exoplayer2.analytics.c listener : m.a) {
            listener.i(eventTime, playWhenReady, playbackState);
        }
        boolean playing = E();
        if (playing != wasPlaying) {
            for (p.a holder : c.h) {
                holder.listener.F(playing);
            }
        }
    }
}
