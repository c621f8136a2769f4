/*
 * Sends one filter-chain message to a PreviewRenderer's shared render state, and is run by
 * PreviewRenderer.drawFrame from its pending-task list.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import java.util.concurrent.Callable;

public final class DrawTask implements Callable {
    public final PreviewRenderer renderer;
    public final int index;
    public final Object[] args;

    public DrawTask(PreviewRenderer renderer, int index, Object[] args) {
        this.renderer = renderer;
        this.index = index;
        this.args = args;
    }

    @Override
    public final Object call() {
        PreviewRenderer renderer = this.renderer;
        int i = this.index;
        Object[] args = this.args;
        // Returning false keeps the task queued, so it is retried on later frames until a preview
        // size has been set.
        if (renderer.previewWidth > 0 && renderer.previewHeight > 0) {
            renderer.filterChain.onMessage(i, renderer.renderState, args);
            return true;
        }
        return false;
    }
}
