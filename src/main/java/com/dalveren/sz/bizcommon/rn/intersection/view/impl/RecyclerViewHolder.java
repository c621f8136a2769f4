package com.dalveren.sz.bizcommon.rn.intersection.view.impl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.sz.bizcommon.rn.intersection.view.ObservedViewHolder;

/** A RecyclerView container: its scrolls recheck the observers' children. */
public class RecyclerViewHolder extends ObservedViewHolder {

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            RecyclerViewHolder.this.onScrolled();
        }
    };

    public RecyclerViewHolder(RecyclerView view) {
        super(view);
    }

    @Override
    protected void startListening(View view) {
        ((RecyclerView) view).addOnScrollListener(scrollListener);
    }

    @Override
    protected void stopListening(View view) {
        ((RecyclerView) view).removeOnScrollListener(scrollListener);
    }
}
