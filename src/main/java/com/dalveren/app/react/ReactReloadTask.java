package com.dalveren.app.react;

public final class ReactReloadTask implements Runnable {
    public final LoadingProgressView target;

    public ReactReloadTask(LoadingProgressView loadingProgressView) {
        this.target = loadingProgressView;
    }

    /**
     * Switches the target view's loading state on when run.
     */
    @Override
    public final void run() {
        this.target.setLoading(true);
    }
}
