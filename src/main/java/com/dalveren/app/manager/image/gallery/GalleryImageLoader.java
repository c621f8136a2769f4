package com.dalveren.app.manager.image.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures, newest first, grouped by album (bucket). Albums keep the order of
 * their newest picture.
 */
public class GalleryImageLoader {

    public final Context context;

    public GalleryImageLoader(Context context) {
        this.context = context;
    }

    public List<GalleryAlbumInfo> loadAlbums() {
        return loadAlbums(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
    }

    /**
     * The media of one MediaStore collection (pictures or videos), newest first, grouped by album
     * (bucket); albums keep the order of their newest item. With duration, each item carries the
     * video's length.
     */
    public static List<GalleryAlbumInfo> loadAlbums(Context context, Uri collection, boolean withDuration) {
        String[] projection = withDuration
                ? new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.DURATION}
                : new String[] {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.WIDTH,
                        MediaStore.MediaColumns.HEIGHT};
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, List<GalleryItemInfo>> items = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(collection, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    if (path == null) {
                        continue;
                    }
                    long bucketId = cursor.getLong(1);
                    if (!items.containsKey(bucketId)) {
                        names.put(bucketId, cursor.getString(2));
                        items.put(bucketId, new ArrayList<GalleryItemInfo>());
                    }
                    items.get(bucketId).add(new GalleryItemInfo(path, cursor.getInt(3), cursor.getInt(4),
                            withDuration ? cursor.getLong(5) : 0L));
                }
            } finally {
                cursor.close();
            }
        }
        List<GalleryAlbumInfo> albums = new ArrayList<>();
        for (Map.Entry<Long, List<GalleryItemInfo>> entry : items.entrySet()) {
            albums.add(new GalleryAlbumInfo(entry.getKey(), names.get(entry.getKey()), entry.getValue()));
        }
        return albums;
    }
}
