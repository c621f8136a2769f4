package com.dalveren.sz.mediasdk.ui.view.speed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends the speed panel's fade-in: the panel stays visible at full alpha.
 */
public final class SpeedPanelShowListener extends AnimatorListenerAdapter {
    public final SpeedTool speedTool;

    public SpeedPanelShowListener(SpeedTool speedTool) {
        this.speedTool = speedTool;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        speedTool.panel.setAlpha(1.0f);
        speedTool.panel.setVisibility(View.VISIBLE);
    }
}
