package com.dalveren.sz.bizcommon.rn.intersection.protocol;

/**
 * One threshold of an observe request: the child counts as seen once at least {@code ratio} of
 * its area has stayed visible for {@code duration} ms.
 */
public class Threshold {
    public float ratio;
    public int duration;
}
