package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageLoadListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Reports the image load result for one sticker to the host's sticker handler. Failures go to
 * onStickerLoadFailed and successes go to the load callback.
 */
public class ImageLoadCallback implements ImageLoadListener {
  public final ImageStickerComponent component;
  public final ImageStickerVm vm;

  public ImageLoadCallback(ImageStickerComponent component, ImageStickerVm vm) {
    this.component = component;
    this.vm = vm;
  }

  @Override
  public void onError() {
    component.host.stickerHandler.onStickerLoadFailed(vm);
    MediaUtils.logInfo("ImageStickerComponent", "onError");
  }

  @Override
  public void onSuccess() {
    component.host.stickerHandler.loadCallback.onStickerLoaded(vm);
    MediaUtils.logInfo("ImageStickerComponent", "onSuccess");
  }
}
