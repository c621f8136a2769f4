package com.dalveren.sz.log.orhanbut;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.orhanobut.logger.LogStrategy;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Appends formatted log lines to files in LogPaths.getLogPath, off the caller's thread. A file is
 * closed at 500 KB and the next one started (sz_log_yyyyMMdd_N.csv).
 */
public class LogFileStrategy implements LogStrategy {
    private static final long MAX_FILE_SIZE = 500 * 1024;

    private final String folder;
    private final Handler handler;

    public LogFileStrategy(Context context) {
        folder = LogPaths.getLogPath(context);
        HandlerThread thread = new HandlerThread("SZFileLogger");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void log(int priority, String tag, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                write(message);
            }
        });
    }

    private void write(String message) {
        File dir = new File(folder);
        if (!dir.exists() && !dir.mkdirs()) return;
        try (FileWriter writer = new FileWriter(currentFile(dir), true)) {
            writer.append(message);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File currentFile(File dir) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        int index = 0;
        File file = new File(dir, "sz_log_" + day + "_" + index + ".csv");
        while (file.exists() && file.length() >= MAX_FILE_SIZE) {
            index++;
            file = new File(dir, "sz_log_" + day + "_" + index + ".csv");
        }
        return file;
    }
}
