package com.dalveren.sz.bizcommon.rn.intersection.protocol;

/** The JS request to drop a container's observer and all its children. */
public class RnDisconnectParam {
    public int containerId;
}
