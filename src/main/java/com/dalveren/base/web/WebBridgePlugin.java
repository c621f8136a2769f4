package com.dalveren.base.web;

import android.app.Activity;

import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

/**
 * A provider of web bridge module packages, built for the activity that hosts the web page.
 */
public interface WebBridgePlugin {
    List<BridgeModuleProvider> provideWebBridgePackages(Activity activity);
}
