/*
 * Plain mutable settings for thumbnail extraction: which frames to take (count, start, duration,
 * interval or explicit timestamps, from a path or a timeline), output size and limits, frame rate
 * and black-frame detection.
 */
package com.dalveren.sz.sspplayer.thumbnail.config;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.sspeditor.SSPEditorThumbnailBlackDetectionConfig;
import com.dalveren.sz.sspeditor.SSPEditorTimeline;

public final class ThumbnailConfig2 {
    public boolean enabled;
    public int count;
    public double startTime;
    public double duration;
    public int flags = 1;
    public boolean crossPlatform;
    public String path;
    public double intervalSeconds;
    public double[] timestamps;
    public SSPEditorTimeline timeline;
    /**
     * Both thumbnail sides are 60 dp converted to pixels with DynamicSoManager.appContext when the
     * object is created, so they vary with screen density.
     */
    public int thumbWidth = MediaUtils.dpToPx(
            DynamicSoManager.appContext, 60);
    public int thumbHeight = MediaUtils.dpToPx(
            DynamicSoManager.appContext, 60);
    public int maxWidth = 720;
    public int maxHeight = 1280;
    public double frameRate = 2.0;
    public SSPEditorThumbnailBlackDetectionConfig blackDetectionConfig = new SSPEditorThumbnailBlackDetectionConfig();
    public String outputDir = "";
}
