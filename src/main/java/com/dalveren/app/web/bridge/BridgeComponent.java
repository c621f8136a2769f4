package com.dalveren.app.web.bridge;

import com.dalveren.app.web.bridge.modules.AccountModule;
import com.dalveren.app.web.bridge.modules.ImageModule2;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.StorageModule;

/**
 * The bridge modules' injections under other names: the page component that BaseBridgeModule and
 * its subclasses are injected by is WebPageComponent (injectBaseBridgeModule, injectNavigateModule2).
 */
public interface BridgeComponent {

    void injectStorageModule(StorageModule storageModule);

    void injectAccountModule(AccountModule accountModule);

    void injectNavigateModule(NavigateModule2 navigateModule2);

    void injectImageModule(ImageModule2 imageModule);

    void injectBridgeModule(BaseBridgeModule baseBridge);

}
