package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import android.view.View;

import com.facebook.react.views.scroll.ReactScrollView;

import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;

/** A ReactScrollView container: its scroll changes recheck the observers' children. */
public class ReactScrollViewHolder extends ObservedViewHolder implements View.OnScrollChangeListener {

    public ReactScrollViewHolder(ReactScrollView view) {
        super(view);
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        onScrolled();
    }

    @Override
    protected void startListening(View view) {
        view.setOnScrollChangeListener(this);
    }

    @Override
    protected void stopListening(View view) {
        view.setOnScrollChangeListener(null);
    }
}
