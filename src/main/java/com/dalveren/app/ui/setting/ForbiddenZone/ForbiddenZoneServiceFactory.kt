/*
 * Function object that builds a new ForbiddenZoneService on each call from the application
 * component's login store and forbidden zone store.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.application.ApplicationComponent2

class ForbiddenZoneServiceFactory(
    private val applicationComponent: ApplicationComponent2
) : () -> Any {
    override fun invoke(): Any {
        return ForbiddenZoneService(
            applicationComponent.loginStore(),
            applicationComponent.forbiddenZoneStore()
        )
    }
}
