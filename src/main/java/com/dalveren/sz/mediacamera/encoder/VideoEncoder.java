/*
 * Encodes video to H.264 either through a platform MediaCodec or through a native software encoder
 * reached via SSZEncoderUtils and a jniContext handle. startEncoder builds an AVC MediaFormat from
 * EncodeParams and picks which path to try first from config.quality and the SDK level. It falls
 * back to the other path on failure and writes the outcome back into config.quality (1 for
 * hardware, 0 or 2 for software) and config.revision. stopEncoder tears down the codec and native
 * context, and reboot chains stopEncoder and startEncoder, optionally forcing software.
 */
package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.dalveren.sz.mediacamera.apis.internal.VideoEncodeEventDispatcher;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.contracts.encoder.MediaEncoder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoutils.SSZEncoderUtils;

import java.nio.ByteBuffer;
import java.util.Objects;

public class VideoEncoder implements MediaEncoder {

    public MediaEncoder.Listener listener;
    public EncodeParams config;

    /**
     * colorFormat is 0 until a search runs and -1 after a search finds no AVC encoder. Otherwise
     * it is the largest supported value from 0x13 to 0x15, or 0 if none of the supported values
     * fall in that range.
     */
    public MediaCodecInfo codecInfo;
    public int colorFormat;

    public MediaFormat format;
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    public VideoEncodeEventDispatcher callback;

    // software encoding
    public ByteBuffer softFrameBuffer;
    /**
     * Both buffers are allocated in startEncoder: softFrameBuffer only for software encoding, and
     * this one whenever the effective color format is 0x13.
     */
    public ByteBuffer yuvBuffer;
    /**
     * Native encoder handle; 0 means none is open, and every close path resets it to 0.
     */
    public long jniContext;

    public VideoEncoder(EncodeParams config, MediaEncoder.Listener listener,
                        VideoEncodeEventDispatcher callback) {
        this.config = config;
        this.listener = listener;
        this.callback = callback;
    }

    /**
     * Forcing quality 0 sends startEncoder down the software-first path, because only 1 and 3 try
     * hardware first. Without softEncode, the quality that the last start stored decides which
     * path is tried first.
     */
    public boolean reboot(boolean softEncode) {
        MediaUtils.logInfo("SSZMediaVideoEncoder", "Reboot");
        stopEncoder();
        if (softEncode && config != null)
            config.quality = 0;
        return startEncoder();
    }

