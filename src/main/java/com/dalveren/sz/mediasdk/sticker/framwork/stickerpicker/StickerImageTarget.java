/*
 * Image-loader target for image cells. Once a bitmap is ready, it records the ImageView drawable's
 * intrinsic size in the holder and marks the holder loaded, so StickerClickListener will forward
 * clicks.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageViewTarget;

// ImageViewTarget for loading sticker images, created in onBindViewHolder()
public class StickerImageTarget extends ImageViewTarget {
    public final StickerAdapter.ImageViewHolder holder;

    public StickerImageTarget(StickerAdapter adapter, ImageView imageView, StickerAdapter.ImageViewHolder holder) {
        super(imageView);
        this.holder = holder;
    }

    @Override
    public void onBitmapReady(Bitmap resource) {
        Drawable drawable = holder.imageView.getDrawable();
        // The size comes from the view's drawable, not the bitmap argument; with no drawable,
        // loaded stays false and clicks are ignored.
        if (drawable == null) {
            return;
        }
        holder.imageHeight = drawable.getIntrinsicHeight();
        holder.imageWidth = drawable.getIntrinsicWidth();
        holder.loaded = true;
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        // Nothing to do when loading fails
    }
}
