/*
 * Turns "videocover" scheme URIs into a bitmap: a frame grabbed from the video file at the Uri's
 * path. API 21 and up use the platform MediaMetadataRetriever; older versions use an FFmpeg-based
 * retriever with the same calls.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;

import java.io.IOException;

public class VideoCoverLoader extends UriImageLoader {

    @Override
    public boolean canHandle(Uri uri) {
        // The match is case-sensitive, and a Uri without a scheme gives null, which never matches.
        return "videocover".equals(uri.getScheme());
    }

    @Override
    public Bitmap loadBitmap(Uri uri) throws IOException {
        String path = uri.getPath();
        Bitmap bitmap;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                // With no time given, the retriever picks the frame itself; a null result is
                // returned as is.
                bitmap = retriever.getFrameAtTime();
            } finally {
                retriever.release();
            }
        } else {
            FfmpegMediaMetadataRetriever retriever = new FfmpegMediaMetadataRetriever();
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime();
            retriever.release();
        }
        return bitmap;
    }
}
