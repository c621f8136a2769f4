/*
 * Carries one required, non-null string with no default, so it must be supplied.
 */
package com.dalveren.app.web.protocol

data class MainPageRouteData(val tabapprl: String)
