package com.dalveren.sz.bizcommon.rn.intersection.protocol;

/** The JS request to recheck every watched child of a container now. */
public class RnCalculateParam {
    public int containerId;
}
