/*
 * Passes each progress change of the seek bar, with whether the user caused it, to the owner's
 * applyBeautyLevel. The start and stop tracking events are ignored.
 */
package com.dalveren.sz.mediasdk.beauty.mmccamera.view;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.widget.SSZMarkIndicatorSeekBar;

public class SeekBarChangeListener implements SSZMarkIndicatorSeekBar.SeekBarListener {
  public final MmcBeautyView2 owner;

  public SeekBarChangeListener(final MmcBeautyView2 owner) {
    this.owner = owner;
  }

  @Override public void onProgressChanged(final SeekBar seekBar, final int progress,
      final boolean fromUser) {
    owner.applyBeautyLevel(progress, fromUser);
  }

  @Override public void onStartTrackingTouch(final SeekBar seekBar) {

  }

  @Override public void onStopTrackingTouch(final SeekBar seekBar) {

  }
}
