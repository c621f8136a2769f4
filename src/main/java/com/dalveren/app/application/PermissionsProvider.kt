/*
 * Creates a new PermissionServiceImpl on each get(), backed by a one-element list holding a
 * SpecialPermissionProvider built from the application.
 */
package com.dalveren.app.application

import com.dalveren.addon.permissions.impl.PermissionServiceImpl
import com.dalveren.addon.permissions.impl.special.SpecialPermissionProvider
import java.util.ArrayList
import javax.inject.Provider

class PermissionsProvider(app: ApplicationComponent) :
    Provider<PermissionServiceImpl> {
    private val app: ApplicationComponent
    override fun get(): PermissionServiceImpl {
        val list = ArrayList<SpecialPermissionProvider>()
        val provider = SpecialPermissionProvider(app.application)
        list.add(provider)
        return PermissionServiceImpl(list)
    }

    /**
     * Keeps the component so get() can reach the application.
     */
    init {
        this.app = app
    }
}
