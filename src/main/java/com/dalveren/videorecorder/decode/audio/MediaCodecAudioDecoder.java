/*
 * Decodes audio with a platform MediaCodec that AudioDecoderDelegate creates, starts and wires in.
 * The delegate also sets codec, the buffer arrays, bufferInfo and the optional resampler. A caller
 * takes a free codec input buffer from getOutputBuffer, fills it, sets the packet size, and passes
 * the packet to feedInput. feedInput queues the packet and pulls at most one decoded buffer.
 * drainOutput sends end of stream, pulls every remaining buffer, then flushes the resampler.
 * Decoded PCM flows through processOutput, which resamples when a resampler exists, and then to
 * dispatchOutput.
 */
package com.dalveren.videorecorder.decode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.ffmpeg.FfmpegResample;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;

public class MediaCodecAudioDecoder extends BaseAudioDecoder {

    /**
     * Assigned by AudioDecoderDelegate.configure rather than by the constructor.
     */
    public MediaCodec codec;
    public ByteBuffer[] inputBuffers;
    public ByteBuffer[] outputBuffers;
    public FfmpegResample resampler;
    public ByteBuffer resampledBuffer;

    public MediaCodecAudioDecoder(MediaFormat format, int sampleRate, int channelCount) {
        super(format, sampleRate, channelCount);
    }

    @Override
    public int feedInput(AudioPacket packet) {
        try {
            int size = packet.size;
            // A size of 0 is still queued; only a negative size skips queuing, and output is
            // polled either way.
            if (size >= 0) {
                codec.queueInputBuffer(packet.index, 0, size, packet.presentationTimeUs, 0);
            }
            dequeueOneOutput();
            // Returns the input size on success and -2 on any exception, the same error code that
            // FfmpegAudioDecoder uses.
            return packet.size;
        } catch (Exception e) {
            e.printStackTrace();
            MediaUtils.logDebug("ALEX", "MediaCodec AudioDecoder failed." + e.getMessage());
            return -2; // exception
        }
    }

    @Override
    public AudioPacket getOutputBuffer() {
        // A timeout of -1 blocks until an input buffer is free; the packet's buffer is the codec
        // input buffer to fill, and its index is kept for feedInput.
        final int index = codec.dequeueInputBuffer(-1);
        if (index >= 0) {
            outputPacket.buffer = inputBuffers[index];
            outputPacket.index = index;
        } else {
            outputPacket.buffer = null;
        }
        return outputPacket;
    }

    @Override
    public int drainOutput() {
        try {
            // An empty buffer carrying the end-of-stream flag tells the codec to emit everything
            // it still holds.
            final int inputIndex = codec.dequeueInputBuffer(-1);
            if (inputIndex >= 0) {
                codec.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }

            do {
                // With a zero timeout, negative results such as try-again simply loop again, so
                // the loop runs until a buffer carrying the end-of-stream flag arrives or an
                // exception ends it.
                final int outputIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
                if (outputIndex >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffers()[outputIndex];
                    if (bufferInfo.size > 0) {
                        processOutput(buffer, bufferInfo);
                        codec.releaseOutputBuffer(outputIndex, false);
                    }
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    } else {
                        continue;
                    }
                }
            } while (true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Samples still held inside the resampler are flushed into resampledBuffer, which an
        // earlier processOutput call allocated, and dispatched until flush returns 0 or less.
        if (resampler != null) {
            int n;
            do {
                n = resampler.flush(resampledBuffer, 0);
                if (n <= 0) {
                    break;
                }
                bufferInfo.offset = 0;
                bufferInfo.size = n;
                dispatchOutput(resampledBuffer, bufferInfo);
            } while (true);
        }
        // Always returns 0, unlike the FFmpeg decoder, which returns the bytes it drained.
        return 0;
    }

    public final int dequeueOneOutput() {
        // A zero timeout makes this return at once; every status code yields 0 bytes.
        final int index = codec.dequeueOutputBuffer(bufferInfo, 0);
        switch (index) {
            case MediaCodec.INFO_TRY_AGAIN_LATER:
                return 0;
            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                // The cached array is refreshed so that later indexes address the codec's current
                // buffers.
                outputBuffers = codec.getOutputBuffers();
                return 0;
            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                return 0;
            default: {
                ByteBuffer outputBuffer = outputBuffers[index];
                // Buffers flagged as codec config hold setup data rather than PCM, so they are
                // returned to the codec without being dispatched.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    codec.releaseOutputBuffer(index, false);
                    return 0;
                }
                // Read before processOutput, because resampling overwrites bufferInfo.size with
                // the converted size.
                int size = bufferInfo.size;
                processOutput(outputBuffer, bufferInfo);
                codec.releaseOutputBuffer(index, false);
                return size;
            }
        }
    }

    public final void processOutput(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        if (resampler != null) {
            int estimatedSize = resampler.getOutputDataSize(bufferInfo.size);
            if (resampledBuffer == null || resampledBuffer.capacity() < estimatedSize) {
                // Rounds up to a multiple of 128 that is always larger than the estimate, for
                // example 4096 becomes 33 * 128 = 4224 bytes.
                int chunkSize = (estimatedSize / 128) + 1;
                resampledBuffer = ByteBuffer.allocateDirect(chunkSize * 128);
            }
            // offset and size are rewritten so that dispatchOutput reads the converted data from
            // position 0 of resampledBuffer; a result of 0 or less dispatches nothing.
            estimatedSize = resampler.processResample(buffer, bufferInfo.offset, bufferInfo.size, resampledBuffer, 0);
            if (estimatedSize > 0) {
                bufferInfo.offset = 0;
                bufferInfo.size = estimatedSize;
                dispatchOutput(resampledBuffer, bufferInfo);
            }
        } else {
            // Without a resampler, the codec buffer goes out unchanged with the codec's own offset
            // and size.
            dispatchOutput(buffer, bufferInfo);
        }
    }

    @Override
    public void release() {
        if (codec != null) {
            try {
                // release sits in a finally block, so it runs even when stop throws; exceptions
                // from either call are swallowed.
                try {
                    codec.stop();
                } finally {
                    codec.release();
                }
            } catch (Exception e) {
            }
        }
        if (resampler != null) {
            // The resampler is cleared so that a second release does not release it again.
            resampler.release();
            resampler = null;
        }
    }
}
