package com.dalveren.sz.mediacamera.cameras;

import com.dalveren.sz.mediacamera.contracts.CaptureFormat;

import java.util.Comparator;

/**
 * Orders camera1 fps ranges (in frames per 1000 s) by how near their maximum is to the requested
 * framerate, then by the lower minimum, which lets the camera slow down in low light.
 */
public class FpsRangeComparator implements Comparator<CaptureFormat.FrameRate> {
    public final int targetFps;

    public FpsRangeComparator(int framerate) {
        this.targetFps = framerate * 1000;
    }

    @Override
    public int compare(CaptureFormat.FrameRate a, CaptureFormat.FrameRate b) {
        int byMax = Integer.compare(Math.abs(targetFps - a.max), Math.abs(targetFps - b.max));
        return byMax != 0 ? byMax : Integer.compare(a.min, b.min);
    }
}
