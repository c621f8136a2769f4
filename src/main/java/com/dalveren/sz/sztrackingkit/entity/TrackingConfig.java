package com.dalveren.sz.sztrackingkit.entity;

/**
 * How a tracking client batches: events are posted every reportIntervalMs, at most batchSize at a
 * time, and at most maxCachedEvents are kept while they can't be sent.
 */
public class TrackingConfig {
    public long reportIntervalMs = 10_000L;
    public int batchSize = 50;
    public int maxCachedEvents = 5_000;
}
