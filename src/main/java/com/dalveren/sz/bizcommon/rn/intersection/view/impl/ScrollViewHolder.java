package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import android.view.View;

import android.widget.ScrollView;

import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;

/** A ScrollView container: its scroll changes recheck the observers' children. */
public class ScrollViewHolder extends ObservedViewHolder implements View.OnScrollChangeListener {

    public ScrollViewHolder(ScrollView view) {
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
