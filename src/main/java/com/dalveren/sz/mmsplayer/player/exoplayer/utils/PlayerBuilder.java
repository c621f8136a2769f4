/*
 * Builds players that share one static renderers factory, and gives each an analytics listener
 * that can switch later players to software decoding. The factory is created lazily in build()
 * from the current audio and video soft-decode flags and the static event listener.
 * resetSoftDecodeFlags() or that listener sets it back to null after certain playback errors, so
 * the next build() creates a new one. Every write of the factory, and each player construction
 * inside build(), happens while holding the PlayerBuilder class lock. Clearing the field changes
 * only which factory later builds use, not the reference a built player was given.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer.utils;

import android.content.Context;
import android.media.MediaCodec;
import android.os.Looper;
import android.view.Surface;

import com.google.android.exoplayer2.analytics.c;
import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.e0;
import com.google.android.exoplayer2.k0;
import com.google.android.exoplayer2.source.v;
import com.google.android.exoplayer2.trackselection.d;
import com.google.android.exoplayer2.trackselection.j;
import com.google.android.exoplayer2.trackselection.l;
import com.google.android.exoplayer2.u;
import com.google.android.exoplayer2.upstream.h;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.exoplayer2.v0;
import com.google.android.exoplayer2.x;
import com.ixtefen.cropimage.library.Md5Util2;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.video_player.contract.PlayerEventListener;
import com.dalveren.video_player.player.listeners.PlayerStatsListener;
import com.dalveren.video_player.player.renders.PlayerRenderersFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlayerBuilder {

    /**
     * Application context rather than the caller's, so a builder kept around does not hold an
     * Activity. It also feeds the default data source factory and the renderers factory.
     */
    public final Context appContext;
    /**
     * These three are public and can be replaced before build(). The constructor gives
     * trackSelector and loadControl defaults, while dataSourceFactory stays null until build()
     * fills it.
     */
    public l trackSelector;
    public h dataSourceFactory;
    public e0 loadControl;
    /**
     * Shared by every builder in the process; null means the next build() must create one. It is
     * volatile so the unlocked null check in build() sees writes made under the class lock by
     * other threads.
     */
    public static volatile PlayerRenderersFactory renderer;
    /**
     * Read only when a new renderers factory is created, so changing them has no effect until
     * renderer is cleared. Both start false.
     */
    public static final AtomicBoolean audioSoftDecode = new AtomicBoolean(false);
    public static final AtomicBoolean videoSoftDecode = new AtomicBoolean(false);

    /**
     * Handed to each new renderers factory. Reassigning it later does not change the reference an
     * existing factory was given.
     */
    public static PlayerEventListener listener = new PlayerStatsListener(null, null);

    public PlayerBuilder(Context context) {
        appContext = context.getApplicationContext();
        trackSelector = new d();
        loadControl = new u();
    }


    /**
     * Each flag flips only when it currently equals resetDecode. For example, audio true and video
     * false with resetDecode true gives audio false, while video fails the compare and stays
     * false. The factory is cleared either way, so the next build() uses the current flags.
     */
    public static void resetSoftDecodeFlags(boolean resetDecode) {
        audioSoftDecode.compareAndSet(resetDecode, !resetDecode);
        videoSoftDecode.compareAndSet(resetDecode, !resetDecode);
        // Cleared under the same lock build() holds from creating the factory to passing it on, so
        // this cannot land in between.
        synchronized (PlayerBuilder.class) {
            renderer = null;
        }
    }

    /**
     * Returns a new player on every call, reusing the shared factory if present and creating it
     * otherwise. Each player gets its own error listener, whose effects reach only the static
     * flags and factory.
     */
    public v0 build() {
        // Filled only once: a factory set by the caller, or one created by an earlier build() on
        // this builder, is kept.
        if (dataSourceFactory == null) {
            dataSourceFactory = new s.a(appContext).a();
        }
        v0 player;
        // The renderers factory is created with this listener, so a null one is replaced first.
        if (listener == null) {
            listener = new EmptyPlayerListener();
        }
        // The unlocked read is only a fast path. The null check is repeated under the lock because
        // the error listener or resetSoftDecodeFlags() may clear renderer from another thread in
        // between. Only this branch logs the flags used.
        if (renderer == null) {
            synchronized (PlayerBuilder.class) {
                if (renderer == null) {
                    renderer = new PlayerRenderersFactory(appContext, listener, videoSoftDecode.get(), audioSoftDecode.get());
                    PlayerUtils.logMmsInfoWithTag("PlayerBuilder", "#build VIDEO_SOFT_DECODE:" + videoSoftDecode.get() + ", AUDIO_SOFT_DECODE:" + audioSoftDecode.get());
                }
                // buildPlayer() reads the static field itself, so it runs inside the same locked
                // section that just made the field non-null.
                player = buildPlayer();
            }
        } else {
            synchronized (PlayerBuilder.class) {
                if (renderer == null) {
                    renderer = new PlayerRenderersFactory(appContext, listener, videoSoftDecode.get(), audioSoftDecode.get());
                }
                player = buildPlayer();
            }
        }
        // Only w() does work. On matching errors it sets both soft-decode flags to true and clears
        // the shared factory, so the next build() creates a factory with software decoding on both
        // tracks.
        c analyticsListener = new c() {
            @Override
            public void w(c.a eventTime, x error) {
                // Only a_4 values 1 and 2 are handled; any other value leaves flags and factory
                // untouched.
                int type = error.a_4;
                if (type == 1) {
                    Exception rendererException = error.c();
                    // For value 1 the switch needs c() to be a mediacodec.b.a whose own a_4 is
                    // non-null. A null c() fails the instanceof test and is ignored.
                    if (rendererException instanceof com.google.android.exoplayer2.mediacodec.b.a
                            && ((com.google.android.exoplayer2.mediacodec.b.a) rendererException).a_4 != null) {
                        // compareAndSet(false, true) sets a flag that is still false and leaves
                        // one already true alone. Repeated errors are therefore harmless and never
                        // turn software decoding back off.
                        audioSoftDecode.compareAndSet(false, true);
                        videoSoftDecode.compareAndSet(false, true);
                        PlayerUtils.logMmsInfoWithTag("", "softBuild:" + error);
                        synchronized (PlayerBuilder.class) {
                            renderer = null;
                        }
                    }
                } else if (type == 2) {
                    // If e() returned null, the instanceof test would fail and getStackTrace()
                    // would throw. That ends in the catch below, which only logs, so nothing
                    // escapes the callback.
                    try {
                        boolean isSwitchDecoder = false;
                        //Unexpected failure, switch to software decoding
                        Exception unexpectedException = error.e();
                        // The CodecException test applies only when e0.a_4 is at least 21.
                        // Otherwise, or for any other cause type, the cause counts only if its top
                        // stack frame's class is android.media.MediaCodec. An empty stack trace
                        // never counts.
                        if (com.google.android.exoplayer2.util.e0.a_4 >= 21 && unexpectedException instanceof MediaCodec.CodecException) {
                            isSwitchDecoder = true;
                        } else {
                            StackTraceElement[] stackTraceElements = unexpectedException.getStackTrace();
                            if (stackTraceElements.length > 0 && stackTraceElements[0].getClassName().equals("android.media.MediaCodec")) {
                                isSwitchDecoder = true;
                            }
                        }
                        if (isSwitchDecoder) {
                            audioSoftDecode.compareAndSet(false, true);
                            videoSoftDecode.compareAndSet(false, true);
                            PlayerUtils.logMmsInfoWithTag("", "softBuild:" + error);
                            synchronized (PlayerBuilder.class) {
                                renderer = null;
                            }
                        }
                    } catch (Throwable e) {
                        // A failure while inspecting the cause leaves the flags and factory
                        // unchanged.
                        PlayerUtils.logMmsError(e, "unexpectedErrorSwitchToSoftDecode");
                    }

                }
            }

            // This and every override below pass their arguments unchanged to the static
            // analytics.b method named in the call, with this listener first. None of them touches
            // the soft-decode state.
            @Override
            public void A(c.a eventTime, int first, int second, int third, float value) {
                com.google.android.exoplayer2.analytics.b.I(this, eventTime, first, second, third, value);
            }

            @Override
            public void B(c.a eventTime, int type, b0 format) {
                com.google.android.exoplayer2.analytics.b.g(this, eventTime, type, format);
            }

            @Override
            public void C(c.a eventTime) {
                com.google.android.exoplayer2.analytics.b.B(this, eventTime);
            }

            @Override
            public void D(c.a eventTime, int type, String name, long value) {
                com.google.android.exoplayer2.analytics.b.f(this, eventTime, type, name, value);
            }

            @Override
            public void F(c.a eventTime, int value) {
                com.google.android.exoplayer2.analytics.b.x(this, eventTime, value);
            }

            @Override
            public void G(c.a eventTime) {
                com.google.android.exoplayer2.analytics.b.i(this, eventTime);
            }

            @Override
            public void H(c.a eventTime, k0 parameters) {
                com.google.android.exoplayer2.analytics.b.t(this, eventTime, parameters);
            }

            @Override
            public void I(c.a eventTime, int value, long first, long second) {
                com.google.android.exoplayer2.analytics.b.b(this, eventTime, value, first, second);
            }

            @Override
            public void L(c.a eventTime, int value) {
                com.google.android.exoplayer2.analytics.b.A(this, eventTime, value);
            }

            @Override
            public void N(c.a eventTime, float value) {
                com.google.android.exoplayer2.analytics.b.J(this, eventTime, value);
            }

            @Override
            public void O(c.a eventTime, com.google.android.exoplayer2.source.e0 trackGroups, j trackSelections) {
                com.google.android.exoplayer2.analytics.b.G(this, eventTime, trackGroups, trackSelections);
            }

            @Override
            public void P(c.a eventTime, v.c mediaLoadData) {
                com.google.android.exoplayer2.analytics.b.h(this, eventTime, mediaLoadData);
            }

            @Override
            public void Q(c.a eventTime, boolean flag) {
                com.google.android.exoplayer2.analytics.b.k(this, eventTime, flag);
            }

            @Override
            public void S(c.a eventTime, Surface surface) {
                com.google.android.exoplayer2.analytics.b.z(this, eventTime, surface);
            }

            @Override
            public void U(c.a eventTime, int type, com.google.android.exoplayer2.decoder.d counters) {
                com.google.android.exoplayer2.analytics.b.d(this, eventTime, type, counters);
            }

            @Override
            public void V(c.a eventTime) {
                com.google.android.exoplayer2.analytics.b.y(this, eventTime);
            }

            @Override
            public void a(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData) {
                com.google.android.exoplayer2.analytics.b.m(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void b(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData) {
                com.google.android.exoplayer2.analytics.b.l(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void c(c.a eventTime, int value) {
                com.google.android.exoplayer2.analytics.b.u(this, eventTime, value);
            }

            @Override
            public void d(c.a eventTime, boolean flag) {
                com.google.android.exoplayer2.analytics.b.p(this, eventTime, flag);
            }

            @Override
            public void e(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData, IOException error, boolean flag) {
                com.google.android.exoplayer2.analytics.b.n(this, eventTime, loadEventInfo, mediaLoadData, error, flag);
            }

            @Override
            public void f(c.a eventTime, int type, com.google.android.exoplayer2.decoder.d counters) {
                com.google.android.exoplayer2.analytics.b.e(this, eventTime, type, counters);
            }

            @Override
            public void h(c.a eventTime, com.google.android.exoplayer2.metadata.a metadata) {
                com.google.android.exoplayer2.analytics.b.s(this, eventTime, metadata);
            }

            @Override
            public void i(c.a eventTime, boolean flag, int value) {
                com.google.android.exoplayer2.analytics.b.w(this, eventTime, flag, value);
            }

            @Override
            public void j(c.a eventTime) {
                com.google.android.exoplayer2.analytics.b.r(this, eventTime);
            }

            @Override
            public void l(c.a eventTime, int first, int second) {
                com.google.android.exoplayer2.analytics.b.E(this, eventTime, first, second);
            }

            @Override
            public void m(c.a eventTime, boolean flag) {
                com.google.android.exoplayer2.analytics.b.D(this, eventTime, flag);
            }

            @Override
            public void o(c.a eventTime, int value, long time) {
                com.google.android.exoplayer2.analytics.b.j(this, eventTime, value, time);
            }

            @Override
            public void p(c.a eventTime) {
                com.google.android.exoplayer2.analytics.b.q(this, eventTime);
            }

            @Override
            public void q(c.a eventTime, int value) {
                com.google.android.exoplayer2.analytics.b.F(this, eventTime, value);
            }

            @Override
            public void r(c.a eventTime, v.b loadEventInfo, v.c mediaLoadData) {
                com.google.android.exoplayer2.analytics.b.o(this, eventTime, loadEventInfo, mediaLoadData);
            }

            @Override
            public void s(c.a eventTime) {
                com.google.android.exoplayer2.analytics.b.C(this, eventTime);
            }

            @Override
            public void v(c.a eventTime, int value) {
                com.google.android.exoplayer2.analytics.b.a(this, eventTime, value);
            }

            @Override
            public void y(c.a eventTime, v.c mediaLoadData) {
                com.google.android.exoplayer2.analytics.b.H(this, eventTime, mediaLoadData);
            }

            @Override
            public void z(c.a eventTime, int value, long first, long second) {
                com.google.android.exoplayer2.analytics.b.c(this, eventTime, value, first, second);
            }
        };
        // adds the listener straight to the player's analytics listeners
        player.W();
        player.m.a.add(analyticsListener);

        // The builder keeps no reference to the returned player.
        return player;
    }

    /**
     * Reads the static factory when it is called. build() always calls it under the lock.
     */
    public final v0 buildPlayer() {
        // Requires renderer and dataSourceFactory to be set, which build() ensures first. Every
        // player built while renderer is unchanged receives the same factory instance.
        return Md5Util2.createPlayerWithComponents(appContext, renderer, trackSelector, loadControl, null, dataSourceFactory,
                new com.google.android.exoplayer2.analytics.a.a_2(), Looper.getMainLooper());
    }

    /**
     * No-op listener that build() puts in place of a null static listener, so the renderers
     * factory created there gets a listener rather than null.
     */
    public static class EmptyPlayerListener implements PlayerEventListener {

        @Override
        public void onEnabled() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onStopped() {

        }

        @Override
        public void onDisabled() {

        }

        @Override
        public void onInputFormatChanged(b0 inputFormat) {

        }

        @Override
        public void onFormatChanged(b0 outputFormat) {

        }

        @Override
        public void onPositionReset(long timeUs) {

        }

        @Override
        public void onInputBuffer(ByteBuffer inputBuffer, long timeUs, boolean bufferReady) {

        }

        @Override
        public void onOutputBuffer(ByteBuffer outputBuffer, long timeUs) {

        }

        @Override
        public void onDroppedFrame() {

        }

        @Override
        public void onFrameRendered(long timeUs) {

        }

        @Override
        public void onRenderStart() {

        }

        @Override
        public void onFlushed() {

        }

        @Override
        public void onStreamEnded() {

        }

        @Override
        public void onReleased() {

        }
    }
}
