/*
 * Screens a view placed in a frame. Web page views, tab views and home tab controllers return at
 * once, and any other view reaches a read of the screen height. The store passed to the
 * constructor is not kept.
 */
package com.dalveren.app.ui.common;

import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.ui.home.HomeTabController;
import com.dalveren.app.ui.webview.WebPageView;

public class ContentViewChecker {

    public ContentViewChecker(DataStore store) {
    }

    public void checkView(final FrameLayout frame,
                          final View view,
                          final String from) {

        if (view instanceof WebPageView) {
            return;
        }

        if (view instanceof BaseTabView) {
            return;
        }

        if (view instanceof HomeTabController) {
            return;
        }

        int screenHeight = ScreenSize.screenHeight;
    }
}
