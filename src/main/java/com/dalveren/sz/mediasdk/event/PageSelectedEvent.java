package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when the music page's pager selects a page; the list at that position
 * reports its exposure.
 */
public class PageSelectedEvent {

    public final int position;

    public PageSelectedEvent(int position) {
        this.position = position;
    }
}
