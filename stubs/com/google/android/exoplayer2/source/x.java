// Stand-in for ExoPlayer 2's ProgressiveMediaSource (shortened name x; not served by any registry reachable here): a
// single-file media source with its data source factory, extractors and load error policy; a is its factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.i;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.c0;
import com.google.android.exoplayer2.upstream.n;

public final class x extends l {
    public final n.a dataSourceFactory;
    public final i extractorsFactory;
    public final c0 loadErrorHandlingPolicy;
    public final String customCacheKey;
    public final int continueLoadingCheckIntervalBytes;
    public final Object tag;

    public x(Uri uri, n.a dataSourceFactory, i extractorsFactory, c0 loadErrorHandlingPolicy, String customCacheKey,
             int continueLoadingCheckIntervalBytes, Object tag) {
        super(uri);
        this.dataSourceFactory = dataSourceFactory;
        this.extractorsFactory = extractorsFactory;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.customCacheKey = customCacheKey;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
        this.tag = tag;
    }

    public static final class a {
        public final n.a dataSourceFactory;
        public final i extractorsFactory;
        /** The load error policy. */
        public c0 c = new DefaultLoadErrorHandlingPolicy();
        /** Whether a source was made (the settings are fixed then). */
        public boolean d;

        public a(n.a dataSourceFactory, i extractorsFactory) {
            this.dataSourceFactory = dataSourceFactory;
            this.extractorsFactory = extractorsFactory;
        }

        public x a(Uri uri) {
            d = true;
            return new x(uri, dataSourceFactory, extractorsFactory, c, null, 1048576, null);
        }
    }
}
