package com.dalveren.app.data.store;

/**
 * The user component's app settings store. No caller reads a member of it yet, so it holds nothing.
 */
public class AppSettingsStore {
}
