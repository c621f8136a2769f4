/*
 * Adds the tip to the group, computes the anchor's rect in group coordinates, and leaves
 * positioning to a pre-draw listener that runs once the tip is measured.
 */
package com.dalveren.sz.mediasdk.widget.tips;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.ViewGroup;

public class TipAttachRunnable implements Runnable {
    public final TipBuilder builder;
    public final ViewGroup group;

    public TipAttachRunnable(TipBuilder builder, ViewGroup group) {
        this.builder = builder;
        this.group = group;
    }

    @Override
    public void run() {
        Rect rectInGroup = new Rect();
        this.builder.anchor.getGlobalVisibleRect(rectInGroup);
        Rect globalRect = new Rect();
        Point globalOffset = new Point();
        this.group.getGlobalVisibleRect(globalRect, globalOffset);
        int[] ii = new int[2];
        this.builder.anchor.getLocationOnScreen(ii);
        // Left is taken from the anchor's on-screen location, then every edge is shifted by the
        // group's global offset into group coordinates; e.g. an anchor at x 300 in a group at x
        // 100 gives 200.
        rectInGroup.left = ii[0];
        rectInGroup.top -= globalOffset.y;
        rectInGroup.bottom -= globalOffset.y;
        rectInGroup.left -= globalOffset.x;
        rectInGroup.right -= globalOffset.x;
        this.group.addView(this.builder.tipView, -2, -2);
        this.builder.tipView.getViewTreeObserver().addOnPreDrawListener(new TipPositionPreDraw(this, rectInGroup));
    }
}
