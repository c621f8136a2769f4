/*
 * Runs video decoding through a native FFmpeg library behind the superclass's input/output buffer
 * interface. The constructor checks that the library loads, maps the string in format.n to an
 * FFmpeg codec name, builds extra data from format.p and opens a native context whose handle goes
 * in nativeContext. Each call to h may reset that context, sends one packet, then asks the native
 * side to fill the output buffer with a frame. The constructor, h and release all share
 * nativeContext; release frees it and sets it to zero.
 */
package com.dalveren.sz.mediaplayer.renders.video;

import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.decoder.e;
import com.google.android.exoplayer2.decoder.f;
import com.google.android.exoplayer2.decoder.g;
import com.google.android.exoplayer2.util.e0;
import com.dalveren.sz.ffmpeg.FfmpegExoVideoDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.mediaplayer.exception.FfmpegDecoderException;
import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderInputBuffer;
import com.dalveren.sz.mediaplayer.extension.SSZMediaVideoDecoderOutputBuffer;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.nio.ByteBuffer;
import java.util.Objects;

public class FfmpegVideoDecoder extends g {
    /**
     * Never null after construction, because requireNonNull throws for any unlisted type; it also
     * forms the end of getName.
     */
    public final String codecName;
    /**
     * For "video/avc" this holds the first two entries of format.p joined; for "video/hevc" it
     * holds the first entry; for any other type it is null.
     */
    public final byte[] extraData;
    /**
     * Zero means no native decoder. The constructor, a failed reset and release can each leave it
     * at zero.
     */
    public long nativeContext;

    /**
     * Volatile, so a value written on one thread is seen by the next call to h on the decoding
     * thread, which passes it to the native receive call.
     */
    public volatile int receiveMode;

    public FfmpegVideoDecoder(int numInputBuffers, int numOutputBuffers, int receiveMode, int threads, final b0 format)
            throws FfmpegDecoderException {
        super(new SSZMediaVideoDecoderInputBuffer[numInputBuffers], new SSZMediaVideoDecoderOutputBuffer[numOutputBuffers]);
        // This check must come before any native call, and Java requires the super call before it.
        if (!com.dalveren.sz.ffmpeg.FfmpegLibrary.isAvailable()) {
            throw new FfmpegDecoderException("Failed to load decoder native library.");
        }
        String codecName;
        // For example, "audio/eac3-joc" falls through to "eac3" and "video/avc" gives "h264"; any
        // unlisted string leaves null.
        switch (format.n) {
            case "audio/ac3":
                codecName = "ac3";
                break;
            case "audio/eac3":
            case "audio/eac3-joc":
                codecName = "eac3";
                break;
            case "audio/true-hd":
                codecName = "truehd";
                break;
            case "audio/vnd.dts":
            case "audio/vnd.dts.hd":
                codecName = "dca";
                break;
            case "audio/mpeg-L1":
            case "audio/mpeg-L2":
            case "audio/mpeg":
                codecName = "mp3";
                break;
            case "audio/3gpp":
                codecName = "amrnb";
                break;
            case "audio/amr-wb":
                codecName = "amrwb";
                break;
            case "audio/mp4a-latm":
                codecName = "aac";
                break;
            case "audio/vorbis":
                codecName = "vorbis";
                break;
            case "audio/opus":
                codecName = "opus";
                break;
            case "audio/flac":
                codecName = "flac";
                break;
            case "audio/alac":
                codecName = "alac";
                break;
            case "audio/g711-alaw":
                codecName = "pcm_alaw";
                break;
            case "audio/g711-mlaw":
                codecName = "pcm_mulaw";
                break;
            case "video/avc":
                codecName = "h264";
                break;
            case "video/hevc":
                codecName = "hevc";
                break;
            default:
                codecName = null;
        }
        this.codecName = Objects.requireNonNull(codecName);

        byte[] extraData = null;
        switch (format.n) {
            case "video/avc":
                // Needs at least two entries in format.p. With a 10-byte first array and a 4-byte
                // second array, the result has 14 bytes and the second array starts at offset 10.
                byte[] sps = (byte[]) format.p.get(0);
                byte[] pps = (byte[]) format.p.get(1);
                extraData = new byte[sps.length + pps.length];
                System.arraycopy(sps, 0, extraData, 0, sps.length);
                System.arraycopy(pps, 0, extraData, sps.length, pps.length);
                break;
            case "video/hevc":
                extraData = (byte[]) format.p.get(0);
                break;
        }
        this.extraData = extraData;

        // The class path lets the native side work with the output buffer type; a zero handle
        // means setup failed.
        nativeContext = FfmpegExoVideoDecoder.ffmpegVideoInitialize(codecName, extraData, threads,
                "com/dalveren/sz/mediaplayer/extension/SSZMediaVideoDecoderOutputBuffer");
        if (nativeContext == 0L) {
            throw new FfmpegDecoderException("Failed to initialize decoder.");
        }
        q(receiveMode);
    }

