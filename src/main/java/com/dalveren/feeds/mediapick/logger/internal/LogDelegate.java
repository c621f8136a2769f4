package com.dalveren.feeds.mediapick.logger.internal;

/**
 * Where the rating feature's logs go; the host installs one (RatingInitializer).
 */
public interface LogDelegate {
    void log(String tag, String msg);

    void logException(Throwable throwable, String msg);

    void logMessage(String msg);
}
