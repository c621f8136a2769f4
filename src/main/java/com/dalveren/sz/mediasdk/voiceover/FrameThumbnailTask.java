/*
 * Runnable that carries one decoded thumbnail and, when run on whatever thread it is posted to,
 * hands it to the frame adapter at its slot index.
 */
package com.dalveren.sz.mediasdk.voiceover;

import android.graphics.Bitmap;

public final class FrameThumbnailTask implements Runnable {
    public final SSZVoiceoverMediaFrameView view;
    public final int index;
    public final Bitmap bitmap;

    public FrameThumbnailTask(SSZVoiceoverMediaFrameView view, int index, Bitmap bitmap) {
        this.view = view;
        this.index = index;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.view.getFrameAdapter().setBitmap(this.index, this.bitmap);
    }
}
