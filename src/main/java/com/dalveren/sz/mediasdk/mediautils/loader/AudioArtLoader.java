/*
 * Loads album art for URIs with the audioimg scheme, reading songid and albumid from the query. A
 * negative album id goes straight to the per-song descriptor decode in AlbumArtUtils. Otherwise
 * the album-art stream is opened twice, first for bounds and then for the sampled ARGB_8888
 * decode. A FileNotFoundException falls back to the descriptor decode with both ids.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AudioArtLoader extends UriImageLoader {

    public Context context;

    public AudioArtLoader(Context context) {
        super();
        // Only the application context is kept, not the context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean canHandle(Uri uri) {
        return "audioimg".equals(uri.getScheme());
    }


    @Override
    public Bitmap loadBitmap(Uri uri) {
        // Both parameters must be present and numeric, otherwise Long.parseLong throws
        // NumberFormatException, which escapes loadBitmap.
        long songid = Long.parseLong(uri.getQueryParameter("songid"));
        long albumid = Long.parseLong(uri.getQueryParameter("albumid"));
        Context context = this.context;
        Bitmap bm;
        if (albumid < 0) {
            if (songid >= 0) {
                bm = AlbumArtUtils.decodeAlbumArt(context, songid, -1);
                if (bm != null) {
                    return bm;
                }
            }
            bm = null;
        } else {
            ContentResolver res = context.getContentResolver();
            Uri uri_albumart = ContentUris.withAppendedId(AlbumArtUtils.ALBUM_ART_URI, albumid);
            if (uri_albumart != null) {
                InputStream in = null;
                try {
                    in = res.openInputStream(uri_albumart);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // 首先解码图像边界。
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(in, null, options);

                    int n = MediaUtils.dpToPx(context, 58);
                    // Uses the bounds just read, with the same 58 dp target as the descriptor
                    // path; for n = 100 and bounds 500 by 300 this gives 4.
                    options.inSampleSize = AlbumArtUtils.calculateSampleSize(options, n);

                    options.inJustDecodeBounds = false;
                    options.inDither = false;
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // The bounds-only decode consumed the first stream, so it is closed here and a
                    // fresh stream is opened for the sampled decode.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    in = res.openInputStream(uri_albumart);
                    bm = BitmapFactory.decodeStream(in, null, options);
                    return bm;
                } catch (FileNotFoundException ex) {
                    // 无法打开专辑封面时，改为通过文件描述符解码
                    bm = AlbumArtUtils.decodeAlbumArt(context, songid, albumid);
                    if (bm != null) {
                        // A bitmap that reports no config is copied to RGB_565; if that copy
                        // returns null, null is returned.
                        if (bm.getConfig() == null) {
                            bm = bm.copy(Bitmap.Config.RGB_565, false);
                            if (bm == null) {
                                return bm;
                            }
                        }
                    }
                    return bm;
                } finally {
                    // Closes whichever stream is current, including after the returns inside try
                    // and catch.
                    try {
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            bm = null;
        }
        return bm;
    }
}
