package com.dalveren.react.sdk.activity;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;

/**
 * A screen that hosts React views: it hands the bridge modules its activity, its react tag, and
 * keeps the modules' helpers under their module names.
 */
public interface ActivityHolder {

  Activity getContext();

  int getReactTag();

  BaseHelper getHelper(String name);

  void putHelper(String name, BaseHelper helper);

  /**
   * The host object behind the React screen; none unless the screen has one.
   */
  default Object getShopeeHost() {
    return null;
  }
}
