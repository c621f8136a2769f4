/*
 * Empty type; its constructor takes a DataStore but stores nothing.
 */
package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.DataStore;

public class TrackLogModule {

    public TrackLogModule(DataStore dataStore) {
    }

}
