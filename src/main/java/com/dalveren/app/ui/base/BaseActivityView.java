package com.dalveren.app.ui.base;

import android.content.Context;

/**
 * The root view of a BaseActivity2 screen: the action bar above (or over) the screen's content,
 * as laid out by DrawerPageView.
 */
public abstract class BaseActivityView extends DrawerPageView {

    public BaseActivityView(Context context) {
        super(context);
    }
}
