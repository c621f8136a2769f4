package com.dalveren.app.manager;

/**
 * The badge manager of the user graph, which the React graph hands on (ReactComponentImpl.badgeManager()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class BadgeManager {
}
