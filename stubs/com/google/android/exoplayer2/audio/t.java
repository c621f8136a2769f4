// Stand-in for ExoPlayer 2's base audio processor (shortened name t; not served by any registry reachable here): keeps
// the input format (b rate, c channels, d encoding) and an output buffer that subclasses fill.
package com.google.android.exoplayer2.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class t implements n {
    public static final ByteBuffer EMPTY_BUFFER = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());

    /** Sample rate, channel count and encoding, -1 until set. */
    public int b = -1;
    public int c = -1;
    public int d = -1;
    public ByteBuffer buffer = EMPTY_BUFFER;
    public ByteBuffer outputBuffer = EMPTY_BUFFER;

    /** Sets the input format; true when it changed. */
    public boolean k(int sampleRateHz, int channelCount, int encoding) throws n.a {
        if (sampleRateHz == b && channelCount == c && encoding == d) {
            return false;
        }
        b = sampleRateHz;
        c = channelCount;
        d = encoding;
        return true;
    }

    /** Hands out the output and empties it. */
    @Override
    public ByteBuffer a() {
        ByteBuffer output = outputBuffer;
        outputBuffer = EMPTY_BUFFER;
        return output;
    }

    /** An output buffer of this size, cleared, that a() then hands out. */
    public final ByteBuffer j(int size) {
        if (buffer.capacity() < size) {
            buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        } else {
            buffer.clear();
        }
        outputBuffer = buffer;
        return buffer;
    }

    /** Called on flush. */
    public void g() {
    }

    /** Called when the input ends. */
    public void h() {
    }

    /** Called on reset. */
    public void i() {
    }
}
