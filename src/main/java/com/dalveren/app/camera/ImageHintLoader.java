package com.dalveren.app.camera;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.concurrent.Callable;

/**
 * Finds the photo to offer on the image search hint: the newest image of the device's media
 * store, if it was added within RECENT_SECONDS. Gives its content URI, or null.
 */
public class ImageHintLoader<T extends ImageSearchHint> implements Callable<String> {
    public static final long RECENT_SECONDS = 5 * 60;

    public final T hint;

    public ImageHintLoader(T hint) {
        this.hint = hint;
    }

    @Override
    public String call() {
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_ADDED};
        long since = System.currentTimeMillis() / 1000 - RECENT_SECONDS;
        try (Cursor cursor = hint.getContext().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.DATE_ADDED + " >= ?", new String[]{String.valueOf(since)},
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            return uri.toString();
        }
    }
}
