package com.velviria.player.log;

import android.util.Log;

/**
 * The log handler used until the host sets one: writes through DefaultLogImpl (xlog).
 */
public class DefaultLogHandler implements LogHandler {
    private final MMCLogInterface log = new DefaultLogImpl();

    @Override
    public void handleLog(int level, String tag, String message, Throwable throwable) {
        String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
        switch (level) {
            case Log.VERBOSE:
                log.v(tag, text);
                break;
            case Log.DEBUG:
                log.d(tag, text);
                break;
            case Log.INFO:
                log.i(tag, text);
                break;
            case Log.WARN:
                log.w(tag, text);
                break;
            default:
                log.e(tag, text);
                break;
        }
    }
}
