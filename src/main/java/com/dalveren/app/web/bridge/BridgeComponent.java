package com.dalveren.app.web.bridge;

import com.dalveren.app.web.bridge.modules.AccountModule;
import com.dalveren.app.web.bridge.modules.ImageModule;
import com.dalveren.app.web.bridge.modules.NavigateModule2;
import com.dalveren.app.web.bridge.modules.StorageModule;

/**
 * BaseBridgeModule calls injectBridgeModule for every module. Subclasses then call their own
 * inject method.
 */
public interface BridgeComponent {

    void injectStorageModule(StorageModule storageModule);

    void injectAccountModule(AccountModule accountModule);

    void injectNavigateModule(NavigateModule2 navigateModule2);

    void injectImageModule(ImageModule imageModule);

    void injectBridgeModule(BaseBridgeModule baseBridge);

}
