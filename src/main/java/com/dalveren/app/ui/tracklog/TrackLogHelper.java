package com.dalveren.app.ui.tracklog;

import com.dalveren.app.data.store.DataStore;

/**
 * The name some screens' components give the TrackLogModule.
 */
public class TrackLogHelper extends TrackLogModule {
    public TrackLogHelper(DataStore dataStore) {
        super(dataStore);
    }
}
