// Stand-in for Cronet (Chromium's network engine, not served by any registry): the body of a request, read in chunks.
package org.chromium.net;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class UploadDataProvider implements Closeable {
    public abstract long getLength() throws IOException;

    /** Copies the next bytes into buffer. */
    public abstract int read(ByteBuffer buffer) throws IOException;

    /** Starts again from the first byte. */
    public abstract void rewind() throws IOException;

    @Override
    public void close() throws IOException {
    }
}
