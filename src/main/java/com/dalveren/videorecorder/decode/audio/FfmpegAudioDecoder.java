/*
 * Decodes AAC or MP3 packets with a native FFmpeg decoder into 16-bit PCM at the requested rate
 * and channel count. feedInput pushes one packet, asks for the size of the decoded data ready, and
 * reads at most one chunk into outputBuffer, which it hands to dispatchOutput. drainOutput keeps
 * reading chunks until none remain. outputBuffer doubles as the buffer of outputPacket, so callers
 * fill compressed data into the same direct buffer that later receives PCM.
 */
package com.dalveren.videorecorder.decode.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaFfmpegAudioDecoder;
import com.dalveren.sz.szthreadkit.MediaHelper;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FfmpegAudioDecoder extends BaseAudioDecoder {

    public SSZMediaFfmpegAudioDecoder ffmpegDecoder;
    public ByteBuffer outputBuffer;

    public FfmpegAudioDecoder(MediaFormat format, int sampleRate, int channelCount) {
        super(format, sampleRate, channelCount);
    }

    public boolean configure() {
        if (format == null) {
            return false;
        }
        // Only the AAC and MPEG audio mime types map to a codec name; any other type returns
        // false.
        String codecName = "";
        switch (format.getString(MediaFormat.KEY_MIME)) {
            case MediaFormat.MIMETYPE_AUDIO_AAC:
                codecName = "aac";
                break;
            case MediaFormat.MIMETYPE_AUDIO_MPEG:
                codecName = "mp3";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(codecName)) {
            return false;
        }

        ffmpegDecoder = new SSZMediaFfmpegAudioDecoder();
        // 2 is 16-bit PCM
        int format = MediaHelper.mapVideoStatus(2);
        // The codec-specific data "csd-0" from the format is passed through, and sampleRate and
        // channelCount are the output values, not the source ones.
        boolean result = ffmpegDecoder.init(codecName, sampleRate, channelCount, format, this.format.getByteBuffer("csd-0"));
        if (result) {
            // Room for 2048 samples per channel at 2 bytes each, for example 2048 * 2 * 2 = 8192
            // bytes for stereo; feedInput grows it when needed.
            outputBuffer = ByteBuffer.allocateDirect(2048 * channelCount * 2).order(ByteOrder.nativeOrder());
            outputPacket.buffer = outputBuffer;
        }
        bufferInfo = new MediaCodec.BufferInfo();
        return result;
    }

    @Override
    public int feedInput(AudioPacket packet) {
        int size = packet.size;
        // Empty packets return 0 without touching the native decoder.
        if (size <= 0) {
            return 0;
        }
        int n = ffmpegDecoder.queueInputBuffer(packet.buffer, 0, size, packet.presentationTimeUs);
        if (n < 0) {
            return -2; // exception
        }

        // Cleared first, so the size check below only sees what queueOutputBufferSize reports for
        // this packet.
        bufferInfo.size = 0;
        n = ffmpegDecoder.queueOutputBufferSize(bufferInfo);
        if (n < 0) {
            return -2; // exception
        }
        size = bufferInfo.size;
        if (size > 0) {
            // Capacity only grows, to the exact reported size, and outputPacket is repointed so
            // callers keep writing into the current buffer.
            if (outputBuffer == null || outputBuffer.capacity() < size) {
                outputBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                outputPacket.buffer = outputBuffer;
            }
            n = ffmpegDecoder.queueOutputBuffer(bufferInfo, outputBuffer, 0);
            if (n < 0) {
                return -2; // exception
            }
            bufferInfo.offset = 0;
            // n is the byte count actually written, and it replaces the queried size before
            // dispatch.
            bufferInfo.size = n;
            dispatchOutput(outputBuffer, bufferInfo);
        }
        // Bytes of PCM dispatched for this packet, or 0 when the decoder produced nothing yet.
        return bufferInfo.size;
    }

    @Override
    public AudioPacket getOutputBuffer() {
        return outputPacket;
    }

    @Override
    public int drainOutput() {
        int totalSize = 0;
        do {
            // Reads into the existing outputBuffer without checking its capacity, and stops at the
            // first result of 0 or less.
            int n = ffmpegDecoder.queueOutputBuffer(bufferInfo, outputBuffer, 0);
            if (n <= 0) {
                break;
            }
            bufferInfo.offset = 0;
            bufferInfo.size = n;
            dispatchOutput(outputBuffer, bufferInfo);
            totalSize += n;
        } while (true);
        return totalSize;
    }

    @Override
    public void release() {
        if (ffmpegDecoder != null) {
            // The field is cleared, so feedInput and drainOutput must not be called afterwards.
            ffmpegDecoder.release();
            ffmpegDecoder = null;
        }
    }
}
