/*
 * Supplies four permission bridges: check and request for app permissions, and check and request
 * for special permissions. All of them share one config.permissionManager, so a request made
 * through one bridge is handled by the same manager the check bridges read. A new set of bridges
 * is built on each getModules call.
 */
package com.dalveren.addon.permissions;

import android.content.Context;

import com.dalveren.addon.permissions.bridge.web.CheckAppPermissionBridge;
import com.dalveren.addon.permissions.bridge.web.RequestAppPermissionBridge;
import com.dalveren.addon.permissions.bridge.web.WebCheckSpecialPermissionBridge;
import com.dalveren.addon.permissions.bridge.web.WebRequestSpecialPermissionBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PermissionsModule extends BridgeModuleProvider {

  public final PermissionsConfig config;
  public final Context context;

  public PermissionsModule(PermissionsConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    // No null check on context is made, so all four bridges get it as is.
    return CollectionsKt.listOf(new BridgeModule[]{
      new CheckAppPermissionBridge(context, config.permissionManager),
      new RequestAppPermissionBridge(context, config.permissionManager),
      new WebCheckSpecialPermissionBridge(context, config.permissionManager),
      new WebRequestSpecialPermissionBridge(context, config.permissionManager)
    });
  }
}
