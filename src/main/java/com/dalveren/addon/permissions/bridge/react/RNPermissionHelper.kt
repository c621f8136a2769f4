package com.dalveren.addon.permissions.bridge.react

import com.dalveren.react.sdk.bridge.modules.base.BaseHelper

/**
 * Marks a React screen that the permission module serves; the requests themselves go through the
 * screen's PermissionsReactBridge.
 */
class RNPermissionHelper : BaseHelper()
