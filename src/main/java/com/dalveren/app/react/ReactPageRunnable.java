package com.dalveren.app.react;

public final class ReactPageRunnable implements Runnable {
    public final ReactActivity2Listener owner;

    public ReactPageRunnable(ReactActivity2Listener reactActivity2Listener) {
        this.owner = reactActivity2Listener;
    }

    /**
     * Shows the parent activity's loading view each time it runs.
     */
    @Override
    public final void run() {
        this.owner.activity.loadingProgress.showLoading(true);
    }
}
