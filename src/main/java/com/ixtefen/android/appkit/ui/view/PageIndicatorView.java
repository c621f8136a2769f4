package com.ixtefen.android.appkit.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.ar.R;

/**
 * A row of page dots, one per page; setPageCount replaces the dots (BannerPagerView).
 */
public class PageIndicatorView extends LinearLayout {

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setPageCount(int count) {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(6 * density);
        int space = Math.round(3 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.grey_circle_bg);
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(space, space, space, space);
            addView(dot, lp);
        }
    }
}
