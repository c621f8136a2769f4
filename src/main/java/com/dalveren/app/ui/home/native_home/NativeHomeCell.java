package com.dalveren.app.ui.home.native_home;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.rnrecyclerview.library.recycler.ReactRecyclerView;

/**
 * A native home card that hosts a React list. It knows the home's outer list and its scroll state,
 * so the inner list can line a row up by scrolling the outer one.
 */
public class NativeHomeCell extends FrameLayout {

    public RecyclerView recyclerView;

    public ReactRecyclerView.ScrollStateProvider scrollStateProvider;

    public NativeHomeCell(Context context) {
        super(context);
    }
}
