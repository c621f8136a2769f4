package com.dalveren.sz.videoengine.assetwriter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * The mdat header of a file whose samples are written straight after it: only the 8-byte header
 * goes out here, with dataSize as the payload size. headerPending stays set until the header has
 * been written before the first sample; until then the box has no size.
 */
public class MediaDataBox {

    public final ByteBuffer header = ByteBuffer.allocate(8);
    public long dataSize;
    public boolean headerPending = true;

    public long getSize() {
        return headerPending ? 0 : header.limit() + dataSize;
    }

    public void getBox(WritableByteChannel channel) throws IOException {
        header.clear();
        header.putInt((int) (8 + dataSize));
        header.put(new byte[] {'m', 'd', 'a', 't'});
        header.flip();
        channel.write(header);
        header.rewind();
    }
}
