/*
 * Recomputes the seek bar's line position as a fraction of its width, from the minimum value's
 * pixel position plus the thumb padding, and then redraws.
 */
package com.dalveren.sz.mediasdk.trim;

public class SeekBarUpdateTask implements Runnable {

    public final RangeSeekBarView seekBarView;

    public SeekBarUpdateTask(RangeSeekBarView seekBarView) {
        this.seekBarView = seekBarView;
    }

    @Override
    public void run() {
        // For example, pixel 100, padding 20 and width 600 give 0.2. A zero width would give a
        // non-finite value.
        seekBarView.normalizedLineValue = (seekBarView.normalizedToPixel(seekBarView.normalizedMinValue) + seekBarView.thumbPadding) / (seekBarView.getWidth() * 1.0F);
        seekBarView.invalidate();
    }
}
