package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZStickerDurationView;

/**
 * The duration view's top-bar action callback (save and close); it reaches the owning page through
 * activity.
 */
public class StickerDurationActionCallback implements SSZStickerDurationView.DurationListener {
    public final SSZMediaStickerDurationActivity activity;

    public StickerDurationActionCallback(final SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }
}
