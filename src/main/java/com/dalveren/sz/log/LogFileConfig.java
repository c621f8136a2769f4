/*
 * Holds the directory, size cap, name and timestamp format for one kind of log file. The directory
 * is the app's external files directory, or the internal one when that is unavailable or throws.
 */
package com.dalveren.sz.log;

import android.content.Context;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 *
 * 单一的信息存放类
 */
public class LogFileConfig {

    public final String path;
    public final long maxSize;
    public DateFormat dateFormat;
    public final String name;

    public LogFileConfig(Context context, final String name, long maxSize, final LogFileListener callback) {
      this.dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
      this.name = name;
      this.maxSize = maxSize;

      String fileName = "sz" + name;
      File externalDir = null;
      try {
        externalDir = context.getExternalFilesDir(null);
      } catch (Exception ex) {
        // fall back to internal storage below
      }

      // The directory name is "sz" plus the name, so the name error gives a directory called
      // szerror.
      this.path = (externalDir == null ? context.getFilesDir() : externalDir).getAbsolutePath()
          + File.separatorChar + fileName;
    }
}
