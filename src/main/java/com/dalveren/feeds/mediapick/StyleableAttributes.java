/*
 * Holds a fixed array of attribute ids whose order sets the index used to read each value from
 * styled attributes.
 */
package com.dalveren.feeds.mediapick;

public final class StyleableAttributes {
    public static final int[] attributes = new int[]{16843037,
            2130969786, 2130969787, 2130969788,
            2130969789, 2130969790, 2130969791, 2130969792,
            2130969793, 2130969794,
            2130969795, 2130969797, 2130969799
    };
}
