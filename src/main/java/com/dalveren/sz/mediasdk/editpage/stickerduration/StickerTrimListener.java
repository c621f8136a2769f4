/*
 * Callbacks for a sticker's trim start, end, confirmation and removal and for its label, with
 * queries for trim availability, dragging and the allowed duration bounds.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerTrimListener {
    void onTrimStart(StickerVm sticker);
    void onTrimEnd(StickerVm sticker);
    void setTrimming(boolean isTrim, StickerVm sticker);
    void onTrimConfirmed(StickerVm sticker);
    boolean isTrimEnabled();
    void setLabel(StickerVm sticker, String label);

    boolean isDragging();

    void onStickerRemoved(StickerVm sticker);

    long getMinDuration();
    long getMaxDuration();
}
