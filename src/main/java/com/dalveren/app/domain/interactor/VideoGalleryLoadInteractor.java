package com.dalveren.app.domain.interactor;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.viewmodel.GalleryAlbumInfo;
import com.dalveren.app.data.viewmodel.GalleryItemInfo;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.eventbus.BusEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the device's videos, newest first, grouped by album (bucket), and posts the albums as
 * VIDEO_GALLERY_ALBUM_LOCAL_LOAD for the video gallery. Albums keep the order of their newest
 * video.
 */
public class VideoGalleryLoadInteractor extends BaseInteractor {

    public VideoGalleryLoadInteractor(EventBus eventBus) {
        super(eventBus);
    }

    @Override
    protected void onExecute() {
        Context context = ShopeeApplication.get();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION};
        Map<Long, String> names = new LinkedHashMap<>();
        Map<Long, List<GalleryItemInfo>> items = new LinkedHashMap<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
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
                    items.get(bucketId).add(new GalleryItemInfo(path, cursor.getInt(3), cursor.getInt(4), cursor.getLong(5)));
                }
            } finally {
                cursor.close();
            }
        }
        List<GalleryAlbumInfo> albums = new ArrayList<>();
        for (Map.Entry<Long, List<GalleryItemInfo>> entry : items.entrySet()) {
            albums.add(new GalleryAlbumInfo(entry.getKey(), names.get(entry.getKey()), entry.getValue()));
        }
        eventBus.notifyEvent("VIDEO_GALLERY_ALBUM_LOCAL_LOAD", new BusEvent(albums));
    }
}