    /**
     * Needs format already built by startEncoder, since the chosen color format is written into
     * it. Codecs are scanned in list order and the first encoder listing video/avc,
     * case-insensitively, is taken.
     */
    public final boolean openHardwareCodec() {
        codecInfo = null;
        for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
            MediaCodecInfo ci = MediaCodecList.getCodecInfoAt(i);
            if (!ci.isEncoder()) {
                continue;
            }
            String[] types = ci.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                Objects.requireNonNull(config);
                if (types[j].equalsIgnoreCase("video/avc")) {
                    MediaUtils.logDebug("SSZMediaVideoEncoder", String.format("vencoder %s types: %s", ci.getName(), types[j]));
                    codecInfo = ci;
                    break;
                }
            }
            if (codecInfo != null) {
                break;
            }
        }

        if (codecInfo != null) {
            Objects.requireNonNull(config);
            MediaCodecInfo.CodecCapabilities cc = codecInfo.getCapabilitiesForType("video/avc");
            colorFormat = 0;
            for (int i = 0; i < cc.colorFormats.length; i++) {
                int cf = cc.colorFormats[i];
                MediaUtils.logDebug("SSZMediaVideoEncoder", String.format("vencoder %s supports color fomart 0x%x(%d)", codecInfo.getName(), cf, cf));
                // choose YUV for h.264, prefer the bigger one.
                if (cf >= cc.COLOR_FormatYUV420Planar/*0x13*/ && cf <= cc.COLOR_FormatYUV420SemiPlanar/*0x15*/ && colorFormat < cf) {
                    colorFormat = cf;
                }
            }
            // print the profiles
            for (int i = 0; i < cc.profileLevels.length; i++) {
                MediaCodecInfo.CodecProfileLevel pl = cc.profileLevels[i];
                MediaUtils.logDebug("SSZMediaVideoEncoder", String.format("vencoder %s support profile %d, level %d",
                        codecInfo.getName(), pl.profile, pl.level));
            }
            MediaUtils.logDebug("SSZMediaVideoEncoder", String.format("vencoder %s choose color format 0x%x(%d)",
                    codecInfo.getName(), colorFormat, colorFormat));
        } else {
            colorFormat = -1;
        }
        Log.i("ROWAN", "the hard coder colorformat is :" + colorFormat);

        // This is written even when the value is -1. With no encoder found, codecInfo.getName
        // below throws inside the try, so the method returns false.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);

        // create the actual encoder.
        try {
            String encoderName = codecInfo.getName();
            codec = MediaCodec.createByCodecName(encoderName);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            MediaUtils.logDebug("SSZMediaVideoEncoder", "create MediaCodec win.");
            return true;
        } catch (Exception e) {
            MediaUtils.logError("SSZMediaVideoEncoder", "create vencoder failed.", null);
            e.printStackTrace();
            // configure or start can throw after createByCodecName succeeded, so the partly set up
            // codec is released and cleared before returning false.
            if (codec != null) {
                codec.release();
                codec = null;
            }
            return false;
        }
    }

    /**
     * Leaves jniContext set even when opening fails; startEncoder closes it on that path.
     */
    public final boolean openSoftEncoder(int quality) {
        jniContext = SSZEncoderUtils.initJniVideoContext(quality);

        int profile = 1;
        // config.width is compared against MediaCodecInfo profile constants: Baseline maps to 1,
        // Main to 2, High (8) to 3, and any other value keeps 1. config.height is passed on
        // unchanged as the level.
        switch (config.width) {
            case MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline:
                profile = 1;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileMain:
                profile = 2;
                break;
            case MediaCodecInfo.CodecProfileLevel.AVCProfileHigh:
                profile = 3;
                break;
        }
        int level = config.height;
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, 0x13);
        SSZEncoderUtils.setEncoderConfig(jniContext, profile, level, config.sampleRate, config.channels, config.keyInterval, config.bitRate, config.frameRate, "veryfast");
        if (!SSZEncoderUtils.openSoftEncoder(jniContext)) {
            return false;
        }

        return true;
    }

    public boolean startEncoder() {
        MediaUtils.logInfo("SSZMediaVideoEncoder", "Video encoder start");

        boolean ret = false;
        // Without a listener or config nothing is opened, and the failure cleanup below then
        // dispatches no event because its own check fails.
        if (listener != null && config != null) {
            // create the media format for encoder
            format = MediaFormat.createVideoFormat("video/avc", config.sampleRate/*as width*/, config.channels/*as height*/);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            format.setInteger(MediaFormat.KEY_BIT_RATE, config.frameRate);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, config.keyInterval);
            // Integer division: with bitRate 60 and keyInterval 30 the interval is 2, and a
            // keyInterval of 0 throws ArithmeticException.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, config.bitRate / config.keyInterval);

            if (Build.VERSION.SDK_INT >= 21) {
                if (Build.VERSION.SDK_INT >= 23) {
                    format.setInteger(MediaFormat.KEY_LEVEL, config.height);
                }

                format.setInteger(MediaFormat.KEY_PROFILE, config.width);
            }

            // quality 1 and 3 try the hardware codec first, the others the software encoder.
            int quality = config.quality;
            // Quality 2 gives softQuality 2, and any other value gives 0, which is what is stored
            // after a software open. Below API 21, every quality takes the software-first branch.
            int softQuality = quality == 2 ? 2 : 0;
            if ((quality != 1 && quality != 3) || Build.VERSION.SDK_INT < 21) {
                if (openSoftEncoder(softQuality)) {
                    ret = true;
                    config.quality = softQuality;
                    callback.reportEncodeMode(1, softQuality);
                } else {
                    // failed, use hardware.
                    callback.reportEncodeError(1, softQuality);
                    if (jniContext != 0) {
                        SSZEncoderUtils.closeJniVideoContext(jniContext);
                        jniContext = 0;
                    }
                    if (openHardwareCodec()) {
                        ret = true;
                        config.quality = 1;
                        callback.reportEncodeMode(1, 1);
                        callback.dispatchEvent(8009, null);
                    }
                }
            } else if (colorFormat >= 0 && openHardwareCodec()) {
                ret = true;
                config.quality = 1;
                callback.reportEncodeMode(1, 1);
            } else {
                // failed, use software.
                callback.reportEncodeError(1, 1);
                if (openSoftEncoder(softQuality)) {
                    ret = true;
                    config.quality = softQuality;
                    callback.reportEncodeMode(1, softQuality);
                    callback.dispatchEvent(8008, null);
                }
            }
        }

        if (ret) {
            // the hardware codec keeps its own color format, software encoding always uses YUV420 planar
            config.revision = config.quality == 1 ? colorFormat : 0x13;

            if (config.quality != 1/*not hardware codec*/) {
                softFrameBuffer = ByteBuffer.allocateDirect(config.sampleRate * config.channels);
            }
            if ((config.quality == 1 ? colorFormat : 0x13) == 0x13) {
                // For 1280 by 720, softFrameBuffer gets 921600 bytes and yuvBuffer gets 1382400,
                // the size of one YUV 4:2:0 frame.
                yuvBuffer = ByteBuffer.allocateDirect(config.sampleRate * config.channels * 3 / 2);
            }

            listener.onVideoFormat(format);
            if (callback != null)
                callback.dispatchEvent(8011, null);
            return true;
        }
        // cleanup for failed.
        if(jniContext != 0) {
            SSZEncoderUtils.closeJniVideoContext(jniContext);
            jniContext = 0;
        }
        if (listener != null && config != null && callback != null)
            callback.dispatchEvent(-8009, null);
        return false;
    }

    /**
     * Native resources are closed only when config.quality is not 1, so quality must still name
     * the open path when this runs. The MediaCodec, if any, is released either way.
     */
    public void stopEncoder() {
        MediaUtils.logInfo("SSZMediaVideoEncoder", "Video encoder stop");
        if (config.quality != 1) {
            if (jniContext != 0) {
                SSZEncoderUtils.closeSoftEncoder(jniContext);
                SSZEncoderUtils.closeJniVideoContext(jniContext);
                jniContext = 0;
            }
        }
        if (codec != null) {
            try {
                try {
                    codec.stop();
                } finally {
                    codec.release();
                    // Cleared once release returns, even when stop throws.
                    codec = null;
                }
            } catch (Exception e) {
                // Exceptions from stop or release are logged rather than rethrown, so reboot still
                // goes on to startEncoder.
                MediaUtils.logError("SSZMediaVideoEncoder", new StringBuilder().append("VideoEncoder stop failed.").append(e.getMessage()).toString(), null);
            }
        }
    }
}
