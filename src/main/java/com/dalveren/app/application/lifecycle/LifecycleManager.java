package com.dalveren.app.application.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * The app's foreground state, held by the user graph and handed on by the React graph
 * (ReactComponentImpl.lifecycleManager()); the network report reads it for its app status.
 */
public class LifecycleManager {

    /** True while no activity of the app is started (the process lifecycle is below STARTED). */
    public boolean isInBackground() {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
