/*
 * Bridges the virtual-view image loader interface to NativeHomeImageLoader.loadWithFallback. Width
 * and height become an optional Size, and the target is wrapped in a listener: the ImageBase for
 * bindImage, and the caller's ImageLoader.Listener for getBitmap.
 */
package com.dalveren.app.ui.home.native_home.engine;

import android.widget.ImageView;

import com.dalveren.app.ui.home.native_home.NativeHomeImageLoader;
import com.dalveren.leego.util.Size;
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader;
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase;

public final class ImageLoaderAdapter implements ImageLoader.IImageLoaderAdapter {
    @Override
    public void bindImage(String str, String str2, String str3, ImageBase imageBase, int i, int i2) {
        // A size is passed only when both dimensions are positive, so 0 by 300 gives null.
        Size size = i > 0 && i2 > 0 ? new Size(i, i2) : null;
        ImageBaseListener imageBaseListener = new ImageBaseListener(imageBase);
        NativeHomeImageLoader.INSTANCE.loadWithFallback(str, (ImageView) (imageBase != null ? imageBase.getNativeView() : null), str2, str3, size, imageBaseListener, imageBase);
    }

    @Override
    public void getBitmap(String str, String str2, String str3, int i, int i2, ImageLoader.Listener listener) {
        Size size = null;
        if (i > 0 && i2 > 0) {
            size = new Size(i, i2);
        }
        // No view or ImageBase is given here, so the caller gets the drawable only through the
        // wrapped ImageLoader.Listener.
        NativeHomeImageLoader.INSTANCE.loadWithFallback(str, (ImageView) null, str2, str3, size, new ImageLoaderCallbackListener(listener), (ImageBase) null);
    }
}
