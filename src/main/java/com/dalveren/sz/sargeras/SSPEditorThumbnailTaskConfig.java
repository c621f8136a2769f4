/*
 * Holds the settings for one thumbnail task. It starts with a 1280x720 render size, interval 1 and
 * tolerance 0, while maximum width and height start at 0 and the black-detection config starts at
 * null. Setters store values unchecked, except setInterval, which clamps to the minimum interval.
 * isCrossPlatformEnable is not a plain getter: it is computed on each call from the stored flag
 * and the device model list.
 */
package com.dalveren.sz.sargeras;

import android.os.Build;

import com.dalveren.sz.sspeditor.SSPEditorThumbnailBlackDetectionConfig;

public class SSPEditorThumbnailTaskConfig {

    /**
     * These defaults are literals equal to the DEFAULT_RENDER_WIDTH/HEIGHT constants below, so
     * changing a constant does not change them.
     */
    private int renderWidth = 1280;
    private int renderHeight = 720;
    private int maximumWidth;

    public SSPEditorThumbnailBlackDetectionConfig getBlackDetectionConfig() {
        return blackDetectionConfig;
    }

    public void setBlackDetectionConfig(
        SSPEditorThumbnailBlackDetectionConfig blackDetectionConfig) {
        this.blackDetectionConfig = blackDetectionConfig;
    }

    private SSPEditorThumbnailBlackDetectionConfig blackDetectionConfig;
    public int getMaximumHeight() {
        return maximumHeight;
    }

    public void setMaximumHeight(int maximumHeight) {
        this.maximumHeight = maximumHeight;
    }

    private int maximumHeight;
    private double interval = SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_INTERVAL;
    private int tolerance = SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_TOLERANCE;
    private int effectFlags = 0;
    private boolean crossPlatformEnable = false;

    public static final int SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_RENDER_WIDTH = 1280;
    public static final int SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_RENDER_HEIGHT = 720;
    public static final double SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_INTERVAL = 1;
    public static final double SSP_EDITOR_THUMBNAIL_GENERATOR_MINIMUM_INTERVAL = 0.01;
    public static final int SSP_EDITOR_THUMBNAIL_GENERATOR_DEFAULT_TOLERANCE = 0;

    private static final String TAG = "SSPEditorThumbnailTaskConfig";

    public int getEffectFlags() {
        return effectFlags;
    }

    public void setEffectFlags(int flags) {
        effectFlags = flags;
    }

    public int getRenderWidth() {
        return renderWidth;
    }

    public void setRenderWidth(int renderWidth) {
        this.renderWidth = renderWidth;
    }
    public int getMaximumWidth() {
        return maximumWidth;
    }

    public void setMaximumWidth(int maximumWidth) {
        this.maximumWidth = maximumWidth;
    }

    public int getRenderHeight() {
        return renderHeight;
    }

    public void setRenderHeight(int renderHeight) {
        this.renderHeight = renderHeight;
    }

    public double getInterval() {
        return interval;
    }

    public void setInterval(double interval) {
        // Values below 0.01 are raised to it, so setInterval(0) or setInterval(-2) both store
        // 0.01, while setInterval(0.5) stores 0.5 unchanged.
        this.interval = Math.max(interval, SSP_EDITOR_THUMBNAIL_GENERATOR_MINIMUM_INTERVAL);
    }

    public int getTolerance() {
        return tolerance;
    }

    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    public boolean isCrossPlatformEnable() {
        // True when either the flag is set or the current device's model is listed, so
        // setCrossPlatformEnable(false) cannot turn the mode off on listed models; the set match
        // is exact, so a model string such as "Pixel 7" does not match the listed "Pixel".
        return crossPlatformEnable || SSPEditorCrossPlatformModels.crossPlatformModels.contains(Build.MODEL);
    }

    public void setCrossPlatformEnable(boolean crossPlatformEnable) {
        this.crossPlatformEnable = crossPlatformEnable;
    }
}
