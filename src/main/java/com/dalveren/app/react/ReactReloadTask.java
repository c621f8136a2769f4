/*
 * Runnable that switches the wrapped ReactLoadingFrameView to its loading state every time it
 * runs.
 */
package com.dalveren.app.react;

public final class ReactReloadTask implements Runnable {
    public final ReactLoadingFrameView target;

    public ReactReloadTask(ReactLoadingFrameView loadingProgressView) {
        this.target = loadingProgressView;
    }

    @Override
    public final void run() {
        this.target.showLoading(true);
    }
}
