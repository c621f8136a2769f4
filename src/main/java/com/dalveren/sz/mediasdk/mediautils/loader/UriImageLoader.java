/*
 * Bridges UriBitmapSource implementations into the image loader's DataFetcher. isLoadable
 * delegates to canHandle, and the URI's string form is the cache key. loadData decodes through
 * loadBitmap and re-encodes the result as JPEG bytes at quality 100. The data source is reported
 * as local.
 */
package com.dalveren.sz.mediasdk.mediautils.loader;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dalveren.core.imageloader.DataFetcher;
import com.dalveren.core.imageloader.DataSource;

import java.io.ByteArrayOutputStream;

public abstract class UriImageLoader implements DataFetcher, UriBitmapSource {

    public UriImageLoader() {
        super();
    }

    @Override
    public void setup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public boolean isLoadable(Object model) {
        // The model must be a Uri; any other type throws ClassCastException.
        Uri uri = (Uri) model;
        return this.canHandle(uri);
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }

    @Override
    public String getCacheKey(Object model) {
        Uri uri = (Uri) model;
        return uri == null ? "" : uri.toString();
    }

    @Override
    public byte[] loadData(Object data, int width, int height) throws Exception {
        Uri uri = (Uri) data;
        Bitmap bm = this.loadBitmap(uri);
        if (bm == null) {
            // A null bitmap becomes an IllegalArgumentException rather than an empty byte array.
            throw new IllegalArgumentException("null bitmap");
        } else {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return out.toByteArray();
        }
    }

    @Override
    public Class<Uri> getDataClass() {
        return Uri.class;
    }
}
