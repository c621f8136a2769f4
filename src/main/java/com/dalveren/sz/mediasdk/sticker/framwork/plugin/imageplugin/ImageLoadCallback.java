package com.dalveren.sz.mediasdk.sticker.framwork.plugin.imageplugin;

import com.dalveren.sz.mediasdk.mediautils.loader.ImageLoadListener;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Reports the image load result for one sticker to the manager's host. A failure is reported as a
 * failed download of the sticker's id; a success binds the sticker, so the host prepares it.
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
    component.host.manager.stickerHost.onDownloadFailed(vm.id);
    MediaUtils.logInfo("ImageStickerComponent", "onError");
  }

  @Override
  public void onSuccess() {
    component.host.manager.stickerHost.bindSticker(vm);
    MediaUtils.logInfo("ImageStickerComponent", "onSuccess");
  }
}
