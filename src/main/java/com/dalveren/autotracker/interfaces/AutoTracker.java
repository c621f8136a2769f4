package com.dalveren.autotracker.interfaces;

/** What a page tells the auto tracker about itself. */
public interface AutoTracker {
    /** The page's id, or null to use its class name. */
    String pageId();

    /** A name that replaces the class name in the page type, or null. */
    default String tag() {
        return null;
    }

    /** True for a page that is not tracked. */
    default boolean isIgnored() {
        return false;
    }
}
