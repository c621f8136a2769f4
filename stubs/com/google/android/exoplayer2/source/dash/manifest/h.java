// Stand-in for ExoPlayer 2's DASH ranged uri (shortened name h; not served by any registry reachable here): a byte
// range (start a_4, length b, -1 to the end) of a uri relative to a base url.
package com.google.android.exoplayer2.source.dash.manifest;

import android.net.Uri;

public final class h {
    public final long a_4;
    public final long b;
    public final String referenceUri;

    public h(String referenceUri, long start, long length) {
        this.referenceUri = referenceUri == null ? "" : referenceUri;
        this.a_4 = start;
        this.b = length;
    }

    /** The uri resolved against the base url. */
    public Uri b(String baseUri) {
        if (baseUri == null || baseUri.isEmpty()) {
            return Uri.parse(referenceUri);
        }
        return Uri.parse(java.net.URI.create(baseUri).resolve(referenceUri).toString());
    }
}
