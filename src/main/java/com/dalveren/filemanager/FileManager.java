package com.dalveren.filemanager;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks and deletes the log files that the log uploader sends.
 */
public class FileManager {
    /** Format of the start and end times handed to getLogFiles. */
    private static final String TIME_FORMAT = "yyyy-MM-dd-HH-mm-ss";

    public boolean deleteFile(String path) {
        return path != null && FileUtils.delete(new File(path));
    }

    /**
     * The log files in dir last written between startTime and endTime (both inclusive), leaving
     * out archives; files named with the prefix are taken whatever their extension. Null when the
     * directory or the times can't be read.
     */
    public List<File> getLogFiles(String dir, String startTime, String endTime, String prefix) {
        File folder = dir == null ? null : new File(dir);
        File[] files = folder == null ? null : folder.listFiles();
        if (files == null) return null;
        long start;
        long end;
        try {
            SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT, Locale.ENGLISH);
            start = format.parse(startTime).getTime();
            end = format.parse(endTime).getTime() + 999;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
        List<File> result = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            if (!file.isFile()) continue;
            boolean named = prefix != null && !prefix.isEmpty() && name.startsWith(prefix);
            if (!named && name.endsWith(".zip")) continue;
            long modified = file.lastModified();
            if (modified >= start && modified <= end) result.add(file);
        }
        return result;
    }
}
