/*
 * Encodes PCM frames to AAC with a platform MediaCodec. buildEncoder creates, configures and
 * starts the codec, but only on Lollipop or later. encodeFrame copies one frame into a codec input
 * buffer, waiting for one to be free, and then drains every output already available without
 * waiting. It dispatches non-empty buffers that are not codec config data. signalEndOfStream
 * queues end of stream and loops until the final buffer arrives. isAvailable reports whether a
 * codec is held; release clears it.
 */
package com.dalveren.videorecorder.encode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;

public class MediaCodecAudioEncoder extends BaseAudioEncoder {

    public MediaCodecAudioEncoder(MediaFormat format, long presentationTimeUs) {
        super(format, presentationTimeUs);
    }

    public MediaCodec codec;

    @Override
    public boolean buildEncoder(int sampleRate, int channelCount, int bitrate) {
        MediaCodec audioEncoder = null;
        try {
            // Below Lollipop nothing is built and false is returned, so AudioEncoderDelegate falls
            // back to FFmpeg.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
                audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                codec = audioEncoder;
                return true;
            }
        } catch (Exception ex) {
            MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "buildEncoder  getException:" + ex.getMessage());
            ex.printStackTrace();
            // A codec that was created but failed to configure or start is released, and the codec
            // field stays null.
            if (audioEncoder != null) audioEncoder.release();
            return false;
        }

        return false;
    }

    @Override
    public int encodeFrame(ByteBuffer buffer, int pos, int size, long pts, MediaCodec.BufferInfo bufferInfo) {
        try {
            // Blocks until a codec input buffer is free; a negative index skips queuing, but
            // output is still drained.
            final int index = codec.dequeueInputBuffer(-1L);
            if (index >= 0) {
                final ByteBuffer inputBuffer = codec.getInputBuffers()[index];
                // The source is narrowed to this frame, and flip after put leaves the codec buffer
                // ready to be read.
                buffer.position(pos).limit(pos + size);
                inputBuffer.clear();
                inputBuffer.put(buffer).flip();
                codec.queueInputBuffer(index, 0, size, pts, 0);
            }

            int totalSize = 0;
            while (true) {
                // A zero timeout returns at once; any negative result, including the
                // buffers-changed and format-changed codes, ends the drain, and later output waits
                // for the next frame.
                final int outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                if (outIndex >= 0) {
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "encodeOneFrame  flag is BUFFER_FLAG_CODEC_CONFIG. resetBufferSize");
                        // Codec config data is zeroed so that it is not dispatched as audio, but
                        // the buffer is still released below.
                        bufferInfo.size = 0;
                    }

                    final ByteBuffer outputBuffer = codec.getOutputBuffers()[outIndex];
                    if (bufferInfo.size > 0) {
                        totalSize += bufferInfo.size;
                        dispatchOutput(outputBuffer, bufferInfo);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                } else {
                    break;
                }
            }
            // Total encoded bytes dispatched, which may be 0 while the codec buffers input;
            // exceptions return -1.
            return totalSize;
        } catch (Exception ex) {
            MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "MediaCodec AudioEncoder encode failed." + ex.getMessage());
            return -1;
        }
    }

    @Override
    public int signalEndOfStream() {
        try {
            // An empty input buffer flagged end-of-stream tells the codec to emit all pending
            // output.
            final int inputIndex = codec.dequeueInputBuffer(-1);
            if (inputIndex >= 0) {
                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            while (true) {
                // With a zero timeout, this loop spins until a buffer carrying the end-of-stream
                // flag is seen or an exception ends it.
                final int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                if (outputIndex >= 0) {
                    final ByteBuffer outputBuffer = codec.getOutputBuffers()[outputIndex];
                    if (bufferInfo.size > 0) {
                        dispatchOutput(outputBuffer, bufferInfo);
                        codec.releaseOutputBuffer(outputIndex, false);
                    }
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "signalEndOfStream  outBufferInfo flag is BUFFER_FLAG_END_OF_STREAM. break!");
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "signalEndOfStream getException:" + ex.getMessage());
            ex.printStackTrace();
        }

        // Returns 0 whether or not draining completed.
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return codec != null;
    }

    @Override
    public void release() {
        MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "notify release, encoder is null:" + (codec == null));

        if (codec != null) {
            try {
                try {
                    // release sits in a finally block, so it runs even when stop throws;
                    // exceptions are only logged.
                    codec.stop();
                } finally {
                    codec.release();
                }
            } catch (Exception e) {
                MediaUtils.logDebug("SSZMediaCodecAudioEncoder", "MediaCodec AudioEncoder stop failed." + e.getMessage());
            }
        }
        // Cleared so that isAvailable returns false and AudioEncoderDelegate stops queuing input
        // to this encoder.
        codec = null;
    }
}
