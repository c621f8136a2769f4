package com.velviria.player.log;

import android.util.Log;

import com.velviria.player.MMCCore;

/**
 * Static logging of the MMC player, handed to MMCCore's current log handler.
 */
public final class MMCLogDelegate {
    private MMCLogDelegate() {
    }

    public static void v(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().handleLog(Log.VERBOSE, tag, msg, null);
    }

    public static void d(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().handleLog(Log.DEBUG, tag, msg, null);
    }

    public static void i(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().handleLog(Log.INFO, tag, msg, null);
    }

    public static void w(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().handleLog(Log.WARN, tag, msg, null);
    }

    public static void e(String tag, String msg) {
        MMCCore.getInstance().getLogHandler().handleLog(Log.ERROR, tag, msg, null);
    }
}
