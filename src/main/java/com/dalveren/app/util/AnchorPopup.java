/*
 * Shows a square popup view above a click point inside the activity's content frame. The caller
 * fills the public fields first: activity, targetView and clickLocation are read by show(), and
 * anchorView and endListener are read by the listener classes in this package. show() sizes and
 * positions targetView, hides it with no animation, and attaches it only once, so it can be called
 * again to move it.
 */
package com.dalveren.app.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.helper.ScreenSize;

public class AnchorPopup {
    /**
     * Side length of the square popup, twice ScreenSize.standardSize.
     */
    public static final int defaultSize = (ScreenSize.standardSize * 2);
    public Activity activity;
    public View anchorView;
    public int[] anchorLocation;
    public Animation.AnimationListener endListener;
    public int[] clickLocation;
    public View targetView;

    public AnchorPopup show() {
        int size = defaultSize;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int[] location = this.clickLocation;
        // The box sits above the click point: for a click at (500, 800) and size 120, the margins
        // are left 500 - horizontalOffset and top 680 + verticalOffset.
        layoutParams.setMargins(location[0] - ScreenSize.horizontalOffset, (location[1] - size) + ScreenSize.verticalOffset, 0, 0);
        this.targetView.setLayoutParams(layoutParams);
        // 8 is View.GONE, so the view stays hidden after it is placed.
        this.targetView.setVisibility(8);
        this.targetView.clearAnimation();
        // Adding it only when it has no parent lets repeated calls just update the layout params
        // without adding the view twice.
        if (this.targetView.getParent() == null) {
            try {
                ((ViewGroup) this.activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content)).addView(this.targetView, layoutParams);
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return this;
    }
}
