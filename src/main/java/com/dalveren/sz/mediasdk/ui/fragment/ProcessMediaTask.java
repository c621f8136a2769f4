/*
 * Validates a chosen album picture for a face template. It decodes the file within a size bound
 * chosen by device performance, and requires processBitmap to return a positive result both on the
 * full picture and on a 9:16 crop. It then routes the media to the graphic-process check, the
 * morph check or a plain selection. UI steps are posted through runOnMainThread, while decoding
 * and processing run on the calling thread.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils;

public final class ProcessMediaTask implements Runnable {
  public final AlbumPickerFragment presenter;
  public final SSZLocalMedia media;
  public final boolean forceCrop;
  public final int position;
  public final boolean isVideo;

  @Override
  public final void run() {
    AlbumPickerFragment presenter = this.presenter;
    SSZLocalMedia media = this.media;
    boolean forceCrop = this.forceCrop;
    int position = this.position;
    boolean isVideo = this.isVideo;
    presenter.runOnMainThread(new ShowLoadingDialogRunnable(presenter));
    // Stronger devices decode the picture with larger bounds
    boolean isSupportLargeUnit = CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().getApplicationContext()) >= 450;
    // For example, a performance level of 450 or more decodes within 2048x2048, and a level of 449
    // decodes within 1440x1440.
    int maxWidthHeight = isSupportLargeUnit ? 2048 : 1440;
    Bitmap bitmap = BitmapUtils.decodeBitmapInBounds(media.getPath(), maxWidthHeight, maxWidthHeight);
    // On this path only the toast is posted and the bitmap recycled; no refresh is posted.
    if (presenter.processBitmap(bitmap, false) <= 0) {
      presenter.runOnMainThread(new TemplateFaceToastRunnable(presenter));
      BitmapUtils.recycleBitmap(bitmap);
    } else {
      Bitmap croppedBitmap = BitmapUtils.cropToAspectRatio(bitmap, 9, 16, false);
      if (presenter.processBitmap(croppedBitmap, false) <= 0) {
        presenter.runOnMainThread(new HumanHeadUnfitToastTask(presenter));
      } else if (forceCrop) {
        presenter.checkResForGraphicProcess(position, media, isVideo, false);
      } else if (isVideo) {
        presenter.checkImageForMorph(position, media, false);
      } else {
        presenter.runOnMainThread(new GalleryItemSelectTask(presenter, position, media));
      }

      BitmapUtils.recycleBitmap(croppedBitmap);
      BitmapUtils.recycleBitmap(bitmap);
      presenter.runOnMainThread(new RefreshRunnable(presenter));
    }
  }

  public ProcessMediaTask(AlbumPickerFragment presenter, SSZLocalMedia media, boolean forceCrop, int position, boolean isVideo) {
    this.presenter = presenter;
    this.media = media;
    this.forceCrop = forceCrop;
    this.position = position;
    this.isVideo = isVideo;
  }
}
