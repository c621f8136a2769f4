/*
 * Function object that builds a new ForbiddenZoneCommonPluginC on every call, typed as Any.
 */
package com.dalveren.app.ui.setting.ForbiddenZone

object ForbiddenZoneCommonPluginFactory: () -> Any {
    override fun invoke(): Any {
        return ForbiddenZoneCommonPluginC()
    }
}
