/*
 * Hands out direct, native-ordered ByteBuffers from a two-slot array, reusing the buffer in the
 * slot chosen by currentIndex while its capacity matches the requested size.
 */
package com.dalveren.sz.mediacamera.video.bufferrender;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DirectBufferPool {

    public int currentIndex = 0;

    // Double buffers for render buffer result information
    public ByteBuffer[] buffers = new ByteBuffer[2];

    public ByteBuffer acquireBuffer(int size) {
        ByteBuffer byteBuffer = buffers[currentIndex];
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            buffers[currentIndex] = byteBuffer;
        } else if (byteBuffer.capacity() != size) {
            byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
            buffers[currentIndex] = byteBuffer;
        }
        return byteBuffer;
    }
}
