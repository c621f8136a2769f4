package com.dalveren.sz.log.orhanbut;

import android.content.Context;

import com.dalveren.sz.log.LogFileConfig;

/**
 * Where the media logger writes its plain log files (the "fileLog" folder, beside "error"); the
 * log uploader collects them from there.
 */
public class LogPaths {
    public static final String FILE_LOG_NAME = "fileLog";

    public static String getLogPath(Context context) {
        return new LogFileConfig(context, FILE_LOG_NAME, 0, null).path;
    }
}
