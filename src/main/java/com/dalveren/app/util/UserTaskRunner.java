package com.dalveren.app.util;

/**
 * Runs the signed-in user's background tasks over the data event bus. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class UserTaskRunner {
    public final EventBus eventBus;

    public UserTaskRunner(EventBus eventBus) {
        this.eventBus = eventBus;
    }
}
