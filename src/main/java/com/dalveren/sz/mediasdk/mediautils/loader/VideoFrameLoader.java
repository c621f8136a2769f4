/*
 * Produces a frame for videoframe-scheme URIs. With a non-positive offset it first tries the
 * media-store thumbnail for the id parameter, then a thumbnail built from the URI path. If neither
 * yields a bitmap, or the offset is positive, MediaMetadataRetriever grabs the frame at that
 * offset and the retriever is released afterwards.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoFrameLoader extends UriImageLoader {

    public Context context;

    public VideoFrameLoader(Context context) {
        super();
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "videoframe".equals(uri.getScheme());
    }

    @Override
    public Bitmap loadBitmap(Uri uri) {
        // A missing or non-numeric offset throws NumberFormatException before any lookup.
        long time = Long.parseLong(uri.getQueryParameter("offset"));
        Bitmap bitmap = null;
        if (time <= 0) {
            try {
                // Any failure in this block, including a missing or non-numeric id, is swallowed
                // so the path-based fallbacks still run.
                long id = Long.parseLong(uri.getQueryParameter("id"));
                if (id >= 0) {
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), id, MediaStore.Video.Thumbnails.MINI_KIND, null);
                }
            } catch (Exception ignored) {
            }
            if (bitmap == null) {
                bitmap = ThumbnailUtils.createVideoThumbnail(uri.getPath(), MediaStore.Video.Thumbnails.MINI_KIND);
            }
        }
        if (bitmap == null) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                // getFrameAtTime takes microseconds. Exceptions from setDataSource propagate, but
                // release still runs in finally.
                bitmap = retriever.getFrameAtTime(time);
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return bitmap;
    }
}
