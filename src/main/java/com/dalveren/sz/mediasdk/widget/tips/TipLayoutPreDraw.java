/*
 * One-shot pre-draw hook: once a relayout has been measured, it positions the tip against the rect
 * and unregisters itself. Returning false skips this frame's draw.
 */
package com.dalveren.sz.mediasdk.widget.tips;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public class TipLayoutPreDraw implements ViewTreeObserver.OnPreDrawListener {

    public final TipBuilder.TipView tipView;
    public final Rect rect;


    public TipLayoutPreDraw(TipBuilder.TipView tipView, Rect rect) {
        this.tipView = tipView;
        this.rect = rect;
    }

    @Override
    public boolean onPreDraw() {
        tipView.positionTip(this.rect);
        tipView.getViewTreeObserver().removeOnPreDrawListener(this);
        return false;
    }
}
