package com.dalveren.sz.sspeditor;

/**
 * How generated thumbnails are checked for pure-black frames (modes 0 and 1). A black frame is
 * decoded again rebuildInterval later (0: one thumbnail interval later).
 */
public class SSPEditorThumbnailBlackDetectionConfig {
    private int mode = 0;
    private boolean firstFrameOnly = true;
    private int detectionThreshold = 10;
    private double rebuildInterval = 0;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean getFirstFrameOnly() {
        return firstFrameOnly;
    }

    public void setFirstFrameOnly(boolean firstFrameOnly) {
        this.firstFrameOnly = firstFrameOnly;
    }

    public int getDetectionThreshold() {
        return detectionThreshold;
    }

    public void setDetectionThreshold(int detectionThreshold) {
        this.detectionThreshold = detectionThreshold;
    }

    public double getRebuildInterval() {
        return rebuildInterval;
    }

    public void setRebuildInterval(double rebuildInterval) {
        this.rebuildInterval = rebuildInterval;
    }
}
