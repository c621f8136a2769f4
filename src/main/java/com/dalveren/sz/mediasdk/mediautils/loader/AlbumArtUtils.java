/*
 * Decodes a small album-art bitmap from the media store and computes sample sizes for such
 * decodes. decodeAlbumArt opens a read-only descriptor and reads only the bounds first. It then
 * picks a sample size from the shorter side plus a pixel cap before decoding in RGB_565.
 * calculateSampleSize is the stream-based counterpart used by AudioArtLoader.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

public class AlbumArtUtils {
    public static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    /**
     * Returns null when both ids are negative, when the descriptor cannot be found, or when the
     * decode yields nothing. The descriptor is closed in finally whenever one was opened.
     */
    public static Bitmap decodeAlbumArt(Context context, long songid, long albumid) {
        if (albumid < 0 && songid < 0) {
            return null;
        }
        ParcelFileDescriptor pfd = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            FileDescriptor fd = null;
            // A negative album id selects the per-song art URI; otherwise the album id alone picks
            // the URI and songid is not used.
            if (albumid < 0) {
                Uri uri = Uri.parse("content://media/external/audio/media/" + songid + "/albumart");
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            } else {
                Uri uri = ContentUris.withAppendedId(ALBUM_ART_URI, albumid);
                pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                if (pfd != null) {
                    fd = pfd.getFileDescriptor();
                }
            }
            // Starts at 1 so that images already within n keep full resolution unless the pixel
            // cap below raises the size.
            options.inSampleSize = 1;
            // 首先解码图像边界。
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);

            int n = MediaUtils.dpToPx(context, 58);
            if (options.outHeight > n || options.outWidth > n) {
                // 取较短边对应的采样率
                if (options.outHeight > options.outWidth) {
                    // Example with n = 100 and bounds 300 wide by 2000 tall: the height is larger,
                    // so the size is round(300 / 100) = 3.
                    options.inSampleSize = Math.round((float) options.outWidth / (float) n);
                } else {
                    options.inSampleSize = Math.round((float) options.outHeight / (float) n);
                }
            }
            int s = options.inSampleSize;
            // 增大采样率，直到像素数不超过目标尺寸平方的两倍
            final float maxbytes = (float) (n * n * 2);
            // Continuing the example, 2000 * 300 / 9 is about 66666, above the 20000 cap, so s
            // rises to 4 (37500) and 5 (24000) and stops at 6 (about 16666).
            while ((options.outHeight * options.outWidth / (float) (s * s)) > maxbytes) {
                s++;
            }
            options.inSampleSize = s;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
            return bm;
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Takes the integer ratio of the larger dimension to size, raised to at least 1, then steps it
     * down once for each side that would shrink below size. With size 100 and bounds 500 by 300,
     * be = max(5, 3) = 5; 500 / 5 = 100 is not below size, but 300 / 5 = 60 is, so 4 is returned.
     * An image smaller than size gives 0, which is raised to 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int size) {
        int w = options.outWidth;
        int h = options.outHeight;
        int be = Math.max(w / size, h / size);
        if (be == 0) {
            be = 1;
        }
        if (be > 1) {
            // 避免解码后的边长小于目标尺寸
            if (w > size && w / be < size) be--;
            if (h > size && h / be < size) be--;
        }
        return be;
    }
}
