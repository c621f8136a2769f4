package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the speed panel's fade-out: the faded panel is made invisible, as SpeedTool hides it.
 */
public final class SpeedPanelHideListener extends AnimatorListenerAdapter {
    public final SpeedTool speedTool;

    public SpeedPanelHideListener(SpeedTool speedTool) {
        this.speedTool = speedTool;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        speedTool.panel.setVisibility(View.INVISIBLE);
    }
}
