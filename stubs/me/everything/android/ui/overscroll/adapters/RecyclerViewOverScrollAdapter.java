// Stand-in for overscroll-decor (not served by any registry): the adapter of a RecyclerView, along its orientation.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewOverScrollAdapter implements OverScrollAdapter {
    private final RecyclerView view;
    private final boolean vertical;

    public RecyclerViewOverScrollAdapter(RecyclerView view, boolean vertical) {
        this.view = view;
        this.vertical = vertical;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return vertical ? !view.canScrollVertically(-1) : !view.canScrollHorizontally(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return vertical ? !view.canScrollVertically(1) : !view.canScrollHorizontally(1);
    }
}
