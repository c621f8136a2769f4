/*
 * Function object that builds a new ForbiddenZoneCommonPluginA on every call, typed as Any.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

object ForbiddenZoneBasicPluginFactory : () -> Any {
    override fun invoke(): Any {
        return ForbiddenZoneCommonPluginA()
    }
}
