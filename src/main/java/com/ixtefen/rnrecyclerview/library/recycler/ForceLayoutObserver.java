/*
 * Reacts to each kind of adapter change the same way: whole-list, ranged change with or without
 * payload, insert, move and remove each call forceLayout on the held list view, marking it for a
 * fresh layout.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ForceLayoutObserver extends RecyclerView.AdapterDataObserver {

    public final ReactRecyclerView recyclerView;

    public ForceLayoutObserver(ReactRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        this.recyclerView.forceLayout();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        this.recyclerView.forceLayout();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        this.recyclerView.forceLayout();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        this.recyclerView.forceLayout();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        this.recyclerView.forceLayout();
    }

    /**
     * The payload overload is handled directly as well, since by default it only forwards to the
     * two-argument form; both paths end in the same single call.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        this.recyclerView.forceLayout();
    }
}
