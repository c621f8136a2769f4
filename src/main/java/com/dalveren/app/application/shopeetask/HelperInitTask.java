/*
 * Startup task that sets the storage type from the application and then initializes the data
 * store, in that order on each run.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.util.StorageUtils;

public class HelperInitTask extends ApplicationTask {

    public HelperInitTask(String name, boolean showTrace, ShopeeApplication application) {
        super(name, showTrace, application);
    }

    @Override
    public void execute(String processName) {
        StorageUtils.initStorageType(application);
        // The file storage factory that FileStorageProvider and the loggers read.
        StorageUtils.initDataStore(application);
    }
}
