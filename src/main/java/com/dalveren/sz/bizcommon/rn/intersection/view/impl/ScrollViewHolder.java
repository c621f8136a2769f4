package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import android.view.View;

import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;

/**
 * A ScrollView container (and the base of the other views that report their scroll through
 * View.OnScrollChangeListener): its scroll changes recheck the observers' children.
 */
public class ScrollViewHolder extends ObservedViewHolder implements View.OnScrollChangeListener {

    public ScrollViewHolder(View view) {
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
