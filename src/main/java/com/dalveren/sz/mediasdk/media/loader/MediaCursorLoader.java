package com.dalveren.sz.mediasdk.media.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Build;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.dalveren.sz.mediasdk.media.SSZLocalMediaFolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads the album folders of the device's pictures and videos for LoadMediaManager: one row per
 * bucket (id, name, newest file as cover, count; the columns SSZLocalMediaFolder.valueOf reads),
 * after a first row for all media together. The selection LoadMediaManager builds may end in
 * ") GROUP BY (bucket_id", which the media provider accepts only before Android 10; there the
 * buckets are counted here instead.
 */
public class MediaCursorLoader extends CursorLoader {

    /** Picture and video rows of MediaStore.Files (MEDIA_TYPE_IMAGE, MEDIA_TYPE_VIDEO). */
    public static final String[] MEDIA_TYPE_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private static final String[] COLUMNS = {
            SSZLocalMediaFolder.COLUMN_BUCKET_ID,
            SSZLocalMediaFolder.COLUMN_BUCKET_NAME,
            SSZLocalMediaFolder.COLUMN_DATA,
            SSZLocalMediaFolder.COLUMN_COUNT
    };

    private static final String[] GROUPED_PROJECTION = {
            SSZLocalMediaFolder.COLUMN_BUCKET_ID,
            SSZLocalMediaFolder.COLUMN_BUCKET_NAME,
            SSZLocalMediaFolder.COLUMN_DATA,
            "COUNT(*) AS " + SSZLocalMediaFolder.COLUMN_COUNT
    };

    private static final String[] ROW_PROJECTION = {
            SSZLocalMediaFolder.COLUMN_BUCKET_ID,
            SSZLocalMediaFolder.COLUMN_BUCKET_NAME,
            SSZLocalMediaFolder.COLUMN_DATA
    };

    private static final String ORDER = "datetaken DESC";

    public MediaCursorLoader(Context context, String selection, String[] selectionArgs) {
        super(context, MediaStore.Files.getContentUri("external"),
                supportsGroupBy() ? GROUPED_PROJECTION : ROW_PROJECTION, selection, selectionArgs, ORDER);
    }

    /** Whether the media provider takes a GROUP BY smuggled into the selection (before Android 10). */
    public static boolean supportsGroupBy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor cursor = super.loadInBackground();
        MatrixCursor buckets = new MatrixCursor(COLUMNS);
        int total = 0;
        String allCover = null;
        if (cursor != null) {
            try {
                int idIndex = cursor.getColumnIndexOrThrow(SSZLocalMediaFolder.COLUMN_BUCKET_ID);
                int nameIndex = cursor.getColumnIndexOrThrow(SSZLocalMediaFolder.COLUMN_BUCKET_NAME);
                int dataIndex = cursor.getColumnIndexOrThrow(SSZLocalMediaFolder.COLUMN_DATA);
                int countIndex = cursor.getColumnIndex(SSZLocalMediaFolder.COLUMN_COUNT);
                // Rows come newest first, so the first row of a bucket gives its cover.
                Map<String, Object[]> rows = new LinkedHashMap<>();
                while (cursor.moveToNext()) {
                    String bucketId = cursor.getString(idIndex);
                    int count = countIndex >= 0 ? cursor.getInt(countIndex) : 1;
                    Object[] row = rows.get(bucketId);
                    if (row == null) {
                        rows.put(bucketId, new Object[] {bucketId, cursor.getString(nameIndex), cursor.getString(dataIndex), count});
                    } else {
                        row[3] = (Integer) row[3] + count;
                    }
                    if (allCover == null) {
                        allCover = cursor.getString(dataIndex);
                    }
                    total += count;
                }
                for (Object[] row : rows.values()) {
                    buckets.addRow(row);
                }
            } finally {
                cursor.close();
            }
        }
        MatrixCursor all = new MatrixCursor(COLUMNS);
        all.addRow(new Object[] {SSZLocalMediaFolder.ALBUM_ID_ALL, SSZLocalMediaFolder.ALBUM_NAME_ALL, allCover, total});
        return new MergeCursor(new Cursor[] {all, buckets});
    }
}
