// Stand-in for Play Core's APK signature (v2) helpers (play:core is not served): a region of a file read through its channel.
package com.google.android.play.core.internal;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public final class g1 extends t0 {
    private final FileChannel channel;
    private final long offset;
    private final long size;

    public g1(FileChannel channel, long offset, long size) {
        this.channel = channel;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public long zza() {
        return size;
    }

    @Override
    public void a(MessageDigest[] mds, long offset, int size) throws IOException {
        ByteBuffer chunk = channel.map(FileChannel.MapMode.READ_ONLY, this.offset + offset, size);
        for (MessageDigest md : mds) {
            chunk.position(0);
            md.update(chunk);
        }
    }
}
