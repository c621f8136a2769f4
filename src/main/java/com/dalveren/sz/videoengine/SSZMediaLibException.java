package com.dalveren.sz.videoengine;

/**
 * An error of the video engine: carries the engine's error code next to the message and the
 * cause, so that transcode and export callbacks can report which step failed.
 */
public class SSZMediaLibException extends Exception {

    private final int errorCode;

    public SSZMediaLibException(Throwable cause, int errorCode, String message) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public static SSZMediaLibException createException(Throwable cause, int errorCode, String message) {
        return new SSZMediaLibException(cause, errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        return "[" + errorCode + "] " + super.getMessage();
    }
}
