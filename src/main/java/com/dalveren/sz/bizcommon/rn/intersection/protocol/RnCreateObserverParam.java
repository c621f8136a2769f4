package com.dalveren.sz.bizcommon.rn.intersection.protocol;

/**
 * The JS request to observe a container; parentContainerId 0 means no parent clipping, and
 * calculateInterval is the least time in ms between two checks made on scrolling.
 */
public class RnCreateObserverParam {
    public int containerId;
    public int parentContainerId;
    public long calculateInterval;
}
