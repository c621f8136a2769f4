package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import com.facebook.react.views.scroll.ReactScrollView;

/** A ReactScrollView container; it reports its scroll like a ScrollView. */
public class ReactScrollViewHolder extends ScrollViewHolder {

    public ReactScrollViewHolder(ReactScrollView view) {
        super(view);
    }
}
