package com.dalveren.app.data.store;

import com.dalveren.app.util.datastore.DataStore;
import com.dalveren.app.util.datastore.DataStoreNumber;

/**
 * The cursors of the chat list sync: the server time of the last synced update, the time the
 * first full load started from, and the time of the last one-to-one (pchat) list sync. All read 0
 * until set.
 */
public class TimestampStore extends DataStore {
    public final DataStoreNumber lastSyncTime;
    public final DataStoreNumber updateTimeStartOfFirstLoad;
    private final DataStoreNumber pChatListTimestamp;

    public TimestampStore(com.dalveren.core.datastore.DataStore dataStore) {
        super(dataStore);
        this.lastSyncTime = new DataStoreNumber(dataStore, "last_sync_time", 0);
        this.updateTimeStartOfFirstLoad = new DataStoreNumber(dataStore, "update_time_start_of_first_load", 0);
        this.pChatListTimestamp = new DataStoreNumber(dataStore, "pchat_list_timestamp", 0);
    }

    /** Conversations updated before this are synced again (GetUnRepliedChatListInteractor). */
    public long getPChatListTimestamp() {
        return pChatListTimestamp.get();
    }
}
