package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;

/**
 * Runs on the compress manager's executor for a sticker the layer has no entity for yet: renders
 * it and stores its compress entity in the layer's map. The layer's views are not touched here.
 */
public class StickerCompressTask implements Runnable {
    public final StickerCompressManager owner;
    public final StickerVm stickerVm;
    public final EditLayer layer;

    public StickerCompressTask(StickerCompressManager owner, StickerVm stickerVm, EditLayer layer) {
        this.owner = owner;
        this.stickerVm = stickerVm;
        this.layer = layer;
    }

    @Override
    public void run() {
        owner.createCompressEntity(stickerVm, layer, false);
    }
}
