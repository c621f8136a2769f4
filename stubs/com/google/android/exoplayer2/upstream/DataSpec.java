// Stand-in for ExoPlayer 2's DataSpec (not served by any registry reachable here): a value naming a range of a
// resource: uri (also a_4), http method b (1 GET, 2 POST), body c, absolute stream position d, position e, length f
// (-1 unset), cache key g and flags h. Its shortened name q extends it.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

public class DataSpec {
    public final Uri uri;
    public final Uri a_4;
    public final int b;
    public final byte[] c;
    public final long d;
    public final long e;
    public final long f;
    public final String g;
    public final int h;

    public DataSpec(Uri uri) {
        this(uri, 0, -1, null);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long length, String key) {
        this(uri, absoluteStreamPosition, absoluteStreamPosition, length, key, 0);
    }

    public DataSpec(Uri uri, long absoluteStreamPosition, long position, long length, String key, int flags) {
        this(uri, 1, null, absoluteStreamPosition, position, length, key, flags);
    }

    public DataSpec(Uri uri, int httpMethod, byte[] httpBody, long absoluteStreamPosition, long position, long length,
                    String key, int flags) {
        this.uri = uri;
        this.a_4 = uri;
        this.b = httpMethod;
        this.c = httpBody;
        this.d = absoluteStreamPosition;
        this.e = position;
        this.f = length;
        this.g = key;
        this.h = flags;
    }

    @Override
    public String toString() {
        return "DataSpec[" + uri + ", " + d + ", " + e + ", " + f + ", " + g + ", " + h + "]";
    }
}
