// Stand-in for the virtual-view scroller list of the card-layout engine (the engine and its template renderer are not
// served by any registry): the RecyclerView that a scroller shows its items in.
package com.dalveren.leego.vaf.virtualview.view.scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;

/** A list of a scroller's items, horizontal or vertical. */
public class ScrollerImp extends RecyclerView {

    protected final ScrollerRecyclerViewAdapter mAdapter;

    public ScrollerImp(VafContext vafContext, int orientation) {
        super(vafContext.forViewConstruction());
        setLayoutManager(new LinearLayoutManager(vafContext.forViewConstruction(), orientation, false));
        mAdapter = new ScrollerRecyclerViewAdapter(vafContext);
        setAdapter(mAdapter);
    }

    public void setData(Object data) {
        mAdapter.setData(data);
    }

    public Object getData(int position) {
        return mAdapter.getData(position);
    }
}
