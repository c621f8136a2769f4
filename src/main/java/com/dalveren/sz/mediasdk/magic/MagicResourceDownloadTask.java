package com.dalveren.sz.mediasdk.magic;

import java.util.concurrent.Callable;

/**
 * Runs, off the main thread, the check of a magic resource whose model has just been prepared;
 * the check downloads the resource when its cached files do not verify.
 */
public final class MagicResourceDownloadTask implements Callable<Object> {
    public final NativeHomeCell helper;
    public final MagicCheckTask checkTask;

    public MagicResourceDownloadTask(NativeHomeCell helper, MagicCheckTask checkTask) {
        this.helper = helper;
        this.checkTask = checkTask;
    }

    @Override
    public Object call() {
        checkTask.run();
        return null;
    }
}
