package com.dalveren.sz.sspeditor;

import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;

/**
 * Process-wide switches of the editor engine, read by the native library when it builds players,
 * exporters and clips.
 */
public class SSPEditorConfig {
    private static volatile boolean enableMmcAeEffect = false;
    private static volatile boolean enableDecoderOptimStrategy = false;
    private static volatile boolean enableMmcAfx = false;
    /** 1 hardware (MediaCodec), 2 software decoding. */
    private static volatile int videoPreferredDecoderType = 1;

    private static native void cleanupImageCacheNative();

    public static boolean getEnableMmcAeEffect() {
        return enableMmcAeEffect;
    }

    public static boolean getEnableDecoderOptimStrategy() {
        return enableDecoderOptimStrategy;
    }

    public static void setEnableDecoderOptimStrategy(boolean enable) {
        enableDecoderOptimStrategy = enable;
    }

    public static boolean getEnableMmcAfx() {
        return enableMmcAfx;
    }

    public static void setEnableMmcAfx(boolean enable) {
        enableMmcAfx = enable;
    }

    public static int getVideoPreferredDecoderType() {
        return videoPreferredDecoderType;
    }

    public static void setVideoPreferredDecoderType(int type) {
        videoPreferredDecoderType = type;
    }

    /** Drops the engine's cached text and sticker images. */
    public static void cleanupImageCache() {
        if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            cleanupImageCacheNative();
        }
    }
}
