package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory;

/**
 * Heads every launch graph. The application's component contexts are made with the application
 * (MainApplication); this task gives them their data store factory, which the graph's component
 * build reads before ShopeeDataStoreTask runs (the first factory set is kept, so that task's own
 * setFactory call changes nothing).
 */
public class ContextSetupTask extends NoOpTask {
    public ContextSetupTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        DataStoreManager.INSTANCE.setFactory(new MMKVDataStoreFactory(application));
    }
}
