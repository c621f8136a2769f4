// Stand-in for Cronet (Chromium's network engine, not served by any registry): request bodies from bytes.
package org.chromium.net;

import java.nio.ByteBuffer;

public final class UploadDataProviders {
    private UploadDataProviders() {
    }

    public static UploadDataProvider create(byte[] data) {
        return new UploadDataProvider() {
            private int position;

            @Override
            public long getLength() {
                return data.length;
            }

            @Override
            public int read(ByteBuffer buffer) {
                int n = Math.min(buffer.remaining(), data.length - position);
                buffer.put(data, position, n);
                position += n;
                return n;
            }

            @Override
            public void rewind() {
                position = 0;
            }
        };
    }
}
