package com.dalveren.sz.ffmpeg;

/**
 * The FFmpeg native library ("ffmpegsz") that the software audio and video decoders use. Callers
 * check isAvailable before any other call.
 */
public final class FfmpegLibrary {

    private static final LibraryLoader LOADER = new LibraryLoader("ffmpegsz");

    private FfmpegLibrary() {
    }

    public static boolean isAvailable() {
        return LOADER.isAvailable();
    }

    /** The library's version, or null when it is not loaded. */
    public static String getVersion() {
        return isAvailable() ? ffmpegGetVersion() : null;
    }

    private static native String ffmpegGetVersion();

    /** Whether the library holds a decoder of this FFmpeg codec name. */
    public static native boolean ffmpegHasDecoder(String codecName);
}
