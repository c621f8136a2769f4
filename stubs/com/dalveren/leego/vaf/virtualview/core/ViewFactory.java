// Stand-in for the view factory of the card-layout engine (part of its template renderer, which no registry serves):
// it keeps the builders of the custom view types by type id; with no template rendered, nothing builds from them yet.
package com.dalveren.leego.vaf.virtualview.core;

import android.util.SparseArray;

/** The builders of the view types, by type id. */
public class ViewFactory {

    private final SparseArray<ViewBase.IBuilder> mBuilders = new SparseArray<>();

    /** Registers the builder of one view type; a later one for the same id replaces it. */
    public void registerBuilder(int id, ViewBase.IBuilder builder) {
        mBuilders.put(id, builder);
    }

    public ViewBase.IBuilder getBuilder(int id) {
        return mBuilders.get(id);
    }
}
