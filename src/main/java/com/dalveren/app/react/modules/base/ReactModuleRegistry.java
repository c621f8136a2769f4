package com.dalveren.app.react.modules.base;

/**
 * What a page that hosts React (a ReactHost) hands its React modules: the page's dependency
 * graph, from which the modules of that page are served.
 */
public interface ReactModuleRegistry {
}
