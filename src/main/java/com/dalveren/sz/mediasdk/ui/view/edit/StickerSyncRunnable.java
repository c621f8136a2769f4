/*
 * Posted task that copies the stickers carried by the render entity into the edit layer. It acts
 * only when the render entity's compressed sticker list and the layer's sticker list differ in
 * size; a null layer list counts as zero.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;

/**
 * transfer media render stickerCompressEntity into the editView
 */
public class StickerSyncRunnable implements Runnable {
    public final EditLayer editLayer;

    public StickerSyncRunnable(EditLayer editLayer) {
        this.editLayer = editLayer;
    }

    @Override
    public void run() {
        //check if carryover sticker from render
        if (editLayer.entity != null
                && editLayer.entity.getMediaRenderEntity() != null
                && editLayer.entity.getMediaRenderEntity().getStickerCompressEntityList() != null
                && editLayer.entity.getMediaRenderEntity().getStickerCompressEntityList().size() !=
                (editLayer.stickerInstance.getAllStickers() == null ? 0 : editLayer.stickerInstance.getAllStickers().size())) {
            // For example, a render list of three against zero layer stickers adds all three.
            // Equal sizes add nothing, and entries without a sticker are skipped.
            for (StickerCompressEntity entity : editLayer.entity.getMediaRenderEntity().getStickerCompressEntityList()) {
                StickerVm stickerVm = entity.getStickerVm();
                if (stickerVm == null) {
                    continue;
                }
                stickerVm.resetMoveTime();
                // A sticker's existing trim mapping is kept. The entry's params are stored only
                // when no mapping exists and the params are non-null.
                if (!editLayer.trimParamsMap.containsKey(stickerVm) && entity.getStickerTrimParams() != null) {
                    editLayer.trimParamsMap.put(stickerVm, entity.getStickerTrimParams());
                }
                editLayer.isNewText = true;
                editLayer.stickerInstance.addSticker(stickerVm);
            }
        }
    }
}
