/*
 * Checks a chosen local media file for a head before it can be selected. It shows the loading
 * dialog, decodes the file and runs head detection on the calling thread, then posts either the
 * item selection or a head toast to the main thread. A refresh is posted last in every case,
 * including when decoding yields no bitmap, which shows no toast.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.videoengine.graphicprocess.BigHeadProcessor;

public final class ProcessCoverTask implements Runnable {
  public final AlbumPickerFragment presenter;
  public final SSZLocalMedia media;
  public final int position;

  @Override
  public final void run() {
    AlbumPickerFragment presenter = this.presenter;
    SSZLocalMedia media = this.media;
    int position = this.position;
    presenter.runOnMainThread(new ShowLoadingDialogRunnable(presenter));
    Bitmap bitmap = BitmapUtils.decodeBitmapDefault(media.getPath());
    if (bitmap != null) {
      if (BigHeadProcessor.detectHeadInBitmap(bitmap, true)) {
        presenter.runOnMainThread(new GalleryItemSelectTask(presenter, position, media));
      } else {
        presenter.runOnMainThread(new HumanHeadToastTask(presenter));
      }
    }

    presenter.runOnMainThread(new RefreshRunnable(presenter));
  }

  public ProcessCoverTask(AlbumPickerFragment presenter, SSZLocalMedia media, int position) {
    this.presenter = presenter;
    this.media = media;
    this.position = position;
  }
}
