/*
 * Runs once before the tip's first draw, when its measured width is known, and fits the tip beside
 * the anchor rect within the group's width. A LEFT or RIGHT tip that would overflow is narrowed,
 * while a TOP or BOTTOM tip is kept inside the group by shifting the anchor rect it centers on.
 * When layout params or alignment change, positioning waits for the next pre-draw via
 * TipLayoutPreDraw; otherwise positionTip is called at once.
 */
package com.dalveren.sz.mediasdk.widget.tips;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Objects;

public class TipPositionPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final TipAttachRunnable attachRunnable;
    public final Rect rect;

    public TipPositionPreDraw(TipAttachRunnable attachRunnable, Rect rect) {
        this.attachRunnable = attachRunnable;
        this.rect = rect;
    }

    @Override
    public boolean onPreDraw() {
        TipBuilder.TipView tipView = this.attachRunnable.builder.tipView;
        Rect anchorRect = this.rect;
        int groupWidth = this.attachRunnable.group.getWidth();

        Objects.requireNonNull(tipView);
        // The unshifted anchor is kept on the tip; only the copy rectx is adjusted.
        tipView.anchorRect = new Rect(anchorRect);
        Rect rectx = new Rect(anchorRect);
        TipBuilder.TipAlign tipAlign = TipBuilder.TipAlign.CENTER;
        tipView.getGlobalVisibleRect(new Rect());
        ViewGroup.LayoutParams layoutParams = tipView.getLayoutParams();
        boolean isReLayout = false;
        // A LEFT tip with too little room goes to the else branch; e.g. anchor left 400, tip width
        // 500 and offset 10 give a width of 400 - 30 - 10 = 360.
        if (tipView.position != TipBuilder.TipPosition.LEFT || tipView.getWidth() <= rectx.left) {
            if (tipView.position == TipBuilder.TipPosition.RIGHT && rectx.right + tipView.getWidth() > groupWidth) {
                int i = groupWidth - rectx.right;
                // A RIGHT tip is narrowed the same way, to the space right of the anchor less 30
                // and the offset.
                layoutParams.width = (i - 30) - tipView.offset;
                isReLayout = true;
            } else {
                TipBuilder.TipPosition tipPosition = tipView.position;
                if (tipPosition == TipBuilder.TipPosition.TOP || tipPosition == TipBuilder.TipPosition.BOTTOM) {
                    int left = rectx.left;
                    int right = rectx.right;
                    float x = rectx.centerX() + (((float) tipView.getWidth()) / 2.0f);
                    int xOffset;
                    // Example: group width 1000, anchor centerX 950 and tip width 200 give 950 +
                    // 100 = 1050, which exceeds 1000. The rect shifts left by 50, so the tip
                    // centers on 900 and spans 800 to 1000.
                    if (x > ((float) groupWidth)) {
                        float m = (((float) rectx.centerX()) + (((float) tipView.getWidth()) / 2.0f)) - ((float) groupWidth);
                        left = (int) (((float) left) - m);
                        right = (int) (((float) right) - m);
                        tipView.setAlign(tipAlign);
                        isReLayout = true;
                    } else if (((float) rectx.centerX()) - (((float) tipView.getWidth()) / 2.0f) < 0.0f) {
                        float m2 = 0.0f - (((float) rectx.centerX()) - (((float) tipView.getWidth()) / 2.0f));
                        left = (int) (((float) left) + m2);
                        right = (int) (((float) right) + m2);
                        tipView.setAlign(tipAlign);
                        isReLayout = true;
                    }
                    // Clamping keeps the shifted rect inside 0..groupWidth.
                    if (right > groupWidth) {
                        xOffset = groupWidth;
                    } else {
                        xOffset = right;
                    }
                    if (left < 0) {
                        left = 0;
                    }
                    rectx.left = left;
                    rectx.right = xOffset;
                }
            }
        } else {
            layoutParams.width = (rectx.left - 30) - tipView.offset;
            isReLayout = true;
        }
        tipView.setLayoutParams(layoutParams);
        tipView.postInvalidate();
        if (!isReLayout) {
            tipView.positionTip(rectx);
        } else {
            // A new width or alignment must be measured first, so positioning waits for the next
            // pre-draw.
            tipView.getViewTreeObserver().addOnPreDrawListener(new TipLayoutPreDraw(tipView, rectx));
        }
        this.attachRunnable.builder.tipView.getViewTreeObserver().removeOnPreDrawListener(this);
        // Returning false cancels this draw, so the tip is not shown before it is positioned.
        return false;
    }
}
