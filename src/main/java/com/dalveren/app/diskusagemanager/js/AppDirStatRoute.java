package com.dalveren.app.diskusagemanager.js;

import java.util.concurrent.ThreadFactory;

/**
 * Makes the one worker thread of the disk threshold check, on which its script is downloaded,
 * loaded and run.
 */
public final class AppDirStatRoute implements ThreadFactory {
    public static final AppDirStatRoute INSTANCE = new AppDirStatRoute();

    private AppDirStatRoute() {
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "DiskThreshold");
        thread.setDaemon(true);
        return thread;
    }
}
