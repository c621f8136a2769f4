/*
 * Runs after layout to measure the icon panel's children and size its scroll view. It writes two
 * height totals into a caller-owned two-slot array, limits the scroll view to the first total, and
 * then makes the panel visible.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Objects;

public final class IconPanelMeasureTask implements Runnable {
    public final /* synthetic */ MediaToolIconPanel panel;
    /**
     * Caller's array, written in place; it needs at least two slots.
     */
    public final /* synthetic */ int[] sizes;

    @Override // java.lang.Runnable
    public final void run() {
        MediaToolIconPanel mediaToolIconPanel = this.panel;
        int[] heights = this.sizes;
        Objects.requireNonNull(mediaToolIconPanel);
        int measuredHeight = 0;
        int measuredHeight2 = 0;
        // Assumes the container has at least five children; a missing child makes getChildAt
        // return null and the loop throws.
        for (int i = 0; i < 5; i++) {
            if (i < 4) {
                measuredHeight += mediaToolIconPanel.iconContainer.getChildAt(i).getMeasuredHeight();
            }
            measuredHeight2 += mediaToolIconPanel.iconContainer.getChildAt(i).getMeasuredHeight();
        }
        heights[0] = measuredHeight;
        // Example: five 40 px children give 160 for slot 0 and 200 minus 10 dp for slot 1.
        heights[1] = measuredHeight2 - MediaUtils.dpToPx(mediaToolIconPanel.getContext(), 10);
        ViewGroup.LayoutParams layoutParams = mediaToolIconPanel.scrollView.getLayoutParams();
        // The scroll view is only as tall as the first four children together.
        layoutParams.height = measuredHeight;
        mediaToolIconPanel.scrollView.setLayoutParams(layoutParams);
        mediaToolIconPanel.setVisibility(0);
    }

    public IconPanelMeasureTask(MediaToolIconPanel mediaToolIconPanel, int[] iArr) {
        this.panel = mediaToolIconPanel;
        this.sizes = iArr;
    }
}
