package com.dalveren.app.react.modules.app.data;

/**
 * The first-launch variant data of the user graph for the React pages (AppUserComponentImpl.firstLaunchVariantDataBridgeProvider).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class FirstLaunchVariantDataBridge {
}
