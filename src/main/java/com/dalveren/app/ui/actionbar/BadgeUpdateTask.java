/*
 * Runnable that repositions a BadgeView for a given count, capturing its three inputs at
 * construction so it can be posted and run later. When visible, it measures the badge and places
 * it at the top-end corner of its parent, using dot or numeric spacing from ScreenSize. Otherwise
 * it defers to AppUtils.layoutBadgeView.
 */
package com.dalveren.app.ui.actionbar;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.design.badgeview.BadgeView;

public final class BadgeUpdateTask implements Runnable {

    public final boolean visible;
    public final BadgeView badgeView;
    public final int count;

    @Override
    public final void run() {
        boolean visible = this.visible;
        BadgeView badgeView = this.badgeView;
        int count = this.count;
        if (visible) {
            int endMargin = 0;
            // Without a parent there is no width to align against, so only requestLayout runs.
            if (badgeView.getParent() != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) badgeView.getLayoutParams();
                // Two zero specs are UNSPECIFIED, which lets the badge report its natural size.
                badgeView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                if (badgeView.dotMode) {
                    endMargin = ScreenSize.dotMarginEnd;
                    // The left edge puts the dot's right side endMargin pixels inside the parent's
                    // width; for example, width 48, dotSize 8 and margin 4 give left 36.
                    int left = (((View) badgeView.getParent()).getLayoutParams().width - ScreenSize.dotSize) - endMargin;
                    int top = ScreenSize.dotMarginTop;
                    badgeView.layout(left, top, left + ScreenSize.dotSize, ScreenSize.dotSize + top);
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.rightMargin = endMargin;
                    marginLayoutParams.setMarginEnd(endMargin);
                } else {
                    // Counts above 99 leave endMargin at 0, so the wider badge sits flush against
                    // the parent's end.
                    if (count <= 99) {
                        endMargin = ScreenSize.badgeMarginEnd;
                    }
                    int left = (((View) badgeView.getParent()).getLayoutParams().width - badgeView.getMeasuredWidth()) - endMargin;
                    int top = ScreenSize.badgeMarginTop;
                    badgeView.layout(left, top, badgeView.getMeasuredWidth() + left, badgeView.getMeasuredHeight() + top);
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.rightMargin = endMargin;
                    marginLayoutParams.setMarginEnd(endMargin);
                }
            }
            badgeView.requestLayout();
            return;
        }
        AppUtils.layoutBadgeView(badgeView, count);
    }

    public BadgeUpdateTask(boolean visible, BadgeView badgeView, int count) {
        this.visible = visible;
        this.badgeView = badgeView;
        this.count = count;
    }
}
