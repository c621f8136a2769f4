package com.dalveren.app.ui.product.newsearch.tabs;

import com.dalveren.app.tracking.trackingv3.BiTracker;

/**
 * The tracking side of a product search tab: the hot-word tags report their clicks through its
 * tracker.
 */
public class SearchTabController {
    public final BiTracker tracker;

    public SearchTabController(BiTracker tracker) {
        this.tracker = tracker;
    }
}
