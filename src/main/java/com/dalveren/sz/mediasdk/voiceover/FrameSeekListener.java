/*
 * Forwards drag events from the frame strip's seek bar to the frame view's listener, and turns the
 * bar's rate into a time within the view's left-to-right range.
 */
package com.dalveren.sz.mediasdk.voiceover;

public final class FrameSeekListener implements SeekBarView.SeekBarListener {
    public final SSZVoiceoverMediaFrameView view;
    public FrameSeekListener(SSZVoiceoverMediaFrameView view) {
        this.view = view;
    }

    @Override
    public void onDragEnd() {
        if (this.view.listener != null) {
            this.view.listener.onDragEnd();
        }

    }

    @Override
    public void onProgressChanged(float rate) {
        if (this.view.listener != null) {
            // Maps the rate to a time along a straight line and truncates it to long. For example,
            // leftTime 1000, rightTime 5000 and rate 0.25 give 4000 × 0.25 + 1000 = 2000.
            this.view.listener.onProgressChanged((long) ((float) (this.view.rightTime - this.view.leftTime) * rate + (float) this.view.leftTime), false, true);
        }

    }

    @Override
    public void onDragStart() {
        if (this.view.listener != null) {
            this.view.listener.onDragStart();
        }

    }

}
