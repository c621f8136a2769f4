package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import android.view.View;

import android.widget.HorizontalScrollView;

import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;

/** A HorizontalScrollView container: its scroll changes recheck the observers' children. */
public class HorizontalScrollViewHolder extends ObservedViewHolder implements View.OnScrollChangeListener {

    public HorizontalScrollViewHolder(HorizontalScrollView view) {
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
