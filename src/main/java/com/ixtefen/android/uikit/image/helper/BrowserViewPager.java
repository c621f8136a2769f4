package com.ixtefen.android.uikit.image.helper;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a GImageBrowserView, its first child: one page per item of the browser's adapter.
 */
public class BrowserViewPager extends ViewPager {

    public BrowserViewPager(Context context) {
        super(context);
    }
}
