// Stand-in for ExoPlayer 2's extractor media source (shortened name r; not served by any registry reachable here): a
// single-file media source with its data source factory and extractors, reporting to a listener on a handler.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.upstream.n;

public final class r extends l {
    public final n.a dataSourceFactory;
    public final i extractorsFactory;

    public r(Uri uri, n.a dataSourceFactory, i extractorsFactory, Handler eventHandler, v eventListener) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        c(eventHandler, eventListener);
    }
}
