package com.dalveren.app.util;

/**
 * Turns one item into another (ids, stored snapshots, image uris), as AppUtils.mapList applies it
 * to each item of a list.
 */
public interface ItemMapper<T, K> {
    T map(K item);
}
