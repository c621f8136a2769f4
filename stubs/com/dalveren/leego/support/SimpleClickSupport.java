// Stand-in for the card-layout engine's click support (the engine is not served by any registry): clicks on cell
// views go to defaultClick.
package com.dalveren.leego.support;

import android.view.View;

import com.dalveren.leego.structure.BaseCell;

/** Handles clicks on cell views; a subclass overrides {@link #defaultClick}. */
public class SimpleClickSupport {

    private boolean optimizedMode;

    /** In optimized mode every click goes to defaultClick, with no look-up of a per-type handler. */
    public void setOptimizedMode(boolean optimizedMode) {
        this.optimizedMode = optimizedMode;
    }

    public boolean isOptimizedMode() {
        return optimizedMode;
    }

    public void onClick(View targetView, BaseCell cell, int eventType) {
        defaultClick(targetView, cell, eventType);
    }

    public void defaultClick(View targetView, BaseCell cell, int eventType) {
    }
}
