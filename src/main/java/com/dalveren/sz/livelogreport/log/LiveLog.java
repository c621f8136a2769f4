package com.dalveren.sz.livelogreport.log;

import android.util.Log;

/** The player's live log: each line goes to the system log with its JSON extras. */
public final class LiveLog {
    private LiveLog() {
    }

    public static void v(String tag, String msg, String extra) {
        Log.v(tag, line(msg, extra));
    }

    public static void d(String tag, String msg, String extra) {
        Log.d(tag, line(msg, extra));
    }

    public static void i(String tag, String msg, String extra) {
        Log.i(tag, line(msg, extra));
    }

    public static void w(String tag, String msg, String extra) {
        Log.w(tag, line(msg, extra));
    }

    public static void e(String tag, String msg, String extra) {
        Log.e(tag, line(msg, extra));
    }

    private static String line(String msg, String extra) {
        return extra == null || extra.isEmpty() ? String.valueOf(msg) : msg + " " + extra;
    }
}
