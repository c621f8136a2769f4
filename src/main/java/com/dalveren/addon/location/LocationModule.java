/*
 * Supplies the two location bridges: one for live location updates and one for the cached
 * location. Both share config.provider. The updates bridge also gets a permissions service made by
 * config.permissionAddon for the same context. A null context yields an empty list, so neither
 * bridge is built.
 */
package com.dalveren.addon.location;

import android.content.Context;

import com.dalveren.addon.location.bridge.web.CachedLocationBridge;
import com.dalveren.addon.location.bridge.web.LocationUpdatesWebBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LocationModule extends BridgeModuleProvider {

  public final LocationConfig config;
  public final Context context;

  public LocationModule(LocationConfig config, Context context) {
    this.config = config;
    this.context = context;
  }

  @Override
  public List<BridgeModule<?, ?>> getModules() {
    Context _context = context;
    // With no context no bridge is built, so config.permissionAddon never receives a null context.
    if (_context == null) return CollectionsKt.emptyList();

    // A new permissions service is created on every call, and only the updates bridge gets one.
    // The cached bridge reads the field context, which matches _context here.
    return CollectionsKt.listOf(new BridgeModule[]{
      new LocationUpdatesWebBridge(_context, config.provider, config.permissionAddon.createPermissionsService(_context)),
      new CachedLocationBridge(context, config.provider)
    });
  }
}
