/*
 * Deferred hide for an image sticker: the image is made transparent only if the component is still
 * hidden when the task runs.
 */
package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

public final class HideImageTask implements Runnable {
  public final ImageStickerComponent holder;

  public HideImageTask(ImageStickerComponent holder) {
    this.holder = holder;
  }

  @Override
  public final void run() {
    if (!holder.visible) {
      holder.imageView.setImageAlpha(0);
    }
  }
}
