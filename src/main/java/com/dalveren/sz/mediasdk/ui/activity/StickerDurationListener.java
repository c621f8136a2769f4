/*
 * Duration view listener bound to an SSZMediaStickerDurationActivity; it only stores the activity
 * and overrides no listener methods here.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZStickerDurationView;

public class StickerDurationListener implements SSZStickerDurationView.DurationListener {
    public final SSZMediaStickerDurationActivity activity;

    public StickerDurationListener(final SSZMediaStickerDurationActivity activity) {
        this.activity = activity;
    }

}
