/*
 * Retry path, run on the sticker executor: it clears the error state, shows loading and pulls the
 * request model, then either applies the icons or shows the fail tab, possibly with a toast. Every
 * view change goes through the fragment's main-looper handler, and hiding the loading view is
 * posted last, even when the model is null.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel;

// Runnable that fetches stickers again after a retry click (run on the sticker executor)
public final class FetchStickersRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public FetchStickersRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.showErrorState(false);
        fragment.handler.post(new ShowLoadingRunnable(fragment));
        StickerRequestModel model = fragment.stickerConfig.getRequestModel();
        if (model != null) {
            fragment.stickerIcons = model.getStickerIcons();
            if (fragment.iconStore != null) {
                fragment.iconStore.stickerIcons = fragment.stickerIcons;
            }
            // Example: result code 0 with five icons and listMode off applies the icons; code 0
            // with an empty list, or listMode on, falls to the error branch.
            if (model.getResultCode() == 0 && fragment.stickerIcons != null && fragment.stickerIcons.size() > 0
                    && !fragment.listMode) {
                fragment.showErrorState(false);
                fragment.handler.post(new SetAdapterStickersRunnable(fragment));
            } else {
                fragment.showErrorState(true);
                // Without network the network toast is posted; with network, only result code 1
                // adds the loading-failed task, so code 0 with an empty list shows just the fail
                // tab.
                if (!NetworkUtils.isNetworkAvailable()) {
                    fragment.handler.post(new ToastNetworkErrorTask(fragment));
                } else if (model.getResultCode() == 1) {
                    fragment.handler.post(new MagicLoadingFailedTask(fragment));
                }
            }
        }
        fragment.handler.post(new HideLoadingRunnable(fragment));
    }
}
