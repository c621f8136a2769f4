package com.dalveren.app.util.datastore;

/**
 * The app's key-value store of the app graph, handed to the user and React graphs. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class KeyValueStore {
}
