package com.dalveren.video_player.video;

import com.google.android.exoplayer2.b0;
import com.google.android.exoplayer2.decoder.g;
import com.dalveren.sz.ffmpeg.FfmpegExoVideoDecoder;
import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.video_player.exception.VideoDecoderException;
import com.dalveren.video_player.extension.SSZVideoDecoderInputBuffer;
import com.dalveren.video_player.extension.SSZVideoDecoderOutputBuffer;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * FFmpeg H.264/HEVC decoder of FfmpegVideoRenderer. The renderer reaches its drain state, output
 * mode, codec and extra data, and re-creates the native context when the format changes.
 */
public class NativeVideoDecoder extends g<SSZVideoDecoderInputBuffer, SSZVideoDecoderOutputBuffer, VideoDecoderException>
        implements SSZVideoDecoderOutputBuffer.Owner {

    private static final String OUTPUT_BUFFER_CLASS = "com/dalveren/video_player/extension/SSZVideoDecoderOutputBuffer";

    public final int threads;
    public String codecName;
    public byte[] extraData;
    public long nativeContext;
    public int drainState;
    /** Read once per decode, so a change from the renderer's thread takes effect on the next frame. */
    public volatile int outputMode = -1;

    public NativeVideoDecoder(int numInputBuffers, int numOutputBuffers, int initialInputBufferSize, int threads,
                              b0 format) throws VideoDecoderException {
        super(new SSZVideoDecoderInputBuffer[numInputBuffers], new SSZVideoDecoderOutputBuffer[numOutputBuffers]);
        if (!FfmpegLibrary.isAvailable()) {
            throw new VideoDecoderException("Failed to load decoder native library.");
        }
        this.threads = threads;
        codecName = getCodecName(format.n);
        if (codecName == null) {
            throw new VideoDecoderException("Unsupported video format: " + format.n);
        }
        extraData = getExtraData(format.n, format.p);
        nativeContext = FfmpegExoVideoDecoder.ffmpegVideoInitialize(codecName, extraData, threads, OUTPUT_BUFFER_CLASS);
        if (nativeContext == 0L) {
            throw new VideoDecoderException("Failed to initialize decoder.");
        }
        q(initialInputBufferSize);
    }

    /** FFmpeg's name of the decoder of a mime type, else null. */
    public static String getCodecName(String mimeType) {
        return MediaHelper.mimeToFfmpegCodec(mimeType, 0);
    }

    /** AVC: SPS and PPS joined; HEVC: the first entry; else null. */
    public static byte[] getExtraData(String mimeType, List<byte[]> initializationData) {
        if ("video/avc".equals(mimeType)) {
            byte[] sps = initializationData.get(0);
            byte[] pps = initializationData.get(1);
            byte[] extraData = new byte[sps.length + pps.length];
            System.arraycopy(sps, 0, extraData, 0, sps.length);
            System.arraycopy(pps, 0, extraData, sps.length, pps.length);
            return extraData;
        } else if ("video/hevc".equals(mimeType)) {
            return initializationData.get(0);
        }
        return null;
    }

    /** Frees the native context and opens a new one for the current codec and extra data (0 on failure). */
    public void recreateDecoder() {
        if (nativeContext != 0L) {
            FfmpegExoVideoDecoder.ffmpegVideoRelease(nativeContext);
        }
        nativeContext = FfmpegExoVideoDecoder.ffmpegVideoInitialize(codecName, extraData, threads, OUTPUT_BUFFER_CLASS);
    }

    @Override
    public String getName() {
        return "ffmpeg" + FfmpegLibrary.getVersion() + "-" + codecName;
    }

    @Override
    public SSZVideoDecoderInputBuffer e() {
        return new SSZVideoDecoderInputBuffer();
    }

    @Override
    public SSZVideoDecoderOutputBuffer f() {
        return new SSZVideoDecoderOutputBuffer(this);
    }

    @Override
    public VideoDecoderException g(Throwable error) {
        return new VideoDecoderException("Unexpected decode error", error);
    }

    @Override
    public VideoDecoderException h(SSZVideoDecoderInputBuffer inputBuffer, SSZVideoDecoderOutputBuffer outputBuffer,
                                   boolean reset) {
        if (reset) {
            nativeContext = FfmpegExoVideoDecoder.ffmpegVideoReset(nativeContext);
            if (nativeContext == 0L) {
                return new VideoDecoderException("Error resetting (see logcat).");
            }
        }
        ByteBuffer data = inputBuffer.data;
        int sent = FfmpegExoVideoDecoder.ffmpegVideoSendPacket(nativeContext, data, data.limit(), inputBuffer.timeUs);
        if (sent == -1) {
            outputBuffer.setFlags(Integer.MIN_VALUE);
            return null;
        } else if (sent == -2) {
            return new VideoDecoderException("ffmpegDecode error: (see logcat)");
        }
        int mode = outputMode;
        int received = FfmpegExoVideoDecoder.ffmpegVideoExoReceiveFrame(nativeContext, mode, outputBuffer,
                inputBuffer.isDecodeOnly());
        if (received == -2) {
            return new VideoDecoderException("ffmpegDecode error: (see logcat)");
        } else if (received == -1) {
            outputBuffer.addFlag(Integer.MIN_VALUE);
        }
        outputBuffer.mode = mode;
        return null;
    }

    @Override
    public void releaseOutputBuffer(SSZVideoDecoderOutputBuffer outputBuffer) {
        outputBuffer.setFlags(0);
    }

    @Override
    public void release() {
        super.release();
        if (nativeContext != 0L) {
            FfmpegExoVideoDecoder.ffmpegVideoRelease(nativeContext);
            nativeContext = 0L;
        }
    }
}
