package com.dalveren.app.data.store;

import java.util.Collections;
import java.util.List;

/**
 * A store that the A/B probes read: the ids of the items in a notification folder, when it keeps
 * them.
 */
public interface AbProbeStore {
    /** The item ids of the folder of this type; none unless the store keeps folders. */
    default List<Long> getNotifolderItemIds(int type) {
        return Collections.emptyList();
    }
}
