package com.dalveren.leego.vaf.virtualview.Helper;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.dalveren.leego.vaf.virtualview.view.image.ImageBase;

/** Loads the images of image views through the adapter that the app sets; without one, nothing loads. */
public class ImageLoader {

    /** The app's image loading. */
    public interface IImageLoaderAdapter {
        void bindImage(String url, String uri, String cacheImageBizType, ImageBase imageBase, int width, int height);

        void getBitmap(String url, String uri, String cacheImageBizType, int width, int height, Listener listener);
    }

    /** Result of {@link #getBitmap}. */
    public interface Listener {
        void onImageLoadSuccess(Bitmap bitmap);

        void onImageLoadSuccess(Drawable drawable);

        void onImageLoadFailed();
    }

    private IImageLoaderAdapter mAdapter;

    public void setImageLoaderAdapter(IImageLoaderAdapter adapter) {
        mAdapter = adapter;
    }

    public IImageLoaderAdapter getImageLoaderAdapter() {
        return mAdapter;
    }

    public void bindImage(String url, ImageBase imageBase, int width, int height) {
        bindImage(url, null, null, imageBase, width, height);
    }

    public void bindImage(String url, String uri, String cacheImageBizType, ImageBase imageBase, int width, int height) {
        if (mAdapter != null) {
            mAdapter.bindImage(url, uri, cacheImageBizType, imageBase, width, height);
        }
    }

    public void getBitmap(String url, String uri, String cacheImageBizType, int width, int height, Listener listener) {
        if (mAdapter != null) {
            mAdapter.getBitmap(url, uri, cacheImageBizType, width, height, listener);
        } else if (listener != null) {
            listener.onImageLoadFailed();
        }
    }
}
