// Stand-in for ExoPlayer 2's DataSpec under its shortened name q (not served by any registry reachable here); d gives
// the part of the range from an offset on.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class q extends DataSpec {
    public q(Uri uri) {
        super(uri);
    }

    public q(Uri uri, long absoluteStreamPosition, long length, String key) {
        super(uri, absoluteStreamPosition, length, key);
    }

    public q(Uri uri, int httpMethod, byte[] httpBody, long absoluteStreamPosition, long position, long length,
             String key, int flags) {
        super(uri, httpMethod, httpBody, absoluteStreamPosition, position, length, key, flags);
    }

    /** The range from this offset on. */
    public q d(long offset) {
        if (offset == 0) {
            return this;
        }
        return new q(uri, b, c, d + offset, e + offset, f == -1 ? -1 : f - offset, g, h);
    }
}
