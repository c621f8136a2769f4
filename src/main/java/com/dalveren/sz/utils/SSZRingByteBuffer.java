/*
 * Java front end to a native ring buffer of fixed capacity. The constructor has native code
 * allocate the storage and return a ByteBuffer view of it. Writes and consumes go through native
 * methods, and free space and data size come from native state. Once release() has run, the view
 * is null, write, writeDirect and consumer return -1, and clear does nothing. finalize() also
 * calls release().
 */
package com.dalveren.sz.utils;

import com.dalveren.sz.mediasdk.MediaSdkLibrary;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class SSZRingByteBuffer {

    private ByteBuffer byteBuffer;
    private final int maxSize;
    private int position;
    private int limit;

    private long mNativeContext;

    public SSZRingByteBuffer(final int capacity) {
        maxSize = capacity;
        byteBuffer = nativeNewDisposableByteBuffer(maxSize);
    }

    @Override
    public void finalize() {
        release();
    }

    public ByteBuffer getByteBuffer() {
        return byteBuffer;
    }

    public void clear() {
        if (byteBuffer != null) {
            // The native call runs first, then the view's position and limit are reset from the
            // position and limit fields; write and writeDirect do the same.
            nativeClear();
            ((Buffer) this.byteBuffer).position(position);
            ((Buffer) this.byteBuffer).limit(limit);
        }
    }

    public int getDataSize() {
        // Example: a capacity of 4096 with 1000 bytes free gives 3096 bytes of data.
        return maxSize - nativeGetFreeSpace();
    }

    public int getFreeSpace() {
        return nativeGetFreeSpace();
    }

    public void release() {
        nativeFree();
        byteBuffer = null;
    }

    public int write(ByteBuffer buffer, int position, int size) {
        if (byteBuffer != null) {
            int ret = nativeWrite(buffer, position, size);
            ((Buffer) this.byteBuffer).position(this.position);
            ((Buffer) this.byteBuffer).limit(limit);
            return ret;
        }
        return -1;
    }

    public int writeDirect(long inputBuffer, int position, int size) {
        if (byteBuffer != null) {
            int ret = nativeWriteDirect(inputBuffer, position, size);
            ((Buffer) this.byteBuffer).position(this.position);
            ((Buffer) this.byteBuffer).limit(limit);
            return ret;
        }
        return -1;
    }

    public int consumer(int size) {
        if (byteBuffer != null) {
            int ret = nativeConsumeData(size);
            // A positive result also becomes the view's position; zero or a negative result leaves
            // the position unchanged.
            if (ret > 0) {
                ((Buffer) this.byteBuffer).position(ret);
            }
            return ret;
        }

        return -1;
    }

    private native ByteBuffer nativeNewDisposableByteBuffer(int capacity);

    private native int nativeWrite(ByteBuffer inputBuffer, int position, int size);

    private native int nativeWriteDirect(long inputBuffer, int position, int size);

    private native int nativeConsumeData(int size);

    private native int nativeGetFreeSpace();

    private native void nativeFree();

    private native void nativeClear();
    static {
        // Runs when the class loads, before any native method is called.
        MediaSdkLibrary.isLibraryAvailable();
    }
}
