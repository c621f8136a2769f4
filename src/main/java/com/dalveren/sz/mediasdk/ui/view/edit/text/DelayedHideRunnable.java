package com.dalveren.sz.mediasdk.ui.view.edit.text;

/**
 * The delayed half of {@link TextStickerController#hide(boolean)}: clears the text view's alpha
 * unless the sticker was shown again in the meantime.
 */
public final class DelayedHideRunnable implements Runnable {
    public final TextStickerController controller;

    public DelayedHideRunnable(TextStickerController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (!controller.visible) {
            controller.textItemView.setAlpha(0.0f);
        }
    }
}
