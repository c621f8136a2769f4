// Stand-in for Play Core's APK signature (v2) helpers (play:core is not served): a region held in memory (the patched End of
// Central Directory record).
package com.google.android.play.core.internal;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class u extends t0 {
    private final ByteBuffer buffer;

    public u(ByteBuffer buffer) {
        this.buffer = buffer.slice();
    }

    @Override
    public long zza() {
        return buffer.capacity();
    }

    @Override
    public void a(MessageDigest[] mds, long offset, int size) {
        ByteBuffer region = buffer.duplicate();
        region.position((int) offset);
        region.limit((int) offset + size);
        region = region.slice();
        for (MessageDigest md : mds) {
            region.position(0);
            md.update(region);
        }
    }
}
