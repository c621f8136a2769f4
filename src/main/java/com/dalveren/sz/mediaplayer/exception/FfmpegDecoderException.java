package com.dalveren.sz.mediaplayer.exception;

/**
 * A failure of the FFmpeg software decoder: the native library missing, or an init, reset or
 * decode error it reported.
 */
public class FfmpegDecoderException extends Exception {

    public FfmpegDecoderException(String message) {
        super(message);
    }

    public FfmpegDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
