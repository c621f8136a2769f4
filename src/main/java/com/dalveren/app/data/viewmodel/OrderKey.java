package com.dalveren.app.data.viewmodel;

/**
 * Names one cached order list: the user's side (0 buying, 1 selling) and the list type (the tab,
 * e.g. 9 for checkouts to pay).
 */
public class OrderKey {
    public final int side;
    public final int listType;

    public OrderKey(int side, int listType) {
        this.side = side;
        this.listType = listType;
    }

    public OrderKey(boolean selling, int listType) {
        this(selling ? 1 : 0, listType);
    }

    /** The store key of the list. */
    public String getKey() {
        return "order_list_" + side + "_" + listType;
    }
}
