package com.dalveren.video_player.exception;

/** A failure of a software video decoder or of rendering its output. */
public class VideoDecoderException extends Exception {

    public VideoDecoderException(String message) {
        super(message);
    }

    public VideoDecoderException(String message, Throwable cause) {
        super(message, cause);
    }
}
