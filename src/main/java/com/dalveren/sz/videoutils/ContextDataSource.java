package com.dalveren.sz.videoutils;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;

import java.io.IOException;

/**
 * Opens a video for the mp4 parser by its path: a content:// URI through the context's content
 * resolver, anything else as a file.
 */
public class ContextDataSource {
    private final Context context;

    public ContextDataSource(Context context) {
        this.context = context;
    }

    public DataSource open(String path) throws IOException {
        if (path != null && path.startsWith("content://")) {
            ParcelFileDescriptor descriptor = context.getContentResolver().openFileDescriptor(Uri.parse(path), "r");
            if (descriptor == null) {
                throw new IOException("cannot open " + path);
            }
            // Closing the data source closes the channel and with it the descriptor.
            return new FileDataSourceImpl(new ParcelFileDescriptor.AutoCloseInputStream(descriptor).getChannel(), path);
        }
        return new FileDataSourceImpl(path);
    }
}
