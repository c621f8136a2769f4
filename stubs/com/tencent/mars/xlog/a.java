// Stand-in for Tencent Mars xlog (not served by any registry): the log facade. Its writer b (an Xlog) is set by the
// app; a(...) opens the log files and b..f write one line at a level.
package com.tencent.mars.xlog;

public class a {
    public static final int LEVEL_VERBOSE = 0, LEVEL_DEBUG = 1, LEVEL_INFO = 2, LEVEL_WARNING = 3, LEVEL_ERROR = 4;

    /** A log writer. */
    public interface b {
        void appenderOpen(int level, int mode, String logDir, String cacheDir, String namePrefix, int cacheDays);

        void appenderFlush(long instance, boolean sync);

        void setLogLevels(int level);

        void setMaxAliveTime(long instance, long seconds);

        void setConsoleLogOpen(long instance, boolean open);

        void setMaxFileSize(long instance, long bytes);

        void log(int level, String tag, String message);
    }

    /** The current writer (none: lines are dropped). */
    public static b b;

    /** Opens the log files in logDir, named after namePrefix, at level. */
    public static void a(int level, int mode, String logDir, String cacheDir, String namePrefix, int cacheDays,
                         String pubKey) {
        b writer = b;
        if (writer != null) {
            writer.setLogLevels(level);
            writer.appenderOpen(level, mode, logDir, cacheDir, namePrefix, cacheDays);
        }
    }

    private static void write(int level, String tag, String message) {
        b writer = b;
        if (writer != null) writer.log(level, tag, message);
    }

    public static void b(String tag, String message) {
        write(LEVEL_INFO, tag, message);
    }

    public static void c(String tag, String message) {
        write(LEVEL_WARNING, tag, message);
    }

    public static void d(String tag, String message) {
        write(LEVEL_DEBUG, tag, message);
    }

    public static void e(String tag, String message) {
        write(LEVEL_VERBOSE, tag, message);
    }

    public static void f(String tag, String message) {
        write(LEVEL_ERROR, tag, message);
    }
}
