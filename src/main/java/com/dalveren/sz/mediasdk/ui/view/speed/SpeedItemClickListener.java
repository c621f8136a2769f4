/*
 * Handles a tap on one speed label of a SpeedPanel. If the tapped index differs from the panel's
 * current one, it records the new index and runs a 150 ms AnimatorSet that slides the buoy view to
 * computeBuoyX(index), while a 0–255 ValueAnimator updates SpeedColorUpdateListener with the old
 * and new labels. In every case it then passes the option's speed to the SpeedTool's ToolDelegate
 * through the panel's callback and reports a tracking event. It writes the panel's public
 * currentIndex and indicatorAnimator fields directly, so it shares that state with the panel.
 */
package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public final class SpeedItemClickListener implements View.OnClickListener {

    /**
     * SpeedPanel.populateItems builds one of these for each label, binding that label's position
     * and its option.
     */
    public final SpeedPanel panel;
    public final int index;
    public final SpeedOption item;

    public SpeedItemClickListener(SpeedPanel panel, int index, SpeedOption item) {
        this.panel = panel;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        SpeedPanel panel = this.panel;
        int index = this.index;
        SpeedOption item = this.item;
        // Read before it is overwritten so the animation knows which label it starts from. Tapping
        // the label that is already selected skips the animation but still reaches the reporting
        // below.
        int currentIndex = panel.currentIndex;
        if (currentIndex != index) {
            panel.currentIndex = index;
            // Cancelling the running set first lets a quick second tap start a fresh slide from
            // the buoy's present translationX.
            if (panel.indicatorAnimator != null) {
                panel.indicatorAnimator.cancel();
            }

            TextView fromView = (TextView) panel.itemContainer.getChildAt(currentIndex);
            TextView toView = (TextView) panel.itemContainer.getChildAt(index);

            panel.indicatorAnimator = new AnimatorSet();

            ObjectAnimator indicatorSlideAnim = ObjectAnimator.ofFloat(panel.buoyView, "translationX", panel.buoyView.getTranslationX(), panel.computeBuoyX(index));

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 255);
            valueAnimator.addUpdateListener(new SpeedColorUpdateListener(fromView, toView));

            panel.indicatorAnimator.setDuration(150).playTogether(indicatorSlideAnim, valueAnimator);
            panel.indicatorAnimator.addListener(new SpeedAnimatorListener(panel, currentIndex, fromView, toView));
            panel.indicatorAnimator.start();
        }

        if (panel.itemClickListener != null) {
            SpeedPanelCallback callBack = (SpeedPanelCallback) panel.itemClickListener;
            SpeedTool speedTool = callBack.tool;
            ToolDelegate toolWrapper = speedTool.toolWrapper;
            if (toolWrapper != null) {
                toolWrapper.setLevel(item.speed);
                String mediaType = toolWrapper.getMediaType();
                // The selected index is reported one-based, so toolWrapper index 0 is sent as 1.
                speedTool.trackLogger.reportFloatEvent(toolWrapper.getEffectId(), mediaType, TrackPageUtils.getCaptureKind(mediaType), toolWrapper.getSelectedIndex() + 1, item.speed);
            }
        }
    }
}
