package com.dalveren.spspdt.io;

import android.database.Cursor;

import java.io.Closeable;

/**
 * Closes cursors and streams, swallowing any error; null entries are skipped.
 */
public final class CursorCloser {
    private CursorCloser() {
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        } catch (Throwable ignored) {
        }
    }
}
