package com.dalveren.sz.mediasdk.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pager that cannot be swiped and, with a wrap_content height, is as tall as its tallest page.
 */
public class WrapContentNoScrollViewPager extends NoScrollViewPager {

    public WrapContentNoScrollViewPager(Context context) {
        super(context);
    }

    public WrapContentNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, WrapContentHeightViewPager.wrapHeight(this, widthMeasureSpec, heightMeasureSpec));
    }
}
