/*
 * First load, run on the sticker executor when the fragment opens with no icons. It stores the
 * fetched icons in both the fragment and iconStore, then always posts the loading hide and calls
 * scheduleGifLoad from the executor's thread.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerRequestModel;

// Runnable that fetches stickers when the list is first shown (run on the sticker executor)
public final class RetryFetchRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public RetryFetchRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        StickerPickerDataModel worker = fragment.iconStore;
        StickerRequestModel model = fragment.stickerConfig.getRequestModel();
        // Both the model and iconStore must be non-null; otherwise the icons stay unchanged and
        // only the trailing hide and GIF steps run.
        if (model != null && worker != null) {
            fragment.stickerIcons = model.getStickerIcons();
            worker.stickerIcons = fragment.stickerIcons;
            if (model.getResultCode() == 0 && fragment.stickerIcons != null && fragment.stickerIcons.size() > 0
                    && !fragment.listMode) {
                fragment.handler.post(new ApplyStickersOnLoadRunnable(fragment));
            }
            // Unlike FetchStickersRunnable, this shows the error tab only for a null or empty
            // list, so a non-empty list in listMode is not applied and no error is shown.
            if ((fragment.stickerIcons == null || fragment.stickerIcons.size() <= 0)) {
                fragment.showErrorState(true);
                if (!NetworkUtils.isNetworkAvailable()) {
                    fragment.handler.post(new ToastNetworkErrorTask(fragment));
                } else if (model.getResultCode() == 1) {
                    fragment.handler.post(new MagicLoadingFailedTask(fragment));
                }
            }
        }

        // After data refresh, just attempt GIF sticker rendering
        fragment.handler.post(new HideLoadingAfterFetchRunnable(fragment));
        // scheduleGifLoad sees the refreshed stickerIcons, so a non-empty fetch leads to
        // dismissPicker and an empty one leads to onEnterEdit.
        fragment.scheduleGifLoad();
    }
}
