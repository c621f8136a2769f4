package com.dalveren.app.tracking;

/**
 * The page tracker of the user graph, which the React graph hands on (ReactComponentImpl.pageTracker()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class PageTracker {
}
