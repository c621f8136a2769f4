/*
 * Shows or hides two dim overlays on the home screen, one over the action bar at the top and one
 * over the bottom tab bar, and answers whether a given react tag belongs to the home tab. The
 * overlays are inflated once into the activity's content frame and afterwards only recoloured and
 * toggled.
 */
package com.dalveren.app.ui.home.handler;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeTabController;
import com.dalveren.ar.R;

public class HomeDimOverlayHandler extends BaseHomeHandler {
    public final HomeActivity home;

    /**
     * Both stay null until the first enabled call that passes all checks; after that they are
     * reused and never re-added or resized.
     */
    public View topOverlay;
    public View bottomOverlay;

    public HomeDimOverlayHandler(HomeActivity home) {
        this.home = home;
    }

    public void updateDimOverlay(boolean enabled, int color) {
        // Disabling only hides overlays that already exist; it needs no controller and creates
        // nothing.
        if (!enabled) {
            if (topOverlay != null) {
                topOverlay.setVisibility(View.GONE);
            }
            if (bottomOverlay != null) {
                bottomOverlay.setVisibility(View.GONE);
            }
            return;
        }

        HomeTabController homeViewController = home.homeViewController;

        if (homeViewController == null) {
            return;
        }

        View actionBar = home.drawerPageView.getActionBar();
        View anchor;
        // The bottom overlay copies the size of whichever bar is in use, either the native tab
        // layout or the bottom navigation view.
        if (homeViewController.useNativeTabBar) {
            anchor = homeViewController.bottomTabLayout;
        } else {
            anchor = homeViewController.bottomNavView;
        }

        // Overlays are shown only when an action bar and a bottom bar exist and either the header
        // is hidden or tab index 1 is selected; otherwise an enabled call does nothing.
        if (actionBar != null
                && (homeViewController.isHeaderHidden()
                        || homeViewController.tabView.getSelectedIndex() == 1)
                && anchor != null) {
            FrameLayout mainLayout = (FrameLayout) home.findViewById(android.R.id.content);
            if (mainLayout != null) {
                int actionBarHeight = 0;

                if (topOverlay == null) {
                    topOverlay =
                            View.inflate(
                                    home,
                                    R.layout.dim_overlay_layout,
                                    null);
                    topOverlay.setFocusableInTouchMode(true);
                    topOverlay.setClickable(true);

                    // With the header hidden, the top overlay is added at height 0, and it keeps
                    // that height on later calls because it is built only once.
                    if (!homeViewController.isHeaderHidden()) {
                        actionBarHeight = actionBar.getMeasuredHeight();
                    }

                    mainLayout.addView(
                            topOverlay,
                            new FrameLayout.LayoutParams(
                                    actionBar.getMeasuredWidth(),
                                    actionBarHeight));
                }

                if (bottomOverlay == null) {
                    bottomOverlay =
                            View.inflate(
                                    home,
                                    R.layout.dim_overlay_layout,
                                    null);
                    bottomOverlay.setFocusableInTouchMode(true);
                    bottomOverlay.setClickable(true);

                    int width = anchor.getMeasuredWidth();
                    int height = anchor.getMeasuredHeight();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                    // Bottom gravity pins this overlay over the bottom bar inside the full-screen
                    // content frame.
                    params.gravity = Gravity.BOTTOM;
                    mainLayout.addView(bottomOverlay, params);
                }

                topOverlay.setBackgroundColor(color);
                topOverlay.setVisibility(View.VISIBLE);
                bottomOverlay.setBackgroundColor(color);
                bottomOverlay.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isOverlayVisible() {
        // Only the top overlay is checked; updateDimOverlay always shows or hides both together.
        return (topOverlay != null && topOverlay.getVisibility() == View.VISIBLE);
    }

    public boolean isHomeTabTag(int tag) {
        HomeTabController homeViewController = home.homeViewController;
        if (homeViewController == null) {
            return false;
        }

        // special tag: matches when the header is hidden or the second tab is selected
        if (tag == -99281) {
            return homeViewController.isHeaderHidden()
                    || (homeViewController.tabView.getSelectedIndex()
                            == 1);
        }

        return homeViewController.getReactTag() == tag;
    }
}
