package com.dalveren.sz.bizcommon.rn.intersection.protocol;

/** The JS request to stop watching one child of a container. */
public class RnUnobserveParam {
    public int containerId;
    public int childId;
}
