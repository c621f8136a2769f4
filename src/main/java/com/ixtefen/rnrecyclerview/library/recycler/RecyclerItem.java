package com.ixtefen.rnrecyclerview.library.recycler;

/**
 * One entry of the list's data source: its id, the row type that JS renders for it, and the index
 * of its view type in the list's ViewTypeSource.
 */
public class RecyclerItem {

    public final String itemId;

    public final String rowType;

    public final int viewType;

    public final boolean isMounted;

    public final boolean isMeasured;

    public RecyclerItem(String itemId, String rowType, int viewType, boolean isMounted, boolean isMeasured) {
        this.itemId = itemId;
        this.rowType = rowType;
        this.viewType = viewType;
        this.isMounted = isMounted;
        this.isMeasured = isMeasured;
    }
}
