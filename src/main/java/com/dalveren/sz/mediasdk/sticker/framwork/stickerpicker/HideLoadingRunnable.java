package com.dalveren.sz.mediasdk.sticker.framwork.stickerpicker;

import android.view.View;

// Runnable for hiding the loading view (posted to handler)
public final class HideLoadingRunnable implements Runnable {
    public final StickerEditorDialogFragment fragment;

    public HideLoadingRunnable(StickerEditorDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Touches a view, so it is posted to the fragment's main-looper handler.
        fragment.loadingView.setVisibility(View.GONE);
    }
}
