package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;

// Runnable for hiding the loading view after fetch (posted to handler)
public final class HideLoadingAfterFetchRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public HideLoadingAfterFetchRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Posted by RetryFetchRunnable after every first fetch, whatever the result.
        fragment.loadingView.setVisibility(View.GONE);
    }
}
