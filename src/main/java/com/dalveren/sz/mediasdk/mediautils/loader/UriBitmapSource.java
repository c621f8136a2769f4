/*
 * Contract for turning a URI into a Bitmap, with canHandle deciding whether a given URI belongs to
 * this source.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

public interface UriBitmapSource {
    Bitmap loadBitmap(Uri uri) throws IOException;
    boolean canHandle(Uri uri);
}
