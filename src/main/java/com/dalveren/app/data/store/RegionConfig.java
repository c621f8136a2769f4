package com.dalveren.app.data.store;

/**
 * The features of the app's region: whether it runs the full marketplace build (with the shop
 * cells and stock notifications) and whether the feed timeline is hidden.
 */
public class RegionConfig {
    public final boolean fullBuild;
    public final boolean timelineHidden;

    public RegionConfig(boolean fullBuild, boolean timelineHidden) {
        this.fullBuild = fullBuild;
        this.timelineHidden = timelineHidden;
    }

    public boolean isFullBuild() {
        return fullBuild;
    }

    public boolean hideTimeline() {
        return timelineHidden;
    }
}
