/*
 * Static handleLog helper for a LogHandler that ignores every argument passed to it.
 */
package com.velviria.player.log;

public final class LogHandlerDefaults {
    public static void $default$handleLog(LogHandler handler, int level, String tag, String message, Throwable throwable) {
    }
}
