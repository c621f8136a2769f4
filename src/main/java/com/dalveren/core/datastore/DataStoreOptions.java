package com.dalveren.core.datastore;

import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.datastore.config.InstanceConfig;

/**
 * Creates the data store of one instance config (see DataStoreManager).
 */
public interface DataStoreOptions {
    DataStore create(ComponentContext baseContext, InstanceConfig instanceConfig);
}
