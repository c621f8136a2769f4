package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.view.View;

/**
 * Consumes taps without any action. The owner argument is not stored.
 */
public class NoOpClickListener implements View.OnClickListener {
  public NoOpClickListener(final MmcBeautyView2 owner) {

  }

  @Override public void onClick(View v) {
    // Consumes the click without any action.
  }
}
