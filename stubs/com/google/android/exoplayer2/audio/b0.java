// Stand-in for ExoPlayer 2's simple-decoder audio renderer (shortened name b0; not served by any registry reachable
// here): an audio renderer that its subclass gives a decoder and an output format, writing to an audio sink (e_3).
// The stand-in player drives no renderer, so it decodes and plays nothing.
package com.google.android.exoplayer2.audio;

import android.os.Handler;

import com.google.android.exoplayer2.drm.g;
import com.google.android.exoplayer2.drm.h;
import com.google.android.exoplayer2.q;
import com.google.android.exoplayer2.x;

public abstract class b0 extends q {
    public final Handler eventHandler;
    public final o eventListener;
    public final g<h> drmSessionManager;
    public final boolean playClearSamplesWithoutKeys;
    /** The audio sink. */
    public final v e_3;
    public long currentPositionUs;

    protected b0(Handler eventHandler, o eventListener, g<h> drmSessionManager, boolean playClearSamplesWithoutKeys,
                 v audioSink) {
        super(1);
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
        this.drmSessionManager = drmSessionManager;
        this.playClearSamplesWithoutKeys = playClearSamplesWithoutKeys;
        this.e_3 = audioSink;
    }

    /** 0 unsupported type, 1 unsupported subtype, 2 unsupported DRM, 4 handled. */
    public abstract int supportsFormatInternal(g<h> drmSessionManager, com.google.android.exoplayer2.b0 format);

    public abstract com.google.android.exoplayer2.decoder.g createDecoder(com.google.android.exoplayer2.b0 format,
                                                                           h mediaCrypto) throws k;

    /** The format of the decoder's output. */
    public abstract com.google.android.exoplayer2.b0 e();

    public int supportsMixedMimeTypeAdaptation() throws x {
        return 0;
    }

    /** Whether the sink takes this channel count and encoding. */
    public final boolean g(int channelCount, int encoding) {
        return e_3.supportsOutput(channelCount, encoding);
    }

    /** Brings the position up to date before a stop (nothing plays here). */
    public void h() {
    }

    @Override
    public void onStarted() {
        e_3.o();
    }

    @Override
    public void onStopped() {
        h();
        e_3.n();
    }
}
