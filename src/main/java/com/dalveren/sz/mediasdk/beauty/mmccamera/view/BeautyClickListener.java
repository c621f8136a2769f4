/*
 * Click listener that keeps a reference to its MmcBeautyView2 owner but takes no action when
 * clicked.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.view.View;

public class BeautyClickListener implements View.OnClickListener {
  public final MmcBeautyView2 owner;

  public BeautyClickListener(final MmcBeautyView2 owner) {
    this.owner = owner;
  }

  @Override public void onClick(View v) {
    // Consumes the click without any action.
  }
}
