/*
 * Background check started by MmcBeautyView.onHide: it rebuilds the concatenated item values and
 * calls onItemsChanged when they differ from the snapshot taken in onShow.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import com.dalveren.sz.mediasdk.beauty.mmccamera.beautyitem.BeautyItem;

public class SelectionChangeChecker implements Runnable {
  public final MmcBeautyView view;

  public SelectionChangeChecker(MmcBeautyView mmcBeautyView) {
    this.view = mmcBeautyView;
  }

  @Override public void run() {
    StringBuilder tempSb = new StringBuilder();
    if (view.beautyAdapter != null && view.beautyAdapter.getItems() != null
        && view.beautyAdapter.getItems().size() > 0) {
      for (BeautyItem beautyItem : view.beautyAdapter.getItems()) {
        tempSb.append(beautyItem.value);
      }
    }
    //判断美颜是否有变化

    if (!tempSb.toString().equals(view.snapshot.toString())) {
      if (view.callback != null) {
        view.callback.onItemsChanged();
      }
    }
  }
}
