/*
 * Declares native entry points whose bodies live in the media_common library, loaded when the
 * class initializes; on the Java side there are only their signatures and integer codes for PCM
 * sample encodings.
 */
package com.dalveren.sz.mediasdk.medianative.common;

import com.dalveren.sz.mediasdk.medianative.sdk.util.libloader.LibraryLoader;

import java.nio.ByteBuffer;

public class SSZMediaNativeUtils {

    /**
     * These are plain int codes from 0 to 6, with no range check on this side.
     */
    public static final int ENCODING_PCM_8BIT = 0; // 8-bit integer PCM
    public static final int ENCODING_PCM_16BIT = 1; // 16-bit short PCM
    public static final int ENCODING_PCM_24BIT = 2; // 24-bit signed (padded to MSB) PCM
    public static final int ENCODING_PCM_32BIT = 3; // 32-bit signed (padded to MSB) PCM
    public static final int ENCODING_PCM_FLOAT = 4; // Floating point PCM
    public static final int ENCODING_PCM_MU_LAW = 5; // Companded PCM using μ-law
    public static final int ENCODING_PCM_A_LAW = 6; // Companded PCM using A-law

    static {
        // This runs once, when the class is first initialized, so the library is loaded before any
        // native method below can be bound.
        LibraryLoader.loadLibrary("media_common");
    }

    public static native int directBufferS16MonoStereoSetVolum(ByteBuffer buffer, int offset, int length, int volume);

    /**
     * The source is a raw native address carried in a long rather than a buffer object.
     */
    public static native int directAddressCopy(ByteBuffer destBuffer, int destOffset, long srcAddress, int addressSize);

    /**
     * Same as directAddressCopy but with a source offset, and a length in place of addressSize.
     */
    public static native int directAddressCopyOffset(ByteBuffer destBuffer, int destOffset, long srcAddress, int length, int srcOffset);

    public static native int directBufferCopy(ByteBuffer destBuffer, int destOffset, ByteBuffer srcBuffer, int srcOffset, int size);

    public static native boolean directBufferMoveData(ByteBuffer dataBuffer, int startIndex, int moveLength, int moveSize);

    public static native boolean directBufferSetVolume(ByteBuffer dataBuffer, int startIndex, int dataLength, int dB, int bit);

    public static native boolean directAddressSetVolume(long dataBufferPtr, int startIndex, int dataLength, int dB);

    public static native boolean directByteBufferToI420(ByteBuffer inputByteBuffer, ByteBuffer recycleBuffer, int width, int height);

    /**
     * Same parameter list as GLES20.glTexImage2D, except that the pixels come as a Java byte array
     * with a start offset.
     */
    public static native void glTexImage2D(int target, int level, int internalFormat, int width, int height, int border,
                                    int format, int type, byte[] pixels, int offset);

    /**
     * Same layout as glTexImage2D above, but the pixel source is passed as a String named address.
     */
    public static native void glTexImage2DAddress(int target, int level, int internalFormat, int width, int height, int border,
                                           int format, int type, String address, int offset);

    public static native float directBufferGetVolume(ByteBuffer data, int dataSize, int sampleRate, int bufSize);

}
