/*
 * Runnable posted 500 ms after layout for Buyer and Youtube stickers. It reads the view's current
 * X/Y and measured size, finds the view's centre, and stores that centre in the vm's pivot as
 * fractions of the container's measured width and height.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public final class StickerPivotTask
    implements Runnable {

  public final StickerManager manager;
  public final View view;
  public final StickerVm vm;

  @Override
  public final void run() {
    StickerManager stickerManager = this.manager;
    View stickerView = this.view;
    StickerVm stickerVm = this.vm;

    int left = (int) stickerView.getX();
    int centerX = left + (stickerView.getMeasuredWidth() / 2);

    int top = (int) stickerView.getY();
    int centerY = top + (stickerView.getMeasuredHeight() / 2);

    // Example: X 440 and width 200 in a 1080-wide container give centre 540 and pivot 0.5. X and Y
    // are truncated to int first.
    stickerVm.setPivotXPos(centerX / (float) stickerManager.stickerHost.getOperateView()
        .getContainer().getMeasuredWidth());
    stickerVm.setPivotYPos(centerY / (float) stickerManager.stickerHost.getOperateView()
        .getContainer().getMeasuredHeight());
  }
  public StickerPivotTask(StickerManager manager, View view, StickerVm vm) {
    this.manager = manager;
    this.view = view;
    this.vm = vm;
  }
}
