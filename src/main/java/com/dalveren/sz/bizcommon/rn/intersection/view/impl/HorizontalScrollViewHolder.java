package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import android.widget.HorizontalScrollView;

/** A HorizontalScrollView container; it reports its scroll like a ScrollView. */
public class HorizontalScrollViewHolder extends ScrollViewHolder {

    public HorizontalScrollViewHolder(HorizontalScrollView view) {
        super(view);
    }
}
