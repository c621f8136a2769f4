package com.dalveren.app.web.bridge;

import com.dalveren.addon.datastore.DataStoreModule;
import com.dalveren.app.web.bridge.modules.ImageModule2;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.WebModule;

/**
 * The bridge modules' injections under other names: the page component that BaseBridgeModule and
 * its subclasses are injected by is WebPageComponent (injectBaseBridgeModule, injectNavigateModule2).
 * The account module is WebModule (the user's login); the storage module is the data store add-on's.
 */
public interface BridgeComponent {

    void injectStorageModule(DataStoreModule storageModule);

    void injectAccountModule(WebModule accountModule);

    void injectNavigateModule(NavigateModule2 navigateModule2);

    void injectImageModule(ImageModule2 imageModule);

    void injectBridgeModule(BaseBridgeModule baseBridge);

}
