package com.velviria.player.log;

/**
 * Receives the MMC player's log lines; levels as in android.util.Log (2 verbose to 6 error). The
 * host may set its own through MMCCore.setLogHandler.
 */
public interface LogHandler {
    default void handleLog(int level, String tag, String message, Throwable throwable) {
        LogHandlerDefaults.$default$handleLog(this, level, tag, message, throwable);
    }
}
