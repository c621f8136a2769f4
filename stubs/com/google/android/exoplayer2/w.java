// Stand-in for ExoPlayer 2's default renderers factory (shortened name w; not served by any registry reachable here):
// the platform decoders are not rebuilt, so it builds no renderer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer2.audio.o;
import com.google.android.exoplayer2.video.r;

public class w implements t0 {
    public final Context context;

    public w(Context context) {
        this.context = context;
    }

    @Override
    public q[] a(Handler eventHandler, r videoRendererEventListener, o audioRendererEventListener) {
        return new q[0];
    }
}
