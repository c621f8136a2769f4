package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.application.ApplicationComponent

/**
 * Each invoke builds a new service around the application's login store.
 */
class LoginForbiddenZoneFactory(
    private val applicationComponent: ApplicationComponent
) : () -> Any {
    override fun invoke(): Any {
        return LoginStoreForbiddenZoneService(
            applicationComponent.loginStore()
        )
    }
}
