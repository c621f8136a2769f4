package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The drawer that DrawerPageView puts around a screen's content when the screen uses a side panel.
 */
public class AppDrawerLayout extends DrawerLayout {

    public AppDrawerLayout(Context context) {
        super(context);
    }

    public AppDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
