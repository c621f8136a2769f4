package com.dalveren.sz.mediasdk.sticker;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerContainer {
    void attachView(View view);

    ViewGroup getContainer();

    void onViewChanged(View view, StickerVm selectedVm, boolean forceSync);

    default void onRemoved(StickerVm sticker) {
        StickerViewHelper.animateOut(this, sticker);
    }

    default void onPositionChanged(StickerVm stickerVm, int pos) {
        StickerViewHelper.animateIn(this, stickerVm, pos);
    }

    /**
     * StickerShapeListener calls this after a gesture has moved, scaled or turned the sticker.
     */
    default void onStickerChanged(StickerVm stickerVm) {
    }

    void onSelected(StickerVm selectedVm);

    /**
     * StickerManager calls this for a sticker whose plugin does not allow resizing; the operate
     * views here draw no resize handle, so there is nothing to turn off by default.
     */
    default void disableResize() {
    }

    void onDismiss();

    /**
     * StickerScaleListener turns this on at scale begin and off at scale end.
     */
    void setOperateVisible(boolean visible);

    int[] getCenterLocation();

    void setDeleteEnabled(boolean enabled);

    void setMoveEnabled(boolean enabled);

    /**
     * May be null; StickerScaleListener checks for that before reading it.
     */
    ViewGroup getDeleteView();

    View getSourceView();
}
