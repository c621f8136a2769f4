/*
 * Click handler for image cells. It reports the selection only when the adapter has a listener and
 * the holder's image has loaded, passing the size StickerImageTarget recorded and the position
 * captured at bind time.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;

// Click listener for image sticker items, created in onBindViewHolder()
public final class StickerClickListener implements View.OnClickListener {
    public final StickerAdapter adapter;
    public final StickerAdapter.ImageViewHolder holder;
    public final int position;
    public final StickerIcon icon;

    public StickerClickListener(StickerAdapter adapter, StickerAdapter.ImageViewHolder holder, int position, StickerIcon icon) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
        this.icon = icon;
    }

    @Override
    public final void onClick(View v) {
        StickerAdapter stickerAdapter = adapter;
        StickerAdapter.ImageViewHolder vh = holder;
        int thePosition = position;
        StickerIcon theSticker = icon;
        // The listener is cast to StickerPickerCallback, so any other listener type set on the
        // adapter throws here.
        if (stickerAdapter.itemClickListener != null && vh.loaded) {
            ((StickerPickerCallback) stickerAdapter.itemClickListener).onStickerSelected(thePosition, theSticker, vh.imageWidth, vh.imageHeight);
        }
    }
}
