package com.dalveren.sz.bizcommon.rn.intersection.protocol;

import java.util.ArrayList;

/** The JS request to watch one child of a container. */
public class RnObserveParam {
    public int containerId;
    public int childId;
    public ArrayList<Threshold> thresholds;

    /** A request needs at least one threshold. */
    public boolean isValid() {
        return thresholds != null && !thresholds.isEmpty();
    }
}
