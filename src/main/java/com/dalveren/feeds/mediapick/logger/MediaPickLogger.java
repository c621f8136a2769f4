package com.dalveren.feeds.mediapick.logger;

/**
 * The media pick's log, written through the rating feature's log delegate (RatingLog).
 */
public final class MediaPickLogger {
    public static final MediaPickLogger INSTANCE = new MediaPickLogger();

    private MediaPickLogger() {
    }

    public void info(String tag, String msg) {
        RatingLog.delegate.log(tag, msg);
    }

    public void error(Throwable throwable, String msg) {
        RatingLog.delegate.logException(throwable, msg);
    }
}
