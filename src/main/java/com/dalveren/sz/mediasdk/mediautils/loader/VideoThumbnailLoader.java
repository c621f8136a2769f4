/*
 * Turns "video" scheme URIs into a small thumbnail bitmap. It first asks MediaStore for the
 * thumbnail of the video whose id is in the Uri's "id" query parameter. When that yields nothing
 * it builds one from the file at the Uri's path.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

public class VideoThumbnailLoader extends UriImageLoader {
    public Context appContext;

    public VideoThumbnailLoader(Context context) {
        // Keeps the application context, so a loader that outlives an activity does not hold on to
        // it.
        appContext = context.getApplicationContext();
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "video".equals(uri.getScheme());
    }

    @Override
    public Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            long videoId = Long.parseLong(uri.getQueryParameter("id"));
            if (videoId >= 0) {
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(appContext.getContentResolver(), videoId, MediaStore.Images.Thumbnails.MINI_KIND, null);
            }
        } catch (Exception e) {
            // ignore, use fallback way
        }
        // The fallback reads the Uri's path, "/sdcard/x.mp4" in the example above, and may itself
        // return null.
        return bitmap != null ? bitmap : ThumbnailUtils.createVideoThumbnail(uri.getPath(), MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
