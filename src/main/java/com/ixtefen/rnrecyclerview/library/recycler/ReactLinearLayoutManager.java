/*
 * A default vertical linear layout manager that calls back into its list view after each completed
 * layout pass, once children are placed.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ReactLinearLayoutManager extends LinearLayoutManager {

    public ReactRecyclerView recyclerView;

    public ReactLinearLayoutManager(Context ctx, ReactRecyclerView recyclerView) {
        super(ctx);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // super runs first so the pass is fully finished before the callback.
        recyclerView.onLayoutFinished();
    }

    public ReactLinearLayoutManager(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(ctx, attrs, defStyleAttr, defStyleRes);
    }
}
