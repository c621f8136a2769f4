/*
 * Picks the PermissionsService for each Context. A ValueProvider context whose value is an
 * ActivityComponent gets that component's permission manager. Any other context gets an
 * AppPermissionsService built from the stores and handler given to this config.
 */
package com.dalveren.app.ui.permissions

import android.content.Context
import com.dalveren.addon.permissions.PermissionsConfig
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.addon.permissions.impl.PermissionServiceImpl
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.PermissionStore
import com.dalveren.app.util.ValueProvider

class AppPermissionsConfig(loginStore: DataStore, permissionStore: PermissionStore,
                           specialPermissionHandler: PermissionServiceImpl) : PermissionsConfig(object: PermissionsService.PermissionsServiceFactory {
    override fun create(context: Context): PermissionsService {
        if (context is ValueProvider<*>) {
            val component = context.get()
            if (component is ActivityComponent) {
                return component.getPermissionManager()
            }
        }
        // Each call on this path builds a new service, so its listener and request fields are
        // never shared with another context's service.
        return AppPermissionsService(loginStore, permissionStore, specialPermissionHandler)
    }
})
