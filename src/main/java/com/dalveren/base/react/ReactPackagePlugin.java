package com.dalveren.base.react;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * A provider of React Native packages for the host's bridge.
 */
public interface ReactPackagePlugin {
    List<ReactPackage> provideReactPackages();
}
