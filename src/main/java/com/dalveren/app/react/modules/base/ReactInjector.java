package com.dalveren.app.react.modules.base;

/**
 * A page component (such as the home graph) that serves the React modules of its page; the page
 * returns it as its module registry.
 */
public interface ReactInjector extends ReactModuleRegistry {
}
