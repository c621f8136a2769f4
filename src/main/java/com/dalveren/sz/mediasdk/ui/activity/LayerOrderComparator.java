/*
 * Orders timeline ranges by ascending layer order. For layers 2 and 5, compare returns -3, so a
 * sort places layer 2 first.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;

import java.util.Comparator;

public final class LayerOrderComparator implements Comparator {

    public static final LayerOrderComparator INSTANCE = new LayerOrderComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        SSZMediaTimeLineRange r1 = (SSZMediaTimeLineRange) o1;
        SSZMediaTimeLineRange r2 = (SSZMediaTimeLineRange) o2;
        int r1Layer = r1.getLayerOrder();
        int r2Layer = r2.getLayerOrder();
        return r1Layer - r2Layer;
    }
}
