package com.dalveren.app.data.store;

/**
 * The local data the server config store's provider asks for before it builds the store. No caller reads a member of it yet, so it holds nothing.
 */
public class LocalDataStore {
}
