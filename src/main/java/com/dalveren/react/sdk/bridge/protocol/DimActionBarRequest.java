package com.dalveren.react.sdk.bridge.protocol;

/**
 * A React page's request to dim its tab's action bar (isDim) with a color ("#RRGGBB" or
 * "RRGGBB") at an alpha from 0 to 1, or to undim it.
 */
public class DimActionBarRequest {
    public boolean isDim;
    public String color;
    public float alpha;
}
