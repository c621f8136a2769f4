// Stand-in for ExoPlayer 2's base media source (shortened name l; not served by any registry reachable here): a media
// source of one uri that keeps its event listeners with the handler to call them on.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class l implements u {
    public final Uri uri;
    public final CopyOnWriteArrayList<Pair<Handler, v>> eventListeners = new CopyOnWriteArrayList<>();

    protected l(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    /** Adds an event listener, called on the handler. */
    public final void c(Handler handler, v eventListener) {
        if (handler != null && eventListener != null) {
            eventListeners.add(Pair.create(handler, eventListener));
        }
    }
}
