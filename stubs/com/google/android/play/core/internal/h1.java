// Stand-in for Play Core's APK signature (v2) helpers (play:core is not served): where the v2 signature block sits: a is the
// block's value, b the signing block offset, c the central directory offset, d the End of Central Directory offset,
// e that record.
package com.google.android.play.core.internal;

import java.nio.ByteBuffer;

public final class h1 {
    public final ByteBuffer a;
    public final long b;
    public final long c;
    public final long d;
    public final ByteBuffer e;

    public h1(ByteBuffer a, long b, long c, long d, ByteBuffer e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
