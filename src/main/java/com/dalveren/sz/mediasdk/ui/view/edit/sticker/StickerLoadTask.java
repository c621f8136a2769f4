/*
 * Reapplies an image that has already been rendered to an image sticker on the edit layer. It
 * takes the file recorded for the sticker's URL in the owner's urlToPath and falls back to the
 * sticker's cover cache path.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.sticker;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin.ImageStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;

public class StickerLoadTask implements Runnable {
    public final StickerCompressManager owner;
    public final StickerVm stickerVm;
    public final EditLayer layer;

    public StickerLoadTask(StickerCompressManager owner, StickerVm stickerVm, EditLayer layer) {
        this.owner = owner;
        this.stickerVm = stickerVm;
        this.layer = layer;
    }

    @Override
    public void run() {
        // Stickers that are not image stickers, and image stickers with neither path set, are left
        // untouched. Whether the file still exists is not checked here.
        if (stickerVm instanceof ImageStickerVm) {
            String path = owner.urlToPath.get(((ImageStickerVm) stickerVm).url);
            if (TextUtils.isEmpty(path)) {
                path = stickerVm.coverCachePath;
            }
            if (!TextUtils.isEmpty(path)) {
                layer.updateGifOrImageSticker(stickerVm, path);
            }
        }
    }
}
