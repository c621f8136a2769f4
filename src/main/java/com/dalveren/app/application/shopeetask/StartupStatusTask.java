package com.dalveren.app.application.shopeetask;

/**
 * The launch image's state at start: the experiment group that the launch image refresh event
 * (LAUNCH_IMAGE_REFRESH_TAG, through LaunchImageSubscriber) last set.
 */
public class StartupStatusTask {
    public double experimentGroup;
}
