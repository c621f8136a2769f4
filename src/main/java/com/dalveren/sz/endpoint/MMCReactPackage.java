/*
 * Registers the native module MMCRNImgUrlManager with React Native, built on the bridge context
 * passed in, and adds no view managers.
 */
package com.dalveren.sz.endpoint;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.dalveren.sz.endpoint.endpointservice.rn.MMCRNImgUrlManager;

import java.util.ArrayList;
import java.util.List;

public class MMCReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new MMCRNImgUrlManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list, not null, is returned, so this package contributes no native UI
        // components.
        return new ArrayList<>();
    }
}
