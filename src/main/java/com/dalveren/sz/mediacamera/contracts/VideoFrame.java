package com.dalveren.sz.mediacamera.contracts;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.camera.CameraFrameInfo;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One camera frame on its way to the preview and the encoder: either a pixel buffer (data, in the
 * given format) or a texture (textureId; textureType 10 a 2D RGB texture, 11 an OES texture) with
 * its transform, plus its size, rotation, time, the record mode it was taken in and a running
 * sequence number.
 */
public class VideoFrame {
    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public final int format;
    public byte[] data;
    public int textureId;
    public int textureType;
    public final int width;
    public final int height;
    public SSZMatrix4 transformMatrix;
    public final int rotation;
    public final long timestamp;
    public final int mode;
    public final CameraFrameInfo info;
    public final int sequence = SEQUENCE.incrementAndGet();
    public int bufferType;
    public int mirror;
    public int facing;

    public VideoFrame(int format, byte[] data, int width, int height, SSZMatrix4 transformMatrix, int rotation,
            long timestamp, int mode, CameraFrameInfo info) {
        this.format = format;
        this.data = data;
        this.width = width;
        this.height = height;
        this.transformMatrix = transformMatrix;
        this.rotation = rotation;
        this.timestamp = timestamp;
        this.mode = mode;
        this.info = info;
    }

    /** A texture frame: its format is the texture type. */
    public VideoFrame(int format, int textureId, int width, int height, SSZMatrix4 transformMatrix, int rotation,
            long timestamp, int mode) {
        this(format, (byte[]) null, width, height, transformMatrix, rotation, timestamp, mode, null);
        this.textureId = textureId;
        this.textureType = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getOrientation() {
        return rotation;
    }

    /** Drops the frame's pixels once it has been drawn or skipped. */
    public void release() {
        data = null;
    }
}
