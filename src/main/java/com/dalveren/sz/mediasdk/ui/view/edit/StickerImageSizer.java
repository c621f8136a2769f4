/*
 * An ImageViewTarget that, once a bitmap is ready, resizes imageView3 to the intrinsic size of
 * that view's current drawable through StickerUtils.layoutPreviewView. Load failures are ignored.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewTarget;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

public class StickerImageSizer extends ImageViewTarget {
    public final ImageView imageView3;

    public StickerImageSizer(ImageView sticker, ImageView imageView3) {
        super(sticker);
        this.imageView3 = imageView3;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapReady(Bitmap resource) {
        // The size comes from the drawable already on imageView3, not from the loaded bitmap. With
        // no drawable nothing happens, and a drawable without an intrinsic size reports -1.
        Drawable drawable = imageView3.getDrawable();
        if(drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            StickerUtils.layoutPreviewView(imageView3, width, height);
        }
    }
}
