/*
 * Mutable pair of int bounds, start and end; nothing here checks their order.
 */
package com.dalveren.plugins.accountfacade.data.model;

public class CountRange {
    public int start;
    public int end;

    public CountRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
