package com.dalveren.app.data.store;

/**
 * The app's key-value store that the user component takes from the application component for the tracking manager and the React data bridge. No caller reads a member of it yet, so it holds nothing.
 */
public class AppKeyValueStore {
}
