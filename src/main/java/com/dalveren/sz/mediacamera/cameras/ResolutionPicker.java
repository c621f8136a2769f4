package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.mediacamera.contracts.Resolution;

import java.util.List;

/**
 * Picks the supported size nearest to a requested one.
 */
public final class ResolutionPicker {
    private ResolutionPicker() {
    }

    /**
     * The size with the smallest sum of width and height differences; null for an empty list.
     */
    public static Resolution getClosestSupportedSize(List<Resolution> sizes, int width, int height) {
        Resolution best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Resolution size : sizes) {
            int diff = Math.abs(size.width - width) + Math.abs(size.height - height);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return best;
    }
}
