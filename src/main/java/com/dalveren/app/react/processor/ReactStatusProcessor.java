package com.dalveren.app.react.processor;

import com.dalveren.app.util.EventBus;

/**
 * The React status processor's dependencies, as the user graph builds them.
 */
public class ReactStatusProcessor {

    /** Carries only the app-wide event bus. */
    public static class Dependencies {
        public final EventBus eventBus;

        public Dependencies(EventBus eventBus) {
            this.eventBus = eventBus;
        }
    }
}
