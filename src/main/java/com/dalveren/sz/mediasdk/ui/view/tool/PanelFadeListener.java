/*
 * When an icon-panel animation ends, the scroll view's vertical fading edge is enabled only in
 * fold state 2, and in that state the visible icons are reported. In every state the arrow padding
 * is then reapplied.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class PanelFadeListener extends AnimatorListenerAdapter {

    public final MediaToolIconPanel panel;

    public PanelFadeListener(MediaToolIconPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.scrollView.setVerticalFadingEdgeEnabled(
                MediaToolIconPanel.getFoldStateOf(panel) == 2);
        if (MediaToolIconPanel.getFoldStateOf(panel) == 2) {
            MediaToolIconPanel.reportVisibleIcons(panel);
        }
        //fade end
        MediaToolIconPanel.applyArrowPaddingTo(panel, panel.arrowView);
    }
}
