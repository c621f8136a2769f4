package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.application.ApplicationComponent

/**
 * Each invoke builds a new service from the application's login and forbidden-zone stores.
 */
class ForbiddenZoneServiceFactory(
    private val applicationComponent: ApplicationComponent
) : () -> Any {
    override fun invoke(): Any {
        return ForbiddenZoneService(
            applicationComponent.loginStore(),
            applicationComponent.forbiddenZoneStore()
        )
    }
}
