package com.dalveren.app.react.processor;

import com.dalveren.app.util.EventBus;

/**
 * The React state processor's dependencies, as the user graph builds them.
 */
public class ReactStateProcessor {

    /** Carries only the app-wide event bus. */
    public static class Dependencies {
        public final EventBus eventBus;

        public Dependencies(EventBus eventBus) {
            this.eventBus = eventBus;
        }
    }
}