    @Override
    public String getName() {
        // For a codec name of "hevc" this gives "ffmpeg", then the library version, then "-hevc".
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    public e e() {
        return new SSZMediaVideoDecoderInputBuffer();
    }

    @Override
    public f f() {
        // Each output buffer holds an owner built from this decoder.
        return new SSZMediaVideoDecoderOutputBuffer(new OutputBufferOwner(this));
    }

    @Override
    public Exception g(Throwable error) {
        // Wraps any unexpected throwable in the decoder's own exception type.
        return new FfmpegDecoderException("Unexpected decode error", error);
    }

    @Override
    public Exception h(e inputBuffer, f outputBuffer, boolean reset) {
        SSZMediaVideoDecoderInputBuffer buffer = (SSZMediaVideoDecoderInputBuffer) inputBuffer;
        SSZMediaVideoDecoderOutputBuffer outputVideoBuffer = (SSZMediaVideoDecoderOutputBuffer) outputBuffer;
        if (reset) {
            // The reset returns a new handle that replaces the old one; a zero result is returned
            // as an error, not thrown.
            nativeContext = FfmpegExoVideoDecoder.ffmpegVideoReset(nativeContext);
            if (nativeContext == 0) {
                return new FfmpegDecoderException("Error resetting (see logcat).");
            }
        }

        ByteBuffer data = buffer.data;
        int sessionId = e0.a_4;

        // Sends the bytes up to the buffer's limit together with its timestamp.
        int ret = FfmpegExoVideoDecoder.ffmpegVideoSendPacket(nativeContext, data, data.limit(), buffer.timeUs);
        boolean needReSend = false;
        // After -1 the flag replaces the output's flags and no frame is received. After -2 an
        // error is returned. Any other result, -3 included, goes on to receive.
        if (ret == -1){
            outputVideoBuffer.setFlags(Integer.MIN_VALUE);
            return null;
        }else if (ret == -3){
            // the packet has to be sent again
            needReSend = true;
        }else if (ret == -2){
            return new FfmpegDecoderException("ffmpegDecode error: (see logcat)");
        }
        // Decode-only input is passed to the native receive as skip and also stops the colorInfo
        // copy below.
        boolean skip = buffer.isDecodeOnly();
        int receiveRet = FfmpegExoVideoDecoder.ffmpegVideoExoReceiveFrame(nativeContext, receiveMode, outputVideoBuffer, skip);
        // A result of -4 leaves the output buffer as it is and returns null. A result of -1 adds
        // the flag to the existing flags, whereas the send path replaced them.
        if (receiveRet != -4){
            if (receiveRet == -2) {
                return new FfmpegDecoderException("ffmpegDecode error: (see logcat)");
            }else if (receiveRet == -1) {
                outputVideoBuffer.addFlag(Integer.MIN_VALUE);
            }

            if (!skip) {
                outputVideoBuffer.colorInfo = buffer.colorInfo;
            }
            // A pending resend is only logged here.
            if (needReSend) {
                MediaUtils.logDebug("ffmpeg_jni", "timeUs=" + buffer.timeUs + ", nendSendAagin");
            }
        }
        return null;
    }

    @Override
    public void release() {
        // The superclass is released first, then the native context is freed and the handle is set
        // to zero.
        super.release();
        FfmpegExoVideoDecoder.ffmpegVideoRelease(nativeContext);
        nativeContext = 0;
    }

}
