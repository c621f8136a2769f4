/*
 * Runnable that starts a sync on the tab view's update handler, with a ReactPushCallback for the
 * same holder reporting start, completion and errors.
 */
package com.dalveren.app.ui.home.react;

public final class ReactTabLoadTask implements Runnable {
    public final ReactTabView.ReactTabHolder tabHolder;

    @Override
    public final void run() {
        ReactTabView.ReactTabHolder reactTabHolder = this.tabHolder;
        reactTabHolder.tabView.updateHandler.startSync(new ReactPushCallback(reactTabHolder));
    }

    public ReactTabLoadTask(ReactTabView.ReactTabHolder reactTabHolder) {
        this.tabHolder = reactTabHolder;
    }
}
