/*
 * Function object that builds a new LoginStoreForbiddenZoneService on each call from the
 * application component's login store.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

import com.dalveren.app.application.ApplicationComponent2

class LoginForbiddenZoneFactory(
    private val applicationComponent: ApplicationComponent2
) : () -> Any {
    override fun invoke(): Any {
        return LoginStoreForbiddenZoneService(
            applicationComponent.loginStore()
        )
    }
}
