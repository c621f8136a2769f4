/*
 * React-side entry point that passes a permission request on and reports the outcome through
 * PermissionResultCallback.
 */
package com.dalveren.addon.permissions.bridge.react;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.proto.PermissionRequest3;

public interface PermissionsReactBridge {

  void requestPermission(PermissionRequest3 requestData,
    PermissionsService.PermissionResultCallback callback);
}
