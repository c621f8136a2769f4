package com.dalveren.app.web.processor.config;

import com.dalveren.app.data.store.WebConfigStore;
import com.dalveren.app.util.EventBus;

/**
 * Processes the web config.
 * Only what the user graph hands it is here; the tree holds none of its packet handling yet.
 */
public class WebConfigProcessor {
    public final EventBus eventBus;
    public final WebConfigStore webConfigStore;

    public WebConfigProcessor(EventBus eventBus, WebConfigStore webConfigStore) {
        this.eventBus = eventBus;
        this.webConfigStore = webConfigStore;
    }
}
