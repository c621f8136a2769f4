// Stand-in for Tencent Mars xlog (not served by any registry; the real one is a native library): writes the log lines
// as text files in the log folder, one per name prefix, rolling over at the maximum size and deleting files older
// than the maximum age; with the console open, lines also go to android.util.Log.
package com.tencent.mars.xlog;

import android.util.Log;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements a.b {
    private static final String[] NAMES = {"V", "D", "I", "W", "E"};

    private int level = a.LEVEL_VERBOSE;
    private boolean console;
    private long maxFileSize;
    private long maxAliveSeconds;
    private File dir;
    private String prefix;
    private int part;
    private Writer out;
    private File file;

    @Override
    public synchronized void appenderOpen(int level, int mode, String logDir, String cacheDir, String namePrefix,
                                          int cacheDays) {
        this.level = level;
        this.dir = new File(logDir);
        this.prefix = namePrefix;
        dir.mkdirs();
        if (maxAliveSeconds > 0) {
            File[] old = dir.listFiles();
            long limit = System.currentTimeMillis() - maxAliveSeconds * 1000L;
            if (old != null) for (File f : old) if (f.lastModified() < limit) f.delete();
        }
        close();
        part = 0;
    }

    private File nextFile() {
        return new File(dir, prefix + (part == 0 ? "" : "_" + part) + ".xlog");
    }

    @Override
    public synchronized void appenderFlush(long instance, boolean sync) {
        if (out != null) {
            try {
                out.flush();
            } catch (IOException ignored) {
            }
        }
    }

    @Override
    public synchronized void setLogLevels(int level) {
        this.level = level;
    }

    @Override
    public synchronized void setMaxAliveTime(long instance, long seconds) {
        this.maxAliveSeconds = seconds;
    }

    @Override
    public synchronized void setConsoleLogOpen(long instance, boolean open) {
        this.console = open;
    }

    @Override
    public synchronized void setMaxFileSize(long instance, long bytes) {
        this.maxFileSize = bytes;
    }

    @Override
    public synchronized void log(int level, String tag, String message) {
        if (level < this.level) return;
        if (console) Log.println(Log.VERBOSE + level, tag, String.valueOf(message));
        if (dir == null) return;
        try {
            if (out == null) {
                file = nextFile();
                out = new FileWriter(file, true);
            } else if (maxFileSize > 0 && file.length() >= maxFileSize) {
                close();
                part++;
                file = nextFile();
                out = new FileWriter(file, true);
            }
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            out.write("[" + NAMES[Math.max(0, Math.min(level, 4))] + "][" + time + "][" + tag + "] " + message + "\n");
        } catch (IOException e) {
            close();
        }
    }

    private void close() {
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            out = null;
        }
    }
}
