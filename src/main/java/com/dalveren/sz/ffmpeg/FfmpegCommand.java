package com.dalveren.sz.ffmpeg;

/**
 * Stand-in for running an ffmpeg command line; the native FFmpeg library is not in this build, so
 * no command runs and run reports failure.
 */
public final class FfmpegCommand {
    private FfmpegCommand() {
    }

    public static boolean run(String... args) {
        return false;
    }
}
