package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.DataStore;

/**
 * The name some screens' components give the TrackLogModule.
 */
public class TrackLogStore extends TrackLogModule {
    public TrackLogStore(DataStore dataStore) {
        super(dataStore);
    }
}
