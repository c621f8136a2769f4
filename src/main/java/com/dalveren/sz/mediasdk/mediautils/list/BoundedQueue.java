package com.dalveren.sz.mediasdk.mediautils.list;

import java.util.ArrayList;
import java.util.List;

/**
 * A first-in first-out list of at most capacity items: adding to a full queue drops the oldest.
 */
public class BoundedQueue<T> {

    public final int capacity;
    public final List<T> items = new ArrayList<>();

    public BoundedQueue(int capacity) {
        this.capacity = capacity;
    }

    public synchronized void add(T item) {
        items.add(item);
        while (items.size() > capacity) {
            items.remove(0);
        }
    }
}
