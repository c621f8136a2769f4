/*
 * Runnable that places a sticker view in its container after addSticker posts it 100 ms after
 * attaching. For most types it turns the vm's pivot fractions into absolute X/Y, centring the view
 * on that point. For Buyer and Youtube stickers it instead schedules a StickerPivotTask 500 ms
 * later, which derives the pivot from where the view ended up. It then applies scale, rotation and
 * visibility, carries out a pending hide, reports the selection and sets hasInit.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.Arrays;
import java.util.List;

public final class StickerLayoutTask
    implements Runnable {

  public final StickerManager manager;
  public final StickerVm vm;
  public final View view;

  @Override
  public final void run() {
    StickerManager stickerManager = this.manager;
    StickerVm stickerVm = this.vm;
    View stickerView = this.view;
    // These types derive their pivot from the view position after a delay
    List<Integer> mentionList = Arrays.asList(new Integer[]{StickerType.Buyer.code,StickerType.Youtube.code});
    if (!(mentionList.contains(stickerVm.type))) {
      ViewGroup container = stickerManager.stickerHost.getOperateView()
          .getContainer();
      int childWidth = stickerView.getMeasuredWidth();
      int childHeight = stickerView.getMeasuredHeight();
      // A view not measured yet (both sizes zero or less) falls back to the size cached on the vm
      // by an earlier pass; otherwise the fresh size is cached for next time.
      if (childWidth <= 0 && childHeight <= 0) {
        childWidth = stickerVm.measuredWidth;
        childHeight = stickerVm.measuredHeight;
      } else {
        stickerVm.measuredHeight = childHeight;
        stickerVm.measuredWidth = childWidth;
      }
      // Example: pivot 0.5 in a 1080-wide container with a 200-wide view gives left = 540 - 100 =
      // 440.
      float left = stickerVm.getPivotXPos() * container.getMeasuredWidth()
          - (childWidth / 2f);
      float top = stickerVm.getPivotYPos() * container.getMeasuredHeight()
          - (childHeight / 2f);
      stickerView.setX(left);
      stickerView.setY(top);
      MediaUtils.logInfo("StickerManager",
          ("SSZMediaStickerDurationView #setStickerSize setX:" + left) + " ,setY:"
              + top + " ,info.getPivotXPos:" + stickerVm.getPivotXPos() + " ,info.getPivotYPos:"
              + stickerVm.getPivotYPos() + " ,container.getMeasuredWidth:"
              + container.getMeasuredWidth() + " ,container.getMeasuredHeight:"
              + container.getMeasuredHeight() + " ,child.getMeasuredWidth():" + childWidth
              + " ,child.getMeasuredHeight():" + childHeight);
    } else{
      stickerManager.handler.postDelayed(new StickerPivotTask(stickerManager,stickerView,stickerVm),500L);
    }
    stickerView.setScaleX(stickerVm.getScale());
    stickerView.setScaleY(stickerVm.getScale());
    stickerView.setRotation(stickerVm.getAngle());

    // With controlVisibile false the view is always shown, undoing the INVISIBLE set in
    // addSticker.
    if (!stickerVm.controlVisibile) {
      stickerView.setVisibility(View.VISIBLE);
    } else {
      stickerView.setVisibility(stickerVm.defaultVisibile);
    }

    if (stickerVm.hideSticker) {
      stickerVm.getComponent().hide(false);
      stickerVm.hideSticker = false;
    }
    stickerManager.stickerHost.getOperateView().onSelected(stickerVm);
    // StickerShapeListener reports changes only once hasInit is true, so gesture updates before
    // this line are stored silently.
    stickerVm.hasInit = true;
  }

  public StickerLayoutTask(StickerManager manager, StickerVm vm, View view) {
    this.manager = manager;
    this.vm = vm;
    this.view = view;
  }
}
