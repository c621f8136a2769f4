package com.dalveren.base.app;

/**
 * A provider that follows the app's launch and its moves between foreground and background.
 */
public interface PostLaunchPlugin {
    void onPostLaunchTask();

    void onWarmUpHeavyObjects();

    void onAppInForeground();

    void onAppInBackground();
}
