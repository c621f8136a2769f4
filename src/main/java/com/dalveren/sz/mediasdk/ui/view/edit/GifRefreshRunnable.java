/*
 * Restarts every GIF sticker on the fragment's edit layer from its beginning by calling resetGif
 * on each one's gif image view. Stickers of other types are left untouched. Needs both the edit
 * layer and the bottom-bar entity to be present.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifStickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;

import java.util.List;

public final class GifRefreshRunnable implements Runnable {
    public final SSZMediaVideoEditFragment fragment;

    public GifRefreshRunnable(SSZMediaVideoEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        EditLayer editLayer = fragment.editLayer;
        MediaEditBottomBarEntity entity = fragment.viewModel.bottomBarEntity;
        List<StickerVm> stickerVmArrayList = editLayer.stickerInstance.getAllStickers();
        entity.getTrimmerEntity();
        // A null or empty sticker list means there is nothing to reset.
        if (stickerVmArrayList != null && stickerVmArrayList.size() > 0) {
            for (StickerVm stickerVm : stickerVmArrayList) {
                if (stickerVm instanceof GifStickerVm) {
                    GifStickerVm gifStickerVm = (GifStickerVm) stickerVm;
                    // Each GIF sticker view must contain a gif_image view, because the lookup
                    // result is used without a null check.
                    SSZMediaGifImageView gifImageView = gifStickerVm.getStickerView().findViewById(R.id.gif_image);
                    gifImageView.resetGif();
                }
            }
        }

    }
}
