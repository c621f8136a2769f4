package com.dalveren.app.data.store;

/**
 * The web config that the web config processor is given, a new one for each processor. No caller reads a member of it yet, so it holds nothing.
 */
public class WebConfigStore {
}
