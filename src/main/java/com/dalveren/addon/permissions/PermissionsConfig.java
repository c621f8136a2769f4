package com.dalveren.addon.permissions;

import android.content.Context;

/**
 * What the host hands the permission add-on: the factory of the permission service for a screen.
 */
public class PermissionsConfig {

  public final PermissionsService.PermissionsServiceFactory permissionManager;

  public PermissionsConfig(PermissionsService.PermissionsServiceFactory permissionManager) {
    this.permissionManager = permissionManager;
  }

  public PermissionsService createPermissionsService(Context context) {
    return permissionManager.create(context);
  }
}
