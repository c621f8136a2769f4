/*
 * Startup task that installs an MMKV-backed factory, built with the application as its context, as
 * the DataStoreManager's store factory, and then sets RuntimeConfigHelper.status to 2.
 */
package com.dalveren.app.application.shopeetask;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.internalconnection.InternalConnectionHolder;
import com.dalveren.app.util.RuntimeConfigHelper;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.core.mmkvimpl.MMKVDataStoreFactory;

import kotlin.Lazy;

public class DataStoreInitTask extends ApplicationTask {

    public DataStoreInitTask(String taskName, boolean isSync, ShopeeApplication application) {
        super(taskName, isSync, application);
    }

    @Override
    public void execute(String processName) {
        // The factory is set first, so it is already in place by the time status is changed to 2
        // at the end of this method.
        DataStoreManager.INSTANCE.setFactory(new MMKVDataStoreFactory(this.application));
        RuntimeConfigHelper runtimeConfigHelper = RuntimeConfigHelper.INSTANCE;
        Lazy connectionHolder = InternalConnectionHolder.lazyValue;
        RuntimeConfigHelper.status = 2;
    }
}
