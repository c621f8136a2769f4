package com.dalveren.app.react.modules.app.data;

/**
 * The React config data of the user graph for the React pages (AppUserComponentImpl.rnConfigDataBridgeProvider).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class RnConfigDataBridge {
}
