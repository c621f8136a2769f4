/*
 * Same pattern as StickerImageSizer, applied to imageView4. When the load target's bitmap is
 * ready, imageView4 is laid out from its own drawable's intrinsic size, and a failed load leaves
 * it untouched.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewTarget;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

public class StickerImageSizerAlt extends ImageViewTarget {
    public final ImageView imageView4;

    public StickerImageSizerAlt(ImageView sticker, ImageView imageView4) {
        super(sticker);
        this.imageView4 = imageView4;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    public void onBitmapReady(Bitmap resource) {
        // The bitmap argument is not used. The dimensions come from imageView4's drawable, and a
        // null drawable skips the layout entirely.
        Drawable drawable = imageView4.getDrawable();
        if(drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            StickerUtils.layoutPreviewView(imageView4, width, height);
        }
    }
}
