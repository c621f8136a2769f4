// Stand-in for ExoPlayer 2's renderers factory (shortened name t0; not served by any registry reachable here): builds
// the renderers of a player, each reporting on the event handler.
package com.google.android.exoplayer2;

import android.os.Handler;

import com.google.android.exoplayer2.audio.o;
import com.google.android.exoplayer2.video.r;

public interface t0 {
    q[] a(Handler eventHandler, r videoRendererEventListener, o audioRendererEventListener);
}
