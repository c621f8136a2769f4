package com.dalveren.app.util;

import com.dalveren.app.manager.BBPathManager;
import com.dalveren.fzlogger.FZLoggerItemData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Exports the debug logger's entries (the developer menu's log pages) as CSV files in the
 * "fzlogger" folder under the app's external folder.
 */
public final class FzLogExporter {

    private FzLogExporter() {
    }

    /**
     * The CSV text: the title line (a log tag, or one log line) and then one line per entry:
     * created-at time, title and content.
     */
    public static String toCsv(String title, List<?> rows) {
        StringBuilder sb = new StringBuilder();
        sb.append(escape(title)).append('\n');
        if (rows != null) {
            for (Object row : rows) {
                if (row instanceof FZLoggerItemData) {
                    FZLoggerItemData item = (FZLoggerItemData) row;
                    sb.append(item.getCreatedAt()).append(',')
                            .append(escape(item.getTitle())).append(',')
                            .append(escape(item.getContent())).append('\n');
                } else {
                    sb.append(escape(String.valueOf(row))).append('\n');
                }
            }
        }
        return sb.toString();
    }

    /** Writes data to fileName in the fzlogger folder; throws when it can't be written. */
    public static void writeToExternalFile(String fileName, String data) {
        String externalFolder = BBPathManager.getInstance().getExternalFolder();
        if (externalFolder == null) {
            throw new IllegalStateException("No external folder to write " + fileName);
        }
        File folder = new File(externalFolder, "fzlogger");
        folder.mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)),
                StandardCharsets.UTF_8)) {
            writer.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String escape(String value) {
        if (value == null) {
            return "";
        }
        if (value.indexOf(',') < 0 && value.indexOf('"') < 0 && value.indexOf('\n') < 0) {
            return value;
        }
        return '"' + value.replace("\"", "\"\"") + '"';
    }
}
